/*
 * Parses a deals-feed JSON response from a stream into a CatalogList of eight titled Store2
 * sections, or into an error message. The constructor does all the work: it reads the stream,
 * checks the ResultType prefix, and on success decodes the nested Response string one section at a
 * time, adding one Store2 per section in a fixed order. On a $100 or $300 result, or when
 * ResultType is absent, only message is set. The three overrides then report the outcome:
 * getResult returns the list, getResultType returns the message, and getResultCode returns 1 when
 * a list was started.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Ad2;
import app.model.CatalogList;
import app.model.Contest;
import app.model.GiftCard;
import app.model.Product2;
import app.model.Store2;

/**
 * The constructor sets all of this parser's state once, and callers read it back through the
 * ResponseParser overrides.
 */
public class DealsFeedParser extends ResponseParser
{
	/**
	 * Holds the parsed sections. It stays null unless ResultType starts with $200, and it is
	 * assigned before any section is parsed, so it is non-null even if a later required key is
	 * missing.
	 */
	public CatalogList result;
	/**
	 * Holds the error or status text. It is null after a successful $200 parse, and also when
	 * ResultType matches none of the handled prefixes.
	 */
	public String message;
	
	/**
	 * All parsing happens here, so the fields do not change once the constructor returns.
	 */
	public DealsFeedParser(InputStream stream)
	{
		// The whole body is read into one string, through the inherited readStream, before parsing
		// begins.
		String data = readStream(stream);
		
		try
		{
			// A malformed body or any missing required key below throws JSONException, which lands
			// in the single catch at the end. Parsing stops at the first failure and keeps
			// whatever was built so far.
			JSONObject objResult = new JSONObject(data);
			
			// Without ResultType the body is treated as an error payload, and only Detail is read.
			if(objResult.has("ResultType"))
			{
				// This is a prefix match, so any ResultType that begins with $200, such as
				// "$200-OK", counts as success.
				if(objResult.getString("ResultType").startsWith("$200"))
				{					
					result = new CatalogList();
						
					// Response holds the payload as a JSON-encoded string, not as a nested object,
					// so it is fetched as a string and parsed a second time.
					String data1 = objResult.getString("Response");
					JSONObject objResult1 = new JSONObject(data1);
					
					// The value is discarded, but getString throws if Info is missing, so the key
					// is still required.
					@SuppressWarnings("unused")
					String temp = objResult1.getString("Info");
					
					// Each branch below adds exactly one Store2, giving eight sections in this
					// order: Trending Deals, Top Picks, Active Deals, Contests, Trending
					// Restaurants, Trending Stores, Trending Services, WHAM STORE. An empty or
					// absent source still yields an empty section, so the position of each section
					// stays fixed.
					result.catalogs = new ArrayList<Store2>();
					
					// getJSONArray throws when Deals is missing, so this key is mandatory, even
					// though an empty array is accepted.
					JSONArray catalogArray = objResult1.getJSONArray("Deals"); // Deals
					
					if(catalogArray != null && catalogArray.length() > 0)
					{
						Store2 catalog = new Store2();
						
						catalog.title = "Trending Deals";
						catalog.giftCards = new ArrayList<GiftCard>();
						
						for (int i = 0; i < catalogArray.length(); i++)
						{
							JSONObject objGC = catalogArray.getJSONObject(i);
							
							GiftCard obj1 = new GiftCard();
							
							// Keys read with getInt or getString without a has check are required.
							// Keys wrapped in has are optional, and when absent the GiftCard field
							// keeps its default.
							obj1.gcId = objGC.getInt("GCId");
							obj1.isOnline = objGC.getInt("IsOnline");
							obj1.title = objGC.getString("Title");
							obj1.description = objGC.getString("Description");
							obj1.imageUrl = objGC.getString("GCImgUrl");
							
							// A missing GCImgUrl2 leaves imageUrl2 at its default. GCImgUrl itself
							// is required.
							if(objGC.has("GCImgUrl2"))
								obj1.imageUrl2 = objGC.getString("GCImgUrl2");
							
							// Msg, VendorId, StoreName, City and Chncs are read into temp or have
							// their result dropped. Nothing is kept, but each read still throws if
							// its key is missing.
							temp = objGC.getString("Msg");
							obj1.gcText = objGC.getString("GCText");
							obj1.isLink = objGC.getInt("IsLink");
							obj1.validity = objGC.getString("Validity");
							
							objGC.getInt("VendorId");
							obj1.vendor = objGC.getString("Vendor");
							obj1.storeId = objGC.getInt("StoreId");
							temp = objGC.getString("StoreName");
							obj1.storeImageUrl = objGC.getString("StoreImgUrl");
							obj1.address = objGC.getString("Address");
							obj1.latitude = objGC.getString("Lat");
							obj1.longitude = objGC.getString("Long");
							obj1.area = objGC.getString("Area");
							temp = objGC.getString("City");
							
							obj1.points = objGC.getString("Pnts");
							
							temp = objGC.getString("Chncs");
						
							obj1.status = objGC.getInt("Status");
							// From here on most keys are optional. Types, Cusns and BsnsType are
							// read but are not stored on the GiftCard.
							if(objGC.has("ExpDate"))
								obj1.expiryDate = objGC.getString("ExpDate");
							
							if(objGC.has("Types"))
								temp = objGC.getString("Types");
							
							if(objGC.has("Cusns"))
								temp = objGC.getString("Cusns");
							
							if(objGC.has("BsnsType"))
								temp = String.valueOf(objGC.getInt("BsnsType"));
							
							if(objGC.has("IsLiked"))
								obj1.isLiked = objGC.getInt("IsLiked");
							
							if(objGC.has("Likes"))
								obj1.likes = objGC.getInt("Likes");
							
							if(objGC.has("Rtng"))
								obj1.rating = objGC.getString("Rtng");
							
							if(objGC.has("TNC"))
								obj1.terms = objGC.getString("TNC");
								
							if(objGC.has("UrlOpenType"))
								objGC.getInt("UrlOpenType");
							
							if(objGC.has("UrlPnts"))
								objGC.getInt("UrlPnts");
							
							if(objGC.has("ShopUrl"))
								objGC.getString("ShopUrl");
							
							// Gift cards keep the array order, with one GiftCard per element.
							catalog.giftCards.add(obj1);
						}
						
						result.catalogs.add(catalog);
					}
					else
					{
						// When the Deals array is empty, an empty Trending Deals section is still
						// added so the order of the sections does not shift.
						Store2 catalog = new Store2();
						
						catalog.title = "Trending Deals";
						catalog.giftCards = new ArrayList<GiftCard>();
						
						result.catalogs.add(catalog);
					}
					
					// Whams fills the Top Picks section. Like Deals, it must be present, even if
					// empty.
					JSONArray catalogArray2 = objResult1.getJSONArray("Whams");
					
					if(catalogArray2 != null && catalogArray2.length() > 0)
					{
						Store2 catalog = new Store2();
						
						catalog.title = "Top Picks";
						catalog.ads = new ArrayList<Ad2>();
						
						for (int i = 0; i < catalogArray2.length(); i++)
						{
							JSONObject objAd = catalogArray2.getJSONObject(i);
							
							Ad2 obj2 = new Ad2();
							// Regular Whams ads are marked 0 explicitly. This separates them from
							// the Google entries added below, whose isGoogleAd comes from IsGgl.
							obj2.isGoogleAd = 0;
							obj2.adId = objAd.getString("AdId");
							obj2.title = objAd.getString("Title");
							obj2.description = objAd.getString("Description");
							obj2.imageUrl = objAd.getString("ImgUrl");
							obj2.brand = objAd.getString("Brand");
							obj2.brandImageUrl = objAd.getString("BrandImgUrl");
							obj2.validFrom = objAd.getString("ValidFrom");
							obj2.storeImageUrl = objAd.getString("StoreImgUrl");
							obj2.address = objAd.getString("Address");
							obj2.latitude = objAd.getString("Lat");
							obj2.longitude = objAd.getString("Long");
							obj2.area = objAd.getString("Area");
							temp = objAd.getString("City");
							
							obj2.storeId = objAd.getString("StoreId");
							obj2.storeName = objAd.getString("StoreName");
							
							obj2.vPoints = objAd.getString("VPnts");
							// Point values mix types: VPnts, WPnts, BPnts and SPnts are kept as
							// strings, while DPnts, CPnts, VdPnts and GglWhams are read as ints.
							obj2.dPoints = objAd.getInt("DPnts");
							
							if(objAd.has("VSecs"))
								obj2.vSecs = objAd.getInt("VSecs");
							
							if(objAd.has("IsSeen"))
								obj2.isSeen = objAd.getInt("IsSeen");
								
							obj2.wPnts = objAd.getString("WPnts");
							obj2.bPoints = objAd.getString("BPnts");
							obj2.sPoints = objAd.getString("SPnts");
							obj2.cPoints = objAd.getInt("CPnts");
							obj2.vdPoints = objAd.getInt("VdPnts");
							obj2.googleWhams = objAd.getInt("GglWhams");
							temp = objAd.getString("IsTrend");
							
							if(objAd.has("Types"))
								obj2.types = objAd.getString("Types");
								
							if(objAd.has("BsnsType"))
								obj2.businessType = objAd.getInt("BsnsType");
							
							if(objAd.has("IsLiked"))
								obj2.isLiked = objAd.getInt("IsLiked");
							
							if(objAd.has("Rtng"))
								obj2.rating = objAd.getString("Rtng");
							
							if(objAd.has("TNC"))
								obj2.terms = objAd.getString("TNC");
								
							if(objAd.has("Cusns"))
								obj2.cuisines = objAd.getString("Cusns");
							
							if(objAd.has("UrlOpenType"))
								obj2.urlOpenType = objAd.getInt("UrlOpenType");
							
							if(objAd.has("UrlPnts"))
								obj2.urlPoints = objAd.getInt("UrlPnts");
							
							if(objAd.has("ShopUrl"))
								obj2.shopUrl = objAd.getString("ShopUrl");
							
							// The regular ad is added before the Google check, so a flagged ad
							// yields two entries in a row. For example, two ads with only the
							// second flagged give a list of three: ad one, ad two, then ad two's
							// Google entry. IsGgl is read with getInt, so every ad must carry it.
							catalog.ads.add(obj2);
							
							// an extra Google ad entry follows the ad when flagged
							if(objAd.getInt("IsGgl") == 1)
							{
								Ad2 obj27 = new Ad2();
								
								// This is only reached when IsGgl is 1, so it always stores 1. The
								// Google entry carries only the two image URLs and the ad unit,
								// and those three keys are required only for flagged ads.
								obj27.isGoogleAd = objAd.getInt("IsGgl");
								obj27.googleImageUrl1 = objAd.getString("GglImageUrl1");
								obj27.googleImageUrl2 = objAd.getString("GglImageUrl2");
								obj27.googleAdUnit = objAd.getString("GglAdUnit");
								
								catalog.ads.add(obj27);
							}
						}
						
						result.catalogs.add(catalog);
					}
					else
					{
						Store2 catalog = new Store2();
						
						catalog.title = "Top Picks";
						catalog.ads = new ArrayList<Ad2>();
						
						result.catalogs.add(catalog);
					}
					
					// MyDeals is optional, unlike the other arrays. A missing key and an empty
					// array both produce an empty Active Deals section.
					if(objResult1.has("MyDeals")) // Active deals
					{
						JSONArray catalogArray1 = objResult1.getJSONArray("MyDeals");
						
						if(catalogArray1 != null && catalogArray1.length() > 0)
						{
							Store2 catalog = new Store2();
							
							catalog.title = "Active Deals";
							catalog.giftCards = new ArrayList<GiftCard>();
							
							for (int i = 0; i < catalogArray1.length(); i++)
							{
								JSONObject objGC = catalogArray1.getJSONObject(i);
								
								GiftCard obj1 = new GiftCard();
								
								// Active deals carry a UGRId plus redemption data (status id and
								// text, QR flag, redeem code and QR image URL), all of which are
								// required. Pnts and Status become optional here.
								obj1.ugrId = objGC.getInt("UGRId");
								obj1.gcId = objGC.getInt("GCId");
								
								obj1.title = objGC.getString("Title");
								obj1.description = objGC.getString("Description");
								obj1.imageUrl = objGC.getString("GCImgUrl");
								if(objGC.has("GCImgUrl2"))
									obj1.imageUrl2 = objGC.getString("GCImgUrl2");
								
								temp = objGC.getString("Msg");
								obj1.gcText = objGC.getString("GCText");
								obj1.isLink = objGC.getInt("IsLink");
								obj1.validity = objGC.getString("Validity");
								
								objGC.getInt("VendorId");
								obj1.vendor = objGC.getString("Vendor");
								obj1.storeId = objGC.getInt("StoreId");
								temp = objGC.getString("StoreName");
								obj1.storeImageUrl = objGC.getString("StoreImgUrl");
								// The address here comes from StoreAdrs rather than from the
								// Address key used in the Deals array.
								obj1.address = objGC.getString("StoreAdrs");
								obj1.latitude = objGC.getString("Lat");
								obj1.longitude = objGC.getString("Long");
								obj1.area = objGC.getString("Area");
								temp = objGC.getString("City");
								
								temp = objGC.getString("Chncs");
								
								obj1.statusId = objGC.getInt("StsId");
								obj1.statusText = objGC.getString("StsText");
								
								obj1.isQrRedeem = objGC.getInt("IsQrRdm");
								obj1.redeemCode = objGC.getString("RdmCode");
								obj1.qrImageUrl = objGC.getString("QrImgUrl");
								
								if(objGC.has("Pnts"))
									obj1.points = objGC.getString("Pnts");
								
								if(objGC.has("Status"))
									obj1.status = objGC.getInt("Status");
								
								if(objGC.has("ExpDate"))
									obj1.expiryDate = objGC.getString("ExpDate");
								
								if(objGC.has("Types"))
									temp = objGC.getString("Types");
								
								if(objGC.has("Cusns"))
									temp = objGC.getString("Cusns");
								
								if(objGC.has("BsnsType"))
									temp = String.valueOf(objGC.getInt("BsnsType"));
								
								if(objGC.has("IsLiked"))
									obj1.isLiked = objGC.getInt("IsLiked");
								
								if(objGC.has("Likes"))
									obj1.likes = objGC.getInt("Likes");
								
								if(objGC.has("Rtng"))
									obj1.rating = objGC.getString("Rtng");
								
								if(objGC.has("TNC"))
									obj1.terms = objGC.getString("TNC");
								
								catalog.giftCards.add(obj1);
							}
							
							result.catalogs.add(catalog);
						}
						else
						{
							Store2 catalog = new Store2();
							
							catalog.title = "Active Deals";
							catalog.giftCards = new ArrayList<GiftCard>();
							
							result.catalogs.add(catalog);
						}
					}
					else
					{
						// A missing MyDeals key gives the same empty Active Deals section as the
						// empty-array case, keeping it third in the list.
						Store2 catalog = new Store2();
						
						catalog.title = "Active Deals";
						catalog.giftCards = new ArrayList<GiftCard>();
						
						result.catalogs.add(catalog);
					}
					
					// Cntst is a single object, not an array. When it is absent, the Contests
					// section gets a freshly constructed Contest rather than null.
					if(objResult1.has("Cntst"))
					{
						JSONObject contestObj = objResult1.getJSONObject("Cntst");
						
						Store2 catalog = new Store2();
						
						catalog.title = "Contests";
						catalog.contest = new Contest();
						
						// All six contest keys are required once Cntst is present.
						catalog.contest.id = contestObj.getInt("CId");
						catalog.contest.description = contestObj.getString("CDesc");
						catalog.contest.text = contestObj.getString("CText");
						catalog.contest.icon = contestObj.getString("Icon");
						catalog.contest.chances = contestObj.getInt("Chances");
						catalog.contest.rank = contestObj.getInt("Rank");
						
						result.catalogs.add(catalog);
					}
					else
					{
						Store2 catalog = new Store2();
						
						catalog.title = "Contests";
						catalog.contest = new Contest();
						
						result.catalogs.add(catalog);
					}
					
					// Food, Retail and Service share the Whams ad layout, but they do not set
					// isGoogleAd on the regular entry. Food also reads no UrlOpenType, UrlPnts or
					// ShopUrl.
					JSONArray catalogArray3 = objResult1.getJSONArray("Food");
					
					if(catalogArray3 != null && catalogArray3.length() > 0)
					{
						Store2 catalog = new Store2();
						
						catalog.title = "Trending Restaurants";
						catalog.ads = new ArrayList<Ad2>();
						
						for (int i = 0; i < catalogArray3.length(); i++)
						{
							JSONObject objAd = catalogArray3.getJSONObject(i);
							
							// wPoints is set here, whereas the Top Picks loop sets wPnts. They are
							// separate fields on Ad2.
							Ad2 obj2 = new Ad2();
							obj2.adId = objAd.getString("AdId");
							obj2.title = objAd.getString("Title");
							obj2.description = objAd.getString("Description");
							obj2.imageUrl = objAd.getString("ImgUrl");
							obj2.brand = objAd.getString("Brand");
							obj2.brandImageUrl = objAd.getString("BrandImgUrl");
							obj2.validFrom = objAd.getString("ValidFrom");
							obj2.storeImageUrl = objAd.getString("StoreImgUrl");
							obj2.address = objAd.getString("Address");
							obj2.latitude = objAd.getString("Lat");
							obj2.longitude = objAd.getString("Long");
							obj2.area = objAd.getString("Area");
							temp = objAd.getString("City");
							
							obj2.storeId = objAd.getString("StoreId");
							obj2.storeName = objAd.getString("StoreName");
							
							obj2.vPoints = objAd.getString("VPnts");
							obj2.dPoints = objAd.getInt("DPnts");
								
							obj2.wPoints = objAd.getString("WPnts");
							obj2.bPoints = objAd.getString("BPnts");
							obj2.sPoints = objAd.getString("SPnts");
							obj2.cPoints = objAd.getInt("CPnts");
							obj2.vdPoints = objAd.getInt("VdPnts");
							obj2.googleWhams = objAd.getInt("GglWhams");
							temp = objAd.getString("IsTrend");
							
							if(objAd.has("Types"))
								obj2.types = objAd.getString("Types");
							
							if(objAd.has("Cusns"))
								obj2.cuisines = objAd.getString("Cusns");
							
							if(objAd.has("BsnsType"))
								obj2.businessType = objAd.getInt("BsnsType");
							
							if(objAd.has("IsLiked"))
								obj2.isLiked = objAd.getInt("IsLiked");
							
							if(objAd.has("Rtng"))
								obj2.rating = objAd.getString("Rtng");
							
							if(objAd.has("TNC"))
								obj2.terms = objAd.getString("TNC");
							
							catalog.ads.add(obj2);
							
							if(objAd.getInt("IsGgl") == 1)
							{
								Ad2 obj27 = new Ad2();
								
								obj27.isGoogleAd = objAd.getInt("IsGgl");
								obj27.googleImageUrl1 = objAd.getString("GglImageUrl1");
								obj27.googleImageUrl2 = objAd.getString("GglImageUrl2");
								obj27.googleAdUnit = objAd.getString("GglAdUnit");
								
								catalog.ads.add(obj27);
							}
						}
						
						result.catalogs.add(catalog);
					}
					else
					{
						// This empty placeholder for Trending Restaurants initialises giftCards,
						// not ads as the filled branch does. Trending Stores and Trending Services
						// use the same placeholder.
						Store2 catalog = new Store2();
						
						catalog.title = "Trending Restaurants";
						catalog.giftCards = new ArrayList<GiftCard>();
						
						result.catalogs.add(catalog);
					}
					
					// Retail fills Trending Stores and, unlike Food, also picks up the optional
					// UrlOpenType, UrlPnts and ShopUrl keys.
					JSONArray catalogArray4 = objResult1.getJSONArray("Retail");
					
					if(catalogArray4 != null && catalogArray4.length() > 0)
					{
						Store2 catalog = new Store2();
						
						catalog.title = "Trending Stores";
						catalog.ads = new ArrayList<Ad2>();
						
						for (int i = 0; i < catalogArray4.length(); i++)
						{
							JSONObject objAd = catalogArray4.getJSONObject(i);
							
							Ad2 obj2 = new Ad2();
							obj2.adId = objAd.getString("AdId");
							obj2.title = objAd.getString("Title");
							obj2.description = objAd.getString("Description");
							obj2.imageUrl = objAd.getString("ImgUrl");
							obj2.brand = objAd.getString("Brand");
							obj2.brandImageUrl = objAd.getString("BrandImgUrl");
							obj2.validFrom = objAd.getString("ValidFrom");
							obj2.storeImageUrl = objAd.getString("StoreImgUrl");
							obj2.address = objAd.getString("Address");
							obj2.latitude = objAd.getString("Lat");
							obj2.longitude = objAd.getString("Long");
							obj2.area = objAd.getString("Area");
							temp = objAd.getString("City");
							
							obj2.storeId = objAd.getString("StoreId");
							obj2.storeName = objAd.getString("StoreName");
							
							obj2.vPoints = objAd.getString("VPnts");
							obj2.dPoints = objAd.getInt("DPnts");
								
							obj2.wPoints = objAd.getString("WPnts");
							obj2.bPoints = objAd.getString("BPnts");
							obj2.sPoints = objAd.getString("SPnts");
							obj2.cPoints = objAd.getInt("CPnts");
							obj2.vdPoints = objAd.getInt("VdPnts");
							obj2.googleWhams = objAd.getInt("GglWhams");
							temp = objAd.getString("IsTrend");
							
							if(objAd.has("Types"))
								obj2.types = objAd.getString("Types");
							
							if(objAd.has("Cusns"))
								obj2.cuisines = objAd.getString("Cusns");
							
							if(objAd.has("BsnsType"))
								obj2.businessType = objAd.getInt("BsnsType");
							
							if(objAd.has("IsLiked"))
								obj2.isLiked = objAd.getInt("IsLiked");
							
							if(objAd.has("Rtng"))
								obj2.rating = objAd.getString("Rtng");
							
							if(objAd.has("TNC"))
								obj2.terms = objAd.getString("TNC");
							
							if(objAd.has("UrlOpenType"))
								obj2.urlOpenType = objAd.getInt("UrlOpenType");
							
							if(objAd.has("UrlPnts"))
								obj2.urlPoints = objAd.getInt("UrlPnts");
							
							if(objAd.has("ShopUrl"))
								obj2.shopUrl = objAd.getString("ShopUrl");
							
							catalog.ads.add(obj2);
							
							if(objAd.getInt("IsGgl") == 1)
							{
								Ad2 obj27 = new Ad2();
								
								obj27.isGoogleAd = objAd.getInt("IsGgl");
								obj27.googleImageUrl1 = objAd.getString("GglImageUrl1");
								obj27.googleImageUrl2 = objAd.getString("GglImageUrl2");
								obj27.googleAdUnit = objAd.getString("GglAdUnit");
								
								catalog.ads.add(obj27);
							}
						}
						
						result.catalogs.add(catalog);
					}
					else
					{
						Store2 catalog = new Store2();
						
						catalog.title = "Trending Stores";
						catalog.giftCards = new ArrayList<GiftCard>();
						
						result.catalogs.add(catalog);
					}
					
					// Service fills Trending Services, handling keys the same way Retail does.
					JSONArray catalogArray5 = objResult1.getJSONArray("Service");
					
					if(catalogArray5 != null && catalogArray5.length() > 0)
					{
						Store2 catalog = new Store2();
						
						catalog.title = "Trending Services";
						catalog.ads = new ArrayList<Ad2>();
						
						for (int i = 0; i < catalogArray5.length(); i++)
						{
							JSONObject objAd = catalogArray5.getJSONObject(i);
							
							Ad2 obj2 = new Ad2();
							obj2.adId = objAd.getString("AdId");
							obj2.title = objAd.getString("Title");
							obj2.description = objAd.getString("Description");
							obj2.imageUrl = objAd.getString("ImgUrl");
							obj2.brand = objAd.getString("Brand");
							obj2.brandImageUrl = objAd.getString("BrandImgUrl");
							obj2.validFrom = objAd.getString("ValidFrom");
							obj2.storeImageUrl = objAd.getString("StoreImgUrl");
							obj2.address = objAd.getString("Address");
							obj2.latitude = objAd.getString("Lat");
							obj2.longitude = objAd.getString("Long");
							obj2.area = objAd.getString("Area");
							temp = objAd.getString("City");
							
							obj2.storeId = objAd.getString("StoreId");
							obj2.storeName = objAd.getString("StoreName");
							
							obj2.vPoints = objAd.getString("VPnts");
							obj2.dPoints = objAd.getInt("DPnts");
								
							obj2.wPoints = objAd.getString("WPnts");
							obj2.bPoints = objAd.getString("BPnts");
							obj2.sPoints = objAd.getString("SPnts");
							obj2.cPoints = objAd.getInt("CPnts");
							obj2.vdPoints = objAd.getInt("VdPnts");
							obj2.googleWhams = objAd.getInt("GglWhams");
							temp = objAd.getString("IsTrend");
							
							if(objAd.has("Types"))
								obj2.types = objAd.getString("Types");
							
							if(objAd.has("Cusns"))
								obj2.cuisines = objAd.getString("Cusns");
							
							if(objAd.has("BsnsType"))
								obj2.businessType = objAd.getInt("BsnsType");
							
							if(objAd.has("IsLiked"))
								obj2.isLiked = objAd.getInt("IsLiked");
							
							if(objAd.has("Rtng"))
								obj2.rating = objAd.getString("Rtng");
							
							if(objAd.has("TNC"))
								obj2.terms = objAd.getString("TNC");
							
							if(objAd.has("UrlOpenType"))
								obj2.urlOpenType = objAd.getInt("UrlOpenType");
							
							if(objAd.has("UrlPnts"))
								obj2.urlPoints = objAd.getInt("UrlPnts");
							
							if(objAd.has("ShopUrl"))
								obj2.shopUrl = objAd.getString("ShopUrl");
							
							catalog.ads.add(obj2);
							
							if(objAd.getInt("IsGgl") == 1)
							{
								Ad2 obj27 = new Ad2();
								
								obj27.isGoogleAd = objAd.getInt("IsGgl");
								obj27.googleImageUrl1 = objAd.getString("GglImageUrl1");
								obj27.googleImageUrl2 = objAd.getString("GglImageUrl2");
								obj27.googleAdUnit = objAd.getString("GglAdUnit");
								
								catalog.ads.add(obj27);
							}
						}
						
						result.catalogs.add(catalog);
					}
					else
					{
						Store2 catalog = new Store2();
						
						catalog.title = "Trending Services";
						catalog.giftCards = new ArrayList<GiftCard>();
						
						result.catalogs.add(catalog);
					}
					
					// "SaleProds"
					
					JSONArray catalogArray8 = objResult1.getJSONArray("SaleProds");
					
					// SaleProds fills the WHAM STORE section with Product2 entries instead of ads
					// or gift cards. It is the last section, so it ends at position eight.
					if(catalogArray8 != null && catalogArray8.length() > 0)
					{
						Store2 catalog = new Store2();
						
						catalog.title = "WHAM STORE";
						catalog.products = new ArrayList<Product2>();
						
						for (int i = 0; i < catalogArray8.length(); i++)
						{
							JSONObject objGCPr = catalogArray8.getJSONObject(i);
							
							Product2 obj8 = new Product2();
							
							// ProdDepId, BrandId, TNC and BrandName are required but not kept. The
							// only optional keys in this loop are RedeemFlow and DiscPercent.
							obj8.gcprId = objGCPr.getInt("GCPRId");
							objGCPr.getInt("ProdDepId");
							objGCPr.getInt("BrandId");
							obj8.isInCart = objGCPr.getInt("IsInCart");
							obj8.isInStock = objGCPr.getInt("IsInStock");
							obj8.title = objGCPr.getString("Title");
							obj8.description = objGCPr.getString("Description");
							obj8.imgUrl = objGCPr.getString("ImgUrl");
							obj8.imgUrl2 = objGCPr.getString("ImgUrl2");
							temp = objGCPr.getString("TNC");
							obj8.mrp = objGCPr.getString("MRP");
							obj8.points = objGCPr.getString("Points");
							obj8.lessMrp = objGCPr.getString("LessMRP");
							// IsWish is read as a string, while IsInCart and IsInStock are read as
							// ints.
							obj8.isWish = objGCPr.getString("IsWish");
							temp = objGCPr.getString("BrandName");
							obj8.qtyLeft = objGCPr.getInt("QtyLeft");
							obj8.delCharge = objGCPr.getString("DelCharge");
							obj8.stockMsg = objGCPr.getString("StockMsg");
							
							if(objGCPr.has("RedeemFlow"))
								obj8.redeemFlow = objGCPr.getString("RedeemFlow");
							
							if(objGCPr.has("DiscPercent"))
								obj8.discPercent = objGCPr.getString("DiscPercent");
							
							catalog.products.add(obj8);
						}
						
						result.catalogs.add(catalog);
					}
					else
					{
						Store2 catalog = new Store2();
						
						catalog.title = "WHAM STORE";
						catalog.products = new ArrayList<Product2>();
						
						result.catalogs.add(catalog);
					}
				}
				else if(objResult.getString("ResultType").startsWith("$100"))
				{
					// Keeps the text after the first hyphen. For "$100-Invalid user" the hyphen is
					// at index 4, so substring(5) gives "Invalid user". With no hyphen, indexOf
					// returns -1, and substring(0) keeps the whole ResultType.
					this.message = objResult.getString("ResultType");
					this.message = this.message.substring(this.message.indexOf("-") + 1);
				}
				else if(objResult.getString("ResultType").startsWith("$300"))
				{
					// Uses the same hyphen extraction as the $100 case. Any other prefix leaves
					// both message and result null.
					this.message = objResult.getString("ResultType");
					this.message = this.message.substring(this.message.indexOf("-") + 1);
				}
			}
			else
			{
				// A body without ResultType must carry Detail. If Detail is missing too, the
				// exception leaves message null.
				this.message = objResult.getString("Detail");
			}
		}
		catch(JSONException e)
		{
			// The exception is printed, not rethrown, so callers see a failure only through the
			// fields. result is null if parsing failed before the $200 branch began; otherwise it
			// holds the sections finished before the failure.
			e.printStackTrace();
		}
	}

	@Override
	public Object getResult()
	{
		// Returns the same as result itself: null means the $200 branch was never entered.
		if (result != null)
			return result;
		return null;
	}
	
	@Override
	public Object getResultType()
	{
		// The message doubles as the result type, and it is null after a successful parse.
		return message;
	}

	@Override
	public int getResultCode()
	{
		// Returns 1 whenever the $200 branch created the list, even if an exception cut the
		// section list short, and 0 otherwise.
		if (result != null)
			return 1;
		return 0;
	}
}
