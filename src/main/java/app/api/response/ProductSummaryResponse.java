/*
 * Parses a "$200" response into a list of Product2 summaries holding ids, text, prices and cart,
 * wish and stock flags, or sets message from a "$100" or "$300" ResultType. Every product key read
 * here is required. The catch does not reset products on a JSONException, so items parsed before
 * the failure stay in the list.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import app.model.Product2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSummaryResponse extends ResponseParser {


  public ArrayList<Product2> products;
  public String message;

  public ProductSummaryResponse(InputStream in) {
    String stringData = readStream(in);

 try {

   JSONObject json = new JSONObject(stringData);
   if (json.getString("ResultType").startsWith("$200")) {
     products = new ArrayList<Product2>();
     String Response = json.getString("Response");
     JSONArray responsesList = new JSONArray(Response);

     for (int j = 0; j < responsesList.length(); j++) {
       Product2 product = new Product2();

       JSONObject jsonProduct = responsesList.getJSONObject(j);
       // ProdDepId, BrandId, TNC and BrandName are read without being stored, so their absence
       // still throws.
       product.gcprId = jsonProduct.getInt("GCPRId");

       jsonProduct.getInt("ProdDepId");
       jsonProduct.getInt("BrandId");

       product.title = jsonProduct.getString("Title");
       product.description = jsonProduct.getString("Description");
       product.imgUrl = jsonProduct.getString("ImgUrl");
       jsonProduct.getString("TNC");
       product.mrp = jsonProduct.getString("MRP");
       product.points = jsonProduct.getString("Points");
       product.lessMrp = jsonProduct.getString("LessMRP");
       product.isWish = jsonProduct.getString("IsWish");
       product.isInCart = jsonProduct.getInt("IsInCart");
       jsonProduct.getString("BrandName");
       product.isInStock = jsonProduct.getInt("IsInStock");


       // A product is added only after all of its keys have been read.
       products.add(product);
     }
   } else if (json.getString("ResultType").startsWith("$100")) {
     message = json.getString("ResultType");
     // Strips everything up to and including the first dash.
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
    // Null for any result other than a parsed "$200".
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
