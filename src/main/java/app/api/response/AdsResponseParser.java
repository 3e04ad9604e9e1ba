/*
 * Turns a server reply into a Bundle2 of ads and brand categories, or into a status message. The
 * constructor does all the work: it reads the stream once, checks the ResultType prefix, and on
 * "$200" parses the Response text as a nested JSON object whose Ads and Brands arrays fill adList.
 * On "$100" or "$300" only message is set. Callers then read the outcome through getResult,
 * getResultType and getResultCode, which only inspect the two public fields.
 */
package app.api.response;

import java.io.InputStream;

import app.model.Ad2;
import app.model.Bundle2;
import app.model.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsResponseParser  extends ResponseParser{

    /**
     * Non-null only once ResultType began with "$200". It stays set even if a later entry throws,
     * so it may hold only the ads parsed before the error.
     */
    public Bundle2 adList;
    /**
     * Text after the first hyphen of a "$100" or "$300" ResultType; null on success, on any other
     * prefix and on a parse error.
     */
    public String message;



    public AdsResponseParser(InputStream inputStream) {
        String response = readStream(inputStream);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing ResultType key throws here, leaving both fields null and the result code
            // 0.
            if (jsonObject.getString("ResultType").startsWith(
                    "$200")) {
                adList = new Bundle2();
                // Response is itself a JSON string, so it is read as text and parsed a second
                // time.
                String strResponse = jsonObject.getString("Response");
                JSONObject jsonObjectdata = new JSONObject(strResponse);
                JSONArray arrayAds = jsonObjectdata.getJSONArray("Ads");
                for (int i = 0; i < arrayAds.length(); i++) {
                    Ad2 ad = new Ad2();
                    JSONObject jsonObject2 = arrayAds.getJSONObject(i);
                    if (jsonObject2.has("Id")) {
                        ad.id = jsonObject2.getString("Id");
                    }
                    // Keys fetched without has() are required. If one is missing, the
                    // JSONException leaves the loop, the ads already added stay in adList, and
                    // Brands is never read.
                    ad.adId = jsonObject2.getString("AdId");
                    ad.title = jsonObject2.getString("Title");
                    ad.adText = jsonObject2.getString("AdText");
                    ad.imgUrl = jsonObject2.getString("ImgUrl");
                    ad.storeImgUrl = jsonObject2.getString("StoreImgUrl");
                    if (jsonObject2.has("StoreImgUrl2")) {
                        ad.storeImgUrl2 = jsonObject2.getString("StoreImgUrl2");
                    }
                    if (jsonObject2.has("StoreImgUrl3")) {
                        jsonObject2.getString("StoreImgUrl3");
                    }
                    if (jsonObject2.has("BrandImgUrl")) {
                        ad.brandImgUrl = jsonObject2.getString("BrandImgUrl");
                    }
                    ad.validFrom = jsonObject2.getString("ValidFrom");
                    ad.validTo = jsonObject2.getString("ValidTo");
                    ad.tnc = jsonObject2.getString("TNC");
                    ad.catalogUrl = jsonObject2.getString("CatalogUrl");
                    ad.vSecs = jsonObject2.getInt("VSecs");
                    ad.vPnts = jsonObject2.getString("VPnts");
                    ad.cPnts = jsonObject2.getInt("CPnts");
                    ad.vdPnts = jsonObject2.getInt("VdPnts");
                    ad.wPnts = jsonObject2.getString("WPnts");
                    ad.bPnts = jsonObject2.getString("BPnts");
                    ad.sPnts = jsonObject2.getString("SPnts");
                    // The value is dropped, but getInt still throws when LastId is absent, so the
                    // key is required like the assigned ones.
                    jsonObject2.getInt("LastId");
                    ad.isSeen = jsonObject2.getInt("IsSeen");
                    ad.likes = jsonObject2.getString("Likes");
                    ad.isLiked = jsonObject2.getInt("IsLiked");
                    jsonObject2.getInt("PTId");
                    ad.dwldUrl = jsonObject2.getString("DwldUrl");
                    ad.isUsrDwld = jsonObject2.getInt("IsUsrDwld");
                    ad.dPnts = jsonObject2.getInt("DPnts");
                    ad.dwldPkg = jsonObject2.getString("DwldPkg");
                    if (jsonObject2.has("IsDwld")) {
                        ad.isDwld = jsonObject2.getInt("IsDwld");
                    }
                    if (jsonObject2.has("VendorImgUrl")) {
                        ad.vendorImgUrl = jsonObject2.getString("VendorImgUrl");
                    }
                    if (jsonObject2.has("IsGgl")) {
                        ad.isGgl = jsonObject2.getInt("IsGgl");
                    }
                    if (jsonObject2.has("GglWhams")) {
                        ad.gglWhams = jsonObject2.getInt("GglWhams");
                    }
                    if (jsonObject2.has("Types")) {
                        ad.types = jsonObject2.getString("Types");
                    }
                    if (jsonObject2.has("Cusns")) {
                        ad.cusns = jsonObject2.getString("Cusns");
                    }
                    if (jsonObject2.has("BsnsType")) {
                        ad.bsnsType = jsonObject2.getInt("BsnsType");
                    }
                    ad.storeId = jsonObject2.getString("StoreId");
                    ad.storeName = jsonObject2.getString("StoreName");
                    ad.address = jsonObject2.getString("Address");
                    ad.lat = jsonObject2.getString("Lat");
                    // The server key is Long; its text is stored in lng.
                    ad.lng = jsonObject2.getString("Long");
                    if (jsonObject2.has("Area")) {
                        ad.area = jsonObject2.getString("Area");
                    }
                    if (jsonObject2.has("City")) {
                        jsonObject2.getString("City");
                    }
                    ad.shopUrl = jsonObject2.getString("ShopUrl");
                    if (jsonObject2.has("IsShop")) {
                        jsonObject2.getInt("IsShop");
                    }
                    if (jsonObject2.has("Rtng")) {
                        ad.rtng = jsonObject2.getString("Rtng");
                    }
                    if (jsonObject2.has("Brand")) {
                        ad.brand = jsonObject2.getString("Brand");
                    }
                    if (jsonObject2.has("UrlOpenType")) {
                        ad.urlOpenType = jsonObject2.getInt("UrlOpenType");
                    }
                    if (jsonObject2.has("UrlPnts")) {
                        ad.urlPnts = jsonObject2.getInt("UrlPnts");
                    }
                    adList.ads.add(ad);
                }
                // Brands is reached only after every ad parsed, and it is also required; each
                // entry yields a Category with brand id and name.
                JSONArray arrayBrands = jsonObjectdata.getJSONArray("Brands");
                for (int i = 0; i < arrayBrands.length(); i++) {
                    Category category=new Category();
                    JSONObject jsonObject2 = arrayBrands.getJSONObject(i);
                    category.brandId=jsonObject2.getString("BrandId");
                    category.brandName=jsonObject2.getString("BrandName");
                    jsonObject2.getString("ImgUrl");
                    adList.categories.add(category);
                }

            } else if (jsonObject.getString("ResultType")
                    .startsWith("$100")) {
                message = jsonObject.getString("ResultType");
                // Keeps the text after the first hyphen, e.g. "$100-No ads" gives "No ads". With
                // no hyphen, indexOf is -1, so the whole ResultType is kept.
                message = message.substring(message.indexOf("-") + 1);
            } else if (jsonObject.getString("ResultType")
                    .startsWith("$300")) {
                message = jsonObject.getString("ResultType");
                message = message.substring(message.indexOf("-") + 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getResult() {
        // Returns adList, or null when the reply was not "$200" or ResultType could not be read.
        if(adList!=null){
        return adList;
        }
        return null;
    }

    @Override
    public Object getResultType() {
        return message;
    }

    @Override
    public int getResultCode() {
        // 1 whenever adList exists, including a list cut short by a parse error; 0 otherwise.
        if(adList!=null){
            return 1;
        }
        return 0;
    }
}
