package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.EnamorBrandHomePageActivity;
import com.obdarix.sandy.samples.EnamorFormActivity;
import com.obdarix.sandy.samples.EnamorSplashActivity;

/**
 * Splash alert button handler. It always dismisses the dialog first, then may open the item's
 * screen.
 */
public class SplashDialogClickListener implements View.OnClickListener {
    public final EnamorSplashActivity.AlertTask holder;

    public SplashDialogClickListener(EnamorSplashActivity.AlertTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.alertDialog.dismiss();
        // An empty tag only closes the dialog.
        if(!EnamorSplashActivity.AlertTask.getTag(holder).equalsIgnoreCase("")){
            Intent i1 = null;
            // showLoyaltyForm 0 opens the brand home page, and 1 opens the form in "add" mode. The item
            // is passed under a different extra key in each case.
            if(EnamorSplashActivity.getItem(holder.activity).showLoyaltyForm == 0){
                i1 = new Intent(holder.activity, EnamorBrandHomePageActivity.class);
                i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
                i1.putExtra("itemObj", EnamorSplashActivity.getItem(holder.activity));
            }else if(EnamorSplashActivity.getItem(holder.activity).showLoyaltyForm == 1){
                i1 = new Intent(holder.activity, EnamorFormActivity.class);
                i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
                i1.putExtra("object", EnamorSplashActivity.getItem(holder.activity));
                i1.putExtra("from", "add");
            }else{
                // Any other value returns here, so startActivity never receives a null intent.
                return;
            }
            holder.activity.startActivity(i1);
        }
    }
}
