/*
 * Parses a restaurant menu from a JSON string that is itself the restaurant object, with no
 * ResultType envelope. It walks three nested arrays: MenuOne into sections, MenuTwo into
 * subsections, and MenuThree into CartItem entries. Each finished section is added to both menus
 * and restaurant.sections, so the two lists hold the same Section3 instances. A JSONException sets
 * failed, which getResultCode reports, but restaurant keeps whatever was parsed before the error.
 */
package app.api.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.CartItem;
import app.model.Detail;
import app.model.Section3;
import app.model.SubSection;

public class MenuJsonResponse  extends ResponseParser{
	public ArrayList<Section3> menus = new ArrayList<Section3>();
	public Detail restaurant;
	public String message;
	/**
	 * Set only in the catch. getResult does not check it and still returns the partial restaurant.
	 */
	private boolean failed = false;
	
	public MenuJsonResponse(String input)
	{
		try{
			
			restaurant = new Detail();
			new ArrayList<Section3>();
	    	JSONObject resObj = new JSONObject(input);
	    	restaurant.restaurantId = resObj.getString("ResturantId");
	    	restaurant.restaurantName = resObj.getString("ResturantName");
	    	restaurant.canOrder = resObj.getString("CanOrder");
			JSONArray menuLevel1 = resObj.getJSONArray("MenuOne");
			for(int i=0; i<menuLevel1.length(); i++)
			{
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
						// Items start with quantity 0, since they are read from the menu and not
						// from a cart.
						item.quantity = 0;
						// VideoUrl is the only optional item key. The other four keys are
						// required, and a missing one ends the whole parse.
						if(obj.has("VideoUrl")) {
							item.videoUrl = obj.getString("VideoUrl");
						}
						subSection.offers.add(item);
					}
					section.subSections.add(subSection);
				}
				menus.add(section);
				restaurant.sections.add(section);
			}
		}
		catch (JSONException e) {
			failed = true;
			e.printStackTrace();
		};
	}
	
	@Override
	public Object getResult() {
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
		// Returns 0 when the JSON could not be parsed.
		if(menus != null && !failed)
			return 1;
		else
			return 0;
	}

}
