/*
 * Fills the spinner selection callback with empty bodies, so selecting an item or clearing the
 * selection changes nothing, and the constructor does not keep its argument.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.AddLoyaltyActivity;

public class AddLoyaltyItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public AddLoyaltyItemSelectedListener(AddLoyaltyActivity addLoyaltyActivity) {
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }
}
