/*
 * Turns a tap on a section tile into an Intent chosen by the adapter's mode. MODE_CATEGORY opens
 * the categories screen. MODE_CATEGORY1 opens a brand home page keyed by brandId and brandName.
 * Any other mode opens a brand home page keyed by the section's own id and title. Every Intent
 * carries "From" set to "Shopping" and is started from the adapter's context.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.CategoriesActivity;
import com.obdarix.sandy.samples.RestaurantHomePage1;

public class SectionClickListener implements View.OnClickListener {

    public final SectionAdapter sectionOwner;
    public final int position;

    public SectionClickListener(SectionAdapter brandAdapter, int position) {
        this.sectionOwner = brandAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent in;
        if (position < 0 || sectionOwner.mode == SectionAdapter.MODE_CATEGORY) {
            in = new Intent(sectionOwner.context, CategoriesActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("CtgId", sectionOwner.sections.get(position).id);
            in.putExtra("ctgName", sectionOwner.sections.get(position).title);
            in.putExtra("From", "Shopping");
        } else if(sectionOwner.mode == SectionAdapter.MODE_CATEGORY1) {
            in = new Intent(sectionOwner.context, RestaurantHomePage1.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("brandID", sectionOwner.sections.get(position).brandId);
            in.putExtra("BrandName", sectionOwner.sections.get(position).brandName);
            in.putExtra("From", "Shopping");
        } else {
            in = new Intent(sectionOwner.context, RestaurantHomePage1.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("brandID", sectionOwner.sections.get(position).id);
            in.putExtra("BrandName", sectionOwner.sections.get(position).title);
            // Only this branch passes the mode itself, as PresentFragment; for example,
            // MODE_DEFAULT_LINEAR sends 0.
            in.putExtra("PresentFragment", sectionOwner.mode);
            in.putExtra("From", "Shopping");
        }
        sectionOwner.context.startActivity(in);
    }
}
