/*
 * Holds a postal code, two address lines and three more strings, each starting as an empty string.
 */
package app.model;

public class Address {
    public String postalCode;
    public String line1;
    public String line2;
    public String accCode = "";
    public String key = "";
    public String oId = "";

    {
        line1 = "";
        line2 = "";
        postalCode = "";
    }

}
