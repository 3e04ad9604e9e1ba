package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The customer care reply: a message text and the phone numbers to call, each a BrandItem with
 * only phoneNumber set.
 */
public class ContactInfo implements Serializable {
    public String text = "";
    public ArrayList<BrandItem> phones = new ArrayList<>();
}
