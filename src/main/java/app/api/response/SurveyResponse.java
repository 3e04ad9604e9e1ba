/*
 * Parses a survey, given as a JSON string rather than a stream, into a FeedbackForm of Offer
 * questions, each holding Option answers. There is no ResultType check here, so the string must be
 * the survey object itself. Any JSONException sets survey to null, so the getters report either a
 * fully read survey or nothing.
 */
package app.api.response;

import java.util.ArrayList;

import app.model.FeedbackForm;
import app.model.Offer;
import app.model.Option;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyResponse extends ResponseParser
{
	public FeedbackForm survey;
	
	public SurveyResponse(String result)
	{
		try 
		{
			// survey is assigned before parsing and cleared again if parsing fails, so
			// getResult and getResultCode report failure then.
			survey = new FeedbackForm();
			
			JSONObject jsonObject = new JSONObject(result);
			
			// PId is optional, and without it survey.id keeps whatever FeedbackForm sets by
			// default.
			if(jsonObject.has("PId")) 
				survey.id = jsonObject.getString("PId");
			
			survey.title = jsonObject.getString("Title");
			survey.imageUrl = jsonObject.getString("ImgUrl");
			survey.points = jsonObject.getInt("Points");

			// Questions, and QuesOpt below, are read as text and then parsed again into arrays.
			JSONArray jsonArray = new JSONArray(jsonObject.getString("Questions"));
			
			ArrayList<Offer> questions = new ArrayList<Offer>();
			
			for (int i = 0; i < jsonArray.length(); i++) 
			{
				// jsonObject is reused for each question, so the outer survey object is not
				// referenced after this point.
				jsonObject = jsonArray.getJSONObject(i);
				Offer question = new Offer();
				question.id = jsonObject.getString("QuesId");
				question.text = jsonObject.getString("Question");
				
				JSONArray jsonArray2 = new JSONArray(jsonObject.getString("QuesOpt"));
				
				ArrayList<Option> options = new ArrayList<Option>();
				for (int i2 = 0; i2 < jsonArray2.length(); i2++) 
				{
					JSONObject jsonObject2 = jsonArray2.getJSONObject(i2);
					Option option = new Option();
					option.id = jsonObject2.getString("OptionId");
					option.text = jsonObject2.getString("Option");
					// Every option starts unselected.
					option.selected = false;
					options.add(option);
				}
				
				question.options.addAll(options);
				questions.add(question);
			}
			
			survey.questions.addAll(questions);
		} 
		catch (JSONException e) { e.printStackTrace(); survey = null; }
	}

	@Override
	public Object getResult() {
		return survey != null ? survey : null;
	}

	@Override
	public Object getResultType() {
		// Returns the survey itself or the Boolean false, not an error string.
		return survey != null ? survey : false;
	}

	@Override
	public int getResultCode() {
		return survey != null ? 1 : 0;
	}
}
