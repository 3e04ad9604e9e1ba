/*
 * Advances the feedback questionnaire when at least one option of the current question is
 * selected. After the last question it resets the index to 0 and replaces the question views with
 * the finish layout. Otherwise it moves to the next question, builds a new FeedbackOptionsAdapter
 * for its options and shows its numbered text.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.listeners.BaseActivity;
import app.listing.FeedbackOptionsAdapter;
import app.model.FeedbackForm;
import app.analytics.UiHelper;

public class NextQuestionClickListener implements View.OnClickListener
{
	public final HomeFragment host;
	public final FeedbackForm model;
	public final TextView questionText;
	public final ListView answerList;
	public final LinearLayout resultLayout;
	public final LinearLayout finishLayout;
	
	public NextQuestionClickListener(HomeFragment _host, FeedbackForm _model, TextView _questionText, ListView _listView, LinearLayout _result, LinearLayout _finish)
	{
		this.host = _host;
		this.model = _model;
		this.questionText = _questionText;
		this.answerList = _listView;
		this.resultLayout = _result;
		this.finishLayout = _finish;
	}
	
	@Override
	public void onClick(View v)
	{
		// j counts the selected options on the current question. Zero means nothing was chosen,
		// which shows an alert and leaves the index unchanged.
		int j = 0;
		for (int i = 0; i < model.questions.get(host.getQuestionIndex()).options.size(); i++)
		{
			if (model.questions.get(host.getQuestionIndex()).options.get(i).selected)
			{
				j++;
			}
		}
		if (j == 0)
		{
			((BaseActivity) host.getHostActivity()).showAlertDialog(host.getHostActivity(), "Alert!", "Please Select an Answer!", "Ok", "", "");
		}
		else
		{
			// With 5 questions, index 4 is the last one: 4 + 1 == 5, so the finish layout appears.
			if (host.getQuestionIndex() + 1 == model.questions.size())
			{
				host.setQuestionIndex(0);
				questionText.setVisibility(View.GONE);
				answerList.setVisibility(View.GONE);
				resultLayout.setVisibility(View.INVISIBLE);
				finishLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				host.setQuestionIndex(host.getQuestionIndex() + 1);
				answerList.setAdapter(null);
				host.setOptionAdapter(new FeedbackOptionsAdapter(host.getHostActivity(), model.questions.get(host.getQuestionIndex()).options));
				answerList.setAdapter(host.getOptionAdapter());
				// The shown number is the index plus one, so index 1 appears as "2. " in front of
				// the question text.
				UiHelper.setTextFromBuilder(new StringBuilder().append(host.getQuestionIndex() + 1).append(". "), model.questions.get(host.getQuestionIndex()).text, questionText);
			}
		}
	}
}
