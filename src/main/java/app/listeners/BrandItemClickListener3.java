/*
 * Item click handler for the how-to-use screen that opens the loyalty brand home page with the
 * activity's offer and the gift card at the tapped row.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.EnamorHowToUseActivity;
import com.obdarix.sandy.samples.EnamorLoyaltyBrandHomePageActivity;

public class BrandItemClickListener3 implements AdapterView.OnItemClickListener {

    public final EnamorHowToUseActivity activity;

    public BrandItemClickListener3(EnamorHowToUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i=new Intent(this.activity,EnamorLoyaltyBrandHomePageActivity.class);
        // CLEAR_TOP removes any activities that sit above an existing brand home page in the task.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("object", EnamorHowToUseActivity.getOffer(this.activity));
        // The position indexes the offer's giftCards list, so that list must line up with the rows
        // shown.
        i.putExtra("selobj", EnamorHowToUseActivity.getOffer(this.activity).giftCards.get(position));
        this.activity.startActivity(i);
    }
}
