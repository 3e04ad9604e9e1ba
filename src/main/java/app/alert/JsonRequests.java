/*
 * Builds the JSON bodies the app sends to its service, one static method per request type, from
 * plain strings, ints and the Registry, Badge and Beacon models. Each method fills a fresh
 * JSONObject and sometimes nests it under a wrapper key such as "adAttr", "bcon", "bconads" or
 * "usrLog". It then logs the result through Logger.info and returns it as text. The methods share
 * no state, so the order of calls does not matter.
 */
package app.alert;

import app.beacon.Beacon;
import app.util.Logger;
import app.model.Ad2;
import app.model.Badge;
import app.model.Store;
import app.model.Profile;
import app.model.Registry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static builders for request bodies. Each returns the serialized JSON with every backslash
 * removed, so a slash that org.json writes as "\/" comes out as "/"; the search builders and
 * buildLocationWithWId keep org.json's escapes. Any exception is printed and "" is returned,
 * never null.
 */
public class JsonRequests {
    /**
     * Builds one flat object in which str2 is a key name chosen by the caller. For example, str2
     * "SId" with str3 "7" adds "SId":"7" beside UId, Lat, Long and the numeric Id. A null str2
     * makes put throw, which returns "".
     */
    public static String buildUserLocation(int i, String str, String str2, String str3, String str4, String str5) {
        try {
            JSONObject jSONObject = new JSONObject();
            // In org.json, putting a null value removes the key, so a null argument leaves that
            // field out of the body rather than sending null.
            jSONObject.put("UId", str);
            jSONObject.put(str2, str3);
            jSONObject.put("Lat", str4);
            jSONObject.put("Long", str5);
            jSONObject.put("Id", i);
            Logger.info("Object Array : ", jSONObject.toString().replace("\\", ""));
            return jSONObject.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The body holds a single UserId string.
     */
    public static String buildUserInfo(String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UserId", str);
            Logger.info("Info Graphic Request : ", jSONObject.toString().replace("\\", ""));
            return jSONObject.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * GCId is written as a JSON number because i is an int, while the other ids stay strings, so
     * "5" and 5 differ on the wire.
     */
    public static String buildStoreRequest(String str, int i, String str2, String str3, String str4) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UserId", str);
            jSONObject.put("GCId", i);
            jSONObject.put("StoreId", str2);
            jSONObject.put("WId", str3);
            jSONObject.put("DId", str4);
            Logger.info("Object Array : ", jSONObject.toString().replace("\\", ""));
            return jSONObject.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * All three arrays lstBeacons, lstAdvs and lstLatLong are always written under usrLog. A null
     * or empty list in the registry gives [] rather than leaving the key out. A null registry
     * throws and returns "".
     */
    public static String buildUsageLog(String str, Registry registry) {
        try {
            JSONObject jSONObject = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("UserId", str);
            JSONArray jSONArray = new JSONArray();
            if (registry.beacons != null && registry.beacons.size() > 0) {
                Iterator<Profile> it = registry.beacons.iterator();
                while (it.hasNext()) {
                    Profile next = it.next();
                    JSONObject jSONObject3 = new JSONObject();
                    // For beacons, Profile.major and Profile.minor are sent as Major and Minor.
                    // For locations, the same fields become Lat and Long.
                    jSONObject3.put("Major", next.major);
                    jSONObject3.put("Minor", next.minor);
                    jSONObject3.put("Time", next.time);
                    jSONArray.put(jSONObject3);
                }
            }
            jSONObject2.put("lstBeacons", jSONArray);
            JSONArray jSONArray2 = new JSONArray();
            if (registry.ads != null && registry.ads.size() > 0) {
                Iterator<Ad2> it2 = registry.ads.iterator();
                while (it2.hasNext()) {
                    Ad2 next2 = it2.next();
                    JSONObject jSONObject4 = new JSONObject();
                    jSONObject4.put("AdvId", next2.adId);
                    jSONObject4.put("Time", next2.time);
                    jSONObject4.put("SpentTime", next2.spentTime);
                    jSONObject4.put("UserPreferance", next2.userPreferences);
                    ArrayList<Store> arrayList = next2.stores;
                    // An ad with no stores is sent with StoreId 1. Otherwise only the first
                    // store's id is sent, so an ad listing stores 8 and 9 is reported as StoreId
                    // 8.
                    if (arrayList == null || arrayList.size() <= 0) {
                        jSONObject4.put("StoreId", 1);
                    } else {
                        jSONObject4.put("StoreId", next2.stores.get(0).id);
                    }
                    jSONArray2.put(jSONObject4);
                }
            }
            jSONObject2.put("lstAdvs", jSONArray2);
            JSONArray jSONArray3 = new JSONArray();
            if (registry.locations != null && registry.locations.size() > 0) {
                Iterator<Profile> it3 = registry.locations.iterator();
                while (it3.hasNext()) {
                    Profile next3 = it3.next();
                    JSONObject jSONObject5 = new JSONObject();
                    jSONObject5.put("Time", next3.time);
                    jSONObject5.put("Lat", next3.major);
                    jSONObject5.put("Long", next3.minor);
                    jSONArray3.put(jSONObject5);
                }
            }
            jSONObject2.put("lstLatLong", jSONArray3);
            jSONObject.put("usrLog", jSONObject2);
            return jSONObject.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * UId and MId are both sent as the strings given.
     */
    public static String buildMessageRequest(String str, String str2) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UId", str);
            jSONObject.put("MId", str2);
            Logger.info("Object Array : ", jSONObject.toString().replace("\\", ""));
            return jSONObject.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * DeviceType is fixed to the string "1", not a number.
     */
    public static String buildVersionCheck(String str, String str2, String str3) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("DeviceType", "1");
            jSONObject.put("CurrentVersion", str);
            jSONObject.put("UserId", str2);
            jSONObject.put("VI", str3);
            Logger.info("Object Array : ", jSONObject.toString().replace("\\", ""));
            return jSONObject.toString().replace("\\", "");
        } catch (Exception e) {
            try {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("DeviceType", "1");
                jSONObject2.put("CurrentVersion", str);
                jSONObject2.put("UserId", str2);
                jSONObject2.put("VI", str3);
                Logger.info("Object Array : ", jSONObject2.toString().replace("\\", ""));
                return jSONObject2.toString().replace("\\", "");
            } catch (Exception unused) {
                return "";
            }
        }
    }

    /**
     * str4 picks the id layout. When it equals "Geo" ignoring case, str2 is sent as SId and BId
     * and PId are 0. Otherwise str2 is BId, str4 itself becomes PId and SId is 0. For example,
     * str2 "42" with str4 "geo" gives BId 0, PId 0, SId "42". A null str4 throws and returns "".
     */
    public static String buildWhamsRequest(String str, String str2, String str3, int i, String str4) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UId", str);
            jSONObject.put("Whams", str3);
            jSONObject.put("PCId", i);
            if (!str4.equalsIgnoreCase("Geo")) {
                jSONObject.put("BId", str2);
                jSONObject.put("PId", str4);
                jSONObject.put("SId", 0);
            } else {
                jSONObject.put("BId", 0);
                jSONObject.put("PId", 0);
                jSONObject.put("SId", str2);
            }
            Logger.info("Object Array : ", jSONObject.toString().replace("\\", ""));
            return jSONObject.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Id is numeric, while Dist, Lat and Long are sent as the strings passed in.
     */
    public static String buildDistanceRequest(String str, String str2, String str3, int i, String str4, String str5) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UId", str);
            jSONObject.put("SGId", str2);
            jSONObject.put("Dist", str3);
            jSONObject.put("Id", i);
            jSONObject.put("Lat", str4);
            jSONObject.put("Long", str5);
            Logger.info("Object Array : ", jSONObject.toString().replace("\\", ""));
            return jSONObject.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Like the non-Geo layout of buildWhamsRequest, but PCId is fixed at 15, str2 goes to SId and
     * str4 to PId, and no BId key is written.
     */
    public static String buildPcRequest(String str, String str2, String str3, String str4) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UId", str);
            jSONObject.put("Whams", str3);
            jSONObject.put("PCId", 15);
            jSONObject.put("PId", str4);
            jSONObject.put("SId", str2);
            Logger.info("Object Array : ", jSONObject.toString().replace("\\", ""));
            return jSONObject.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends two coordinate pairs: str2 and str3 as Lat and Long, and str4 and str5 as Lat2 and
     * Long2.
     */
    public static String buildLocationRequest(String str, String str2, String str3, String str4, String str5) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UId", str);
            jSONObject.put("Lat", str2);
            jSONObject.put("Long", str3);
            jSONObject.put("Lat2", str4);
            jSONObject.put("Long2", str5);
            Logger.info("Object Array : ", jSONObject.toString().replace("\\", ""));
            return jSONObject.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The argument order differs from buildLocationRequest. Here str4 is WId and the second pair
     * comes from str5 and str6, so arguments passed in buildLocationRequest order would put a
     * latitude into WId.
     */
    public static String buildLocationWithWId(String str, String str2, String str3, String str4, String str5, String str6) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UId", str);
            jSONObject.put("Lat", str2);
            jSONObject.put("Long", str3);
            jSONObject.put("Lat2", str5);
            jSONObject.put("Long2", str6);
            jSONObject.put("WId", str4);
            Logger.info("Object Array : ", jSONObject.toString().replace("\\", ""));
            return jSONObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Fields are nested under "adAttr". str4 is CategoryId, str5 BrandId, str6 Flag, str7 Lat and
     * str8 Long. buildAdAttrRequestExt swaps the meaning of str4 and str5, so the two methods
     * cannot share an argument list.
     */
    public static String buildAdAttrRequest(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UserId", str);
            jSONObject.put("BeaconId", str2);
            jSONObject.put("ItemId", str3);
            jSONObject.put("CategoryId", str4);
            jSONObject.put("BrandId", str5);
            jSONObject.put("Lat", str7);
            jSONObject.put("Long", str8);
            jSONObject.put("Flag", str6);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("adAttr", jSONObject);
            Logger.info("Object Array : ", jSONObject2.toString().replace("\\", ""));
            return jSONObject2.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the same object as buildAdAttrRequest plus IsDefUsrId from str9, except that str4 is
     * BrandId and str5 is CategoryId.
     */
    public static String buildAdAttrRequestExt(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UserId", str);
            jSONObject.put("BeaconId", str2);
            jSONObject.put("ItemId", str3);
            jSONObject.put("BrandId", str4);
            jSONObject.put("CategoryId", str5);
            jSONObject.put("Flag", str6);
            jSONObject.put("Lat", str7);
            jSONObject.put("Long", str8);
            jSONObject.put("IsDefUsrId", str9);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("adAttr", jSONObject);
            Logger.info("Object Array : ", jSONObject2.toString().replace("\\", ""));
            return jSONObject2.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Each Badge becomes an {Id, Name} object in Pkgs, in list order. An empty list gives
     * "Pkgs":[], and a null list throws, returning "".
     */
    public static String buildPackagesRequest(String str, ArrayList<Badge> arrayList) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UId", str);
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < arrayList.size(); i++) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("Id", arrayList.get(i).id);
                jSONObject2.put("Name", arrayList.get(i).name);
                jSONArray.put(jSONObject2);
            }
            jSONObject.put("Pkgs", jSONArray);
            Logger.info("Send Data Request : ", jSONObject.toString().replace("\\", ""));
            return jSONObject.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The object is wrapped under "bconads", and Lstbcons is always present, empty when the list
     * is null or empty.
     */
    public static String buildBeaconAdsRequest(String str, List<Beacon> list, String str2, String str3, String str4, String str5) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UserId", str);
            jSONObject.put("Lat", str2);
            jSONObject.put("Long", str3);
            jSONObject.put("Lat2", str4);
            jSONObject.put("Long2", str5);
            JSONArray jSONArray = new JSONArray();
            if (list != null && list.size() > 0) {
                for (Beacon beaconInfo : list) {
                    // Beacons with a null major or a major longer than five characters are
                    // skipped, so "12345" is kept and "123456" is dropped. minor is not checked.
                    if (beaconInfo.major != null && beaconInfo.major.length() <= 5) {
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("Major", beaconInfo.major);
                        jSONObject2.put("Minor", beaconInfo.minor);
                        jSONArray.put(jSONObject2);
                    }
                }
            }
            jSONObject.put("Lstbcons", jSONArray);
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("bconads", jSONObject);
            Logger.info("Lstbcons : ", jSONObject3.toString().replace("\\", ""));
            return jSONObject3.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildUIdRequest(String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UId", str);
            Logger.info("Object Array : ", jSONObject.toString().replace("\\", ""));
            return jSONObject.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses the key UserId, unlike the UId key of buildUIdRequest and buildMessageRequest.
     */
    public static String buildStoreLookup(String str, String str2) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UserId", str);
            jSONObject.put("StoreId", str2);
            Logger.info("Object Array : ", jSONObject.toString().replace("\\", ""));
            return jSONObject.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildSearchRequest(String str, String str2, String str3) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UserId", str);
            jSONObject.put("Search", str2);
            jSONObject.put("BsnsType", str3);
            Logger.info("Search : ", jSONObject.toString().replace("\\", ""));
            // Only the logged copy has backslashes stripped. The returned string keeps org.json's
            // escapes.
            return jSONObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * BTId and Id are both strings here, unlike the int Id in buildUserLocation and
     * buildDistanceRequest.
     */
    public static String buildBtRequest(String str, String str2, String str3, String str4, String str5) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UId", str);
            jSONObject.put("BTId", str2);
            jSONObject.put("Id", str3);
            jSONObject.put("Lat", str4);
            jSONObject.put("Long", str5);
            Logger.info("Object Array : ", jSONObject.toString().replace("\\", ""));
            return jSONObject.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Pairs UserId with WId. buildStoreRequest sends WId alongside other ids.
     */
    public static String buildWIdRequest(String str, String str2) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UserId", str);
            jSONObject.put("WId", str2);
            Logger.info("Object Array : ", jSONObject.toString().replace("\\", ""));
            return jSONObject.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * IsNearBcon is always 0, and the object is wrapped under "bcon".
     */
    public static String buildBeaconSearch(String str, String str2, String str3) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UserId", str);
            jSONObject.put("Major", str2);
            jSONObject.put("Minor", str3);
            jSONObject.put("IsNearBcon", 0);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("bcon", jSONObject);
            Logger.info("Search : ", jSONObject2.toString().replace("\\", ""));
            return jSONObject2.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Has the same fields as buildSearchRequest. Only the log tag differs, and it also returns the
     * string with org.json's escapes kept.
     */
    public static String buildSearchRequestAlt(String str, String str2, String str3) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("UserId", str);
            jSONObject.put("Search", str2);
            jSONObject.put("BsnsType", str3);
            Logger.info("Object Array : ", jSONObject.toString().replace("\\", ""));
            return jSONObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
