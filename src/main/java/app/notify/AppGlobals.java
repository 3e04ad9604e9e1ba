/*
 * Process-wide state lives in public static fields that any code can read or overwrite, with no
 * synchronization. The lists are created once when the class loads, and every caller shares those
 * same instances.
 */
package app.notify;

import android.os.Build;

import app.model.Ad2;
import app.model.Detail;
import app.beacon.Beacon;

import com.obdarix.sandy.samples.LoginOtpActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class AppGlobals {

    public static int designHeight = 1080;
    public static String reminderTime = "10:00";
    public static String packageDataDir = "/data/data/com.obdarix.sandy/files/";

    public static String databaseName = "sandy.sqlite";
    public static String emptyStringOne= "";
    public static String emptyStringTwo= "";

    public static LoginOtpActivity loginOtpActivity;

    public static String senderId = "YOUR_SENDER_ID";
    /**
     * Model and brand are read from android.os.Build once, when the class is first loaded.
     */
    public static String deviceModel = Build.MODEL;
    public static String deviceBrand = Build.BRAND;
    /**
     * Stays null until some caller assigns a token.
     */
    public static String authToken = null;
    public static int statusActive = 1;
    public static int statusInactive = 2;
    public static LatLng currentLocation;
    public static Detail appSession = new Detail();
    public static String errorMessage;

    /**
     * Shared ArrayLists; changes made from more than one thread need outside locking.
     */
    public static ArrayList<Ad2> cartItems = new ArrayList<Ad2>();
    public static ArrayList<String> itemNames = new ArrayList<String>();

    public static ArrayList<Ad2> selectedItems = new ArrayList<Ad2>();

    public static  List<Beacon> cardList = new ArrayList<Beacon>();

}
