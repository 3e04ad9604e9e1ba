/*
 * Shows the outcome of a mobile or DTH recharge passed as a RechargeResult. It colours the status
 * button red, orange or green for Failure, Pending or Success. When the status is Pending and the
 * network is up, StatusCheckTask posts the client id to a status endpoint on a background thread.
 * Back on the UI thread, it parses the JSON reply and updates the button's text and colour. A
 * refreshed status other than Success queues another task on the serial executor.
 */
package com.obdarix.sandy.samples;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.geo.ApiHelper;
import app.listeners.BaseActivity;
import app.listeners.RechargeStatusCloseListener;
import app.model.RechargeResult;
import app.util.Logger;

import com.obdarix.sandy.R;

import org.json.JSONObject;
import app.util.NetworkUtils;

public class RechargeStatusActivity extends BaseActivity
{
	public RechargeResult details;
	public LinearLayout contentView;
	public TextView mobileLabel, mobileNumber, operatorName, amount;
	public Button transactionId;
	public RelativeLayout backLayout;
	public String fromSource;

	@Override
	public void initViews()
	{
		footerLayout.setVisibility(View.GONE);
		headerLayout.setVisibility(View.GONE);
        contentView = (LinearLayout) layoutInflater.inflate(R.layout.activity_recharge_status, null);
		backLayout = (RelativeLayout) contentView.findViewById(R.id.rlBack);
		mobileLabel = (TextView) contentView.findViewById(R.id.tvMobileorDTHText);
		mobileNumber = (TextView) contentView.findViewById(R.id.tvMobileorDTH);
		operatorName = (TextView) contentView.findViewById(R.id.tvOperator);
		amount = (TextView) contentView.findViewById(R.id.tvAmount);
		transactionId = (Button) contentView.findViewById(R.id.btnStatus);

		middleLayout.addView(contentView, new ViewGroup.LayoutParams(-1, -1));

		new ApiRequests(this, this);

		// Everything except the back listener depends on a "from" extra; without it the layout
		// keeps its default texts.
		if (getIntent().hasExtra("from")) {
			fromSource = UiHelper.getStringExtra(this, "from");

			if (getIntent().hasExtra("object"))
				details = (RechargeResult) getIntent().getExtras().get("object");

			if (details != null) {
				// The label reads "MOBILE NUMBER" for "mobile" and "DTH CUSTOMER ID" for "dth";
				// any other source leaves the layout's text.
				if (fromSource.equalsIgnoreCase("mobile")) {
					mobileLabel.setText("MOBILE NUMBER");
				}
				else if(fromSource.equalsIgnoreCase("dth")) {
					mobileLabel.setText("DTH CUSTOMER ID");
				}
				operatorName.setText(details.operator);
				mobileNumber.setText(details.mobile);
				amount.setText(details.amount);
				transactionId.setText(details.status);

				// Status is compared case-insensitively. Any value other than these three leaves
				// the button's default background.
				if (details.status.equalsIgnoreCase("Failure")) {
					transactionId.setBackgroundColor(getResources().getColor(R.color.red_text_color));
				}
				else if (details.status.equalsIgnoreCase("Pending")) {
					transactionId.setBackgroundColor(getResources().getColor(R.color.orange_text_color));
				}
				else if (details.status.equalsIgnoreCase("Success")) {
					transactionId.setBackgroundColor(getResources().getColor(R.color.green_text_color));
				}

				if (details.status.equalsIgnoreCase("Pending")) {
					if (NetworkUtils.isNetworkAvailable(RechargeStatusActivity.this)) {
						// executeOnExecutor needs API 11 or later, so on older devices no status
						// check starts. The serial executor runs queued checks one after another.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
							new StatusCheckTask(details.clientId).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, (Void) null);
					}
					else
					{
						showInternetError();
					}
				}
			}
		}
		backLayout.setOnClickListener(new RechargeStatusCloseListener(this));
	}

    /**
     * As an inner, non-static class, its callbacks update the activity's transactionId button
     * directly.
     */
    class StatusCheckTask extends AsyncTask<Void, Void, Void> {
		public String customerId, response;

		public StatusCheckTask(String transactionId)
		{
			super();
			customerId = transactionId;

		}

		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		public Void doInBackground(Void... params)
		{
			try
			{
				// Form body carrying the client id, for example "cId=42".
				String postParameters = "cId=" + customerId;
				response = ApiHelper.getInstance().postForm("http://recharge.example/CCAV/ExiomRchgSts.aspx", postParameters);
				Logger.info(" CallRechargeStatus Response ---", response);
			} catch (Exception ex)
			{
				// On any failure response stays null, which onPostExecute treats as nothing to
				// show.
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			// Runs on the UI thread and hides the alert before parsing whatever came back.
			hideAlert();
			try {
				// A null or "0" reply skips parsing and leaves the button as it was.
				if (response != null && !response.equals("0")) {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.getString("ResultType").startsWith("$200")) // success
					{
						// The Response field holds JSON as a string, so it is parsed a second time
						// to read Sts.
						JSONObject responseObject = new JSONObject(jsonObject.getString("Response"));

						transactionId.setText(responseObject.getString("Sts"));
						if (responseObject.getString("Sts").equalsIgnoreCase("Failure")) {
							transactionId.setBackgroundColor(getResources().getColor(R.color.red_text_color));
						}
						else if (responseObject.getString("Sts").equalsIgnoreCase("Pending")) {
							transactionId.setBackgroundColor(getResources().getColor(R.color.orange_text_color));
						}
						else if (responseObject.getString("Sts").equalsIgnoreCase("Success")) {
							transactionId.setBackgroundColor(getResources().getColor(R.color.green_text_color));
						}
						// Any status other than Success, Pending included, queues a new
						// StatusCheckTask, which here is given an empty client id.
						if (!responseObject.getString("Sts").equalsIgnoreCase("Success"))
						{
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								new StatusCheckTask("").executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, (Void) null);
						}
					}
					else if (jsonObject.getString("ResultType").startsWith("$100"))
					{
						String result2 = jsonObject.getString("ResultType");
						// For $100 and $300 replies, the text after the first dash replaces
						// response, and the button is left unchanged.
						response = result2.substring(result2.indexOf("-") + 1);
					}
					else if (jsonObject.getString("ResultType").startsWith("$300"))
					{
						String result3 = jsonObject.getString("ResultType");
						response = result3.substring(result3.indexOf("-") + 1);
					}
				}
			} catch (Exception ex) {
			}
		}

	}

	/**
	 * Static access to the status button for code outside this class.
	 */
	public static Button getStatusButton(RechargeStatusActivity instance) {
        return instance.transactionId;
    }
}
