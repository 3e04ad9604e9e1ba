/*
 * Parses a "$200" response into a list of Menu2 orders, each carrying the Product2 entries from
 * its SaleProducts array. For "$100" or "$300" only message is set and orders stays null, so
 * getResultCode returns 0 and the caller must read getResultType. Any other ResultType leaves both
 * fields null.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import app.model.Menu2;
import app.model.Product2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListResponse extends ResponseParser {


  public ArrayList<Menu2>	orders;
  public String message;

  public OrderListResponse(InputStream in) {
    String stringData = readStream(in);

 try {

   JSONObject json = new JSONObject(stringData);
   if (json.getString("ResultType").startsWith("$200")) {
     // Created before the loop; a JSONException midway clears it in the catch below, so
     // getResultCode returns 0.
     orders = new ArrayList<Menu2>();
     String Response = json.getString("Response");
     // Response is a JSON array stored as a string, so it is parsed separately.
     JSONArray responsesList = new JSONArray(Response);

     for (int j = 0; j < responsesList.length(); j++) {
       JSONObject jObj = responsesList.getJSONObject(j);

       Menu2 menu2 = new Menu2();


       // OrdId, OrdNo and OrdAmount are not kept, but reading them makes each one required: a
       // missing key throws and clears the whole list.
       jObj.getString("OrdId");
       jObj.getString("OrdNo");
       menu2.orderDate = jObj.getString("DateOfOrder");
       menu2.status = jObj.getString("Status");
       jObj.getString("OrdAmount");

       // Each product is added to this order's own products list, built from its SaleProducts
       // array.
       JSONArray productlits = jObj.getJSONArray("SaleProducts");
       for(int i=0;i<productlits.length();i++){
         Product2 product = new Product2();

         JSONObject productJson = productlits.getJSONObject(i);
         product.gcprId = productJson.getInt("GCPRId");
         productJson.getInt("ProdDepId");
         productJson.getInt("BrandId");
         product.isInCart = productJson.getInt("IsInCart");
         product.isInStock = productJson.getInt("IsInStock");
         product.title = productJson.getString("Title");
         product.description = productJson.getString("Description");
         product.imgUrl = productJson.getString("ImgUrl");
         productJson.getString("TNC");
         product.mrp = productJson.getString("MRP");
         product.points = productJson.getString("Points");
         product.lessMrp = productJson.getString("LessMRP");
         product.isWish = productJson.getString("IsWish");
         productJson.getString("BrandName");
         product.delCharge = productJson.getString("DelCharge");
         product.stockMsg = productJson.getString("StockMsg");

         // DiscPercent is the only optional product key; every other key here must be present.
         if(productJson.has("DiscPercent"))
           product.discPercent = productJson.getString("DiscPercent");

         menu2.products.add(product);

       }

       orders.add(menu2);
     }
   } else if (json.getString("ResultType").startsWith("$100")) {
     message = json.getString("ResultType");
     // Keeps the text after the first dash, or the whole string if there is none.
     message = message.substring(message.indexOf("-") + 1);
   } else if (json.getString("ResultType").startsWith("$300")) {
     message = json.getString("ResultType");
     message = message.substring(message.indexOf("-") + 1);
   }


 } catch (JSONException e) {
   orders = null;
   e.printStackTrace();
 }

  }

  @Override
  public Object getResult() {
    // Null both after a parse error and for non-"$200" results.
    if (orders != null) {
      return orders;
    }
    return null;
  }

  @Override
  public Object getResultType() {
    return message;
  }

  @Override
  public int getResultCode() {
    if (orders != null) {
      return 1;
    }
    return 0;
  }

}
