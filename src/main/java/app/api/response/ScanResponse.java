package app.api.response;

import app.listing.ProductParser;
import app.model.GiftCard;
import app.model.Snapshot;
import app.notify.AppGlobals;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * Parses scan JSON response to a {@link Snapshot}
 */

public class ScanResponse extends ResponseParser {
	
	public Snapshot scan;
	public String message;
	
	/**
	 *  Parses the scan result; the scan type selects which parser reads the details.
	 * @param response the response stream.
	 */ 
	public ScanResponse(InputStream response) {
		
		// message first holds the raw body. When parsing fails, or ResultType is none of "$200",
		// "$100" or "$300", getResultType returns that raw body.
		message = readStream(response);
		try {
			JSONObject object = new JSONObject(message);
			if (object.getString("ResultType").startsWith("$200")) {
			
				scan = new Snapshot();
				object = new JSONObject(object.getString("Response"));
				// ScanType picks the parser for "Details": 1 is a product, 2 a deal, 3 a survey
				// and 5 a menu. Any other value leaves scan with only scanType set.
				scan.type = object.getInt("ScanType");
				
				if (scan.type == 1) {
					
					ProductParser parser = new ProductParser(object.getString("Details"));
					scan.offer = parser.product;
					// A product that failed to parse fails the whole scan.
					if (parser.product == null) scan = null;
					
				} else if (scan.type == 3) {
						
					SurveyResponse parser = new SurveyResponse(object.getString("Details"));
					scan.feedbackForm = (parser.survey!=null)?parser.survey:null;
					// A survey that failed to parse fails the whole scan.
					if (parser.survey == null) scan = null;
					
				} else if (scan.type == 2) {
				
					DealDetailResponse dealDetailParser = new DealDetailResponse(object.getString("Details"));
					scan.giftCard = (GiftCard) dealDetailParser.getResult();
					// A deal that failed to parse fails the whole scan.
					if (dealDetailParser.getResultCode() != 1) scan = null;
				
				} else if(scan.type == 5){
					
					MenuJsonResponse jsonParser = new MenuJsonResponse(object.getString("Details"));
					scan.restaurant = (jsonParser.restaurant != null)?jsonParser.restaurant:null;
					// A menu that failed to parse fails the whole scan.
					if (jsonParser.getResultCode() != 1) scan = null;
				}
					
			} else if (object.getString("ResultType").startsWith("$100")) {
				
				message = object.getString("ResultType");
				message = message.substring(message.indexOf("-") + 1);
				AppGlobals.authToken = message;
			
			} else if (object.getString("ResultType").startsWith("$300")) {
				
				message = object.getString("ResultType");
				message = message.substring(message.indexOf("-") + 1);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public Object getResult() {
		return (scan != null)?scan:null;
	}
	
	@Override
	public Object getResultType() {
		return (message != null)?message:null;
	}

	@Override
	public int getResultCode() {
		return (scan != null)?1:0;
	}
}
