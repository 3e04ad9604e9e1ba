/*
 * Drives an animated expandable list of gift card deals, in which every group row is a deal and
 * its children show that same deal's details. A group row shows the store image, title, address
 * and a four-step progress bar chosen by deal.type. A child row shows the description, validity, a
 * terms text that can be underlined, the distance from the tracked location and a redeem button
 * whose label also follows deal.type. The constructor starts a LocationTracker that the child rows
 * read for distances. The row listeners get the adapter and the deal and reach its context,
 * tracker and callback through the static accessors. showRedeemCodeDialog shows an HTML code in a
 * WebView dialog.
 */
package app.listing;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.viewcomponents.AnimatedExpandableListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.alert.PrefStore;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.geo.ApiHelper;
import app.image.ImageLoader;
import app.location.LocationTracker;
import app.model.GiftCard;
import app.main.core.callbacks.TransactionHelper;

public class DealsExpandableAdapter extends AnimatedExpandableListView.AnimatedAdapter {

    public Context context;
    /**
     * Both holder fields are overwritten on every bind, so each refers only to the row bound most
     * recently.
     */
    public ChildHolder childHolder;
    public GroupHolder groupHolder;
    /**
     * Loaded once from the app assets in the constructor and reused for the normal and bold step
     * labels.
     */
    public Typeface tf;
    public ArrayList<GiftCard> deals;
    public TransactionHelper callback;
    /**
     * Started in the constructor. Each child bind reads the current latitude and longitude from
     * its getInstance().
     */
    public LocationTracker locationHelper;

    public DealsExpandableAdapter(Context context, ArrayList<GiftCard> objects,
                                  ResponseListener listener, TransactionHelper callback1) {
        this.context = context;
        this.deals = objects;
        callback = callback1;
        locationHelper = new LocationTracker(context);
        locationHelper.start();
        PrefStore screenHelper = new PrefStore(context);
        ApiRequests dbhelper = new ApiRequests(context, listener);
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tf = Typeface.createFromAsset(context.getAssets(), "Gotham-Light.otf");
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored, so every child of a group returns the group's own deal.
        GiftCard child = deals.get(groupPosition);
        return child;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the child position, so the same id repeats across groups.
        return childPosition;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
        final GiftCard deal = deals.get(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = (LinearLayout) inflater.inflate(
                    R.layout.listitem_giftcard_details, null);
            childHolder = new ChildHolder();

            childHolder.validityText = (TextView) convertView
                    .findViewById(R.id.tvValidity);
            childHolder.giftCardImage = (ImageView) convertView
                    .findViewById(R.id.ivGiftCard);

            childHolder.redeemLayout = (LinearLayout) convertView
                    .findViewById(R.id.llRedeem);
            LinearLayout shareLayout = (LinearLayout) convertView
                    .findViewById(R.id.llShare);
            childHolder.storeAddressText = (TextView) convertView
                    .findViewById(R.id.tvStoreAddress);
            childHolder.distanceText = (TextView) convertView
                    .findViewById(R.id.tvDistance);
            LinearLayout mapLayout = (LinearLayout) convertView
                    .findViewById(R.id.llDirections);

            childHolder.descriptionText = (TextView) convertView
                    .findViewById(R.id.tvDescription);
            childHolder.distanceLayout = (LinearLayout) convertView
                    .findViewById(R.id.llShowingDist);
            childHolder.offlineCardText = (TextView) convertView
                    .findViewById(R.id.tvOfflineCard);
            childHolder.redeemText = (TextView) convertView
                    .findViewById(R.id.tvRedeemText);
            // A new row starts as not clickable, and a bind turns it clickable when offlineEnabled
            // is 1.
            childHolder.offlineCardText.setClickable(false);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        childHolder.redeemLayout.setVisibility(View.VISIBLE);

        // Any exception here, such as a null validity or an unparseable coordinate, skips the rest
        // of this block, but the redeem label and its listener below are still set.
        try {
            childHolder.descriptionText.setText(deal.desc);
            childHolder.storeAddressText.setText(deal.storeAdrs);

            // validity must not be null. An empty string hides the validity line.
            if (!deal.validity.equalsIgnoreCase("")) {
                childHolder.validityText.setVisibility(View.VISIBLE);
                childHolder.validityText.setText(deal.validity);
            } else
                childHolder.validityText.setVisibility(View.GONE);

            childHolder.offlineCardText.setText(deal.offlineText);
            // The underline bit is added with OR and removed with AND NOT, so the other paint
            // flags stay as they were.
            if (deal.offlineEnabled == 1) {
                childHolder.offlineCardText.setClickable(true);
                childHolder.offlineCardText
                        .setPaintFlags(childHolder.offlineCardText
                                .getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                childHolder.offlineCardText
                        .setPaintFlags(childHolder.offlineCardText
                                .getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            }

            // Distance is only shown when the store has usable coordinates
            childHolder.distanceLayout.setVisibility(View.GONE);
            // Both coordinates must be non-empty and not the exact string "0". A value such as
            // "0.0" passes this check.
            if (!deal.lat.equalsIgnoreCase("")
                    && !deal.lng.equalsIgnoreCase("")
                    && !deal.lat.equalsIgnoreCase("0")
                    && !deal.lng.equalsIgnoreCase("0")) {
                childHolder.distanceLayout.setVisibility(View.VISIBLE);
                // The result is in meters, measured from the tracker's current position to the
                // store.
                float dist = ApiHelper.getInstance().distanceMeters(
                        locationHelper.getInstance().latitude,
                        Double.valueOf(locationHelper.getInstance().longitude),
                        Double.valueOf(Double.parseDouble(deal.lat)),
                        Double.valueOf(Double.parseDouble(deal.lng)));

                // For example, 2345 m becomes 2.345 km, and "#.#" formats it as "2.3", so the text
                // reads " 2.3 km away". A distance of 3000 m gives "3", and 40 m gives "0".
                double distanceInKms = (dist * 0.001);
                DecimalFormat df = new DecimalFormat("#.#");
                childHolder.distanceText.setText(" "
                        + df.format(distanceInKms) + " km away");

            }
            // Both listeners are rebuilt on each bind so they hold the deal for this group and not
            // the one the recycled view had.
            childHolder.offlineCardText
                    .setOnClickListener(new TermsClickListener(this, deal));

            childHolder.distanceLayout
                    .setOnClickListener(new DirectionsClickListener(this, deal));

            try {
                // The last argument is one day in milliseconds, 86,400,000. A failed load is
                // logged and the rest of the bind goes on.
                ImageLoader.loadImage(childHolder.giftCardImage,
                        deal.gcImgUrl,
                        R.mipmap.pre_loading_list, 1000 * 60 * 60 * 24);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Redeem button label follows the deal's progress
        if (deal.type == 1) {
            childHolder.redeemText.setText("Upload Bill");
        } else if (deal.type == 2) {
            childHolder.redeemText.setText("Pending for approval");
        } else if (deal.type == 3) {
            childHolder.redeemText.setText("Earned Whams");
        } else {
            // Any type other than 1, 2 or 3, including 0, shows "Show Code".
            childHolder.redeemText.setText("Show Code");
        }

        childHolder.redeemLayout
                .setOnClickListener(new TransactionClickListener(this, deal));
        return convertView;
    }

    /**
     * These static accessors return the adapter's fields unchanged for code that only holds the
     * adapter.
     */
    public static Context getContext(DealsExpandableAdapter dealsExpandableAdapter) {
        return dealsExpandableAdapter.context;
    }

    public static LocationTracker getLocationHelper(DealsExpandableAdapter dealsExpandableAdapter) {
        return dealsExpandableAdapter.locationHelper;
    }

    public static TransactionHelper getCallback(DealsExpandableAdapter dealsExpandableAdapter) {
        return dealsExpandableAdapter.callback;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return deals.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // deals must not be null here, because nothing catches the exception.
        return deals.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, and hasStableIds reports them as stable.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final GiftCard deal = deals.get(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = (LinearLayout) inflater.inflate(
                    R.layout.home_mydeals_cell, null);
            groupHolder = new GroupHolder();
            groupHolder.titleText = (TextView) convertView
                    .findViewById(R.id.tvTitle);
            groupHolder.addressText = (TextView) convertView
                    .findViewById(R.id.tvAddress);
            TextView dateText = (TextView) convertView.findViewById(R.id.tvDate);
            groupHolder.activateText = (TextView) convertView
                    .findViewById(R.id.tvActivate);
            groupHolder.verifiedText = (TextView) convertView
                    .findViewById(R.id.tvVerified);
            groupHolder.uploadBillText = (TextView) convertView
                    .findViewById(R.id.tvUploadBill);
            groupHolder.earnedWhamsText = (TextView) convertView
                    .findViewById(R.id.tvEarnedWhams);
            groupHolder.storeImage = (ImageView) convertView
                    .findViewById(R.id.ivStoreImage);
            groupHolder.activateIcon = (ImageView) convertView
                    .findViewById(R.id.ivActivate);
            groupHolder.verifiedIcon = (ImageView) convertView
                    .findViewById(R.id.ivVerified);
            groupHolder.uploadBillIcon = (ImageView) convertView
                    .findViewById(R.id.ivUploadBill);
            groupHolder.earnedWhamsIcon = (ImageView) convertView
                    .findViewById(R.id.ivEarnedWhams);

            LinearLayout mydealLayout = (LinearLayout) convertView
                    .findViewById(R.id.llMydeal);
            groupHolder.verifiedView = (View) convertView
                    .findViewById(R.id.vVerified);
            groupHolder.uploadBillView = (View) convertView
                    .findViewById(R.id.vUploadBill);
            groupHolder.earnWhamsView = (View) convertView
                    .findViewById(R.id.vEarnWhams);
            groupHolder.showText = (TextView) convertView
                    .findViewById(R.id.tvShow);

            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // The store image is loaded again on every bind, using the same one-day argument as the
        // child image.
        ImageLoader.loadImage(groupHolder.storeImage, deal.storeImgUrl,
                R.mipmap.pre_loading_list, 1000 * 60 * 60 * 24);

        groupHolder.titleText.setText(deal.title);
        // The separators and the activate icon background are reset before the switch recolors
        // the steps that are done.
        groupHolder.verifiedView.setBackgroundResource(R.color.separator_color);
        // Resource 0 clears the background, so only case 1 below leaves the activate icon colored.
        groupHolder.activateIcon.setBackgroundResource(0);
        groupHolder.uploadBillView.setBackgroundResource(R.color.separator_color);
        groupHolder.earnWhamsView.setBackgroundResource(R.color.separator_color);

        // ctyAreaName must not be null. An empty value gives a one-line address.
        if (!deal.ctyAreaName.equalsIgnoreCase(""))
            groupHolder.addressText.setText(deal.storeAdrs + "\n"
                    + deal.ctyAreaName);
        else
            groupHolder.addressText.setText(deal.storeAdrs);
        // The title and address colors are set on every bind, so a recycled row always gets the
        // same colors.
        groupHolder.titleText.setTextColor(context.getResources().getColor(
                R.color.bg_color1));
        groupHolder.addressText.setTextColor(context.getResources().getColor(
                R.color.bg_color1));

        // All four step labels go back to normal weight, then the switch bolds the current step.
        groupHolder.activateText.setTypeface(tf, Typeface.NORMAL);
        groupHolder.verifiedText.setTypeface(tf, Typeface.NORMAL);
        groupHolder.uploadBillText.setTypeface(tf, Typeface.NORMAL);
        groupHolder.earnedWhamsText.setTypeface(tf, Typeface.NORMAL);

        groupHolder.showText.setVisibility(View.GONE);

        // Progress steps: activated, verified at store, bill uploaded, whams earned
        switch (deal.type) {
            // For types 1 to 3, the current step's label shows deal.points instead of its
            // caption. A type outside 0 to 3 leaves icons and labels as the recycled view last had
            // them.
            case 0:
                // Type 0 checks only the activation step and bolds its label. The other three
                // labels get their captions back.
                groupHolder.activateIcon
                        .setImageResource(R.mipmap.radio_checked);
                groupHolder.verifiedIcon
                        .setImageResource(R.mipmap.radio_unchecked);
                groupHolder.uploadBillIcon
                        .setImageResource(R.mipmap.radio_unchecked);
                groupHolder.earnedWhamsIcon
                        .setImageResource(R.mipmap.radio_unchecked);

                groupHolder.activateText.setTypeface(tf, Typeface.BOLD);
                groupHolder.verifiedText.setText("Verified at store");
                groupHolder.uploadBillText.setText("Upload bill");
                groupHolder.earnedWhamsText.setText("Earn Whams");
                break;
            case 1:
                // Type 1 checks the first two steps, colors the first separator and the activate
                // icon background, and shows the points in the verified label.
                groupHolder.activateIcon
                        .setImageResource(R.mipmap.radio_checked);
                groupHolder.verifiedIcon.setImageResource(R.mipmap.radio_checked);
                groupHolder.uploadBillIcon
                        .setImageResource(R.mipmap.radio_unchecked);
                groupHolder.earnedWhamsIcon
                        .setImageResource(R.mipmap.radio_unchecked);

                groupHolder.verifiedView.setBackgroundResource(R.color.bg_color1);
                groupHolder.activateIcon.setBackgroundResource(R.color.bg_color1);
                groupHolder.verifiedText.setText(deal.points);
                groupHolder.verifiedText.setTypeface(tf, Typeface.BOLD);
                groupHolder.uploadBillText.setText("Upload bill");
                groupHolder.earnedWhamsText.setText("Earn Whams");
                break;
            case 2:
                // Type 2 checks three steps and colors two separators, and the upload label shows
                // the points.
                groupHolder.activateIcon
                        .setImageResource(R.mipmap.radio_checked);
                groupHolder.verifiedIcon.setImageResource(R.mipmap.radio_checked);
                groupHolder.uploadBillIcon.setImageResource(R.mipmap.radio_checked);
                groupHolder.earnedWhamsIcon
                        .setImageResource(R.mipmap.radio_unchecked);

                groupHolder.verifiedView.setBackgroundResource(R.color.bg_color1);
                groupHolder.uploadBillView.setBackgroundResource(R.color.bg_color1);

                groupHolder.verifiedText.setText("Verified at store");
                groupHolder.uploadBillText.setText(deal.points);
                // The typeface is null here, so this bold label uses the default font family and
                // not tf until the next bind resets it to tf.
                groupHolder.uploadBillText.setTypeface(null, Typeface.BOLD);
                groupHolder.earnedWhamsText.setText("Earn Whams");
                break;
            case 3:
                // Type 3 checks all four steps and colors all three separators, and the earned
                // label shows the points.
                groupHolder.activateIcon
                        .setImageResource(R.mipmap.radio_checked);
                groupHolder.verifiedIcon.setImageResource(R.mipmap.radio_checked);
                groupHolder.uploadBillIcon.setImageResource(R.mipmap.radio_checked);
                groupHolder.earnedWhamsIcon.setImageResource(R.mipmap.radio_checked);

                groupHolder.verifiedView.setBackgroundResource(R.color.bg_color1);
                groupHolder.uploadBillView.setBackgroundResource(R.color.bg_color1);
                groupHolder.earnWhamsView.setBackgroundResource(R.color.bg_color1);

                groupHolder.verifiedText.setText("Verified at store");
                groupHolder.uploadBillText.setText("Uploaded Bill");
                groupHolder.earnedWhamsText.setText(deal.points);
                groupHolder.earnedWhamsText.setTypeface(null, Typeface.BOLD);
                break;
        }
        return convertView;
    }

    /**
     * Builds a new untitled Dialog from the terms layout each time, hides the plain text and loads
     * the given string into the WebView as UTF-8 HTML. The dialog is not kept in a field, so only
     * its OK listener can dismiss it.
     */
    public void showRedeemCodeDialog(String redeeemCodeText) {
        final Dialog termsAndConDialog = new Dialog(context);
        termsAndConDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        termsAndConDialog.setContentView(R.layout.tc_customdialog);

        TextView heading = (TextView) termsAndConDialog
                .findViewById(R.id.tvHeading);
        TextView tcText = (TextView) termsAndConDialog
                .findViewById(R.id.tv_tctext);
        TextView tcOkBtn = (TextView) termsAndConDialog
                .findViewById(R.id.tv_ok);
        WebView redeemWeb = (WebView) termsAndConDialog
                .findViewById(R.id.wvRedeemCode);
        heading.setText("Redeem Code");
        tcText.setVisibility(View.GONE);

        redeemWeb.setVisibility(View.VISIBLE);
        redeemWeb.loadDataWithBaseURL("http://nada", redeeemCodeText, "text/html", "utf-8", "");

        tcOkBtn.setOnClickListener(new DialogDismissClickListener(this, termsAndConDialog));
        termsAndConDialog.show();
    }

    @Override
    public boolean hasStableIds() {
        // Reports ids as stable even though getGroupId and getChildId return plain positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * View references kept in the row's tag so that a recycled child row skips the lookups by id.
     */
    public static class ChildHolder {
        public TextView validityText, descriptionText, offlineCardText,
                storeAddressText, distanceText, redeemText;
        public ImageView giftCardImage;
        public LinearLayout redeemLayout, distanceLayout;
    }

    /**
     * View references for a group row, kept in the tag for the same reason.
     */
    public static class GroupHolder {
        public TextView titleText, addressText, activateText, verifiedText,
                uploadBillText, earnedWhamsText, showText;
        public View verifiedView, uploadBillView, earnWhamsView;
        public ImageView storeImage, activateIcon, verifiedIcon, uploadBillIcon,
                earnedWhamsIcon;
    }
}
