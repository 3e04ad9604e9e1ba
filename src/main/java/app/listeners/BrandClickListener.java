/*
 * Click handler for one row of the loyalty deal list. It stores the deal at its position as the
 * activity's selected deal, then fills the activity's title, description, points and image views
 * from it. It then sets the redeem button's label, lock icon and enabled state from the deal's
 * isSold, isPurchased and canRedeem flags. All reads and writes go through static accessors on the
 * activity, reached via the adapter's owner.
 */
package app.listeners;

import android.view.View;

import app.image.ImageLoader;
import app.model.GiftCard;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.EnamorLoyaltyBrandHomePageActivity;

public class BrandClickListener implements View.OnClickListener {

    /**
     * Index into the adapter's deal list, fixed when the row's listener is created.
     */
    public final int position;
    public final EnamorLoyaltyBrandHomePageActivity.LoyaltyDealAdapter adapter;

    public BrandClickListener(EnamorLoyaltyBrandHomePageActivity.LoyaltyDealAdapter brand, int position) {
        this.adapter = brand;
        this.position = position;
    }

    // Shows the tapped deal and sets the redeem button from the deal's state.
    @Override
    public void onClick(View view) {
        try{
            // The list entry is cast to GiftCard; a wrong type or an out-of-range position throws
            // and lands in the catch below.
            EnamorLoyaltyBrandHomePageActivity.setSelectedDeal(adapter.owner,((GiftCard) EnamorLoyaltyBrandHomePageActivity.LoyaltyDealAdapter.getDeals(adapter).get(position)));
            EnamorLoyaltyBrandHomePageActivity.getDealTitleView(adapter.owner).setText(EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(adapter.owner).title);
            EnamorLoyaltyBrandHomePageActivity.getDealDescView(adapter.owner).setText(EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(adapter.owner).description);
            // Padded with spaces on both sides, so 250 points shows as " 250 Points".
            EnamorLoyaltyBrandHomePageActivity.getPointsView(adapter.owner).setText(" "+ EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(adapter.owner).points +" Points");
            ImageLoader.loadImage(EnamorLoyaltyBrandHomePageActivity.getDealImageView(adapter.owner), EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(adapter.owner).imgUrl2, R.mipmap.pre_loading_banner, 86400000L);
            if(EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(adapter.owner).isSold ==1)
            {
                // Clickable, focusable and enabled are all turned off, so the redeem layout takes
                // neither taps nor focus.
                EnamorLoyaltyBrandHomePageActivity.getRedeemLayout(adapter.owner).setClickable(false);
                EnamorLoyaltyBrandHomePageActivity.getRedeemLayout(adapter.owner).setFocusable(false);
                EnamorLoyaltyBrandHomePageActivity.getRedeemLayout(adapter.owner).setEnabled(false);
                EnamorLoyaltyBrandHomePageActivity.getRedeemView(adapter.owner).setText("Sold Out");
            }
            // The purchased check runs independently of the sold check, so a deal with both flags
            // set is labelled Purchased at this step.
            if(EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(adapter.owner).isPurchased ==1)
            {
                EnamorLoyaltyBrandHomePageActivity.getRedeemLayout(adapter.owner).setClickable(false);
                EnamorLoyaltyBrandHomePageActivity.getRedeemLayout(adapter.owner).setFocusable(false);
                EnamorLoyaltyBrandHomePageActivity.getRedeemLayout(adapter.owner).setEnabled(false);
                EnamorLoyaltyBrandHomePageActivity.getRedeemView(adapter.owner).setText("Purchased");
            }
            // canRedeem 0 shows the lock icon and puts the unlocksIn text on the button; any other
            // value hides the lock and enables the layout again.
            if(EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(adapter.owner).canRedeem ==0)
            {
                EnamorLoyaltyBrandHomePageActivity.getLockView(adapter.owner).setVisibility(View.VISIBLE);
                EnamorLoyaltyBrandHomePageActivity.getRedeemLayout(adapter.owner).setClickable(false);
                EnamorLoyaltyBrandHomePageActivity.getRedeemLayout(adapter.owner).setFocusable(false);
                EnamorLoyaltyBrandHomePageActivity.getRedeemLayout(adapter.owner).setEnabled(false);
                EnamorLoyaltyBrandHomePageActivity.getRedeemView(adapter.owner).setText(EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(adapter.owner).unlocksIn);

            }
            else
            {
                EnamorLoyaltyBrandHomePageActivity.getLockView(adapter.owner).setVisibility(View.GONE);
                EnamorLoyaltyBrandHomePageActivity.getRedeemLayout(adapter.owner).setClickable(true);
                EnamorLoyaltyBrandHomePageActivity.getRedeemLayout(adapter.owner).setFocusable(true);
                EnamorLoyaltyBrandHomePageActivity.getRedeemLayout(adapter.owner).setEnabled(true);
                EnamorLoyaltyBrandHomePageActivity.getRedeemView(adapter.owner).setText("Redeem Now");

            }




        }
        catch (Exception e)
        {
            // Any exception stops the remaining view updates; views already changed keep their new
            // values.
            e.printStackTrace();
        }
    }
}
