/*
 * Binds a list of gift cards to RecyclerView rows. For each row it picks the redeem button's
 * label, colour and clickability from the card's flags and the screen name, and it attaches click
 * listeners that receive this adapter. The constructor builds an API helper and a preference
 * store, which the listeners and dialogs later reach through the adapter's public fields. A redeem
 * confirmation goes through showAlert, which posts an AlertRunnable to the UI thread; its yes and
 * no listeners read alertDialog, so only the alert shown most recently is reachable there.
 * showRedeemCode and showOfferDialog open separate dialogs, one for HTML content and one for an
 * offer image.
 */
package app.listing;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.util.NetworkUtils;
import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.model.Ad2;
import app.model.GiftCard;
import app.notify.PopupDialog;
import app.image.ImageLoader;
import app.callbacks.DealSelectionListener;

import java.util.ArrayList;

public class GiftCardAdapter extends RecyclerView.Adapter {

    /**
     * Static, so each constructor call replaces this list for every adapter instance.
     */
    public  static ArrayList<Ad2> sharedList;
    public  int mode=-1;
    /**
     * Holds the row inflated most recently; GiftCardViewHolder's constructor reads it to find the
     * QR image, so it must be set before the holder is built.
     */
    public View itemView;
    public LayoutInflater inflater;
    public Context context;
    /**
     * The value "mycards", compared ignoring case, switches binding to the owned-card layout.
     */
    public String screenName="";
    public float density=1;
    public ApiRequests redeemManager;
    public ArrayList<GiftCard> items;
    public PrefStore preferences;
    /**
     * The current redeem alert; each AlertRunnable.run replaces it, and the yes and no listeners
     * dismiss it.
     */
    public PopupDialog alertDialog;
    public DealSelectionListener callback;

    /**
     * Stores the card list and screen settings, and creates the API helper with the given response
     * listener so that redeem results reach that listener.
     */
    public GiftCardAdapter(Context context, ArrayList<GiftCard> responseList, ResponseListener listener, DealSelectionListener callback, int mode, String screenName,ArrayList<Ad2>sharedList) {

        this.context = context;
        this.items=responseList;
        this.sharedList=sharedList;
        redeemManager = new ApiRequests(GiftCardAdapter.this.context, listener);
        this.callback = callback;
        preferences=new PrefStore(GiftCardAdapter.this.context);
        this.mode = mode;
        this.screenName=screenName;
        // The pixel density is stored as a string, and "2" is parsed when nothing is stored; it is
        // used only to scale the banner height.
        density= NetworkUtils.parseFloat(preferences.getString(PrefStore.devicePixels, "2"));
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        UiHelper.permitAllThreads();


    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch turns that into zero rows.
        try {
            return items.size();
        }catch(Exception e){
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder always returns a GiftCardViewHolder.
        GiftCardViewHolder vh = (GiftCardViewHolder) holder;

        // Any exception during binding, for example from a null string field on the card, is
        // printed, and the row stays partly bound.
        try {
            GiftCard item = (GiftCard) items.get(position);

            vh.titleText.setText(items.get(position).title);
            vh.descText.setText(items.get(position).desc);
            // Rows are recycled, so every property that a branch below may change is first reset
            // here to the default "Redeem Now" state.
            vh.stockText.setVisibility(View.GONE);
            vh.redeemLayout.setClickable(true);
            vh.redeemLayout.setFocusable(true);
            vh.redeemLayout.setEnabled(true);
            vh.redeemLayout.setBackgroundColor(context.getResources().getColor(R.color.default_circle_indicator_fill_color));
            vh.redeemText.setText("Redeem Now");

            // An empty exclusiveExpiry marks a regular card, which shows its validity; otherwise
            // the stock text and the exclusive expiry are shown.
            if ((items.get(position).exclusiveExpiry).equalsIgnoreCase("")){

                vh.expiryText.setText(items.get(position).validity);
            }
            else {

                vh.stockText.setVisibility(View.VISIBLE);
                vh.stockText.setText(items.get(position).stockText);;
                vh.expiryText.setText(items.get(position).exclusiveExpiry);
            }

            vh.pointsLayout.setVisibility(View.GONE);

            // Points show only when the string is non-empty and parses above zero: "0" stays
            // hidden, while "150" is shown as " 150 ".
            if (!(items.get(position).points).equalsIgnoreCase("") && NetworkUtils.parseInt((items.get(position).points))>0) {

                vh.pointsLayout.setVisibility(View.VISIBLE);
                vh.pointsText.setText(" " + (items.get(position).points) + " ");
            }


            // Only densities above 3.3 override the layout height. At 4.0 the height is 217*4=868;
            // at exactly 3.5 the first test fails, so the height is 231*3.5=808.
            if(density>3.5){
                vh.banner.getLayoutParams().height = (int) (217 * density);
            }else if(density>3.3){
                vh.banner.getLayoutParams().height = (int) (231 * density);
            }

            ImageLoader.loadImage(vh.banner,(items.get(position).gcImgUrl), R.mipmap.pre_loading_banner, 86400000);
            ImageLoader.loadImage(vh.smallIcon,(items.get(position).storeImgUrl), R.mipmap.pre_loading_list, 86400000);

            // This logo choice can be set again in the mycards branch below.
            if((items.get(position).isLylt)==1){
                vh.logo.setImageResource(R.mipmap.ic_loyalty);

            }
            else {
                vh.logo.setImageResource(R.mipmap.mywhams_list);
            }

            final String htmlText =  items.get(position).tnc;
            // Wraps the card's terms HTML in a page that loads a font from the app's assets and
            // sets a grey background; only the tracking listener in the mycards branch uses it.
            String htmlDoc = "<html><head><style>@font-face {font-family: 'Gotham';src: url('file:///android_asset/Gotham-Light.otf');}body {font-family: 'Gotham';font-size: 10pt;background-color:#EBEBEB}</style></head><body style=\"font-family: Gotham\">"+ htmlText+"</body></html>";
            final String finalHtmlDoc = htmlDoc;

            // The sold check runs before the purchased check, so a card with both flags ends up
            // labelled Purchased.
            if((items.get(position).isSold)==1){
                vh.redeemLayout.setClickable(false);
                vh.redeemLayout.setFocusable(false);
                vh.redeemLayout.setEnabled(false);
                vh.redeemLayout.setBackgroundColor(context.getResources().getColor(R.color.text_hint_color));
                vh.redeemText.setText("Sold Out");
            }
            if((items.get(position).isPurchased)==1){
                vh.redeemLayout.setClickable(false);
                vh.redeemLayout.setFocusable(false);
                vh.redeemLayout.setEnabled(false);
                vh.redeemLayout.setBackgroundColor(context.getResources().getColor(R.color.text_hint_color));
                vh.redeemText.setText("Purchased");
            }

                // On mycards the button is made clickable again even if it was disabled above as
                // sold or purchased, and it stays visible only for redeemed cards until the
                // loyalty check below.
                if (screenName.equalsIgnoreCase("mycards")) {

                    vh.redeemLayout.setClickable(true);
                    vh.redeemLayout.setFocusable(true);
                    vh.redeemLayout.setEnabled(true);


                    if ((items.get(position).isRedeemed)==1) {
                        vh.redeemLayout.setVisibility(View.VISIBLE);
                        vh.redeemText.setText("Redeemed");
                    }
                    else{
                        vh.redeemLayout.setVisibility(View.GONE);
                    }



                    ImageLoader.loadImage(vh.qrImage,(items.get(position).rdmQrImgUrl), R.mipmap.pre_loading_list, 86400000);

                    vh.expiryText.setVisibility(View.VISIBLE);
                    vh.qrImage.setVisibility(View.VISIBLE);
                    // Non-trackable cards hide the expiry and QR views. The QR view returns only
                    // when hasTracking is not 1 and trackingId is non-zero: hasTracking=0 with
                    // trackingId=5 shows the QR, while trackingId=0 shows "Track your Order".
                    if ((items.get(position).trackable)!=1){

                        vh.expiryText.setVisibility(View.GONE);
                        vh.qrImage.setVisibility(View.GONE);

                        if ((items.get(position).hasTracking)==1 || (items.get(position).trackingId)==0 ) {

                            vh.redeemLayout.setBackgroundColor(context.getResources().getColor(R.color.btn_bg));
                            vh.redeemText.setText("Track your Order");

                        }
                        else {

                            vh.qrImage.setVisibility(View.VISIBLE);
                        }
                    }


                    // This overrides the visibility set above: loyalty cards hide both points and
                    // the button, and all other cards show both whatever label they were given.
                    if((items.get(position).isLylt)==1){
                        vh.logo.setImageResource(R.mipmap.ic_loyalty);
                        vh.pointsLayout.setVisibility(View.GONE);
                        vh.redeemLayout.setVisibility(View.GONE);
                    }
                    else {
                        vh.logo.setImageResource(R.mipmap.mywhams_list);
                        vh.pointsLayout.setVisibility(View.VISIBLE);
                        vh.redeemLayout.setVisibility(View.VISIBLE);
                    }

                    // The QR image and the expiry text get listeners only on this screen; the
                    // expiry listener also receives the wrapped terms page.
                    vh.qrImage.setOnClickListener(new ItemClickListener(GiftCardAdapter.this,item));
                    vh.expiryText.setOnClickListener(new TrackingCardClickListener(GiftCardAdapter.this,item,finalHtmlDoc));
                }
            else {

                    // For exclusive cards, canRdm 0 locks the button and any other value
                    // re-enables it, which also replaces a Purchased label set above. Sold runs
                    // last here and hides the lock, so a card that is both locked and sold reads
                    // "Sold Out".
                    if((items.get(position).IsExcl)==1){

                        if((items.get(position).canRdm)==0){
                            vh.lockIcon.setVisibility(View.VISIBLE);
                            vh.redeemLayout.setClickable(false);
                            vh.redeemLayout.setFocusable(false);
                            vh.redeemLayout.setEnabled(false);
                            vh.redeemLayout.setBackgroundColor(context.getResources().getColor(R.color.text_hint_color));
                            vh.redeemText.setText("Locked");
                        }
                        else {
                            vh.lockIcon.setVisibility(View.GONE);
                            vh.redeemLayout.setClickable(true);
                            vh.redeemLayout.setFocusable(true);
                            vh.redeemLayout.setEnabled(true);
                            vh.redeemLayout.setBackgroundColor(context.getResources().getColor(R.color.default_circle_indicator_fill_color));
                            vh.redeemText.setText("Redeem Now");
                        }

                        if((items.get(position).isSold)==1){
                            vh.redeemLayout.setClickable(false);
                            vh.redeemLayout.setFocusable(false);
                            vh.redeemLayout.setEnabled(false);
                            vh.lockIcon.setVisibility(View.GONE);
                            vh.redeemLayout.setBackgroundColor(context.getResources().getColor(R.color.text_hint_color));
                            vh.redeemText.setText("Sold Out");
                        }
                    }
                    else
                    {
                        // Cards that are not lockable but not yet unlocked use the server's
                        // gcText as the button label.
                        vh.lockIcon.setVisibility(View.GONE);
                        // The lock icon is hidden first, so a recycled row from a locked card does
                        // not keep it.
                        if((items.get(position).canRdm)==0){
                            vh.lockIcon.setVisibility(View.VISIBLE);
                            vh.redeemLayout.setClickable(false);
                            vh.redeemLayout.setFocusable(false);
                            vh.redeemLayout.setEnabled(false);
                            vh.redeemLayout.setBackgroundColor(context.getResources().getColor(R.color.text_hint_color));
                            vh.redeemText.setText(items.get(position).gcText);
                        }
                    }
                }

                // setOnClickListener makes the view clickable again, so rows disabled above depend
                // on setEnabled(false) to block taps.
                vh.redeemLayout.setOnClickListener(new PurchaseClickListener(GiftCardAdapter.this,position,item));

                // Only exclusive cards outside mycards get a card-tap listener; other rows clear
                // it so that a recycled row does not keep an old one.
                if(!screenName.equalsIgnoreCase("mycards") && (items.get(position).IsExcl)==1){
                    vh.cardLayout.setOnClickListener(new ExclusiveClickListener(GiftCardAdapter.this,item));
                }
                else {
                    vh.cardLayout.setOnClickListener(null);
                }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params of the XML root; the view is stored
        // in itemView before the holder is built, because the holder reads that field.
        itemView = LayoutInflater.from(context).inflate(R.layout.listitem_all_giftcard_cell,null);
        return new GiftCardViewHolder(itemView);
    }


    /**
     * Looks up each row's views once. The QR image is found through the adapter's itemView, which
     * is the row just inflated in onCreateViewHolder, and all other views are found through the
     * view passed in.
     */
    class GiftCardViewHolder extends RecyclerView.ViewHolder {
        public ImageView banner,smallIcon,logo,lockIcon,qrImage;
        public TextView titleText,descText,expiryText,pointsText,redeemText,stockText;
        public LinearLayout pointsLayout;
        public RelativeLayout redeemLayout,cardLayout;

        public GiftCardViewHolder(View view){
            super(view);
            banner=(ImageView) view.findViewById(R.id.ivTrendImage);
            smallIcon=(ImageView) view.findViewById(R.id.iv_smallicon);
            logo=(ImageView) view.findViewById(R.id.iv_logo);
            lockIcon=(ImageView) view.findViewById(R.id.ivLock);
            titleText=(TextView) view.findViewById(R.id.tvTitle);
            descText=(TextView) view.findViewById(R.id.tvDesc);
            expiryText=(TextView)view.findViewById(R.id.tvExpDate);
            pointsText=(TextView) view.findViewById(R.id.tvPoints);
            redeemText=(TextView) view.findViewById(R.id.tvRedeemText);
            stockText=(TextView) view.findViewById(R.id.tvExclusiveStock);

            pointsLayout=(LinearLayout) view.findViewById(R.id.llWhamPoints);
            redeemLayout=(RelativeLayout)view.findViewById(R.id.llRedeem);
            cardLayout=(RelativeLayout) view.findViewById(R.id.rlGiftCard);



            qrImage=(ImageView) GiftCardAdapter.this.itemView.findViewById(R.id.ivQrImage);
        }

    }

    /**
     * Builds and shows the redeem confirmation dialog on whichever thread runs it. It keeps
     * redeemId and quantity for AlertYesListener, which reaches the adapter through outer.
     */
    class AlertRunnable implements Runnable {
        // enclosing adapter, used by the dialog button listeners
        GiftCardAdapter outer = GiftCardAdapter.this;
        public String title = "";
        public String message = "";
        public String yesText = "";
        public String noText = "";
        public boolean cancelable = false;
        public int redeemId,quantity;

        public AlertRunnable(Context context,String title, String message, String yesText, String noText, String tag, boolean cancelable,int redeemId,int quantity) {
            this.title = title;
            this.message = message;
            this.yesText = yesText;
            this.noText = noText;
            this.cancelable = cancelable;
            this.redeemId=redeemId;
            this.quantity=quantity;
        }

        @Override
        public void run() {
            // An alert that is still showing is closed before the field is replaced, because the
            // listeners can reach only the dialog held in alertDialog.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

            View view = inflater.inflate(R.layout.custom_dialog, null);
            // The width comes from the stored device width, or 720 if none is stored, and the
            // height wraps the content.
            alertDialog = new PopupDialog(context,view,preferences.getInt(app.alert.PrefStore.deviceWidth,720),ViewGroup.LayoutParams.WRAP_CONTENT,false,1);
            alertDialog.setCancelable(cancelable);
            TextView tvTitle=(TextView)view.findViewById(R.id.tvAlertTitle);
            TextView tvMessage=(TextView)view.findViewById(R.id.tvAlertMessage);
            TextView tvYesButton=(TextView)view.findViewById(R.id.tvYesButton);
            TextView tvNoButton=(TextView)view.findViewById(R.id.tvNoButton);
            LinearLayout llYesClick=(LinearLayout)view.findViewById(R.id.llYesClick);
            LinearLayout llNoClick=(LinearLayout)view.findViewById(R.id.llNoClick);
            // An empty title leaves the layout's own title text in place; the message is always
            // set.
            if(!title.equalsIgnoreCase(""))
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), title, tvTitle);
            UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), message, tvMessage);
            // A null or empty label hides its button, so passing noText "" gives a dialog with one
            // button.
            if(yesText!=null&&!yesText.equalsIgnoreCase("")){
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), yesText, tvYesButton);
            }else{
                llYesClick.setVisibility(View.GONE);
            }
            if(noText!=null&&!noText.equalsIgnoreCase("")){
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), noText, tvNoButton);
            }else{
                llNoClick.setVisibility(View.GONE);
            }

            llYesClick.setOnClickListener(new AlertYesListener(this));

            llNoClick.setOnClickListener(new AlertNoListener(this));

            try{
                // The dialog is shown only if it is not already showing, and any exception thrown
                // while showing it is ignored.
                if(!alertDialog.isShowing()){
                    alertDialog.showIfActive();
                }
            }catch(Exception e){
            }
        }
    }

    /**
     * Posts to the UI thread because run inflates views and shows a dialog. context must be a
     * BaseActivity, and the alert is always created with cancelable set to false.
     */
    public void showAlert(Context context,String title,String message,String yesText,String noText,String tag,int redeemId,int quantity) {
        ((BaseActivity) context).runOnUiThread(new AlertRunnable(context,title, message, yesText, noText, tag,false,redeemId,quantity));
    }

    /**
     * Renders redeemCode as HTML in a WebView inside a dialog with no title, and hides the plain
     * text message; the OK listener receives the dialog.
     */
    public void showRedeemCode(String redeemCode) {

        final Dialog redeeDialog = new Dialog(context);
        redeeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        redeeDialog.setContentView(R.layout.tc_customdialog);
        TextView tvHeading = (TextView) redeeDialog.findViewById(R.id.tvHeading);
        TextView tvMessage = (TextView) redeeDialog.findViewById(R.id.tv_tctext);
        TextView tvOk = (TextView) redeeDialog.findViewById(R.id.tv_ok);
        WebView wvr = (WebView) redeeDialog.findViewById(R.id.wvRedeemCode);

        tvHeading.setText("Redeem Code");
        tvMessage.setVisibility(View.GONE);
        wvr.setVisibility(View.VISIBLE);
        wvr.loadDataWithBaseURL("http://nada", redeemCode, "text/html", "utf-8", "");

        tvOk.setOnClickListener(new DialogDismissClickListener2(this, redeeDialog));


        redeeDialog.show();

    }


    /**
     * Static, but it needs an adapter for its inflater and context. It shows the image at url in
     * an animated popup with a dismiss button.
     */
    public static void showOfferDialog(GiftCardAdapter now,String url) {

        RelativeLayout layout = (RelativeLayout) now.inflater.inflate(R.layout.offers_dialog, null);

        TextView btnDismiss = (TextView) layout.findViewById(R.id.tvDismiss);
        ImageView imageView = (ImageView) layout.findViewById(R.id.ivOffers);


        final PopupDialog offerDialog = new PopupDialog(now.context, layout);
        layout.setAnimation(AnimationUtils.loadAnimation(now.context, R.anim.popup_anim));

        btnDismiss.setOnClickListener(new DismissDialogClickListener2(now, offerDialog));
        ImageLoader.loadImage(imageView,url,R.mipmap.pre_loading_list,86400000);

        offerDialog.show();

    }
}
