/*
 * A serializable brand entry whose String fields all start empty and whose ints, selected,
 * showLoyaltyForm and userLoyaltyId, start at 0.
 */
package app.model;

import java.io.Serializable;

public class BrandItem implements Serializable {
    public String brandId = "";
    public String brandName = "";
    public String id = "";
    public String imageUrl = "";
    public String logo = "";
    public String loyaltyCode = "";
    public String name = "";
    public String phoneNumber = "";
    public String privacyPolicy = "";
    public String profileName = "";
    /**
     * selected is an int, not a boolean; the class gives its values no meaning of its own.
     */
    public int selected;
    public int showLoyaltyForm;
    public String storeId = "";
    public String title = "";
    public String tnc = "";
    public int userLoyaltyId;
    public String value = "";
    public String vendorId = "";
}
