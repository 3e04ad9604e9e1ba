/*
 * Shows a payment screen in a WebView. On start, a background task fetches account data, including
 * an RSA public key, from the URL in the rsa_key_url extra. It encrypts the amount, currency and
 * customer identifier with that key, then posts the encrypted value with order, merchant and
 * billing fields to a hosted payment page. The intent extras, keyResponse, encryptedData and
 * progressDialog are the state shared between initViews, the task's three phases and the dialog
 * code. Back presses open a confirmation dialog instead of closing the screen.
 */
package com.obdarix.sandy.weblistners;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdarix.sandy.R;

import app.alert.PrefStore;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.api.response.AccountKeyResponse;
import app.geo.ApiHelper;
import app.listeners.BaseActivity;
import app.model.Address;
import app.notify.PopupDialog;
import app.payment.web.CancelPaymentListener;
import app.payment.web.DismissDialogListener;
import app.payment.web.GoToProductsListener;
import app.payment.web.PaymentJsInterface;
import app.payment.web.PaymentWebViewClient;
import app.payment.web.TimeoutConfig;
import app.util.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EncodingUtils;

public class NonSemiWebViewActivity extends BaseActivity implements ResponseListener {

    public WebView webView;
    // Action bar views
    public TextView titleView;

    public ImageView sideMenuButton;

    public ApiRequests paymentHandler;

    public PrefStore preferences;

    public RelativeLayout rootLayout;

    public Intent intent;

    public ProgressDialog progressDialog;

    /**
     * Filled by doInBackground and read by onPostExecute for the access code and order id; null
     * when the key request or parsing fails.
     */
    public Address keyResponse;
    /**
     * Base64 RSA ciphertext of the amount, currency and customer identifier; stays null unless a
     * usable key arrived and encryption succeeded.
     */
    public String encryptedData;

    /**
     * Hold the decrypted contact details for the posted form; they stay empty if decryption
     * throws.
     */
    public String billingPhone="",billingEmail="";
    @Override
    public void initViews() {
        // The base activity's header and footer are hidden so the inflated layout, with its own
        // title bar, fills the middle area.
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);

        rootLayout = (RelativeLayout) layoutInflater.inflate(R.layout.activity_webview, null);
        intent = getIntent();
        webView = (WebView) rootLayout.findViewById(R.id.webView);
        titleView = (TextView) rootLayout.findViewById(R.id.tvTitle);
        sideMenuButton = (ImageView) rootLayout.findViewById(R.id.ivSideMenu);
        rootLayout.findViewById(R.id.ivSearch).setVisibility(View.GONE);
        titleView.setText("Payment");

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for the HTMLOUT interface that onPostExecute attaches to be
        // reachable from the page.
        webSettings.setJavaScriptEnabled(true);

        paymentHandler = new ApiRequests(NonSemiWebViewActivity.this, NonSemiWebViewActivity.this);

        preferences = new PrefStore(NonSemiWebViewActivity.this);

        sideMenuButton.setOnClickListener(new CancelPaymentListener(NonSemiWebViewActivity.this));

        // execute runs onPreExecute on this thread at once, so the progress dialog appears before
        // the layout is added below; the network work then runs off the UI thread.
        new PaymentTask().execute();

        middleLayout.addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

    }


    /**
     * Passes the customer identifier, order id and order number extras to
     * paymentHandler.cancelOrder; the empty-string prefix turns a missing customer identifier into
     * the text "null" instead of a null argument.
     */
    public void startPayment() {
        paymentHandler.cancelOrder("" + intent.getStringExtra("customer_identifier"), intent.getStringExtra("ordid"),
                intent.getStringExtra("ordno"));
    }



    public class AlertDialogTask implements Runnable {
        public final NonSemiWebViewActivity activity = NonSemiWebViewActivity.this;

        public String title;
        public String message;
        public String yesLabel;
        public String noLabel;
        public boolean cancelable = false;

        public AlertDialogTask(Context context,String title, String message, String yesLabel, String noLabel, String tag, boolean cancelable) {
            this.title = title;
            this.message = message;
            this.yesLabel = yesLabel;
            this.noLabel = noLabel;

            this.cancelable = cancelable;
        }

        @Override
        public void run() {
            // Only one secondary alert is kept: a visible one is dismissed before the field is
            // replaced, so repeated calls do not stack dialogs.
            if (secondaryAlert != null && secondaryAlert.isShowing())
                secondaryAlert.dismiss();

            View view = layoutInflater.inflate(R.layout.custom_dialog, null);

            // Dialog width comes from the stored device width, falling back to 720 when none was
            // saved; height wraps the content.
            secondaryAlert = new PopupDialog(NonSemiWebViewActivity.this, view, preferences.getInt(PrefStore.deviceWidth, 720), ViewGroup.LayoutParams.WRAP_CONTENT, false,1);

            secondaryAlert.setCancelable(cancelable);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvAlertTitle);
            TextView tvMsg = (TextView) view.findViewById(R.id.tvAlertMessage);
            TextView tvYes = (TextView) view.findViewById(R.id.tvYesButton);
            TextView tvNo = (TextView) view.findViewById(R.id.tvNoButton);
            final LinearLayout llYesClick = (LinearLayout) view.findViewById(R.id.llYesClick);
            LinearLayout llNoClick = (LinearLayout) view.findViewById(R.id.llNoClick);

            if (!title.equalsIgnoreCase("")) {
                tvTitle.setText("" + title);
            }
            tvMsg.setText("" + message);
            // A null or empty label hides that button's click area, so the dialog can show one
            // button or none.
            if (yesLabel != null && !yesLabel.equalsIgnoreCase("")) {
                tvYes.setText("" + yesLabel);
            } else {
                llYesClick.setVisibility(View.GONE);
            }
            if (noLabel != null && !noLabel.equalsIgnoreCase("")) {
                tvNo.setText("" + noLabel);
            } else {
                llNoClick.setVisibility(View.GONE);
            }

            llYesClick.setOnClickListener(new GoToProductsListener(this));

            llNoClick.setOnClickListener(new DismissDialogListener(this));

            try {
                if (!secondaryAlert.isShowing()) {
                    ((PopupDialog) secondaryAlert).showIfActive();
                }

            } catch (Exception e) {

            }
        }
    }

    @Override
    public void showAlertDialog(Context context,final String title, final String message, final String yesLabel, final String noLabel, final String tag) {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so the dialog is always built on the UI thread; it is created non-cancelable.
        runOnUiThread(new AlertDialogTask(context,title, message, yesLabel, noLabel, tag, false));
    }

    public void showToast(String message) {
        Toast.makeText(NonSemiWebViewActivity.this, "Toast: " + message, Toast.LENGTH_LONG).show();
    }

    /**
     *
     * Fetches the payment key in the background, then opens the payment page.
     *
     */
    public class PaymentTask extends AsyncTask<Void, Void, Void> {
        public final NonSemiWebViewActivity activity = NonSemiWebViewActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Non-cancelable, so the user cannot dismiss it while the key request runs;
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(NonSemiWebViewActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            TimeoutConfig config = new TimeoutConfig();
            List<BasicNameValuePair> listParams = new ArrayList<BasicNameValuePair>();
            listParams.add(new BasicNameValuePair("UsrId", intent.getStringExtra("customer_identifier")));
            listParams.add(new BasicNameValuePair("OrdId", intent.getStringExtra("ordid")));
            listParams.add(new BasicNameValuePair("OrdNo", intent.getStringExtra("ordno")));

            // Query values are concatenated as given and only spaces are escaped below, e.g. an
            // order number "A 1" becomes "A%201".
            String urlParams = "?UsrId=" + intent.getStringExtra("customer_identifier") + "&OrdId=" + intent.getStringExtra("ordid") + "&OrdNo=" + intent.getStringExtra("ordno");

            Logger.error("Request URL", intent.getStringExtra("rsa_key_url") + urlParams);
            String requestUrl = intent.getStringExtra("rsa_key_url") + urlParams;
            Logger.info("SandyServiceLog", "Request URL = " + requestUrl);
            Logger.info("SandyServiceLog", "Request type = GET");
            String encodedUrl = requestUrl.replace(" ", "%20");

            HttpParams httpParams = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
            // Turns off the Expect: 100-continue handshake; the connect and read timeouts, in
            // milliseconds, come from TimeoutConfig.
            httpParams.setBooleanParameter("http.protocol.expect-continue", false);
            httpParams.setIntParameter("http.connection.timeout", config.connectTimeout);
            httpParams.setIntParameter("http.socket.timeout", config.readTimeout);
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            // Only plain http on port 80 is registered; a URL with another scheme fails inside
            // execute and ends in the catch below with a null response.
            schemeRegistry.register(new Scheme("http", new PlainSocketFactory(), 80));
            ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
            DefaultHttpClient httpClient = new DefaultHttpClient(connectionManager, httpParams);
            HttpGet httpGet = new HttpGet(encodedUrl);
            Address response;
            try {
                Logger.info("SandyServiceLog", "**Executing requst**");
                HttpResponse httpResponse = httpClient.execute(httpGet);
                Logger.info("SandyServiceLog", "##Response received##");
                HttpEntity entity = httpResponse.getEntity();
                // AccountKeyResponse parses the body stream, and its account field supplies the
                // key, access code and order id used later.
                response = new AccountKeyResponse(entity.getContent()).account;
            } catch (Exception exception) {
                Logger.error("HttpHelper", "GetData Error :" + exception.toString());
                // Any network or parsing failure leaves keyResponse null, which skips encryption
                // below.
                response = null;
            }
            keyResponse = response;

            // Encrypt only when a usable key was returned
            if (keyResponse != null && keyResponse.key != null && !keyResponse.key.equals("") && keyResponse.key.toString().indexOf("ERROR") == -1) {

                StringBuffer buffer = new StringBuffer("");
                buffer.append(new BasicNameValuePair("amount", intent.getStringExtra("amount")));
                buffer.append(new BasicNameValuePair("currency", intent.getStringExtra("currency")));
                buffer.append(new BasicNameValuePair("customer_identifier", intent.getStringExtra("customer_identifier")));

                // Each pair is appended in its name=value text form, and the buffer's last
                // character is dropped before encryption.
                String rawData = buffer.substring(0, buffer.length() - 1);

                // Encrypting the request before posting it
                String encrypted;
                try {
                    // The key text must be Base64 of an X.509 SubjectPublicKeyInfo encoding, as
                    // X509EncodedKeySpec requires.
                    PublicKey key = KeyFactory.getInstance("RSA")
                            .generatePublic(new X509EncodedKeySpec(Base64.decode(keyResponse.key, Base64.DEFAULT)));
                    // PKCS#1 v1.5 padding caps the plaintext at the key length in bytes minus 11,
                    // e.g. 245 bytes for a 2048-bit key; longer input makes doFinal throw and
                    // encryptedData stays null.
                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    cipher.init(Cipher.ENCRYPT_MODE, key);
                    // Base64.DEFAULT output can contain +, /, = and line breaks, which is why
                    // enc_val is URL-encoded when posted.
                    encrypted = Base64.encodeToString(cipher.doFinal(rawData.getBytes("UTF-8")), Base64.DEFAULT);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    encrypted = null;
                }
                encryptedData = encrypted;

            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed here because doInBackground has finished, whatever its outcome.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The interface and client are attached before postUrl, so the first page load already
            // goes through them; pages reach the interface under the name HTMLOUT.
            webView.addJavascriptInterface(new PaymentJsInterface(this), "HTMLOUT");
            webView.setWebViewClient(new PaymentWebViewClient(this));

            try {
                // Phone and email are decrypted with the device id from default preferences; an
                // exception leaves whatever values these fields already held.
                String deviceId = PreferenceManager.getDefaultSharedPreferences(NonSemiWebViewActivity.this).getString("I","");

                billingPhone=   ApiHelper.getInstance().decrypt(deviceId, preferences.getString(
                        PrefStore.phoneNum,""));
                billingEmail=   ApiHelper.getInstance().decrypt(deviceId, preferences.getString(
                        PrefStore.email, ""));
            }catch (Exception e){

            }
            // Builds the form body in this fixed order from the fetched account data, intent
            // extras, a fixed billing country and the decrypted contact details; the buffer's last
            // character is removed the same way as for the raw data.
            StringBuffer buffer = new StringBuffer();
            buffer.append(new BasicNameValuePair("access_code", keyResponse.accCode));
            buffer.append(new BasicNameValuePair("merchant_id", intent.getStringExtra("merchant_id")));
            buffer.append(new BasicNameValuePair("order_id", keyResponse.oId));
            buffer.append(new BasicNameValuePair("redirect_url", intent.getStringExtra("redirect_url")));
            buffer.append(new BasicNameValuePair("cancel_url", intent.getStringExtra("cancel_url")));
            buffer.append(new BasicNameValuePair("billing_country", "India"));
            buffer.append(new BasicNameValuePair("billing_tel", billingPhone));
            buffer.append(new BasicNameValuePair("billing_email", billingEmail));
            // This URLEncoder.encode overload uses the platform default charset and escapes the
            // Base64 characters +, / and = as well as line breaks.
            buffer.append(new BasicNameValuePair("enc_val", URLEncoder.encode(encryptedData)));
            String vPostParams = buffer.substring(0, buffer.length() - 1);

            Logger.error("Response Ad Behaviour", vPostParams);
            try {
                String webPage = "https://secure.ccavenue.com/transaction/initTrans";
                // The form is sent as a POST body of UTF-8 bytes; a failure only shows a toast and
                // the payment page is not opened.
                webView.postUrl(webPage, EncodingUtils.getBytes(vPostParams,"UTF-8"));
            } catch (Exception exception) {
                showToast("Exception occured while opening webview.");
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Overrides the default back action without calling super, so back never closes the screen
        // directly; it opens a non-cancelable Yes/No confirmation tagged payment.
        showAlertDialog(NonSemiWebViewActivity.this,"Alert !", "Are you sure want to cancel this transaction?", "Yes", "No", "payment");
    }


}
