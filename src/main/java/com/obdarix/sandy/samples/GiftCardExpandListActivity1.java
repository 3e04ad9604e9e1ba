/*
 * Lists a user's redeemed gift cards and reacts to server replies for listing, redeeming and
 * sharing them. initViews builds the screen inside the BaseActivity frame and fills the greeting
 * from preferences. Only when the "from" extra equals "mycards" does it request the redeemed cards
 * and show a loader. Every reply arrives in onResultEvent, which switches on the request type;
 * each of the three handled types ends by hiding the loader. A separate contact path runs from
 * onRequestPermissionsResult (code 33), which opens the picker with code 1, to onActivityResult,
 * which reads the picked contact.
 */
package com.obdarix.sandy.samples;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.callbacks.CardClickListener;
import app.callbacks.DealSelectionListener;
import app.listeners.BaseActivity;
import app.listeners.CloseGiftCardListener;
import app.listeners.GiftCardCloseListener;
import app.listing.GiftCardAdapter;
import app.location.LocationTracker;
import app.model.Ad2;
import app.model.GiftCard;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;
import com.obdarix.sandy.viewcomponents.AnimatedExpandableListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardExpandListActivity1 extends BaseActivity implements ResponseListener, CardClickListener, DealSelectionListener {

    /**
     * Built in initViews with this activity, which implements ResponseListener; its request
     * methods return false when nothing was sent.
     */
    public ApiRequests presenter;
    public RecyclerView cardsRecycler;
    public AnimatedExpandableListView expandableList;
    /**
     * Holds the payload of the last successful WS_GET_REDEEMEDCARDS reply and stays null until one
     * arrives; a redeem success indexes into it.
     */
    public ArrayList<GiftCard> cards;
    /**
     * Starts empty and is handed to GiftCardAdapter as the same list object.
     */
    public ArrayList<Ad2> selectedCards = new ArrayList<>();
    /**
     * Read on a redeem success to choose which entry of cards gets redeemed = 1, so it must be a
     * valid index into cards by then; it starts at 0.
     */
    public int selectedIndex;
    public TextView noDataText, greetingText2, pointsText3, giftCardsTitle;
    public ImageView backImage;
    private static final String[] READ_CONTACT = {Manifest.permission.READ_CONTACTS};
    public LinearLayout listContainer, layoutContainer;
    public RelativeLayout backLayout;
    /**
     * Defaults to "" so the equalsIgnoreCase check in initViews still works when the "from" extra
     * is absent; it is also passed to the adapter.
     */
    public String sourceScreen = "";
    public LocationTracker contactHelper;

    @Override
    public void initViews() {

        contactHelper = new LocationTracker(this);
        contactHelper.start();

        pointsLayout.setVisibility(View.GONE);
        // Inflated with a null parent, so the XML root's own layout size is dropped;
        // addViewWithSize below gives it MATCH_PARENT in both directions.
        layoutContainer = (LinearLayout) layoutInflater.inflate(R.layout.activity_giftcardexpandlist1, null);
        listContainer = (LinearLayout) layoutContainer.findViewById(R.id.llListView);
        TextView noDataAvail = (TextView) layoutContainer.findViewById(R.id.tvNoDataAvail);
        expandableList = (AnimatedExpandableListView) layoutContainer.findViewById(R.id.elList);
        cardsRecycler = (RecyclerView) layoutContainer.findViewById(R.id.rvRedeemedList);
        LinearLayout noDataLayout = (LinearLayout)layoutContainer.findViewById(R.id.llNodata);
        backLayout = (RelativeLayout) layoutContainer.findViewById(R.id.rlBack);
        backImage = (ImageView) layoutContainer.findViewById(R.id.ivbAck);
        greetingText2 = (TextView) layoutContainer.findViewById(R.id.tvHomeTitle);
        pointsText3 = (TextView) layoutContainer.findViewById(R.id.tvWhamPoint);
        TextView header = (TextView) layoutContainer.findViewById(R.id.tvHeader);
        noDataText = (TextView) layoutContainer.findViewById(R.id.tvNoDataAvailable);
        giftCardsTitle = (TextView)layoutContainer.findViewById(R.id.tvGiftCardsTitle);

        // The name comes from the default SharedPreferences while the points come from
        // BaseActivity.preferences, so the two values live in different stores. With no saved name
        // the greeting reads "Hi , ".
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String userName = settings.getString("USER_NAME", "");
        greetingText2.setText("Hi " + userName + ", ");
        pointsText3.setText("You Have " + BaseActivity.preferences.getInt(PrefStore.whamPoints, 0) + " ");

        UiHelper.addViewWithSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, middleLayout, layoutContainer);
        listContainer.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        presenter = new ApiRequests(this, this);

        if(getIntent().hasExtra("from")){
            sourceScreen = getIntent().getStringExtra("from");
        }

        // Any other source, including a missing extra, skips the fetch: no loader is shown and the
        // list stays as inflated.
        if(sourceScreen.equalsIgnoreCase("mycards")){

            giftCardsTitle.setText("Redeemed Cards");

            // Looked up through the activity, which searches the whole window rather than only
            // layoutContainer; this runs after layoutContainer was added to middleLayout.
            findViewById(R.id.llpinkTop).setVisibility(View.GONE);


            // A missing user id is sent as "". A true return means the request went out, so the
            // loader waits for onResultEvent; false shows the connection error at once.
            if (presenter.getRedeemedCards(BaseActivity.preferences.getString(PrefStore.userId, ""))) {
                showLoading("");
            } else {
                showInternetError();
            }
        }

        backImage.setOnClickListener(new CloseGiftCardListener(this));
        backLayout.setOnClickListener(new GiftCardCloseListener(this));
    }

    @Override
    public void onSelected(int w, int h) {

    }

    /**
     * When holder.flagged is set, a branch reads no payload and only hides the loader. Request
     * types not listed fall to default and leave the loader as it is.
     */
    @Override
    public void onResultEvent(RequestHolder holder) {

        switch (holder.request) {
            case WS_GET_REDEEMEDCARDS: {

                if (!holder.flagged) {

                    // The cast is unchecked for the element type; only a payload that is not an
                    // ArrayList at all fails here.
                    cards = ((ArrayList<GiftCard>) holder.payload);

                    if (cards != null && cards.size() > 0) {

                        expandableList.setVisibility(View.GONE);
                        cardsRecycler.setVisibility(View.VISIBLE);
                        // The activity is passed three times, as context and as its two listener
                        // interfaces, together with sourceScreen and the shared selectedCards
                        // list.
                        GiftCardAdapter giftListAdapter = new GiftCardAdapter(GiftCardExpandListActivity1.this, cards, this, this, 0, sourceScreen, selectedCards);
                        cardsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                        // Tells the RecyclerView that adapter changes never alter its own size, so
                        // item updates do not re-measure the view itself.
                        cardsRecycler.setHasFixedSize(true);
                        cardsRecycler.setAdapter(giftListAdapter);
                        noDataText.setVisibility(View.GONE);

                    }
                    else {
                        // This branch returns early and skips the hideLoading after the if, so it
                        // has to hide the loader itself.
                        hideLoading();
                        noDataText.setVisibility(View.VISIBLE);
                        expandableList.setVisibility(View.GONE);
                        cardsRecycler.setVisibility(View.GONE);
                        return;
                    }
                }
                hideLoading();
                break;
            }
            case WS_USER_GCREDEEM: {

                if (!holder.flagged) {

                    // Here the payload is the raw JSON text, which is parsed below.
                    String result = (String)holder.payload;

                    String message = "", title = "";
                    String saveString = "Ok";

                    try{
                        JSONObject object = new JSONObject(result);

                        // The branch is chosen by the prefix of ResultType. A reply whose
                        // ResultType starts with none of the three prefixes shows no dialog; the
                        // loader is still hidden after the try.
                        if (object.getString("ResultType").startsWith("$200")){

                            // Response holds a JSON object encoded as a string, so it is parsed a
                            // second time. For example
                            // {"ResultType":"$200","Response":"{\"Points\":40,\"CanShare\":1,\"Message\":\"x\"}"}
                            // gives winkPoints 40. A missing key throws JSONException and ends in
                            // the catch.
                            String responseString = object.getString("Response");
                            JSONObject subObj = new JSONObject(responseString);

                            int winkPoints = subObj.getInt("Points");
                            int canShare = subObj.getInt("CanShare");
                            String giftMessage = subObj.getString("Message");

                            // The returned total replaces the stored points, and the header below
                            // is redrawn from the stored value, so it shows "You Have 40 ".
                            BaseActivity.preferences.putInt(PrefStore.whamPoints, winkPoints);

                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
                            String userName = settings.getString("USER_NAME", "");
                            greetingText2.setText("Hi " + userName + ", ");
                            pointsText3.setText("You Have " + BaseActivity.preferences.getInt(PrefStore.whamPoints, 0) + " ");

                            // Requires that the card list was loaded and that selectedIndex lies
                            // inside it; otherwise this throws before the success dialog.
                            GiftCard giftCard = cards.get(selectedIndex);
                            // Only the in-memory card is changed; nothing in this method asks the
                            // list to redraw.
                            giftCard.redeemed = 1;

                            // The last dialog argument is "" on success but "MYBLIPS" in the $100
                            // and $300 branches; that argument is the only difference between
                            // those calls apart from the texts.
                            String MY_BLIPS = "";
                            title = "Redeemed Successful!";
                            message = "Gift card successfully redeemed and saved in Redeemed cards section";
                            showAlertDialog(GiftCardExpandListActivity1.this, title, message, saveString, "", MY_BLIPS);
                        }
                        else if(object.getString("ResultType").startsWith("$100")){

                            String MY_BLIPS = "MYBLIPS";
                            String status = object.getString("ResultType");
                            // The dialog text is everything after the first '-': "$100-Card
                            // unavailable" gives "Card unavailable". With no '-', indexOf returns
                            // -1 and substring(0) keeps the whole ResultType. The title stays "".
                            int index = status.indexOf("-");
                            message = status.substring(index+1);
                            showAlertDialog(GiftCardExpandListActivity1.this, title, message, saveString, "", MY_BLIPS);

                        }
                        else if(object.getString("ResultType").startsWith("$300")){

                            String MY_BLIPS = "MYBLIPS";
                            String status = object.getString("ResultType");
                            int index = status.indexOf("-");
                            message = status.substring(index+1);
                            showAlertDialog(GiftCardExpandListActivity1.this, title, message, saveString, "", MY_BLIPS);

                        }

                    } catch (JSONException e) {
                        // Parse errors are logged and reported in an alert, and the loader is
                        // still hidden after the try.
                        e.printStackTrace();
                        showAlertDialog(GiftCardExpandListActivity1.this, "Alert!", "Something went wrong, Please try again!", "Ok", "", "");
                    }

                }
                hideLoading();
                break;
            }
            case WS_SHARE_GC: {

                if (!holder.flagged) {

                    // Parsed like the redeem reply, but a share success changes no stored points
                    // or card state, and every dialog here passes "" as the last argument.
                    String shareResult = (String)holder.payload;

                    String message = "", title = "";
                    String share = "Ok";

                    try{
                        JSONObject object = new JSONObject(shareResult);

                        if (object.getString("ResultType").startsWith("$200")) {

                            title = "Success!";
                            message = "You have successfully shared this Giftcard";
                            showAlertDialog(GiftCardExpandListActivity1.this, title, message, share, "", "");

                        } else if (object.getString("ResultType").startsWith("$100")) {

                            String status = object.getString("ResultType");
                            int index = status.indexOf("-");
                            message = status.substring(index+1);

                            showAlertDialog(GiftCardExpandListActivity1.this, title, message, share, "", "");

                        }
                        else if(object.getString("ResultType").startsWith("$300")){

                            // Same split on the first '-' as in the $100 branch.
                            String status = object.getString("ResultType");
                            int index = status.indexOf("-");
                            message = status.substring(index+1);
                            showAlertDialog(GiftCardExpandListActivity1.this, title, message, share, "", "");

                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                        showAlertDialog(GiftCardExpandListActivity1.this, "Alert!", "Something went wrong, Please try again!", "Ok", "", "");
                    }
                }
                hideLoading();
                break;
            }
            default:
                break;
        }

    }


    /**
     * Only request code 1 is handled; the contact picker started in onRequestPermissionsResult
     * uses that code. A cancelled pick fails the RESULT_OK test and does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {

                    Uri contactData = data.getData();

                    // managedQuery ties the cursor's lifetime to the activity. An empty result
                    // fails moveToFirst and skips the rest.
                    Cursor c =  managedQuery(contactData, null, null, null, null);

                    if (c.moveToFirst())
                    {
                        // getColumnIndexOrThrow throws when the column is absent, whereas
                        // getColumnIndex returns -1 and leaves the failure to the getString call.
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        // Contacts report HAS_PHONE_NUMBER as "1" when they have at least one
                        // number; any other contact stops here.
                        if (hasPhone.equalsIgnoreCase("1")) {

                            // The contact id is placed straight into the CONTACT_ID selection.
                            // Only the first phone row returned is read.
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                            phones.moveToFirst();
                            // All spaces are removed after trimming, so " 12 34 56 " becomes
                            // "123456".
                            String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim().replaceAll(" ", "");

                            String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Code 33 with the first permission granted opens the contact picker. An empty grantResults,
     * as when the request is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 33 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 1);
        }
    }
}
