package app.model;

import java.io.Serializable;

/**
 * Name and phone fields start as empty strings.
 */
public class Profile implements Serializable {
    public String phone;
    public String firstName;
    public String lastName;

    {
        firstName = "";
        lastName = "";
        phone = "";
    }

}
