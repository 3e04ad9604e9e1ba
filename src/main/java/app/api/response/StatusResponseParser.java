/*
 * Parses a "$200" reply into a list of Credential entries, each a status text with its date, or
 * stores the server message for "$100" and "$300".
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import app.model.Credential;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponseParser extends ResponseParser {

    public String message;
    /**
     * Null unless ResultType began with "$200". An entry missing Status or Date ends the loop,
     * leaving the entries added before it.
     */
    public ArrayList<Credential> statuses;

    public StatusResponseParser(InputStream inputStream) {

        String response=readStream(inputStream);
        JSONObject jsonObject;
        try {

            jsonObject=new JSONObject(response);
            if (jsonObject.getString("ResultType").startsWith(
                    "$200")) {
               statuses=new ArrayList<>();

                String s=jsonObject.getString("Response");

                JSONArray jsonArray=new JSONArray(s);
                for(int i=0;i<jsonArray.length();i++){

                    JSONObject jsonObject1=jsonArray.getJSONObject(i);
                    Credential credential=new Credential();
                    credential.status=jsonObject1.getString("Status");
                    credential.date=jsonObject1.getString("Date");
                    statuses.add(credential);

                }


            } else if (jsonObject.getString("ResultType")
                    .startsWith("$100")) {
              message = jsonObject.getString("ResultType");
                // Text after the first hyphen, e.g. "$100-Not found" gives "Not found"; without a
                // hyphen the full ResultType is kept.
                message = message.substring(message.indexOf("-") + 1);

            } else if (jsonObject.getString("ResultType")
                    .startsWith("$300")) {
                message = jsonObject.getString("ResultType");
                message = message.substring(message.indexOf("-") + 1);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public Object getResult() {
        // Returns the list, or else the message, which may itself be null.
        if(statuses!=null) {
            return statuses;
        }else {
            return message;
        }
    }

    @Override
    public Object getResultType() {
        if(message!=null) {
            return message;
        }else {
            return null;
        }
    }

    @Override
    public int getResultCode() {
        // 1 whenever the list was created, even if a later entry failed.
        if(statuses!=null){
            return 1;
        }else {
            return 0;
        }
    }
}
