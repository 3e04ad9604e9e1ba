/*
 * Shows one gift card taken from the intent and lets the user refer friends picked from the
 * phone's contacts. initViews binds every view and hands each click to a listener class that gets
 * this activity and reaches its views and lists through the static getters below. The referral
 * path runs in steps: saveContacts reads the contacts into the preferences once permission is
 * granted, openReferral parses them into contacts and shows the picking dialog, ExclusiveGCAdapter
 * lists them with ticks and a name search, and sendReferrals posts the ticked numbers. The numbers
 * are added to details.Referred as soon as the request goes out, and onResultEvent either
 * refreshes the counter or removes them again when the server refuses.
 */
package com.obdarix.sandy.samples;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarix.sandy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiEndpoint;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.ActivityUpdateTask;
import app.listeners.BaseActivity;
import app.listeners.DismissClickListener2;
import app.listeners.ExclusiveGCCloseListener;
import app.listeners.ExclusiveGCContactsClickListener;
import app.listeners.ExclusiveGCDismissClickListener;
import app.listeners.ExclusiveGCHideClickListener;
import app.listeners.ExclusiveGCHideClickListener2;
import app.listeners.ExclusiveGCReferSubmitListener;
import app.listeners.ExclusiveGCShowClickListener;
import app.listeners.ExclusiveGCShowClickListener2;
import app.listeners.ExclusiveGCUpdateRunnable;
import app.listeners.ExclusiveGCWinnersClickListener;
import app.listeners.ReferDialogClickListener;
import app.listeners.ReferralToggleListener;
import app.listing.GiftCardAdapter;
import app.listing.SectionAdapter;
import app.model.Ad2;
import app.model.GiftCard;
import app.model.Preferences;
import app.notify.PopupDialog;

/**
 * An exclusive gift card: its banner, details and terms, the stores it is good at, and its
 * redeem part, from which the user refers friends from the phone's contacts or sees the winners.
 * Opened with the card under "object".
 */
public class ExclusiveGCDetailsActivity extends BaseActivity implements ResponseListener {
    /**
     * Request code for the contacts permission, matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_CONTACTS = 7;

    /**
     * Read from the intent in initViews; its Referred list grows and shrinks as referrals are sent
     * and refused, and updateContent reads it.
     */
    public GiftCard details;
    public ApiRequests presenter;
    public LinearLayout rootLayout, mainLayout, emptyLayout, detailsLayout, storesLayout, termsLayout,
            cardLayout, redeemLayout, htmlContainer;
    public ImageView headerImage, detailImage;
    public TextView titleView, subtitleView, detailTitle, detailSubtitle, detailsTab, storesTab,
            detailsTabIndicator, storesTabIndicator, validView, codeView, pointsView, referralsText;
    public WebView webView;
    public RecyclerView recyclerView;
    /**
     * Created with the activity and reached by listener classes through getSnapHelper.
     */
    public SnapHelper snapHelper = new LinearSnapHelper();
    public SectionAdapter sectionAdapter;
    /** Every brand of the card's group; the card's own brands are picked from it. */
    public ArrayList<Ad2> itemList = new ArrayList<>();
    /** The brands the card is good at. */
    public ArrayList<Ad2> filteredList = new ArrayList<>();
    /** The phone's contacts, offered in the refer dialog. */
    public ArrayList<Preferences> contacts = new ArrayList<>();
    /**
     * Reset to zero each time openReferral builds the refer dialog; read and written through
     * getSelectedCount and setSelectedCount.
     */
    public int selectedCount;
    /**
     * Written through setContactsRequested.
     */
    public boolean contactsRequested;
    /** The numbers of the referral last sent. */
    private String sentNumbers = "";
    /** The refer question. */
    public PopupDialog alertDialog;
    /** The contacts to refer. */
    public PopupDialog dialog;

    @Override
    public void initViews() {
        // The base activity's shared header and footer are hidden because this screen's own layout
        // fills the whole middle area.
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        // Inflated with no parent; its size is given when it is added to middleLayout on the next
        // line.
        rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_exclusive_gc_details, null);
        UiHelper.addViewWithSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, middleLayout, rootLayout);
        headerImage = (ImageView) rootLayout.findViewById(R.id.ivHeaderImage);
        titleView = (TextView) rootLayout.findViewById(R.id.tvTitle);
        subtitleView = (TextView) rootLayout.findViewById(R.id.tvSubtitle);
        detailsTab = (TextView) rootLayout.findViewById(R.id.tvDetailsTab);
        storesTab = (TextView) rootLayout.findViewById(R.id.tvStoresTab);
        detailsTabIndicator = (TextView) rootLayout.findViewById(R.id.tvDetailsIndicator);
        storesTabIndicator = (TextView) rootLayout.findViewById(R.id.tvStoresIndicator);
        detailsLayout = (LinearLayout) rootLayout.findViewById(R.id.llDetails);
        detailImage = (ImageView) rootLayout.findViewById(R.id.ivDetailImage);
        detailTitle = (TextView) rootLayout.findViewById(R.id.tvDetailTitle);
        detailSubtitle = (TextView) rootLayout.findViewById(R.id.tvDetailSubtitle);
        termsLayout = (LinearLayout) rootLayout.findViewById(R.id.llTerms);
        htmlContainer = (LinearLayout) rootLayout.findViewById(R.id.llHtml);
        webView = (WebView) rootLayout.findViewById(R.id.wvHtml);
        storesLayout = (LinearLayout) rootLayout.findViewById(R.id.llStores);
        recyclerView = (RecyclerView) rootLayout.findViewById(R.id.rvStores);
        redeemLayout = (LinearLayout) rootLayout.findViewById(R.id.llRedeem);
        validView = (TextView) rootLayout.findViewById(R.id.tvValid);
        codeView = (TextView) rootLayout.findViewById(R.id.tvCode);
        pointsView = (TextView) rootLayout.findViewById(R.id.tvPoints);
        cardLayout = (LinearLayout) rootLayout.findViewById(R.id.llCard);
        mainLayout = (LinearLayout) rootLayout.findViewById(R.id.llMain);
        emptyLayout = (LinearLayout) rootLayout.findViewById(R.id.llEmpty);
        referralsText = (TextView) rootLayout.findViewById(R.id.tvReferrals);

        // Each listener gets this activity and works on it through the static getters at the end
        // of the class.
        rootLayout.findViewById(R.id.rlBack).setOnClickListener(new ExclusiveGCCloseListener(this));
        detailsTab.setOnClickListener(new ExclusiveGCShowClickListener(this));
        storesTab.setOnClickListener(new ExclusiveGCHideClickListener(this));
        rootLayout.findViewById(R.id.tvRedeem).setOnClickListener(new ExclusiveGCShowClickListener2(this));
        rootLayout.findViewById(R.id.tvBackToDetails).setOnClickListener(new ExclusiveGCHideClickListener2(this));
        rootLayout.findViewById(R.id.tvRefer).setOnClickListener(new ExclusiveGCContactsClickListener(this));
        rootLayout.findViewById(R.id.tvWinners).setOnClickListener(new ExclusiveGCWinnersClickListener(this));

        presenter = new ApiRequests(this, this);
        // sharedList may be null, and then itemList stays empty. The brands are copied into this
        // activity's own list, so later changes to itemList leave sharedList as it was.
        if (GiftCardAdapter.sharedList != null) {
            itemList.addAll(GiftCardAdapter.sharedList);
        }
        // The intent must carry extras with a GiftCard under "object"; missing extras or another
        // type fail here.
        details = (GiftCard) getIntent().getExtras().get("object");
        // The card's brands are its eligible ones.
        details.categoryIds = details.EligBrands;
        // The card's views are filled by ExclusiveGCUpdateRunnable, which gets the card directly.
        runOnUiThread(new ExclusiveGCUpdateRunnable(this, details));
    }

    /**
     * Fills the redeem part: the card's code, validity and points, and how many friends may still
     * be referred.
     */
    public void updateContent() {
        codeView.setText(details.rdmCode);
        validView.setText(details.validity);
        pointsView.setText(details.points);
        // Example: with two numbers in Referred and MaxRfrlCnt 5 the text reads "Referred 2/5"; it
        // is set again after each accepted referral.
        referralsText.setText(UiHelper.newBuilder("Referred ").append(details.Referred.size()).append("/").append(details.MaxRfrlCnt).toString());
    }

    /**
     * Loads the phone's contacts with a number, and keeps them in the preferences so later visits
     * need not read them again.
     */
    public static void saveContacts(ExclusiveGCDetailsActivity activity) {
        // Without the permission the system dialog is started and nothing is read now; its answer
        // comes back to onRequestPermissionsResult, which calls this method again and then opens
        // the refer dialog.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
            return;
        }
        JSONArray saved = new JSONArray();
        // The projection fixes the column order, so column 0 is the display name and column 1 the
        // number. The query may return null, which the loop and the finally block both allow for.
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        try {
            while (cursor != null && cursor.moveToNext()) {
                // A JSONException leaves the loop early; the entries put so far are still saved
                // below.
                saved.put(new JSONObject().put("name", cursor.getString(0)).put("number", cursor.getString(1)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released even when building the JSON fails.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Emptying the list makes the next openReferral parse it again from the preferences
        // written on the next line.
        activity.contacts.clear();
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // openReferral straight after this reads the new list.
        session.prefs.edit().putString("CONTACTS", saved.toString()).putString("IS_CONTACTS_SAVED", "1").apply();
    }

    /**
     * Shows the saved contacts to pick friends from; the list is sorted and bound off the UI thread
     * by ActivityUpdateTask.
     */
    public void openReferral() {
        // The list is parsed only when empty, so contacts kept from an earlier dialog keep their
        // ticks on the next open.
        if (contacts.isEmpty()) {
            try {
                // With nothing saved the default "[]" gives an empty array, and the method then
                // returns below without a dialog.
                JSONArray saved = new JSONArray(session.prefs.getString("CONTACTS", "[]"));
                for (int i = 0; i < saved.length(); i++) {
                    Preferences contact = new Preferences();
                    contact.name = saved.getJSONObject(i).getString("name");
                    contact.value = saved.getJSONObject(i).getString("number");
                    contacts.add(contact);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (contacts.isEmpty()) {
            return;
        }
        // Each new dialog starts its count of picks from zero.
        selectedCount = 0;
        View popUpView = layoutInflater.inflate(R.layout.refer_contacts_dialog, null);
        dialog = new PopupDialog(this, popUpView);
        TextView countText = (TextView) popUpView.findViewById(R.id.tvCount);
        ListView listView = (ListView) popUpView.findViewById(R.id.lvContacts);
        EditText searchText = (EditText) popUpView.findViewById(R.id.etSearch);
        popUpView.findViewById(R.id.tvClose).setOnClickListener(new ExclusiveGCDismissClickListener(this));
        popUpView.findViewById(R.id.tvSend).setOnClickListener(new ExclusiveGCReferSubmitListener(this));
        // ActivityUpdateTask gets the count text, the list and the search box and runs on its own
        // thread, so the dialog is shown at once while the list is still being set up.
        new Thread(new ActivityUpdateTask(this, countText, listView, searchText)).start();
        dialog.show();
    }

    /**
     * Sends the picked numbers as the card's referrals; nothing is sent when none is picked.
     */
    public void sendReferrals() {
        StringBuilder numbers = new StringBuilder();
        for (Preferences contact : contacts) {
            // Numbers already in Referred are skipped, so a friend ticked again is not sent twice.
            // Example: ticked "111", "222" and "333" with "222" already referred gives "111,333".
            if (contact.checked && !details.Referred.contains(contact.value)) {
                // A comma goes before every number but the first, so the list has no leading or
                // trailing comma.
                numbers.append(numbers.length() > 0 ? "," : "").append(contact.value);
            }
        }
        if (numbers.length() == 0) {
            showAlert(this, "Alert!", "Please select your friends to refer.", "OK", "", "");
            return;
        }
        // The user id falls back to an empty string when none is stored, and the card id and
        // coordinates are sent as strings; locationHelper must already have a location or this
        // line fails.
        if (presenter.addUserGiftCardReferral(session.getString(PrefStore.userId, ""), "" + details.gcId, numbers.toString(),
                "" + locationHelper.getLocation().latitude, "" + locationHelper.getLocation().longitude)) {
            // Taken only when addUserGiftCardReferral returns true; the refer dialog closes and
            // the loading view stays until onResultEvent.
            dialog.dismiss();
            showLoading("");
            // Kept so that a refused reply can take back exactly these numbers.
            sentNumbers = numbers.toString();
            for (String number : numbers.toString().split(",")) {
                // Added before the reply arrives, so the counter and the skip check above already
                // count them; a refused reply removes them again.
                details.Referred.add(number);
            }
        } else {
            showInternetError();
        }
    }

    @Override
    public void onResultEvent(RequestHolder holder) {
        // Only the referral reply is handled; replies to any other request are ignored here.
        if (holder.request == ApiEndpoint.WS_ADD_USER_GCREFERRAL) {
            hideLoading();
            if (!holder.flagged) {
                // Shows the new count, which already includes the numbers added in sendReferrals.
                updateContent();
                showAlert(this, "", "Your friends have been referred.", "OK", "", "");
            } else {
                // A refused referral is taken back so the friends can be picked again.
                for (String number : sentNumbers.split(",")) {
                    details.Referred.remove(number);
                }
                // The server's payload is shown as the message; String.valueOf turns a null
                // payload into the text "null" instead of failing.
                showAlert(this, "Alert!", String.valueOf(holder.payload), "OK", "", "");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, as a single permission is asked for; a denial does
        // nothing further.
        if (requestCode == REQUEST_CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Reads the contacts now that they can be read, then shows them; saveContacts empties
            // contacts first, so openReferral parses the fresh list.
            saveContacts(this);
            openReferral();
        }
    }

    /**
     * The "refer" action asks before the contacts are read; other actions show the usual alert.
     */
    @Override
    public void showAlertDialog(Context context, String title, String message, String positiveButton,
                                String negativeButton, String action) {
        // equalsIgnoreCase accepts "refer" in any case, and a null action is false here, so it
        // goes to the usual alert.
        if ("refer".equalsIgnoreCase(action)) {
            // The refer question builds views, so it is posted to the UI thread.
            runOnUiThread(new ReferDialogTask(title, message, positiveButton, negativeButton, action));
        } else {
            super.showAlertDialog(context, title, message, positiveButton, negativeButton, action);
        }
    }

    /**
     * Builds the refer question; yes reads the contacts and opens the refer dialog, no closes it.
     */
    public class ReferDialogTask implements Runnable {
        /**
         * The outer activity, kept here so the click listeners that get this task can reach it.
         */
        public final ExclusiveGCDetailsActivity activity = ExclusiveGCDetailsActivity.this;
        public final String title, message, yesText, noText, action;

        public ReferDialogTask(String title, String message, String yesText, String noText, String action) {
            this.title = title;
            this.message = message;
            this.yesText = yesText;
            this.noText = noText;
            this.action = action;
        }

        public static String getAction(ReferDialogTask task) {
            return task.action;
        }

        @Override
        public void run() {
            // A refer question still open is closed first, so only one is ever on screen.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            View popUpView = layoutInflater.inflate(R.layout.custom_dialog, null);
            alertDialog = new PopupDialog(activity, popUpView);
            // Not cancelable, so back or a tap outside does not close it; only its two buttons do.
            alertDialog.setCancelable(false);
            ((TextView) popUpView.findViewById(R.id.tvAlertTitle)).setText(title);
            ((TextView) popUpView.findViewById(R.id.tvAlertMessage)).setText(message);
            ((TextView) popUpView.findViewById(R.id.tvYesButton)).setText(yesText);
            ((TextView) popUpView.findViewById(R.id.tvNoButton)).setText(noText);
            // Each listener gets this task, through which it reaches the activity and the action.
            popUpView.findViewById(R.id.llYesClick).setOnClickListener(new ReferDialogClickListener(this));
            popUpView.findViewById(R.id.llNoClick).setOnClickListener(new DismissClickListener2(this));
            alertDialog.show();
        }
    }

    /**
     * The contacts of the refer dialog, each with a tick; at most the card's remaining referrals
     * can be ticked. Searching by name narrows the rows.
     */
    public class ExclusiveGCAdapter extends BaseAdapter {
        /**
         * Gets the outer activity passed in by whoever builds the adapter.
         */
        public final ExclusiveGCDetailsActivity activity;
        /**
         * The full contact list that the search looks through; items is the part now shown and
         * starts as this same list.
         */
        public final ArrayList<Preferences> allItems;
        public ArrayList<Preferences> items;
        public final TextView countView;
        public SearchFilter searchFilter;

        /**
         * referred and maxReferrals are taken but not stored.
         */
        public ExclusiveGCAdapter(Context context, ArrayList<Preferences> items, ExclusiveGCDetailsActivity activity, int referred, int maxReferrals, TextView countView) {
            this.activity = activity;
            this.allItems = items;
            this.items = items;
            this.countView = countView;
        }

        public static ArrayList<Preferences> getItems(ExclusiveGCAdapter adapter) {
            return adapter.items;
        }

        public static TextView getCountView(ExclusiveGCAdapter adapter) {
            return adapter.countView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions count within items, so after a search the same id may stand for a
            // different contact.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows are reused as they are; every field is set again below, so an old
                // row's name, number or tick never shows through.
                convertView = layoutInflater.inflate(R.layout.listitem_refer_contact, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tvName)).setText(items.get(position).name);
            ((TextView) convertView.findViewById(R.id.tvNumber)).setText(items.get(position).value);
            ((CheckBox) convertView.findViewById(R.id.cbSelect)).setChecked(items.get(position).checked);
            // Listeners are attached on every call because a recycled row may now stand at another
            // position; both the row and the check box toggle the same contact.
            convertView.setOnClickListener(new ReferralToggleListener(this, position));
            convertView.findViewById(R.id.cbSelect).setOnClickListener(new ReferralToggleListener(this, position));
            return convertView;
        }

        /**
         * Keeps the contacts whose name holds the typed text, in any case; empty text keeps all.
         */
        public class SearchFilter extends Filter {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                ArrayList<Preferences> found = new ArrayList<>();
                // The typed text must not be null. Lower-casing both sides makes the match ignore
                // case: "an" keeps "Anna" and "Dan" but not "Bob", and an empty text matches every
                // name.
                String text = constraint.toString().toLowerCase();
                for (Preferences contact : allItems) {
                    // Each contact's name must be non-null, or the search fails on it.
                    if (contact.name.toLowerCase().contains(text)) {
                        found.add(contact);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps the shown rows for the search result; allItems stays whole, so a later,
                // shorter text can bring rows back.
                items = (ArrayList<Preferences>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    public static void setContactsRequested(ExclusiveGCDetailsActivity activity, boolean requested) {
        activity.contactsRequested = requested;
    }

    public static Dialog getDialog(ExclusiveGCDetailsActivity activity) {
        return activity.dialog;
    }

    /**
     * Returns the same list as getFilteredList.
     */
    public static ArrayList<Ad2> getEligibleStores(ExclusiveGCDetailsActivity activity) {
        return activity.filteredList;
    }

    public static ArrayList<Ad2> getFilteredList(ExclusiveGCDetailsActivity activity) {
        return activity.filteredList;
    }

    public static ArrayList<Ad2> getItemList(ExclusiveGCDetailsActivity activity) {
        return activity.itemList;
    }

    public static ArrayList<Preferences> getContacts(ExclusiveGCDetailsActivity activity) {
        return activity.contacts;
    }

    public static GiftCard getDetails(ExclusiveGCDetailsActivity activity) {
        return activity.details;
    }

    /**
     * Returns the whole card, the same object as getDetails.
     */
    public static GiftCard getWinnersList(ExclusiveGCDetailsActivity activity) {
        return activity.details;
    }

    public static int getSelectedCount(ExclusiveGCDetailsActivity activity) {
        return activity.selectedCount;
    }

    public static void setSelectedCount(ExclusiveGCDetailsActivity activity, int count) {
        activity.selectedCount = count;
    }

    public static LinearLayout getDetailsLayout(ExclusiveGCDetailsActivity activity) {
        return activity.detailsLayout;
    }

    public static LinearLayout getStoresLayout(ExclusiveGCDetailsActivity activity) {
        return activity.storesLayout;
    }

    public static LinearLayout getTermsLayout(ExclusiveGCDetailsActivity activity) {
        return activity.termsLayout;
    }

    public static LinearLayout getCardLayout(ExclusiveGCDetailsActivity activity) {
        return activity.cardLayout;
    }

    public static LinearLayout getRedeemLayout(ExclusiveGCDetailsActivity activity) {
        return activity.redeemLayout;
    }

    public static LinearLayout getMainLayout(ExclusiveGCDetailsActivity activity) {
        return activity.mainLayout;
    }

    public static LinearLayout getEmptyLayout(ExclusiveGCDetailsActivity activity) {
        return activity.emptyLayout;
    }

    public static LinearLayout getHtmlContainer(ExclusiveGCDetailsActivity activity) {
        return activity.htmlContainer;
    }

    public static TextView getDetailsTab(ExclusiveGCDetailsActivity activity) {
        return activity.detailsTab;
    }

    public static TextView getStoresTab(ExclusiveGCDetailsActivity activity) {
        return activity.storesTab;
    }

    public static TextView getDetailsTabIndicator(ExclusiveGCDetailsActivity activity) {
        return activity.detailsTabIndicator;
    }

    public static TextView getStoresTabIndicator(ExclusiveGCDetailsActivity activity) {
        return activity.storesTabIndicator;
    }

    public static TextView getTitleView(ExclusiveGCDetailsActivity activity) {
        return activity.titleView;
    }

    public static TextView getSubtitleView(ExclusiveGCDetailsActivity activity) {
        return activity.subtitleView;
    }

    public static TextView getValidView(ExclusiveGCDetailsActivity activity) {
        return activity.validView;
    }

    public static TextView getCodeView(ExclusiveGCDetailsActivity activity) {
        return activity.codeView;
    }

    public static TextView getPointsView(ExclusiveGCDetailsActivity activity) {
        return activity.pointsView;
    }

    public static TextView getDetailTitle(ExclusiveGCDetailsActivity activity) {
        return activity.detailTitle;
    }

    public static TextView getDetailSubtitle(ExclusiveGCDetailsActivity activity) {
        return activity.detailSubtitle;
    }

    public static ImageView getHeaderImage(ExclusiveGCDetailsActivity activity) {
        return activity.headerImage;
    }

    public static ImageView getDetailImage(ExclusiveGCDetailsActivity activity) {
        return activity.detailImage;
    }

    public static WebView getWebView(ExclusiveGCDetailsActivity activity) {
        return activity.webView;
    }

    public static RecyclerView getRecyclerView(ExclusiveGCDetailsActivity activity) {
        return activity.recyclerView;
    }

    public static SnapHelper getSnapHelper(ExclusiveGCDetailsActivity activity) {
        return activity.snapHelper;
    }

    public static SectionAdapter getAdapter(ExclusiveGCDetailsActivity activity) {
        return activity.sectionAdapter;
    }

    /**
     * Lets a listener class store the adapter it builds for this screen.
     */
    public static void setSectionAdapter(ExclusiveGCDetailsActivity activity, SectionAdapter adapter) {
        activity.sectionAdapter = adapter;
    }
}
