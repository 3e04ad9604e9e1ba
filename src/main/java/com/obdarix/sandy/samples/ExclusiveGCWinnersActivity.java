/*
 * Shows a full-screen winners page for a gift card. It hides the base activity's header and
 * footer, inflates its own layout and looks up its views. When the launching intent carries a
 * GiftCard under "object", it loads that card's image. It then wires the two text tabs and the
 * back area to listener objects that each receive this activity, and adds the inflated view last
 * into the inherited middle layout.
 */
package com.obdarix.sandy.samples;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.UiHelper;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.listeners.ExclusiveGcColorClickListener;
import app.listeners.FinishClickListener;
import app.listeners.WinnersColorListener;
import app.model.GiftCard;

import com.obdarix.sandy.R;

public class ExclusiveGCWinnersActivity extends BaseActivity {
    public LinearLayout contentView;

    public RelativeLayout backLayout;
    public GiftCard offer;
    public ImageView shopImage;
    public TextView youText, allText;

    /**
     * Static accessors return the two tab views of the given activity; both are null until
     * initViews has run on it.
     */
    public static TextView getYouText(ExclusiveGCWinnersActivity exclusiveGiftCardBarcodeActivity) {
        return exclusiveGiftCardBarcodeActivity.youText;
    }
    
    public static TextView getAllText(ExclusiveGCWinnersActivity exclusiveGiftCardBarcodeActivity) {
        return exclusiveGiftCardBarcodeActivity.allText;
    }

    @Override
    public void initViews() {
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);

        // Inflated with no parent, so the root's own layout params are not applied; its size is
        // given when it is added to middleLayout at the end of this method.
        contentView = (LinearLayout) layoutInflater.inflate(R.layout.activity_cexlgc_winners,null);
        
        backLayout = (RelativeLayout) contentView.findViewById(R.id.rlBack);
        shopImage = (ImageView) contentView.findViewById(R.id.iv_shopimage);
        youText = (TextView) contentView.findViewById(R.id.tvYou);
        allText = (TextView) contentView.findViewById(R.id.tvAll);

        // Without this extra, offer stays null and the image view keeps whatever its layout
        // defines.
        if (getIntent().hasExtra("object")) {
            offer = (GiftCard) getIntent().getExtras().get("object");
            // Cached for one day
            ImageLoader.loadImage(shopImage, offer.gcImgUrl,
                    R.mipmap.pre_loading_banner, 86400000L);
        }
        
        youText.setOnClickListener( new WinnersColorListener( this ) );
        allText.setOnClickListener( new ExclusiveGcColorClickListener( this ) );

        backLayout.setOnClickListener(new FinishClickListener(this));
                
        UiHelper.addViewWithSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, middleLayout, contentView);

    }
}
