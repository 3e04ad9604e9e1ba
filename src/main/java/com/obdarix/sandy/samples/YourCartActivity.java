/*
 * Shows the signed-in user's cart as a list inside the base activity's middle area and handles the
 * server replies for it. initViews builds the layout and sends the cart request through
 * ApiRequests. The reply comes back through onResultEvent, which either binds a new CartAdapter or
 * shows the no-data text. Each row's delete icon hands the adapter and the row index to
 * RemoveCartItemClickListener. The adapter's showDialog posts a CartDialogTask to the UI thread,
 * and that task wires its buttons to YourCartConfirmListener and CartDismissListener. An
 * add/update reply that succeeds leads to a full cart refetch rather than an in-place edit of the
 * list.
 */
package com.obdarix.sandy.samples;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.listeners.CartDismissListener;
import app.listeners.RemoveCartItemClickListener;
import app.listeners.YourCartConfirmListener;
import app.location.LocationTracker;
import app.model.Product2;
import app.notify.PopupDialog;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Implements OnClickListener itself, so one onClick switch serves every view that initViews
 * registers with this.
 */
public class YourCartActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout productsCountLayout, whamsLayout, checkoutLayout;
    private RelativeLayout cartTab, wishListTab;
    private ImageView sideMenuIcon;
    private TextView titleText, noDataText;
    /**
     * Reused for each navigation intent built in onClick.
     */
    private Intent intent;
    private RelativeLayout cartLayout;
    private ListView cartListView;
    private CartAdapter cartAdapter;
    /**
     * Replaced wholesale by each successful cart reply, and the adapter built in that reply holds
     * this same list instance.
     */
    private ArrayList<Product2> cartItems;
    /**
     * Both helpers are created in initViews, so they and the static getters below return null
     * before initViews has run.
     */
    private PrefStore preferences;
    private ApiRequests apiClient;

    @Override
    public void initViews() {

        // The base header and footer are hidden because the inflated cart layout carries its own
        // title bar with the side-menu icon.
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);

        // Inflated with no parent; its size is applied only when addViewWithSize attaches it at
        // the end of initViews.
        cartLayout = (RelativeLayout) layoutInflater.inflate(R.layout.activity_yourcart, null);

        //defining views

        noDataText = (TextView) cartLayout.findViewById(R.id.tvNoData);
        cartListView = (ListView) cartLayout.findViewById(R.id.lvCartList);
        productsCountLayout = (LinearLayout) cartLayout.findViewById(R.id.llProductsCount);
        whamsLayout = (LinearLayout) cartLayout.findViewById(R.id.llWhams);
        checkoutLayout = (LinearLayout) cartLayout.findViewById(R.id.llCheckout);
        cartTab = (RelativeLayout) cartLayout.findViewById(R.id.rlCart);
        wishListTab = (RelativeLayout) cartLayout.findViewById(R.id.rlWishList);
        sideMenuIcon = (ImageView) cartLayout.findViewById(R.id.ivSideMenu);
        ImageView searchIcon = (ImageView) cartLayout.findViewById(R.id.ivSearch);
        titleText = (TextView) cartLayout.findViewById(R.id.tvTitle);
        TextView whamsText = (TextView) cartLayout.findViewById(R.id.tvWhams);

        apiClient = new ApiRequests(this, this);
        preferences = new PrefStore(this);


        // The cart is requested only when the network check passes and location is enabled, because the request
        // sends the tracker's latitude and longitude; otherwise the matching prompt is shown
        // instead.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (isLocationEnabled(this)) {
                // Each argument is prefixed with "" to turn it into a String, and userId falls
                // back to "" when it is not stored. The call returns a boolean, and the loading
                // indicator is shown only when it is true, so a refused request leaves no spinner
                // waiting for a reply.
                if (apiClient.getUserCart("" + preferences.getString(PrefStore.userId, ""), "" + LocationTracker.getInstance().latitude, "" + LocationTracker.getInstance().longitude, "", "")) {
                    showLoading("");
                }
            } else requestLocation();
        } else showInternetError();

        // hiding bottom action bar tabs
        productsCountLayout.setVisibility(View.GONE);
        whamsLayout.setVisibility(View.GONE);
        cartTab.setVisibility(View.GONE);
        wishListTab.setVisibility(View.GONE);

        //Setting header bar texts
        titleText.setText("WHAM!");

        //Setting on click listeners for views
        sideMenuIcon.setOnClickListener(this);
        checkoutLayout.setOnClickListener(this);

        // Attached last, after every view is set up and wired, so the layout appears fully
        // configured and fills middleLayout in both directions.
        UiHelper.addViewWithSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, middleLayout, cartLayout);
    }

    @Override
    public void onResultEvent(RequestHolder requestHolder) {
        // The base class receives every result first; this switch then handles only the two cart
        // request types and ignores all others.
        super.onResultEvent(requestHolder);
        switch (requestHolder.request) {
            case WS_GET_USR_CART:
                // A flagged result is a failure, and its payload is then the message string shown
                // in the dialog while the list is hidden behind the no-data text.
                if (requestHolder.flagged) {
                    hideAlert();
                    noDataText.setVisibility(View.VISIBLE);
                    cartListView.setVisibility(View.GONE);
                    showAlertDialog(this, "", (String) requestHolder.payload, "Ok", "", "");
                    break;
                } else {
                    // On success the payload is a list of Product2, and a null list or an empty
                    // list both lead to the no-data text. A new adapter is created on every reply,
                    // so a refetch after a removal replaces all the old rows.
                    cartItems = (ArrayList<Product2>) requestHolder.payload;
                    if (cartItems != null && cartItems.size() > 0) {
                        noDataText.setVisibility(View.GONE);
                        cartListView.setVisibility(View.VISIBLE);
                        cartAdapter = new CartAdapter(this, cartItems, 0);
                        cartListView.setAdapter(cartAdapter);
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        cartListView.setVisibility(View.GONE);
                    }
                }
                hideAlert();
                break;

            case WS_ADD_UPDATE_USERCART:
                if (!requestHolder.flagged) {
                    // Here the payload is raw JSON text, and the prefix of its ResultType field
                    // picks the branch.
                    String response = (String) requestHolder.payload;
                    try {
                        JSONObject resObject = new JSONObject(response);
                        // On a $200 result the cart is fetched again. That response arrives as
                        // WS_GET_USR_CART, which hides the alert and rebinds the list,
                        // so hideAlert is not called here.
                        if (resObject.getString("ResultType").startsWith("$200")) {
                            // reload the cart after a successful delete
                            apiClient.getUserCart("" + preferences.getString(PrefStore.userId, ""), "" + LocationTracker.getInstance().latitude, "" + LocationTracker.getInstance().longitude, "", "");
                        } else if (resObject.getString("ResultType").startsWith("$100")) {
                            hideAlert();
                            String resText = resObject.getString("ResultType");
                            // Keeps the text after the first hyphen, so "$100-Item not found"
                            // shows "Item not found". With no hyphen, indexOf returns -1, the
                            // substring starts at 0, and the whole string is shown.
                            String errText = resText.substring(resText.indexOf("-") + 1);
                            showAlertDialog(this, "", errText, "Ok", "", "");
                        } else if (resObject.getString("ResultType").startsWith("$300")) {
                            hideAlert();
                            String resText = resObject.getString("ResultType");
                            String errText = resText.substring(resText.indexOf("-") + 1);
                            showAlertDialog(this, "", errText, "Ok", "", "");
                        }
                    } catch (JSONException e) {
                        // Reached when the text is not valid JSON or has no ResultType; the
                        // loading alert is cleared and no dialog is shown.
                        hideAlert();
                        e.printStackTrace();
                    }

                } else hideAlert();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling. Because of CLEAR_TOP, if AllProductsActivity is
        // already in the task, the activities above it are finished instead of a new copy being
        // stacked.
        Intent intent = new Intent(this, AllProductsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSideMenu:
                // Opens or closes the side menu depending on whether it is open.
                if (drawerLayout.isDrawerOpen(sideMenuView)) {
                    drawerLayout.closeDrawer(sideMenuView);
                } else {
                    drawerLayout.openDrawer(sideMenuView);
                }
                break;

            case R.id.rlWishList:
                intent = new Intent(this, YourWishlistActivity.class);
                startActivity(intent);
                break;

            case R.id.llCheckout:
                break;
        }
    }

    /**
     * Static accessors for code that holds a reference to this activity; both return null until
     * initViews has run.
     */
    public static ApiRequests getApiClient(YourCartActivity activity) {
        return activity.apiClient;
    }

    public static PrefStore getPreferences(YourCartActivity activity) {
        return activity.preferences;
    }

    /**
     * Non-static inner class, so it can use the activity's preferences and secondaryAlert, and its
     * nested dialog task can use them as well.
     */
    public class CartAdapter extends BaseAdapter {
        public final YourCartActivity activity = YourCartActivity.this;

        private ArrayList<Product2> items;
        private LayoutInflater inflater;
        private Context context;
        /**
         * A single holder field shared across calls; getView reassigns it at the start of each
         * call, so it always refers to the row currently being bound.
         */
        private CartViewHolder holder;

        public CartAdapter(Context context, ArrayList<Product2> items, int mode) {
            this.context = context;
            // The list is kept by reference, not copied, so the adapter sees whatever list
            // cartItems holds at binding time.
            this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public static Context getContext(CartAdapter adapter) {
            return adapter.context;
        }

        public static ArrayList<Product2> getItems(CartAdapter adapter) {
            return adapter.items;
        }

        @Override
        public int getCount() {
            // A null list throws inside the try and is reported as zero rows.
            try {
                return items.size();
            } catch (Exception e) {
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // A recycled row keeps its holder in the view tag, so the findViewById lookups run
            // only for newly inflated rows. New rows are inflated against the parent but not
            // attached to it.
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_yourcart, viewGroup, false);
                holder = new CartViewHolder();

                holder.titleView = (TextView) view.findViewById(R.id.tvProTitle);
                holder.mrpView = (TextView) view.findViewById(R.id.tvMrp);
                holder.lessMrpView = (TextView) view.findViewById(R.id.tvLessMrp);
                holder.statusView = (TextView) view.findViewById(R.id.tvItemStatus);
                holder.redeemView = (TextView) view.findViewById(R.id.tvWhamsRedeem);
                holder.productImage = (ImageView) view.findViewById(R.id.imgProduct);
                holder.deleteIcon = (ImageView) view.findViewById(R.id.ivDelete);

                view.setTag(holder);
            } else {
                holder = (CartViewHolder) view.getTag();
            }
            // All binding shares one try block; an exception leaves the row partly bound, and it
            // is still returned.
            try {
                holder.titleView.setText(items.get(i).title);
                holder.mrpView.setText("Rs." + items.get(i).mrp);
                // The strike-through is ORed into the existing paint flags and set on every bind,
                // so recycled rows keep their other flags.
                holder.mrpView.setPaintFlags(holder.mrpView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // mrp and lessMrp must be numeric strings. For example, mrp "500" and lessMrp
                // "350" give 150.0, shown as "Rs.150.0 + 20 WHAMS" when points is 20. A value that
                // does not parse leaves this line empty, and the rest of the row is still bound.
                try {
                    double lessMrp = Double.parseDouble(items.get(i).mrp) - Double.parseDouble(items.get(i).lessMrp);
                    holder.lessMrpView.setText("Rs." + lessMrp + " + " + items.get(i).points + " WHAMS");
                } catch (Exception e) {
                    holder.lessMrpView.setText("");
                }

                // Only isInStock 1 counts as in stock; every other value shows Out of Stock.
                if (items.get(i).isInStock == 1) {
                    holder.statusView.setText("In Stock");
                    holder.statusView.setTextColor(Color.GREEN);
                } else {
                    holder.statusView.setText("Out of Stock");
                    holder.statusView.setTextColor(Color.RED);
                }

                // Unlike the line above, this uses lessMrp as stored: lessMrp "350" and points 20
                // give "Pay Rs.350 using 20 WHAMS".
                holder.redeemView.setText("Pay Rs." + items.get(i).lessMrp + " using " + items.get(i).points + " WHAMS");

                // The last argument, 24 * 60 * 60 * 1000, equals 86,400,000, the number of
                // milliseconds in one day; the placeholder drawable is passed alongside the URL.
                ImageLoader.loadImage(holder.productImage, items.get(i).imgUrl, R.mipmap.pre_loading_list, 24 * 60 * 60 * 1000);


                // A fresh listener is made on every bind with the current index, so the delete
                // icon of a recycled row acts on the item now shown in it.
                holder.deleteIcon.setOnClickListener(new RemoveCartItemClickListener(this, i));

            } catch (Exception e) {
            }

            return view;
        }

        /**
         * Casts the context to BaseActivity to post the dialog work on the UI thread, so the
         * context must be a BaseActivity. The dialog is always built as not cancelable.
         */
        public void showDialog(Context context, String title, String msg, String setPositiveButton, String setNegativeButton, String imageUrl, int position, int userChoice) {
            ((BaseActivity) context).runOnUiThread(new CartDialogTask(context, title, msg, setPositiveButton, setNegativeButton, imageUrl, false, position, userChoice));
        }

        /**
         * Holds the dialog texts and the row position; the button listeners receive the task
         * itself and can read the row through getPosition.
         */
        public class CartDialogTask implements Runnable {
            public final CartAdapter adapter = CartAdapter.this;
            String title;
            String message;
            String yesText;
            String noText;
            boolean cancelable = false;
            private int position;

            public CartDialogTask(Context context, String title, String message, String yesText, String noText, String imageUrl, boolean cancelable, int position, int userChoice) {
                this.title = title;
                this.message = message;
                this.yesText = yesText;
                this.noText = noText;
                this.cancelable = cancelable;
                this.position = position;
            }

            @Override
            public void run() {
                // Any secondary alert already showing is dismissed first, so only one of these
                // dialogs is on screen at a time.
                if (secondaryAlert != null && secondaryAlert.isShowing())
                    secondaryAlert.dismiss();
                View dialogView = inflater.inflate(R.layout.custom_dialog, null);
                // Built on the adapter's context. Its width is the stored deviceWidth, or 720 when
                // none is stored, and its height wraps the content.
                secondaryAlert = new PopupDialog(context, dialogView, preferences.getInt(PrefStore.deviceWidth, 720), ViewGroup.LayoutParams.WRAP_CONTENT, false, 1);
                secondaryAlert.setCancelable(cancelable);

                TextView titleView = (TextView) dialogView.findViewById(R.id.tvAlertTitle);
                TextView messageView = (TextView) dialogView.findViewById(R.id.tvAlertMessage);

                TextView yesButtonView = (TextView) dialogView.findViewById(R.id.tvYesButton);
                TextView noButtonView = (TextView) dialogView.findViewById(R.id.tvNoButton);
                LinearLayout yesClickLayout = (LinearLayout) dialogView.findViewById(R.id.llYesClick);
                LinearLayout noClickLayout = (LinearLayout) dialogView.findViewById(R.id.llNoClick);

                // An empty title keeps the layout's default title text. The title must not be
                // null, because equalsIgnoreCase is called on it.
                if (!title.equalsIgnoreCase("")) UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), title, titleView);
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), message, messageView);
                // A null or empty button text hides that button's whole click area, so one-button
                // dialogs are possible.
                if (yesText != null && !yesText.equalsIgnoreCase(""))
                    UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), yesText, yesButtonView);
                else yesClickLayout.setVisibility(View.GONE);

                if (noText != null && !noText.equalsIgnoreCase(""))
                    UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), noText, noButtonView);
                else noClickLayout.setVisibility(View.GONE);

                // Both listeners receive this task, which gives them access to the row position
                // and the adapter.
                yesClickLayout.setOnClickListener(new YourCartConfirmListener(this));
                noClickLayout.setOnClickListener(new CartDismissListener(this));

                try {
                    // Shown only when the dialog is not already showing, and any exception thrown
                    // by showIfActive is swallowed.
                    if (!secondaryAlert.isShowing()) ((PopupDialog) secondaryAlert).showIfActive();
                } catch (Exception e) {
                }
            }

            public int getPosition() {
                return position;
            }
        }

        public class CartViewHolder {
            TextView titleView, mrpView, lessMrpView, statusView, redeemView;
            ImageView productImage, deleteIcon;
        }
    }
}
