/*
 * Lists the user's saved addresses, or email ids when emailMode is "1". It handles the replies for
 * listing, deleting, adding or updating entries and for a loyalty redemption. initViews reads the
 * extras, sets the add-new titles for the mode and requests the list with the stored user id.
 * onResultEvent then fills an AddressListAdapter or shows the empty panel. The adapter is handed
 * this activity, and a deletion edits the adapter's addresses and selectedPosition directly, so
 * both share that list state.
 */
package com.obdarix.sandy.samples;

import android.app.Dialog;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.listing.AddressListAdapter;
import app.model.Address2;
import app.model.Ad2;
import app.model.GiftCard;
import app.listeners.AddAddressCloseListener;
import app.listeners.DeliveryAddressOpenListener;
import app.listeners.EnamorBrandDialogClickListener;
import app.listeners.RateUsClickListener;
import app.listeners.EnamorAddressDismissListener;
import app.listeners.BaseActivity;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EnamorAddAddressActivity extends BaseActivity implements ResponseListener {

    /**
     * footerAddLayout sits in the list's footer row, and emptyAddLayout replaces the list when it
     * is empty; both open the same listener.
     */
    public LinearLayout rootLayout, footerAddLayout, emptyAddLayout;
    public RelativeLayout backLayout;
    public ListView addressList;

    /**
     * Starts empty and is replaced by the list from each unflagged WS_GET_USER_ADRS reply.
     */
    public ArrayList<Address2> addresses = new ArrayList<>();
    public AddressListAdapter adapter;
    public TextView footerTitle, addEmailTitle;
    public View footerView;

    public GiftCard selectedItem;
    /**
     * Comes from the "allobject" extra and is only passed on to the adapter.
     */
    public Ad2 allAddresses;

    public ApiRequests presenter;
    public PrefStore preferences;
    /**
     * An emailMode other than "0" or "1" sends no list request. message starts as the "Message"
     * extra and is replaced by a successful redeem reply.
     */
    public String emailMode = "0", message = "";

    @Override
    public void initViews() {
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_enamor_addaddress, null);
        backLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlBack);
        addressList = (ListView) rootLayout.findViewById(R.id.lvAddress);
        addEmailTitle = (TextView) rootLayout.findViewById(R.id.tvAddEmail1);
        emptyAddLayout = (LinearLayout) rootLayout.findViewById(R.id.llAddNewAddress1);
        // Inflated against the list with attachToRoot false so it gets list layout params. It is
        // then added with no data and as not selectable, so it does not act as a normal list row.
        footerView = layoutInflater.inflate(R.layout.action_redeem_footer, addressList, false);
        footerAddLayout = (LinearLayout) footerView.findViewById(R.id.llAddNewAddress);
        footerTitle = (TextView) footerView.findViewById(R.id.tvAddEmail);
        footerTitle.setTextColor(Color.WHITE);
        // Added before any adapter is set in onResultEvent; older platform versions accept footers
        // only before setAdapter.
        addressList.addFooterView(footerView, null, false);
        presenter = new ApiRequests(this, this);
        preferences = new PrefStore(this);

        // A failing cast throws out of this block, so every extra after it keeps its default. For
        // example, with a bad "allobject", emailMode stays "0" even when "IsEm" is "1".
        try {

            if (getIntent().hasExtra("allobject")) {
                allAddresses = (Ad2) getIntent().getExtras().get("allobject");
            }

            if (getIntent().hasExtra("object")) {
                selectedItem = (GiftCard) getIntent().getExtras().get("object");
            }

            if (getIntent().hasExtra("IsEm")) {
                emailMode = getIntent().getStringExtra("IsEm");
            }

            if (getIntent().hasExtra("Message")) {
                message = getIntent().getStringExtra("Message");
            }

            if (getIntent().hasExtra("lolfrom")) {
                String fromPage = getIntent().getStringExtra("lolfrom");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        backLayout.setOnClickListener(new AddAddressCloseListener(this));
        footerAddLayout.setOnClickListener(new DeliveryAddressOpenListener(this));
        emptyAddLayout.setOnClickListener(new DeliveryAddressOpenListener(this));

        // getUserAddresses returns true when the request goes out, and loading then shows until
        // onResultEvent hides it; false shows the connection error instead. A missing user id is
        // sent as "". Other emailMode values send nothing and show neither.
        if (emailMode.equalsIgnoreCase("0")) {
            footerTitle.setText("Add a new address");
            addEmailTitle.setText("Add a new address");
            if (presenter.getUserAddresses(preferences.getString(PrefStore.userId, ""), "0")) {
                showLoading("");
            } else {
                showInternetError();
            }
        } else if (emailMode.equalsIgnoreCase("1")) {
            footerTitle.setText("Add a new email id");
            addEmailTitle.setText("Add a new email id");
            if (presenter.getUserAddresses(preferences.getString(PrefStore.userId, ""), "1")) {
                showLoading("");
            } else {
                showInternetError();
            }
        }

        UiHelper.addViewWithSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, middleLayout, rootLayout);
    }

    @Override
    public void onResultEvent(RequestHolder holder) {
        switch (holder.request) {
            case WS_ADD_USER_LOYALTY_REDEEM:
                if (!holder.flagged) {
                    String result = (String) holder.payload;
                    try {
                        JSONObject jObj = new JSONObject(result);
                        // On success the Response field holds a JSON string. It is parsed again
                        // for its Message, which replaces message before the dialog shows it.
                        if (jObj.getString("ResultType").startsWith("$200")) {
                            String response = jObj.getString("Response");
                            message = new JSONObject(response).getString("Message");
                            greetingText.setText("Hi "
                                    + PreferenceManager.getDefaultSharedPreferences(this).getString("USER_NAME", "") + ", ");
                            // The points line uses the stored whamPoints value, which defaults to
                            // 0; the reply is not read for points.
                            pointsText.setText("You Have " + preferences.getInt(PrefStore.whamPoints, 0) + " ");
                            showCongratulationsDialog();
                        } else if (jObj.getString("ResultType").startsWith("$100")) {
                            // The text after the first '-' is shown, so "$300-Try later" shows
                            // "Try later". These alerts also pass "MYBLIPS" as the last argument.
                            String msg = jObj.getString("ResultType");
                            int position = msg.indexOf("-");
                            String msgCount = msg.substring(position + 1);
                            showAlertDialog(this, "", msgCount, "Ok", "", "MYBLIPS");
                        } else if (jObj.getString("ResultType").startsWith("$300")) {
                            String msg = jObj.getString("ResultType");
                            int position = msg.indexOf("-");
                            String msgCount = msg.substring(position + 1);
                            showAlertDialog(this, "", msgCount, "Ok", "", "MYBLIPS");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // This call is outside the try, so the progress indicator is hidden for flagged
                // holders and parse failures alike.
                hideLoading();
                break;
            case WS_GET_USER_ADRS:
                // A flagged reply leaves the current list and views as they were; loading is still
                // hidden below.
                if (!holder.flagged) {
                    addresses = (ArrayList<Address2>) holder.payload;
                    // An empty list shows the add-new panel instead of the list. A non-empty list
                    // needs selectedItem from the "object" extra for its gcId.
                    if (addresses.size() > 0) {
                        addressList.setVisibility(View.VISIBLE);
                        emptyAddLayout.setVisibility(View.GONE);
                        Address2 address2 = addresses.get(0);
                        adapter = new AddressListAdapter(this, addresses, selectedItem.gcId, this, emailMode, "1", allAddresses);
                        addressList.setAdapter(adapter);
                    } else {
                        addressList.setVisibility(View.GONE);
                        emptyAddLayout.setVisibility(View.VISIBLE);
                    }
                }
                hideLoading();
                break;
            case WS_DELETE_USERADDRS:
                if (!holder.flagged) {
                    String result = (String) holder.payload;
                    try {
                        JSONObject jObj = new JSONObject(result);
                        if (jObj.getString("ResultType").startsWith("$200")) {
                            // Drop the entry that was selected for deletion
                            adapter.addresses.remove(adapter.selectedPosition);
                            adapter.selectedPosition = 0;
                            adapter.notifyDataSetChanged();
                            // Only modes "0" and "1" get a confirmation alert; the removal above
                            // happens in any mode.
                            if (emailMode.equalsIgnoreCase("0")) {
                                showAlertDialog(this, "", "This Address Successfully deleted from your selected list.", "Ok", "", "");
                            } else if (emailMode.equalsIgnoreCase("1")) {
                                showAlertDialog(this, "", "This Email Id Successfully deleted from your selected list.", "Ok", "", "");
                            }
                        } else if (jObj.getString("ResultType").startsWith("$100")) {
                            String msg = jObj.getString("ResultType");
                            int position = msg.indexOf("-");
                            String msgCount = msg.substring(position + 1);
                            showAlertDialog(this, "", msgCount, "Ok", "", "");
                        } else if (jObj.getString("ResultType").startsWith("$300")) {
                            String msg = jObj.getString("ResultType");
                            int position = msg.indexOf("-");
                            String msgCount = msg.substring(position + 1);
                            showAlertDialog(this, "", msgCount, "Ok", "", "");
                        }
                        hideLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideLoading();
                    }
                } else {
                    hideLoading();
                }
                break;
            // Outcomes are handled as in DeliveryAddressActivity's save reply, except that a parse
            // error here only prints the trace and hides loading, with no alert.
            case WS_ADDUPDATE_USERADDS:
                if (!holder.flagged) {
                    String response = (String) holder.payload;
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("ResultType").startsWith("$200")) {
                            if (emailMode.equalsIgnoreCase("0") || emailMode.equalsIgnoreCase("1")) {
                                showCongratulationsDialog();
                            }
                        } else if (object.getString("ResultType").startsWith("$100")) {
                            String msg = object.getString("ResultType");
                            int position = msg.indexOf("-");
                            String msgCount = msg.substring(position + 1);
                            showAlertDialog(this, "", msgCount, "Ok", "", "");
                        } else if (object.getString("ResultType").startsWith("$300")) {
                            String msg = object.getString("ResultType");
                            int position = msg.indexOf("-");
                            String msgCount = msg.substring(position + 1);
                            showAlertDialog(this, "", msgCount, "Ok", "", "");
                        }
                        hideLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideLoading();
                    }
                } else {
                    hideLoading();
                }
                break;
            // Any other request type is ignored and leaves the loading state as it is.
            default:
                break;
        }
    }

    /**
     * message is either the "Message" extra or the text from a redeem reply. Each '|'
     * becomes a line break, and the field is rewritten.
     */
    public void showCongratulationsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tc_customdialog);

        TextView message_TV = (TextView) dialog.findViewById(R.id.tv_tctext);
        TextView head_title = (TextView) dialog.findViewById(R.id.tvHeading);
        TextView ok_Btn = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView rate_Btn = (TextView) dialog.findViewById(R.id.tv_rateus);
        WebView redeemWed = (WebView) dialog.findViewById(R.id.wvRedeemCode);

        // The layout's web view is hidden, so only the text and the rate button show.
        redeemWed.setVisibility(View.GONE);
        rate_Btn.setVisibility(View.VISIBLE);
        message_TV.setVisibility(View.VISIBLE);
        message = message.replace("|", "\n");
        message = message.replace("||", "\n\n");
        message_TV.setText(message);

        head_title.setText("CONGRATULATIONS!");
        ok_Btn.setText("Not now");

        // Button clicks and dismissal go to listener classes that are given this activity, and the
        // dialog for the buttons.
        ok_Btn.setOnClickListener(new EnamorBrandDialogClickListener(EnamorAddAddressActivity.this, dialog));

        rate_Btn.setOnClickListener(new RateUsClickListener(EnamorAddAddressActivity.this, dialog));

        dialog.setOnDismissListener(new EnamorAddressDismissListener(EnamorAddAddressActivity.this));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Unlike the delivery form, the back key finishes this screen.
        finish();
    }

    /**
     * These static accessors return fields set from the extras, and the current message, for any
     * code holding this activity.
     */
    public static Ad2 getAllAddresses(EnamorAddAddressActivity activity) {
        return activity.allAddresses;
    }

    public static GiftCard getSelectedItem(EnamorAddAddressActivity activity) {
        return activity.selectedItem;
    }

    public static String getEmailMode(EnamorAddAddressActivity activity) {
        return activity.emailMode;
    }

    public static String getMessage(EnamorAddAddressActivity activity) {
        return activity.message;
    }
}
