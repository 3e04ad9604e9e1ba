/*
 * Parses a server reply holding one achievements record into an Achievements object, or into a
 * message for error results. The constructor reads the whole stream through readStream, checks the
 * prefix of ResultType, and fills either achievements or message. getResult, getResultType and
 * getResultCode only report those fields, so the constructor must finish before they mean
 * anything.
 */
package app.api.response;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Achievements;

public class AchievementsResponse extends ResponseParser {

	/**
	 * Set only for $100 and $300 results. It stays null on success or after a parse error.
	 */
	public String message;
	public Achievements achievements;

	public AchievementsResponse (InputStream stream) {
		String response = readStream(stream);
        try {
        	JSONObject json = new JSONObject(response);
    		if(json.getString("ResultType").startsWith("$200")) {
    			
    			// Response holds JSON text, not a nested object, so it is parsed a second time
    			// into its own JSONObject.
    			response = json.getString("Response");
                JSONObject jResponse = new JSONObject(response);

                // Every key read below is required. A missing one throws into the catch, which
                // drops this partly filled object.
                achievements = new Achievements();
                achievements.isSeen = jResponse.getString("IsSeen");
                achievements.points = jResponse.getInt("Points");
                achievements.isGCSeen = jResponse.getString("IsGCSeen");
                achievements.isBillSeen = jResponse.getString("IsBillSeen");
                achievements.isWSeen = jResponse.getString("IsWSeen");
                achievements.isScanSeen = jResponse.getString("IsScanSeen");
                achievements.isDealSeen = jResponse.getString("IsDealSeen");
                achievements.isLytSeen = jResponse.getString("IsLytSeen");
                achievements.isGenSeen = jResponse.getString("IsGenSeen");
                
                achievements.gcImgUrl = jResponse.getString("GCImgUrl");
                achievements.billImgUrl = jResponse.getString("BillImgUrl");
                achievements.wImgUrl = jResponse.getString("WImgUrl");
                achievements.scanImgUrl = jResponse.getString("ScanImgUrl");
                achievements.lytImgUrl = jResponse.getString("LytImgUrl");
                achievements.genInfoUrl = jResponse.getString("GenInfoUrl");
                achievements.dealImgUrl = jResponse.getString("DealImgUrl");
                achievements.videoUrl = jResponse.getString("VideoUrl");
                

    		} else if(json.getString("ResultType").startsWith("$100")) {
    			
    			// Keeps the text after the first hyphen, e.g. "$100-No data" gives "No data". With
    			// no hyphen, indexOf is -1 and the whole string is kept.
    			this.message = json.getString("ResultType");
    			int n = this.message.indexOf("-");
    			this.message = this.message.substring(n+1);
    			
    		} else if(json.getString("ResultType").startsWith("$300")) {
    			
    			this.message = json.getString("ResultType");
    			int n = this.message.indexOf("-");
    			this.message = this.message.substring(n+1);
    		}
        } catch (JSONException e) {
        	e.printStackTrace();
        	achievements = null;
        }
	}

	@Override
	public Object getResult() {
		if(achievements != null) {
			return achievements;
		} else {
			return null;
		}
	}

	@Override
	public Object getResultType() {
		return this.message;
	}

	@Override
	public int getResultCode() {
		// Returns 1 only when the success branch ran to its end. Error results and parse failures
		// both give 0.
		if(achievements != null) {
			return 1;
		} else {
			return 0;
		}
	}
}
