/*
 * Runs a recharge form with a mobile section and a DTH section, backed by lists fetched from the
 * server. initViews builds the form and starts OperatorLoadTask, which fills the circle,
 * recharge-type and operator lists from one JSON reply. onClick validates the form, and
 * createPopupWindow with ItemClickListener handles the drop-down picks. The activeType string is
 * shared by all of them: it picks which list a popup shows, which fields a pick writes and which
 * operator name goes into the result. RechargeTask or DthRechargeTask posts the request and, on a
 * "$200" reply, opens RechargeStatusActivity with a RechargeResult; other replies show an alert
 * dialog.
 */
package com.obdarix.sandy.samples;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.geo.ApiHelper;
import app.listeners.BaseActivity;
import app.listeners.RechargeFinishClickListener;
import app.listing.BrandSpinnerAdapter2;
import app.listing.CategorySpinnerAdapter;
import app.listing.SimpleSpinnerAdapter;
import app.model.RechargeResult;
import app.model.Rating;
import app.model.Section;
import app.model.Slot;
import app.util.Logger;

import com.obdarix.sandy.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * The activity is its own click listener for every tappable view and its own ResponseListener; all
 * form state lives in public fields that the static accessors below also reach.
 */
public class RechargeActivity extends BaseActivity implements ResponseListener, View.OnClickListener {


    public LinearLayout rootView;
    /**
     * Layouts that act as tap targets (operator, recharge option, circle, tabs) and the two field
     * groups whose visibility switches between the mobile and DTH forms.
     */
    public LinearLayout operatorLayout, mobileLayout, dthLayout, mobileFieldsLayout, dthFieldsLayout, dthOperatorLayout, rechargeOptionLayout, circlesLayout;
    /**
     * These labels double as selection state: submit checks treat a label still equal to its
     * prompt text as "nothing chosen".
     */
    public TextView operatorText, dthOperatorText, rechargeOptionText, circleText;
    public EditText mobileNumberInput, amountInput, dthCustomerIdInput, dthAmountInput;
    public RelativeLayout backLayout;
    public ImageView mobileSelectIcon, dthSelectIcon;
    public Button submitButton, dthSubmitButton;
    public PopupWindow popupWindow;
    /**
     * activeType holds "mobile", "dth", "RechargeOption" or "Circles" and is compared
     * case-insensitively; the operator id, code and name fields are written by ItemClickListener
     * and read when a recharge is sent or its reply handled.
     */
    public String activeType = "mobile", mobileOperatorId, mobileOperatorName, mobileOperatorCode, dthOperatorId, dthOperatorName, dthOperatorCode;
    /**
     * Filled by OperatorLoadTask; each Section carries its own operator slots.
     */
    public ArrayList<Section> rechargeOptions = new ArrayList<Section>();
    public ArrayList<Rating> circles = new ArrayList<Rating>();
    /**
     * Filled by OperatorLoadTask from the slots of the sections with id 4 (mobile) and id 5 (DTH).
     */
    public ArrayList<Slot> mobileOperators = new ArrayList<Slot>(), dthOperators = new ArrayList<Slot>();
    /**
     * Snapshots of the trimmed inputs, taken only once the submit checks pass; rechargeOptionId is
     * the picked Section id as text.
     */
    public String mobileNumber, mobileAmount, dthCustomerId, dthAmount, rechargeOptionId;


    @Override
    public void initViews() {
        // The base layout's header and footer are hidden; this screen supplies its own back
        // control.
        footerLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);

        // Inflated with no parent, so its size comes from the layout params given when it is added
        // to middleLayout below.
        rootView = (LinearLayout) layoutInflater.inflate(R.layout.activity_recharge, null);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.rlBack);
        operatorLayout = (LinearLayout) rootView.findViewById(R.id.llOperator);
        mobileLayout = (LinearLayout) rootView.findViewById(R.id.llMobile);
        dthLayout = (LinearLayout) rootView.findViewById(R.id.llDTH);
        mobileFieldsLayout = (LinearLayout) rootView.findViewById(R.id.llMobileFields);
        dthFieldsLayout = (LinearLayout) rootView.findViewById(R.id.llDTHFields);
        dthOperatorLayout = (LinearLayout) rootView.findViewById(R.id.llDTHOperator);
        rechargeOptionLayout = (LinearLayout) rootView.findViewById(R.id.llRechargeOption);
        circlesLayout = (LinearLayout) rootView.findViewById(R.id.llCircles);
        ListView popList = (ListView) rootView.findViewById(R.id.lvPopList);

        operatorText = (TextView) rootView.findViewById(R.id.tvOperator);
        dthOperatorText = (TextView) rootView.findViewById(R.id.tvDTHOperator);
        rechargeOptionText = (TextView) rootView.findViewById(R.id.tvRechargeOption);
        circleText = (TextView) rootView.findViewById(R.id.tvCircle);
        mobileNumberInput = (EditText) rootView.findViewById(R.id.etMobileNumber);
        amountInput = (EditText) rootView.findViewById(R.id.etAmount);
        dthCustomerIdInput = (EditText) rootView.findViewById(R.id.etDTHCustID);
        dthAmountInput = (EditText) rootView.findViewById(R.id.etDTHAmount);
        mobileSelectIcon = (ImageView) rootView.findViewById(R.id.ivMobileSelect);
        dthSelectIcon = (ImageView) rootView.findViewById(R.id.ivDthSelect);
        submitButton = (Button) rootView.findViewById(R.id.btnSubmit);
        dthSubmitButton = (Button) rootView.findViewById(R.id.btnDTHSubmit);

        // Every tap target routes to onClick, which dispatches on the view id.
        submitButton.setOnClickListener(this);
        operatorLayout.setOnClickListener(this);
        rechargeOptionLayout.setOnClickListener(this);
        circlesLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        dthLayout.setOnClickListener(this);
        dthSubmitButton.setOnClickListener(this);
        dthOperatorLayout.setOnClickListener(this);

        // The operator lists are loaded only when a network is reported; without it they stay
        // empty, and the operator taps then show the "no data" alert.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // From API 11, executeOnExecutor with SERIAL_EXECUTOR runs the task on the serial
            // queue; older versions use plain execute().
            if (Build.VERSION.SDK_INT >= 11)
                new OperatorLoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, null);
            else
                new OperatorLoadTask().execute();
        } else {
            showInternetError();
        }

        // Adds the form to the base activity's middle area, filling it in both directions.
        middleLayout.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new ApiRequests(this, this);
        // The back area hands its taps to RechargeFinishClickListener with this activity.
        backLayout.setOnClickListener(new RechargeFinishClickListener(this));
    }


    /**
     * Builds a new popup on each call, and its list is chosen by activeType at that moment:
     * "mobile" and "dth" use the operator lists, "RechargeOption" the sections, "Circles" the
     * circles. Any other value leaves the list without an adapter. onClick sets or restores
     * activeType before calling this, so ItemClickListener's positions index the same list the
     * adapter shows.
     */
    public PopupWindow createPopupWindow() {
        PopupWindow pop = new PopupWindow(this);
        ListView lv = new ListView(this);
        lv.setDividerHeight(0);
        BaseAdapter adapter;

        if (activeType.equalsIgnoreCase("mobile")) {
            adapter = new BrandSpinnerAdapter2(this, mobileOperators);
            lv.setAdapter(adapter);
        } else if (activeType.equalsIgnoreCase("dth")) {
            adapter = new BrandSpinnerAdapter2(this, dthOperators);
            lv.setAdapter(adapter);
        } else if (activeType.equalsIgnoreCase("RechargeOption")) {
            adapter = new CategorySpinnerAdapter(this, rechargeOptions);
            lv.setAdapter(adapter);
        } else if (activeType.equalsIgnoreCase("Circles")) {
            adapter = new SimpleSpinnerAdapter(this, circles);
            lv.setAdapter(adapter);
        }

        lv.setOnItemClickListener(new ItemClickListener());

        // A focusable popup takes key input such as Back while it is shown.
        pop.setFocusable(true);
        // Every popup takes the operator row's current width, whatever view it is anchored to.
        pop.setWidth(operatorLayout.getWidth());
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background, so only the list rows are drawn.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setContentView(lv);
        return pop;
    }


    @Override
    public void onResultEvent(RequestHolder response) {

        switch (response.request) {

        }

    }

    @Override
    public void onClick(View v) {
        // Validation failures only set this message; one alert is shown at the end for whichever
        // check failed first.
        String toastMessage = null;
        // After a recharge-option or circle popup, activeType is put back to a form type from the
        // option label. Example: label "DTH" gives "dth", while "Postpaid" or the untouched prompt
        // gives "mobile". So the switch below, and the submit code, sees only "mobile" or "dth"
        // unless this tap opens a new popup.
        if (activeType.equalsIgnoreCase("Circles") || activeType.equalsIgnoreCase("RechargeOption"))
            activeType = rechargeOptionText.getText().toString().trim().equalsIgnoreCase("DTH") ? "dth" : "mobile";
        switch (v.getId()) {
            // Shows the mobile fields and resets the operator label to its prompt. The stored
            // operator id, code and name keep their values until a new pick.
            case R.id.llMobile:
                mobileFieldsLayout.setVisibility(View.VISIBLE);
                dthFieldsLayout.setVisibility(View.GONE);
                mobileSelectIcon.setImageResource(R.mipmap.selection1);
                dthSelectIcon.setImageResource(R.mipmap.selection2);
                operatorText.setText("Select Operator");
                activeType = "mobile";
                break;
            // Mirror of the mobile tab: shows the DTH fields and resets the DTH operator label.
            case R.id.llDTH:
                mobileFieldsLayout.setVisibility(View.GONE);
                dthFieldsLayout.setVisibility(View.VISIBLE);
                mobileSelectIcon.setImageResource(R.mipmap.selection2);
                dthSelectIcon.setImageResource(R.mipmap.selection1);
                dthOperatorText.setText("Select Operator");
                activeType = "dth";
                break;
            // The popup's list follows activeType, not the tapped view. On the mobile form it
            // shows DTH operators when the recharge option label is "DTH".
            case R.id.llOperator:
                if (mobileOperators.size() > 0) {
                    if (mobileOperators.size() > 0) {
                        popupWindow = createPopupWindow();
                        popupWindow.showAsDropDown(v, 0, 0);
                    }
                } else
                    toastMessage = "Something went wrong. No Mobile Operators data to display!";
                break;
            // activeType is set before the popup is built so createPopupWindow picks the section
            // adapter; an empty list shows nothing and raises no alert.
            case R.id.llRechargeOption:
                activeType = "RechargeOption";
                if (rechargeOptions.size() > 0) {
                    popupWindow = createPopupWindow();
                    popupWindow.showAsDropDown(v, 0, 0);
                }
                break;
            // Same pattern for circles: set the type, then show the popup only if data loaded.
            case R.id.llCircles:
                activeType = "Circles";
                if (circles.size() > 0) {
                    popupWindow = createPopupWindow();
                    popupWindow.showAsDropDown(v, 0, 0);
                }
                break;
            case R.id.llDTHOperator:
                if (dthOperators.size() > 0) {
                    if (dthOperators.size() > 0) {
                        popupWindow = createPopupWindow();
                        popupWindow.showAsDropDown(v, 0, 0);
                    }
                } else
                    toastMessage = "Something went wrong. No Mobile Operators data to display!";
                break;
            // Checks run in order (recharge option, number, operator, circle, amount), and the
            // first failure picks the message. Each prompt check compares the trimmed label to its
            // prompt text, ignoring case.
            case R.id.btnSubmit:
                if (!rechargeOptionText.getText().toString().trim().equalsIgnoreCase("Select Recharge Option")) {
                    if (mobileNumberInput.getText().toString().trim().length() > 0) {
                        if (!operatorText.getText().toString().trim().equalsIgnoreCase("Select Operator")) {
                            if (!circleText.getText().toString().trim().equalsIgnoreCase("Select Circle")) {
                                if (amountInput.getText().toString().trim().length() > 0) {
                                    mobileNumber = mobileNumberInput.getText().toString().trim();
                                    mobileAmount = amountInput.getText().toString().trim();
                                    // Step 163 leaves activeType at "mobile" or "dth" here, and it
                                    // picks which stored operator id and code are sent. Both
                                    // branches send the mobile number and amount inputs, with
                                    // rechargeOptionId in the task's operatorType slot.
                                    if (activeType.equalsIgnoreCase("mobile")) {
                                        if (NetworkUtils.isNetworkAvailable(this)) {
                                            if (Build.VERSION.SDK_INT >= 11)
                                                new RechargeTask(mobileNumber, rechargeOptionId, mobileAmount, mobileOperatorId, mobileOperatorCode).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, null);
                                            else
                                                new RechargeTask(mobileNumber, rechargeOptionId, mobileAmount, mobileOperatorId, mobileOperatorCode).execute();
                                        } else {
                                            showInternetError();
                                        }
                                    } else if (activeType.equalsIgnoreCase("dth")) {
                                        if (NetworkUtils.isNetworkAvailable(this)) {
                                            if (Build.VERSION.SDK_INT >= 11)
                                                new RechargeTask(mobileNumber, rechargeOptionId, mobileAmount, dthOperatorId, dthOperatorCode).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, null);
                                            else
                                                new RechargeTask(mobileNumber, rechargeOptionId, mobileAmount, dthOperatorId, dthOperatorCode).execute();
                                        } else {
                                            showInternetError();
                                        }
                                    }
                                } else
                                    toastMessage = "Please Enter Amount";
                            } else
                                toastMessage = "Please Select Circle";
                        } else
                            toastMessage = "Please Select Operator";
                    } else
                        toastMessage = "Please Enter Mobile Number";
                } else
                    toastMessage = "Please Select Recharge Option";
                break;
            // The DTH form checks the operator label, customer id and amount, then sends the
            // customer id as the number along with dthOperatorCode.
            case R.id.btnDTHSubmit:
                if (!dthOperatorText.getText().toString().trim().equalsIgnoreCase("Select Operator")) {
                    if (dthCustomerIdInput.getText().toString().trim().length() > 0) {
                        if (dthAmountInput.getText().toString().trim().length() > 0) {
                            dthCustomerId = dthCustomerIdInput.getText().toString().trim();
                            dthAmount = dthAmountInput.getText().toString().trim();
                            if (NetworkUtils.isNetworkAvailable(this)) {
                                if (Build.VERSION.SDK_INT >= 11)
                                    new DthRechargeTask(dthCustomerId, dthOperatorCode, dthAmount).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, null);
                                else
                                    new DthRechargeTask(dthCustomerId, dthOperatorCode, dthAmount).execute();
                            } else {
                                showInternetError();
                            }
                        } else
                            toastMessage = "Please Enter Amount";
                    } else
                        toastMessage = "Please Enter Customer ID";
                } else
                    toastMessage = "Please Select DTH Operator";
                break;
        }
        // A non-null message means a check failed; successful paths leave it null and let the task
        // report.
        if (toastMessage != null) {
            showAlertDialog(this, "Alert!",
                    toastMessage, "Ok", "", "");
        }
    }

    /**
     * This is the listener that will be called
     * when an item in the list is clicked.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            // Takes the activity from the tapped row's context and reads its popup through the
            // static accessor.
            RechargeActivity thisObj = (RechargeActivity) v.getContext();
            // A 10 ms fade-in on the tapped row before the popup closes.
            Animation animation = AnimationUtils.loadAnimation(v.getContext(), android.R.anim.fade_in);
            animation.setDuration(10);
            v.startAnimation(animation);
            // onClick stored the popup in popupWindow when it opened this list, so this closes the
            // list that was tapped.
            getPopupWindow(thisObj).dismiss();
            // activeType also chose this list's adapter in createPopupWindow, so position indexes
            // the same list here.
            if (activeType.equalsIgnoreCase("mobile")) {
                // The int id is stored as text by concatenating it to an empty string.
                setMobileOperatorId(RechargeActivity.this, "" + mobileOperators.get(position).id);
                setMobileOperatorCode(RechargeActivity.this, mobileOperators.get(position).code);
                setMobileOperatorName(RechargeActivity.this, mobileOperators.get(position).name);

            } else if (activeType.equalsIgnoreCase("dth")) {
                setDthOperatorId(RechargeActivity.this, "" + dthOperators.get(position).id);
                setDthOperatorCode(RechargeActivity.this, dthOperators.get(position).code);
                setDthOperatorName(RechargeActivity.this, dthOperators.get(position).name);

            } else if (activeType.equalsIgnoreCase("RechargeOption")) {
                setRechargeOptionId(RechargeActivity.this, "" + rechargeOptions.get(position).id);
                echo(RechargeActivity.this, rechargeOptions.get(position).name);
                // The label text is the only record of the picked option's name; onClick's first
                // step and the submit check both read it.
                getRechargeOptionText(RechargeActivity.this).setText(rechargeOptions.get(position).name);
                 // "Prepaid" sets activeType to mobile and "DTH" to dth. Any other name leaves it
                 // at "RechargeOption" until onClick's first step turns it into "mobile".
                 if (getRechargeOptionText(RechargeActivity.this).getText().toString().trim().equalsIgnoreCase("Prepaid")){
                    setActiveType(RechargeActivity.this, "mobile");}
                else if(getRechargeOptionText(RechargeActivity.this).getText().toString().trim().equalsIgnoreCase("DTH")){
                    setActiveType(RechargeActivity.this, "dth");
                }
                // Returns early so the operator-label update at the end runs only for operator
                // picks.
                return;
            } else if (activeType.equalsIgnoreCase("Circles")) {
                echoText(RechargeActivity.this, "" + circles.get(position).code);
                echoValue(RechargeActivity.this, circles.get(position).name);
                // The circle is kept only as this label text, which the mobile submit compares
                // with "Select Circle".
                getCircleText(RechargeActivity.this).setText(circles.get(position).name);
                // Re-derives the form type from the option label, as in the recharge-option
                // branch.
                if (getRechargeOptionText(RechargeActivity.this).getText().toString().trim().equalsIgnoreCase("Prepaid")){
                setActiveType(RechargeActivity.this, "mobile");}
                else if(getRechargeOptionText(RechargeActivity.this).getText().toString().trim().equalsIgnoreCase("DTH")){
                    setActiveType(RechargeActivity.this, "dth");
                }
                return;
            } else {
                return;
            }

            // The label is chosen by which form is visible, but the name by activeType. The two
            // agree when the tab and recharge option point the same way.
            TextView chosenText = dthFieldsLayout.getVisibility() == View.VISIBLE ? dthOperatorText : getOperatorText(RechargeActivity.this);
            chosenText.setText(activeType.equalsIgnoreCase("dth") ? dthOperators.get(position).name : mobileOperators.get(position).name);
            // Black text marks the label as holding a real choice.
            chosenText.setTextColor(RechargeActivity.this.getResources().getColor(R.color.black));
        }

    }

    // Returns the given value unchanged.
    public static String echoText(RechargeActivity rechargeActivity, String s) {
        return s;
    }

    // Returns the given value unchanged.
    public static String echoValue(RechargeActivity rechargeActivity, String s) {
        return s;
    }

    // Returns the given value unchanged.
    public static String echo(RechargeActivity rechargeActivity, String s) {
        return s;
    }

    /**
     * String.valueOf turns a null argument into the text "null" before encoding, so a missing
     * value is sent instead of throwing. UTF-8 form encoding turns "12 34" into "12+34".
     */
    private static String formValue(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(s), "UTF-8");
    }

    /**
     * Posts one recharge request off the UI thread and turns the reply into either
     * RechargeStatusActivity or an alert.
     */
    class RechargeTask extends AsyncTask<Void, Void, Void> {

        public String phoneNumber, operatorType, amount, operatorId, operatorCode, response;


        /**
         * The second argument arrives as rechargeOptionId from onClick and is sent as the OprT
         * field.
         */
        public RechargeTask(String phoneNumber, String operatorType, String amount, String operatorId, String operatorCod) {
            this.phoneNumber = phoneNumber;
            this.operatorType = operatorType;
            this.amount = amount;
            this.operatorId = operatorId;
            this.operatorCode = operatorCod;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a loading indicator, which onPostExecute clears with hideAlert before handling
            // the reply.
            showLoading("");
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Every field is URL-encoded and joined as key=value pairs. Any exception here,
                // including a failed post, leaves response null for onPostExecute.
                response = ApiHelper.getInstance().postForm("http://backend.example/CCAV/ExiomRchgReq.aspx", "PhNo=" + formValue(phoneNumber) + "&OprT=" + formValue(operatorType) + "&Amt=" + formValue(amount) + "&OprId=" + formValue(operatorId) + "&OprC=" + formValue(operatorCode));
                Logger.info("Response", "Response --" + response);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideAlert();
            // A null response means the post failed or threw; the user gets the generic alert.
            if (response == null) {
                showAlertDialog(RechargeActivity.this, "Alert!",
                        "Something went wrong", "Ok", "", "");
                return;
            }

            try {
                // A reply of exactly "0" is skipped with no dialog.
                if (response != null && !"0".equals(response)) {
                    JSONObject responseObj = new JSONObject(response);
                    // ResultType starting with "$200" is the success path; its Response field
                    // holds a second JSON document in text form, so it is parsed again.
                    if (responseObj.getString("ResultType").startsWith("$200")) {
                        JSONObject obj = new JSONObject(responseObj.getString("Response"));
                        RechargeResult item = new RechargeResult();




                        // getString throws when a key is absent, so TrId, OpTrId and Msg must be
                        // present even though their values are not kept. A missing key ends in the
                        // generic alert.
                        item.status = obj.getString("Sts");
                        obj.getString("TrId");
                        obj.getString("OpTrId");
                        item.clientId = obj.getString("CId");
                        // The reply names neither; they are the number and amount this request sent.
                        item.mobile = phoneNumber;
                        item.amount = amount;
                        obj.getString("Msg");
                        // The operator name follows activeType when the reply arrives, not when
                        // the request was sent.
                        if (getActiveType(RechargeActivity.this).equalsIgnoreCase("mobile")) {


                            item.operator = getMobileOperatorName(RechargeActivity.this);

                        } else if (getActiveType(RechargeActivity.this).equalsIgnoreCase("dth")) {


                            item.operator = getDthOperatorName(RechargeActivity.this);

                        }
                        // The status screen receives the result object and, under "from", the
                        // current form type.
                        Intent statusIntent = new Intent(RechargeActivity.this, RechargeStatusActivity.class);
                        statusIntent.putExtra("object", item);
                        statusIntent.putExtra("from", getActiveType(RechargeActivity.this));
                        RechargeActivity.this.startActivity(statusIntent);

                    } else if (responseObj.getString("ResultType").startsWith("$100") || responseObj.getString("ResultType").startsWith("$300")) {
                        response = responseObj.getString("ResultType");
                        response = response.substring(response.indexOf("-") + 1);
                        showAlertDialog(RechargeActivity.this, "Alert!",
                                response, "Ok", "", "");

                    }
                }


            } catch (Exception e) {
                // Any parse failure or missing key lands here with the generic alert.
                showAlertDialog(RechargeActivity.this, "Alert!",
                        "Something went wrong", "Ok", "", "");
            }


        }
    }

    /**
     * Fetches circles and recharge types with their operators in one post; it is started only from
     * initViews.
     */
    class OperatorLoadTask extends AsyncTask<Void, Void, Void> {

        public String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading("");
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Posts an empty form body; failures leave response null.
                response = ApiHelper.getInstance().postForm("http://backend.example/CCAV/GetExiomOprs.aspx", "");
                Logger.info("Response", "Response --" + response);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideAlert();
            if (response == null) {
                showAlertDialog(RechargeActivity.this, "Alert!",
                        "Something went wrong", "Ok", "", "");
                return;
            }

            try {
                if (response != null && !"0".equals(response)) {
                    JSONObject responseObj = new JSONObject(response);
                    if (responseObj.getString("ResultType").startsWith("$200")) {
                        JSONObject obj = new JSONObject(responseObj.getString("Response"));
                        // Circles is read as text and parsed into an array.
                        JSONArray circlesArr = new JSONArray(obj.getString("Circles"));
                        for (int i = 0; i < circlesArr.length(); i++) {

                            JSONObject row = circlesArr.getJSONObject(i);
                            Rating item = new Rating();

                            // RCId is required (getInt throws if absent) but not stored; each
                            // circle keeps its code and name.
                            row.getInt("RCId");
                            item.code = row.getInt("RCCode");
                            item.name = row.getString("RCName");

                            // Adds to the existing list without clearing it.
                            getCircles(RechargeActivity.this).add(item);
                        }
                        JSONArray rechargeOptionsArr = new JSONArray(obj.getString("Types"));
                        for (int i = 0; i < rechargeOptionsArr.length(); i++) {

                            JSONObject row = rechargeOptionsArr.getJSONObject(i);
                            Section section = new Section();

                            section.id = row.getInt("RTId");
                            section.name = row.getString("RTName");
                            // Each recharge type carries a nested OprList array, which becomes its
                            // Section's slots.
                            JSONArray operatorOptionsArr = row.getJSONArray("OprList");
                            for (int k = 0; k < operatorOptionsArr.length(); k++) {

                                // Reuses row for the inner item; the section's id and name were
                                // already read, so nothing is lost.
                                row = operatorOptionsArr.getJSONObject(k);
                                Slot item = new Slot();

                                item.id = row.getInt("ROId");
                                item.name = row.getString("OprName");
                                item.code = row.getString("OprCode");
                                section.slots.add(item);
                            }
                            getRechargeOptions(RechargeActivity.this).add(section);
                        }
                        // Copies operators by section id. Slots of section 5 go to dthOperators
                        // and slots of section 4 to mobileOperators; other sections stay only in
                        // rechargeOptions. A reply without those ids leaves the operator lists
                        // empty, and the operator taps then show the "no data" alert.
                        if (getRechargeOptions(RechargeActivity.this) != null && getRechargeOptions(RechargeActivity.this).size() > 0) {

                            for (int k = 0; k < getRechargeOptions(RechargeActivity.this).size(); k++) {
                                if (getRechargeOptions(RechargeActivity.this).get(k).id == 5) {
                                    getDthOperators(RechargeActivity.this).addAll(getRechargeOptions(RechargeActivity.this).get(k).slots);
                                } else if (getRechargeOptions(RechargeActivity.this).get(k).id == 4) {
                                    getMobileOperators(RechargeActivity.this).addAll(getRechargeOptions(RechargeActivity.this).get(k).slots);
                                }
                            }
                        }
                    } else if (responseObj.getString("ResultType").startsWith("$100") || responseObj.getString("ResultType").startsWith("$300")) {
                        response = responseObj.getString("ResultType");
                        response = response.substring(response.indexOf("-") + 1);
                        showAlertDialog(RechargeActivity.this, "Alert!",
                                response, "Ok", "", "");

                    }
                }


            } catch (Exception e) {
                showAlertDialog(RechargeActivity.this, "Alert!",
                        "Something went wrong", "Ok", "", "");
            }


        }
    }

        /**
         * These static accessors take the activity explicitly and read or write its public fields;
         * each setter returns the value it stored.
         */
        public static String setDthOperatorName(RechargeActivity rechargeActivity, String s) {
            rechargeActivity.dthOperatorName = s;
            return s;
        }

        public static String getActiveType(RechargeActivity rechargeActivity) {
            return rechargeActivity.activeType;
        }

    public static String setActiveType(RechargeActivity rechargeActivity, String s) {
        rechargeActivity.activeType = s;
        return s;
    }

        public static String getDthOperatorName(RechargeActivity rechargeActivity) {
            return rechargeActivity.dthOperatorName;
        }

        public static String setRechargeOptionId(RechargeActivity rechargeActivity, String s) {
            rechargeActivity.rechargeOptionId = s;
            return s;
        }

        public static ArrayList<Section> getRechargeOptions(RechargeActivity rechargeActivity) {
            return rechargeActivity.rechargeOptions;
        }

        public static TextView getRechargeOptionText(RechargeActivity rechargeActivity) {
            return rechargeActivity.rechargeOptionText;
        }

        public static ArrayList<Rating> getCircles(RechargeActivity rechargeActivity) {
            return rechargeActivity.circles;
        }

        public static TextView getCircleText(RechargeActivity rechargeActivity) {
            return rechargeActivity.circleText;
        }

        public static String setMobileOperatorId(RechargeActivity rechargeActivity, String s) {
            rechargeActivity.mobileOperatorId = s;
            return s;
        }

        public static String setMobileOperatorCode(RechargeActivity rechargeActivity, String s) {
            rechargeActivity.mobileOperatorCode = s;
            return s;
        }

        public static ArrayList<Slot> getMobileOperators(RechargeActivity rechargeActivity) {
            return rechargeActivity.mobileOperators;
        }

        public static String getMobileOperatorName(RechargeActivity rechargeActivity) {
            return rechargeActivity.mobileOperatorName;
        }

        public static String setMobileOperatorName(RechargeActivity rechargeActivity, String s) {
            rechargeActivity.mobileOperatorName = s;
            return s;
        }

        public static TextView getOperatorText(RechargeActivity rechargeActivity) {
            return rechargeActivity.operatorText;
        }

        public static String setDthOperatorId(RechargeActivity rechargeActivity, String s) {
            rechargeActivity.dthOperatorId = s;
            return s;
        }

        public static String setDthOperatorCode(RechargeActivity rechargeActivity, String s) {
            rechargeActivity.dthOperatorCode = s;
            return s;
        }

        public static ArrayList<Slot> getDthOperators(RechargeActivity rechargeActivity) {
            return rechargeActivity.dthOperators;
        }

        public static PopupWindow getPopupWindow(RechargeActivity rechargeActivity) {
            return rechargeActivity.popupWindow;
        }
    /**
     * DTH variant of the recharge request: sends the customer id, operator code and amount to its
     * own endpoint.
     */
    class DthRechargeTask extends AsyncTask<Void, Void, Void> {

        public String phoneNumber, operatorType, amount, response;


        public DthRechargeTask(String phoneNumber, String operatorType, String amount) {
            this.phoneNumber = phoneNumber;
            this.operatorType = operatorType;
            this.amount = amount;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading("");
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Sent as PhNo, Opr and Amt; the operator code travels in the field named
                // operatorType.
                response = ApiHelper.getInstance().postForm("http://backend.example/CCAV/RchgReq.aspx", "PhNo=" + formValue(phoneNumber) + "&Opr=" + formValue(operatorType) + "&Amt=" + formValue(amount));
                Logger.info("Response", "Response --" + response);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideAlert();
            if (response == null) {
                showAlertDialog(RechargeActivity.this, "Alert!",
                        "Something went wrong", "Ok", "", "");
                return;
            }

            try {
                if (response != null && !"0".equals(response)) {
                    JSONObject responseObj = new JSONObject(response);
                    if (responseObj.getString("ResultType").startsWith("$200")) {
                        JSONObject obj = new JSONObject(responseObj.getString("Response"));
                        RechargeResult item = new RechargeResult();

                        // This reply uses upper-case keys and carries MOBILE and AMOUNT itself.
                        // TRID and MESSAGE must exist even though they are discarded.
                        item.status = obj.getString("STATUS");
                        obj.getString("TRID");
                        item.clientId = obj.getString("CLIENTID");
                        item.mobile = obj.getString("MOBILE");
                        item.amount = obj.getString("AMOUNT");
                        obj.getString("MESSAGE");
                        // As in RechargeTask, the operator name comes from activeType at reply
                        // time. A recharge option of "Prepaid" picked while on the DTH form makes
                        // it the mobile operator name.
                        if (getActiveType(RechargeActivity.this).equalsIgnoreCase("mobile")) {


                            item.operator = getMobileOperatorName(RechargeActivity.this);

                        } else if (getActiveType(RechargeActivity.this).equalsIgnoreCase("dth")) {


                            item.operator = getDthOperatorName(RechargeActivity.this);

                        }
                        Intent statusIntent = new Intent(RechargeActivity.this, RechargeStatusActivity.class);
                        statusIntent.putExtra("object", item);
                        statusIntent.putExtra("from", getActiveType(RechargeActivity.this));
                        RechargeActivity.this.startActivity(statusIntent);

                    } else if (responseObj.getString("ResultType").startsWith("$100") || responseObj.getString("ResultType").startsWith("$300")) {
                        // Failure text is cut after the first hyphen, as in the other tasks.
                        response = responseObj.getString("ResultType");
                        response = response.substring(response.indexOf("-") + 1);
                        showAlertDialog(RechargeActivity.this, "Alert!",
                                response, "Ok", "", "");

                    }
                }


            } catch (Exception e) {
                // Any JSON error or missing key shows the generic alert.
                showAlertDialog(RechargeActivity.this, "Alert!",
                        "Something went wrong", "Ok", "", "");
            }


        }
    }
}
