/*
 * Flattens a "$200" reply string into one list of Badge entries (Id, Name), gathered in array
 * order from the Packages array of every element of Response. Null data skips parsing. Any
 * exception is printed and leaves packages holding the entries added before it, or null if it came
 * earlier.
 */
package app.api.response;

import java.util.ArrayList;

import app.model.Badge;
import org.json.JSONArray;
import org.json.JSONObject;

public class PackageListResponse extends StringResponse2 {
    public JSONObject json;
    public ArrayList<Badge> packages;

    public PackageListResponse(String data) {
        super(data);
        // Only null is skipped; "0" reaches the parser, which rejects it as not a JSON object,
        // leaving both fields null.
        if(data != null) {
            try {
                this.json = new JSONObject(data);

                if(this.json.getString("ResultType").startsWith("$200")) {
                    packages = new ArrayList<Badge>();

                    String resp = this.json.getString("Response");
                    JSONArray arrayResponse = new JSONArray(resp);
                    for(int i = 0; i < arrayResponse.length(); i++) {
                        JSONObject o = arrayResponse.getJSONObject(i);
                        // Packages is required in each element; its absence throws and ends the
                        // flattening.
                        JSONArray jPackages = o.getJSONArray("Packages");

                        for(int j = 0; j < jPackages.length(); j++) {
                            JSONObject oPackage = jPackages.getJSONObject(j);
                            Badge biz = new Badge();

                            biz.id = oPackage.getInt("Id");
                            biz.name = oPackage.getString("Name");

                            packages.add(biz);
                        }
                    }
                }
                else if(json.getString("ResultType").startsWith("$100")) {
                }
                else if(json.getString("ResultType").startsWith("$300")) {
                }
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
