/*
 * Serializable profile of six strings (phone, first and last name, major, minor and time), each
 * starting empty.
 */
package app.model;

import java.io.Serializable;

public class Profile implements Serializable {
    public String phone;
    public String firstName;
    public String lastName;
    public String major = "";
    public String minor = "";
    public String time = "";

    {
        firstName = "";
        lastName = "";
        phone = "";
    }

}
