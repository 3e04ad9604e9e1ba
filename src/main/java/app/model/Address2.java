/*
 * A serializable address entry: name, contact fields and pincode as text, and an int id that
 * starts at 0.
 */
package app.model;

import java.io.Serializable;

public class Address2 implements Serializable {
    public String address = "";
    public String email = "";
    public int id;
    public String mobileNumber = "";
    public String name = "";
    public String pincode = "";
}
