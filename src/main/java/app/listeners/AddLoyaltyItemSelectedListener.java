package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.AddLoyaltyActivity;

/**
 * Spinner listener whose callbacks are both empty, so choosing an item changes nothing.
 */
public class AddLoyaltyItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public AddLoyaltyItemSelectedListener(AddLoyaltyActivity addloyaltyactivity) {
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
