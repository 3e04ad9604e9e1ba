/*
 * A serializable record of one ad and its store: text and image fields, lists of deals, reviews
 * and pictures, and several int counters and flags that start at 0.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable so a whole Ad, lists included, can travel in an Intent extra or Bundle; the
 * GiftCard and Review elements must be Serializable too, or the write throws
 * NotSerializableException.
 */
public class Ad implements Serializable {
    public String adId = "";
    public String adImgUrl = "";
    public String adText = "";
    public String address = "";
    public String bPnts = "";
    public String brand = "";
    public String brandImgUrl = "";
    public int btId;
    public String cPnts = "";
    public String catalogUrl = "";
    public String checkOut = "";
    public String checkOutUrl = "";
    public String dPnts = "";
    /**
     * The lists start empty, never null, so a reader can iterate them at once; rvwsCount is a
     * separate int that this class doesn't keep equal to reviews.size().
     */
    public ArrayList<GiftCard> deals = new ArrayList<>();
    public String dwldPkg = "";
    public String dwldUrl = "";
    public int isDwld;
    public int isSeen;
    public int isUsrDwld;
    public String lat = "";
    public String lng = "";
    public String phoneNum = "";
    public String rating = "";
    public ArrayList<Review> reviews = new ArrayList<>();
    public int rvwsCount;
    public String sPnts = "";
    public String shopUrl = "";
    public String storeId = "";
    public String storeName = "";
    public ArrayList<String> strPics = new ArrayList<>();
    public String title = "";
    public String tnc = "";
    public String types = "";
    public int urlOpenType;
    public int urlPoints;
    public ArrayList<String> usrStrPics = new ArrayList<>();
    public String vPnts = "";
    public int vSecs;
    public String vdPnts = "";
    public String wPnts = "";
}
