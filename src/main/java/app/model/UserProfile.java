/*
 * A user record, not Serializable, holding names, ids and contact fields as text, and points and
 * resendSecs as ints that start at 0.
 */
package app.model;

public class UserProfile {
    public String ageGroup = "";
    public String ageGroupId = "";
    public String cityId = "";
    public String deviceKey = "";
    /**
     * email and emailId are separate fields that nothing here keeps in step.
     */
    public String email = "";
    public String emailId = "";
    public String facebookId = "";
    public String firstName = "";
    public String gender = "";
    public String genderId = "";
    public String lastName = "";
    public String memberId = "";
    public String phoneNumber = "";
    public int points;
    public int resendSecs;
    public String sandyId = "";
    public String smFbId = "";
    public String userId = "";
    public String whamRegPoints = "";
}
