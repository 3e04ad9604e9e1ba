/*
 * Serializable holder of a username, password, date and status, each starting as an empty string.
 */
package app.model;

import java.io.Serializable;

public class Credential implements Serializable {
    public String password;
    public String username;
    public String date = "";
    public String status = "";

    {
        username = "";
        password = "";
    }

}
