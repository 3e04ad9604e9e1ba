/*
 * Builds a list of Contest cards, each with image URLs and winner entries, from a "$200" reply, or
 * stores the server message for "$100" and "$300". All parsing happens in the constructor, and the
 * getters report whichever of cards or message got set.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import app.model.Contest;
import app.model.Schedule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardsResponseParser extends ResponseParser {

   /**
    * Null unless ResultType began with "$200". A card that fails to parse ends the loop but leaves
    * the cards added before it.
    */
   public ArrayList<Contest> cards=null;

    public String message=null;

    public CardsResponseParser(InputStream inputStream) {

        String response=readStream(inputStream);
        try {
            JSONObject jsonObject=new JSONObject(response);
            if(jsonObject.getString("ResultType").startsWith("$200")){
                cards=new ArrayList<Contest>();
                String val=jsonObject.getString("Response");
                JSONArray jsonArray=new JSONArray(val);
                for(int i=0;i<jsonArray.length();i++){
                    Contest card=new Contest();
                    JSONObject jsonObject2=jsonArray.getJSONObject(i);
                    card.id=jsonObject2.getInt("CId");
                    card.description=jsonObject2.getString("CDesc");
                    card.text=jsonObject2.getString("CText");
                    card.icon=jsonObject2.getString("Icon");
                    card.announcement=jsonObject2.getString("AncMsg");
                    // getJSONArray throws when Imgs is missing, so the key is required and the
                    // loop stops at that card; the same holds for WinUsers.
                    JSONArray arrayImages = jsonObject2.getJSONArray("Imgs");
                    if (arrayImages != null) {
                        for (int j = 0; j < arrayImages.length(); j++) {
                            JSONObject jsonObject4 = arrayImages.getJSONObject(j);
                            String imgUrl= jsonObject4.getString("ImgUrl");
                            card.imageUrls.add(imgUrl);
                        }
                    }
                    JSONArray arrayWinners = jsonObject2.getJSONArray("WinUsers");
                    if (arrayWinners != null) {
                        for (int k = 0; k < arrayWinners.length(); k++) {
                            JSONObject jsonObject5 = arrayWinners.getJSONObject(k);
                            // Winners are stored as Schedule objects carrying id, name and item.
                            Schedule winner=new Schedule();
                            winner.id=jsonObject5.getInt("Id");
                            winner.name=jsonObject5.getString("Name");
                            winner.item=jsonObject5.getString("Item");
                            card.winners.add(winner);
                        }
                    }
                    cards.add(card);
                }
            }
            else if(jsonObject.getString("ResultType").startsWith("$100")){
                message=jsonObject.getString("ResultType");
                // Text after the first hyphen, or the whole ResultType if it has none.
                message=message.substring(message.indexOf("-")+1);
            }
            else if(jsonObject.getString("ResultType").startsWith("$300")){
                message=jsonObject.getString("ResultType");
                message=message.substring(message.indexOf("-")+1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public Object getResult() {
        // Returns the card list when present, else the message, which is null after a parse error
        // or an unknown prefix.
        if(cards!=null){
            return cards;
        }else {
            return message;
        }
    }

    @Override
    public Object getResultType() {
       if(message!=null){
           return message;
       }
        return null;
    }

    @Override
    public int getResultCode() {
        // 1 means cards was created, even if only partly filled.
        if(cards!=null){
            return 1;
        }else {
            return 0;
        }
    }
}
