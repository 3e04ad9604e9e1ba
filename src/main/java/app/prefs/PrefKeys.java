package app.prefs;

import app.alert.PrefStore;

/**
 * Keys of the default shared preferences, under the names the screens read them by. Several names
 * stand for one entry: the user's last location is kept by LocationTracker under LATITUDE and
 * LONGITUDE, and the ids are PrefStore's keys.
 */
public class PrefKeys {
    public static final String LATITUDE = "LATITUDE";
    public static final String LONGITUDE = "LONGITUDE";
    public static final String latitude = LATITUDE;
    public static final String longitude = LONGITUDE;
    public static final String latitudeKey = LATITUDE;
    public static final String longitudeKey = LONGITUDE;
    public static final String latKey = LATITUDE;
    public static final String lngKey = LONGITUDE;
    public static final String lat = LATITUDE;
    public static final String lng = LONGITUDE;
    public static final String locationKey = LATITUDE;
    public static final String trendKey = LATITUDE;
    public static final String trendFallbackKey = LONGITUDE;
    public static final String USER_ID = PrefStore.userId;
    public static final String userIdKey = PrefStore.userId;
    public static final String CITY_ID = PrefStore.cityId;
    public static final String cityIdKey = PrefStore.cityId;
    public static final String cityName = PrefStore.city;
    public static final String stateName = "STATE";
    public static final String DEVICE_KEY = PrefStore.deviceKey;
    public static final String REG_ID = PrefStore.regId;
    public static final String senderId = PrefStore.regId;
    public static final String apiKey = "GCM_KEY";
}
