/*
 * Shows the user's gift card groups as tabs in a ViewPager, with an optional expiry countdown, and
 * handles the replies for redeeming, sharing, scanned product details and feedback. initViews
 * builds the layout and the ApiRequests presenter, and onResume and onRefresh then ask it for the
 * card groups. Replies are handled in onResultEvent, which switches on the request type. The
 * groups reply fills venueList and the adapter, and onSelected records which card was picked; the
 * redeem reply uses those indices to mark the card and choose a follow-up dialog. AlertDialogTask
 * builds dialogs on the UI thread and keeps them in the shared dialog field, dismissing any open
 * one first.
 */
package com.obdarix.sandy.samples;

import app.util.NetworkUtils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.callbacks.DealSelectionListener;
import app.callbacks.FeedbackListener;
import app.callbacks.RewardListener;
import app.home.CategoryPagerAdapter;
import app.listeners.BaseActivity;
import app.listeners.RedeemCardsCloseListener;
import app.listeners.RedeemCardsDismissClickListener;
import app.listeners.RedeemCardsOptionClickListener;
import app.location.LocationTracker;
import app.prefs.PrefKeys;
import app.model.GiftCard;
import app.model.Snapshot;
import app.model.Venue;
import app.notify.AppGlobals;
import app.notify.RedeemCardsDialog;

import com.astuetz.PagerSlidingTabStrip;
import com.obdarix.sandy.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemCardsActivity extends BaseActivity implements ResponseListener,DealSelectionListener,FeedbackListener,RewardListener,SwipeRefreshLayout.OnRefreshListener {

	public RelativeLayout backLayout;
	public LinearLayout llListContainer,llTopLayout,llTimer;
	public LinearLayout redeemCardsView;
	public TextView tvNoDataText, tvHomeTitle, tvWhamPoint;
	public ArrayList<String> brandNames = new ArrayList<String>();
	public ViewPager vpCards;
	public PagerSlidingTabStrip tabs;
	public CategoryPagerAdapter cardsAdapter;
	/**
	 * selectedCardIndex and selectedGroupIndex stay -1 until onSelected runs. giftCardId comes
	 * from the "GCId" intent extra, and 0 means the screen was not opened for a specific card.
	 * initialPosition is the tab to open once the groups arrive.
	 */
	public int selectedCardIndex = -1,selectedGroupIndex = -1,giftCardId = 0,initialPosition = 0;
	public ApiRequests presenter;
	public GiftCard redeemResponse;
	public RedeemCardsDialog dialog;
	public LocationTracker sessionManager;
	public ExpiryCountDownTimer countDownTimer;
	public TextView tvCardsTimer;
	/**
	 * expiryTime holds the first venue's timeGap in hh:mm:ss form. homePage is empty unless the
	 * "HomePage" extra was passed, and onBackPressed depends on that.
	 */
	public String expiryTime = "",homePage = "";
	public Snapshot cardResponse;
	/**
	 * Filled by the WS_GET_REDEEMEDCARDS_GROUPS reply and indexed by the redeem reply, so a redeem
	 * result is only meaningful after a groups load.
	 */
	public ArrayList<Venue> venueList;
	public String resultMessage = "";

	static {
		String[] contactPermissions = { "android.permission.READ_CONTACTS" };
	}
	
	@Override
	public void initViews() {
		
		final NotificationManager mgr=(NotificationManager)RedeemCardsActivity.this. 	getSystemService(Context.NOTIFICATION_SERVICE);
		mgr.cancel(120);
		sessionManager = new LocationTracker(this);
		sessionManager.start();

		pointsLayout.setVisibility(View.GONE);
		redeemCardsView = (LinearLayout)layoutInflater.inflate(R.layout.redeem_cards, null);
		llListContainer = (LinearLayout)redeemCardsView.findViewById(R.id.llListView);
		llTopLayout = (LinearLayout)redeemCardsView.findViewById(R.id.llpinkTop);
		TextView tvNoDataAvail = (TextView)redeemCardsView.findViewById(R.id.tvNoDataAvail);
		LinearLayout llNoData =(LinearLayout)redeemCardsView.findViewById(R.id.llNodata);
		backLayout = (RelativeLayout)redeemCardsView.findViewById(R.id.rlBack);
		ImageView ivbAck = (ImageView)redeemCardsView.findViewById(R.id.ivbAck);
		tvHomeTitle = (TextView)redeemCardsView.findViewById(R.id.tvHomeTitle);
		tvWhamPoint = (TextView)redeemCardsView.findViewById(R.id.tvWhamPoint);
		TextView tvHeader = (TextView)redeemCardsView.findViewById(R.id.tvHeader);
		tvNoDataText = (TextView)redeemCardsView.findViewById(R.id.tvNoDataAvailable);
		TextView tvGiftCardsTitle =(TextView)redeemCardsView.findViewById(R.id.tvGiftCardsTitle);
		tvCardsTimer = (TextView)redeemCardsView.findViewById(R.id.tvCardsTimer);
		llTimer = (LinearLayout)redeemCardsView.findViewById(R.id.llTimer);
		vpCards = (ViewPager)redeemCardsView.findViewById(R.id.vpCards);
		tabs = (PagerSlidingTabStrip)redeemCardsView.findViewById(R.id.tabs);
		llTimer.setVisibility(View.GONE);
		tabs.setIndicatorHeight(7);
		tabs.setUnderlineHeight(7);
		tabs.setIndicatorColor(RedeemCardsActivity.this.getResources().getColor(R.color.pink_color));
		llTopLayout.setVisibility(View.VISIBLE);
		// Reading the name from default shared preferences is wrapped so that any exception still
		// leaves a greeting, "Hi User, ".
		try
		{	
			tvHomeTitle.setText("Hi "+PreferenceManager.getDefaultSharedPreferences(RedeemCardsActivity.this).getString("USER_NAME", "")+", ");
		}
		catch(Exception e)
		{
			tvHomeTitle.setText("Hi User, ");
		}
		
		// The points count is read from the app preferences, which the redeem reply updates before
		// it rewrites this label.
		tvWhamPoint.setText("You Have "+""+preferences.getInt(PrefStore.whamPoints,0)+" ");
		middleLayout.addView(redeemCardsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		llListContainer.setVisibility(View.VISIBLE);
		headerLayout.setVisibility(View.GONE);
		backLayout.setOnClickListener(new RedeemCardsCloseListener(this));		
		presenter = new ApiRequests(this, this);
		// The card id is only read when "GCId" is present; without it giftCardId stays 0, so no
		// tab is preselected and back navigation is left unchanged.
		if(getIntent().hasExtra("GCId"))
		{
			giftCardId = getIntent().getExtras().getInt("GCId");
			getIntent().getExtras().getInt("GCGId");
			if(getIntent().hasExtra("HomePage"))
			homePage = getIntent().getExtras().getString("HomePage");
		}
	}
	
	/**
	 * Splits a millisecond count into hours, minutes and seconds, zero-padding each to two digits.
	 * For example, 3,725,000 ms gives 1 h, a remainder of 125,000 ms, then 2 min, a remainder of
	 * 5,000 ms and 5 s, so the result is "01 : 02 : 05". Hours of 100 or more print with all their
	 * digits.
	 */
	public String formatTime(long time)
	{
		int hrs = (int) (time / (1000 * 60*60));  
		long temp = time % (1000 * 60*60);
		
		// The cast applies to temp before the division. That is harmless here, because temp is
		// under one hour in milliseconds and fits in an int.
		int mins = (int) temp / (1000 * 60);
		long temp2 = temp % (1000 * 60);
		
		int secs = (int) (temp2 / 1000);  
		String hours = "",minutes = "",seconds = "";
		if(hrs  < 10)
			hours =  "0"+hrs;
		else
			hours =  hrs+"";
		if(secs  < 10)
			seconds =  "0"+secs;
		else
			seconds =  secs+"";
		if(mins < 10)
			minutes = "0"+mins;
		else
			minutes = ""+mins;
		
		return  hours+" : "+minutes+" : "+seconds;  
	}

	/**
	 * Converts "hh:mm:ss" to milliseconds. For example, "01:30:15" gives 3,600,000 + 1,800,000 +
	 * 15,000 = 5,415,000. A string with fewer than three colon-separated parts returns 0, which
	 * the groups reply treats as no timer.
	 */
	public long parseTimeToMillis(String timeString)
	{
		String getTime[] = timeString.split(":");
		long timeInMillis = 0;
		if(getTime.length > 2)
		{
			//time is in hh:mm:ss format
			int hrs  = NetworkUtils.toInt(getTime[0]),min = NetworkUtils.toInt(getTime[1]),sec = NetworkUtils.toInt(getTime[2]);
			timeInMillis = (hrs * 60 * 60 * 1000) + (min * 60 * 1000) + sec * 1000;
		}
		return  timeInMillis;
	}
	
	/**
	 * Counts down from the parsed expiry time. It is started with a 1000 ms interval, so onTick
	 * rewrites the timer label about once per second; onFinish leaves the last text in place.
	 */
	public class ExpiryCountDownTimer extends CountDownTimer {
	     
	    public ExpiryCountDownTimer(long startTime, long interval) {
	        super(startTime, interval);
	    }
	 
	    @Override
	    public void onFinish() {
	    }
	 
	    @Override
	    public void onTick(long millisUntilFinished) {
	    	tvCardsTimer.setText(formatTime(millisUntilFinished));
	    }
	}
	
	
	@Override
	public void onDestroy() {

		super.onDestroy();
		if(sessionManager != null)
			sessionManager.stopUsingGPS();
		if(countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
	
	@Override
	public void onRefresh()
	{
		if(countDownTimer != null)
			countDownTimer.cancel();
		if(presenter.getRedeemedCardGroups(preferences.getString(PrefStore.userId,""), "0", (""+LocationTracker.getCurrentLocation().latitude), (""+LocationTracker.getCurrentLocation().longitude), "0"))
			showLoading("");
		else
			showInternetError();
	}
	
	@Override
	public void onPause() {

		super.onPause();
		if(sessionManager != null)
			sessionManager.stopUsingGPS();
	}
	
	@Override
	public void onResultEvent(RequestHolder response) {

		// A flagged reply takes the failure path of each case, and the payload type depends on
		// both the request and the flag.
		switch (response.request) {

		case WS_USER_GCREDEEM:
			
			if(!response.flagged)
			{
				String jsonObjectResponse = (String) response.payload,resultType = "",message = "";
				try {
					JSONObject jsonResult = new JSONObject(jsonObjectResponse);
					// The ResultType prefix picks the branch: "$200" means success, and "$100" or
					// "$300" carry a message. Any other prefix shows nothing and only hides the
					// loader.
					if(jsonResult.getString("ResultType").startsWith("$200"))
					{
						
						JSONObject resultObject;
						// The Response field is itself a JSON string, so it is parsed a second
						// time to reach Points and Message.
						resultObject = new JSONObject(jsonResult.getString("Response"));
						
						int points = resultObject.getInt("Points");
						int canShare = resultObject.getInt("CanShare");
						resultMessage = resultObject.getString("Message");
						// The new point total is saved before the header is refreshed, so that the
						// label reads the updated value.
						preferences.putInt(PrefStore.whamPoints, points);
						tvHomeTitle.setText("Hi "+PreferenceManager.getDefaultSharedPreferences(RedeemCardsActivity.this).getString("USER_NAME", "")+", ");
						tvWhamPoint.setText("You Have "+""+preferences.getInt(PrefStore.whamPoints,0)+" ");
						String redeemMessage = "Gift card successfully redeemed and saved in Redeemed cards section";
						// The indices come from onSelected and start at -1, so this branch
						// expects a card to have been selected before the redeem response arrives.
						// Only cards whose shareStatus is not 1 are marked purchased in the
						// adapter.
						if(venueList.get(selectedGroupIndex).gcList.get(selectedCardIndex).shareStatus != 1)
						{
							venueList.get(selectedGroupIndex).gcList.get(selectedCardIndex).isPurchased = 1;
							cardsAdapter.items = venueList;
							cardsAdapter.notifyDataSetChanged();
						}
						// The follow-up dialog depends on the selected card: no delivery needed
						// shows a plain Ok; delivery type 1 asks for an address and type 2 for an
						// email, passing "1" or "2" as the dialog extra; any other type falls back
						// to Ok.
						if(venueList.get(selectedGroupIndex).gcList.get(selectedCardIndex).deliveryRequired == 0)
							showAlertDialog(RedeemCardsActivity.this,"Redeemed Successful!", redeemMessage, "Ok", "","");
						else if(venueList.get(selectedGroupIndex).gcList.get(selectedCardIndex).deliveryType == 1)
							showAlertDialog2(RedeemCardsActivity.this,"Redeemed Successful!", redeemMessage, "Enter Address", "","1");
						else if(venueList.get(selectedGroupIndex).gcList.get(selectedCardIndex).deliveryType == 2)
							showAlertDialog2(RedeemCardsActivity.this,"Redeemed Successful!", redeemMessage, "Enter Email", "","2");
						else
							showAlertDialog(RedeemCardsActivity.this,"Redeemed Successful!", redeemMessage, "Ok", "","");
						
					}
					else if(jsonResult.getString("ResultType").startsWith("$100"))
					{
						resultType = jsonResult.getString("ResultType");
						// The message is the text after the first "-". For "$100-Not enough
						// points" it is "Not enough points". Without a dash, indexOf returns -1,
						// so the whole ResultType is shown.
						message = resultType.substring(resultType.indexOf("-")+1);
						showAlertDialog(RedeemCardsActivity.this,"", message, "Ok", "","MYBLIPS");
					}
					else if(jsonResult.getString("ResultType").startsWith("$300"))
					{
						resultType = jsonResult.getString("ResultType");
						message = resultType.substring(resultType.indexOf("-")+1);
						showAlertDialog(RedeemCardsActivity.this,"", message, "Ok", "","MYBLIPS");
					}
					hideLoading();	

				} catch (JSONException e) {
					// Any JSON parsing failure, such as a missing field, ends in a generic retry
					// alert.
					e.printStackTrace();
					showAlertDialog(RedeemCardsActivity.this,"Alert!", "Something went wrong, Please try again!", "Ok", "","");
					hideLoading();	
				}
			}
			else
				hideLoading();	
			break;
			
		case WS_SHARE_GC:
			
			if(!response.flagged)
			{
				String jsonObjectResponse = (String) response.payload,resultType = "",message= "";
				JSONObject jsonResult;
				try {
					jsonResult = new JSONObject(jsonObjectResponse);
					
					if(jsonResult.getString("ResultType").startsWith("$200"))
					{
						message = "You have successfully shared this Giftcard";
						showAlertDialog(RedeemCardsActivity.this,"Success!", message, "Ok", "","");
					}
					else if(jsonResult.getString("ResultType").startsWith("$100"))
					{
						resultType = jsonResult.getString("ResultType");
						message = resultType.substring(resultType.indexOf("-")+1);
						showAlertDialog(RedeemCardsActivity.this,"", message, "Ok","","");			
					}
					else if(jsonResult.getString("ResultType").startsWith("$300"))
					{
						resultType = jsonResult.getString("ResultType");
						message = resultType.substring(resultType.indexOf("-")+1);
						showAlertDialog(RedeemCardsActivity.this,"", message, "Ok", "","");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showAlertDialog(RedeemCardsActivity.this,"Alert!", "Something went wrong, Please try again!", "Ok", "","");
				}
			}
			// The loader is hidden after the share reply whether or not it was flagged.
			hideLoading();	
			break;
			
		case WS_GET_REDEEMEDCARDS_GROUPS:
			
			if(!response.flagged)
			{
				venueList = (ArrayList<Venue>)response.payload;
				
				if(venueList != null && venueList.size() > 0)
				{
					// Only the first venue's showTimer and timeGap decide whether the shared countdown
					// is shown. onRefresh cancels any running timer before a reload.
					if(venueList.get(0).showTimer == 1)
					{
						expiryTime = venueList.get(0).timeGap;
						
						if(!expiryTime.equalsIgnoreCase("") && parseTimeToMillis(expiryTime) > 0)
						{
							llTimer.setVisibility(View.VISIBLE);
							if(countDownTimer != null)
								countDownTimer.cancel();
					        countDownTimer = new ExpiryCountDownTimer(parseTimeToMillis(expiryTime), 1000);
					        countDownTimer.start();
						}	
						else
							llTimer.setVisibility(View.GONE);
					}	
					else
						llTimer.setVisibility(View.GONE);
					// Collects each group name once into brandNames, which is kept across reloads.
					// When a card id was passed in, it scans each group's cards for that id; the
					// loop does not stop at a match, so the last matching group becomes the
					// initial tab.
					for(int i = 0;i<venueList.size();i++)
					{	
						if(!brandNames.contains(venueList.get(i).groupName))
						{
							brandNames.add(venueList.get(i).groupName);
						}	
						if(giftCardId > 0)
							for(int j = 0;j<venueList.get(i).gcList.size();j++)
							if(giftCardId == venueList.get(i).gcList.get(j).gcId)
								initialPosition = i;
					}
					cardsAdapter = new CategoryPagerAdapter(RedeemCardsActivity.this, RedeemCardsActivity.this, venueList, RedeemCardsActivity.this,giftCardId);
					vpCards.setAdapter(cardsAdapter);
					// Keeps the pages next to the current one alive, up to every group, so that
					// switching tabs does not rebuild them.
					vpCards.setOffscreenPageLimit(venueList.size()-1);
					vpCards.setCurrentItem(initialPosition);
					tabs.setViewPager(vpCards);
					tabs.setVisibility(View.VISIBLE);
					vpCards.setVisibility(View.VISIBLE);
					tvNoDataText.setVisibility(View.GONE);
				}
				else
				{
					tabs.setVisibility(View.GONE);
					vpCards.setVisibility(View.GONE);
					tvNoDataText.setVisibility(View.VISIBLE);
					tvNoDataText.setText("No Gift Cards are available\nat this moment.");
				}	
				hideAlert();
			}
			else
			{
				tabs.setVisibility(View.GONE);
				vpCards.setVisibility(View.GONE);
				tvNoDataText.setVisibility(View.VISIBLE);
				tvNoDataText.setText("No Gift Cards are available\nat this moment.");
				hideAlert();
				
				// On failure the payload is expected to be an error string. If the cast fails, the
				// exception is caught and the fixed "No Gift Cards" text stays.
				try
				{
					String message =( (String)  response.payload);
					tvNoDataText.setText(""+message);
					showAlertDialog(RedeemCardsActivity.this,"Alert!", message, "OK", "","");
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			break;	
			
		case WS_GET_PRODUCTDETAILS:
			
			
			if(!response.flagged)
			{
				// The snapshot's type picks the action: 1 shows an offer and its points, 5 opens
				// the restaurant menu, 3 shows a feedback form, and 2 shows a gift card unless it
				// is already purchased. Any other type reports that feedback was already
				// submitted.
				cardResponse = (Snapshot) response.payload;
				if(cardResponse != null){
					hideLoading();
					if(cardResponse.type == 1)
					{
						showGiftCardOffer(cardResponse.offer);
						tvHomeTitle.setText("Hi "+PreferenceManager.getDefaultSharedPreferences(RedeemCardsActivity.this).getString("USER_NAME", "")+", ");
						tvWhamPoint.setText("You Have "+cardResponse.offer.points+" ");
					}
					else
						if(cardResponse.type == 5)
						{
							Intent menuIntent = new Intent(RedeemCardsActivity.this,RestaurantMenuScreen.class);
							menuIntent.putExtra("object", cardResponse.restaurant);
							startActivity(menuIntent);
						}	
					else
					if(cardResponse.type == 3)
					{
						showFeedbackDialog(cardResponse.feedbackForm);
					}
					else if(cardResponse.type == 2)
					{
						if(cardResponse.giftCard.isPurchased != 1)
							showGiftDialog(cardResponse.giftCard,"2");
						else
							showAlertDialog(this, "Alert!", "You have already purchased this gift card", "Ok", "","");
					}
					else
						showAlertDialog(this, "Alert!", "Feedback already submitted", "Ok", "","");
				}
				else
					showAlertDialog(this, "Alert!", "Wrong Code Scanned!", "Ok", "","");
			}
			else
			{
				hideLoading();
				// A non-empty global error message is preferred over the default scan error.
				if(AppGlobals.errorMessage != null && !AppGlobals.errorMessage.equalsIgnoreCase(""))
					showAlertDialog(RedeemCardsActivity.this, "Alert!", AppGlobals.errorMessage, "Ok", "", "");
				else
					showAlertDialog(this, "Alert!", "Wrong Code Scanned!", "Ok", "","");
			}
			break;
			
		case WS_POST_FEEDBACK:

			if (!response.flagged) {

				hideLoading();
				// A gift card in the reply is shown as a reward. A null payload falls through to
				// the failure alert at the end of the case.
				redeemResponse = (GiftCard) response.payload;
				if (redeemResponse != null) {
					showGiftDialog(redeemResponse, "");
					break;
				}
			} else {
				try {
					hideLoading();
					// On the flagged path the payload is a string. Only an exact, case-insensitive
					// "Feedback submitted successfully" goes to showFeedbackRequest; other text is
					// shown as an alert. If the cast throws, control reaches the generic failure
					// alert.
					if (((String) response.payload).equalsIgnoreCase("Feedback submitted successfully")) {
						showFeedbackRequest((FeedbackListener) this,
								(String) response.payload);
						break;
					}
					showAlertDialog(RedeemCardsActivity.this, "Alert!",
							(String) response.payload, "Ok","","");
					break;
				} catch (Exception e1) {
				}
			}
			showAlertDialog(RedeemCardsActivity.this, "Alert!",
					"Feedback submission failed, Please try again!", "Ok", "","");
			break;
		}

	}
	
	/**
	 * Like showAlertDialog, but it builds a non-cancelable AlertDialogTask on the UI thread that
	 * carries the extra tag used by the redeem delivery prompts.
	 */
	public void showAlertDialog2(final Context context, final String title,
			final String message, final String yesOption,final String noOption,final String extra) {

		runOnUiThread(new AlertDialogTask(context,title,message, yesOption, noOption,extra,false));

	}
	
	/**
	 * Builds and shows the custom dialog for one alert. The extra field is normalised so that null
	 * becomes an empty string, and getExtra exposes it to the click listeners.
	 */
	public class AlertDialogTask implements Runnable {
		public final RedeemCardsActivity activity = RedeemCardsActivity.this;

		public boolean cancelable = false;
		public String title,message,yesOption,noOption,extra;

		public AlertDialogTask(Context context, String title, String message,
				String yesOption,String noOption,String extra,boolean cancelable) {
			this.title = title;
			this.message = message;
			this.yesOption = yesOption;
			this.noOption = noOption;
			this.cancelable = cancelable;
			if(extra != null)
				this.extra = extra;
			else
				this.extra = "";
		}

		@Override
		public void run() {
	
			// Only one dialog is kept in the shared field, so an open one is dismissed before it
			// is replaced.
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();

			View dialogLayout = layoutInflater.inflate(R.layout.custom_dialog,
					null);
			// The dialog width comes from the stored device width, falling back to 720 when none
			// is saved.
			dialog = new RedeemCardsDialog(RedeemCardsActivity.this, dialogLayout, preferences.getInt(PrefStore.deviceWidth,
					720), LayoutParams.WRAP_CONTENT, false, 1);
			
			dialog.setCancelable(cancelable);
			TextView tvTitle = (TextView) dialogLayout
					.findViewById(R.id.tvAlertTitle);
			TextView tvText = (TextView) dialogLayout
					.findViewById(R.id.tvAlertMessage);
			TextView tvYes = (TextView) dialogLayout
					.findViewById(R.id.tvYesButton);
			TextView tvNo = (TextView) dialogLayout.findViewById(R.id.tvNoButton);

			LinearLayout llYes = (LinearLayout) dialogLayout
					.findViewById(R.id.llYesClick);
			LinearLayout llNo = (LinearLayout) dialogLayout
					.findViewById(R.id.llNoClick);

			// An empty title leaves the layout's own title text. An empty or null yes or no label
			// hides that button entirely.
			if(!title.equalsIgnoreCase(""))
				tvTitle.setText(""+title);
			tvText.setText(""+message);
			
			if(yesOption != null && !yesOption.equalsIgnoreCase(""))
				tvYes.setText(""+yesOption);
			else
				llYes.setVisibility(View.GONE);
			if(noOption != null && !noOption.equalsIgnoreCase(""))
				tvNo.setText(""+noOption);
			else
				llNo.setVisibility(View.GONE);
			llYes.setOnClickListener(new RedeemCardsOptionClickListener(this));
			llNo.setOnClickListener(new RedeemCardsDismissClickListener(this));
			// The show call is wrapped so that an exception, for example if the window is gone,
			// does not crash the UI thread.
			try{
				if(!dialog.isShowing())
					dialog.showIfActive();
			}
			catch (Exception e) {
			}
		}
		
		public static String getExtra(AlertDialogTask alertdialogTask)
		{
			return alertdialogTask.extra;
		}
	}
	
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		if (reqCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				Uri contactData = data.getData();
				Cursor c = managedQuery(contactData, null, null, null, null);
				if (c.moveToFirst()) {
					String id = c
							.getString(c
									.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
					String hasPhone = c
							.getString(c
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					if (hasPhone.equalsIgnoreCase("1")) {
						Cursor phones = getContentResolver().query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = " + id, null, null);
						phones.moveToFirst();
						String cNumber = phones
								.getString(phones
										.getColumnIndex("data1"))
								.trim().replaceAll(" ", "");
						phones.close();
						String name = c
								.getString(c
										.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					}
				}
			}
		}

	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		
		// When request 33 is granted, the contacts picker is launched with request code 1.
		if (requestCode == 33) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(contactPickerIntent, 1);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// When the screen was opened for a specific card without the "HomePage" extra, the home
		// screen is started before this activity finishes.
		if(giftCardId != 0 && homePage.equalsIgnoreCase(""))	
			startActivity(new Intent(this,SandyHomeScreen.class));
		super.onBackPressed();
	}

	@Override
	public void showRewardDialog() {

			if(cardResponse != null && cardResponse.feedbackForm != null && cardResponse.feedbackForm.points > 0)
			{
				showWhamsPopup("0", cardResponse.feedbackForm.points+"", 6, cardResponse.feedbackForm.id, "Eye for an Eye!", "You\u2019ve earned "+cardResponse.feedbackForm.points+" Wham!s for providing your feedback.");
			}
	}

	@Override
	public void onResume() {

		super.onResume();
		if(sessionManager != null)
			sessionManager.start();
		// reload the cards only when a network connection is available
		if(NetworkUtils.isNetworkAvailable(RedeemCardsActivity.this))
		{
			// Unlike onRefresh, a false return here shows nothing, and the internet error appears
			// only when no network is available.
			if(presenter.getRedeemedCardGroups(preferences.getString(PrefStore.userId,""), "0", (""+LocationTracker.getCurrentLocation().latitude), (""+LocationTracker.getCurrentLocation().longitude), "0"))
				showLoading("");
		}
		else
			showInternetError();
	}

	/**
	 * Static accessors that read or replace the timer label, dialog, selection indices, venue list
	 * and redeem message of a given activity instance.
	 */
	public static TextView getTimerText(RedeemCardsActivity redeemCardsActivity)
	{
		return redeemCardsActivity.tvCardsTimer;
	}
	
	public static RedeemCardsDialog setDialog(RedeemCardsActivity redeemCardsActivity,RedeemCardsDialog redeemCardsDialog)
	{
		redeemCardsActivity.dialog = redeemCardsDialog;
		return redeemCardsDialog;
	}
	
	public static RedeemCardsDialog getDialog(RedeemCardsActivity redeemCardsActivity)
	{
		return redeemCardsActivity.dialog;
	}
	
	public static int getSelectedCardIndex(RedeemCardsActivity redeemCardsActivity)
	{
		return redeemCardsActivity.selectedCardIndex;
	}
	
	public static int getSelectedGroupIndex(RedeemCardsActivity redeemCardsActivity)
	{
		return redeemCardsActivity.selectedGroupIndex;
	}
	
	public static ArrayList getCardList(RedeemCardsActivity redeemCardsActivity)
	{
		return redeemCardsActivity.venueList;
	}

	public static String getResultMessage(RedeemCardsActivity redeemCardsActivity) {
		
		return redeemCardsActivity.resultMessage;
	}

	@Override
	public void onSelected(int groupPosition, int cPosition) {
		
		selectedGroupIndex = groupPosition;
		selectedCardIndex = cPosition;
	}

	@Override
	public void onFeedbackSubmitted() {
		
		showRewardDialog();
	}
}
