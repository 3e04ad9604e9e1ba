/*
 * Reads a city list reply from a stream into a Catalog of Badge entries (CityId, CityName),
 * treating a ResultType starting with "$500" as success. For "$500", resultType keeps the full
 * ResultType while cityList.resultMessage gets the text after the first "-". For "$100" and
 * "$300", resultType holds just that trailing text. Only JSONException is caught and printed.
 */
package app.api.response;

import java.io.InputStream;

import app.model.Badge;
import app.model.Catalog;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListResponse extends ResponseParser {
    public Catalog cityList;
    public String resultType;

    public CityListResponse(InputStream stream){
        // Starts as "" so getResultType returns "" rather than null for unknown result types or a
        // failed parse.
        this.resultType = "";
        String JsonString = readStream(stream);

        try {
            JSONObject tempList = new JSONObject(JsonString);
            if(tempList.getString("ResultType").startsWith("$500")) {
                // Created before the cities are read, so a JSONException partway through leaves a
                // partial catalog for which getResultCode still returns 1.
                cityList = new Catalog();

                JSONObject resp = new JSONObject(tempList.getString("Response"));
                resp.getInt("PrevCityId");
                resp.getInt("CurrCityId");
                resultType = tempList.getString("ResultType");

                cityList.resultMessage = resultType.substring(resultType.indexOf("-") + 1);

                JSONArray cities = resp.getJSONArray("Cities");
                for(int i = 0; i < cities.length(); i++) {
                    JSONObject city = cities.getJSONObject(i);
                    Badge cityObj = new Badge();
                    cityObj.id = city.getInt("CityId");
                    cityObj.name = city.getString("CityName");

                    cityList.items.add(cityObj);
                }
            }
            else if(tempList.getString("ResultType").startsWith("$100")) {
                resultType = tempList.getString("ResultType");
                resultType = resultType.substring(resultType.indexOf("-") + 1);
            }
            else if(tempList.getString("ResultType").startsWith("$300")) {
                resultType = tempList.getString("ResultType");
                resultType = resultType.substring(resultType.indexOf("-") + 1);
            }
        }
        catch(JSONException ex) {ex.printStackTrace();}
    }

    @Override
    public Object getResult() {
        return cityList;
    }

    @Override
    public Object getResultType() { return resultType; }

    @Override
    public int getResultCode() {
        // 1 whenever a "$500" reply created the catalog, even if it is empty or was cut short.
        if(cityList != null) {
            return 1;
        }
        else return 0;
    }
}
