/*
 * A record that is not Serializable, so it can't go into an Intent extra as one; its String fields
 * start empty and its ints at 0.
 */
package app.model;

public class StoreItem {
    public String address = "";
    public String area = "";
    public String bPoints = "";
    public String brand = "";
    public String brandId = "";
    public String brandImgUrl = "";
    /**
     * The points fields mix types: bPoints, sPoints, vPoints and wPoints are text, while cPoints,
     * dPoints and vdPoints are ints, so callers must parse the text ones before doing sums.
     */
    public int bsnsType;
    public int cPoints;
    public String cusns = "";
    public int dPoints;
    public String id = "";
    public String lat = "";
    public String lng = "";
    public String rating = "";
    public String ratingText = "";
    public String sPoints = "";
    public String storeId = "";
    public String storeImgUrl = "";
    public String storeName = "";
    public String title = "";
    public String types = "";
    public int urlOpenType;
    public int urlPoints;
    public String vPoints = "";
    public int vdPoints;
    public String wPoints = "";
}
