/*
 * Reads a menu reply from a stream and builds a Detail with the restaurant's id, name, order flag
 * and menu tree. On a "$200" ResultType, the Response string is parsed as the restaurant object.
 * It is then walked through MenuOne, MenuTwo and MenuThree into Section3, SubSection and CartItem
 * objects. "$100" and "$300" only set message. Each section goes into both menus and
 * restaurant.sections, so the two lists share instances.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.CartItem;
import app.model.Detail;
import app.model.Section3;
import app.model.SubSection;

public class MenuResponse extends ResponseParser{

	public ArrayList<Section3> menus = new ArrayList<Section3>();
	/**
	 * Null unless the reply was "$200" and parsed without error.
	 */
	public Detail restaurant;
	public String message;
	
	public MenuResponse(InputStream is)
	{
		String input = super.readStream(is);
		
		try{
			JSONObject obj1 = new JSONObject(input);
			// The restaurant data sits in Response as a string, so it is parsed again as a
			// JSONObject.
			if(obj1.getString("ResultType").startsWith("$200")) {
				restaurant = new Detail();
				new ArrayList<Section3>();
		    	String response = obj1.getString("Response");
		    	JSONObject resObj = new JSONObject(response);
		    	restaurant.restaurantId = resObj.getString("ResturantId");
		    	restaurant.restaurantName = resObj.getString("ResturantName");
		    	restaurant.canOrder = resObj.getString("CanOrder");
				JSONArray menuLevel1 = resObj.getJSONArray("MenuOne");
				for(int i=0; i<menuLevel1.length(); i++){
					Section3 section = new Section3();
					JSONObject s = menuLevel1.getJSONObject(i);
					s.getString("MenuL1Id");
					section.name = s.getString("MenuL1Name");
					JSONArray menuLevel2 = s.getJSONArray("MenuTwo");
					for(int j=0; j<menuLevel2.length(); j++)
					{
						SubSection subSection = new SubSection();
						JSONObject ss = menuLevel2.getJSONObject(j);
						ss.getString("MenuL2Id");
						subSection.name = ss.getString("MenuL2Name");
						JSONArray menuLevel3 = ss.getJSONArray("MenuThree");
						for(int k=0; k<menuLevel3.length(); k++)
						{
							CartItem item = new CartItem();
							JSONObject obj = menuLevel3.getJSONObject(k);
							item.itemId = obj.getString("MenuL3Id");
							item.name = obj.getString("MenuL3Name");
							item.price = obj.getString("Price");
							item.imageUrl = obj.getString("MenuL3ImgUrl");
							 
							// New items carry quantity 0.
							item.quantity = 0;
							
							// VideoUrl is the only optional item key. The other four are required.
							if(obj.has("VideoUrl")) {
								item.videoUrl = obj.getString("VideoUrl");
							}
							subSection.offers.add(item);
						}
						section.subSections.add(subSection);
					}
					// A section is added only after all its subsections parse. A later failure
					// discards restaurant.
					menus.add(section);
					restaurant.sections.add(section);
				}
			}
			else 
				if(obj1.getString("ResultType").startsWith("$100")) {
					message = obj1.getString("ResultType");
					// Keeps the text after the first dash. With no dash, indexOf returns -1, so
					// the whole ResultType is kept.
					message = message.substring(message.indexOf("-")+1);
				}
				else 
					if(obj1.getString("ResultType").startsWith("$300")) {
						message = obj1.getString("ResultType");
						message = message.substring(message.indexOf("-")+1);
					}
		}
		catch (JSONException e) {
			e.printStackTrace();
			// menus is not cleared here, so it can still hold sections added before the failure.
			restaurant = null;
		};
	}
	
	@Override
	public Object getResult() {
		// Null for $100 and $300 replies and after any parse failure, so a non-null result means a
		// full $200 parse.
		if(restaurant != null)
			return restaurant;
		else
			return null;
	}

	@Override
	public Object getResultType() {
		return message;
	}

	@Override
	public int getResultCode() {
		if(menus != null)
			return 1;
		else
			return 0;
	}

}
