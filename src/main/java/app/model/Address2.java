package app.model;

import java.io.Serializable;

public class Address2 implements Serializable {
    public String address = "";
    public String addressLine = "";
    public String city = "";
    public String contactDetail = "";
    public String email = "";
    public int id;
    public String line1 = "";
    public String line2 = "";
    public String mobileNumber = "";
    public String name = "";
    public String phone = "";
    public String pincode = "";
    public String zipCode = "";
}
