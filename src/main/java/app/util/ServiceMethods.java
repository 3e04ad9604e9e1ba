/*
 * Seven public, non-final static name strings; each value is its field name with the first letter
 * capitalised.
 */
package app.util;

public class ServiceMethods {

    public static String addUserPushMsgLog = "AddUserPushMsgLog";
    public static String appVersion = "AppVersion";
    public static String getStoreChkns = "GetStoreChkns";
    public static String getBeaconAdDetails = "GetBeaconAdDetails";
    public static String searchAds = "SearchAds";
    public static String saveUserLog = "SaveUserLog";
    public static String syncUserAds = "SyncUserAds";

}
