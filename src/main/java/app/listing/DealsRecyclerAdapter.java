/*
 * Binds a RecyclerView of gift-card deals, each cell showing title, description, points, expiry,
 * two images and the distance from the user's saved location. Cell taps and activate buttons go to
 * listeners built with this adapter and the deal. showConfirmDialog posts a ConfirmDialogRunnable
 * to the UI thread, which builds a PopupDialog into customDialog and wires
 * DealConfirmClickListener to redeem and DealDismissClickListener to close it.
 * showRedeemCodeDialog separately shows HTML in a plain Dialog that DialogDismissListener closes.
 */
package app.listing;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.geo.ApiHelper;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.prefs.PrefKeys;
import app.model.GiftCard;
import app.notify.PopupDialog;
import app.util.DateUtils;

public class DealsRecyclerAdapter extends RecyclerView.Adapter {

  /**
   * Holds one confirmation dialog at a time; each ConfirmDialogRunnable run dismisses and replaces
   * it, and the yes and no listeners dismiss it through this field.
   */
  public PopupDialog customDialog;

  public Context context;
  /**
   * Holds only the most recently inflated cell.
   */
  public View cellView;
  public ArrayList<GiftCard> deals;
  public ApiRequests dbHelper;
  public LayoutInflater inflater;
  public PrefStore prefs;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    DealsRecyclerAdapter.DealViewHolder holder = (DealsRecyclerAdapter.DealViewHolder)viewHolder;

    // Any failure while binding, including a failed number parse, skips the rest of this row.
    try {
      GiftCard deal = this.deals.get(position);

      holder.topPicksLayout.setOnClickListener(new DealDetailsClickListener(this, deal));

      holder.activateButton.setOnClickListener(new ActivateDealClickListener(this, deal));

      holder.titleText.setText(deal.title);

      // Example: description "Flat 20% off" and text "min order 500" give "Flat 20% off, min order
      // 500"; a null part appears as "null".
      holder.descText.setText(new StringBuilder().append(deal.description).
          append(", ").append(deal.text).
          toString());

      holder.pointsText.setText(deal.points);

      // DateUtils formats the raw expiry date, and the <u> tags underline the whole line once
      // Html.fromHtml turns it into styled text.
      holder.expDateText.setText(Html.fromHtml(
          new StringBuilder().append("<u>Expires on ").
              append(DateUtils.formatDisplayDate(deal.expDate)).append("</u>").
              toString()));

      ImageLoader.load(holder.trendImage, deal.imageUrl,
          R.mipmap.pre_loading_banner, 86400000L);

      ImageLoader.load(holder.smallIcon, deal.storeImageUrl, 0, 86400000L);

      // Distance is shown only when both deal coordinates are present and neither is "0";
      // otherwise the distance text is cleared.
      holder.distanceText.setText("");
      // A null lat or lng throws here, and so does a stored user location that fails parseDouble;
      // in both cases the distance stays blank.
      if (!((deal.lat.equalsIgnoreCase("")) || (deal.lng.equalsIgnoreCase("")) ||
          (deal.lat.equalsIgnoreCase("0")) || (deal.lng.equalsIgnoreCase("0")))) {
        ApiHelper.getInstance();

        // The saved user coordinates default to "", which parseDouble rejects, so a user with no
        // saved location sees no distance.
        double userLatitude = Double.parseDouble(this.prefs.getString(PrefKeys.latitude, ""));
        double userLongitude = Double.parseDouble(this.prefs.getString(PrefKeys.longitude, ""));

        double dealLatitude = Double.parseDouble(deal.lat);
        double dealLongitude = Double.parseDouble(deal.lng);

        float meters = ApiHelper.distanceMeters(Double.valueOf(userLatitude), Double.valueOf(userLongitude),
            Double.valueOf(dealLatitude), Double.valueOf(dealLongitude));

        // From 1000 m on shows whole kilometres, truncated: 1999.5 m gives "1 kms".
        if (meters >= 1000.0f) {
          holder.distanceText.
              setText(new StringBuilder().append((int)(meters / 1000.0f)).append(" kms").toString());
        } else {
          // A finite float always prints with a decimal point, so for example 532.7 prints as
          // "532.7" and is truncated to "532 mts".
          String metersText = String.valueOf(meters);
          if (metersText.contains(".")) {
            holder.distanceText.setText(new StringBuilder().append((int)meters).append(" mts").toString());
          } else {
            holder.distanceText.setText(new StringBuilder().append(metersText).append(" mts").toString());
          }
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The all_deals_cell root must be a RelativeLayout for this cast. The cell is inflated without
    // a parent, and cellView keeps only the latest one.
    this.cellView = (RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.all_deals_cell, null);
    return new DealViewHolder(this.cellView);
  }

  public DealsRecyclerAdapter(Context context, ArrayList<GiftCard> deals,
      ResponseListener responseListener) {
    this.context = context;
    this.deals = deals;
    this.dbHelper = new ApiRequests(context, responseListener);
    this.prefs = new PrefStore(context);

    this.inflater =
        ((LayoutInflater)this.context.getSystemService("layout_inflater"));

    UiHelper.permitAllThreads();
  }

  /**
   * A null deals list gives 0 instead of throwing.
   */
  @Override
  public int getItemCount() {
    try {
      return this.deals.size();
    } catch (Exception e) {
    }
    return 0;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }


  /**
   * The context must be a BaseActivity for runOnUiThread. The dialog is always non-cancelable, and
   * widthPx and heightPx pass through to the redeem request that the yes button sends.
   */
  public void showConfirmDialog(Context context, String title, String message,
      String yesLabel, String noLabel, String tag,
      int widthPx, int heightPx) {
    ((BaseActivity)context).runOnUiThread(new ConfirmDialogRunnable(context, title,
        message, yesLabel, noLabel, tag, false, widthPx, heightPx));
  }


  /**
   * Uses its own Dialog rather than customDialog, so a confirmation run neither dismisses nor
   * replaces it.
   */
  public void showRedeemCodeDialog(String html) {
    Dialog dialog = new Dialog(this.context);
    // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView or the
    // dialog throws.
    dialog.requestWindowFeature(1);
    dialog.setContentView(R.layout.tc_customdialog);

    TextView headingText = (TextView)dialog.findViewById(R.id.tvHeading);
    TextView tctext = (TextView)dialog.findViewById(R.id.tv_tctext);
    TextView okText = (TextView)dialog.findViewById(R.id.tv_ok);
    WebView webview = (WebView)dialog.findViewById(R.id.wvRedeemCode);

    headingText.setText("Redeem Code");
    // The layout's terms text is hidden and its WebView shown, so this shared layout serves as the
    // redeem-code view.
    tctext.setVisibility(View.GONE);
    webview.setVisibility(View.VISIBLE);
    // The HTML is loaded as UTF-8 text/html against a fixed base URL, so relative references
    // inside it resolve against that base.
    webview.loadDataWithBaseURL("http://nada", html,
        "text/html", "utf-8", "");

    // Dismiss this dialog
    okText.setOnClickListener(new DialogDismissListener(this, dialog));

    dialog.show();
  }


  class ConfirmDialogRunnable implements Runnable {
    // Outer adapter, used by the dialog's click listeners
    public final DealsRecyclerAdapter owner = DealsRecyclerAdapter.this;
    public boolean cancelable = false;
    public String message;
    public String noLabel;
    public String title;
    public String yesLabel;
    public int widthPx;
    public int heightPx;

    @Override
    public void run() {
      // Dismiss a confirmation dialog that is still open so the new one replaces it.
      if ((customDialog != null)&&(customDialog.isShowing()))
        customDialog.dismiss();
      View dialogView = inflater.inflate(R.layout.custom_dialog, null);
      // The width comes from the saved deviceWidth preference, or 720 if none was saved.
      customDialog =
          new PopupDialog(context, dialogView, prefs.getInt(
              PrefStore.deviceWidth, 720), -2, false);


      customDialog.setCancelable(cancelable);

      TextView titleText = (TextView)dialogView.findViewById(R.id.tvAlertTitle);
      TextView messageText = (TextView)dialogView.findViewById(R.id.tvAlertMessage);
      TextView yesText = (TextView)dialogView.findViewById(R.id.tvYesButton);
      TextView noText = (TextView)dialogView.findViewById(R.id.tvNoButton);
      LinearLayout yesLayout = (LinearLayout)dialogView.findViewById(R.id.llYesClick);
      LinearLayout noLayout = (LinearLayout)dialogView.findViewById(R.id.llNoClick);

      // title must not be null; an empty title keeps the layout's own title text.
      if (!(this.title.equalsIgnoreCase("")))
        UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), this.title, titleText);

      UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), this.message, messageText);

      // A null or empty label hides that button's whole click area.
      if ((!(this.yesLabel == null)) && (!(this.yesLabel.equalsIgnoreCase(""))))
        UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), this.yesLabel, yesText);
      else {
        yesLayout.setVisibility(View.GONE);
      }

      if ((!(this.noLabel == null)) && (!(this.noLabel.equalsIgnoreCase(""))))
        UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), this.noLabel, noText);
      else {
        noLayout.setVisibility(View.GONE);
      }
      // YES
      yesLayout.setOnClickListener(new DealConfirmClickListener(this));

      // NO
      noLayout.setOnClickListener(new DealDismissClickListener(this));

      // Showing is skipped if the dialog is already visible, and exceptions from showIfActive are
      // swallowed.
      try {
        if (!(customDialog.isShowing()))
          customDialog.showIfActive();
      } catch (Exception e) {
      }
    }

    public ConfirmDialogRunnable(Context context, String title, String message,
        String yesLabel, String noLabel,
        String tag, boolean cancelable, int widthPx, int heightPx) {

      this.title = title;
      this.message = message;
      this.yesLabel = yesLabel;
      this.noLabel = noLabel;
      this.cancelable = cancelable;
      this.widthPx = widthPx;
      this.heightPx = heightPx;
    }
  }

  /**
   * Looks up each cell view once, when the holder is created.
   */
  class DealViewHolder extends RecyclerView.ViewHolder {
    public Button activateButton;
    public LinearLayout topPicksLayout;

    public ImageView trendImage;
    public ImageView smallIcon;

    public TextView titleText;
    public TextView descText;
    public TextView distanceText;
    public TextView expDateText;
    public TextView pointsText;

    public DealViewHolder(View view) {
      super(view);

      trendImage = (ImageView)view.findViewById(R.id.ivTrendImage);
      smallIcon = (ImageView)view.findViewById(R.id.iv_smallicon);

      titleText = (TextView)view.findViewById(R.id.tvTitle);
      descText = (TextView)view.findViewById(R.id.tvDesc);

      distanceText = (TextView)view.findViewById(R.id.tvDistance);

      expDateText = (TextView)view.findViewById(R.id.tvExpDate);
      pointsText = (TextView)view.findViewById(R.id.tvPoints);

      topPicksLayout = (LinearLayout)view.findViewById(R.id.llTopPicks);
      activateButton = (Button)view.findViewById(R.id.btnActivateDeal);
    }
  }
}
