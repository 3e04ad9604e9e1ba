/*
 * Turns a "$200" response into a list of Venue groups, each filled with GiftCard entries from its
 * GCList and Ad2 brands from its BrandList. The body is read once, parsed, and then walked group
 * by group and card by card. For "$100" or "$300" the text after the first dash goes into message
 * instead. Any JSONException, including a missing required key, ends the parse and sets groups to
 * null, so getResult and getResultCode see either a fully built list or nothing.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import app.model.Ad2;
import app.model.GiftCard;
import app.model.Venue;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftGroupListResponse extends ResponseParser {


  public ArrayList<Venue> groups;
  public String message;

  public GiftGroupListResponse(InputStream in) {
    String stringData = readStream(in);
    try {
      // Created before the body is even parsed, so groups is null only after a parse error:
      // getResultCode returns 1 even for "$100" or "$300", and 0 for malformed JSON.
      // Callers have to test message or an empty list.
      groups = new ArrayList<Venue>();
      JSONObject json = new JSONObject(stringData);
      if (json.getString("ResultType").startsWith("$200")) {

        // Response holds the array as a string, not as a nested array, so it needs its own
        // JSONArray parse.
        String Response = json.getString("Response");
        JSONArray responsesList = new JSONArray(Response);

        for (int j = 0; j < responsesList.length(); j++) {


          JSONObject jGiftGroup = responsesList.getJSONObject(j);
          Venue group = new Venue();
          // The value is not stored, but getInt still throws when GCGId is absent or not a number,
          // which aborts the whole parse.
          jGiftGroup.getInt("GCGId");
          // Keys tested with has are optional; when absent, the field keeps whatever default Venue
          // or GiftCard gives it.
          if(jGiftGroup.has("ShowTimer"))
           group.showTimer =  jGiftGroup.getInt("ShowTimer");

          group.groupName = jGiftGroup.getString("GrpName");

          if(jGiftGroup.has("NextTime"))
            jGiftGroup.getString("NextTime");

          if(jGiftGroup.has("TimeGap"))
            group.timeGap = jGiftGroup.getString("TimeGap");

          // GCList and BrandList are required: without either key this group, and with it every
          // group, is lost to the catch below.
          JSONArray giftcardslist = jGiftGroup.getJSONArray("GCList");
          for (int i = 0; i < giftcardslist.length(); i++) {
            GiftCard giftCard = new GiftCard();
            JSONObject jsonGiftCard = giftcardslist.getJSONObject(i);

            giftCard.ugrId = jsonGiftCard.getInt("UGRId");
            giftCard.gcId = jsonGiftCard.getInt("GCId");
            if(jsonGiftCard.has("GCGId"))
              giftCard.gcgId = jsonGiftCard.getInt("GCGId");

            giftCard.title = jsonGiftCard.getString("Title");
            giftCard.desc = jsonGiftCard.getString("Description");
            giftCard.gcImgUrl = jsonGiftCard.getString("GCImgUrl");
            giftCard.tnc = jsonGiftCard.getString("TNC");
            giftCard.rdmCode = jsonGiftCard.getString("RdmCode");
            giftCard.points = jsonGiftCard.getString("Points");
            giftCard.vendor = jsonGiftCard.getString("Vendor");
            // VendorId and Msg are read only so that their absence throws; no GiftCard field takes
            // them.
            jsonGiftCard.getInt("VendorId");
            giftCard.storeImgUrl = jsonGiftCard.getString("StoreImgUrl");

            jsonGiftCard.getString("Msg");
            giftCard.area = jsonGiftCard.getString("Area");
            giftCard.isSold = jsonGiftCard.getInt("IsSold");
            giftCard.isPurchased = jsonGiftCard.getInt("IsPurchased");
            if(jsonGiftCard.has("UnlocksIn"))
               giftCard.unLocksIn = jsonGiftCard.getString("UnlocksIn");

            if(jsonGiftCard.has("IsCntst"))
              giftCard.IsCntst = jsonGiftCard.getInt("IsCntst");
            giftCard.isOnline = jsonGiftCard.getInt("IsOnline");
            giftCard.gccId = jsonGiftCard.getInt("GCCId");
            giftCard.gcText = jsonGiftCard.getString("GCText");
            giftCard.isLink = jsonGiftCard.getInt("IsLink");

            if(jsonGiftCard.has("IsEnabled"))
              giftCard.isEnabled = jsonGiftCard.getInt("IsEnabled");

            if(jsonGiftCard.has("CanRdm"))
              giftCard.canRdm = jsonGiftCard.getInt("CanRdm");

            if(jsonGiftCard.has("Validity"))
              giftCard.validity=jsonGiftCard.getString("Validity");

            if(jsonGiftCard.has("IsLylt"))
              giftCard.isLylt = jsonGiftCard.getInt("IsLylt");

            if(jsonGiftCard.has("LyltPoints"))
                giftCard.lyltPoints = jsonGiftCard.getInt("LyltPoints");


            if(jsonGiftCard.has("Status"))
              giftCard.status = jsonGiftCard.getInt("Status");

            if(jsonGiftCard.has("Lat"))
              giftCard.lat = jsonGiftCard.getString("Lat");

            if(jsonGiftCard.has("Long"))
              giftCard.lng = jsonGiftCard.getString("Long");

            if(jsonGiftCard.has("IsFulFilLocal"))
              giftCard.IsFulFilLocal = jsonGiftCard.getInt("IsFulFilLocal");

            if(jsonGiftCard.has("IsFulFilOnBoard"))
              giftCard.IsFulFilOnBoard = jsonGiftCard.getInt("IsFulFilOnBoard");

            if(jsonGiftCard.has("IsExcl"))
              giftCard.IsExcl = jsonGiftCard.getInt("IsExcl");

            if(jsonGiftCard.has("EligBrands"))
             giftCard.EligBrands =jsonGiftCard.getString("EligBrands");

            if(jsonGiftCard.has("MaxRfrlCnt"))
              giftCard.MaxRfrlCnt = jsonGiftCard.getInt("MaxRfrlCnt");

            // Referred is split on commas after trimming the whole string, so "a,b" adds two
            // entries, but the pieces themselves are not trimmed: "a, b" adds "a" and " b". An
            // empty string adds nothing.
            if(jsonGiftCard.has("Referred")&&jsonGiftCard.getString("Referred")!=null&&!jsonGiftCard.getString("Referred").equalsIgnoreCase("")) {
               String[] referrellist = jsonGiftCard.getString("Referred").trim().split(",");
               for(String ref:referrellist)
                   giftCard.Referred.add(ref);
             }

             group.gcList.add(giftCard);
          }


          // Brands are read after the cards; VendorId is the only optional brand key.
          JSONArray ListofBrands = jGiftGroup.getJSONArray("BrandList");
          for (int i = 0; i < ListofBrands.length(); i++) {
            JSONObject jsonAllBrands = ListofBrands.getJSONObject(i);

            Ad2 brand = new Ad2();

            brand.brandId = jsonAllBrands.getString("BrandId");
            brand.brandName = jsonAllBrands.getString("BrandName");
            brand.storeImageUrl = jsonAllBrands.getString("ImgUrl");
            brand.isLcl = jsonAllBrands.getInt("IsLcl");
            brand.isOnBoard = jsonAllBrands.getInt("IsOnBoard");
            if(jsonAllBrands.has("VendorId"))
               brand.vendorId = jsonAllBrands.getString("VendorId");

            group.brandList.add(brand);

          }


          // A group joins the list only once all its cards and brands are built.
          groups.add(group);
        }
      } else if (json.getString("ResultType").startsWith("$100")) {
        // indexOf returns -1 when there is no dash, so substring(0) keeps the whole ResultType;
        // "$100-Not found" becomes "Not found".
        message = json.getString("ResultType");
        message = message.substring(message.indexOf("-") + 1);
      } else if (json.getString("ResultType").startsWith("$300")) {
        message = json.getString("ResultType");
        message = message.substring(message.indexOf("-") + 1);
      }


    } catch (JSONException e) {
      e.printStackTrace();
      // Clearing the list here makes getResultCode return 0, even if some groups were already
      // added.
      groups = null;
    }

  }

  @Override
  public Object getResult() {
    if (groups != null) {
      return groups;
    }
    return null;
  }

  @Override
  public Object getResultType() {
    // message stays null for a "$200" response and for any other prefix.
    return message;
  }

  @Override
  public int getResultCode() {
    if (groups != null) {
      return 1;
    }
    return 0;
  }

}
