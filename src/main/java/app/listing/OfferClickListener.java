/*
 * Handles a tap on a deal according to its status. Status 0 shows a popup with the deal's image,
 * records the deal's gcId in the default shared preferences under CURRENT_DEAL and calls the
 * activity's loading and alert methods around building it. Status 1 opens AddTransactionActivity
 * with the redemption id, and any other status does nothing.
 */
package app.listing;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.AddTransactionActivity;

import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.model.GiftCard;
import app.notify.PopupDialog;

public class OfferClickListener implements View.OnClickListener {
    /**
     * For status 0 the adapter's context must be a BaseActivity, because it is cast to call
     * showLoading and hideAlert.
     */
    public final ActiveDealsAdapter holder;
    public final GiftCard deal;

    public OfferClickListener(ActiveDealsAdapter dealsAdapter, GiftCard mDeal) {
        this.holder = dealsAdapter;
        this.deal = mDeal;
    }

    @Override
    public void onClick(View v) {
        if (deal.stsId == 0) {
            String dealImage = deal.qrImgUrl;
            // Status 0 keys on the deal's gcId. Status 1 below uses the redemption's ugrId instead.
            int imgId = deal.gcId;
            ((BaseActivity) holder.context).showLoading("");
            // The popup layout is inflated with no parent.
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(holder.context).inflate(
                    R.layout.offers_dialog, null);
            TextView dismiss = (TextView) layout.findViewById(R.id.tvDismiss);
            ImageView image = (ImageView) layout.findViewById(R.id.ivOffers);
            TextView text = (TextView) layout.findViewById(R.id.tvCodeText);

            PopupDialog popup = new PopupDialog(holder.context, layout);
            Animation scaleUp = AnimationUtils.loadAnimation(holder.context, R.anim.popup_anim);
            // The scale animation is set on the layout before it is shown, so it plays when the
            // popup appears.
            layout.setAnimation(scaleUp);

            text.setVisibility(View.VISIBLE);

            dismiss.setOnClickListener(new DismissClickListener(holder, popup));
            // Remember which deal is currently shown
            PreferenceManager.getDefaultSharedPreferences(holder.context).edit().putString(
                    "CURRENT_DEAL", "" + imgId).apply();

            // The image loads with a one-day argument, 86,400,000 ms. hideAlert is called right
            // after this call returns, before the popup is shown.
            ImageLoader.loadImage(image,
                    dealImage,
                    R.mipmap.pre_loading_list, 1000 * 60 * 60 * 24);

            ((BaseActivity) holder.context).hideAlert();

            popup.show();
        } else if (deal.stsId == 1) {
            // The ugrId is sent as a String extra through concatenation, alongside from set to
            // "deals".
            Intent activity = new Intent(holder.context, AddTransactionActivity.class);
            activity.putExtra("from", "deals");
            activity.putExtra("UGRID", "" + deal.ugrId);
            holder.context.startActivity(activity);
        }
    }
}
