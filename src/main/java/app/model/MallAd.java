/*
 * A serializable ad record in which every String starts empty and the ints adId, points and
 * storeId start at 0.
 */
package app.model;

import java.io.Serializable;

public class MallAd implements Serializable {
    public int adId;
    public String adText = "";
    public String address = "";
    /**
     * Pairs such as catalogUrl and catalogueUrl, or imageUrl and imgUrl, are separate fields;
     * nothing here copies one into the other, so a reader gets only what was set on that exact
     * field.
     */
    public String catalogUrl = "";
    public String catalogueUrl = "";
    public String contactInfo = "";
    public String description = "";
    public String endDate = "";
    public String extra = "";
    public String id = "";
    public String imageUrl = "";
    public String imgUrl = "";
    public String lat = "";
    public String latitudeText = "";
    public String longitude = "";
    public String longitudeText = "";
    public int points;
    public String smallIconUrl = "";
    public String startDate = "";
    public String status = "";
    public String storeAddress = "";
    public int storeId;
    public String storeImgUrl = "";
    public String storeName = "";
    public String storeShoppingUrl = "";
    public String title = "";
    public String tnc = "";
    public String tncHtml = "";
    public String validFrom = "";
    public String validTo = "";
}
