/*
 * Binds a list of Ad2 store entries to a RecyclerView as cards showing store and brand images,
 * name, area, rating, category texts and up to four point counters that are shown or hidden per
 * entry. The constructor reads a display scale from PrefStore once, and onBindViewHolder uses it
 * to size the store icon. setItems swaps the whole list and redraws it. Binding the second-to-last
 * row calls the LoadMoreListener with the current list. Because holders are recycled between
 * entries, each bind first resets visibilities and labels before the checks for that entry hide or
 * relabel them.
 */
package app.listing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.image.ImageLoader;
import app.callbacks.LoadMoreListener;
import app.model.Ad2;
import app.util.Logger;

public class StoreRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only in the constructor, to read the stored pixel density.
     */
    public PrefStore preferences;
    public ArrayList<Ad2> items;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Receives onLoadMore when a bind reaches the second-to-last row.
     */
    public LoadMoreListener listener;
    /**
     * Stays 1 until the constructor reads the stored value, which defaults to "2" when nothing is
     * saved. Only values above 3 change the layout.
     */
    public float scale = 1;

    public StoreRecyclerAdapter(Context context, ArrayList<Ad2> items,
                                ArrayList<String> adPromo, String mode, LoadMoreListener listener) {
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.items = items;
        this.listener = listener;


        preferences = new PrefStore(this.context);
        // A stored value that isn't a valid float makes Float.parseFloat throw
        // NumberFormatException out of the constructor.
        scale = Float.parseFloat(preferences.getString(PrefStore.devicePixels, "2"));
        UiHelper.permitAllThreads();
    }

    /**
     * Replaces the list reference rather than copying it, and redraws every row. Later onLoadMore
     * calls receive this new list.
     */
    public void setItems(ArrayList<Ad2> items) {
        Logger.error("Refresh Called", items.size() + " is Size Of the Array");
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards.
        try {
            return items.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int type) {
        View root = inflater.inflate(R.layout.list_home_new, null);
        return new StoreViewHolder(root);
    }


    /**
     * Caches the card views that onBindViewHolder writes to, so each is looked up only once per
     * inflated card.
     */
    class StoreViewHolder extends RecyclerView.ViewHolder {
        public ImageView shopImage;
        public ImageView smallIcon;
        public ImageView viewedIcon;
        public ImageView storeIcon;
        public TextView storeName;
        public TextView area;
        public LinearLayout resTypesLayout;
        public LinearLayout cuisinesLayout;
        public TextView cuisinesText;
        public TextView typesText;
        public TextView clicksText;
        public TextView walkInsText;
        public TextView purchasesText;
        public TextView scansText;
        public TextView clickLabel;
        public ImageView clicksIcon;
        public ImageView walkInsIcon;
        public ImageView scansIcon;
        public LinearLayout clicksLayout;
        public LinearLayout walkInsLayout;
        public LinearLayout purchasesLayout;
        public LinearLayout scansLayout;
        public TextView typeLabel;
        public TextView ratingText;
        public LinearLayout totalLayout;
        public LinearLayout subTypesLayout;
        public TextView subTypesText;
        public RelativeLayout storeIconLayout;

        public StoreViewHolder(View v) {
            super(v);
            shopImage = (ImageView) v.findViewById(R.id.iv_shopimage);
            TextView title1 = (TextView) v.findViewById(R.id.tv_maintext);
            TextView detail1 = (TextView) v.findViewById(R.id.tv_subtext);
            TextView offerText = (TextView) v.findViewById(R.id.tv_offertext);
            LinearLayout background = (LinearLayout) v.findViewById(R.id.ll_mainbg);
            RelativeLayout smallbg = (RelativeLayout) v.findViewById(R.id.ll_smallbg);
            TextView scanText = (TextView) v.findViewById(R.id.tvscantext);
            LinearLayout mainllloyaltyWhms = (LinearLayout) v.findViewById(R.id.llLoyaltyWhams);
            LinearLayout mainllscanWhams = (LinearLayout) v.findViewById(R.id.llscanWhams);
            LinearLayout mainllWalkinWhams = (LinearLayout) v.findViewById(R.id.llwalkinWhams);
            LinearLayout expAd = (LinearLayout) v.findViewById(R.id.llExpAd);
            LinearLayout gglBg = (LinearLayout) v.findViewById(R.id.llGglBg);
            TextView loyaltyText = (TextView) v.findViewById(R.id.tvLoyaltytext);
            smallIcon = (ImageView) v.findViewById(R.id.iv_smallicon);
            viewedIcon = (ImageView) v.findViewById(R.id.ivViewed);
            ImageView divider1 = (ImageView) v.findViewById(R.id.ivdivider1);
            ImageView divider2 = (ImageView) v.findViewById(R.id.ivdivider2);
            TextView totalPoints = (TextView) v.findViewById(R.id.tvTotalPoints);
            TextView tvGglWhams = (TextView) v.findViewById(R.id.tvGglWhams);
            FrameLayout bannerFrame = (FrameLayout) v
                    .findViewById(R.id.container);
            FrameLayout bannerFrame1 = (FrameLayout) v
                    .findViewById(R.id.container1);
            FrameLayout bannerFrame2 = (FrameLayout) v
                    .findViewById(R.id.container2);
            WebView webview = (WebView) v.findViewById(R.id.webkit);
            storeIcon = (ImageView) v.findViewById(R.id.ivStoreicon);
            storeName = (TextView) v.findViewById(R.id.tvStoremaintext);
            area = (TextView) v.findViewById(R.id.tvArea);
            resTypesLayout = (LinearLayout) v.findViewById(R.id.llResTypes);
            cuisinesLayout = (LinearLayout) v.findViewById(R.id.llResCusines);
            cuisinesText = (TextView) v.findViewById(R.id.tvCusines);
            typesText = (TextView) v.findViewById(R.id.tvTypes);
            clicksText = (TextView) v.findViewById(R.id.tvClicks);
            walkInsText = (TextView) v.findViewById(R.id.tvWalkInsWhams);
            purchasesText = (TextView) v.findViewById(R.id.tvPurchases);
            scansText = (TextView) v.findViewById(R.id.tvScans);
            clickLabel = (TextView) v.findViewById(R.id.tvClickText);
            clicksIcon = (ImageView) v.findViewById(R.id.ivClicks);
            walkInsIcon = (ImageView) v.findViewById(R.id.ivWalkins);
            scansIcon = (ImageView) v.findViewById(R.id.ivScans);
            clicksLayout = (LinearLayout) v.findViewById(R.id.llClicks);
            walkInsLayout = (LinearLayout) v.findViewById(R.id.llWalkIns);
            purchasesLayout = (LinearLayout) v.findViewById(R.id.llPurchases);
            scansLayout = (LinearLayout) v.findViewById(R.id.llScans);
            typeLabel = (TextView) v.findViewById(R.id.tvTypeText);
            TextView distanceText = (TextView) v.findViewById(R.id.tvDistance);
            ratingText = (TextView) v.findViewById(R.id.tvAvgRating);
            totalLayout = (LinearLayout) v.findViewById(R.id.llTotalList);
            RelativeLayout adLayout = (RelativeLayout) v.findViewById(R.id.rlAdLayout);
            subTypesLayout = (LinearLayout) v.findViewById(R.id.llResSubTypes);
            subTypesText = (TextView) v.findViewById(R.id.tvSubTypes);
            storeIconLayout = (RelativeLayout) v.findViewById(R.id.rlStoreIcon);
            RelativeLayout eventCatLayout = (RelativeLayout) v.findViewById(R.id.llRestaurantTotalCell);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a StoreViewHolder for every view type.
        final StoreViewHolder viewHolder = (StoreViewHolder) holder;
        // Any exception in this block, such as a null string field on the item, stops the rest of
        // this bind and is only printed. The card keeps whatever was set so far, and the paging
        // check below still runs.
        try {
            final Ad2 item = items.get(position);


            ImageLoader.loadImage(viewHolder.shopImage, item.storeImgUrl,
                    R.mipmap.pre_loading_list, 1000 * 60 * 60 * 24);
            viewHolder.area.setText(item.area);
            viewHolder.storeName.setText(item.storeName);
            // A recycled card may carry sections hidden for an earlier entry. So all four counter
            // rows and their icons are shown and the label reset to "Views" before the checks
            // below hide or relabel them.
            viewHolder.clicksLayout.setVisibility(View.VISIBLE);
            viewHolder.walkInsLayout.setVisibility(View.VISIBLE);
            viewHolder.purchasesLayout.setVisibility(View.VISIBLE);
            viewHolder.scansLayout.setVisibility(View.VISIBLE);
            viewHolder.clicksIcon.setVisibility(View.VISIBLE);
            viewHolder.walkInsIcon.setVisibility(View.VISIBLE);
            viewHolder.scansIcon.setVisibility(View.VISIBLE);
            viewHolder.clickLabel.setText("Views");
            // An empty string or "0" shows "N/A"; any other rating string is shown as it is.
            if (item.rating.equalsIgnoreCase("") || item.rating.equalsIgnoreCase("0")) {
                viewHolder.ratingText.setText("N/A");
            } else {
                viewHolder.ratingText.setText(item.rating);
            }

            // Enlarge the store icon on high-density screens
            if (scale > 3) {
                // For example, a scale of 3.5 gives 75 × 3.5 = 262.5, truncated to 262 pixels on
                // each side. At 3 or below, the layout's own size is kept.
                viewHolder.storeIconLayout.getLayoutParams().width = (int) (75 * scale);
                viewHolder.storeIconLayout.getLayoutParams().height = (int) (75 * scale);
            }

            ImageLoader.loadImage(viewHolder.storeIcon, item.brandImgUrl,
                    R.mipmap.pre_loading_list, 1000 * 60 * 60 * 24);
            // The default label is "Type". A businessType of 1 or 4 gives "Category", 3 gives
            // "Services", and any other value keeps "Type".
            viewHolder.typeLabel.setText("Type");
            if (item.businessType == 1 || item.businessType == 4) {
                viewHolder.typeLabel.setText("Category");
            } else if (item.businessType == 3) {
                viewHolder.typeLabel.setText("Services");
            }

            // The cuisines string fills the cuisines row for businessType 2 and the sub-types row
            // for every other type. Both rows are hidden first, so at most one of them shows, and
            // neither shows when the string is empty.
            if (item.businessType == 2) {
                viewHolder.subTypesLayout.setVisibility(View.GONE);
                viewHolder.cuisinesLayout.setVisibility(View.GONE);
                if (!item.cuisines.equalsIgnoreCase("")) {
                    viewHolder.cuisinesLayout.setVisibility(View.VISIBLE);
                    String[] temp = item.cuisines.split(",");
                    // Five or more comma-separated parts show only the first five, joined by ", ":
                    // "a,b,c,d,e,f" becomes "a, b, c, d, e". Four or fewer parts show the raw
                    // string unchanged.
                    if (temp.length > 0 && temp.length > 4) {
                        viewHolder.cuisinesText.setText(temp[0] + ", " + temp[1] + ", " + temp[2] + ", " + temp[3] + ", " + temp[4]);
                    } else {
                        viewHolder.cuisinesText.setText(item.cuisines);
                    }
                }

            } else {
                viewHolder.cuisinesLayout.setVisibility(View.GONE);
                viewHolder.subTypesLayout.setVisibility(View.GONE);
                if (!item.cuisines.equalsIgnoreCase("")) {
                    viewHolder.subTypesLayout.setVisibility(View.VISIBLE);
                    String[] temp = item.cuisines.split(",");
                    if (temp.length > 0 && temp.length > 4) {
                        viewHolder.subTypesText.setText(temp[0] + ", " + temp[1] + ", " + temp[2] + ", " + temp[3] + ", " + temp[4]);
                    } else {
                        viewHolder.subTypesText.setText(item.cuisines);
                    }
                }
            }
            viewHolder.resTypesLayout.setVisibility(View.GONE);
            // The types string follows the same rule: hidden when empty, the first five parts when
            // there are five or more, and the raw string otherwise.
            if (!item.types.equalsIgnoreCase("")) {
                viewHolder.resTypesLayout.setVisibility(View.VISIBLE);
                String[] temp = item.types.split(",");
                if (temp.length > 0 && temp.length > 4) {
                    viewHolder.typesText.setText(temp[0] + ", " + temp[1] + ", " + temp[2] + ", " + temp[3] + ", " + temp[4]);
                } else {
                    viewHolder.typesText.setText(item.types);
                }
            }

            // Clearing the image before the load keeps a recycled card from showing the previous
            // entry's small icon.
            viewHolder.smallIcon.setImageResource(0);
            viewHolder.viewedIcon.setVisibility(View.GONE);
            // If vPnts is set and not "0", it is shown under the "Views" label. Otherwise the
            // first nonzero of cPnts ("Catalogue"), vdPnts ("Video") or dPnts ("Downloads") is
            // shown. If all are zero, the clicks row and its icon are hidden. For example, vPnts
            // "0", cPnts 0 and vdPnts 12 show "12" labelled "Video".
            if (item.vPnts.equalsIgnoreCase("") || item.vPnts.equalsIgnoreCase("0")) {
                if (item.cPnts != 0) {
                    viewHolder.clicksText.setText(item.cPnts + "");
                    viewHolder.clickLabel.setText("Catalogue");
                } else if (item.vdPnts != 0) {
                    viewHolder.clicksText.setText(item.vdPnts + "");
                    viewHolder.clickLabel.setText("Video");
                } else if (item.dPnts != 0) {
                    viewHolder.clicksText.setText("" + item.dPnts);
                    viewHolder.clickLabel.setText("Downloads");
                } else {
                    viewHolder.clicksLayout.setVisibility(View.GONE);
                    viewHolder.clicksIcon.setVisibility(View.GONE);
                }
            } else {
                viewHolder.clicksText.setText(item.vPnts);
            }

            // When urlPoints and urlOpenType are both nonzero and shopUrl is not empty, this
            // overrides the choice above and shows the row again even if it was hidden: urlPoints
            // 5 shows "5" labelled "Online".
            if (item.urlPoints != 0 && item.urlOpenType != 0 && !item.shopUrl.equalsIgnoreCase("")) {
                viewHolder.clicksLayout.setVisibility(View.VISIBLE);
                viewHolder.clicksIcon.setVisibility(View.VISIBLE);
                viewHolder.clicksText.setText("" + item.urlPoints);
                viewHolder.clickLabel.setText("Online");
            }

            // For the walk-in, purchase and scan counters, an empty string or "0" hides the
            // counter, and any other string is shown as it is.
            if (item.wPnts.equalsIgnoreCase("") || item.wPnts.equalsIgnoreCase("0")) {
                viewHolder.walkInsLayout.setVisibility(View.GONE);
                viewHolder.walkInsIcon.setVisibility(View.GONE);
            } else {
                viewHolder.walkInsText.setText(item.wPnts);
            }
            if (item.bPnts.equalsIgnoreCase("") || item.bPnts.equalsIgnoreCase("0")) {
                viewHolder.purchasesLayout.setVisibility(View.GONE);
                viewHolder.walkInsIcon.setVisibility(View.GONE);
            } else {
                viewHolder.purchasesText.setText(item.bPnts);
            }
            if (item.sPnts.equalsIgnoreCase("") || item.sPnts.equalsIgnoreCase("0")) {
                viewHolder.scansLayout.setVisibility(View.GONE);
                viewHolder.scansIcon.setVisibility(View.GONE);
            } else {
                viewHolder.scansText.setText(item.sPnts);
            }
            ImageLoader.loadImage(viewHolder.smallIcon, item.smallIconUrl,
                    R.mipmap.pre_loading_list, 1000 * 60 * 60 * 24);
            // A new listener is built on each bind around the entry being shown, so a recycled
            // card's click goes to its current item.
            viewHolder.totalLayout.setOnClickListener(new ShopClickListener(StoreRecyclerAdapter.this, item));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ask for the next page when the second-to-last row is bound
        if (position == items.size() - 2) {
            // For example, with 20 items, binding position 18 triggers the call, and so does every
            // later rebind of position 18, such as after scrolling back. With one item, size − 2
            // is −1 and never matches; with two items, binding position 0 triggers it.
            listener.onLoadMore(items);
        }
    }
}
