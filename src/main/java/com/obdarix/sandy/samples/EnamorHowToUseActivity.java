/*
 * Builds a loyalty how-to screen that hides the shared header and footer, places its own layout in
 * the middle area, and sizes the texts to the screen density. initViews reads an Ad2 offer from
 * the intent's "object" extra and shows its gift cards in a horizontal list, or a message when
 * there are none. Taps on the option rows either open another screen, passing the offer along as
 * "object", or show an info popup. initViews sets the offer and density fields. onClick, getOffer
 * and DealsAdapter read them later, so initViews has to run first.
 */
package com.obdarix.sandy.samples;

import app.util.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.listeners.BrandItemClickListener3;
import app.listeners.EnamorDismissListener;
import app.model.Ad2;
import app.model.BrandItem;
import app.model.GiftCard;
import app.notify.PopupDialog;
import app.image.ImageLoader;

import com.obdarix.sandy.R;
import com.obdarix.sandy.viewcomponents.HorizontalListView;

import java.util.ArrayList;

public class EnamorHowToUseActivity extends BaseActivity implements ResponseListener, OnClickListener {

    public FrameLayout rootView;

    public HorizontalListView dealsList;
    public DealsAdapter dealsAdapter;

    public LinearLayout earnPointsLayout, redeemPointsLayout, fbShareLayout, referLayout, uploadBillLayout, transactionLayout, shopLayout;
    public ImageView leftImage, rightImage;
    public TextView noDealsText, earnPointsText, redeemPointsText;
    public ImageView topImage;

    /**
     * Set only in initViews from the "object" extra. It stays null when the extra is absent, and
     * onClick checks for that before reading it.
     */
    public Ad2 offer;
    /**
     * Starts at 1.0, so a failed metrics lookup falls back to the smaller text sizes. Both
     * initViews and DealsAdapter compare it against 3.30.
     */
    public float density = 1.0f;

    public TextView text1Title, text1Body, text2Title, text2Body, text3Title, text3Body;

    @Override
    public void initViews() {

        // The screen shows only its own content inside the inherited middleLayout.
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);

        // Inflated with no parent; its size is given when it is added to middleLayout at the end
        // of initViews.
        rootView = (FrameLayout) layoutInflater.inflate(R.layout.activity_enamor_howtouse, null);
        PrefStore prefStore = new PrefStore(this);
        ApiRequests apiRequest = new ApiRequests(this, this);

        dealsList = (HorizontalListView) rootView.findViewById(R.id.hlv_category_brands);
        noDealsText = (TextView) rootView.findViewById(R.id.tvNoGiftCards);
        earnPointsText = (TextView) rootView.findViewById(R.id.tvEarnPoints);
        // OR-ing the underline flag into the current flags keeps whatever paint flags the view
        // already had.
        earnPointsText.setPaintFlags(earnPointsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        redeemPointsText = (TextView) rootView.findViewById(R.id.tvRedeemPoints);
        redeemPointsText.setPaintFlags(redeemPointsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        text1Title = (TextView)rootView.findViewById(R.id.tvText1_1);
        text1Body = (TextView)rootView.findViewById(R.id.tvText1_2);
        text2Title = (TextView)rootView.findViewById(R.id.tvText2_1);
        text2Body = (TextView)rootView.findViewById(R.id.tvText2_2);
        text3Title = (TextView)rootView.findViewById(R.id.tvText3_1);
        text3Body = (TextView)rootView.findViewById(R.id.tvText3_2);

        earnPointsLayout = (LinearLayout) rootView.findViewById(R.id.llEarnPoints);
        redeemPointsLayout = (LinearLayout) rootView.findViewById(R.id.llRedeemPoints);
        fbShareLayout = (LinearLayout) rootView.findViewById(R.id.llFbShare);
        referLayout = (LinearLayout) rootView.findViewById(R.id.llRefer);
        uploadBillLayout = (LinearLayout) rootView.findViewById(R.id.llUploadBill);
        transactionLayout = (LinearLayout) rootView.findViewById(R.id.llTransaction);
        shopLayout = (LinearLayout) rootView.findViewById(R.id.llShop);

        leftImage = (ImageView) rootView.findViewById(R.id.imgLeft);
        rightImage = (ImageView) rootView.findViewById(R.id.imgRight);

        topImage = rootView.findViewById(R.id.image1);
        ImageView image2 = rootView.findViewById(R.id.image2);
        ImageView image3 = rootView.findViewById(R.id.image3);

        // The empty catch leaves density at its starting 1.0 if the lookup throws.
        try {
            density = getResources().getDisplayMetrics().density;
        } catch (Exception e) {
        }
        try {
            // very high density screens get larger text
            if (density > 3.30) {
                // getDimension already returns pixels scaled for the screen, so the size is set in
                // COMPLEX_UNIT_PX to avoid scaling it a second time.
                text1Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_15));
                text1Body.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_normal));
                text2Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_15));
                text2Body.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_normal));
                text3Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_15));
                text3Body.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_normal));

                LinearLayout.LayoutParams lp1 = new LayoutParams(

                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so the top margin lifts each image by 20 px
                // whatever the density. Each image gets its own LayoutParams object rather than
                // sharing one.
                lp1.setMargins(0, -20, 0, 0);
                topImage.setLayoutParams(lp1);

                lp1 = new LayoutParams(

                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp1.setMargins(0, -20, 0, 0);
                image2.setLayoutParams(lp1);

                lp1 = new LayoutParams(

                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp1.setMargins(0, -20, 0, 0);
                image3.setLayoutParams(lp1);

            } else {
                // Densities of 3.30 or below, for example 3.0, take this branch, and so does
                // exactly 3.30.
                text1Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_very_small));
                text1Body.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_9));
                text2Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_very_small));
                text2Body.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_9));
                text3Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_very_small));
                text3Body.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_9));
            }

            BrandItem brand = null;
            if (getIntent().hasExtra("itemObj")) {
                brand = (BrandItem) getIntent().getExtras().get("itemObj");
            }

            // With three gift cards the list shows three cards. With a null or empty list the
            // message shows instead. Without the extra, both views keep their layout visibility.
            if (getIntent().hasExtra("object")) {
                offer = (Ad2) getIntent().getExtras().get("object");

                if (offer != null) {
                    if (offer.giftCards != null && offer.giftCards.size() > 0) {

                        noDealsText.setVisibility(View.GONE);
                        dealsList.setVisibility(View.VISIBLE);

                        dealsAdapter = new DealsAdapter(EnamorHowToUseActivity.this, offer.giftCards);
                        dealsList.setAdapter(dealsAdapter);
                    } else {
                        noDealsText.setVisibility(View.VISIBLE);
                        dealsList.setVisibility(View.GONE);
                        noDealsText.setText("No Deals are available for your location");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This sits outside the try, so taps are still wired even when reading the extras or
        // sizing the views above threw.
        dealsList.setOnItemClickListener(new BrandItemClickListener3(EnamorHowToUseActivity.this));

        earnPointsLayout.setOnClickListener(this);
        earnPointsText.setOnClickListener(this);
        redeemPointsLayout.setOnClickListener(this);
        redeemPointsText.setOnClickListener(this);
        fbShareLayout.setOnClickListener(this);
        referLayout.setOnClickListener(this);
        uploadBillLayout.setOnClickListener(this);
        transactionLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);

        rightImage.setOnClickListener(this);
        leftImage.setOnClickListener(this);

        // Minus one for both sizes is the value of MATCH_PARENT.
        UiHelper.addViewWithSize(-1, -1, middleLayout, rootView);
    }

    @Override
    public void showInfoPopup(String info) {
        // The info string is passed to the image loader as the picture source. The dialog goes
        // into the inherited infoDialog, so onBackPressed can close it.
        LinearLayout infoPopupRootView = (LinearLayout) layoutInflater.inflate(R.layout.infoview1, null);
        TextView done = (TextView) infoPopupRootView.findViewById(R.id.btnDismiss);
        ImageView image = infoPopupRootView.findViewById(R.id.ivInfo);
        infoDialog = new PopupDialog(this, infoPopupRootView, 1.0);

        ImageLoader.loadImage(image, info, 0, 86400000L);

        done.setOnClickListener(new EnamorDismissListener(this));
        infoDialog.show();

    }

    /**
     * Returns null unless initViews found an "object" extra.
     */
    public static Ad2 getOffer(EnamorHowToUseActivity activity) {
        return activity.offer;
    }

    @Override
    public void onBackPressed() {
        // The popup is closed before super runs, so it does not stay open while the activity
        // handles back.
        if (infoDialog != null) {
            if (infoDialog.isShowing()) {
                infoDialog.dismiss();
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The intent stays null in branches that only finish, alert or show a popup. The
        // startActivity at the end therefore fires only when a branch built an intent.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.imgLeft:
                finish();
                break;

            case R.id.imgRight:
                // Opens the brand home page with the offer and its first gift card only when at
                // least one card exists. A null offer and an empty card list both give the same
                // alert.
                if (offer != null) {
                    if (offer.giftCards != null && offer.giftCards.size() > 0) {
                        intent = new Intent(this, EnamorLoyaltyBrandHomePageActivity.class);
                        // If the target activity is already in the back stack, the activities
                        // above it are cleared rather than a new copy being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("object", offer);
                        intent.putExtra("selobj", offer.giftCards.get(0));
                    } else {
                        showAlertDialog(this, "Alert!", "No deals for your location.", "Ok", "", "");
                    }
                } else {
                    showAlertDialog(this, "Alert!", "No deals for your location.", "Ok", "", "");
                }
                break;

            case R.id.llEarnPoints:
            case R.id.tvEarnPoints:
                // An empty string means there is no info to show. The early return skips the
                // shared startActivity, whose intent would be null here anyway.
                if (offer != null && !offer.hte.equalsIgnoreCase("")) {
                    showInfoPopup(offer.hte);
                    return;
                }
                break;

            case R.id.llRedeemPoints:
            case R.id.tvRedeemPoints:
                if (offer != null && !offer.htu.equalsIgnoreCase("")) {
                    showInfoPopup(offer.htu);
                    return;
                }
                break;

            case R.id.llFbShare:

                // Connectivity is checked before opening the web view. When offline, an error is
                // shown and no intent is built.
                if (!NetworkUtils.isConnected(this)) {
                    showInternetError();
                } else {
                    intent = new Intent(this, EnamorWebViewActivity.class);
                    intent.putExtra("ShoppingUrl", "https://www.facebook.com/ExampleBrandPage/");
                }
                break;

            case R.id.llRefer:
                // The refer, upload-bill and transaction screens receive the offer exactly as
                // held, including null when no "object" extra came in.
                intent = new Intent(this, EnamoreReferalActivity.class);
                intent.putExtra("object", offer);
                break;

            case R.id.llUploadBill:
                intent = new Intent(this, EnamorUploadBillActivity.class);
                intent.putExtra("object", offer);
                break;

            case R.id.llTransaction:
                intent = new Intent(this, EnamorViewLoyaltyActivity.class);
                intent.putExtra("object", offer);
                break;

            case R.id.llShop:
                if (!NetworkUtils.isConnected(this)) {
                    showInternetError();
                } else {
                    intent = new Intent(this, EnamorWebViewActivity.class);
                    intent.putExtra("ShoppingUrl", "https://shop.example/");
                }
                break;

            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Supplies the horizontal deals list from the offer's gift cards. It reads the outer
     * activity's density to size cards on very high density screens.
     */
    class DealsAdapter extends BaseAdapter {

        public Context context;
        public ArrayList<GiftCard> deals;
        public LayoutInflater inflater;
        /**
         * A single field reassigned on every getView call, so it only describes the row being
         * bound in the current call.
         */
        public DealViewHolder holder;

        public DealsAdapter(Context context, ArrayList<GiftCard> deals) {
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.deals = deals;

            UiHelper.permitAllThreads();
        }

        @Override
        public int getCount() {
            return deals.size();
        }

        @Override
        public Object getItem(int position) {
            return deals.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, because gift cards are identified here only by
            // their place in the list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated and its child views looked up only when there is no recycled
            // view. Otherwise the holder saved in the tag is reused.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.listitem_enamor_deals, parent, false);
                holder = new DealViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.img_storeImage);
                holder.title = (TextView) convertView.findViewById(R.id.tvDealTitle);
                holder.card = convertView.findViewById(R.id.llCard);
                convertView.setTag(holder);
            } else {
                holder = (DealViewHolder) convertView.getTag();
            }
            try {
                // At density 3.5 the card becomes 595 by 770 px. At 3.30 or below, the sizes from
                // the item layout are left as they are.
                if (density > 3.30) {
                    holder.card.getLayoutParams().width = (int) (density * 170);
                    holder.card.getLayoutParams().height = (int) (density * 220);
                }

                // Clearing the image first stops a recycled row from showing the previous card's
                // picture while the new one loads.
                holder.image.setImageResource(0);
                holder.image.setVisibility(View.VISIBLE);
                // Titles count from one, so position 0 reads "Gift Card 1" and position 2 reads
                // "Gift Card 3".
                holder.title.setText("Gift Card " + (position + 1));

                // The preloading drawable is passed along with the card's image URL for the loader
                // to use.
                ImageLoader.loadImage(holder.image, deals.get(position).imgUrl, R.mipmap.pre_loading_list, 86400000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }



        /**
         * Holds the row's child views so that findViewById runs only when a row is first inflated,
         * not on every bind.
         */
        public class DealViewHolder {
            public ImageView image;
            public TextView title;
            public LinearLayout card;
        }
    }
}
