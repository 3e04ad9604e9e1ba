package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.SelectCityActivity;

import app.analytics.UiHelper;

public class SelectCityItemClickListener implements AdapterView.OnItemClickListener {

    public final SelectCityActivity activity;

    public SelectCityItemClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Applies the tapped city: shows its name in black, passes its id to echoString and
        // stores the name, then closes the picker. Position indexes the activity's city list
        // directly.
        SelectCityActivity.getCityText(activity).setText(SelectCityActivity.getCities(activity).get(position).name);
        UiHelper.setActivityTextColor(activity, R.color.black, SelectCityActivity.getCityText(activity));
        SelectCityActivity.echoString(activity, SelectCityActivity.getCities(activity).get(position).id);
        SelectCityActivity.setName(activity, SelectCityActivity.getCities(activity).get(position).name);
        SelectCityActivity.getCityPicker(activity).dismiss();
    }
}
