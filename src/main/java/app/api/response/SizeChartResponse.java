/*
 * Parses a size-chart reply from a stream into a Listing, made of its SizeChart text plus three
 * lists, List1 to List3. Each list entry becomes a BrandItem, with Id as id and Value as
 * brandName. A "$200" ResultType fills sizeChart, and "$100" and "$300" keep the text after the
 * first dash in message. A null or "0" body is ignored, which leaves both fields null.
 */
package app.api.response;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.BrandItem;
import app.model.Listing;

public class SizeChartResponse extends ResponseParser {
	public String message;
	public Listing sizeChart;
	public JSONObject json;

	public SizeChartResponse(InputStream is) 
	{
		String input = super.readStream(is);
		
		try {

			if(input != null && !"0".equals(input)) 
			{
				json = new JSONObject(input);
				if(json.getString("ResultType").startsWith("$200")) 
				{
					// sizeChart is set before its fields are read, and the catch does not clear
					// it. A failure part way through therefore leaves a partial Listing and a
					// result code of 1.
					sizeChart = new Listing();
					JSONObject scObj = new JSONObject(json.getString("Response"));
					sizeChart.sizeChart = scObj.getString("SizeChart");
					
					// The three lists are read in order, so a bad entry in one list stops all
					// later entries and lists.
					JSONArray l1 = scObj.getJSONArray("List1");
					for(int x=0; x < l1.length(); x++)
					{
						BrandItem b = new BrandItem();
						JSONObject o = l1.getJSONObject(x);
						b.id = o.getString("Id");
						b.brandName = o.getString("Value");
						sizeChart.list1.add(b);
					}
					JSONArray l2 = scObj.getJSONArray("List2");
					for(int x=0; x < l2.length(); x++)
					{
						BrandItem b = new BrandItem();
						JSONObject o = l2.getJSONObject(x);
						b.id = o.getString("Id");
						b.brandName = o.getString("Value");
						sizeChart.list2.add(b);
					}
					JSONArray l3 = scObj.getJSONArray("List3");
					for(int x=0; x < l3.length(); x++)
					{
						BrandItem b = new BrandItem();
						JSONObject o = l3.getJSONObject(x);
						b.id = o.getString("Id");
						b.brandName = o.getString("Value");
						sizeChart.list3.add(b);
					}
				}
				else 
					if(json.getString("ResultType").startsWith("$100")) 
					{
						message = json.getString("ResultType");
						message = message.substring(message.indexOf("-")+1);
					}
					else 
						if(json.getString("ResultType").startsWith("$300")) 
						{
							message = json.getString("ResultType");
							message = message.substring(message.indexOf("-")+1);
						}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object getResult() {
		if(sizeChart != null)
			return sizeChart;
		else
			return null;
	}

	@Override
	public Object getResultType() {
		return message;
	}

	@Override
	public int getResultCode() {
		// Returns 1 whenever a $200 reply was seen, even if its lists were left incomplete.
		if(sizeChart != null)
			return 1;
		else
			return 0;
	}

}
