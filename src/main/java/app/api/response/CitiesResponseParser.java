/*
 * Reads a "$200" reply into a list of BrandItem entries holding city id and name. Replies with
 * other result types give no cities and no message.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import app.model.BrandItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitiesResponseParser extends ResponseParser{

    public ArrayList<BrandItem> cities;

    public CitiesResponseParser(InputStream inputStream) {

        String response=readStream(inputStream);

        try {
            // Created before parsing, so cities is never null afterwards. getResultCode is always
            // 1, and an empty list stands for any failure or non-"$200" reply.
            cities=new ArrayList<>();
            JSONObject jsonObject=new JSONObject(response);
            if (jsonObject.getString("ResultType").startsWith(
                    "$200")) {

                String s=jsonObject.getString("Response");
                JSONArray jsonArray=new JSONArray(s);
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject2=jsonArray.getJSONObject(i);
                    BrandItem brandItem=new BrandItem();
                    brandItem.id=jsonObject2.getString("CtyId");
                    // Entries are added one by one, so a missing CtyId or CtyName in a later entry
                    // leaves the earlier cities in the list.
                    brandItem.name=jsonObject2.getString("CtyName");
                    cities.add(brandItem);
                }

            } else if (!jsonObject.getString("ResultType")
                    .startsWith("$100")) {
                jsonObject.getString("ResultType").startsWith("$300");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public Object getResult() {
        if(cities!=null){
        return cities;
        }
        return null;
    }

    @Override
    public Object getResultType() {
        // Always null; this parser keeps no server message.
        return null;
    }

    @Override
    public int getResultCode() {
        if(cities!=null){
            return 1;
        }else {
            return 0;
        }
    }
}
