/*
 * Wraps the app's default SharedPreferences. The public static fields are key names, and the
 * instance methods read through preferences and write through one long-lived editor. Each write is
 * committed at once, so the change is saved synchronously before the call returns. saveLoginData
 * wipes every stored value and then writes the login set, including the "A" and "I" entries that
 * ApiClient.getServiceUrl reads.
 */
package app.alert;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keys for the default shared preferences. wImgUrl, wImgUrlAlt and wImgUrlExtra all name
 * "WIMGURL", both lyt fields name "LYTIMGURL" and both gen fields "GENIMGURL". Writing through
 * any of them overwrites the same entry.
 */
public class PrefStore {
    public static String cityId = "CITY_ID";
    public static String oldUserId = "OLD_USER_ID";
    public static String regId = "REG_ID";
    public static String gcmKeySendStatus = "GCMKEY_SEND_STATUS";
    public static String whamPoints = "WHAM_POINTS";
    public static String whamRegPoints = "WHAM_REG_POINTS";
    public static String showInfoGraphic = "SHOW_INFO_GRAPHIC";
    public static String showWinfoGraphic = "SHOW_WINFO_GRAPHIC";
    public static String showLytinfoGraphic = "SHOW_LYTINFO_GRAPHIC";
    public static String showGcinfoGraphic = "SHOW_GCINFO_GRAPHIC";
    public static String showScaninfoGraphic = "SHOW_SCANINFO_GRAPHIC";
    public static String showBillinfoGraphic = "SHOW_BILLINFO_GRAPHIC";
    public static String showDealinfoGraphic = "SHOW_DEALINFO_GRAPHIC";
    public static String wImgUrl = "WIMGURL";
    public static String lytImgUrl = "LYTIMGURL";
    public static String wImgUrlAlt = "WIMGURL";
    public static String lytImgUrlAlt = "LYTIMGURL";
    public static String wImgUrlExtra = "WIMGURL";
    public static String genImgUrl = "GENIMGURL";
    public static String genImgUrlAlt = "GENIMGURL";


    public static String dealImgUrl = "DEALIMGURL";
    public static String isReferred = "IsReferred";
    public static String mandatory = "MANDATORY";
    public static String userId = "USER_ID";
    public static String deviceKey = "device_KEY";
    public static String orderId = "OrderId";
    /**
     * walletId, memberId and sandyId all hold "SANDYID" and so address one entry. memberId copies
     * walletId's value when the class loads, so reassigning walletId later leaves memberId
     * unchanged.
     */
    public static String walletId = "SANDYID";
    public static String memberId = walletId;
    public static String restaurantId = "RestaurantId";
    public static String restaurantName = "RestaurantName";
    public static String canOrder = "CanOrder";
    public static String cityGenderKey = "CITY_GENDER_KEY";
    public static String otpKey = "OTP_KEY";
    public static String isDefaultUserId = "IS_DEFAULT_USER_ID";
    public static String isFacebookLogin = "IS_FACEBOOK_LOGIN";
    public static String deviceHeight = "DEVICE_HEIGHT";
    public static String deviceUkey = "DEVICE_UKEY";
    public static String deviceDkey = "DEVICE_DKEY";
    public static String deviceWidth = "DEVICE_WIDTH";
    public static String devicePixels = "DEVICE_PIXELS";
    public static String otp = "OTP";
    public static String phoneNum = "PHONENUM";
    public static String cityInfo = "CITY_INFO";
    public static String loginType = "LOGINTYPE";
    public static String firstName = "FIRSTNAME";
    public static String lastName = "LASTNAME";
    public static String email = "EMAIL";
    public static String city = "CITY";
    public static String gender = "GENDER";
    public static String ageGroup = "AGEGROUP";
    public static String sandyId = "SANDYID";
    /**
     * preferences and prefs refer to the same instance, and saveLoginData reassigns them together.
     */
    public SharedPreferences preferences;
    public SharedPreferences prefs;
    /**
     * Reused for every write. Each put method commits immediately, so no change stays pending on
     * this editor.
     */
    public SharedPreferences.Editor editor;

    public PrefStore(Context context) {
        this.preferences = this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = this.preferences.edit();
    }

    /**
     * As with SharedPreferences, reading a key that was stored with a different type throws
     * ClassCastException.
     */
    public int getInt(String str, int i) {
        return this.preferences.getInt(str, i);
    }

    public String getString(String str, String str2) {
        return this.preferences.getString(str, str2);
    }

    /**
     * Clears every entry first, including userId and deviceKey, so anything not rewritten here is
     * lost. i and i2 go to deviceWidth and deviceHeight, str to oldUserId, str2 through str10 to
     * keys "A" through "I" in order, and str11 to "VALIDATING_TEST".
     */
    public void saveLoginData(int i, int i2, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, Context context) {
        this.editor.clear();
        this.editor.commit();
        // A fresh editor is taken after the cleared state is committed. Each value then gets its
        // own commit, so if a later commit fails, the values written before it stay stored.
        this.preferences = this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = this.preferences.edit();
        this.editor.putString(oldUserId, str).commit();
        // ShowInfo is stored as the string "false", not a boolean, so reading it with getBoolean
        // would throw ClassCastException.
        this.editor.putString("ShowInfo", "false").commit();
        this.editor.putInt(deviceWidth, i).commit();
        this.editor.putInt(deviceHeight, i2).commit();
        this.editor.putString("A", str2).commit();
        this.editor.putString("B", str3).commit();
        this.editor.putString("C", str4).commit();
        this.editor.putString("D", str5).commit();
        this.editor.putString("E", str6).commit();
        this.editor.putString("F", str7).commit();
        this.editor.putString("G", str8).commit();
        this.editor.putString("H", str9).commit();
        this.editor.putString("I", str10).commit();
        this.editor.putString("VALIDATING_TEST", str11).commit();
    }

    public void putInt(String str, int i) {
        this.editor.putInt(str, i);
        this.editor.commit();
    }

    public void putString(String str, String str2) {
        this.editor.putString(str, str2);
        this.editor.commit();
    }

    public void putBoolean(String str, boolean z) {
        this.editor.putBoolean(str, z);
        this.editor.commit();
    }

    public boolean getBoolean(String str, boolean z) {
        return this.preferences.getBoolean(str, z);
    }
}
