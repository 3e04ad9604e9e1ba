/*
 * Routes a tap on one tile of the brand-selection grid to the next screen. The item used is always
 * the one at the position fixed in the constructor, read from the adapter's items list. Brands
 * whose name contains "Enamor" go to a splash, home or form screen, and all other brands go to an
 * add-loyalty or home screen. The tapped item is passed as an extra under "object" or "itemObj",
 * depending on the target.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AddLoyaltyActivity;
import com.obdarix.sandy.samples.EnamorBrandHomePageActivity;
import com.obdarix.sandy.samples.EnamorFormActivity;
import com.obdarix.sandy.samples.EnamorSplashActivity;
import com.obdarix.sandy.samples.LoyaltyBrandHomePageActivity;
import com.obdarix.sandy.samples.LoyaltySelectBrandActivity;

public class BrandItemClickListener2 implements View.OnClickListener {

    public final LoyaltySelectBrandActivity.BrandAdapter adapter;
    public final int position;

    public BrandItemClickListener2(LoyaltySelectBrandActivity.BrandAdapter brandAdapter, int position) {
        this.adapter = brandAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // The match is a case-sensitive substring test, so "Enamor Lingerie" takes this branch and
        // "enamor" does not.
        if (this.adapter.items.get(position).brandName.contains("Enamor")) {
            // A userLoyaltyId of 0 opens the splash screen, and any other value goes on to the
            // showLoyaltyForm check.
            if (this.adapter.items.get(position).userLoyaltyId==0) {
                Intent i = new Intent(this.adapter.context,
                        EnamorSplashActivity.class);
                i.putExtra("object", this.adapter.items.get(position));
                adapter.activity.startActivity(i);
            } else {
                // showLoyaltyForm 0 opens the brand home page and 1 opens the form with from=add;
                // any other value starts no activity, so the tap does nothing.
                if (this.adapter.items.get(position).showLoyaltyForm ==0) {
                    Intent i = new Intent(this.adapter.context,
                            EnamorBrandHomePageActivity.class);
                    // CLEAR_TOP finishes the activities above an existing instance of the target
                    // in the task instead of stacking a second copy.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("itemObj", this.adapter.items.get(position));
                    this.adapter.context.startActivity(i);
                } else  if (this.adapter.items.get(position).showLoyaltyForm ==1) {
                    Intent i = new Intent(this.adapter.context,
                            EnamorFormActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("object", this.adapter.items.get(position));
                    i.putExtra("from", "add");
                    adapter.activity.startActivity(i);

                }

            }

        } else {
            // Non-Enamor brands have no form step: id 0 opens AddLoyaltyActivity, and any other id
            // opens the loyalty home page.
            if (this.adapter.items.get(position).userLoyaltyId==0) {
                Intent i = new Intent(this.adapter.context, AddLoyaltyActivity.class);
                i.putExtra("object", this.adapter.items.get(position));
                adapter.activity.startActivity(i);
            } else {
                Intent i = new Intent(this.adapter.context,
                        LoyaltyBrandHomePageActivity.class);
                i.putExtra("itemObj", this.adapter.items.get(position));
                this.adapter.context.startActivity(i);
            }

        }

    }
}
