/*
 * Turns a tap on a brand tile into an Intent: the restaurant home page for a brand, or the
 * categories screen when the adapter is in MODE_CATEGORY. Both Intents carry the item's id and
 * title, FLAG_ACTIVITY_CLEAR_TOP and a "From" value of "Services".
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.CategoriesActivity;
import com.obdarix.sandy.samples.RestaurantHomePage1;

public class BrandClickListener implements View.OnClickListener {

    public final BrandAdapter brandOwner;
    public final int position;

    public BrandClickListener(BrandAdapter brandAdapter, int position) {
        this.brandOwner = brandAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent in;
        // Every mode other than MODE_CATEGORY, MODE_DEFAULT_LINEAR included, takes this brand
        // branch.
        if (brandOwner.mode != BrandAdapter.MODE_CATEGORY) {
            in = new Intent(brandOwner.context, RestaurantHomePage1.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("brandID", brandOwner.brands.get(position).id);
            in.putExtra("BrandName", brandOwner.brands.get(position).title);
            in.putExtra("From", "Services");
            // Only the first store is sent; with a null or empty stores list the StoreDO extra is
            // left out.
            if (brandOwner.brands.get(position).stores != null && brandOwner.brands.get(position).stores.size() > 0) {
                in.putExtra("StoreDO", brandOwner.brands.get(position).stores.get(0));
            }
        } else {
            in = new Intent(brandOwner.context, CategoriesActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("CtgId", brandOwner.brands.get(position).id);
            in.putExtra("ctgName", brandOwner.brands.get(position).title);
            in.putExtra("From", "Services");
        }
        brandOwner.context.startActivity(in);
    }
}
