/*
 * Serializable contact record of eight strings, each starting as an empty string, so a freshly
 * built instance holds no null field.
 */
package app.model;

import java.io.Serializable;

public class Contact implements Serializable {
    public String name;
    public String address;
    public String phone;
    public String email;
    public String date = "";
    public String imgUrl = "";
    public String status = "";
    public String value = "";

    {
        name = "";
        phone = "";
        email = "";
        address = "";
    }

}
