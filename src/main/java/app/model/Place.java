/*
 * Map point that holds a LatLng and many string and int attributes, for use as a ClusterItem. Two
 * constructors fill different subsets of the fields, and any field a constructor skips keeps its
 * empty-string or 0 default. Getters expose the fields, many under names that differ from the
 * field they read. Four string getters turn an empty or "0" value into "0".
 */
package app.model;

import app.cluster.ClusterItem;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class Place implements ClusterItem {

    /**
     * Fixed at construction from the lat and lng arguments; getPosition returns this same
     * instance.
     */
    public final LatLng location;
    public String name = "";
    public String code = "";
    public String address = "";
    public String type = "";
    public String description = "";
    public String discountText = "";
    public String mapUrl = "";
    public int rank = 0;
    public int count = 0;
    public int radius = 0;
    public String phone = "";
    public String email = "";
    public String website = "";
    public String hours = "";
    public String logo = "";
    public String city = "";
    public String zip = "";
    public String label = "";
    public String subtitle = "";
    public String image = "";
    public int priority = 0;
    public int capacity = 0;
    public int minAge = 0;
    public int maxAge = 0;
    public String notes = "";

    /**
     * Sets location, name, code, address, type, description, discountText, mapUrl and the contact,
     * hours, logo, city and zip fields; label, subtitle, image, notes and every int field keep
     * their defaults. name and code must be non-null, because new String throws
     * NullPointerException on null.
     */
    public Place(double lat, double lng, String name, String code, String address, int rank, String type, ArrayList<Label> keywords, String description, String discountText, String mapUrl,
                 String phone, String email, String website, String hours, String logo, String city, String extraText, String zip) {
        new ArrayList<>();
        this.location = new LatLng(lat, lng);
        this.name = new String(name);
        this.code = new String(code);
        this.address = address;
        this.type = type;
        this.description = description;
        this.discountText = discountText;
        this.mapUrl = mapUrl;
        this.phone = phone;
        this.email = email;
        this.website = website;
        this.hours = hours;
        this.logo = logo;
        this.city = city;
        this.zip = zip;
    }

    /**
     * Sets every field except description, which stays empty. name and code must be non-null,
     * because new String throws NullPointerException on null.
     */
    public Place(String tag, double lat, double lng, String name, String code, String address, String type, String discountText, String phone, String email, String website,
                 String hours, String logo, String city, String extraText, String zip, String label, String subtitle, String image, int priority, String mapUrl,
                 int rank, int count, int radius, int capacity, int minAge, int maxAge, String notes) {
        new ArrayList<>();
        this.location = new LatLng(lat, lng);
        this.name = new String(name);
        this.code = new String(code);
        this.address = address;
        this.type = type;
        this.discountText = discountText;
        this.phone = phone;
        this.email = email;
        this.website = website;
        this.hours = hours;
        this.logo = logo;
        this.city = city;
        this.zip = zip;
        this.label = label;
        this.subtitle = subtitle;
        this.image = image;
        this.priority = priority;
        this.mapUrl = mapUrl;
        this.rank = rank;
        this.count = count;
        this.radius = radius;
        this.capacity = capacity;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.notes = notes;
    }

    public LatLng getPosition() {
        return location;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public String getCity() {
        return city;
    }

    // The getters below name what the parsers put in each slot: AdsStreamResponse and
    // NearbyStoresResponse pass the brand as zip, the area as city, the distance as type, the
    // rating as logo, the types and cuisines as website and hours, the logo as address and the
    // walk-in, bill, click and scan points as discountText, phone, email and mapUrl.

    public int getId() {
        // Reads capacity, so an instance built with the first constructor returns 0 here.
        return capacity;
    }

    public String getName() {
        // Returns zip rather than the name field, the same value as getZip.
        return zip;
    }

    public String getTitle() {
        // Same value as getLabel.
        return label;
    }

    public String getImageUrl() {
        // Same value as getImage.
        return image;
    }

    public String getLogoUrl() {
        // Returns the address field; getAddress returns code instead.
        return address;
    }

    public String getState() {
        // Returns code, as getCode and getAddress also do.
        return code;
    }

    public String getDistance() {
        // Returns type unchanged; getShortCode cuts the same string to four characters.
        return type;
    }

    public int getType() {
        // Same int as getPriority.
        return priority;
    }

    public String getRating() {
        // Same value as getLogo.
        return logo;
    }

    public String getTypes() {
        return website;
    }

    public String getCuisines() {
        return hours;
    }

    public String getScans() {
        // Returns mapUrl unchanged; getMapUrl turns an empty value into "0".
        return mapUrl;
    }

    public int getCatalogueCount() {
        // The five count getters read count, radius, rank, maxAge and minAge in turn, so renaming
        // or retyping any of those fields changes what these getters report.
        return count;
    }

    public int getVideoCount() {
        return radius;
    }

    public int getDownloadCount() {
        return rank;
    }

    public int getOnlineCount() {
        return maxAge;
    }

    public int getOnlineTotal() {
        return minAge;
    }

    public String getOnlineLabel() {
        return notes;
    }

    public String getImage() {
        return image;
    }

    public String getPhone() {
        // An empty phone becomes "0", and "12" is returned as is; a null phone throws
        // NullPointerException from equalsIgnoreCase.
        return phone.equalsIgnoreCase("") || phone.equalsIgnoreCase("0") ? "0" : phone;
    }

    public String getZip() {
        return zip;
    }

    public int getPriority() {
        return priority;
    }

    public int getCount() {
        return count != 0 ? count : 0;
    }

    public String getEmail() {
        return email.equalsIgnoreCase("") || email.equalsIgnoreCase("0") ? "0" : email;
    }

    public String getHours() {
        return hours;
    }

    public String getShortCode() {
        // Keeps the first four characters when type is longer than three, so "12.5 km" gives
        // "12.5", while "1.2" and "1.25" come back whole; a null type throws NullPointerException.
        return type.length() > 3 ? type.substring(0, 4) : type;
    }

    public int getRank() {
        return rank != 0 ? rank : 0;
    }

    public int getCapacity() {
        return capacity != 0 ? capacity : 0;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        // Returns code, not the address field; use getLogoUrl to read address.
        return code;
    }

    public String getMapUrl() {
        // Same empty-or-"0" to "0" rule as getPhone.
        return mapUrl.equalsIgnoreCase("") || mapUrl.equalsIgnoreCase("0") ? "0" : mapUrl;
    }

    public String getNotes() {
        return notes;
    }

    public String getWebsite() {
        return website;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getRadius() {
        return radius != 0 ? radius : 0;
    }

    public String getDiscountText() {
        // Same empty-or-"0" to "0" rule as getPhone.
        return discountText.equalsIgnoreCase("") || discountText.equalsIgnoreCase("0") ? "0" : discountText;
    }
}
