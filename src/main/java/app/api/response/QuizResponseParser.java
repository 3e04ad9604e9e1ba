/*
 * Builds a FeedbackForm quiz of questions and their options from a "$200" reply. Response,
 * Questions and each QuesOpt are all JSON held as strings, so each is parsed again before use. A
 * "$100" or "$300" reply replaces message with the server text, and any JSONException clears quiz.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import app.model.FeedbackForm;
import app.model.Offer;
import app.model.Option;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizResponseParser extends ResponseParser {

    public FeedbackForm quiz=null;
    public String message=null;
    public QuizResponseParser(InputStream inputStream) {

       // message first holds the raw reply body. It is overwritten only on "$100" or "$300", so
       // after a success or a parse error getResultType returns the whole body.
       message= readStream(inputStream);

        try {
            JSONObject jsonObject= new JSONObject(message);
            if(jsonObject.getString("ResultType").startsWith("$200")){
                quiz=new FeedbackForm();
                JSONObject response=new JSONObject(jsonObject.getString("Response"));
                // PId is optional; Title, ImgUrl and Points are required.
                if(response.has("PId")){
                    quiz.id=response.getString("PId");
                }

                quiz.title=response.getString("Title");
                quiz.imageUrl=response.getString("ImgUrl");
                quiz.points=response.getInt("Points");

                JSONArray questions=new JSONArray(response.getString("Questions"));
                ArrayList<Offer> questionsList=new ArrayList<>();

                for(int i=0;i<questions.length();i++){

                Offer question=new Offer();
                    JSONObject jsonObject1= questions.getJSONObject(i);
                    question.id=jsonObject1.getString("QuesId");
                    question.text=jsonObject1.getString("Question");
                    // QuesOpt holds a JSON array as text, so it is parsed separately for each
                    // question.
                    JSONArray options=new JSONArray(jsonObject1.getString("QuesOpt"));
                    ArrayList<Option> optionsList=new ArrayList<>();

                    for (int j=0;j<options.length();j++){
                        Option option= new Option();
                        JSONObject jsonObject2=options.getJSONObject(j);
                        option.id=jsonObject2.getString("OptionId");
                        option.text=jsonObject2.getString("Option");
                        // Every option starts unselected.
                        option.selected=false;
                        optionsList.add(option);
                    }
                    question.options.addAll(optionsList);
                    questionsList.add(question);
                }
                // Questions are added only after all of them parse. If one fails, the catch below
                // clears quiz, and getResultCode returns 0.
                quiz.questions.addAll(questionsList);

            }else if(jsonObject.getString("ResultType").startsWith("$100")){
                message=jsonObject.getString("ResultType");
                message=message.substring(message.indexOf("-")+1);
            }else if(jsonObject.getString("ResultType").startsWith("$300")) {
                message=jsonObject.getString("ResultType");
                message=message.substring(message.indexOf("-")+1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            quiz = null;
        }

    }

    @Override
    public Object getResult() {
        if(quiz!=null){
            return quiz;
        }
        return null;
    }

    @Override
    public Object getResultType() {
        if(message!=null){
            return message;
        }
        // Returns Boolean false, not a string, and only when message is null, which can happen
        // only if readStream yielded null.
        return false;
    }

    @Override
    public int getResultCode() {
        // 1 only when the whole quiz, questions included, parsed without error.
        if(quiz!=null){
            return 1;
        }
        return 0;
    }
}
