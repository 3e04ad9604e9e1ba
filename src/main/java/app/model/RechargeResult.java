/*
 * A serializable record of five text fields, each starting empty.
 */
package app.model;

import java.io.Serializable;

public class RechargeResult implements Serializable {
    public String amount = "";
    public String clientId = "";
    public String mobile = "";
    public String operator = "";
    public String status = "";
}
