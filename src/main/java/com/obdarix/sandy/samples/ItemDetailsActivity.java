/*
 * Shows one product passed in the launching Intent's "object" extra and lets the user buy it, add
 * it to the cart, toggle it in the wish list, share it, or leave. initViews inflates the layout
 * into middleLayout, sizes the product image from screen density, fills the texts through
 * populateItem and routes taps on the action views to onClick. The buy path opens
 * PlaceYourOrderActivity only for an in-stock item that the stored points cover. The cart path
 * sends a request through ApiRequests, and its reply comes back to onResultEvent, which marks the
 * item as in the cart.
 */
package com.obdarix.sandy.samples;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.UiHelper;
import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiEndpoint;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.prefs.PrefKeys;
import app.model.Product2;
import app.util.Logger;

import com.obdarix.sandy.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Acts as its own click listener and as the ResponseListener handed to ApiRequests, so both taps
 * and API replies land in this instance.
 */
public class ItemDetailsActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    public RelativeLayout rootLayout;
    public LinearLayout buyNowLayout, productsCountLayout, whamsLayout, addToCartLayout, wishListLayout,
            shareLayout;
    public RelativeLayout cartContainer, wishListContainer;
    public TextView titleText, mainText, subText, whamsText, mrpText, discountedPriceText,
            whamsPointsText, buyNowText, percentageText, whamsRedeemText, descriptionText, infoText;
    public ImageView sideMenuIcon, searchIcon2, productImage, wishIcon;
    public WebView descriptionWebView;
    /**
     * Product being shown; it stays null when the Intent has no "object" extra, and onClick reads
     * its fields directly.
     */
    public Product2 item;
    public PrefStore preferences;
    /**
     * Built with this activity as both context and listener, so its replies arrive in
     * onResultEvent.
     */
    public ApiRequests requestHelper;

    @Override
    public void initViews() {
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        rootLayout = (RelativeLayout) layoutInflater.inflate(R.layout.activity_item_details, null);
        buyNowLayout = (LinearLayout) rootLayout.findViewById(R.id.llBuyNow);
        LinearLayout bgLayout = (LinearLayout) rootLayout.findViewById(R.id.llMainBgColor);
        productsCountLayout = (LinearLayout) rootLayout.findViewById(R.id.llProductsCount);
        whamsLayout = (LinearLayout) rootLayout.findViewById(R.id.llWhams);
        addToCartLayout = (LinearLayout) rootLayout.findViewById(R.id.llAddtoCart);
        wishListLayout = (LinearLayout) rootLayout.findViewById(R.id.llAddtoWishList);
        shareLayout = (LinearLayout) rootLayout.findViewById(R.id.llShare);
        cartContainer = (RelativeLayout) rootLayout.findViewById(R.id.rlCart);
        wishListContainer = (RelativeLayout) rootLayout.findViewById(R.id.rlWishList);
        titleText = (TextView) rootLayout.findViewById(R.id.tvTitle);
        mainText = (TextView) rootLayout.findViewById(R.id.tv_maintext);
        subText = (TextView) rootLayout.findViewById(R.id.tv_subtext);
        mrpText = (TextView) rootLayout.findViewById(R.id.tvMrp);
        discountedPriceText = (TextView) rootLayout.findViewById(R.id.tvLessMrp);
        sideMenuIcon = (ImageView) rootLayout.findViewById(R.id.ivSideMenu);
        searchIcon2 = (ImageView) rootLayout.findViewById(R.id.ivSearch);
        whamsText = (TextView) rootLayout.findViewById(R.id.tvWhams);
        buyNowText = (TextView) rootLayout.findViewById(R.id.tvBuyNow);
        productImage = (ImageView) rootLayout.findViewById(R.id.imgProduct);
        percentageText = (TextView) rootLayout.findViewById(R.id.tvPercentage);
        wishIcon = (ImageView) rootLayout.findViewById(R.id.ivWish);
        whamsRedeemText = (TextView) rootLayout.findViewById(R.id.tvWhamsRedeem);
        descriptionText = (TextView) rootLayout.findViewById(R.id.tvProductDesc);
        whamsPointsText = (TextView) rootLayout.findViewById(R.id.tvWhamsPoints);
        infoText = (TextView) rootLayout.findViewById(R.id.tvInfo);
        descriptionWebView = (WebView) rootLayout.findViewById(R.id.wvDescription);


        requestHelper = new ApiRequests(this, this);
        preferences = new PrefStore(this);
        try {
            // zoom is the screen density factor; if reading it throws, zoom keeps whatever value
            // it already held.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            zoom = metrics.density;
        } catch (Exception e) {
        }
        // The pixel height scales with density: at 3.5 it is (int)(3.5*240)=840, and at 3.0 it is
        // (int)(3.0*202)=606.
        if (zoom > 3.3) {
            productImage.getLayoutParams().height = (int) (zoom * 240);
        } else {
            productImage.getLayoutParams().height = (int) (zoom * 202);
        }
        cartContainer.setVisibility(View.GONE);
        wishListContainer.setVisibility(View.GONE);
        searchIcon2.setVisibility(View.GONE);
        productsCountLayout.setVisibility(View.GONE);
        whamsLayout.setVisibility(View.GONE);
        titleText.setText("WHAM!");
        // Shows the stored whamPoints count, 0 if none was saved, followed by " Whams! ".
        whamsPointsText.setText(UiHelper.newBuilder("").append(preferences.getInt
                (PrefStore.whamPoints, 0)).append
                (" Whams! ").toString());
        try {
            if (getIntent().hasExtra("object")) {
                // The extra must be a Product2; any other type throws ClassCastException, which is
                // caught below, leaving item null and the texts unfilled.
                item = (Product2) getIntent().getExtras().get("object");

            }
            if (item != null) {
                populateItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sideMenuIcon.setOnClickListener(this);
        buyNowLayout.setOnClickListener(this);
        addToCartLayout.setOnClickListener(this);
        wishListLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        UiHelper.addViewWithSize(-1, -1, middleLayout, rootLayout);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBuyNow:
                // An item with isInStock 0 or below ignores the tap. Points compare as integers:
                // with 500 stored and item.points "450" the order screen opens, and with 400
                // stored the alert shows. item.points must parse as an integer.
                if (item.isInStock > 0) {
                    if (preferences.getInt(PrefStore.whamPoints, 0) >= Integer.parseInt(item
                            .points)) {
                        // Buy Products
                        Intent intent = new Intent(this, PlaceYourOrderActivity.class);
                        // Passes the same Product2 on under the same "object" key this activity
                        // reads.
                        intent.putExtra("object", item);
                        startActivity(intent);

                    } else {
                        showAlertDialog(this,
                                "Alert", "You don't have enough Whams" +
                                        " to buy this item!", "Ok", "",
                                "");
                    }

                }
                break;
            case R.id.llAddtoCart:
                // isInCart becomes 1 in onResultEvent after a successful add, so a second tap only
                // shows this alert.
                if (item.isInCart == 1) {
                    showAlertDialog(this, "Alert!", "Item already in cart", "Ok", "", "");
                } else {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // Sends the stored user id, the current latitude and longitude from
                        // locationHelper as strings, the product's gcprId and quantity "1".
                        // Loading shows only when addUpdateUserCart returns true, and the reply is
                        // handled in onResultEvent.
                        if (requestHelper.addUpdateUserCart(UiHelper.appendPreference
                                        (preferences,
                                                PrefStore.userId, "", new StringBuilder(), ""),
                                UiHelper.newBuilder("").append
                                        (locationHelper.getInstance()
                                                .latitude).toString(),
                                UiHelper.newBuilder("").append(locationHelper.getInstance()
                                        .longitude).toString(),
                                item.gcprId, "1"))
                            showLoading("");
                    } else
                        showInternetError();
                }
                break;
            case R.id.llAddtoWishList:
                // The icon and isWish change at once, and the request is sent with the new state,
                // "0" to remove or "1" to add, with no reply handled here. Unlike the cart path,
                // coordinates come from stored preferences and are empty strings when absent.
                if (item.isWish.equalsIgnoreCase("1")) {
                    wishIcon.setImageResource(R.mipmap.ic_heart);
                    requestHelper.addUpdateProductWish(
                            UiHelper.appendPreference(preferences,
                                    PrefStore.userId, "", new StringBuilder(), ""),
                            UiHelper.newBuilder("").append(preferences.getString(PrefKeys.LATITUDE,
                                    "")).toString(),
                            UiHelper.newBuilder("").append(preferences.getString
                                    (PrefKeys.LONGITUDE, "")).toString(), item.gcprId, "0");
                    item.isWish = "0";
                } else {
                    wishIcon.setImageResource(R.mipmap.ic_heart_hover);
                    requestHelper.addUpdateProductWish(
                            UiHelper.appendPreference(preferences,
                                    PrefStore.userId, "", new StringBuilder(), ""),
                            UiHelper.newBuilder("").append(preferences.getString(PrefKeys.LATITUDE,
                                    "")).toString(),
                            UiHelper.newBuilder("").append(preferences.getString
                                    (PrefKeys.LONGITUDE, "")).toString(), item.gcprId, "1");
                    item.isWish = "1";
                }
                break;
            case R.id.llShare:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    boolean app_installed;
                    PackageManager packageManager = getPackageManager();
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is not
                        // installed, and that exception is how absence is detected.
                        packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        app_installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        app_installed = false;
                    }
                    if (app_installed) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        packageManager = getPackageManager();
                        try {
                            Bitmap bitmap = null;
                            // A missing URL or the literal text "null" skips the download, as does
                            // a malformed URL in the catch below.
                            if (item.imgUrl != null && !item.imgUrl.equals("null")) {
                                try {
                                    URL url = new URL(item.imgUrl);
                                    try {
                                        URLConnection urlConnection = url.openConnection();
                                        InputStream inputStream = urlConnection.getInputStream();
                                        try {
                                            // decodeStream returns null for data it cannot decode,
                                            // which also leads to a text-only share.
                                            bitmap = BitmapFactory.decodeStream(inputStream);
                                        } finally {
                                            inputStream.close();
                                        }
                                    } catch (IOException | RuntimeException e) {
                                        // Log exception; the main thread may not fetch it, and
                                        // the title is then shared alone
                                        Logger.error("Get Thumbnail", "Error retrieving thumbnail");
                                        e.printStackTrace();
                                    }

                                } catch (MalformedURLException e) {
                                    // Log exception
                                    Logger.error("Get Thumbnail", "Error retrieving thumbnail");
                                    e.printStackTrace();
                                }
                            }
                            // Without a picture the title is shared alone.
                            intent.setType(bitmap != null ? "image/jpeg" : "text/plain");
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            if (bitmap != null)
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            // The file in external storage is written even without a bitmap, then
                            // holding zero bytes; it is attached as EXTRA_STREAM only when a
                            // bitmap exists.
                            File f = new File(Environment.getExternalStorageDirectory() +
                                    File.separator + "temporary_file.jpg");
                            try {
                                f.createNewFile();
                                FileOutputStream fo = new FileOutputStream(f);
                                fo.write(stream.toByteArray());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            intent.putExtra(Intent.EXTRA_TEXT, item.title);
                            Uri uri = Uri.fromFile(f);
                            if (bitmap != null)
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                            // setPackage limits the send Intent to the package checked above.
                            intent.setPackage("com.whatsapp");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showAlertDialog(this, "Alert!", "No Whatsapp present in mobile", "Ok", "", "");
                    }
                } else
                    showInternetError();

                break;

            case R.id.ivSideMenu:
                finish();
                break;
        }
    }

    public void populateItem() {
        mainText.setText(item.title);
        // When isInStock is 0 or below, the stock message turns red, the button reads out of stock
        // and gets a new background, and onClick ignores buy taps.
        if (item.isInStock > 0) {
            subText.setText(item.stockMsg);
            UiHelper.setTextColorForContext(this, R.color.store_subtext, subText);
            buyNowText.setText("Buy Now");

        } else {
            subText.setText(item.stockMsg);
            UiHelper.setTextColorForContext(this, R.color.red_text_color, subText);
            buyNowText.setText("ITEM OUT OF STOCK");
            UiHelper.setLayoutBackgroundFromResource(this, R.color
                    .footer_text_color, buyNowLayout);
        }
        // Prices arrive as strings and are parsed as doubles; a non-numeric mrp or lessMrp throws,
        // and the catch in initViews then stops the rest of populateItem.
        mrpText.setText(UiHelper.newBuilder("Rs.").append(String.format("%.2f",
                Double.parseDouble(item.mrp))).toString());
        mrpText.setPaintFlags(mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // lessMrp is subtracted from mrp: mrp "1200" and lessMrp "300" show Rs.1200.00 struck
        // through and Rs.900.00 as the price.
        double d_2 = Double.parseDouble(item.mrp) - Double.parseDouble(item.lessMrp);
        discountedPriceText.setText(UiHelper.newBuilder("Rs.").append(String.format("%.2f",
                d_2)).toString());
        percentageText.setText(UiHelper.newBuilder("").append(item.discPercent).append("%\noff").toString());
        // The last argument is 1000*60*60*24 = 86,400,000 ms, one day.
        ImageLoader.loadImage(productImage, item.imgUrl, R.mipmap.pre_loading_list,
                1000 * 60 * 60 * 24);
        whamsRedeemText.setText(UiHelper.newBuilder("").append(item.points).append(" WHAMS + ").toString());
        // The same description is shown three ways: as HTML in the WebView, rendered through
        // Html.fromHtml in descriptionText, and as raw text in infoText.
        descriptionWebView.loadDataWithBaseURL("http://nada", item.description, "text/html", "utf-8", "");
        descriptionText.setText(Html.fromHtml(item.description));
        whamsText.setText(UiHelper.newBuilder(" ").append(preferences.getInt(PrefStore.whamPoints, 0)).append("  Whams!").toString());
        infoText.setText(item.description);
    }


    @Override
    public void onResultEvent(RequestHolder holder) {
        // Base handling runs first; only the add-to-cart reply is handled here.
        super.onResultEvent(holder);
        if (holder.request == ApiEndpoint.WS_ADD_UPDATE_USERCART) {
                // A flagged holder only hides the alert; otherwise the payload is the response
                // body as a JSON string.
                if (!holder.flagged) {
                    String url = (String) holder.payload;
                    try {
                        hideAlert();
                        JSONObject obj = new JSONObject(url);
                        // ResultType is matched by prefix. "$200" marks the item as in the cart;
                        // "$100" and "$300" show the text after the first hyphen, so "$100-Out of
                        // stock" shows "Out of stock", and with no hyphen indexOf gives -1 and the
                        // whole string shows. Any other prefix returns without a message.
                        if ((obj.getString("ResultType")).startsWith("$200")) {
                            item.isInCart = 1;
                            showAlertDialog(this, "Alert!", "Item added to cart", "Ok", "", "");
                        } else {
                            String resultMessage = null;
                            if ((obj.getString("ResultType")).startsWith("$100")) {
                                resultMessage = obj.getString("ResultType");
                                resultMessage = resultMessage.substring(resultMessage.indexOf("-") + 1);
                            } else if ((obj.getString("ResultType")).startsWith("$300")) {
                                resultMessage = obj.getString("ResultType");
                                resultMessage = resultMessage.substring(resultMessage.indexOf("-") + 1);
                            } else {
                                return;
                            }
                            showAlertDialog(this, "", resultMessage, "Ok", "", "");
                            return;
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing ResultType key throws JSONException, and the
                        // alert is still hidden before the trace prints.
                        hideAlert();
                        e.printStackTrace();
                    }
                } else {
                    hideAlert();
                }
        }
    }
}
