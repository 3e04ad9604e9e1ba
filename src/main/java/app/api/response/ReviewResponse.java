/*
 * Parses a JSON reply whose "ResultType" prefix decides the outcome: "$200" fills reviews from the
 * array held as a string under "Response", while "$100" and "$300" keep the text after the first
 * hyphen in message. A JSONException is printed and ends parsing, so reviews may be left partly
 * filled. The getters then report the list, a code of 1 or 0 depending on whether reviews was
 * created, and message.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import app.model.Review;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewResponse extends ResponseParser {
	
	public String message;
	public ArrayList<Review> reviews;
	
	public ReviewResponse(InputStream inputStream) {
		String in = readStream(inputStream);
		
		JSONObject jObj = null;
		try {
			jObj = new JSONObject(in);
			if (jObj.getString("ResultType").startsWith("$200")) {
				reviews = new ArrayList<Review>();
				String response = jObj.getString("Response");
				// "Response" holds the array as a JSON string, so it is parsed a second time.
				JSONArray jArray = new JSONArray(response);
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					Review review = new Review();
					review.id = jsonObject.getInt("Id");
					// Read but not stored, so a missing key still throws and stops the loop.
					jsonObject.getString("LastId");
					review.userName = jsonObject.getString("UserName");
					jsonObject.getString("UserImgUrl");
					review.date = jsonObject.getString("Date");
					review.rating = jsonObject.getString("Rating");
					review.comment = jsonObject.getString("Comment");
					reviews.add(review);
				}
			} else if (jObj.getString("ResultType").startsWith("$100")) {
				message = jObj.getString("ResultType");
				// With no hyphen, indexOf gives -1 and substring(0) keeps the whole code;
				// "$300-text" gives "text".
				message = message.substring(message.indexOf("-") + 1);
			} else if (jObj.getString("ResultType").startsWith("$300")) {
				message = jObj.getString("ResultType");
				message = message.substring(message.indexOf("-") + 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object getResult() {
		if(reviews != null){
		return reviews;
		}
		return null;
	}

	@Override
	public int getResultCode() {
		// Returns 1 whenever the "$200" branch ran, even if the array was empty.
		if(reviews != null){
		return 1;
		}
		return 0;
	}

	@Override
	public Object getResultType() {
		return message;
	}
}
