/*
 * Parses one of several catalog replies from a stream, choosing the JSON keys by the type string
 * given to the constructor. Brands, Cat and Services each map an id, a title and an image URL into
 * Ad2 items in catalog. Cusinieadds fills the outlets list instead, and any other type reads
 * CusId, CusText and ImgUrl into Ad2 items. The type is kept in a field because getResult uses it
 * again to decide whether to return outlets or catalog. A $200 ResultType creates both containers,
 * while $100 and $300 keep the text after the first dash in error.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import app.model.Ad2;
import app.model.Detail;
import app.model.Placeholder;
import org.json.JSONArray;
import org.json.JSONObject;

public class CatalogResponse extends ResponseParser {
    public JSONObject response;
    public ArrayList<Placeholder> outlets;
    /**
     * type starts as an empty string and is replaced by the constructor argument before anything
     * else runs.
     */
    public String error, type = "";
    public Detail catalog;

    public CatalogResponse(InputStream in, String Type) {
        type = Type;
        String json = readStream(in);
        // A null read or the exact text "0" returns before parsing, leaving catalog, outlets and
        // error null.
        if (json == null || "0".equals(json)) {
            return;
        }

        try {
            response = new JSONObject(json);

            if (response.getString("ResultType").startsWith("$200")) {
                // catalog and outlets are both created for every $200 reply, whichever branch then
                // fills one of them.
                catalog = new Detail();
                ArrayList<Ad2> catlist = new ArrayList();
                outlets = new ArrayList();

                String result2 = response.getString("Response");
                JSONArray jsonArray = new JSONArray(result2);

                // Type names are compared without regard to case, so "brands" or "BRANDS" also
                // choose this branch. The checks run in order and the first match wins.
                if (type.equalsIgnoreCase("Brands")) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Ad2 ad = new Ad2();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // All three keys are required per element. A missing one throws into the
                        // catch and stops the loop, keeping the earlier items.
                        ad.id = jsonObject.getString("BrandId");
                        ad.title = jsonObject.getString("BrandName");
                        ad.storeImageUrl = jsonObject.getString("ImgUrl");
                        catalog.items.add(ad);
                    }

                } else if (type.equalsIgnoreCase("Cat")) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Ad2 ad = new Ad2();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ad.id = jsonObject.getString("CtgId");
                        ad.title = jsonObject.getString("Ctgs");
                        ad.storeImageUrl = jsonObject.getString("ImgUrl");
                        catalog.items.add(ad);
                    }

                } else if (type.equalsIgnoreCase("Cusinieadds")) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Placeholder outlet = new Placeholder();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // the values are only read; the outlet itself stays empty
                        jsonObject.getInt("Id");
                        jsonObject.getString("Name");
                        // Without BrandName, Name is read a second time in its place.
                        if (jsonObject.has("BrandName")) {
                            jsonObject.getString("BrandName");
                        } else {
                            jsonObject.getString("Name");
                        }
                        jsonObject.getString("Address");
                        jsonObject.getString("Lat");
                        jsonObject.getString("Long");
                        jsonObject.getString("ImgUrl");
                        // When ImgUrl2 is absent, ImgUrl is read again instead.
                        if (jsonObject.has("ImgUrl2")) {
                            jsonObject.getString("ImgUrl2");
                        } else {
                            jsonObject.getString("ImgUrl");
                        }
                        jsonObject.getString("Type");
                        jsonObject.getString("Cusine");
                        if (jsonObject.has("PhNum")) {
                            jsonObject.getString("PhNum");
                        }
                        if (jsonObject.has("WalkIn")) {
                            jsonObject.getInt("WalkIn");
                        }
                        if (jsonObject.has("Purchase")) {
                            jsonObject.getInt("Purchase");
                        }
                        if (jsonObject.has("Click")) {
                            jsonObject.getInt("Click");
                        }
                        if (jsonObject.has("Scan")) {
                            jsonObject.getInt("Scan");
                        }
                        if (jsonObject.has("Dist")) {
                            jsonObject.getInt("Dist");
                        }
                        if (jsonObject.has("LastDist")) {
                            jsonObject.getInt("LastDist");
                        }
                        if (jsonObject.has("AvgRating")) {
                            jsonObject.getString("AvgRating");
                        }
                        if (jsonObject.has("Area")) {
                            jsonObject.getString("Area");
                        }
                        if (jsonObject.has("UrlOpenType")) {
                            jsonObject.getInt("UrlOpenType");
                        }
                        if (jsonObject.has("UrlPnts")) {
                            jsonObject.getInt("UrlPnts");
                        }

                        if (jsonObject.has("ShopUrl")) {
                            jsonObject.getString("ShopUrl");
                        }
                        // One Placeholder is appended per element, and only after the required
                        // reads succeed, so outlets.size() counts the elements that passed them.
                        outlets.add(outlet);
                    }

                } else if (type.equalsIgnoreCase("Services")) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Ad2 ad = new Ad2();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ad.id = jsonObject.getString("ServiceId");
                        ad.title = jsonObject.getString("ServiceName");
                        ad.storeImageUrl = jsonObject.getString("ServiceImgUrl");
                        catalog.items.add(ad);
                    }

                } else {
                    // Any type not matched above, including an empty string, lands here and reads
                    // the CusId, CusText and ImgUrl keys.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Ad2 ad = new Ad2();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ad.cusId = jsonObject.getString("CusId");
                        ad.cusText = jsonObject.getString("CusText");
                        ad.cusImageUrl = jsonObject.getString("ImgUrl");
                        catalog.items.add(ad);
                    }

                }


            } else if (response.getString("ResultType").startsWith("$100")) {
                error = response.getString("ResultType");
                // Keeps the part after the first dash, e.g. "$300-Try later" becomes "Try later".
                error = error.substring(error.indexOf("-") + 1);
            } else if (response.getString("ResultType").startsWith("$300")) {
                error = response.getString("ResultType");
                error = error.substring(error.indexOf("-") + 1);
            }
        } catch (Exception r) {
            // Exceptions are printed, not rethrown, and catalog and outlets stay as far as they
            // were filled.
            r.printStackTrace();
        }

    }

    @Override
    public Object getResult() {
        // Uses the same case-insensitive test as the constructor, so for Cusinieadds the caller
        // gets the outlet list and otherwise the Detail.
        if (type.equalsIgnoreCase("Cusinieadds")) {
            return outlets != null ? outlets : null;
        }else
        return catalog != null ? catalog : null;
    }

    @Override
    public Object getResultType() {
        return error;
    }



    @Override
    public int getResultCode() {
        // Tests catalog even for Cusinieadds. Because catalog is created on every $200 reply, the
        // code is 1 whenever that branch was entered, for either kind of result.
        return catalog != null ? 1 : 0;
    }
}
