/*
 * Applies a city picked from the city dialog on the account creation screen: the clicked position
 * indexes the activity's city list, whose name fills the city field in white, whose id becomes the
 * selected city id and whose name is passed on through passString, and the dialog is then closed.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.CreateAccountActivity;

public class CreateAccountItemClickListener2 implements AdapterView.OnItemClickListener {
    public final CreateAccountActivity activity;

    public CreateAccountItemClickListener2(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes getCities directly, so the list behind the dialog must be in the same
        // order as that list.
        CreateAccountActivity.getCityText(activity).setText(CreateAccountActivity.getCities(activity).get(position).name);
        TextView cityText = CreateAccountActivity.getCityText(activity);
        cityText.setTextColor(activity.getResources().getColor(R.color.white));
        CreateAccountActivity.setSelectedCityId(activity, CreateAccountActivity.getCities(activity).get(position).id);
        CreateAccountActivity.passString(activity, CreateAccountActivity.getCities(activity).get(position).name);
        // Dismissed last, after every piece of state is set.
        CreateAccountActivity.getCityDialog(activity).dismiss();
    }
}
