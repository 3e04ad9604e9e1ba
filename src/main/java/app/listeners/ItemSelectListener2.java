/*
 * Handles taps on the options of the current feedback question, whose index comes from the owner
 * activity, so that the options behave as a single choice.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import app.model.FeedbackForm;
import app.model.Option;
import com.obdarix.sandy.R;

import java.util.Iterator;

public class ItemSelectListener2 implements AdapterView.OnItemClickListener {

    public final BaseActivity owner;
    public final FeedbackForm model;

    public ItemSelectListener2(BaseActivity owner,FeedbackForm model) {

        this.owner = owner;
        this.model    = model;
    }

    // Single choice: clear every option, then store the tapped one as the answer.
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        ((ImageView)(view.findViewById(R.id.rb_select))).setImageResource(R.mipmap.feedback_check);

            // A tap on an option that is already selected changes nothing and does not refresh the
            // list.
            if (!model.questions.get(BaseActivity.getFeedbackIndex(owner)).options.get(i).selected) {

                Iterator<Option> iterator=model.questions.get(BaseActivity.getFeedbackIndex(owner)).options.iterator();

                while(iterator.hasNext())
                {
                    iterator.next().selected=false;
                }

                model.questions.get(BaseActivity.getFeedbackIndex(owner)).options.get(i).selected=true;
                // optionId mirrors the selected flag, so both must be set together here.
                model.questions.get(BaseActivity.getFeedbackIndex(owner)).optionId=model.questions.get(BaseActivity.getFeedbackIndex(owner)).options.get(i).id;

                // notifyDataSetChanged makes the list redraw its rows so they reflect the cleared
                // flags.
                BaseActivity.getFeedbackAdapter(owner).notifyDataSetChanged();
            }
    }
}
