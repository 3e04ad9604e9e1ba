/*
 * Parses a bill-history reply from a stream into Promotion objects, one per bill, carrying status,
 * image URL, date and points. A $200 ResultType fills bills, while $100 or $300 stores the text
 * after the first dash in error. Callers read the outcome through the three getters, where
 * getResultCode is 1 only when bills was created.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import app.model.Promotion;
import org.json.JSONArray;
import org.json.JSONObject;

public class BillListResponse extends ResponseParser
{
	public ArrayList<Promotion> bills;
	public String error;
	public JSONObject response;
		
	public BillListResponse(InputStream in)
	{
		String json = readStream(in);
		
		// A null read or a reply of exactly "0" returns before parsing, so every getter then
		// reports no result.
		if(json == null || json.equals("0"))
			return;
		
		try 
		{
			response = new JSONObject(json);
			
			if(response.getString("ResultType").startsWith("$200"))
			{
				bills = new ArrayList<Promotion>();
				
				String result2 = response.getString("Response");
				JSONArray jsonArray = new JSONArray(result2);

				for (int i = 0; i < jsonArray.length(); i++) 
				{
					Promotion bill = new Promotion();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// TransId is required, but its value is not stored.
					jsonObject.getInt("TransId");
					bill.status = jsonObject.getString("BillStatus");
					bill.imageUrl = jsonObject.getString("Image");
					bill.date = jsonObject.getString("Date");
					// Points must be an integer in the JSON, while the other bill fields are kept
					// as strings.
					bill.points = jsonObject.getInt("Points");
					bills.add(bill);
				}
			}
			else if(response.getString("ResultType").startsWith("$100"))
			{	
				error = response.getString("ResultType");
				error = error.substring(error.indexOf("-")+1);
			}
			else if(response.getString("ResultType").startsWith("$300"))
			{
				error = response.getString("ResultType");
				error = error.substring(error.indexOf("-")+1);
			}
			
		} catch (Exception r) 
		{ 
			// Any exception, including one halfway through the loop, is printed, and bills keeps
			// the entries added so far.
			r.printStackTrace(); 
		}
	}
	
	@Override
	public Object getResult() 
	{
		// Returns null rather than the error text when there are no bills, unlike the address and
		// contest parsers.
		return bills != null ? bills : null;
	}

	@Override
	public Object getResultType() 
	{
		return error;
	}

	@Override
	public int getResultCode() 
	{
		return bills != null ? 1 : 0;
	}
}
