/*
 * Builds a profile form from values saved in PrefStore: first and last name, a gender code, an
 * age-group code and a city id. The user picks one of two gender rows and one of four age rows by
 * tapping, and picks a city from a popup that can only be built once the city list has arrived.
 * onCreate asks the server for cities, and the submit button posts a JSON "UpUser" body to
 * WS_UPDATE_REGISTER_USER. Both replies come back through onResultEvent, which stores the profile
 * or fills the city lists and then hides the spinner. Spinners and alerts are built on the UI
 * thread through runnables. An alert's redirect target decides whether its button closes the
 * screen, returns to the home screen or does nothing.
 */
package com.obdarix.sandy.samples;

import app.alert.AnimatorCancelListener;
import app.listeners.BaseActivity;
import app.util.NetworkUtils;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.alert.ServiceRequester;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.geo.ApiHelper;
import app.listeners.MyProfileDialogFirstClickListener;
import app.listeners.MyProfileDialogSecondClickListener;
import app.listeners.MyProfileDismissRunnable;
import app.listeners.MyProfileFinishClickListener;
import app.listing.BrandSpinnerAdapter;
import app.listing.ListAdapter;
import app.model.BrandItem;
import app.notify.AppGlobals;
import app.notify.SlideUpDialog;
import app.api.ApiEndpoint;
import app.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable row and the submit button, so a single onClick
 * switches on the view id. Acts as the response listener for both network replies, which arrive in
 * onResultEvent.
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener,ResponseListener {

    /**
     * Stays null until a successful WS_GET_CITIES reply sets it. Tapping the city row shows an
     * error alert while it is null or empty, and the popup and both lists are built over this same
     * list.
     */
    public ArrayList<BrandItem> cities;

/**
 * In each gender or age row, the icon shows selection1 when the row is chosen and selection2 when
 * it is not. The gender icons also switch between their 1 and 2 artwork.
 */
private ImageView  maleIcon,femaleIcon,maleSelectIcon,femaleSelectIcon,age1224Icon,age2535Icon,age3655Icon,age55PlusIcon;
private TextView maleText,femaleText,age1224Text,age2535Text,age3655Text,age55PlusText,cityText;
private LayoutInflater inflater;
private LinearLayout maleLayout,femaleLayout,age1224Layout,age2535Layout,age3655Layout,ageOver55Layout,cityLayout;

private PopupWindow cityPopup;
private Button submitButton;
/**
 * Holds the selection that submit sends. gender is "1" or "2" and ageGroup is "1" to "4". An empty
 * string means nothing is chosen, and submit rejects that for gender and age group; cityId is not
 * checked and may be sent as "".
 */
private String gender = "",ageGroup ="",cityId="", firstName = "", lastName = "", email = "";
private EditText firstNameField, lastNameField, emailField,sandyIdField;
    private ImageView insideImage;
    private ImageView outsideImage;
    /**
     * Created on the first showLoading and reused by later calls, which only reset its content
     * view.
     */
    public Dialog loadingDialog;
    /**
     * Holds the endless spin on the loading image. It is kept here so that a newer spinner or
     * onDestroy can cancel it.
     */
    private ObjectAnimator loadingAnimator;
    private RelativeLayout backLayout;

    PrefStore prefs;
    private ListView cityList;
    /**
     * Points to the most recently built alert. Each new alert dismisses this one if it is still
     * showing, so the latest alert replaces the earlier one.
     */
    private SlideUpDialog customDialog;


    /**
     * Left empty: every view lookup happens in onCreate.
     */
    @Override
    public void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the findViewById calls below, which would otherwise find no views.
        setContentView(R.layout.activity_profile);

        inflater = getLayoutInflater();
        prefs = new PrefStore(this);
        firstNameField = (EditText) findViewById(R.id.et_profile_firstname);
        lastNameField = (EditText) findViewById(R.id.et_profile_lastname);
        emailField = (EditText) findViewById(R.id.et_profile_email);
        sandyIdField = (EditText) findViewById(R.id.et_profile_sandyid);
        maleLayout = (LinearLayout) findViewById(R.id.ll_male);
        femaleLayout = (LinearLayout) findViewById(R.id.ll_female);
        age1224Layout = (LinearLayout) findViewById(R.id.ll_1224);
        age2535Layout = (LinearLayout) findViewById(R.id.ll_2535);
        age3655Layout = (LinearLayout) findViewById(R.id.ll_3655);
        ageOver55Layout = (LinearLayout) findViewById(R.id.ll_55plus);
        submitButton = (Button) findViewById(R.id.btn_profile_submit);
        cityLayout=(LinearLayout) findViewById(R.id.ll_city) ;
        backLayout = (RelativeLayout) findViewById(R.id.rlBack);

        submitButton.setOnClickListener(this);
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        age1224Layout.setOnClickListener(this);
        age2535Layout.setOnClickListener(this);
        age3655Layout.setOnClickListener(this);
        ageOver55Layout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);

        maleText = (TextView) findViewById(R.id.tv_male);
        femaleText = (TextView) findViewById(R.id.tv_female);
        age1224Text = (TextView) findViewById(R.id.tv_1224);
        age2535Text = (TextView) findViewById(R.id.tv_2535);
        age3655Text = (TextView) findViewById(R.id.tv_3655);
        age55PlusText = (TextView) findViewById(R.id.tv_55plus);
        cityText=(TextView) findViewById(R.id.tv_city) ;

        maleIcon= (ImageView) findViewById(R.id.iv_male);
        femaleIcon= (ImageView) findViewById(R.id.iv_female);
        maleSelectIcon= (ImageView) findViewById(R.id.iv_maleSelect);
        femaleSelectIcon= (ImageView) findViewById(R.id.iv_femaleSelect);
        age1224Icon= (ImageView) findViewById(R.id.iv_1224);
        age2535Icon= (ImageView) findViewById(R.id.iv_2535);
        age3655Icon= (ImageView) findViewById(R.id.iv_3655);
        age55PlusIcon= (ImageView) findViewById(R.id.iv_55plus);

        // A key that was never stored reads back as "". An empty gender or age code then matches
        // none of the branches below, so no row starts highlighted.
        firstName = prefs.getString(PrefStore.firstName,"");
        lastName = prefs.getString(PrefStore.lastName,"");
        email = prefs.getString(PrefStore.email,"");
        gender = prefs.getString(PrefStore.gender,"");
        ageGroup = prefs.getString(PrefStore.ageGroup,"");
        cityId = prefs.getString(PrefStore.cityId,"");


        // Only the two name fields are filled from storage here.
        firstNameField.setText(firstName);
        lastNameField.setText(lastName);

        // If the stored id can't be read, the field stays empty instead of onCreate failing.
        try{
            sandyIdField.setText(""+prefs.getString(PrefStore.sandyId,""));
        }catch (Exception e){

        }


        // Shows the id without letting the user focus or edit it by touch.
        sandyIdField.setFocusableInTouchMode(false);
        sandyIdField.setClickable(false);

        // Uses the same painting as the ll_male and ll_female clicks: the stored row gets
        // bg_color1, black text and selection1, and the other row is reset. A stored value other
        // than "1" or "2" leaves both rows as the layout draws them.
        if(gender.equalsIgnoreCase("1")) {
            UiHelper.setLayoutBackgroundColor(this, R.color.bg_color1, maleLayout);
            maleIcon.setImageResource(R.mipmap.male1);
            UiHelper.setTextColorForContext(this, R.color.black, maleText);
            maleSelectIcon.setImageResource(R.mipmap.selection1);
            UiHelper.setLayoutBackgroundColor(this, R.color.white, femaleLayout);
            femaleIcon.setImageResource(R.mipmap.femail2);
            UiHelper.setTextColorForContext(this, R.color.tv_age_normal, femaleText);
            femaleSelectIcon.setImageResource(R.mipmap.selection2);
            gender="1";
        }else if(gender.equalsIgnoreCase("2")){
            UiHelper.setLayoutBackgroundColor(this, R.color.bg_color1, femaleLayout);
            femaleIcon.setImageResource(R.mipmap.femail1);
            UiHelper.setTextColorForContext(this, R.color.black, femaleText);
            femaleSelectIcon.setImageResource(R.mipmap.selection1);
            UiHelper.setLayoutBackgroundColor(this, R.color.white, maleLayout);
            maleIcon.setImageResource(R.mipmap.male2);
            UiHelper.setTextColorForContext(this, R.color.tv_age_normal, maleText);
            maleSelectIcon.setImageResource(R.mipmap.selection2);
            gender="2";
        }

        // Code "1" highlights the age1224 row, "2" age2535, "3" age3655 and "4" ageOver55. Each
        // branch paints all four rows so that exactly one looks chosen, just like the matching
        // click cases.
        if(ageGroup.equalsIgnoreCase("1")){
            UiHelper.setLayoutBackgroundColor(this, R.color.bg_color1, age1224Layout);
            UiHelper.setTextColorForContext(this, R.color.black, age1224Text);
            age1224Icon.setImageResource(R.mipmap.selection1);
            UiHelper.setLayoutBackgroundColor(this, R.color.white, age2535Layout);
            UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age2535Text);
            age2535Icon.setImageResource(R.mipmap.selection2);
            UiHelper.setLayoutBackgroundColor(this, R.color.white, age3655Layout);
            UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age3655Text);
            age3655Icon.setImageResource(R.mipmap.selection2);
            UiHelper.setLayoutBackgroundColor(this, R.color.white, ageOver55Layout);
            UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age55PlusText);
            age55PlusIcon.setImageResource(R.mipmap.selection2);
            ageGroup="1";
        }else if(ageGroup.equalsIgnoreCase("2")){
            UiHelper.setLayoutBackgroundColor(this, R.color.white, age1224Layout);
            UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age1224Text);
            age1224Icon.setImageResource(R.mipmap.selection2);
            UiHelper.setLayoutBackgroundColor(this, R.color.bg_color1, age2535Layout);
            UiHelper.setTextColorForContext(this, R.color.black, age2535Text);
            age2535Icon.setImageResource(R.mipmap.selection1);
            UiHelper.setLayoutBackgroundColor(this, R.color.white, age3655Layout);
            UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age3655Text);
            age3655Icon.setImageResource(R.mipmap.selection2);
            UiHelper.setLayoutBackgroundColor(this, R.color.white, ageOver55Layout);
            UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age55PlusText);
            age55PlusIcon.setImageResource(R.mipmap.selection2);
            ageGroup="2";
        }else if(ageGroup.equalsIgnoreCase("3")){
            UiHelper.setLayoutBackgroundColor(this, R.color.white, age1224Layout);
            UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age1224Text);
            age1224Icon.setImageResource(R.mipmap.selection2);
            UiHelper.setLayoutBackgroundColor(this, R.color.white, age2535Layout);
            UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age2535Text);
            age2535Icon.setImageResource(R.mipmap.selection2);
            UiHelper.setLayoutBackgroundColor(this, R.color.bg_color1, age3655Layout);
            UiHelper.setTextColorForContext(this, R.color.black, age3655Text);
            age3655Icon.setImageResource(R.mipmap.selection1);
            UiHelper.setLayoutBackgroundColor(this, R.color.white, ageOver55Layout);
            UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age55PlusText);
            age55PlusIcon.setImageResource(R.mipmap.selection2);
            ageGroup="3";
        }else if(ageGroup.equalsIgnoreCase("4")){
            UiHelper.setLayoutBackgroundColor(this, R.color.white, age1224Layout);
            UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age1224Text);
            age1224Icon.setImageResource(R.mipmap.selection2);
            UiHelper.setLayoutBackgroundColor(this, R.color.white, age2535Layout);
            UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age2535Text);
            age2535Icon.setImageResource(R.mipmap.selection2);
            UiHelper.setLayoutBackgroundColor(this, R.color.white, age3655Layout);
            UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age3655Text);
            age3655Icon.setImageResource(R.mipmap.selection2);
            UiHelper.setLayoutBackgroundColor(this, R.color.bg_color1, ageOver55Layout);
            UiHelper.setTextColorForContext(this, R.color.black, age55PlusText);
            age55PlusIcon.setImageResource(R.mipmap.selection1);
            ageGroup="4";
        }
        // Load the city list
        if (NetworkUtils.isNetworkAvailable(this)) {
            ApiRequests apiRequests = new ApiRequests(MyProfileActivity.this, this);

            // The spinner appears only when getCities reports that the request was started. The
            // WS_GET_CITIES branch of onResultEvent hides it again.
            if (apiRequests.getCities()) {
                showLoading();
            }
        } else {

            showAlert(MyProfileActivity.this, "Alert!", "Please enable your internet connection.", "Ok", "", "Internet");
        }
        // This must be assigned before the WS_GET_CITIES response is handled, because onResultEvent
        // sets its adapter.
        cityList = (ListView) findViewById(R.id.lvPopupList);

        // Set listener for back icon
        backLayout.setOnClickListener(new MyProfileFinishClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // The spin repeats forever, so it has to be cancelled here if the activity is destroyed
        // while a request is still loading.
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each row case repaints its whole group, the chosen row plus every sibling, so switching
        // from one choice to another never leaves two rows highlighted.
        switch(v.getId()) {
            // Selecting male sets gender to "1" and greys out the female row. For example, tapping
            // male after female moves from "2" to "1".
            case R.id.ll_male:
                UiHelper.setLayoutBackgroundColor(this, R.color.bg_color1, maleLayout);
                maleIcon.setImageResource(R.mipmap.male1);
                UiHelper.setTextColorForContext(this, R.color.black, maleText);
                maleSelectIcon.setImageResource(R.mipmap.selection1);
                gender="1";
                UiHelper.setLayoutBackgroundColor(this, R.color.white, femaleLayout);
                femaleIcon.setImageResource(R.mipmap.femail2);
                UiHelper.setTextColorForContext(this, R.color.tv_age_normal, femaleText);
                femaleSelectIcon.setImageResource(R.mipmap.selection2);
                break;
            case R.id.ll_female:
                UiHelper.setLayoutBackgroundColor(this, R.color.bg_color1, femaleLayout);
                femaleIcon.setImageResource(R.mipmap.femail1);
                UiHelper.setTextColorForContext(this, R.color.black, femaleText);
                femaleSelectIcon.setImageResource(R.mipmap.selection1);
                gender="2";
                UiHelper.setLayoutBackgroundColor(this, R.color.white, maleLayout);
                maleIcon.setImageResource(R.mipmap.male2);
                UiHelper.setTextColorForContext(this, R.color.tv_age_normal, maleText);
                maleSelectIcon.setImageResource(R.mipmap.selection2);
                break;
            // The four age cases below mirror the ageGroup branches in onCreate, each setting
            // ageGroup to its own code from "1" to "4".
            case R.id.ll_1224:
                UiHelper.setLayoutBackgroundColor(this, R.color.bg_color1, age1224Layout);
                UiHelper.setTextColorForContext(this, R.color.black, age1224Text);
                age1224Icon.setImageResource(R.mipmap.selection1);
                UiHelper.setLayoutBackgroundColor(this, R.color.white, age2535Layout);
                UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age2535Text);
                age2535Icon.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(this, R.color.white, age3655Layout);
                UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age3655Text);
                age3655Icon.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(this, R.color.white, ageOver55Layout);
                UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age55PlusText);
                age55PlusIcon.setImageResource(R.mipmap.selection2);
                ageGroup="1";
                break;
            case R.id.ll_2535:
                UiHelper.setLayoutBackgroundColor(this, R.color.white, age1224Layout);
                UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age1224Text);
                age1224Icon.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(this, R.color.bg_color1, age2535Layout);
                UiHelper.setTextColorForContext(this, R.color.black, age2535Text);
                age2535Icon.setImageResource(R.mipmap.selection1);
                UiHelper.setLayoutBackgroundColor(this, R.color.white, age3655Layout);
                UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age3655Text);
                age3655Icon.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(this, R.color.white, ageOver55Layout);
                UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age55PlusText);
                age55PlusIcon.setImageResource(R.mipmap.selection2);
                ageGroup="2";
                break;
            case R.id.ll_3655:
                UiHelper.setLayoutBackgroundColor(this, R.color.white, age1224Layout);
                UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age1224Text);
                age1224Icon.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(this, R.color.white, age2535Layout);
                UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age2535Text);
                age2535Icon.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(this, R.color.bg_color1, age3655Layout);
                UiHelper.setTextColorForContext(this, R.color.black, age3655Text);
                age3655Icon.setImageResource(R.mipmap.selection1);
                UiHelper.setLayoutBackgroundColor(this, R.color.white, ageOver55Layout);
                UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age55PlusText);
                age55PlusIcon.setImageResource(R.mipmap.selection2);
                ageGroup="3";
                break;
            case R.id.ll_55plus:
                UiHelper.setLayoutBackgroundColor(this, R.color.white, age1224Layout);
                UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age1224Text);
                age1224Icon.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(this, R.color.white, age2535Layout);
                UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age2535Text);
                age2535Icon.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(this, R.color.white, age3655Layout);
                UiHelper.setTextColorForContext(this, R.color.tv_age_normal, age3655Text);
                age3655Icon.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(this, R.color.bg_color1, ageOver55Layout);
                UiHelper.setTextColorForContext(this, R.color.black, age55PlusText);
                age55PlusIcon.setImageResource(R.mipmap.selection1);
                ageGroup="4";
                break;
            case R.id.ll_city:
                // cityPopup is created in onResultEvent in the same step that makes cities
                // non-empty, so it exists whenever this check passes.
                if(cities!=null&&cities.size()>0) {
                    if (cities != null && cities.size() > 0) {

                        // Opens the list right under the tapped city row with no x or y offset.
                        cityPopup.showAsDropDown(v, 0, 0);
                    }
                }
                else{
                    showAlert(MyProfileActivity.this, "Alert!", "Something went wrong. No city data to display!", "Ok", "", "");
                }
                break;

            case R.id.btn_profile_submit:

                // The checks run in order (first name, last name, gender, age group), and only the
                // first failure shows an alert.
                boolean flag=true;

                // length() counts raw characters, so a field holding only spaces passes this check
                // even though the value sent after trim() is "".
                if(firstNameField.length()==0){

                    flag=false;
                    showAlert(MyProfileActivity.this, "Alert", "Please Enter FirstName.", "Ok", "", "");
                }else if(lastNameField.length()==0){

                    flag=false;
                    showAlert(MyProfileActivity.this, "Alert", "Please Enter LastName.", "Ok", "", "");
                }else if(gender.equalsIgnoreCase("")){

                    flag=false;
                    showAlert(MyProfileActivity.this, "Alert", "Please select Gender.", "Ok", "", "");
                }else if(ageGroup.equalsIgnoreCase("")){

                    flag=false;
                    showAlert(MyProfileActivity.this, "Alert", "Please select Age group.", "Ok", "", "");
                }
                if(flag){
                    // These trimmed names are the field values that onResultEvent saves after a
                    // successful reply.
                    firstName = firstNameField.getText().toString().trim();
                    lastName = lastNameField.getText().toString().trim();
                    // The locals declared below shadow firstName, lastName and email. The request
                    // body is built from those locals. onResultEvent persists these fields instead,
                    // and this one has just been set to "".
                    email = "";

                    // This is the key passed to ApiHelper.encrypt for EmailId. onResultEvent reads
                    // the same preference "I" again before encrypting, so both lookups must stay
                    // on the same key.
                    final String prefKey = PreferenceManager.getDefaultSharedPreferences(this).getString("I","");

                    if (NetworkUtils.isNetworkAvailable(MyProfileActivity.this)) {
                        ApiRequests apiRequests = new ApiRequests(MyProfileActivity.this, this);

                        // userId and SandyId come from storage, and a missing key sends "" for
                        // that property.
                        String userId = prefs.getString(PrefStore.userId,"");
                        String firstName = firstNameField.getText().toString().trim();
                        String lastName = lastNameField.getText().toString().trim();
                        String email = emailField.getText().toString().trim();
                        String ageGroup = this.ageGroup;
                        String gender = this.gender;
                        String SandyId = prefs.getString(PrefStore.sandyId,"");
                        String loginType = prefs.getString(PrefStore.loginType,"1");
                        String ctyId = cityId;

                        // The update is sent directly through a ServiceRequester built from
                        // apiRequests' context and the apiRequests instance, rather than through
                        // an ApiRequests helper.
                        ServiceRequester requester = new ServiceRequester(apiRequests.context, apiRequests);
                        ApiEndpoint endpoint = ApiEndpoint.WS_UPDATE_REGISTER_USER;
                        String body;
                        try {
                            // The body has the shape
                            // {"UpUser":{"UserId":..,"FirstName":..,"LastName":..,"EmailId":..,"AgeGroup":..,"Gender":..,"SandyId":..,"LoginType":1,"CtyId":..}}.
                            // LoginType is the number 1, not a string.
                            JSONObject user = new JSONObject();
                            user.put("UserId", userId);
                            user.put("FirstName", firstName);
                            user.put("LastName", lastName);
                            user.put("EmailId", ApiHelper.getInstance().encrypt(prefKey, email));
                            user.put("AgeGroup", ageGroup);
                            user.put("Gender", gender);
                            user.put("SandyId", SandyId);
                            user.put("LoginType", 1);
                            user.put("CtyId", ctyId);
                            JSONObject request = new JSONObject();
                            request.put("UpUser", user);
                            // Removes every backslash from the serialised text. This turns the
                            // "\/" that JSONObject writes for a slash into a plain "/", and it
                            // also removes any backslash inside a value.
                            Logger.debug("Object Array : ", request.toString().replace("\\", ""));
                            body = request.toString().replace("\\", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If building the JSON throws, the request still goes out below, with
                            // an empty body.
                            body = "";
                        }
                        // The stored deviceKey travels with the request, and it is "" when unset.
                        requester.startConnection(endpoint, body, apiRequests.settings.getString(PrefStore.deviceKey, ""));
                        // The spinner stays up until onResultEvent calls hideLoading for this
                        // request.
                        showLoading();
                    } else {
                        showAlert(MyProfileActivity.this, "Alert", "Please enable your internet connection.", "Ok", "", "Internet");
                    }

                }
                break;

            default:
                break;
        }
    }

    /**
     * Posts the work to the UI thread, so this can be called from a network callback as well as
     * from a click.
     */
    public void showLoading()
    {
        runOnUiThread(new LoadingDialogRunnable());
    }

    /**
     * Also posts to the UI thread. MyProfileDismissRunnable receives this activity to close the
     * spinner.
     */
    public void hideLoading()
    {
        runOnUiThread(new MyProfileDismissRunnable(this));
    }

    @Override
    public void onResultEvent(RequestHolder requestData) {

        switch(requestData.request) {
            case WS_UPDATE_REGISTER_USER:
                if (!requestData.flagged) {

                    try {
                        // The update reply carries a String payload. Only "ok", in any letter
                        // case, counts as success. A payload that isn't a String throws and lands
                        // in the catch below.
                        String response = (String) requestData.payload;
                        Logger.error("Response", response);

                        String message = "Something went wrong!";
                        String title = "Alert!";

                        if ( response.equalsIgnoreCase("ok") )
                        {
                            final String prefKey = PreferenceManager.getDefaultSharedPreferences(this).getString("I","");

                            // Saves the values held in the fields (gender, ageGroup, names and
                            // cityId as chosen in onClick) and sets cityGenderKey to true. The
                            // stored email is encrypted with the key read from the default
                            // preference "I".
                            prefs.putBoolean(PrefStore.cityGenderKey, true);
                            prefs.putString(PrefStore.gender, gender);
                            prefs.putString(PrefStore.ageGroup, ageGroup);
                            prefs.putString(PrefStore.email, ApiHelper.getInstance().encrypt(prefKey, email));
                            prefs.putString(PrefStore.firstName, firstName);
                            prefs.putString(PrefStore.lastName, lastName);
                            prefs.putString(PrefStore.cityId, cityId);

                            title = "Success!";
                            message = "Your Profile Updated Successfully!";

                            final String userName = firstName;
                            // commit() writes the name synchronously before the success alert is
                            // queued.
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("USER_NAME", userName).commit();

                            // Replaces the shared cart with an empty list after each successful
                            // profile update.
                            AppGlobals.cartItems = new ArrayList<>();
                            // The "UpdateProfile" target makes the alert's redirect open
                            // WhamHomeScreen and finish this screen.
                            showAlert(MyProfileActivity.this, title, message, "Ok", "", "UpdateProfile");
                        }
                        else{
                            showAlert(MyProfileActivity.this, title, message, "Ok", "", "");
                        }

                        // The alert was posted to the UI thread first, so it is queued ahead of
                        // the spinner's dismissal.
                        hideLoading();

                    } catch (Exception e) {
                        e.printStackTrace();
                        showAlert(MyProfileActivity.this, "Alert!", "Something went wrong!", "Ok", "", "");
                        hideLoading();
                    }
                } else {
                    hideLoading();
                    showAlert(MyProfileActivity.this, "Alert!", "Something went wrong!", "Ok", "", "");
                }

                break;

            // Fills the city list and prepares the popup. hideLoading runs after both success and
            // failure.
            case WS_GET_CITIES:
                if (!requestData.flagged)
                {
                    // This is an unchecked cast: the payload is trusted to be a list of BrandItem.
                    cities = (ArrayList<BrandItem>) requestData.payload;

                    // Fills the list in the layout. The popup uses its own ListView with a
                    // BrandSpinnerAdapter over the same cities.
                    cityList.setAdapter(new ListAdapter(MyProfileActivity.this, cities));

                    if(cities!=null&&cities.size()>0) {

                        // The popup's width is taken from cityLayout's width at the moment this
                        // reply is handled.
                        cityPopup = createCityPopup();


                        // The loop never breaks, so if two items share the stored city id the last
                        // one's name is shown. If no item matches, the label keeps its layout
                        // text.
                        for(int i=0;i<cities.size();i++) {
                            if(prefs.getString(PrefStore.cityId,"").equalsIgnoreCase(cities.get(i).id)){
                                cityText.setText(cities.get(i).name);
                            }
                        }
                    }
                }
                else{
                    showAlert(MyProfileActivity.this, "Alert!", "Something went wrong.", "Ok", "", "");
                }
                hideLoading();
                break;
        }
    }

    /**
     * Builds, or reuses, the non-cancelable loading dialog and starts its spin. Any exception is
     * only printed, so a failed spinner never stops the caller.
     */
    class LoadingDialogRunnable implements Runnable
    {
        public void run()
        {
            try
            {
                // The dialog is created once and then reused. Its content is set again on every
                // run, so the image views are looked up fresh each time.
                if ( loadingDialog == null )
                    loadingDialog = new Dialog(MyProfileActivity.this, R.style.Theme_Dialog_Translucent);

                loadingDialog.setContentView(R.layout.loading);
                loadingDialog.setCancelable(false);
                loadingDialog.show();

                outsideImage = (ImageView) loadingDialog.findViewById(R.id.ivOutsideImage);
                insideImage = (ImageView) loadingDialog.findViewById(R.id.ivinsideImage);

                //Animation
                Animation animRotateX = AnimationUtils.loadAnimation(MyProfileActivity.this, R.anim.rotate_x_axis);
                Animation animRotate = AnimationUtils.loadAnimation(MyProfileActivity.this, R.anim.rotate);

                // Turns the inner image once around its vertical axis every 1000 ms, repeating
                // forever and easing in and out on each turn.
                ObjectAnimator anim = ObjectAnimator.ofFloat(insideImage, "rotationY", 0.0f, 360f);
                anim.setDuration(1000);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setRepeatCount(Animation.INFINITE);
                // Cancels the spin from an earlier showLoading before this one replaces it, so
                // only one animator is kept running through this field.
                if (loadingAnimator != null) {
                    loadingAnimator.cancel();
                }
                loadingAnimator = anim;
                // Dismissing the dialog notifies an AnimatorCancelListener that holds this
                // animator.
                loadingDialog.setOnDismissListener(new AnimatorCancelListener(anim));
                anim.start();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every alert on this screen is posted with cancelable set to false. redirectTarget names what
     * the alert's button should do, and "" means no redirect.
     */
    public void showAlert(final Context context, final String inStrAlertTitle, final String inStrAlertMessage, final String inStrPositiveText, final String inStrNegativeText, String redirectTarget)
    {
        runOnUiThread(new AlertDialogRunnable(context, inStrAlertTitle, inStrAlertMessage, inStrPositiveText, inStrNegativeText, redirectTarget, false));
    }

    /**
     * Holds one alert's texts and redirect target. It builds the dialog when run, and afterwards
     * the button listeners use it to dismiss the dialog and to redirect.
     */
    public class AlertDialogRunnable implements Runnable {
        /**
         * Gives code outside this class, such as the button listeners, access to the enclosing
         * activity.
         */
        public final MyProfileActivity activity = MyProfileActivity.this;

        private String title;
        private String message;
        private String yesText;
        private String noText;
        private boolean cancelable = false;
        private String redirectTarget;

        public AlertDialogRunnable(Context context, final String inStrAlertTitle, final String inStrAlertMessage, final String inStrPositiveText, final String inStrNegativeText, String redirectTarget, boolean cancelable)
        {
            title = inStrAlertTitle;
            message = inStrAlertMessage;
            yesText = inStrPositiveText;
            noText = inStrNegativeText;
            this.cancelable = cancelable;
            // A null target becomes "", so getRedirectTarget never returns null.
            if ( redirectTarget != null )
                this.redirectTarget = redirectTarget;
            else
                this.redirectTarget = "";
        }

        public void run()
        {
            // Closes any alert still on screen before customDialog is pointed at the new one.
            if ( (customDialog != null) && (customDialog.isShowing()) )
                customDialog.dismiss();

            final View view = inflater.inflate(R.layout.custom_dialog, null);

            // The dialog width comes from the stored deviceWidth, which defaults to 720 when it
            // was never saved.
            customDialog = new SlideUpDialog(MyProfileActivity.this, view, prefs.getInt(PrefStore.deviceWidth, 720), WindowManager.LayoutParams.WRAP_CONTENT, false);

            customDialog.setCancelable(cancelable);

            TextView titleText = (TextView) view.findViewById(R.id.tvAlertTitle);
            TextView messageText = (TextView) view.findViewById(R.id.tvAlertMessage);
            TextView yesButton = (TextView) view.findViewById(R.id.tvYesButton);
            TextView noButton = (TextView) view.findViewById(R.id.tvNoButton);

            LinearLayout yesButtonLayout = (LinearLayout) view.findViewById(R.id.llYesClick);
            LinearLayout noButtonLayout = (LinearLayout) view.findViewById(R.id.llNoClick);

            // An empty title leaves the title text from the layout.
            if(!title.equalsIgnoreCase("")) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), title, titleText);
            }

            UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), this.message, messageText);

            // A null or empty label hides that button's whole row. Every showAlert call on this
            // screen passes "" as the negative text, so only the positive button appears.
            if((yesText != null) && (!yesText.equalsIgnoreCase(""))) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), yesText, yesButton);
            }
            else
            {
                yesButtonLayout.setVisibility(View.GONE);
            }

            if ( (noText != null) && (!noText.equalsIgnoreCase("")) )
            {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), noText, noButton);
            }
            else
            {
                noButtonLayout.setVisibility(View.GONE);
            }

            // Both listeners receive this runnable, which exposes dismissDialog, redirectFrom and
            // getRedirectTarget.
            yesButtonLayout.setOnClickListener(new MyProfileDialogFirstClickListener(this));

            noButtonLayout.setOnClickListener(new MyProfileDialogSecondClickListener(this));

            try
            {
                // Shown through SlideUpDialog's showIfActive. An exception is printed instead of
                // being thrown from the UI-thread post.
                if ( !customDialog.isShowing() )
                    customDialog.showIfActive();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Closes whatever customDialog refers to now, which is the most recently built alert.
         */
        public void dismissDialog(String intentName) {
            customDialog.dismiss();
        }

        /**
         * Only "Internet" and "UpdateProfile", matched in any letter case, lead anywhere. Any
         * other target, including "", does nothing.
         */
        public void redirectFrom(String target) {
            if (target.equalsIgnoreCase("Internet")) {
                handleRedirect(target);
            } else if (target.equalsIgnoreCase("UpdateProfile")) {
                handleRedirect(target);
            }
        }
        /**
         * "Internet" just finishes this screen. "UpdateProfile" opens WhamHomeScreen and then
         * finishes this screen.
         */
        private void handleRedirect(String target) {
            if (target.equalsIgnoreCase("Internet")) {

                MyProfileActivity.this.finish();
            } else if (target.equalsIgnoreCase("UpdateProfile")) {

                Intent intent = new Intent(MyProfileActivity.this, WhamHomeScreen.class);
                // CLEAR_TOP closes any activities above WhamHomeScreen if it is already in the
                // task, instead of stacking another copy on top of them.
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                MyProfileActivity.this.finish();
            }
        }

        public String getRedirectTarget() {
            return this.redirectTarget;
        }

    }

    /**
     * Builds a dropdown list of the cities that is as wide as the city row. onResultEvent calls it
     * after cities has been filled, and a tap on a list item goes to CityItemClickListener.
     */
    public PopupWindow createCityPopup() {
        PopupWindow popupWindow = new PopupWindow(this);

        ListView listView = new ListView(this);

        // A zero divider height draws no gaps between the city rows.
        listView.setDividerHeight(0);

        listView.setAdapter(new BrandSpinnerAdapter(this,cities,"myprofile"));

        listView.setOnItemClickListener(new CityItemClickListener());

        // Focus lets the popup receive key events. A non-null background lets touches outside the
        // popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(cityLayout.getWidth());
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(listView);
        return popupWindow;
    }

    /**
     * Handles a tapped city: it closes the popup, stores the chosen id in cityId for the next
     * submit, and shows the city's name in black.
     */
    private class CityItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent,
                                final View view,
                                int position,long id) {
            // Expects the row view's context to be this activity, and uses it to reach cityPopup.
            MyProfileActivity activity = (MyProfileActivity) view.getContext();
            // Plays a 10 ms fade-in on the tapped row as brief feedback before the popup closes.
            Animation zoomoutAnim = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
            zoomoutAnim.setDuration(10);
            view.startAnimation(zoomoutAnim);
            activity.cityPopup.dismiss();
            // position indexes cities directly, which matches the adapter that createCityPopup
            // built over the same list.
            cityId=cities.get(position).id;
            String text=cities.get(position).name;
            cityText.setText(cities.get(position).name);
            UiHelper.setTextColorForContext(MyProfileActivity.this, R.color.black, cityText);
        }
    }

    /**
     * A static accessor that lets code outside this class reach the alert currently held in
     * customDialog.
     */
    public static SlideUpDialog getCustomDialog(MyProfileActivity activity) {
        return activity.customDialog;
    }
}
