/*
 * Turns the reply's ResultType into either a filled phoneNumbers object or a message string, all
 * inside the constructor. The getters only report which of the two fields got set.
 */
package app.api.response;

import java.io.InputStream;

import app.model.BrandItem;
import app.model.ContactInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a ContactInfo holding a Msg text and a list of phone numbers. Each number is wrapped in a
 * BrandItem with only phoneNumber set.
 */
public class PhoneNumbersResponseParser extends ResponseParser {

    public String message=null;
    public ContactInfo phoneNumbers=null;
    public PhoneNumbersResponseParser(InputStream inputStream) {

        String response=readStream(inputStream);
        try {

            JSONObject jsonObject=new JSONObject(response);
            if(jsonObject.getString("ResultType").startsWith("$200")){

                JSONObject jsonObject1=new JSONObject(jsonObject.getString("Response"));
                // Created only after Response parses as an object. A Msg or Nums problem
                // afterwards leaves it non-null, holding just the numbers read so far, and
                // getResultCode still returns 1.
                phoneNumbers=new ContactInfo();
                phoneNumbers.text=jsonObject1.getString("Msg");
                JSONArray jsonArray=jsonObject1.getJSONArray("Nums");
                for(int i=0;i<jsonArray.length();i++){

                    JSONObject jsonObject2=jsonArray.getJSONObject(i);
                    BrandItem brandItem=new BrandItem();
                    brandItem.phoneNumber=jsonObject2.getString("PhNum");
                    phoneNumbers.phones.add(brandItem);

                }

            } else if(jsonObject.getString("ResultType").startsWith("$100")) {
                message=jsonObject.getString("ResultType");
                // Keeps the text after the first hyphen, or the whole ResultType when there is
                // none.
                message=message.substring(message.indexOf("-")+1);

            } else if(jsonObject.getString("ResultType").startsWith("$300")){
                message=jsonObject.getString("ResultType");
                message=message.substring(message.indexOf("-")+1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public Object getResult() {
        // Falls back to message, so callers must check getResultCode before casting the result to
        // ContactInfo.
        if(phoneNumbers!=null){
            return phoneNumbers;
        }
        return message;
    }

    @Override
    public Object getResultType() {
        return message;
    }

    @Override
    public int getResultCode() {
        if(phoneNumbers!=null){
            return 1;
        }
        return 0;
    }
}
