/*
 * Turns app-level calls into JSON request bodies and hands each one to a new ServiceRequester,
 * together with an ApiEndpoint and the device key read from PrefStore. The short wrappers get
 * their bodies from JsonRequests builders. The longer methods build a JSONObject in place,
 * sometimes nest it under a single wrapper key, log it and send it. Every request method returns a
 * boolean that comes from the requester, or, for phone auth, from a network check, so the caller
 * learns only whether sending was set in motion. The PrefStore and the userKey field are set once
 * in the constructor and shared by all later calls.
 */
package app.api;

import android.content.Context;
import android.preference.PreferenceManager;

import app.alert.JsonRequests;
import app.alert.PrefStore;
import app.alert.ServiceRequester;
import app.geo.ApiHelper;
import app.model.CartItem;
import app.model.FeedbackForm;
import app.notify.AppGlobals;
import app.prefs.PrefKeys;
import app.util.DateUtils;
import app.util.Logger;
import app.util.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The context used by every method comes from BaseApiClient. Nothing about a request is kept
 * between calls apart from the two fields below, and each call builds its own requester, so one
 * instance can issue several requests one after another.
 */
public class ApiRequests extends BaseApiClient {

    /**
     * Source of the user id, wallet id, phone number, trend keys and device key. Methods read
     * these values at call time rather than caching them, so a value saved after construction is
     * still picked up by the next request.
     */
    public PrefStore settings;
    /**
     * Read once in the constructor from the default SharedPreferences under "I", and empty when
     * that preference is missing. Only addUserLoyaltyReferral uses it, as the encryption key for
     * the phone number. A later write to that preference is not seen unless this public field is
     * reassigned.
     */
    public String userKey = "";

    /**
     * Passes the context and listener up to BaseApiClient, then opens both preference sources from
     * ctx: the app's PrefStore wrapper for per-request values and the default SharedPreferences
     * for the single userKey value.
     */
    public ApiRequests(Context ctx, ResponseListener listener) {
        super(ctx, listener);
        settings = new PrefStore(ctx);
        userKey = PreferenceManager.getDefaultSharedPreferences(ctx).getString("I", "");
    }

    /**
     * Sends an empty body, so the endpoint alone selects the data. The returned flag is whatever
     * startConnection returns, passed through unchanged.
     */
    public boolean getCities() {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_GET_CITIES, "", settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Takes the user id from the stored preferences rather than from a parameter; if none is
     * stored, an empty string goes to the builder. The body matches loadShoppingSubCategoryAds,
     * and only the endpoint differs.
     */
    public boolean loadMoreShoppingSubCategoryAds(int catgorySource, String catgoryId, String lat, String lng, String groupId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_MORE_SHOPPING_SUB_CATEGORY_ADS, JsonRequests.buildUserLocation(catgorySource, settings.getString(PrefStore.userId, ""), catgoryId, lat, lng, groupId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * The city id is the only caller-supplied input, and buildUserInfo turns it into the body.
     */
    public boolean checkInfoGraphic(String cityId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_CHECK_INFO_GRAPHIC, JsonRequests.buildUserInfo(cityId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Builds the same buildStoreRequest body as userGiftCardRedeemAlt. The two differ only in
     * endpoint: WS_USER_GCREDEEM here, WS_USER_GCREDEEM1 there.
     */
    public boolean userGiftCardRedeem(String userId, int giftCardId, String lat, String lng, String groupId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_USER_GCREDEEM, JsonRequests.buildStoreRequest(userId, giftCardId, lat, lng, groupId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Builds the same buildDistanceRequest body as getRestaurantCuisinesAds, but targets the
     * load-more endpoint, so the two methods can be paired for a first page and later pages.
     */
    public boolean loadMoreRestaurantCuisinesAds(String userId, String adTypeId, String cuisineId, int brandTypeId, String lat, String lng) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_MORE_RESTAURANTCUISINES_ADS, JsonRequests.buildDistanceRequest(userId, adTypeId, cuisineId, brandTypeId, lat, lng), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * All nine values go straight into buildAdAttrRequestExt in parameter order. No value is read
     * from preferences apart from the device key.
     */
    public boolean getShoppingScreenAds(String userId, String lat, String lng, String groupId, String vehicleId, String qrCode, String wishlistProdId, String cartProdId, String cartProdAttrId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_SHOPPING_SCREEN_ADS, JsonRequests.buildAdAttrRequestExt(userId, lat, lng, groupId, vehicleId, qrCode, wishlistProdId, cartProdId, cartProdAttrId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * isGroup picks the endpoint only: true sends to WS_SERVICESSSCREEN_ADS and false to
     * WS_TYPESOFSERVICES_ADS. Both use the same buildAdAttrRequest body, which
     * getServicesByBrandAds also uses.
     */
    public boolean getServicesAds(String userId, String adTypeId, String catgoryId, String brandId, String lat, String lng, String groupId, String vehicleId, boolean isGroup) {
        return new ServiceRequester(context, this).startConnection((isGroup ? ApiEndpoint.WS_SERVICESSSCREEN_ADS : ApiEndpoint.WS_TYPESOFSERVICES_ADS), JsonRequests.buildAdAttrRequest(userId, adTypeId, catgoryId, brandId, lat, lng, groupId, vehicleId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * isBrands picks WS_SHOPPING_BRANDS when true and WS_SHOPPING_CATEGORIES when false. The
     * buildAdAttrRequestExt body is built the same way in both cases.
     */
    public boolean getShoppingBrandsOrCategories(String userId, String adTypeId, String lat, String lng, String groupId, String vehicleId, boolean isBrands, String qrCode, String wishlistProdId, String cartProdId) {
        return new ServiceRequester(context, this).startConnection((isBrands ? ApiEndpoint.WS_SHOPPING_BRANDS : ApiEndpoint.WS_SHOPPING_CATEGORIES), JsonRequests.buildAdAttrRequestExt(userId, adTypeId, lat, lng, groupId, vehicleId, qrCode, wishlistProdId, cartProdId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * isBrand chooses between the service brand and service category search endpoints. The literal
     * "3" is passed as the third builder argument, where searchBrandOrCategory passes "1" and
     * searchCuisineBrand passes "2".
     */
    public boolean searchServiceBrandOrCategory(String queryTxt, String userId, boolean isBrand) {
        return new ServiceRequester(context, this).startConnection((isBrand ? ApiEndpoint.WS_SEARCH_SERVICE_BRAND : ApiEndpoint.WS_SEARCH_SERVICE_CATEGORY), JsonRequests.buildSearchRequestAlt(userId, queryTxt, "3"), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Unlike the other methods, this one does not call startConnection. It builds the phone
     * sign-in body by hand, with DType fixed at 1 and device model and brand taken from
     * AppGlobals, then starts a ConnectionThread directly. It returns false only when ApiHelper
     * reports no network, and true once the thread has been started, whatever the server later
     * answers.
     */
    public boolean userPhoneAuth(String phoneNumber, String advertId, String imeiNum, int isWiFi, String wiFiName ,String networkMode, int isOtpManually) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_USER_PHONE_AUTH;
        // Starts out empty, so if building the JSON throws, the thread is still started and sends
        // an empty body.
        String body = "";
        // Defaults to true; only the network check below can turn it to false. Exceptions from
        // building the body do not affect it.
        boolean started = true;
        try {
            JSONObject object = new JSONObject();
            object.put("MobNo", phoneNumber);
            object.put("DType", 1);
            object.put("DMod", AppGlobals.emptyStringOne);
            object.put("DBrand", AppGlobals.emptyStringTwo);
            object.put("DAdId", advertId);
            object.put("DNo", imeiNum);
            object.put("isRt", isWiFi);
            object.put("RtRsn", wiFiName);
            object.put("Net", networkMode);
            object.put("Test", isOtpManually);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            // Every backslash is removed from the serialized JSON. Escapes written by the
            // serializer, such as the one before a slash, therefore reach the server without their
            // backslash. The same stripping appears in most builders below.
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // this request is sent without the device key, on its own thread
        if (ApiHelper.getInstance().isNetworkAvailable(requester.context)) {
            // ConnectionThread is an inner class of ServiceRequester, so it is created through the
            // requester instance and also receives that requester, the endpoint and the body
            // explicitly.
            requester.new ConnectionThread(requester, endpoint, body).start();
        } else {
            started = false;
        }
        return started;
    }

    /**
     * Sends an empty body with the device key, like getCities, getHowToUse and
     * getReferralConditions.
     */
    public boolean getCustomerCare() {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_CUSTOMER_CARE, "", settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * First-page counterpart of loadMoreShoppingSubCategoryAds. It has the same stored-user-id
     * body and a different endpoint.
     */
    public boolean loadShoppingSubCategoryAds(int catgorySource, String catgoryId, String lat, String lng, String groupId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_SHOPPING_SUB_CATEGORY_ADS, JsonRequests.buildUserLocation(catgorySource, settings.getString(PrefStore.userId, ""), catgoryId, lat, lng, groupId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Same buildStoreRequest body as userGiftCardRedeem, sent to WS_USER_GCREDEEM1 instead.
     */
    public boolean userGiftCardRedeemAlt(String userId, int giftCardId, String lat, String lng, String groupId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_USER_GCREDEEM1, JsonRequests.buildStoreRequest(userId, giftCardId, lat, lng, groupId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Initial request whose body loadMoreRestaurantCuisinesAds repeats for its own endpoint.
     * brandTypeId is an int and is passed to the builder unconverted.
     */
    public boolean getRestaurantCuisinesAds(String userId, String adTypeId, String cuisineId, int brandTypeId, String lat, String lng) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_RESTAURANTCUISINES_ADS, JsonRequests.buildDistanceRequest(userId, adTypeId, cuisineId, brandTypeId, lat, lng), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * One of many methods built on buildBtRequest with the same five arguments (user, ad type,
     * lat, lng, group). Around-me, restaurant, services, shopping, home, top-pick and swipe
     * requests differ only in the endpoint they name.
     */
    public boolean getAroundMeAds(String userId, String adTypeId, String lat, String lng, String groupId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_AROUNDME_ADS, JsonRequests.buildBtRequest(userId, adTypeId, lat, lng, groupId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Shares buildAdAttrRequest with getServicesAds but always uses WS_SERVICESBYBRAND_ADS, with
     * no boolean switch.
     */
    public boolean getServicesByBrandAds(String userId, String adTypeId, String catgoryId, String brandId, String lat, String lng, String groupId, String vehicleId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_SERVICESBYBRAND_ADS, JsonRequests.buildAdAttrRequest(userId, adTypeId, catgoryId, brandId, lat, lng, groupId, vehicleId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * isBrand picks WS_SEARCH_BRAND or WS_SEARCH_CATEGORY. Note the argument order: the builder
     * receives userId before queryTxt, the reverse of this method's parameters, plus the literal
     * "1".
     */
    public boolean searchBrandOrCategory(String queryTxt, String userId, boolean isBrand) {
        return new ServiceRequester(context, this).startConnection((isBrand ? ApiEndpoint.WS_SEARCH_BRAND : ApiEndpoint.WS_SEARCH_CATEGORY), JsonRequests.buildSearchRequestAlt(userId, queryTxt, "1"), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Sends an empty body; only the endpoint and device key vary.
     */
    public boolean getHowToUse() {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_GET_HTU, "", settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Load-more partner of getAroundMeAds with an identical buildBtRequest body.
     */
    public boolean loadMoreAroundMeAds(String userId, String adTypeId, String lat, String lng, String groupId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_MORE_AROUNDME_ADS, JsonRequests.buildBtRequest(userId, adTypeId, lat, lng, groupId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Sends an empty body to the referral conditions endpoint.
     */
    public boolean getReferralConditions() {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_REFFERAL_CONDITIONS, "", settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Has a single fixed endpoint, so there is no brand or category switch. It passes "2" as the
     * builder's third argument.
     */
    public boolean searchCuisineBrand(String queryTxt, String userId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_CUISINE_SEARCH_BRAND, JsonRequests.buildSearchRequestAlt(userId, queryTxt, "2"), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Load-more request whose body has the same buildBtRequest shape as the other screen ad calls.
     */
    public boolean loadMoreRestaurantAds(String userId, String adTypeId, String lat, String lng, String groupId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_MORERESTAURANTSCREEN_ADS, JsonRequests.buildBtRequest(userId, adTypeId, lat, lng, groupId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Body is just the user id through buildUIdRequest, as in getContestWinners and
     * getUserAdLimit.
     */
    public boolean getContestData(String userId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_GET_CONTEST_DATA, JsonRequests.buildUIdRequest(userId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Load-more request for the services screen, using the shared buildBtRequest body.
     */
    public boolean loadMoreServicesAds(String userId, String adTypeId, String lat, String lng, String groupId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_MORESERVICESSSCREEN_ADS, JsonRequests.buildBtRequest(userId, adTypeId, lat, lng, groupId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Same buildUIdRequest body as getContestData, sent to the winners endpoint.
     */
    public boolean getContestWinners(String userId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_GET_CONTEST_WINNERS, JsonRequests.buildUIdRequest(userId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Body comes from buildStoreLookup with the user and store ids. getBeaconStoreAds builds the
     * same body for a different endpoint.
     */
    public boolean getStoreAds(String userId, String storeId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_STORE_ADS, JsonRequests.buildStoreLookup(userId, storeId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Load-more request for the shopping screen, using the shared buildBtRequest body.
     */
    public boolean loadMoreShoppingAds(String userId, String adTypeId, String lat, String lng, String groupId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_MORESHOPPING_SCREEN_ADS, JsonRequests.buildBtRequest(userId, adTypeId, lat, lng, groupId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * The builder receives the query before the ad type id, the reverse of this method's parameter
     * order. searchServicesAds follows the same pattern for another endpoint.
     */
    public boolean searchAds(String userId, String adTypeId, String queryTxt) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_SEARCH_ADS, JsonRequests.buildSearchRequest(userId, queryTxt, adTypeId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Load-more request for the home screen, using the shared buildBtRequest body.
     */
    public boolean loadMoreHomeAds(String userId, String adTypeId, String lat, String lng, String groupId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_MOREHOMESCREEN_ADS, JsonRequests.buildBtRequest(userId, adTypeId, lat, lng, groupId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Sends only the user id, through buildUIdRequest.
     */
    public boolean getUserAdLimit(String userId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_USERS_AD_LIMIT, JsonRequests.buildUIdRequest(userId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Reads the user id, wallet id and both trend keys from PrefStore at call time, so the caller
     * supplies only coordinates. getUserDealsTrend builds exactly the same body for
     * WS_GET_TREND_DEALS.
     */
    public boolean getTrendData(String lat, String lng) {
        String userId = settings.getString(PrefStore.userId, "");
        String walletId = settings.getString(PrefStore.walletId, "");
        // Appending "" to the trend key changes nothing, because getString already returns a
        // String; a stored "abc" is sent as "abc". A missing key gives "" in both trend slots.
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_GET_TREND_DATA, JsonRequests.buildLocationWithWId(userId, lat, lng, walletId, settings.getString(PrefKeys.trendKey, "") + "", settings.getString(PrefKeys.trendFallbackKey, "")), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Same argument reordering as searchAds: the builder takes the query text second and the ad
     * type id third.
     */
    public boolean searchServicesAds(String userId, String adTypeId, String queryText) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_SEARCH_SERVICES_ADS, JsonRequests.buildSearchRequest(userId, queryText, adTypeId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Body is identical to getTrendData's and is built from the same four stored values. Only the
     * endpoint differs.
     */
    public boolean getUserDealsTrend(String lat, String lng) {
        String userId = settings.getString(PrefStore.userId, "");
        String walletId = settings.getString(PrefStore.walletId, "");
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_GET_TREND_DEALS, JsonRequests.buildLocationWithWId(userId, lat, lng, walletId, settings.getString(PrefKeys.trendKey, "") + "", settings.getString(PrefKeys.trendFallbackKey, "")), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Builds the same buildStoreLookup body from userId and storeId as getStoreAds, sent to the
     * beacon store endpoint.
     */
    public boolean getBeaconStoreAds(String beaconId, String userId, String storeId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_BCON_STORE_ADS, JsonRequests.buildStoreLookup(userId, storeId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Top-pick requests for restaurants, services and shopping share this buildBtRequest body and
     * differ only in endpoint.
     */
    public boolean getRestaurantTopPicks(String userId, String adTypeTextId, String lat, String lng, String grpId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_RESTAURANT_TOP_PICKS, JsonRequests.buildBtRequest(userId, adTypeTextId, lat, lng, grpId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Same buildBtRequest body as the other top-pick requests, sent to the services endpoint.
     */
    public boolean getServicesTopPicks(String userId, String adTypeTextId, String lat, String lng, String grpId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_SERVICES_TOP_PICKS, JsonRequests.buildBtRequest(userId, adTypeTextId, lat, lng, grpId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Same buildBtRequest body as the other top-pick requests, sent to the shopping endpoint.
     */
    public boolean getShoppingTopPicks(String userId, String adTypeTextId, String lat, String lng, String grpId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_SHOPPING_TOP_PICKS, JsonRequests.buildBtRequest(userId, adTypeTextId, lat, lng, grpId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Home screen first page. The coordinates are passed to the builder as the strings received.
     */
    public boolean getHomeScreenAds(String userId, String adTypeID, String latitude, String longitude, String groupid) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_HOMESCREEN_ADS, JsonRequests.buildBtRequest(userId, adTypeID, latitude, longitude, groupid), settings.getString(PrefStore.deviceKey, ""));

    }

    /**
     * Uses buildLocationRequest against WS_GET_REDEEMEDCARDS. getRedeemedCards also uses that
     * endpoint but sends a hand-built body holding only UserId.
     */
    public boolean getRedeemedCardsList(String userId, String adTypeID, String latitude, String longitude, String groupId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_GET_REDEEMEDCARDS, JsonRequests.buildLocationRequest(userId, adTypeID, latitude, longitude, groupId), settings.getString(PrefStore.deviceKey, ""));

    }

    /**
     * Same buildLocationRequest body as getRedeemedCardsList, sent to the groups endpoint.
     */
    public boolean getRedeemedCardGroups(String userId, String adTypeID, String latitude, String longitude, String groupId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_GET_REDEEMEDCARDS_GROUPS, JsonRequests.buildLocationRequest(userId, adTypeID, latitude, longitude, groupId), settings.getString(PrefStore.deviceKey, ""));

    }

    /**
     * Swipe variant of the shopping screen ads. It has the same buildBtRequest body with its own
     * endpoint.
     */
    public boolean getSwipeShoppingAds(String userId, String adTypeId, String lat, String lng, String groupId) {
        return new ServiceRequester(context, this).startConnection(ApiEndpoint.WS_SWIPE_SHOPPING_SCREEN_ADS, JsonRequests.buildBtRequest(userId, adTypeId, lat, lng, groupId), settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Sends the user id, the mobile number being referred and the code typed by the user. The log
     * line shows the first two, and the body carries all three.
     */
    public boolean sendReferralOtp(String userId, String mobileNo, String authCode) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_ADD_REFERRAL_OTP;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("MobNo", mobileNo);
            object.put("AuthCode", authCode);
            // the one-time code is left out of the log
            JSONObject loggedObject = new JSONObject(object.toString());
            loggedObject.remove("AuthCode");
            Logger.debug("Object Array : ", loggedObject.toString().replace("\\", ""));
            // The body is taken from the original object, which still holds AuthCode. Because the
            // logged copy was rebuilt by parsing, removing the key from it never touches this
            // object.
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            // A failed build still reaches startConnection, carrying an empty body instead of
            // aborting the call.
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * The user id comes from PrefStore; the caller supplies only the ad position string, which is
     * sent unchanged as Pos.
     */
    public boolean saveGoogleAdClick(String position) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GOOGLE_AD_CLICK;
        String userId = settings.getString(PrefStore.userId, "");
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("Pos", position);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * The phone number comes from PrefStore, not from a parameter, so it must have been saved
     * there before verification; otherwise MobNo is sent as "". DType is fixed at 1, matching
     * userPhoneAuth.
     */
    public boolean verifyOtp(String otpText) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_VERIFY_OTP;
        String phoneNum = settings.getString(PrefStore.phoneNum, "");
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("MobNo", phoneNum);
            object.put("DType", 1);
            object.put("AuthCode", otpText);
            // the one-time code is left out of the log
            JSONObject loggedObject = new JSONObject(object.toString());
            loggedObject.remove("AuthCode");
            Logger.debug("Object Array : ", loggedObject.toString().replace("\\", ""));
            // As in sendReferralOtp, the full object including AuthCode becomes the body, while
            // only the reparsed copy without it was logged.
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Reads the user id from PrefStore; the brand id and coordinates are sent as the strings
     * given, under BId, Lat and Long.
     */
    public boolean getBrandStores(String brndId, String lat, String lng) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_BRAND_STORES;
        String userId = settings.getString(PrefStore.userId, "");
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("BId", brndId);
            object.put("Lat", lat);
            object.put("Long", lng);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * One of the few hand-built bodies without any user id: only the vendor and brand ids are
     * sent.
     */
    public boolean getLoyaltyFormFields(String vendorId, String brandId) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_LOYALTY_FORMFIELDS;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("VId", vendorId);
            object.put("BId", brandId);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * The user id comes from the caller here, unlike getBrandStores, and the coordinates are sent
     * unchanged.
     */
    public boolean getSaleProducts(String userId, String lat, String lng) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_SALE_PRODUCTS;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("Lat", lat);
            object.put("Long", lng);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Body holds only StoreId. getRestaurantMenu reaches the menu through a wrapped body with
     * Major and Minor values instead.
     */
    public boolean getRestaurantTableMenu(String storeId) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_RESTAURANT_TABLE_MENU;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("StoreId", storeId);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Carries two coordinate pairs, Lat/Long and Lat2/Long2, each passed through untouched.
     * getUserCart and getUserWishlist send bodies of the same shape to their own endpoints.
     */
    public boolean getOrderHistory(String userId, String lat, String lng, String lat2, String lng2) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_ORDER_HISTORY;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("Lat", lat);
            object.put("Long", lng);
            object.put("Lat2", lat2);
            object.put("Long2", lng2);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * The user id is read from PrefStore and isActive is sent as a string under IsAct.
     */
    public boolean getUserDeals(String isActive) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_USER_DEALS;
        String userId = settings.getString(PrefStore.userId, "");
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("IsAct", isActive);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            // The sent body keeps the serializer's backslashes; only the logged copy has them
            // removed. The same holds in the other methods that send object.toString() directly.
            body = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Uses the key UserId, not UId, and sends isEmail as a string under IsEm.
     */
    public boolean getUserAddresses(String userId, String isEmail) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_USER_ADRS;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UserId", userId);
            object.put("IsEm", isEmail);
            Logger.debug("Search : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Sends the recipient phone number as given, alongside the gift card id and the sender's
     * coordinates.
     */
    public boolean shareGiftCard(String userId, String phoneNum, String giftCardId, String lat, String lng) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_SHARE_GC;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UserId", userId);
            object.put("PhNum", phoneNum);
            object.put("GCId", giftCardId);
            object.put("Lat", lat);
            object.put("Long", lng);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * IsLike is always 1 here, so this method can only record the positive case. The card id stays
     * a string.
     */
    public boolean saveGiftCardBehaviour(String userId, String giftCardId) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_SAVE_GC_BEHAVIOUR;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UserId", userId);
            object.put("GCId", giftCardId);
            object.put("IsLike", 1);
            Logger.debug("Search : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Same five-field shape as getOrderHistory and getUserWishlist, sent to the cart endpoint.
     */
    public boolean getUserCart(String userId, String lat, String lng, String lat2, String lng2) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_USR_CART;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("Lat", lat);
            object.put("Long", lng);
            object.put("Lat2", lat2);
            object.put("Long2", lng2);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Same five-field shape as getUserCart, sent to the wishlist endpoint.
     */
    public boolean getUserWishlist(String userId, String lat, String lng, String lat2, String lng2) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_USR_WISHLIST;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("Lat", lat);
            object.put("Long", lng);
            object.put("Lat2", lat2);
            object.put("Long2", lng2);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Sends the referring user's id and the mobile number as plain strings.
     */
    public boolean addUserReferral(String userId, String mobileNo) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_USER_ADDREFERRAL;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("MobNo", mobileNo);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Sends the user id and a context id under CntxId.
     */
    public boolean updateInfoSeen(String userId, String contextId) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_UPDATE_INFOSEEN;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("CntxId", contextId);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * The address to delete is named by UAId, the same key updateUserAddress uses for an existing
     * address.
     */
    public boolean deleteUserAddress(String userId, String addressId) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_DELETE_USERADDRS;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("UAId", addressId);
            Logger.debug("Search : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Reads the user id from PrefStore and sends groupId under the key UGRId.
     */
    public boolean getCardTracking(String groupId) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_CARD_TRACKING;
        String userId = settings.getString(PrefStore.userId, "");
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("UGRId", groupId);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * The three fields are nested under the single key rstntmenu, so the body has the form
     * {"rstntmenu":{...}} rather than a flat object.
     */
    public boolean getRestaurantMenu(String userId, String major, String minor) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_RESTAURANT_MENU;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UserId", userId);
            object.put("Major", major);
            object.put("Minor", minor);
            JSONObject wrapper = new JSONObject();
            wrapper.put("rstntmenu", object);
            Logger.debug("Object Array : ", wrapper.toString().replace("\\", ""));
            body = wrapper.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Sends the user and store ids; like getUserDeals, the body keeps the serializer's
     * backslashes.
     */
    public boolean getStoreReviewQuestions(String userId, String storeId) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_STORE_REVIEWS_QUESTIONS;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("SId", storeId);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Hits the same WS_GET_REDEEMEDCARDS endpoint as getRedeemedCardsList, but with a body holding
     * only UserId.
     */
    public boolean getRedeemedCards(String userId) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_REDEEMEDCARDS;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UserId", userId);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * The user id comes from PrefStore; the coordinates are sent as given and the body is not
     * backslash-stripped.
     */
    public boolean updateUserLatLng(String lat, String lng) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_USER_LAT_LNG;
        String userId = settings.getString(PrefStore.userId, "");
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("Lat", lat);
            object.put("Long", lng);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * gfPrId is an int, so GCPrId is written as a JSON number, while IsLike stays a string.
     * addUpdateUserCart has the same shape with IsAddCart in place of IsLike.
     */
    public boolean addUpdateProductWish(String userId, String lat, String lng, int gfPrId, String isLike) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_ADD_UPDATE_PRODUCTWISH;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("Lat", lat);
            object.put("Long", lng);
            object.put("GCPrId", gfPrId);
            object.put("IsLike", isLike);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Mirrors addUpdateProductWish except for the endpoint and the final flag key, IsAddCart.
     */
    public boolean addUpdateUserCart(String userId, String lat, String lng, int gfPrId, String isAddCart) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_ADD_UPDATE_USERCART;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("Lat", lat);
            object.put("Long", lng);
            object.put("GCPrId", gfPrId);
            object.put("IsAddCart", isAddCart);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Same four-field shape as getBrandStores, with the user id read from PrefStore, sent to the
     * brand data endpoint.
     */
    public boolean getBrandData(String brandId, String lat, String lng) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_BRAND_DATA;
        String userId = settings.getString(PrefStore.userId, "");
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("BId", brandId);
            object.put("Lat", lat);
            object.put("Long", lng);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Records a click with the user id, store id and url. The request is logged at info level
     * under the same tag as saveUserAdBehaviour.
     */
    public boolean saveClickPreferences(String userId, String storeId, String url) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_SAVE_CLICK_PREFERENCES;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("SId", storeId);
            object.put("Url", url);
            Logger.info("Request Ad Behaviour", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Sends fourteen fields for a loyalty redemption: ids for user, card, vendor, brand, wallet,
     * device and address, then the delivery details. giftCardId is the only int and becomes a JSON
     * number.
     */
    public boolean addUserLoyaltyRedeem(String userId, int giftCardId, String vendorId, String brandId, String walletId, String dId, String addrsId, String firstName, String phoneNum, String emailId, String livingAddrs, String pinCode, String isEmail, String aasNo) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_ADD_USER_LOYALTY_REDEEM;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UserId", userId);
            object.put("GCId", giftCardId);
            object.put("VendorId", vendorId);
            object.put("BrandId", brandId);
            object.put("WId", walletId);
            object.put("DId", dId);
            object.put("UAId", addrsId);
            object.put("DelName", firstName);
            object.put("DelPhNum", phoneNum);
            object.put("DelEmail", emailId);
            object.put("DelAdrs", livingAddrs);
            object.put("DelPincode", pinCode);
            object.put("DelIsEm", isEmail);
            object.put("DelAAS", aasNo);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Sends both the order id and the order number, under OId and ONo.
     */
    public boolean cancelOrder(String userId, String orderId, String orderNo) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_CANCEL_ORDER;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("OId", orderId);
            object.put("ONo", orderNo);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * SMTId is fixed at 1 for every link request; the login id goes under UId and the social-media
     * user id under SMUId.
     */
    public boolean saveLinkSocialMedia(String loginUserNameId, String esmUserId, String userName, String emailId) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_SAVE_LINK_SOCIALMEDIA;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", loginUserNameId);
            object.put("SMTId", 1);
            object.put("SMUId", esmUserId);
            object.put("SMEmail", emailId);
            object.put("Name", userName);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * The phone number is encrypted with the userKey field loaded in the constructor before it is
     * placed in MobNo. Any exception from encrypt lands in the catch, and an empty body is sent.
     */
    public boolean addUserLoyaltyReferral(String userId, String vendorId, String brandId, String phoneNo, String lat, String lng) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_ADD_USRLTY_REFFERAL;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("VId", vendorId);
            object.put("BId", brandId);
            object.put("MobNo", ApiHelper.getInstance().encrypt(userKey, phoneNo));
            object.put("Lat", lat);
            object.put("Long", lng);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * All six values are sent unchanged as strings; nothing is read from PrefStore apart from the
     * device key.
     */
    public boolean createUserLoyalty(String userId, String brandId, String vendorId, String storeId, String phNum, String cardNum) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_CREATE_USER_LOYALITY;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UserId", userId);
            object.put("BrandId", brandId);
            object.put("VendorId", vendorId);
            object.put("StoreId", storeId);
            object.put("PhNum", phNum);
            object.put("CardNum", cardNum);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Both dates pass through DateUtils.toServerDate before being stored. An exception from that
     * conversion, like any put failure, leaves an empty body that is still sent.
     */
    public boolean saveUserLoyaltyForm(String userId, String vendorId, String brandId, String braSize, String pantySize, String nightWearSize, String dob, String annDate) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_SAVE_USER_LOYALTY_FORM;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("VendorId", vendorId);
            object.put("BrandId", brandId);
            object.put("BraSize", braSize);
            object.put("PantySize", pantySize);
            object.put("NightWearSize", nightWearSize);
            object.put("DOB", DateUtils.toServerDate(dob));
            object.put("AnnDt", DateUtils.toServerDate(annDate));
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Wraps the order under ordr, with OrderId fixed at "0" and a lstitems array built from the
     * cart. A null cart throws inside the try and ends as an empty body.
     */
    public boolean placeRestaurantOrder(String userId, String storeId, ArrayList<CartItem> cart, String tableNo) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_RESTAURANT_ORDER;
        String body;
        try {
            JSONObject object = new JSONObject();
            JSONObject order = new JSONObject();
            order.put("UserId", userId);
            order.put("StoreId", storeId);
            order.put("OrderId", "0");
            order.put("TblNo", tableNo);
            JSONArray array = new JSONArray();
            // One item per cart entry, in list order, each with OrdItemId fixed at "0". For a cart
            // of two entries with item ids 5 and 9 and quantities 1 and 3, lstitems holds two
            // objects: ItemId 5 with Qty 1, then ItemId 9 with Qty 3. An empty cart yields [].
            for (int index = 0; index < cart.size(); index++) {
                JSONObject item = new JSONObject();
                item.put("ItemId", cart.get(index).itemId);
                item.put("OrdItemId", "0");
                item.put("Qty", cart.get(index).quantity);
                array.put(item);
            }
            order.put("lstitems", array);
            object.put("ordr", order);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Sends the scanned QR code text together with the user id and the coordinates.
     */
    public boolean getProductDetails(String userId, String qrCode, String lat, String lng) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_PRODUCTDETAILS;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UserId", userId);
            object.put("QRCode", qrCode);
            object.put("Lat", lat);
            object.put("Long", lng);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * cityId is an int, so CityId is written as a JSON number rather than a string.
     */
    public boolean updateUserCity(String userId, int cityId) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_UPDATE_USER_CITY;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UserId", userId);
            object.put("CityId", cityId);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * The user id is read from PrefStore and isDownloaded goes out as a number under IsDwld. The
     * body is not backslash-stripped.
     */
    public boolean updateUserDownloadId(String advertId, int isDownloaded) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_UPD_USR_DWID;
        String userId = settings.getString(PrefStore.userId, "");
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("AId", advertId);
            object.put("IsDwld", isDownloaded);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Phone and email are encrypted with the caller-supplied key, not the userKey field, and the
     * object is nested under ua. No UAId is sent, unlike updateUserAddress.
     */
    public boolean addUpdateShippingAddress(String encryptionKey, String userId, String userName, String phoneNum, String emailId, String address, String pincode, String autoSave) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_ADD_UPD_USER_SHIPPADDRES;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("Name", userName);
            object.put("MobNo", ApiHelper.getInstance().encrypt(encryptionKey, phoneNum));
            object.put("EmId", ApiHelper.getInstance().encrypt(encryptionKey, emailId));
            object.put("Adrs", address);
            object.put("Pincode", pincode);
            object.put("AutoSave", autoSave);
            JSONObject wrapper = new JSONObject();
            wrapper.put("ua", object);
            Logger.debug("Object Array : ", wrapper.toString().replace("\\", ""));
            body = wrapper.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Same ua wrapper and encryption as addUpdateShippingAddress, plus UAId for the address being
     * changed, IsEm and the gift card id.
     */
    public boolean updateUserAddress(String encryptionKey, String addressId, String userId, String userName, String phoneNum, String emailId, String address, String pincode, String isEmail, String giftCardId, String autoSave) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_ADDUPDATE_USERADDS;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UAId", addressId);
            object.put("UId", userId);
            object.put("Name", userName);
            object.put("MobNo", ApiHelper.getInstance().encrypt(encryptionKey, phoneNum));
            object.put("EmId", ApiHelper.getInstance().encrypt(encryptionKey, emailId));
            object.put("Adrs", address);
            object.put("Pincode", pincode);
            object.put("IsEm", isEmail);
            object.put("GCId", giftCardId);
            object.put("AutoSave", autoSave);
            JSONObject wrapper = new JSONObject();
            wrapper.put("ua", object);
            Logger.debug("Object Array : ", wrapper.toString().replace("\\", ""));
            body = wrapper.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * mobileNos is sent as one string under MobNos; any list structure within it is left to the
     * caller.
     */
    public boolean addUserGiftCardReferral(String userId, String giftCardId, String mobileNos, String lat, String lng) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_ADD_USER_GCREFERRAL;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("GCId", giftCardId);
            object.put("MobNos", mobileNos);
            object.put("Lat", lat);
            object.put("Long", lng);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * The user id comes from PrefStore and the card id is converted to text first.
     */
    public boolean getDealsData(int giftCardId, String lat, String lng) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_DEALS_DATA;
        String userId = settings.getString(PrefStore.userId, "");
        // Concatenation turns the int into its decimal text, so 42 becomes "42" and GCId is sent
        // as a JSON string rather than a number.
        String giftCardIdText = "" + giftCardId;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("GCId", giftCardIdText);
            object.put("Lat", lat);
            object.put("Long", lng);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Reads the user id from PrefStore and sends the query type as a number under BTId with the
     * text under Srch. The body keeps the serializer's backslashes.
     */
    public boolean generalSearch(int queryTypeId, String queryStr) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GENERAL_SEARCH;
        String userId = settings.getString(PrefStore.userId, "");
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("BTId", queryTypeId);
            object.put("Srch", queryStr);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Keys here use the long forms UserId and VendorId, alongside Lat and Long.
     */
    public boolean getUserLoyalty(String userId, String lat, String lng, String vendorId) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_USER_LOYALYY;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UserId", userId);
            object.put("Lat", lat);
            object.put("Long", lng);
            object.put("VendorId", vendorId);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Seven fields are nested under adAttr; flag is sent as a string and the beacon, item and
     * category ids are passed unchanged.
     */
    public boolean getRestaurantCuisines(String userId, String beaconId, String itemId, String categoryId, String lat, String lng, String flag) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_RESTAURANTCUISINES;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UserId", userId);
            object.put("BeaconId", beaconId);
            object.put("ItemId", itemId);
            object.put("CategoryId", categoryId);
            object.put("Lat", lat);
            object.put("Long", lng);
            object.put("Flag", flag);
            JSONObject wrapper = new JSONObject();
            wrapper.put("adAttr", object);
            Logger.debug("Object Array : ", wrapper.toString().replace("\\", ""));
            body = wrapper.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * sortId, filterId and lastProductId are written as JSON numbers and the other values as
     * strings. The body is not backslash-stripped.
     */
    public boolean getProductsFilter(String userId, String lat, String lng, int sortId, int filterId, String filterValue, int lastProductId, String searchText) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_PRODUCTS_FILTER;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("Lat", lat);
            object.put("Long", lng);
            object.put("SortId", sortId);
            object.put("FilterTypeId", filterId);
            object.put("FilterVal", filterValue);
            object.put("LstPrdId", lastProductId);
            object.put("SrchTxt", searchText);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * The user id comes from PrefStore, storeId is sent as a number, and the giftCardId parameter
     * is placed under the key AdId.
     */
    public boolean getStoreData(int storeId, String giftCardId, String lat, String lng) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_STORE_DATA;
        String userId = settings.getString(PrefStore.userId, "");
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("SId", storeId);
            object.put("AdId", giftCardId);
            object.put("Lat", lat);
            object.put("Long", lng);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * lastReviewId is written as a JSON number under LastId. The body keeps the serializer's
     * backslashes.
     */
    public boolean getStoreReviews(String userId, String storeId, int lastReviewId) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_GET_STORE_REVIEWS;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("SId", storeId);
            object.put("LastId", lastReviewId);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Flat user, location and comment fields plus an answers array, all nested under usrQuesAnsw.
     */
    public boolean postFeedback(String userId, FeedbackForm formData, String lat, String lng, String comments) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_POST_FEEDBACK;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UserId", userId);
            object.put("Lat", lat);
            object.put("Long", lng);
            object.put("Comments", comments);
            JSONArray array = new JSONArray();
            // One entry per question with its chosen optionId, in list order. No questions yields
            // an empty lstUsrQuesOptAns array, and a null form ends in the catch with an empty body.
            for (int index = 0; index < formData.questions.size(); index++) {
                JSONObject answer = new JSONObject();
                answer.put("PerQuesId ", formData.questions.get(index).id);
                answer.put("PerQuesOptnId", formData.questions.get(index).optionId);
                array.put(answer);
            }
            // The array is attached after the loop, so it holds every answer in question order.
            object.put("lstUsrQuesOptAns", array);
            JSONObject wrapper = new JSONObject();
            wrapper.put("usrQuesAnsw", object);
            Logger.debug("Object Array : ", wrapper.toString().replace("\\", ""));
            body = wrapper.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Similar to postFeedback, but with short keys, a different wrapper (strFdbk) and no
     * coordinates.
     */
    public boolean saveFeedback(String userId, FeedbackForm formData, String comments) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_SAVE_FEEDBACK;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            // VId is always 0 in this body; only the store id varies, and it comes from the form.
            object.put("VId", 0);
            object.put("SId", formData.storeId);
            object.put("Cmts", comments);
            JSONArray array = new JSONArray();
            // One QId/OId pair per question. An empty question list sends an empty Fdbk array, and
            // the store id is taken from the form, not from an argument.
            for (int index = 0; index < formData.questions.size(); index++) {
                JSONObject answer = new JSONObject();
                answer.put("QId", formData.questions.get(index).id);
                answer.put("OId", formData.questions.get(index).optionId);
                array.put(answer);
            }
            object.put("Fdbk", array);
            JSONObject wrapper = new JSONObject();
            wrapper.put("strFdbk", object);
            Logger.debug("Object Array : ", wrapper.toString().replace("\\", ""));
            body = wrapper.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * Thirteen values pass through unchanged; amounts and quantities are strings, so no number
     * formatting happens here. A null argument leaves its key out entirely, since JSONObject.put
     * with a null value removes the mapping instead of writing JSON null.
     */
    public boolean placeOrder(String userId, String lat, String lng, String addrsId, String gfPrId, String pQnty, String pAmount, String finalAmnt, String voucher, String payGWay, String gstNo, String wId, String dId) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_SAVE_PLACEYOUR_ORDER;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UId", userId);
            object.put("Lat", lat);
            object.put("Long", lng);
            object.put("AdrsId", addrsId);
            object.put("GCPRId", gfPrId);
            object.put("PQnty", pQnty);
            object.put("PAmount", pAmount);
            object.put("FinalAmnt", finalAmnt);
            object.put("Voucher", voucher);
            object.put("PayGWay", payGWay);
            object.put("GstNo", gstNo);
            object.put("WId", wId);
            object.put("DId", dId);
            Logger.debug("Object Array : ", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

    /**
     * storeId is an int and is written as a number. The request is logged at info level, and the
     * rest of the fields are strings sent as given.
     */
    public boolean saveUserAdBehaviour(String userId, String advertId, String actionId, int storeId) {
        ServiceRequester requester = new ServiceRequester(context, this);
        ApiEndpoint endpoint = ApiEndpoint.WS_SAVE_USER_AD_BEHAVIOUR;
        String body;
        try {
            JSONObject object = new JSONObject();
            object.put("UserId", userId);
            object.put("AdvtId", advertId);
            object.put("ActionId", actionId);
            object.put("StoreId", storeId);
            Logger.info("Request Ad Behaviour", object.toString().replace("\\", ""));
            body = object.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        return requester.startConnection(endpoint, body, settings.getString(PrefStore.deviceKey, ""));
    }

}
