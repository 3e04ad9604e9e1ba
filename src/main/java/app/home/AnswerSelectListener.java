/*
 * Makes the tapped answer the only selected option of the host's current question and records its
 * id as that question's optionId. It then has the host's option adapter redraw the list.
 */
package app.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.obdarix.sandy.R;

import app.model.FeedbackForm;
import app.model.Option;

public class AnswerSelectListener implements AdapterView.OnItemClickListener
{
	public final HomeFragment host;
	public final FeedbackForm listModel;
	
	public AnswerSelectListener(HomeFragment _host, FeedbackForm _model)
	{
		this.host = _host;
		this.listModel = _model;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ImageView radioButton = (ImageView) view.findViewById(R.id.rb_select);
		radioButton.setImageResource(R.mipmap.feedback_check);
		// Tapping an option that is already selected leaves the model untouched. Otherwise all
		// options are cleared first, so exactly one ends up selected.
		if (!listModel.questions.get(host.getQuestionIndex()).options.get(position).selected)
		{
			for (Option list : listModel.questions.get(host.getQuestionIndex()).options)
			{
				list.selected = false;
			}
			listModel.questions.get(host.getQuestionIndex()).options.get(position).selected = true;
			listModel.questions.get(host.getQuestionIndex()).optionId = listModel.questions.get(host.getQuestionIndex()).options.get(position).id;
			host.getOptionAdapter().notifyDataSetChanged();
		}
		
	}
}
