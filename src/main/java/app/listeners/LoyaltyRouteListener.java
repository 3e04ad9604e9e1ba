/*
 * Click handler on the add-loyalty alert that closes the dialog, lets the runnable's extra value
 * pick the next screen (brand selection or the form), and then finishes the add-loyalty activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AddLoyaltyActivity;
import com.obdarix.sandy.samples.EnamorFormActivity;
import com.obdarix.sandy.samples.LoyaltySelectBrandActivity;

public class LoyaltyRouteListener implements View.OnClickListener {

    public final AddLoyaltyActivity.AlertRunnable owner;

    public LoyaltyRouteListener(AddLoyaltyActivity.AlertRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed on every route; an extra value that matches neither case,
        // compared ignoring case, just closes the dialog and stays on this screen.
        this.owner.activity.alertDialog.dismiss();
        if(AddLoyaltyActivity.AlertRunnable.getExtraValue(this.owner).equalsIgnoreCase("loyalty"))
        {
            Intent i=new Intent(this.owner.activity,LoyaltySelectBrandActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.owner.activity.startActivity(i);
            this.owner.activity.finish();
        }
        else if(AddLoyaltyActivity.AlertRunnable.getExtraValue(this.owner).equalsIgnoreCase("form"))
        {
            Intent in=new Intent(this.owner.activity,EnamorFormActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The form learns that it was opened from "add" and receives the activity's brand as
            // "object".
            in.putExtra("from", "add");
            in.putExtra("object", AddLoyaltyActivity.getBrand(this.owner.activity));
            this.owner.activity.startActivity(in);
            this.owner.activity.finish();
        }
    }
}
