/*
 * Parses a "$200" reply into a list of Venue deal groups, each holding GiftCard deals, and each
 * deal holding the Store entries it applies at. The Response text is parsed again as a JSON array
 * and walked three levels deep: groups, then their Deals, then each deal's Stores. For "$100" and
 * "$300" it keeps the server text in message instead. Any JSONException, at any depth, sets
 * dealGroups to null, so a parse error never leaves a partial list.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import app.model.GiftCard;
import app.model.Store;
import app.model.Venue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealGroupsResponseParser  extends ResponseParser{

    /**
     * Null only after a JSONException; otherwise a list, empty unless the reply was "$200".
     */
    public ArrayList<Venue> dealGroups=null;
    /**
     * Server text from a "$100" or "$300" ResultType, cut after its first hyphen; null in every
     * other case.
     */
    public String  message;

    public DealGroupsResponseParser(InputStream inputStream) {

        String response=readStream(inputStream);
        try {
            // Created before the body is parsed, so getResult returns null only after a parse
            // error: getResultCode is 1 even for "$100" or "$300", and 0 for a body that is not
            // JSON. Check message or an empty list instead.
            dealGroups=new ArrayList<>();
            JSONObject jsonObject=new JSONObject(response);
            if(jsonObject.getString("ResultType").startsWith("$200")){
                String val=jsonObject.getString("Response");
                JSONArray jsonArray=new JSONArray(val);

                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject2=jsonArray.getJSONObject(i);
                    Venue dealGroup=new Venue();
                    // The group id is read and dropped, yet its absence still throws and voids the
                    // whole result.
                    jsonObject2.getInt("GCGId");
                    if(jsonObject2.has("ShowTimer")) {
                        dealGroup.showTimer = jsonObject2.getInt("ShowTimer");
                    }
                    // GrpName is required. ShowTimer, NextTime and TimeGap are read only when
                    // present, so absent ones keep the Venue defaults.
                    dealGroup.groupName=jsonObject2.getString("GrpName");
                    if(jsonObject2.has("NextTime")) {
                        jsonObject2.getString("NextTime");
                    }
                    if(jsonObject2.has("TimeGap")){
                        dealGroup.timeGap=jsonObject2.getString("TimeGap");
                    }
                    // A group with no Deals key is still added, with its deals list left as Venue
                    // created it.
                    if(jsonObject2.has("Deals")) {
                        JSONArray arrayDeal = jsonObject2.getJSONArray("Deals");
                        for (int j = 0; j < arrayDeal.length(); j++) {
                            GiftCard deal = new GiftCard();
                            JSONObject jsonObject3 = arrayDeal.getJSONObject(j);
                            deal.groupId = jsonObject3.getInt("GCGId");
                            deal.giftCardId = jsonObject3.getInt("GCId");
                            // Deal keys read without has() are required. One missing key throws,
                            // which drops the whole list.
                            deal.title = jsonObject3.getString("Title");
                            deal.description = jsonObject3.getString("Description");
                            deal.imageUrl = jsonObject3.getString("GCImgUrl");
                            deal.tnc = jsonObject3.getString("TNC");
                            deal.validity = jsonObject3.getString("Validity");
                            deal.text = jsonObject3.getString("GCText");
                            deal.isLink = jsonObject3.getInt("IsLink");
                            jsonObject3.getInt("VendorId");
                            // Vendor, Points and the location fields are kept as strings; StoreId
                            // and flags such as IsOnline or IsRdm are read as ints.
                            deal.vendor = jsonObject3.getString("Vendor");
                            deal.points = jsonObject3.getString("Points");
                            deal.storeId = jsonObject3.getInt("StoreId");
                            deal.storeImageUrl = jsonObject3.getString("StoreImgUrl");
                            deal.storeAddress = jsonObject3.getString("StoreAdrs");
                            deal.lat = jsonObject3.getString("Lat");
                            deal.lng = jsonObject3.getString("Long");
                            deal.area = jsonObject3.getString("Area");
                            jsonObject3.getString("City");
                            jsonObject3.getInt("IsTrend");
                            deal.isOnline = jsonObject3.getInt("IsOnline");
                            deal.isQrRedeemable = jsonObject3.getInt("IsQrRdm");
                            deal.isLylt = jsonObject3.getInt("IsLylt");
                            deal.lyltPoints = jsonObject3.getInt("LyltPoints");
                            deal.isRedeemable = jsonObject3.getInt("IsRdm");
                            deal.redeemCode = jsonObject3.getString("RdmCode");
                            deal.qrImageUrl = jsonObject3.getString("QrImgUrl");
                            deal.expDate = jsonObject3.getString("ExpDate");
                            jsonObject3.getString("Types");
                            jsonObject3.getString("Cusns");
                            jsonObject3.getInt("BsnsType");
                            deal.isLiked = jsonObject3.getInt("IsLiked");
                            deal.likes = jsonObject3.getInt("Likes");
                            deal.rating = jsonObject3.getString("Rtng");
                            // Status is the only optional deal key; without it deal.status keeps
                            // its default.
                            if(jsonObject3.has("Status")){
                                deal.status=jsonObject3.getInt("Status");
                            }
                            // Stores must be present on every deal, though it may be an empty
                            // array. Each entry becomes a Store with id, name, address,
                            // coordinates and area.
                            JSONArray arrayStores = jsonObject3.getJSONArray("Stores");
                            for (int k = 0; k < arrayStores.length(); k++) {
                                Store store = new Store();
                                JSONObject jsonObject4 = arrayStores.getJSONObject(k);
                                store.storeId = jsonObject4.getInt("StoreId");
                                store.storeName = jsonObject4.getString("StoreName");
                                jsonObject4.getString("City");
                                store.address = jsonObject4.getString("Address");
                                store.lat = jsonObject4.getString("Lat");
                                // Coordinates come from Lat and Long as text.
                                store.lng = jsonObject4.getString("Long");
                                store.area = jsonObject4.getString("Area");
                                deal.stores.add(store);
                            }
                            // A deal is attached only after all its stores parsed, and a group
                            // only after all its deals.
                            dealGroup.deals.add(deal);
                        }
                    }
                    dealGroups.add(dealGroup);
                }

            }else if(jsonObject.getString("ResultType").startsWith("$100")){

                message=jsonObject.getString("ResultType");
                // E.g. "$300-Try later" becomes "Try later"; with no hyphen the full ResultType is
                // kept.
                message=message.substring(message.indexOf("-")+1);
            }else if(jsonObject.getString("ResultType").startsWith("$300")) {
                message=jsonObject.getString("ResultType");
                message=message.substring(message.indexOf("-")+1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Clearing the list here means a failure anywhere in the reply yields getResultCode 0
            // instead of a half-built list.
            dealGroups = null;
        }

    }

    @Override
    public Object getResult() {
        if(dealGroups!=null){
            return dealGroups;
        }
        return null;
    }

    @Override
    public Object getResultType() {
        return message;
    }

    @Override
    public int getResultCode() {
        // 1 for any non-null list, including the empty one left by a message reply.
        if(dealGroups!=null){
            return 1;
        }
        return  0;
    }
}
