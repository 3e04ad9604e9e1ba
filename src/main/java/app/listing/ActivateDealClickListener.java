/*
 * Handles a tap on one deal row of DealsRecyclerAdapter and picks one of three outcomes from the
 * deal's flags. An activated deal with an offer gets a popup built from the offers_dialog layout;
 * the popup shows the offer image and closes when its dismiss text is tapped. An activated deal
 * without an offer shows its redeem code through the owner. Any other deal asks the owner to
 * confirm activation.
 */
package app.listing;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.model.GiftCard;
import app.notify.PopupDialog;

public class ActivateDealClickListener implements View.OnClickListener {
    public final GiftCard deal;
    public final DealsRecyclerAdapter owner;
    public ActivateDealClickListener(DealsRecyclerAdapter owner, GiftCard deal) {
        this.owner = owner;
        this.deal = deal;
    }

    @Override
    public void onClick(View v) {
        // Only the value 1 counts as activated; 0 or any other value leads to the activation
        // prompt.
        if (deal.activated == 1) {
            if (deal.hasOffer == 1) {
                String offer = deal.offerImageUrl;
                ((BaseActivity) owner.context).showLoading("");
                RelativeLayout layout = (RelativeLayout) owner.inflater.inflate(R.layout.offers_dialog, null);
                TextView dismiss = (TextView) layout.findViewById(R.id.tvDismiss);
                ImageView offerImage = (ImageView) layout.findViewById(R.id.ivOffers);

                final PopupDialog dialog = new PopupDialog(owner.context, layout);
                layout.setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.popup_anim));
                dismiss.setOnClickListener(new DismissDialogClickListener(owner, dialog));

                // The last argument is 24*60*60*1000 = 86,400,000, one day in milliseconds, the
                // same value the deal adapters pass.
                ImageLoader.load(offerImage, offer,
                        R.mipmap.pre_loading_list, 24*60*60*1000);
                ((BaseActivity) owner.context).hideAlert();
                dialog.show();

            } else {
                owner.showRedeemCodeDialog(deal.redeemCode);
            }
        } else {
            // The type string, gift card id and store id go to the confirm dialog so it can act on
            // this deal if the user agrees.
            owner.showConfirmDialog(owner.context, "Alert!", "Do you want to activate this deal ?",
                    "Yes", "No", "giftcards", deal.giftCardId, deal.storeId);
        }
    }
}
