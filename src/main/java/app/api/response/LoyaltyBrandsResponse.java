/*
 * Parses a loyalty-brands reply from a stream into a list of Ad2 brand entries. Each entry carries
 * its transaction history as Contact objects and its gift cards as GiftCard objects. A "$200"
 * ResultType fills brands from the Response array, while "$100" and "$300" store the text after
 * the first dash in message. Every key is read without a has() check, so a missing or mistyped key
 * in any brand, transaction or card throws, and the catch discards the whole list.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Ad2;
import app.model.Contact;
import app.model.GiftCard;

public class LoyaltyBrandsResponse extends ResponseParser {

	public JSONObject json;
	public ArrayList<Ad2> brands;
	/**
	 * Null on success and on failure. It is set only for $100 and $300 replies.
	 */
	public String message;

	public LoyaltyBrandsResponse(InputStream is) {
		String input = super.readStream(is);

		try {

			// A null or "0" body is skipped: brands and message both stay null, and getResultCode
			// returns 0.
			if (input != null && !"0".equals(input)) {

				json = new JSONObject(input);
				if (json.getString("ResultType").startsWith("$200")) {

					// The list exists before any entry is read. A failing entry discards the whole
					// list, so getResultCode returns 0.
					brands = new ArrayList<Ad2>();
					String Response = json.getString("Response");
					JSONArray a = new JSONArray(Response);
					for (int i = 0; i < a.length(); i++) {
						Ad2 a2 = new Ad2();
						JSONObject obj = a.getJSONObject(i);
						// The values of LoyalityId, PhNum and CardNum are not stored. Each call
						// still throws if its key is absent, so these keys stay required.
						obj.getString("LoyalityId");
						a2.brandId = obj.getString("BrandId");
						a2.brandName = obj.getString("BrandName");
						a2.brandLoyaltyCode = obj.getString("BrandLtyCode");
						a2.vendorId = obj.getString("VendorId");
						a2.storeId = obj.getString("StoreId");
						a2.imgUrl = obj.getString("ImgUrl");
						a2.logo = obj.getString("Logo");
						obj.getString("PhNum");
						obj.getString("CardNum");
						a2.points = obj.getString("Points");
						a2.barCode = obj.getString("BarCode");
						a2.shoppingUrl = obj.getString("ShoppingUrl");
						a2.showLoyaltyForm = obj.getInt("ShowLytForm");
						a2.htu = obj.getString("HTU");
						a2.hte = obj.getString("HTE");
						a2.sampleBill = obj.getString("SampleBill");

						// Transaction keys map onto Contact: date, Value, Status and ImgUrl are
						// kept. Amount must exist but is not stored. Note that "date" is
						// lowercase, unlike the other keys.
						JSONArray trans = obj.getJSONArray("LoylityTran");
						for (int j = 0; j < trans.length(); j++) {
							JSONObject tnsObj = trans.getJSONObject(j);
							Contact contact = new Contact();
							contact.date = tnsObj.getString("date");
							contact.value = tnsObj.getString("Value");
							tnsObj.getString("Amount");
							contact.status = tnsObj.getString("Status");
							contact.imgUrl = tnsObj.getString("ImgUrl");
							a2.transactions.add(contact);
						}

						JSONArray gcList = obj.getJSONArray("GCList");
						// Gift-card flags and ids such as UGRId, GCId, IsQrRdm and Likes are read
						// with getInt, so a value that is not numeric fails the whole reply.
						for (int k = 0; k < gcList.length(); k++) {
							JSONObject gcObj = gcList.getJSONObject(k);
							GiftCard gc = new GiftCard();
							gc.ugrId = gcObj.getInt("UGRId");
							gc.gcId = gcObj.getInt("GCId");
							gc.title = gcObj.getString("Title");
							gc.description = gcObj.getString("Description");
							gc.imgUrl = gcObj.getString("GCImgUrl");
							gc.imgUrl2 = gcObj.getString("GCImgUrl2");
							gc.tnc = gcObj.getString("TNC");
							gc.redeemCode = gcObj.getString("RdmCode");
							gc.isQrRedeem = gcObj.getInt("IsQrRdm");
							gc.qrImgUrl = gcObj.getString("QrImgUrl");
							gc.points = gcObj.getString("Points");
							gcObj.getInt("VendorId");
							gc.vendor = gcObj.getString("Vendor");
							gc.storeImgUrl = gcObj.getString("StoreImgUrl");
							gcObj.getString("Msg");
							gc.area = gcObj.getString("Area");
							gc.isEnabled = gcObj.getInt("IsEnabled");
							gc.canRedeem = gcObj.getInt("CanRdm");
							gc.unlocksIn = gcObj.getString("UnlocksIn");
							gc.isSold = gcObj.getInt("IsSold");
							gc.isPurchased = gcObj.getInt("IsPurchased");
							gc.isContest = gcObj.getInt("IsCntst");
							gc.isExclusive = gcObj.getInt("IsExcl");
							gc.isLoyalty = gcObj.getInt("IsLylt");
							gc.loyaltyPoints = gcObj.getInt("LyltPoints");
							gc.isOnline = gcObj.getInt("IsOnline");
							gc.gccId = gcObj.getInt("GCCId");
							gc.gcText = gcObj.getString("GCText");
							gc.isLink = gcObj.getInt("IsLink");
							gc.validity = gcObj.getString("Validity");
							gc.status = gcObj.getInt("Status");
							gc.lat = gcObj.getString("Lat");
							gc.lng = gcObj.getString("Long");
							gc.isLiked = gcObj.getInt("IsLiked");
							gc.likes = gcObj.getInt("Likes");
							gc.rating = gcObj.getString("Rtng");
							gc.isFulfilLocal = gcObj.getInt("IsFulFilLocal");
							gc.isFulfilOnBoard = gcObj.getInt("IsFulFilOnBoard");
							gc.eligibleBrands = gcObj.getString("EligBrands");

							a2.giftCards.add(gc);
						}

						// A brand is added only after all its transactions and gift cards parse.
						brands.add(a2);
					}
				} else if (json.getString("ResultType").startsWith("$100")) {
					message = json.getString("ResultType");
					// Keeps the text after the first dash, so "$300-Try later" gives "Try later".
					message = message.substring(message.indexOf("-") + 1);
				} else if (json.getString("ResultType").startsWith("$300")) {
					message = json.getString("ResultType");
					message = message.substring(message.indexOf("-") + 1);
				}
			}

		} catch (Exception e) {
			// Clears brands even when some entries were already added, so a partial list is not
			// returned by getResult.
			brands = null;
			e.printStackTrace();
		}
	}

	@Override
	public Object getResult() {
		if (brands != null)
			return brands;
		else
			return null;
	}

	@Override
	public Object getResultType() {
		return message;
	}

	@Override
	public int getResultCode() {
		// Returns 1 only when a $200 reply parsed completely, even if it held no brands.
		if (brands != null)
			return 1;
		else
			return 0;
	}

}
