/*
 * On click, reads the string stored under key "I" in the activity's default shared preferences
 * into a local variable, with an empty string when the key is absent.
 */
package app.listeners;

import android.preference.PreferenceManager;
import android.view.View;

import com.obdarix.sandy.samples.ProductDeliveryAddressActivity;

public class PreferenceReadListener implements View.OnClickListener{
    public final ProductDeliveryAddressActivity activity;

    public PreferenceReadListener(ProductDeliveryAddressActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        String cardnumber = PreferenceManager
                .getDefaultSharedPreferences(activity)
                .getString("I", "");
    }
}
