/*
 * Parses a "$200" response into a list of purchased GiftCard vouchers, each with redeem and
 * purchase data and the Store entries from its Stores array. For "$100" or "$300", message gets
 * the text after the first dash while the list stays empty. A JSONException at any point, such as
 * a missing required key, sets vouchers to null, so callers see either the full list or nothing.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import app.model.GiftCard;
import app.model.Store;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherListResponse extends ResponseParser {


  public ArrayList<GiftCard>	vouchers;
  public String message;

  public VoucherListResponse(InputStream in) {
    String stringData = readStream(in);

    try {
      // Made before parsing, so getResultCode returns 1 also for "$100" or "$300"; only message
      // tells those apart. Bad JSON leaves vouchers null.
      vouchers = new ArrayList<GiftCard>();

      JSONObject json = new JSONObject(stringData);
      if (json.getString("ResultType").startsWith("$200")) {
        String Response = json.getString("Response");
        // Response is a string containing the array, so it is parsed a second time.
        JSONArray responsesList = new JSONArray(Response);

        for (int j = 0; j < responsesList.length(); j++) {
          GiftCard giftCard = new GiftCard();

          JSONObject jsonGiftCard = responsesList.getJSONObject(j);
          giftCard.ugrId = jsonGiftCard.getInt("UGRId");
          giftCard.gcId = jsonGiftCard.getInt("GCId");
          giftCard.title = jsonGiftCard.getString("Title");
          giftCard.desc = jsonGiftCard.getString("Description");
          giftCard.gcImgUrl = jsonGiftCard.getString("GCImgUrl");
          giftCard.tnc = jsonGiftCard.getString("TNC");
          // Dates, codes, store address and coordinates are all required in this response; a
          // missing one throws.
          giftCard.purchaseDate = jsonGiftCard.getString("PurchaseDate");
          giftCard.redeemDate = jsonGiftCard.getString("RedeemDate");
          giftCard.rdmCode = jsonGiftCard.getString("RedeemCode");
          giftCard.vendor = jsonGiftCard.getString("Vendor");

          giftCard.mDate = jsonGiftCard.getString("MDate");
          giftCard.mTime = jsonGiftCard.getString("MTime");
          giftCard.ctyAreaName = jsonGiftCard.getString("CtyAreaName");
          // VendorId, ShareTitle and ShareDesc are read only as presence checks; their values are
          // not kept.
          jsonGiftCard.getInt("VendorId");
          giftCard.storeId = jsonGiftCard.getInt("StoreId");
          giftCard.storeImgUrl = jsonGiftCard.getString("StoreImgUrl");
          giftCard.points = jsonGiftCard.getString("Points");
          giftCard.storeAdrs = jsonGiftCard.getString("StoreAdrs");

          giftCard.lat = jsonGiftCard.getString("Lat");
          giftCard.lng = jsonGiftCard.getString("Long");

          // IsRedeemed, IsSold and IsPurchased throw when their value cannot be read as a number.
          giftCard.isRedeemed = jsonGiftCard.getInt("IsRedeemed");
          giftCard.isSold = jsonGiftCard.getInt("IsSold");
          giftCard.isPurchased = jsonGiftCard.getInt("IsPurchased");

          giftCard.canShare = jsonGiftCard.getInt("CanShare");
          jsonGiftCard.getString("ShareTitle");
          jsonGiftCard.getString("ShareDesc");
          giftCard.gccId = jsonGiftCard.getInt("GCCId");
          giftCard.isOnline = jsonGiftCard.getInt("IsOnline");
          giftCard.gcText = jsonGiftCard.getString("GCText");
          giftCard.isLink = jsonGiftCard.getInt("IsLink");

          // From here the has checks mark optional keys; an absent one leaves the GiftCard
          // default.
          if(jsonGiftCard.has("RdmQrImgUrl"))
            giftCard.rdmQrImgUrl = jsonGiftCard.getString("RdmQrImgUrl");

          if(jsonGiftCard.has("Validity"))
            giftCard.validity=jsonGiftCard.getString("Validity");


          if(jsonGiftCard.has("IsCntst"))
            giftCard.IsCntst = jsonGiftCard.getInt("IsCntst");

          if(jsonGiftCard.has("IsQrRdm"))
            giftCard.isQrRdm = jsonGiftCard.getInt("IsQrRdm");

          if(jsonGiftCard.has("IsLylt"))
            giftCard.isLylt = jsonGiftCard.getInt("IsLylt");

          if(jsonGiftCard.has("LyltPoints"))
              giftCard.lyltPoints = jsonGiftCard.getInt("LyltPoints");

          // Stores is required, though it may be an empty array, which leaves the card with no
          // stores.
          JSONArray storesList = jsonGiftCard.getJSONArray("Stores");
          for (int i = 0; i < storesList.length(); i++) {
            JSONObject jsonStore = storesList.getJSONObject(i);

            Store store = new Store();
            store.storeId = jsonStore.getInt("StoreId");

            store.storeName = jsonStore.getString("StoreName");
            // City is required but not stored on Store.
            jsonStore.getString("City");
            store.address = jsonStore.getString("Address");

            store.lat = jsonStore.getString("Lat");
            store.lng = jsonStore.getString("Long");
            // IsShop is the only optional store key.
            if(jsonStore.has("IsShop"))
              store.isShop= jsonStore.getInt("IsShop");

            // Stores are kept in the order the array lists them.
            giftCard.stores.add(store);

          }


          // Added only after all its stores parse; a throw drops the whole list.
          vouchers.add(giftCard);
        }
      } else if (json.getString("ResultType").startsWith("$100")) {
        message = json.getString("ResultType");
        // With no dash, indexOf gives -1 and substring(0) keeps the whole ResultType.
        message = message.substring(message.indexOf("-") + 1);
      } else if (json.getString("ResultType").startsWith("$300")) {
        message = json.getString("ResultType");
        message = message.substring(message.indexOf("-") + 1);
      }


    } catch (JSONException e) {
      e.printStackTrace();
      // Nulling the list discards any vouchers already added, and getResultCode then returns 0.
      vouchers = null;
    }

  }

  @Override
  public Object getResult() {
    // Returns the list, empty for "$100" and "$300", or null after a parse error.
    if (vouchers != null) {
      return vouchers;
    }
    return null;
  }

  @Override
  public Object getResultType() {
    // Null for "$200" results and for any unknown prefix.
    return message;
  }

  @Override
  public int getResultCode() {
    if (vouchers != null) {
      return 1;
    }
    return 0;
  }

}
