/*
 * Parses a JSON order list into Feed objects, one per order, each holding one placeholder
 * EmptyResult per entry of its ImgUrl array. The constructor requires the expected keys by reading
 * them but keeps none of the order's own values; getResult and getResultCode then report whether a
 * list was built.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.EmptyResult;
import app.model.Feed;

public class OrdersResponse extends ResponseParser {

    public ArrayList<Feed> orders;

    public OrdersResponse(InputStream is) {
        String result = readStream(is);
        try {
            JSONObject json = new JSONObject(result);
            // Any ResultType other than "$200" leaves orders null, so getResultCode returns 0.
            if (json.getString("ResultType").startsWith("$200")) {
                orders = new ArrayList<Feed>();
                String response = json.getString("Response");
                JSONArray resp = new JSONArray(response);

                for (int i = 0; i < resp.length(); i++) {
                    JSONObject respon = resp.getJSONObject(i);
                    Feed f = new Feed();
                    // read but not kept
                    respon.getInt("OrderId");
                    respon.getString("Title");
                    respon.getString("Qty");
                    respon.getString("Mrp");
                    respon.getString("DiscountPrice");
                    respon.getString("Descrption");

                    // ImgUrl is an array of objects here; BrkImgId and ImgUrl are read from each
                    // entry only so that a missing key throws, and the EmptyResult added carries
                    // none of their values.
                    JSONArray details = respon.getJSONArray("ImgUrl");
                    for (int j = 0; j < details.length(); j++) {
                        JSONObject detail = details.getJSONObject(j);
                        EmptyResult er = new EmptyResult();
                        detail.getString("BrkImgId");
                        detail.getString("ImgUrl");
                        f.images.add(er);
                    }
                    orders.add(f);
                }

            }

        } catch (Exception ex) {
            // Any exception discards the orders added before it, so getResultCode returns 0.
            orders = null;
            ex.printStackTrace();
        }

    }

    @Override
    public Object getResult() {
        if (orders != null)
            return orders;
        else
            return null;

    }

    @Override
    public Object getResultType() {
        // No message is kept for this reply, so callers always get null here.
        return null;
    }

    @Override
    public int getResultCode() {
        if (orders != null)
            return 1;
        else
            return 0;

    }

}
