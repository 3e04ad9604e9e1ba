/*
 * Builds request payloads with JsonRequests and sends them through ApiClient, returning the
 * server's reply as a string. Each method records its progress in the static currentAction and
 * currentStatus fields: START before the request, then SUCCESS once sendRequest returns, or
 * ERROR_EXCEPTION if anything throws, in which case the method usually returns null. Because those
 * fields are static, every instance and thread shares one pair, and whichever call writes last
 * decides what readers see. The Context given to the constructor is used for preference lookups
 * and is passed to every request.
 */
package app.alert;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.api.ApiEndpoint;
import app.api.ApiUrls;
import app.beacon.Beacon;
import app.model.Badge;
import app.util.Logger;
import app.util.ServiceMethods;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ServiceClient {

	/**
	 * Labels the operation stored in currentAction. In this class only CHECK_APP_VERSION,
	 * GET_BEACON_AD and DO_SEARCH are ever assigned.
	 */
	public enum ServiceAction{
		GET_GENDER_AGE_QUESTIONS,
		SEND_GENDER_AGE_QUESTIONS,
		GET_FIFTY_ADS,
		GET_HOMESCREEN_ADS,
		GET_FOODSCREEN_ADS,
		GET_CUISINE_ADS,
		GET_SHOPPINGSCREEN_ADS,
		GET_SERVICESSCREEN_ADS,
		DO_LOGIN,
		DO_SEARCH,
		CHECK_APP_VERSION,
		USERDATASYNC,
		GET_BEACON_AD,
		GET_CHANGEPASSWORD,
		CHECK_INFO_GRAPHIC,
		NONE;
	};

	/**
	 * The methods here assign only START, SUCCESS and ERROR_EXCEPTION. SUCCESS means no exception
	 * occurred, whatever the returned string holds, including null.
	 */
	public  static enum ResponseStatus
	{
		START,
		ERROR_NO_INTERNETCONNECTION,
		ERROR_TIMEOUT, 
		ERROR_EXCEPTION,
		SUCCESS,
		FAILURE,
		NODATA,
		END,
		NONE;
	}

	/**
	 * Written without locking by every method, so with concurrent calls a reader can see one
	 * call's action next to another call's status.
	 */
	public static ServiceAction currentAction = ServiceAction.NONE;
	public static ResponseStatus currentStatus = ResponseStatus.NONE;
	/**
	 * Kept for preference access and handed to ApiClient on every request.
	 */
	public Context context;
	public ServiceClient(Context cont)
	{
		this.context = cont;
	}

	/**
	 * Posts device info to ApiUrls.userInfoUrl rather than to a ServiceMethods name. The reply is
	 * logged at error level before it is returned.
	 */
	public String checkAppVersion(String deviceid) {
		String sendToServer = null;
		try {
			currentAction = ServiceAction.CHECK_APP_VERSION;
			currentStatus = ResponseStatus.START;
			Logger.error("Service Url", ApiUrls.userInfoUrl);
			ApiClient apiClient = new ApiClient();
			SharedPreferences prefrence = PreferenceManager.getDefaultSharedPreferences(context);
			String userid = prefrence.getString("I", "");// FROM SHARED PREFRENCE.

			String jsnObjDeviceInfo = JsonRequests.buildUserInfo(deviceid);
			// Blocks until ApiClient returns. An exception thrown here leaves sendToServer null
			// and sets ERROR_EXCEPTION in the catch below.
			sendToServer = apiClient.sendRequest(context, jsnObjDeviceInfo, ApiUrls.userInfoUrl);


			Logger.error("Response for daily whams", "Response is" + sendToServer);
			currentAction = ServiceAction.CHECK_APP_VERSION;
			currentStatus = ResponseStatus.SUCCESS;
		}
		catch (Exception e) {
			e.printStackTrace();
			currentAction = ServiceAction.CHECK_APP_VERSION;
			currentStatus = ResponseStatus.ERROR_EXCEPTION;
		}
		return sendToServer;
	}

	/**
	 * Reads the user id through PrefStore, defaulting to an empty string, and sends it with the
	 * pet and device ids to ServiceMethods.getBeaconAdDetails.
	 */
	public String getBeaconAd(String petid, String deviceid) {
		String sendToServer = null;
		try{
			currentAction = ServiceAction.GET_BEACON_AD;
			currentStatus = ResponseStatus.START;
			ApiClient apiClient = new ApiClient();
			SharedPreferences prefrence = PreferenceManager.getDefaultSharedPreferences(context);
			String userid = prefrence.getString("I", "");// FROM SHARED PREFRENCE.

			PrefStore prefStore=new PrefStore(context);
			String userId=prefStore.getString(PrefStore.userId,"");
			String jsnObjDeviceInfo = JsonRequests.buildBeaconSearch(userId,petid,deviceid);
			sendToServer = apiClient.sendRequest(context, jsnObjDeviceInfo, ServiceMethods.getBeaconAdDetails);


			currentAction = ServiceAction.GET_BEACON_AD;
			currentStatus = ResponseStatus.SUCCESS;
			Logger.error("Response",sendToServer);
		}catch(Exception e){
			e.printStackTrace();
			currentAction = ServiceAction.GET_BEACON_AD;
			currentStatus = ResponseStatus.ERROR_EXCEPTION;
		}
		return sendToServer;
	}
	/**
	 * Sends the device id and coordinates to ServiceMethods.appVersion. The action is recorded as
	 * CHECK_APP_VERSION, the same label checkAppVersion uses.
	 */
	public String sendSearchData(String UdidDC , String lattitude, String longitude)
	{
		String sendToServer = null;
		try{
			currentAction = ServiceAction.CHECK_APP_VERSION;
			currentStatus = ResponseStatus.START;
			ApiClient apiClient = new ApiClient();
			SharedPreferences prefrence = PreferenceManager.getDefaultSharedPreferences(context);
			String userid = prefrence.getString("I", "");// FROM SHARED PREFRENCE.
			String jsnObjDeviceInfo = JsonRequests.buildVersionCheck(UdidDC,lattitude,longitude);
			sendToServer = apiClient.sendRequest(context, jsnObjDeviceInfo, ServiceMethods.appVersion);

			currentAction = ServiceAction.CHECK_APP_VERSION;
			currentStatus = ResponseStatus.SUCCESS;
		}catch(Exception e){
			e.printStackTrace();
			currentAction = ServiceAction.CHECK_APP_VERSION;
			currentStatus = ResponseStatus.ERROR_EXCEPTION;
		}
		return sendToServer;
	}

	//whams
	public String saveWhamPoint(String whamId,String type, String udidDc, int deviceId, String storeId) {
        // Sends to the enum name of WS_SAVE_USER_WHAM_POINT as the target string, and tracks
        // status under CHECK_APP_VERSION.
        String response = null;
        try {
			currentAction = ServiceAction.CHECK_APP_VERSION;
			currentStatus = ResponseStatus.START;
			ApiClient apiClient = new ApiClient();
			SharedPreferences prefrence = PreferenceManager.getDefaultSharedPreferences(context);
			String userid = prefrence.getString("I", "");// FROM SHARED PREFRENCE.
			String jsnObjWhams = JsonRequests.buildWhamsRequest(whamId, type, udidDc, deviceId, storeId);
			response = apiClient.sendRequest(context, jsnObjWhams, ApiEndpoint.WS_SAVE_USER_WHAM_POINT.name());

			currentAction = ServiceAction.CHECK_APP_VERSION;
			currentStatus = ResponseStatus.SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			currentAction = ServiceAction.CHECK_APP_VERSION;
			currentStatus = ResponseStatus.ERROR_EXCEPTION;
		}
		return response;
	}
	/**
	 * Uses the same target as saveWhamPoint but builds a different payload from the type, store id
	 * and the two text values. No preference lookup happens here.
	 */
	public String saveWhamPointWithDetails(String type, String storeId, String addSellText, String selText) {
		String response = null;
		try {
			currentAction = ServiceAction.CHECK_APP_VERSION;
			currentStatus = ResponseStatus.START;
			ApiClient apiClient = new ApiClient();
			String jsnObjWhams = JsonRequests.buildPcRequest(type, storeId, addSellText, selText);
			response = apiClient.sendRequest(context, jsnObjWhams, ApiEndpoint.WS_SAVE_USER_WHAM_POINT.name());

			currentAction = ServiceAction.CHECK_APP_VERSION;
			currentStatus = ResponseStatus.SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			currentAction = ServiceAction.CHECK_APP_VERSION;
			currentStatus = ResponseStatus.ERROR_EXCEPTION;
		}
		return response;
	}
	/**
	 * Sends the store id and cart badges to ApiUrls.packagesUrl. The list goes to JsonRequests as
	 * given, and its status is recorded under CHECK_APP_VERSION.
	 */
	public String sendItemList(String storeId, ArrayList<Badge> cartItems) {
		String response = null;
		try {
			currentAction = ServiceAction.CHECK_APP_VERSION;
			currentStatus = ResponseStatus.START;
			ApiClient apiClient = new ApiClient();
			String jsnObjDeviceInfo = JsonRequests.buildPackagesRequest(storeId, cartItems);
			response = apiClient.sendRequest(context, jsnObjDeviceInfo, ApiUrls.packagesUrl);

			currentAction = ServiceAction.CHECK_APP_VERSION;
			currentStatus = ResponseStatus.SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			currentAction = ServiceAction.CHECK_APP_VERSION;
			currentStatus = ResponseStatus.ERROR_EXCEPTION;
		}
		return response;
	}

	/**
	 * Takes the user id from the "USER_ID" preference key, not from PrefStore as getBeaconAd does.
	 * Posts the nearby beacons, both addresses and the coordinates to
	 * ServiceMethods.getStoreChkns.
	 */
	public String sendBeaconData(List<Beacon> closebeaconlistLocal, String address , String userAddress , String latitude , String longitude ) {

		try{
			currentAction = ServiceAction.GET_BEACON_AD;
			currentStatus = ResponseStatus.START;
			ApiClient apiClient = new ApiClient();
			SharedPreferences prefrence = PreferenceManager.getDefaultSharedPreferences(context);
			String userid = prefrence.getString("USER_ID", "");// FROM SHARED PREFRENCE.
			String jsnObjBeacon = JsonRequests.buildBeaconAdsRequest(userid,closebeaconlistLocal,address,userAddress,latitude,longitude);
			String sendToServer = apiClient.sendRequest(context, jsnObjBeacon, ServiceMethods.getStoreChkns);

			currentAction = ServiceAction.GET_BEACON_AD;
			currentStatus = ResponseStatus.SUCCESS;
			// Returns from inside the try, so the trailing null is reached only after an
			// exception.
			return sendToServer;
		}catch(Exception e){
			e.printStackTrace();
			currentAction = ServiceAction.GET_BEACON_AD;
			currentStatus = ResponseStatus.ERROR_EXCEPTION;
		}
		return null;

	}

	/**
	 * Sends the search type, key and selection text to ServiceMethods.searchAds, tracking progress
	 * as DO_SEARCH.
	 */
	public String doSearch(String searchType, String searchKey,
						   String selText) {
		String sendToServer = null;
		try{
			currentAction = ServiceAction.DO_SEARCH;
			currentStatus = ResponseStatus.START;
			ApiClient apiClient = new ApiClient();
			SharedPreferences prefrence = PreferenceManager.getDefaultSharedPreferences(context);
			String userid = prefrence.getString("I", "");// FROM SHARED PREFRENCE.
			String jsnObjDoSearch = JsonRequests.buildSearchRequest(searchType, searchKey, selText);
			sendToServer = apiClient.sendRequest(context, jsnObjDoSearch, ServiceMethods.searchAds);

			currentAction = ServiceAction.DO_SEARCH;
			currentStatus = ResponseStatus.SUCCESS;
		}catch(Exception e){
			e.printStackTrace();
			currentAction = ServiceAction.DO_SEARCH;
			currentStatus = ResponseStatus.ERROR_EXCEPTION;
		}
		return sendToServer;
	}



}
