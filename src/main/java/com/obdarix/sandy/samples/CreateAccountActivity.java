/*
 * Runs a sign-up screen that collects a name, gender, age group, city and an optional camera
 * photo, and then hands account creation to background work. onCreate wires every tappable row to
 * onClick and asks the server for the city list. Server answers arrive in onResultEvent, which
 * builds the city drop-down or stores the new profile and moves on to the home screen. Alerts, the
 * loading spinner and dismissal are always posted to the UI thread, so they can be triggered from
 * worker threads. The static getters at the end expose this screen's state to the listener and
 * task classes that receive the activity.
 */
package com.obdarix.sandy.samples;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.alert.AnimatorCancelListener;
import app.analytics.UiHelper;
import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.dialog.AnimationStyle;
import app.dialog.PopupDialog;
import app.api.ApiEndpoint;
import app.api.ApiUrls;
import app.upload.FileUtils;
import app.upload.ProgressTracker;
import app.geo.ApiHelper;
import app.listeners.AccountRetryListener;
import app.listeners.CreateAccountDismissRunnable;
import app.listeners.CreateAccountItemClickListener;
import app.listeners.CreateAccountItemClickListener2;
import app.listeners.CreateAccountRetryListener;
import app.listeners.CreateAccountTask;
import app.listeners.CreateAccountTaskRunnable;
import app.listeners.UploadProgressListener2;
import app.listing.BrandSpinnerAdapter;
import app.model.BrandItem;
import app.model.UserProfile;
import app.notify.CreateAccountDialog;
import app.util.Logger;
import app.util.NetworkUtils;

import com.obdarix.sandy.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.BasicResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Serves as the click listener for every form row and as the receiver of server replies, so one
 * instance owns all shared form state.
 */
@SuppressLint({"NewApi", "InflateParams"})
public class CreateAccountActivity extends Activity implements
		OnClickListener, ResponseListener {

	private static final Pattern pattern = Pattern
			.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}"
					+ "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
					+ "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");
	// Each array holds one permission, so requestPermissions can ask for camera and storage as
	// separate prompts.
	public static String[] PERMISSIONS_CAMERA = {
			Manifest.permission.CAMERA };
	public static String[] PERMISSIONS_STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	// firstName, lastName and blankText are filled only after the submit button passes validation.
	public String firstName, lastName = "", blankText;
	public LayoutInflater inflater;
	public EditText firstNameText, lastNameText;
	public TextView cityText, cityDropdownText;
	public Button submitBT;
	public LinearLayout maleLL, femaleLL, age1224LL,
			age2535LL, age3655LL, age55PlusLL, cityLL, cityDropdownLL;
	public ImageView maleSelectIV, femaleSelectIV, age1224IV,
			age2535IV, age3655IV, age55PlusIV, insideImage, cameraImage;
	public CreateAccountDialog customDialog;
	public PrefStore preferences;
	public ListView popupLV;
	public PopupWindow cityPopup;
	public AnimationStyle cityDialogMode;
	public PopupDialog cityDialog;
	// Form selections are kept as server codes: gender 1 or 2, age group 1 to 4, and city "0"
	// until a city is picked.
	public String gender = "1", ageGroup = "1", selectedCityId = "0";
	public Dialog loadingDialog;
	public ArrayList<BrandItem> cities;
	// Set by UploadPhotoTask to the full multipart body size before the request is sent.
	public long contentLength = 0;
	// Absolute path of the photo file; an empty string means no photo, and onResultEvent then
	// skips the photo thread.
	public String photoPath = "";
	// Holds the spinner's current animator so the next showLoading can cancel it before starting a
	// new one.
	private ObjectAnimator loadingAnimator;

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {
		
		// Each radio-style case swaps the on/off icons by hand and records the matching code, so
		// the icons and the stored value must be changed together.
		switch (v.getId()) {

		case R.id.ll_male:
			maleSelectIV.setImageResource(R.mipmap.radiobtnon);
			femaleSelectIV.setImageResource(R.mipmap.radiobtnoff);
			gender = "1";
			break;

		case R.id.ll_female:
			femaleSelectIV.setImageResource(R.mipmap.radiobtnon);
			maleSelectIV.setImageResource(R.mipmap.radiobtnoff);
			gender = "2";
			break;

		case R.id.ll_1224:
			age1224IV.setImageResource(R.mipmap.radiobtnon);
			age2535IV.setImageResource(R.mipmap.radiobtnoff);
			age3655IV.setImageResource(R.mipmap.radiobtnoff);
			age55PlusIV.setImageResource(R.mipmap.radiobtnoff);
			ageGroup = "1";
			break;

		case R.id.ll_2535:
			age1224IV.setImageResource(R.mipmap.radiobtnoff);
			age2535IV.setImageResource(R.mipmap.radiobtnon);
			age3655IV.setImageResource(R.mipmap.radiobtnoff);
			age55PlusIV.setImageResource(R.mipmap.radiobtnoff);
			ageGroup = "2";
			break;

		case R.id.ll_3655:
			age1224IV.setImageResource(R.mipmap.radiobtnoff);
			age2535IV.setImageResource(R.mipmap.radiobtnoff);
			age3655IV.setImageResource(R.mipmap.radiobtnon);
			age55PlusIV.setImageResource(R.mipmap.radiobtnoff);
			ageGroup = "3";
			break;

		case R.id.ll_55plus:
			age1224IV.setImageResource(R.mipmap.radiobtnoff);
			age2535IV.setImageResource(R.mipmap.radiobtnoff);
			age3655IV.setImageResource(R.mipmap.radiobtnoff);
			age55PlusIV.setImageResource(R.mipmap.radiobtnon);
			ageGroup = "4";
			break;

		// Opens the dialog-style city picker, whose item clicks go to
		// CreateAccountItemClickListener2 with this activity.
		case R.id.ll_city:

			if (cities.size() > 0) {
				cityDialog = cityDialog.getInstance(CreateAccountActivity.this);
				cityDialogMode = cityDialogMode.Flipv;

				cityDialog.setMessage("Select City");
				cityDialog.setDividerColor("#0280bf");
				cityDialog.setIcon(getResources().getDrawable(R.mipmap.wham_logo));
				cityDialog.setOutsideTouchCancelable(true);
				cityDialog.setCancelableFlag(true);
				cityDialog.setItems(cities, getApplicationContext());
				cityDialog.setAnimationStyle(cityDialogMode);
				cityDialog.setOnItemClickListener(
						new CreateAccountItemClickListener2(this));
				cityDialog.show();
			} else {
				showAlert(CreateAccountActivity.this, "Alert!",
						"No city data to display!.", "Ok", "", "");
			}

			break;

		case R.id.ll_city1:

			if (cities != null && cities.size() > 0) {
				// Shows the popup built by createCityPopup under the tapped row, shifted 10 pixels
				// right; nothing happens before the city list has arrived.
				cityPopup.showAsDropDown(v, 10, 0);
			}
			break;

		case R.id.btn_signp_submit:

			boolean isValid = true;

			// Checks run in order, and only the first failing field produces an alert.
			if (firstNameText.length() == 0) {
				isValid = false;
				showAlert(CreateAccountActivity.this, "Alert!",
						"Please Enter First Name.", "Ok", "", "");
			} else if (lastNameText.length() == 0) {
				isValid = false;
				showAlert(CreateAccountActivity.this, "Alert!",
						"Please Enter Last Name.", "Ok", "", "");
			}
			else if (ageGroup.equalsIgnoreCase("")) {
				isValid = false;
				showAlert(CreateAccountActivity.this, "Alert!",
						"Please Select Age Group.", "Ok", "", "");
			}

			if (isValid) {
				// Names are trimmed only here, after validation has used the raw text length.
				firstName = firstNameText.getText().toString().trim();
				lastName = lastNameText.getText().toString().trim();
				blankText = "  ";

				// The loading dialog shown here stays up until onResultEvent calls dismissDialog.
				if (ApiHelper.getInstance().isNetworkAvailable(
						CreateAccountActivity.this)) {
					// The loading dialog goes up before the task starts, so it is visible for the
					// whole request.
					showLoading();
					loadCities();

				} else {
					showAlert(CreateAccountActivity.this, "Alert",
							"Please enable your internet connection.", "Ok",
							"", "Internet");
				}
			}

			break;

		case R.id.ivcamera:
			openCamera();
			break;

		}

	}

	// Returns a new bitmap rather than changing source; for example, a 400x300 image rotated by 90
	// comes back as 300x400, with filtering smoothing the resampled pixels.
	public static Bitmap rotateBitmap(Bitmap source, float angle) {

		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the keyboard closed when the screen opens, even though the first view is a text
		// field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_signup1);

		inflater = this.getLayoutInflater();
		firstNameText = (EditText) findViewById(R.id.et_sinup_firstname);
		lastNameText = (EditText) findViewById(R.id.et_sinup_lastname);
		final EditText emailText = (EditText) findViewById(R.id.et_sinup_email);

		cityLL = (LinearLayout) findViewById(R.id.ll_city);
		cityDropdownLL = (LinearLayout) findViewById(R.id.ll_city1);
		cameraImage = (ImageView) findViewById(R.id.ivcamera);

		 submitBT = (Button) findViewById(R.id.btn_signp_submit);

		maleLL = (LinearLayout) findViewById(R.id.ll_male);
		femaleLL = (LinearLayout) findViewById(R.id.ll_female);
		age1224LL = (LinearLayout) findViewById(R.id.ll_1224);
		age2535LL = (LinearLayout) findViewById(R.id.ll_2535);
		age3655LL = (LinearLayout) findViewById(R.id.ll_3655);
		age55PlusLL = (LinearLayout) findViewById(R.id.ll_55plus);

		maleSelectIV = (ImageView) findViewById(R.id.iv_maleSelect);
		femaleSelectIV = (ImageView) findViewById(R.id.iv_femaleSelect);
		age1224IV = (ImageView) findViewById(R.id.iv_1224);
		age2535IV = (ImageView) findViewById(R.id.iv_2535);
		age3655IV = (ImageView) findViewById(R.id.iv_3655);
		age55PlusIV = (ImageView) findViewById(R.id.iv_55plus);

		cityText = (TextView) findViewById(R.id.tv_city);
		cityDropdownText = (TextView) findViewById(R.id.tv_city1);
		popupLV = (ListView) findViewById(R.id.lv_PopupList);
		cameraImage.setImageResource(R.mipmap.camera);
		// Resets the "ShowInfo" default preference to an empty string each time this screen is
		// created.
		PreferenceManager.getDefaultSharedPreferences(CreateAccountActivity.this).edit()
				.putString("ShowInfo", "").commit();

		// Taps in the layout's list view go to CreateAccountItemClickListener, which is separate
		// from the city popup's own list.
		popupLV.setOnItemClickListener(new CreateAccountItemClickListener(this));

		maleLL.setOnClickListener(this);
		femaleLL.setOnClickListener(this);
		age1224LL.setOnClickListener(this);
		age2535LL.setOnClickListener(this);
		age3655LL.setOnClickListener(this);
		age55PlusLL.setOnClickListener(this);
		cityLL.setOnClickListener(this);
		cityDropdownLL.setOnClickListener(this);
		cameraImage.setOnClickListener(this);

		cities = new ArrayList<BrandItem>();

		preferences = new PrefStore(CreateAccountActivity.this);

		submitBT.setOnClickListener(this);

		// The city request is only sent when a connection is present; otherwise the "Internet"
		// alert is shown instead.
		if (NetworkUtils.isConnected(CreateAccountActivity.this)) {

			ApiRequests apiRequests = new ApiRequests(this, this);

			// getCities reports whether the request went out, and the spinner is shown only in
			// that case, so onResultEvent has a dialog to dismiss.
			if (apiRequests.getCities()) {

				showLoading();
			}

		} else {
			showAlert(CreateAccountActivity.this, "Alert",
					"Please enable your internet connection.", "Ok", "",
					"Internet");
		}

		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// Runtime permission prompts are only issued above LOLLIPOP_MR1 (API 22), the first level
		// where Android grants these permissions at run time.
		if (currentapiVersion > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {

			requestPermissions(CreateAccountActivity.this);

		}

	}

	// Asks for at most one permission per call: storage is requested only when camera access is
	// already granted.
	public void requestPermissions(Activity activity) {
		int permissionPhoneState = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.CAMERA);
		int permissionWriteState = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permissionPhoneState != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA,
					101);
		} else if (permissionWriteState != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
					2);
		}

	}

	// Posts the dialog to the UI thread so callers on worker threads can raise alerts; alerts
	// created here are never cancelable.
	@SuppressLint("InlinedApi")
	public final void showAlert(Context context, String title, String message,
			String positiveButton, String negativeButton, String action) {
		AlertDialogRunnable alertRunnable = new AlertDialogRunnable(context,
				title, message, positiveButton, negativeButton, action, false);

		CreateAccountActivity.this.runOnUiThread(alertRunnable);

	}

	@Override
	public void onResultEvent(RequestHolder holder) {
		// Every branch that breaks out of the switch reaches the dismissDialog at the end; the
		// success path and the default case return early instead.
		switch (holder.request) {

		case WS_GET_CITIES:

			// A flagged city result dismisses the loading dialog and returns.
			if (holder.flagged) {
				dismissDialog();
				return;
			}
			// The payload is cast without a check and may be null or empty, which the next test
			// handles.
			cities = (ArrayList<BrandItem>) holder.payload;

			if (cities != null && cities.size() > 0) {
				// The popup is rebuilt on each city result, so its adapter always reads the list
				// that was just stored.
				cityPopup = createCityPopup();

			} else {
				showAlert(CreateAccountActivity.this, "Alert!",
						"Please check your internet and try again.", "Ok",
						"", "");
			}

			break;

		case WS_CREATE_USER_ACCOUNT:

			if (!holder.flagged) {
				try {
					UserProfile user = (UserProfile) holder.payload;

					// Each profile field is stored in PrefStore so later screens can read the
					// signed-in user without another request.
					preferences.putString(PrefStore.userId, user.userId);
					preferences.putString(PrefStore.firstName, user.firstName);
					preferences.putString(PrefStore.lastName, user.lastName);
					preferences.putString(PrefStore.email, user.email);

					preferences.putString(PrefStore.ageGroup, user.ageGroup);
					preferences.putString(PrefStore.gender, user.gender);
					preferences.putString(PrefStore.cityId, user.cityId);

					preferences.putString(PrefStore.sandyId, user.sandyId);

					preferences.putString(PrefStore.whamRegPoints, user.whamRegPoints);
					// The first name is also written to the default shared preferences under
					// "USER_NAME", separately from PrefStore.
					PreferenceManager.getDefaultSharedPreferences(CreateAccountActivity.this).edit()
							.putString("USER_NAME", user.firstName).commit();
					preferences.putString(PrefStore.otpKey, "true");

					// Photo work starts on a plain thread only when a picture was taken and not
					// cancelled, and it runs while this screen is finishing.
					if (!photoPath.equalsIgnoreCase("")) {

						Thread thread = new Thread(new CreateAccountTaskRunnable(CreateAccountActivity.this));
						thread.start();
					}

					dismissDialog();

					Intent intent = new Intent(CreateAccountActivity.this,
							WhamHomeScreen.class);
					// CLEAR_TOP removes any activities that sit above an existing home screen in
					// the stack, and finish then drops this screen as well.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					
					finish();
					return;

				} catch (Exception ex) {
					// Any failure while storing the profile dismisses the spinner and leaves the
					// user on this screen.
					dismissDialog();
					ex.printStackTrace();
					return;
				}
			} else {

				try {

					// On a flagged result the payload is treated as the server's error text, and a
					// cast failure is only logged.
					showAlert(CreateAccountActivity.this, "Alert!",
							(String) holder.payload, "Ok", "", "");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;

		// Other request types return without touching the loading dialog.
		default:
			return;
		}
		dismissDialog();

	}

	public void loadCities() {
		// Runs CreateAccountTask with this activity, and its result comes back through
		// onResultEvent.
		new CreateAccountTask(this).execute();

	}

	public void dismissDialog() {

		// Dismissal is posted to the UI thread, so onResultEvent may call this from any thread.
		CreateAccountDismissRunnable dismissRunnable = new CreateAccountDismissRunnable(
				CreateAccountActivity.this);
		CreateAccountActivity.this.runOnUiThread(dismissRunnable);

	}

	// Builds and shows one alert on the UI thread; its click listeners get the runnable itself, so
	// they can call onAlertAction and dismissAlert with its stored action.
	public class AlertDialogRunnable implements Runnable {
		public final CreateAccountActivity activity = CreateAccountActivity.this;
		public String title, message, yesText, noText, action;
		public boolean cancelable = false;

		public AlertDialogRunnable(Context context, String title,
                                   String message, String yesText, String noText, String action,
                                   boolean cancelable) {
			this.title = title;
			this.message = message;
			this.yesText = yesText;
			this.noText = noText;
			this.cancelable = cancelable;
			// A null action is replaced with an empty string, so the equalsIgnoreCase calls in
			// onAlertAction and dismissAlert never receive null.
			if (action != null) {
				this.action = action;
			} else {
				this.action = "";
			}

		}

		@Override
		public void run() {

			// Closes any alert that is already on screen, so a new alert replaces it rather than
			// stacking over it.
			if (customDialog != null && customDialog.isShowing()) {
				customDialog.dismiss();
			}

			View view = inflater.inflate(R.layout.custom_dialog, null);

			// The width is the stored device width, or 720 when none has been saved.
			customDialog = new CreateAccountDialog(CreateAccountActivity.this, view,
					preferences.getInt(PrefStore.deviceWidth,
							720),
					WindowManager.LayoutParams.WRAP_CONTENT, false);

			customDialog.setCancelable(cancelable);

			TextView tvTitle = (TextView) view
					.findViewById(R.id.tvAlertTitle);
			TextView tvMessage = (TextView) view
					.findViewById(R.id.tvAlertMessage);
			TextView tvYes = (TextView) view.findViewById(R.id.tvYesButton);
			TextView tvNo = (TextView) view.findViewById(R.id.tvNoButton);

			LinearLayout llYesClick = (LinearLayout) view
					.findViewById(R.id.llYesClick);
			LinearLayout llNoClick = (LinearLayout) view
					.findViewById(R.id.llNoClick);

			// An empty title leaves the title view as the layout defines it, but the message is
			// always set.
			if (!title.equalsIgnoreCase("")) {
				StringBuilder ssb = UiHelper.newBuilder("");
				UiHelper.setTextFromBuilder(ssb, title, tvTitle);
			}

			StringBuilder ssb = UiHelper.newBuilder("");
			UiHelper.setTextFromBuilder(ssb, message, tvMessage);

			// A null or empty button label hides that button's whole click area; showAlert always
			// passes an empty negative label, so its alerts show one button.
			if (yesText != null && !yesText.equalsIgnoreCase("")) {
				ssb = UiHelper.newBuilder("");
				UiHelper.setTextFromBuilder(ssb, yesText, tvYes);
			} else {
				llYesClick.setVisibility(View.GONE);
			}
			if (noText != null && !noText.equalsIgnoreCase("")) {
				ssb = UiHelper.newBuilder("");
				UiHelper.setTextFromBuilder(ssb, noText, tvNo);
			} else {
				llNoClick.setVisibility(View.GONE);
			}

			llYesClick.setOnClickListener(new AccountRetryListener(this));
			llNoClick.setOnClickListener(new CreateAccountRetryListener(this));

			// showIfActive runs inside try, so a failure to show the dialog is only logged.
			try {
				if (!customDialog.isShowing()) {
					customDialog.showIfActive();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Only the "Internet" action closes the screen, which ends sign-up when there is no
		 * connection.
		 */
		public final void onAlertAction(String action) {
			if (action.equalsIgnoreCase("Internet")) {
				CreateAccountActivity.this.finish();
			}

		}

		// Closes the alert; a "GpsPermission" alert also closes the screen
		public void dismissAlert(String action) {
			customDialog.dismiss();
			if (action.equalsIgnoreCase("GpsPermission")) {
				CreateAccountActivity.this.finish();
			}
		}
	}

	// Creates the city drop-down as a list in a PopupWindow, listing the current cities through
	// BrandSpinnerAdapter.
	public PopupWindow createCityPopup() {

		PopupWindow popupWindow = new PopupWindow(this);

		// the drop down list is a list view
		ListView listView = new ListView(this);
		listView.setDividerHeight(0);
		// set our adapter and pass our cities
		listView.setAdapter(new BrandSpinnerAdapter(CreateAccountActivity.this, cities,
				"myprofile"));

		// set the item click listener
		listView.setOnItemClickListener(new CityItemClickListener());

		// Being focusable lets the list take key input and lets the popup be dismissed by touches
		// outside it.
		popupWindow.setFocusable(true);
		// The width is read when the city result arrives and is 15 pixels narrower than the city
		// row at that moment.
		popupWindow.setWidth((cityDropdownLL.getWidth()) - 15);
		// some other visual settings
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		// set the list view as pop up window content
		popupWindow.setContentView(listView);

		return popupWindow;
	}

	// Safe to call from any thread because the dialog work is posted to the UI thread.
	public void showLoading() {
		runOnUiThread(new LoadingDialogRunnable());

	}

	// Shows a single reused, non-cancelable loading dialog with an image that spins without end
	// until the dialog goes away.
	class LoadingDialogRunnable implements Runnable {
		@Override
		public void run() {
			// Set the layout of Dialog
			try {
				// The dialog is created once and then reused, so repeated calls show the same
				// window again rather than opening new ones.
				if (loadingDialog == null) {
					loadingDialog = new Dialog(CreateAccountActivity.this,
							R.style.Theme_Dialog_Translucent);
				}
				// Setting the content view on every call inflates fresh views, so the image lookup
				// below must come after it.
				loadingDialog.setContentView(R.layout.loading);
				// Prevent dialog from being dismissed on outside touch
				loadingDialog.setCancelable(false);

				loadingDialog.show();
				/** Animation for progressBar */
				insideImage = (ImageView) loadingDialog
						.findViewById(R.id.ivOutsideImage);

				// This second lookup replaces the first, so only the inner image is animated.
				insideImage = (ImageView) loadingDialog
						.findViewById(R.id.ivinsideImage);
				Animation anim = AnimationUtils.loadAnimation(
						CreateAccountActivity.this, R.anim.rotate_x_axis);

				anim = AnimationUtils.loadAnimation(CreateAccountActivity.this,
						R.anim.rotate);

				// One full turn around the Y axis every 1000 ms, easing in and out, repeated
				// forever.
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
						insideImage, "rotationY", 0, 360);
				objectAnimator.setDuration(1000);
				objectAnimator
						.setInterpolator(new AccelerateDecelerateInterpolator());
				objectAnimator.setRepeatCount(ValueAnimator.INFINITE);

				// Cancelling the old animator before replacing it keeps repeated showLoading calls
				// from leaving earlier endless animations running.
				if (loadingAnimator != null) {
					loadingAnimator.cancel();
				}
				loadingAnimator = objectAnimator;
				// The dismiss listener is given this call's animator, which is replaced on the
				// next showLoading.
				loadingDialog.setOnDismissListener(new AnimatorCancelListener(objectAnimator));
				objectAnimator.start();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	// Handles a tap in the city popup: closes it, shows the chosen name and stores the chosen id.
	public class CityItemClickListener implements
			OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int i, long rowId) {

			// The row's context is cast to this activity to reach the popup, so rows must be
			// created with this activity as their context.
			final CreateAccountActivity context = (CreateAccountActivity) (v
					.getContext());
			Animation anim = AnimationUtils.loadAnimation(v.getContext(),
					android.R.anim.fade_in);
			anim.setDuration(10);
			// A 10 ms fade-in gives the tapped row a short visual response.
			v.startAnimation(anim);

			// Dismiss the popup window
			context.cityPopup.dismiss();

			// Position i indexes cities directly, the same list given to the popup's adapter in
			// createCityPopup.
			cityDropdownText.setText(cities.get(i).name);
			UiHelper.setActivityTextColor(CreateAccountActivity.this, R.color.white,
					cityDropdownText);
			selectedCityId = cities.get(i).id;

		}
	}

	// Handles the camera result for request 100, the code openCamera uses, and shows a reduced,
	// upright preview.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {

				// Only the path stored by openCamera is read, because the full image is written to
				// that file rather than returned in data.
				Uri imageURI = Uri.parse(photoPath);

				if (imageURI != null) {

					// Decode a downsampled copy of the photo
					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

					// A sample size of 8 decodes one pixel in eight each way; for example, a
					// 4000x3000 photo becomes 500x375, 1/64 of the memory.
					bitmapOptions.inSampleSize = 8;

					Bitmap realBitmap = BitmapFactory.decodeFile(photoPath,
							bitmapOptions);

					if (realBitmap != null) {

						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						realBitmap.compress(Bitmap.CompressFormat.PNG, 20,
								stream);

						try {
							// Orientation is read from the saved file's EXIF data, because the
							// decoded bitmap has no orientation of its own.
							ExifInterface ei = new ExifInterface(photoPath);
							int orientation = ei
									.getAttributeInt(
											ExifInterface.TAG_ORIENTATION,
											ExifInterface.ORIENTATION_UNDEFINED);
							Bitmap rotatedBitmap = null;

							// Only EXIF rotations of 90, 180 and 270 are corrected; every other value,
							// including mirrored ones, is shown unrotated.
							switch (orientation) {

							case ExifInterface.ORIENTATION_ROTATE_90:
								rotatedBitmap = rotateBitmap(realBitmap, 90);
								cameraImage.setImageBitmap(rotatedBitmap);
								break;

							case ExifInterface.ORIENTATION_ROTATE_180:
								rotatedBitmap = rotateBitmap(realBitmap, 180);
								cameraImage.setImageBitmap(rotatedBitmap);
								break;

							case ExifInterface.ORIENTATION_ROTATE_270:
								rotatedBitmap = rotateBitmap(realBitmap, 270);
								cameraImage.setImageBitmap(rotatedBitmap);
								break;


								default:
								cameraImage.setImageBitmap(realBitmap);
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}

					} else {
						// If the file could not be decoded, the camera is launched again.
						openCamera();
					}

				}

			} else if (resultCode == RESULT_CANCELED) {
				Log.i("Camera", "User cancelled");
				// Clearing the path makes onResultEvent skip the photo thread after account
				// creation.
				photoPath = "";
			}
		}

	}

	// Launches the camera app with a FileProvider URI, so the full-size photo is written to a new
	// file whose path is kept in photoPath.
	public final void openCamera() {
		Uri outputFileUri = null;
		if (hasCamera()) {

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// When no file can be created, nothing is launched and no alert is shown.
			File file = FileUtils.createPictureFile("ScouttPictures");

			if (file != null) {

				try {
					// photoPath is set before the URI is built, so if getUriForFile throws, the
					// path stays set while outputFileUri remains null.
					photoPath = file.getAbsolutePath();

					// The authority comes from a string resource and must match the provider
					// declared for the app.
					outputFileUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file);

				} catch (Exception ex) {
					Log.e("TakePicture", ex.getMessage());
				}

				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

				intent.putExtra("fileName", file.getName());
				intent.putExtra("filePath", file.getAbsolutePath());

				// Request code 100 is the value onActivityResult checks.
				startActivityForResult(intent, 100);
			}

		} else {
			showAlert(CreateAccountActivity.this, "Alert!",
					"Device not supported to camera.", "Ok", "", "");
		}

	}

	// Returns true only when the package manager reports the camera feature.
	public boolean hasCamera() {
		boolean hasCamera = false;

		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			hasCamera = true;
		}
		return hasCamera;

	}

	// Uploads the photo at photoPath for the stored user id as a multipart POST and returns the
	// response body, or an empty string when anything fails.
	public class UploadPhotoTask extends AsyncTask<Void, Integer, String> {
		public final CreateAccountActivity activity = CreateAccountActivity.this;

		/**
		 * The listener argument is not stored; the task reaches the activity through the enclosing
		 * instance.
		 */
		public UploadPhotoTask(CreateAccountItemClickListener createAccountItemClickListener) {
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public String doInBackground(Void... params) {
			String jsonData = "";

			try {
				// The JSON part carries only the user id, read from PrefStore, which must already
				// hold the id saved in onResultEvent.
				JSONObject holder = new JSONObject();
				holder.put("UserId",
						preferences.getString(PrefStore.userId, ""));

				DefaultHttpClient client = new DefaultHttpClient();
				try {

					HttpPost request = new HttpPost(
							ApiUrls.getUrl(CreateAccountActivity.this,
									ApiEndpoint.WS_USERPIC));

					// Encodes the request parameters in the multipart
					// format

					MultipartEntity multipart = new ProgressTracker(
							HttpMultipartMode.BROWSER_COMPATIBLE,
							new UploadProgressListener2(this));
					File file = new File(photoPath);
					// The file goes in the "filecontents" part and the JSON in "userpic".
					multipart.addPart("filecontents", new FileBody(
							file));

					multipart.addPart("userpic", new StringBody(holder.toString()));
					// The total size is stored before sending so progress can be measured against
					// it.
					contentLength = multipart.getContentLength();

					request.setEntity(multipart);

					HttpResponse answer = (HttpResponse) client
							.execute(request);

					int code = answer.getStatusLine().getStatusCode();

					BasicResponseHandler opRestell = new BasicResponseHandler();
					// BasicResponseHandler returns the body as text and throws for any status of
					// 300 or more, which the catch below turns into an empty result.
					jsonData = opRestell.handleResponse(answer);

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The client's connections are shut down in every case, because each upload
					// creates a new client.
					client.getConnectionManager().shutdown();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// jsonData stays empty when the request or handler fails.
			return jsonData;

		}

		@Override
		public void onPostExecute(String resultString) {
			super.onPostExecute(resultString);

			try {
				Logger.error("Response is ", resultString);
				// An empty result passes this check, and the JSON parse that follows then throws,
				// which the empty catch swallows.
				if (resultString != null && !"0".equals(resultString)) {
					Logger.error("Response is ", resultString);
					JSONObject jsonObj = new JSONObject(resultString);
					// The outcome is read from the prefix of ResultType: "$200" means success,
					// while "$100" and "$300" carry a message.
					if (jsonObj.getString("ResultType").startsWith("$200")) {
						Logger.error("Image Sending Response  :  ", "Shop Images Uploaded Successfully!");

					} else if (jsonObj.getString("ResultType")
							.startsWith("$100")
							|| jsonObj.getString("ResultType").startsWith(
									"$300")) {
						String status = jsonObj.getString("ResultType");
						// The message is everything after the first dash; for example, "$300-Bad
						// file" gives "Bad file", and with no dash indexOf returns -1, so the
						// whole string is kept.
						String message = status.substring(status.indexOf("-") + 1);

					}

				}
			} catch (Exception ex) {
			}

		}

		@Override
		public void onProgressUpdate(Integer... progress) {
		}

		/**
		 * Lets code outside the task post progress, since publishProgress is protected in
		 * AsyncTask.
		 */
		public void publish(int progress) {
			publishProgress(progress);
		}
	}

	// These static getters and the setter give the listener and task classes that receive this
	// activity access to its fields.
	public static String getFirstName(CreateAccountActivity activity) {
		return activity.firstName;
	}

	public static String getLastName(CreateAccountActivity activity) {
		return activity.lastName;
	}

	public static String getBlankText(CreateAccountActivity activity) {
		return activity.blankText;
	}

	public static PrefStore getPreferences(CreateAccountActivity activity) {
		return activity.preferences;
	}

	public static String getGender(CreateAccountActivity activity) {
		return activity.gender;
	}

	public static String getAgeGroup(CreateAccountActivity activity) {
		return activity.ageGroup;
	}

	public static String getSelectedCityId(CreateAccountActivity activity) {
		return activity.selectedCityId;
	}

	public static void setSelectedCityId(CreateAccountActivity activity, String cityId) {
		activity.selectedCityId = cityId;
	}

	// Returns text unchanged and does not use activity.
	public static String passString(CreateAccountActivity activity, String text) {
		return text;
	}

	public static ArrayList<BrandItem> getCities(CreateAccountActivity activity) {
		return activity.cities;
	}

	public static TextView getCityText(CreateAccountActivity activity) {
		return activity.cityText;
	}

	public static TextView getCityDropdownText(CreateAccountActivity activity) {
		return activity.cityDropdownText;
	}

	public static ListView getPopupList(CreateAccountActivity activity) {
		return activity.popupLV;
	}

	public static PopupDialog getCityDialog(CreateAccountActivity activity) {
		return activity.cityDialog;
	}

	public static CreateAccountDialog getCustomDialog(CreateAccountActivity activity) {
		return activity.customDialog;
	}
}
