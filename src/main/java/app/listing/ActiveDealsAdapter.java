/*
 * Binds a user's activated deals into RecyclerView cells. Each cell shows the title, store address
 * and area, description, points and an underlined expiry date, plus two images, an optional
 * distance to the store and a four-step progress strip driven by the deal's status id. Cells are
 * recycled, so the holder keeps the text colours and verify-button text the layout started with.
 * Each bind puts those back before the status switch colours the finished steps. Taps on the
 * verify button, the cell body and the distance block go to separate listener classes that receive
 * this adapter and the row's deal.
 */
package app.listing;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.geo.ApiHelper;
import app.image.ImageLoader;
import app.model.GiftCard;
import app.prefs.PrefKeys;
import app.util.DateUtils;

import java.util.ArrayList;

public class ActiveDealsAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Backing list, kept as the reference passed in, so the caller's later changes show once the
     * adapter is notified.
     */
    public ArrayList<GiftCard> deals;
    /**
     * Holds the cell most recently inflated by onCreateViewHolder; each new cell replaces it.
     */
    public View cellView;
    /**
     * Read on every bind for the saved latitude and longitude.
     */
    public PrefStore prefs;

    public ActiveDealsAdapter(Context context, ArrayList<GiftCard> items, ResponseListener listener) {
        this.context = context;
        this.deals = items;
        new ApiRequests(this.context, listener);
        this.prefs = new PrefStore(this.context);
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        UiHelper.permitAllThreads();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the cell is not attached here; the RecyclerView attaches it
        // when it places the holder.
        cellView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.active_deals_view_cell, null);
        return new DealViewHolder(cellView);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DealViewHolder.
        DealViewHolder holder = (DealViewHolder) viewHolder;
        // Any exception while binding, such as a NumberFormatException from a coordinate that is
        // not a number, is printed. The cell then keeps whatever was set before the failing line.
        try {
            GiftCard item = deals.get(position);

            holder.titleView.setText(item.title);
            holder.addressView.setText(item.storeAdrs+", "+item.area);
            holder.descView.setText(item.description);
            // Points become the label directly: points 50 gives "Earn 50".
            holder.dateView.setText("Earn "+item.points);
            // Html.fromHtml turns the u tags into an underline span, so the whole expiry line is
            // underlined.
            holder.expiryView.setText(Html.fromHtml("<u>Expires on "+ DateUtils.formatDisplayDate(item.expDate)+"</u>"));

            // These separators and the step text colours go back to their plain state before the
            // status switch marks the completed ones.
            holder.verifiedSeparator.setBackgroundResource(R.color.separator_color);
            holder.uploadBillSeparator.setBackgroundResource(R.color.separator_color);
            holder.earnWhamsSeparator.setBackgroundResource(R.color.separator_color);
            holder.activateView.setTextColor(holder.activateColors);
            holder.verifiedView.setTextColor(holder.verifiedColors);
            holder.uploadBillView.setTextColor(holder.uploadBillColors);
            holder.earnedWhamsView.setTextColor(holder.earnedWhamsColors);

            // Both images use the pre_loading_banner placeholder and the one-day value of
            // 86,400,000 ms.
            ImageLoader.load(holder.dealImage, item.gcImgUrl, R.mipmap.pre_loading_banner, 86400000L);
            ImageLoader.load(holder.storeImage, item.storeImgUrl, R.mipmap.pre_loading_banner, 86400000L);

            // New listeners are made on each bind, so taps act on the deal shown now and not on
            // the one this recycled cell held before.
            holder.verifyCodeView.setOnClickListener(new OfferClickListener(this, item));
            holder.dealsLayout.setOnClickListener(new OpenDealDetailsListener(this, item));

            // Distance is shown only when a location is saved and both deal coordinates are
            // non-empty and not the exact string "0".
            if (!item.lat.equalsIgnoreCase("") && !item.lng.equalsIgnoreCase("")
                    && !item.lat.equalsIgnoreCase("0") && !item.lng.equalsIgnoreCase("0")
                    && !prefs.getString(PrefKeys.latitude, "").equals("")
                    && !prefs.getString(PrefKeys.longitude, "").equals("")) {
                holder.distanceLayout.setVisibility(View.VISIBLE);

                // Distance between the saved location and the deal's store
                float distance = ApiHelper.getInstance().distanceMeters(
                        Double.parseDouble(prefs.getString(PrefKeys.latitude, "")),
                        Double.parseDouble(prefs.getString(PrefKeys.longitude, "")),
                        Double.parseDouble(item.lat),
                        Double.parseDouble(item.lng));

                // From 1000 m the distance is shown in whole kilometres, truncated: 1850 m shows
                // "1 kms".
                if (distance >= 1000) {
                    holder.distanceView.setText(((int)(distance/1000))+" kms");
                } else {
                    String retval = String.valueOf(distance);
                    if (!retval.contains(".")){
                        holder.distanceView.setText(retval+" mts");
                    } else {
                        // Below 1000 m the value is cut to whole metres: 532.7 shows "532 mts".
                        holder.distanceView.setText(((int) distance)+" mts");
                    }
                }
            } else {
                holder.distanceLayout.setVisibility(View.GONE);
            }
            // The directions listener is attached even when the distance block is hidden.
            holder.distanceLayout.setOnClickListener(new DirectionsClickListener2(this, item));

            // Progress steps: activated, verified at store, bill uploaded, whams earned
            switch (item.stsId) {
                case 0:
                    holder.activateIcon.setImageResource(R.mipmap.active);
                    holder.verifiedIcon.setImageResource(R.mipmap.inactive);
                    holder.uploadBillIcon.setImageResource(R.mipmap.inactive);
                    holder.earnedWhamsIcon.setImageResource(R.mipmap.inactive);

                    // In status 0 only the first step gets the accent colour; the others keep the
                    // colours restored above.
                    holder.activateView.setTextColor(context.getResources().getColor(R.color.deals_line_v_color));
                    holder.verifiedView.setText("Verify at store");
                    holder.uploadBillView.setText("Upload bill");
                    holder.earnedWhamsView.setText("Earn Whams");
                    holder.verifyCodeView.setText("Verify at store");
                    break;
                case 1:
                    holder.activateIcon.setImageResource(R.mipmap.active);
                    holder.verifiedIcon.setImageResource(R.mipmap.active);
                    holder.uploadBillIcon.setImageResource(R.mipmap.inactive);
                    holder.earnedWhamsIcon.setImageResource(R.mipmap.inactive);

                    holder.verifiedSeparator.setBackgroundResource(R.mipmap.deals_horizontal_green_sep);

                    holder.activateView.setTextColor(context.getResources().getColor(R.color.deals_line_v_color));
                    holder.verifiedView.setTextColor(context.getResources().getColor(R.color.deals_line_v_color));
                    holder.verifiedView.setText("Verified at Store");
                    holder.uploadBillView.setText("Upload bill");
                    holder.earnedWhamsView.setText("Earn Whams");
                    // The action button names the next step the user has to take.
                    holder.verifyCodeView.setText("Upload bill");
                    break;
                case 2:
                    holder.activateIcon.setImageResource(R.mipmap.active);
                    holder.verifiedIcon.setImageResource(R.mipmap.active);
                    holder.uploadBillIcon.setImageResource(R.mipmap.active);
                    holder.earnedWhamsIcon.setImageResource(R.mipmap.inactive);

                    holder.verifiedSeparator.setBackgroundResource(R.mipmap.deals_horizontal_green_sep);
                    holder.uploadBillSeparator.setBackgroundResource(R.mipmap.deals_horizontal_green_sep);

                    holder.activateView.setTextColor(context.getResources().getColor(R.color.deals_line_v_color));
                    holder.verifiedView.setTextColor(context.getResources().getColor(R.color.deals_line_v_color));
                    holder.uploadBillView.setTextColor(context.getResources().getColor(R.color.deals_line_v_color));

                    holder.verifiedView.setText("Verified at Store");
                    holder.uploadBillView.setText("Uploaded bill");
                    holder.earnedWhamsView.setText("Earn Whams");
                    // Once a bill is uploaded, the button reads "Pending Approval" instead of
                    // naming a step.
                    holder.verifyCodeView.setText("Pending Approval");
                    break;
                case 3:
                    holder.activateIcon.setImageResource(R.mipmap.active);
                    holder.verifiedIcon.setImageResource(R.mipmap.active);
                    holder.uploadBillIcon.setImageResource(R.mipmap.active);
                    holder.earnedWhamsIcon.setImageResource(R.mipmap.active);

                    holder.verifiedSeparator.setBackgroundResource(R.mipmap.deals_horizontal_green_sep);
                    holder.uploadBillSeparator.setBackgroundResource(R.mipmap.deals_horizontal_green_sep);
                    holder.earnWhamsSeparator.setBackgroundResource(R.mipmap.deals_horizontal_green_sep);

                    holder.activateView.setTextColor(context.getResources().getColor(R.color.deals_line_v_color));
                    holder.verifiedView.setTextColor(context.getResources().getColor(R.color.deals_line_v_color));
                    holder.uploadBillView.setTextColor(context.getResources().getColor(R.color.deals_line_v_color));
                    holder.earnedWhamsView.setTextColor(context.getResources().getColor(R.color.deals_line_v_color));

                    holder.verifiedView.setText("Verified at Store");
                    holder.uploadBillView.setText("Uploaded Bill");
                    // The last step shows the text from stsText. The button goes back to the text
                    // it had in the layout, which the holder keeps in verifyCodeText.
                    holder.earnedWhamsView.setText(item.stsText);
                    holder.verifyCodeView.setText(holder.verifyCodeText);
                    break;
                default:break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        try {
            // A null list throws here and is counted as 0 rows.
            return deals.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Looks up every view of the cell once, so binds make no findViewById calls.
     */
    class DealViewHolder extends RecyclerView.ViewHolder {

        public ImageView dealImage, storeImage, activateIcon, verifiedIcon, uploadBillIcon, earnedWhamsIcon;
        public TextView addressView, titleView, descView, dateView, activateView, verifiedView, uploadBillView, earnedWhamsView,
                expiryView, verifyCodeView, distanceView;
        public LinearLayout distanceLayout, dealsLayout;
        public View verifiedSeparator, uploadBillSeparator, earnWhamsSeparator;
        public ColorStateList activateColors, verifiedColors, uploadBillColors, earnedWhamsColors;
        public CharSequence verifyCodeText;
        public DealViewHolder(View itemView) {
            super(itemView);

            dealImage = (ImageView) itemView.findViewById(R.id.ivDealImage);
            storeImage = (ImageView) itemView.findViewById(R.id.ivStoreImage);
            distanceLayout = (LinearLayout) itemView.findViewById(R.id.llDistance);

            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            addressView = (TextView) itemView.findViewById(R.id.tvAddress);
            descView = (TextView) itemView.findViewById(R.id.tvDesc);
            distanceView = (TextView) itemView.findViewById(R.id.tvDistance);
            expiryView = (TextView) itemView.findViewById(R.id.tvExpDate);
            dateView = (TextView) itemView.findViewById(R.id.tvDate);
            activateView = (TextView) itemView.findViewById(R.id.tvActivate);
            verifiedView = (TextView) itemView.findViewById(R.id.tvVerified);
            uploadBillView = (TextView) itemView.findViewById(R.id.tvUploadBill);
            earnedWhamsView = (TextView) itemView.findViewById(R.id.tvEarnedWhams);
            verifyCodeView = (TextView) itemView.findViewById(R.id.tvVerifyCode);
            // Colour state lists and the verify text are read from the fresh layout before any
            // bind changes them; these are the values each bind restores.
            activateColors = activateView.getTextColors();
            verifiedColors = verifiedView.getTextColors();
            uploadBillColors = uploadBillView.getTextColors();
            earnedWhamsColors = earnedWhamsView.getTextColors();
            verifyCodeText = verifyCodeView.getText();

            activateIcon = (ImageView) itemView.findViewById(R.id.ivActivate);
            verifiedIcon = (ImageView) itemView.findViewById(R.id.ivVerified);
            uploadBillIcon = (ImageView) itemView.findViewById(R.id.ivUploadBill);
            earnedWhamsIcon = (ImageView) itemView.findViewById(R.id.ivEarnedWhams);

            verifiedSeparator = (View) itemView.findViewById(R.id.vVerified);
            uploadBillSeparator = (View) itemView.findViewById(R.id.vUploadBill);
            earnWhamsSeparator = (View) itemView.findViewById(R.id.vEarnWhams);

            dealsLayout = (LinearLayout) itemView.findViewById(R.id.llActiveDeals);
        }
    }
}
