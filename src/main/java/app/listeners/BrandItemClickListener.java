/*
 * Opens a brand's page when its list row is clicked. A brand name containing "Enamor"
 * (case-sensitive) opens the Enamor home page when showLoyaltyForm is 0 and the Enamor form when
 * it is 1; any other value opens nothing. Every other brand opens the loyalty brand home page.
 * Each intent carries the item as "object" and uses CLEAR_TOP.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.EnamorBrandHomePageActivity;
import com.obdarix.sandy.samples.EnamorFormActivity;
import com.obdarix.sandy.samples.LoyaltyBrandHomePageActivity;
import com.obdarix.sandy.samples.LoyaltyBrandsActivity;

public class BrandItemClickListener implements View.OnClickListener {
    public final LoyaltyBrandsActivity.BrandListAdapter adapter;
    /**
     * The position is fixed at construction, but the item is looked up in adapter.items at click
     * time. If the list changes, the click reads whatever item is at that index then.
     */
    public final int position;

    public BrandItemClickListener(LoyaltyBrandsActivity.BrandListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (adapter.items.get(position).brandName.contains("Enamor")) {
            if (adapter.items.get(position).showLoyaltyForm == 0) {
                intent = new Intent(adapter.context, EnamorBrandHomePageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("object", adapter.items.get(position));
            } else if (adapter.items.get(position).showLoyaltyForm == 1) {
                intent = new Intent(adapter.context, EnamorFormActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Only the form screen receives the extra "from" set to "list".
                intent.putExtra("from", "list");
                intent.putExtra("object", adapter.items.get(position));
            } else return;
        } else {
            intent = new Intent(adapter.context, LoyaltyBrandHomePageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("object", adapter.items.get(position));
        }
        adapter.context.startActivity(intent);
    }
}
