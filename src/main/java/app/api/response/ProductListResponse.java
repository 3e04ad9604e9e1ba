/*
 * Parses a "$200" response into a flat list of Product2 items, with message set instead for "$100"
 * or "$300". The list is created only on "$200", so getResultCode returns 1 just for that case.
 * The catch does not reset products, so a JSONException partway through leaves the items parsed so
 * far, and getResultCode still returns 1.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import app.model.Product2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListResponse extends ResponseParser {


  public ArrayList<Product2> products;
  public String message;

  public ProductListResponse(InputStream in) {
    String stringData = readStream(in);

 try {

   JSONObject json = new JSONObject(stringData);
   if (json.getString("ResultType").startsWith("$200")) {
     products = new ArrayList<Product2>();
     String Response = json.getString("Response");
     // The array arrives as a string inside Response and is parsed on its own.
     JSONArray responsesList = new JSONArray(Response);

     for (int j = 0; j < responsesList.length(); j++) {
       Product2 product = new Product2();

       JSONObject jsonProduct = responsesList.getJSONObject(j);
       product.gcprId = jsonProduct.getInt("GCPRId");
       jsonProduct.getInt("ProdDepId");
       jsonProduct.getInt("BrandId");
       product.isInCart = jsonProduct.getInt("IsInCart");
       product.isInStock = jsonProduct.getInt("IsInStock");
       product.title = jsonProduct.getString("Title");
       product.description = jsonProduct.getString("Description");
       product.imgUrl = jsonProduct.getString("ImgUrl");
       // ImgUrl2 and QtyLeft are required here; a product missing either throws and ends the loop.
       product.imgUrl2 = jsonProduct.getString("ImgUrl2");

       jsonProduct.getString("TNC");
       product.mrp = jsonProduct.getString("MRP");
       product.points = jsonProduct.getString("Points");
       product.lessMrp = jsonProduct.getString("LessMRP");
       product.isWish = jsonProduct.getString("IsWish");
       product.qtyLeft = jsonProduct.getInt("QtyLeft");
       product.stockMsg = jsonProduct.getString("StockMsg");

       // These four keys are optional; BrandName is read but not stored.
       if(jsonProduct.has("RedeemFlow"))
         product.redeemFlow = jsonProduct.getString("RedeemFlow");
        if(jsonProduct.has("DiscPercent"))
          product.discPercent = jsonProduct.getString("DiscPercent");
       if(jsonProduct.has("BrandName"))
         jsonProduct.getString("BrandName");
       if(jsonProduct.has("DelCharge"))
        product.delCharge = jsonProduct.getString("DelCharge");

       // A product is appended only after every required key has been read.
       products.add(product);
     }
   } else if (json.getString("ResultType").startsWith("$100")) {
     message = json.getString("ResultType");
     // For "$100-Error text" this leaves "Error text"; without a dash the whole ResultType is
     // kept.
     message = message.substring(message.indexOf("-") + 1);
   } else if (json.getString("ResultType").startsWith("$300")) {
     message = json.getString("ResultType");
     message = message.substring(message.indexOf("-") + 1);
   }


 } catch (JSONException e) {
   e.printStackTrace();
 }

  }

  @Override
  public Object getResult() {
    if (products != null) {
      return products;
    }
    return null;
  }

  @Override
  public Object getResultType() {
    return message;
  }

  @Override
  public int getResultCode() {
    if (products != null) {
      return 1;
    }
    return 0;
  }

}
