/*
 * Parses a sale catalogue reply into a single Product holding two lists: Product2 entries from
 * SaleProducts, and Group entries from ProdDepGrps, each group with its Amenity list. The
 * constructor does all the parsing; on a "$100" or "$300" ResultType it keeps only the message.
 * getResult returns the Product and getResultCode reports 1 once it exists.
 */
package app.api.response;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Amenity;
import app.model.Group;
import app.model.Product;
import app.model.Product2;

public class SaleProductsResponse extends ResponseParser {

    public Product saleData;

    public String message;

    public SaleProductsResponse(InputStream is) {
        String result = readStream(is);
        try {
            JSONObject json = new JSONObject(result);

            if (json.getString("ResultType").startsWith("$200")) {
                saleData = new Product();
                String response = json.getString("Response");

                // Unlike the list replies, Response here is a string holding a JSON object that
                // carries both arrays.
                JSONObject value = new JSONObject(response);

                JSONArray displaySale = value.getJSONArray("SaleProducts");
                for (int i = 0; i < displaySale.length(); i++) {
                    Product2 prod = new Product2();
                    // This local saleData shadows the field, so the field is reached as
                    // this.saleData below.
                    JSONObject saleData = displaySale.getJSONObject(i);
                    prod.gcprId = saleData.getInt("GCPRId");
                    // Values read without assignment are not kept, but a missing key still throws
                    // JSONException and ends the whole parse.
                    saleData.getInt("ProdDepId");
                    saleData.getInt("BrandId");
                    prod.isInCart = saleData.getInt("IsInCart");
                    prod.isInStock = saleData.getInt("IsInStock");
                    prod.title = saleData.getString("Title");
                    prod.description = saleData.getString("Description");
                    prod.imgUrl = saleData.getString("ImgUrl");
                    prod.imgUrl2 = saleData.getString("ImgUrl2");
                    saleData.getString("TNC");
                    prod.mrp = saleData.getString("MRP");
                    prod.points = saleData.getString("Points");
                    prod.lessMrp = saleData.getString("LessMRP");
                    prod.isWish = saleData.getString("IsWish");
                    saleData.getString("BrandName");
                    prod.qtyLeft = saleData.getInt("QtyLeft");
                    prod.delCharge = saleData.getString("DelCharge");
                    prod.stockMsg = saleData.getString("StockMsg");
                    // Only RedeemFlow and DiscPercent are optional; every other key in this loop
                    // is required.
                    if (saleData.has("RedeemFlow"))
                        prod.redeemFlow = saleData.getString("RedeemFlow");
                    if (saleData.has("DiscPercent"))
                        prod.discPercent = saleData.getString("DiscPercent");


                    this.saleData.products.add(prod);

                }

                // Groups are read after all products, so a failure in this section still leaves
                // every product in the list.
                JSONArray prodDepGrp = value.getJSONArray("ProdDepGrps");
                for (int v = 0; v < prodDepGrp.length(); v++) {
                    JSONObject leads = prodDepGrp.getJSONObject(v);
                    Group prodGrp = new Group();
                    leads.getInt("ProdDepGrpId");
                    prodGrp.name = leads.getString("Name");

                    JSONArray ProdDep = leads.getJSONArray("ProdDeps");

                    for (int l = 0; l < ProdDep.length(); l++) {
                        JSONObject prodDepe = ProdDep.getJSONObject(l);
                        Amenity amen = new Amenity();
                        // Each Amenity takes the department id and name; the group's own id is
                        // read but not kept.
                        amen.id = prodDepe.getInt("ProdDepId");
                        amen.name = prodDepe.getString("Name");
                        prodGrp.amenities.add(amen);


                    }
                    this.saleData.groups.add(prodGrp);

                }


            } else if (json.getString("ResultType").startsWith("$100")) {
                message = json.getString("ResultType");
                message = message.substring(message.indexOf("-") + 1);

            } else if (json.getString("ResultType").startsWith("$300")) {
                message = json.getString("ResultType");
                // Example: "$300-Sale closed" gives "Sale closed"; with no hyphen the whole
                // ResultType is kept.
                message = message.substring(message.indexOf("-") + 1);
            }


        } catch (JSONException ex) {
            // A failure after saleData is created keeps the partial Product, so getResultCode then
            // returns 1.
            ex.printStackTrace();

        }

    }

    @Override
    public Object getResult() {
        if (saleData != null)
            return saleData;
        else
            return null;

    }

    @Override
    public Object getResultType() {
        return message;
    }

    @Override
    public int getResultCode() {
        if (saleData != null)
            return 1;
        else
            return 0;

    }

}
