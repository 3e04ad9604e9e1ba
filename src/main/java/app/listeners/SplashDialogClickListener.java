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
        holder.enamorSplashActivity.alertDialog.dismiss();
        // An empty tag only closes the dialog.
        if(!EnamorSplashActivity.AlertTask.getTag(holder).equalsIgnoreCase("")){
            Intent i1 = null;
            // Type 0 opens the brand home page, and type 1 opens the form in "add" mode. The item
            // is passed under a different extra key in each case.
            if(EnamorSplashActivity.getItem(holder.enamorSplashActivity).type == 0){
                i1 = new Intent(holder.enamorSplashActivity, EnamorBrandHomePageActivity.class);
                i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
                i1.putExtra("itemObj", EnamorSplashActivity.getItem(holder.enamorSplashActivity));
            }else if(EnamorSplashActivity.getItem(holder.enamorSplashActivity).type == 1){
                i1 = new Intent(holder.enamorSplashActivity, EnamorFormActivity.class);
                i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
                i1.putExtra("object", EnamorSplashActivity.getItem(holder.enamorSplashActivity));
                i1.putExtra("from", "add");
            }else{
                // Any other type returns here, so startActivity never receives a null intent.
                return;
            }
            holder.enamorSplashActivity.startActivity(i1);
        }
    }
}
