/*
 * Collects a user's city, gender, age group and, for one login type, an email, then submits them
 * and moves on to the home screen. The city list arrives through onResultEvent after onCreate asks
 * ApiRequests for it, and the ll_city click shows that list in a picker whose helper classes write
 * the choice back through the static accessors at the bottom. The gender and age clicks store
 * short codes in fields that the submit click checks before it shows the loading dialog and starts
 * CityLoadTask. A WS_UPDATE_USER_CITY reply of "OK" saves the choices to PrefStore, opens
 * SandyHomeScreen and finishes. The profile image path is shared by the camera intent,
 * onActivityResult and PhotoUploadTask, and on newer platforms the screen also asks for location
 * permission and for location to be switched on.
 */
package com.obdarix.sandy.samples;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.alert.AnimatorCancelListener;
import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiEndpoint;
import app.api.ApiRequests;
import app.api.ApiUrls;
import app.api.ResponseListener;
import app.dialog.AnimationStyle;
import app.listeners.CityDialogCloseListener;
import app.listeners.CityDialogDismissListener;
import app.listeners.CityLoadTask;
import app.listeners.CityProgressListener;
import app.listeners.SelectCityDismissRunnable;
import app.listeners.SelectCityItemClickListener;
import app.listeners.SelectCityLoadRunnable;
import app.listeners.SelectCityLocationCallback;
import app.upload.FileUtils;
import app.upload.ProgressTracker;
import app.model.BrandItem;
import app.notify.PopupDialog;
import app.location.LocationTracker;
import app.util.Logger;

import com.obdarix.sandy.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Acts as its own click, API-response and Google Play services connection listener, so each of
 * those callbacks lands back on this activity.
 */
public class SelectCityActivity extends Activity implements View.OnClickListener, ResponseListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public LinearLayout useLocationLayout, cityLayout, emailLayout, femaleLayout, maleLayout;
    public TextView cityText, maleText, femaleText, age1224Text, age2535Text, age3655Text, age55PlusText;
    public EditText emailEditText;
    /**
     * Stays null until an unflagged WS_GET_CITIES reply fills it, so the ll_city click checks for
     * both null and empty before it builds a picker.
     */
    public ArrayList<BrandItem> cities;
    public app.dialog.PopupDialog cityPicker;
    public AnimationStyle pickerAnimation;
    /**
     * name is saved as the city preference after a successful update, and cityId is written
     * through echoString; both start empty.
     */
    public String name = "", cityId = "";
    /**
     * An empty gender or ageGroup means nothing has been chosen yet, and the submit click refuses
     * to go on while either is empty.
     */
    public String gender = "", ageGroup = "", email = "";
    public LinearLayout age1224Layout, age2535Layout, age3655Layout, age55PlusLayout;
    public ImageView maleImage, femaleImage, maleSelectImage, femaleSelectImage, age1224SelectImage, age2535SelectImage,
            age3655SelectImage, age55PlusSelectImage, profileImage, insideImage;
    public Dialog loadingDialog;
    /**
     * Holds the one rotation currently running in the loading dialog, so a new one can cancel the
     * old and onDestroy can stop it.
     */
    private ObjectAnimator loadingAnimator;
    public PrefStore preferences;
    public PopupDialog customDialog;
    /**
     * Absolute path of the file the camera writes to, or an "ImagePath" extra passed in;
     * PhotoUploadTask uploads whatever file this names.
     */
    public String imagePath = "";
    /**
     * Built lazily, only when location is switched off, and disconnected in onDestroy if it was
     * ever created.
     */
    public GoogleApiClient locationClient;
    public static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Set to the multipart body size when PhotoUploadTask builds its request, before the request
     * is executed.
     */
    public long contentLength = 0;

    public LocationTracker lifecycleHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view must be set before any findViewById call below, or each lookup would
        // return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        // Started here and stopped in onDestroy, so the tracker lives exactly as long as the
        // activity.
        lifecycleHelper = new LocationTracker(this);
        lifecycleHelper.start();

        useLocationLayout = (LinearLayout) findViewById(R.id.ll_useLocation);
        cityLayout = (LinearLayout) findViewById(R.id.ll_city);
        emailLayout = (LinearLayout) findViewById(R.id.ll_email);
        // PrefStore must exist before the login-type flag is read; that flag decides whether the
        // email row shows and whether submit validates an email.
        preferences = new PrefStore(SelectCityActivity.this);
        if (preferences.getBoolean(PrefStore.isFacebookLogin, false)) {
            emailLayout.setVisibility(View.VISIBLE);
        } else {
            emailLayout.setVisibility(View.GONE);
            email = "";
        }

        TextView useLocTextView = (TextView) findViewById(R.id.tv_uselocation);
        cityText = (TextView) findViewById(R.id.tv_city);
        emailEditText = (EditText) findViewById(R.id.et_city_email);

        useLocationLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);

        maleLayout = (LinearLayout) findViewById(R.id.ll_male);
        femaleLayout = (LinearLayout) findViewById(R.id.ll_female);
        age1224Layout = (LinearLayout) findViewById(R.id.ll_1224);
        age2535Layout = (LinearLayout) findViewById(R.id.ll_2535);
        age3655Layout = (LinearLayout) findViewById(R.id.ll_3655);
        age55PlusLayout = (LinearLayout) findViewById(R.id.ll_55plus);


        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        age1224Layout.setOnClickListener(this);
        age2535Layout.setOnClickListener(this);
        age3655Layout.setOnClickListener(this);
        age55PlusLayout.setOnClickListener(this);

        maleText = (TextView) findViewById(R.id.tv_male);
        femaleText = (TextView) findViewById(R.id.tv_female);
        age1224Text = (TextView) findViewById(R.id.tv_1224);
        age2535Text = (TextView) findViewById(R.id.tv_2535);
        age3655Text = (TextView) findViewById(R.id.tv_3655);
        age55PlusText = (TextView) findViewById(R.id.tv_55plus);

        maleImage = (ImageView) findViewById(R.id.iv_male);
        femaleImage = (ImageView) findViewById(R.id.iv_female);
        maleSelectImage = (ImageView) findViewById(R.id.iv_maleSelect);
        femaleSelectImage = (ImageView) findViewById(R.id.iv_femaleSelect);

        age1224SelectImage = (ImageView) findViewById(R.id.iv_1224);
        age2535SelectImage = (ImageView) findViewById(R.id.iv_2535);
        age3655SelectImage = (ImageView) findViewById(R.id.iv_3655);
        age55PlusSelectImage = (ImageView) findViewById(R.id.iv_55plus);

        profileImage = (ImageView) findViewById(R.id.iv_profile);
        profileImage.setOnClickListener(this);
        profileImage.setImageResource(R.mipmap.ic_user);

        View submitBtn = findViewById(R.id.btn_loc_submit);
        submitBtn.setOnClickListener(this);

        // Without a network the city list is never requested, cities stays null and the ll_city
        // click shows its "No city data" toast.
        boolean network = NetworkUtils.isNetworkAvailable(this);

        if (network) {
            ApiRequests requestsApi = new ApiRequests(this, this);
            // The loading dialog is shown only when getCities() reports that the request was sent;
            // the WS_GET_CITIES reply closes it.
            if (requestsApi.getCities()) {
                showLoadingDialog();
            }
        } else {
            Toast.makeText(this, "Sorry! No Internet Connection \n Please Try Again.", Toast.LENGTH_SHORT).show();
        }

        // A caller can pass an earlier image path; it becomes imagePath so a later upload would
        // use that file unless the camera replaces it.
        if (getIntent().hasExtra("ImagePath")) {
            imagePath = getIntent().getStringExtra("ImagePath");
            Uri imageUri = Uri.parse(imagePath);
            profileImage.setImageURI(imageUri);
        }

        // Runtime permissions exist from API 23, which is the first level above 22, so older
        // devices skip the check.
        if (android.os.Build.VERSION.SDK_INT > 22) {
            checkLocationPermission((Activity) this);
        }
    }


    /**
     * When the permission is missing, requests it with code 1, and the answer arrives in
     * onRequestPermissionsResult; when it is granted, checks whether location is switched on and,
     * if not, asks Google Play services to offer the user a settings change.
     */
    public void checkLocationPermission(final Activity context) {
        int PermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

        if (PermissionResult != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted; request it
            ActivityCompat.requestPermissions(context, locationPermissions, 1);

        } else {
            int android_sdkVersion = Build.VERSION.SDK_INT;
            boolean isGpsEnabled = false;
            int locationMode = 0;
            // If the setting cannot be read, locationMode stays at its initial 0, which equals
            // LOCATION_MODE_OFF, so the location settings request still runs.
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            isGpsEnabled = (locationMode != Settings.Secure.LOCATION_MODE_OFF);
            // Location is switched off: ask the user to turn it on
            if (!isGpsEnabled) {

                try {
                    // The client is built and connected once; a second call reuses it instead of
                    // creating another.
                    if (locationClient == null) {
                        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(SelectCityActivity.this);
                        builder.addApi(LocationServices.API);
                        builder.addConnectionCallbacks(SelectCityActivity.this);
                        builder.addOnConnectionFailedListener(SelectCityActivity.this);
                        locationClient = builder.build();

                        locationClient.connect();
                    }
                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setPriority(100);
                    // Asks for updates every 30 seconds (30 * 1000 ms) and accepts them as often
                    // as every 5 seconds; these values only shape the settings check.
                    mLocationRequest.setInterval(30 * 1000L);
                    mLocationRequest.setFastestInterval(5 * 1000L);
                    LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder();
                    settingsBuilder.addLocationRequest(mLocationRequest);
                    // setAlwaysShow(true) makes the settings dialog appear even where it could
                    // otherwise be skipped; the outcome is handled by SelectCityLocationCallback.
                    settingsBuilder.setAlwaysShow(true);
                    LocationServices.SettingsApi.checkLocationSettings(locationClient, settingsBuilder.build())
                            .setResultCallback(new SelectCityLocationCallback(SelectCityActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }


    /**
     * Reports whether the device declares a camera feature; the profile image click uses it before
     * launching the capture intent.
     */
    public boolean hasCamera() {
        if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 100 is the one the profile image click passes to startActivityForResult, so
            // only camera results are handled.
            case 100:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // imagePath was set before the camera launched, so on success the new
                        // picture is shown from that same path.
                        Uri imageUri = Uri.parse(imagePath);
                        if (imageUri != null) {
                            profileImage.setImageURI(imageUri);
                        }
                        // Work after a successful capture runs on a new thread, off the main
                        // thread; a cancelled capture only logs and leaves imagePath unchanged.
                        new Thread(new SelectCityLoadRunnable(SelectCityActivity.this)).start();
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.i("Camera", "User cancelled");
                        break;
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_city:
                // The picker is rebuilt on each click from the current cities list and reports a
                // choice to SelectCityItemClickListener.
                if (cities != null && cities.size() > 0) {
                    cityPicker = app.dialog.PopupDialog.getInstance(SelectCityActivity.this);

                    pickerAnimation = AnimationStyle.Flipv;
                    cityPicker.setMessage("Select City");
                    cityPicker.setDividerColor("#0280bf");
                    cityPicker.setIcon(getResources().getDrawable(R.mipmap.alert_wham_logo));
                    cityPicker.setOutsideTouchCancelable(true);
                    cityPicker.setCancelableFlag(true);
                    cityPicker.setItems(cities, getApplicationContext());
                    cityPicker.setAnimationStyle(pickerAnimation);
                    cityPicker.setOnItemClickListener(new SelectCityItemClickListener(SelectCityActivity.this));

                    cityPicker.show();
                } else {
                    Toast.makeText(this, "No city data to display!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_profile:

                if (hasCamera()) {
                    // imagePath is assigned before the intent starts because onActivityResult
                    // reads it when the camera returns; if no file could be created, the click
                    // does nothing.
                    File folder = FileUtils.createImageFile("ScouttPictures");
                    if (folder != null)
                    {
                        imagePath = folder.getAbsolutePath();
                        Uri outPutfileUri = Uri.fromFile(folder);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT tells the camera app to write the full picture to this file
                        // rather than return a thumbnail.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutfileUri);
                        intent.putExtra("fileName", folder.getName());
                        intent.putExtra("filePath", folder.getAbsolutePath());
                        startActivityForResult(intent, 100);
                    }
                } else {
                    Toast.makeText(this, "Sorry Device not supported to camera", Toast.LENGTH_SHORT).show();
                }
                break;


            // Each gender click highlights the tapped option, resets the other and stores its
            // code: male sets "1", female sets "2".
            case R.id.ll_male:
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.bg_color1, maleLayout);
                maleImage.setImageResource(R.mipmap.male1);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.black, maleText);
                maleSelectImage.setImageResource(R.mipmap.selection1);
                gender = "1";
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.white, femaleLayout);
                femaleImage.setImageResource(R.mipmap.femail2);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.tv_age_normal, femaleText);
                femaleSelectImage.setImageResource(R.mipmap.selection2);
                break;

            case R.id.ll_female:
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.bg_color1, femaleLayout);
                femaleImage.setImageResource(R.mipmap.femail1);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.black, femaleText);
                femaleSelectImage.setImageResource(R.mipmap.selection1);
                gender = "2";
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.white, maleLayout);
                maleImage.setImageResource(R.mipmap.male2);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.tv_age_normal, maleText);
                maleSelectImage.setImageResource(R.mipmap.selection2);
                break;

            // Each age click highlights the tapped row, resets the other three and stores its
            // code: ll_1224 sets "1", ll_2535 "2", ll_3655 "3" and ll_55plus "4", so ageGroup
            // always matches the highlighted row.
            case R.id.ll_1224:
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.bg_color1, age1224Layout);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.black, age1224Text);
                age1224SelectImage.setImageResource(R.mipmap.selection1);
                ageGroup = "1";
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.white, age2535Layout);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.tv_age_normal, age2535Text);
                age2535SelectImage.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.white, age3655Layout);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.tv_age_normal, age3655Text);
                age3655SelectImage.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.white, age55PlusLayout);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.tv_age_normal, age55PlusText);
                age55PlusSelectImage.setImageResource(R.mipmap.selection2);
                break;

            case R.id.ll_2535:
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.white, age1224Layout);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.tv_age_normal, age1224Text);
                age1224SelectImage.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.bg_color1, age2535Layout);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.black, age2535Text);
                age2535SelectImage.setImageResource(R.mipmap.selection1);
                ageGroup = "2";
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.white, age3655Layout);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.tv_age_normal, age3655Text);
                age3655SelectImage.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.white, age55PlusLayout);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.tv_age_normal, age55PlusText);
                age55PlusSelectImage.setImageResource(R.mipmap.selection2);
                break;
            case R.id.ll_3655:
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.white, age1224Layout);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.tv_age_normal, age1224Text);
                age1224SelectImage.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.white, age2535Layout);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.tv_age_normal, age2535Text);
                age2535SelectImage.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.bg_color1, age3655Layout);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.black, age3655Text);
                age3655SelectImage.setImageResource(R.mipmap.selection1);
                ageGroup = "3";
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.white, age55PlusLayout);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.tv_age_normal, age55PlusText);
                age55PlusSelectImage.setImageResource(R.mipmap.selection2);
                break;
            case R.id.ll_55plus:
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.white, age1224Layout);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.tv_age_normal, age1224Text);
                age1224SelectImage.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.white, age2535Layout);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.tv_age_normal, age2535Text);
                age2535SelectImage.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.white, age3655Layout);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.tv_age_normal, age3655Text);
                age3655SelectImage.setImageResource(R.mipmap.selection2);
                UiHelper.setLayoutBackgroundColor(SelectCityActivity.this, R.color.bg_color1, age55PlusLayout);
                UiHelper.setActivityTextColor(SelectCityActivity.this, R.color.black, age55PlusText);
                age55PlusSelectImage.setImageResource(R.mipmap.selection1);
                ageGroup = "4";
                break;

            // Submit validates in order, and only the first failing check shows a message before
            // returning; the branch for the login-type flag adds an email check ahead of the
            // checks both branches share.
            case R.id.btn_loc_submit:
                if (preferences.getBoolean(PrefStore.isFacebookLogin, false)) {
                    Toast toast = null;
                    boolean flag = true;
                    // An empty field gets a toast, while a non-empty one that fails isValidEmail
                    // gets an error marker on the field itself.
                    if (emailEditText.length() == 0) {
                        toast = Toast.makeText(SelectCityActivity.this, "Please Enter EmailId.", Toast.LENGTH_SHORT);
                        toast.show();
                        flag = false;
                    } else if (!isValidEmail(emailEditText.getText().toString().trim())) {
                        emailEditText.setError("Invalid Email");
                        flag = false;
                    } else if (cityText.getText().toString().equalsIgnoreCase("Select City")) {
                        toast = Toast.makeText(SelectCityActivity.this, "Please Select City", Toast.LENGTH_SHORT);
                        toast.show();
                        flag = false;
                    } else if (gender.equalsIgnoreCase("")) {
                        toast = Toast.makeText(getApplicationContext(), "Please select Gender", Toast.LENGTH_SHORT);
                        toast.show();
                        flag = false;
                    } else if (ageGroup.equalsIgnoreCase("")) {
                        toast = Toast.makeText(getApplicationContext(), "Please select Age group", Toast.LENGTH_SHORT);
                        toast.show();
                        flag = false;
                    }
                    if (!flag) {
                        return;
                    }

                    email = emailEditText.getText().toString().toLowerCase();

                    boolean network1 = NetworkUtils.isNetworkAvailable(this);
                    if (network1) {
                        // The loading dialog opens before the task starts, and the
                        // WS_UPDATE_USER_CITY reply in onResultEvent closes it.
                        showLoadingDialog();
                        startUpload(this);
                    } else {
                        Toast.makeText(this, "Sorry! No Internet Connection \n Please Try Again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast toast = null;
                    boolean flag = true;
                    if (cityText.getText().toString().equalsIgnoreCase("Select City")) {
                        toast = Toast.makeText(SelectCityActivity.this, "Please Select City", Toast.LENGTH_SHORT);
                        toast.show();
                        flag = false;
                    } else if (gender.equalsIgnoreCase("")) {
                        toast = Toast.makeText(getApplicationContext(), "Please select Gender", Toast.LENGTH_SHORT);
                        toast.show();
                        flag = false;
                    } else if (ageGroup.equalsIgnoreCase("")) {
                        toast = Toast.makeText(getApplicationContext(), "Please select Age group", Toast.LENGTH_SHORT);
                        toast.show();
                        flag = false;
                    }
                    if (!flag) {
                        return;
                    }

                    boolean network1 = NetworkUtils.isNetworkAvailable(this);
                    if (network1) {
                        showLoadingDialog();
                        startUpload(this);
                    } else {
                        Toast.makeText(this, "Sorry! No Internet Connection \n Please Try Again.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    public boolean isValidEmail(String email) {
        String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return Pattern.compile(regex).matcher(email).matches();
    }

    @Override
    public void onResultEvent(RequestHolder holder) {
        // WS_GET_CITIES keeps the list only when the reply is not flagged; a flagged reply leaves
        // cities as it was but still reaches the dismiss below.
        switch (holder.request) {
            case WS_GET_CITIES:
                if (!holder.flagged) {
                    cities = (ArrayList<BrandItem>) holder.payload;
                }
                break;

            case WS_UPDATE_USER_CITY:
                // A flagged update reply closes the dialog itself and returns, since the return
                // skips the dismiss at the end of the method.
                if (holder.flagged) {
                    dismissLoadingDialog();
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    String message = (String) holder.payload;
                    Logger.error("Response", message);
                    // Any reply text other than "OK" (case ignored) is shown to the user in an
                    // alert, and the screen stays open so they can try again.
                    if (message.equalsIgnoreCase("OK")) {
                        preferences.putBoolean(PrefStore.cityGenderKey, true);
                        // name is what gets saved as the city preference, so it has to hold the
                        // chosen city before WS_UPDATE_USER_CITY completes.
                        preferences.putString(PrefStore.city, name);
                        preferences.putString(PrefStore.gender, gender);
                        preferences.putString(PrefStore.ageGroup, ageGroup);
                        if (preferences.getBoolean(PrefStore.isFacebookLogin, false)) {
                            preferences.putString(PrefStore.email, email);
                        }
                        Intent getIntent = new Intent(SelectCityActivity.this, SandyHomeScreen.class);
                        // FLAG_ACTIVITY_CLEAR_TOP, together with finish(), keeps this screen from
                        // remaining under the home screen.
                        getIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(getIntent);
                        finish();
                    } else {
                        showAlertDialog(this, "Alert!", message, "Ok", "");
                    }

                }
                break;
            default:
                // Replies of any other request type return here without touching the loading
                // dialog.
                return;
        }
        // Reached for WS_GET_CITIES and for an unflagged WS_UPDATE_USER_CITY reply, so the loading dialog
        // closes whether the reply was OK or shown as an alert.
        dismissLoadingDialog();
    }

    //Loading Dialog
    class LoadingRunnable implements Runnable {
        @Override
        public void run() {
            try {
                // The dialog is created once and reused, so repeated show calls do not stack
                // separate dialogs.
                if (loadingDialog == null) {
                    loadingDialog = new Dialog(SelectCityActivity.this, R.style.Theme_Dialog_Translucent);
                }
                loadingDialog.setContentView(R.layout.loading);
                // Not cancelable, so only dismissLoadingDialog closes it and the user cannot back
                // out while a request is pending.
                loadingDialog.setCancelable(false);
                loadingDialog.show();


                ImageView outsideImage = (ImageView) loadingDialog.findViewById(R.id.ivOutsideImage);
                insideImage = (ImageView) loadingDialog.findViewById(R.id.ivinsideImage);

                Animation slideUp = AnimationUtils.loadAnimation(SelectCityActivity.this, R.anim.rotate_x_axis);

                Animation hyperspaceJump = AnimationUtils.loadAnimation(SelectCityActivity.this, R.anim.rotate);

                // One full turn about the Y axis every 2000 ms, repeated without end until
                // cancelled.
                ObjectAnimator rotation = ObjectAnimator.ofFloat(insideImage, "rotationY", 0.0f, 360f);
                rotation.setDuration(2000);
                rotation.setInterpolator(new AccelerateDecelerateInterpolator());
                rotation.setRepeatCount(Animation.INFINITE);
                // Cancelling the previous animator first means only one rotation runs even when
                // the dialog is shown twice.
                if (loadingAnimator != null) {
                    loadingAnimator.cancel();
                }
                loadingAnimator = rotation;
                // The rotation is passed to the dialog's dismiss listener so that closing the
                // dialog can act on this same animator.
                loadingDialog.setOnDismissListener(new AnimatorCancelListener(rotation));
                rotation.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Posting through runOnUiThread lets callers on any thread open the dialog.
     */
    public void showLoadingDialog() {
        runOnUiThread(new LoadingRunnable());
    }

    /**
     * Posted to the main thread like the show call, so both run in the order they were made.
     */
    public void dismissLoadingDialog() {
        runOnUiThread(new SelectCityDismissRunnable(SelectCityActivity.this));
    }

    /**
     * Starts CityLoadTask on its own each time it is called; each submit click that passes
     * validation starts a new task.
     */
    public void startUpload(Context context) {
        CityLoadTask task = new CityLoadTask(SelectCityActivity.this);
        task.execute();
    }

    /**
     * Uploads the file at imagePath as a multipart POST to the WS_USERPIC endpoint and shows a
     * toast based on the server's ResultType.
     */
    public class PhotoUploadTask extends AsyncTask {
        public final SelectCityActivity owner = SelectCityActivity.this;

        public PhotoUploadTask(SelectCityLoadRunnable selectCityLoadRunnable) {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Uploads the captured profile picture in the background
         */
        @Override
        public Object doInBackground(Object[] params) {
            // result stays "" when any step fails, and onPostExecute turns that into its "Network
            // Error." toast.
            String result = "";
            try {
                try {
                    JSONObject jObjMainContent = new JSONObject();
                    // The body carries the stored user id as JSON text under "userpic", next to
                    // the file under "filecontents".
                    jObjMainContent.put("UserId", preferences.getString(PrefStore.userId, ""));
                    DefaultHttpClient client = new DefaultHttpClient();
                    try {

                        HttpPost createRequest = new HttpPost(ApiUrls.getUrl(SelectCityActivity.this, ApiEndpoint.WS_USERPIC));
                        // ProgressTracker wraps the multipart body and reports through a
                        // CityProgressListener bound to this task.
                        MultipartEntity multipartEntity = new ProgressTracker(HttpMultipartMode.BROWSER_COMPATIBLE, new CityProgressListener(this));
                        multipartEntity.addPart("filecontents", new FileBody(new File(imagePath)));
                        multipartEntity.addPart("userpic", new StringBody(jObjMainContent.toString()));
                        contentLength = multipartEntity.getContentLength();
                        createRequest.setEntity(multipartEntity);

                        HttpResponse httpResponse = client.execute(createRequest);
                        int responseCode = httpResponse.getStatusLine().getStatusCode();
                        BasicResponseHandler parser = new BasicResponseHandler();
                        // BasicResponseHandler throws for a status of 300 or above, which the
                        // catch below absorbs, leaving result as "".
                        result = parser.handleResponse(httpResponse);

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    } finally {
                        // The connection manager is shut down whether the request succeeded or
                        // threw.
                        client.getConnectionManager().shutdown();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {

            }
            return result;

        }

        @Override
        public void onProgressUpdate(Object[] progress) {
            Integer param[] = (Integer[]) progress;
        }

        /**
         * publishProgress is protected in AsyncTask, so this public static helper lets other
         * classes push progress values into a task.
         */
        public static void publishUploadProgress(PhotoUploadTask task, Integer[] progress) {
            task.publishProgress((Object[]) progress);
        }

        /**
         * After completing background task
         **/
        @Override
        public void onPostExecute(Object res) {
            String message = (String) res;
            Log.e("PhotoUpload", "Response from server: " + message);
            super.onPostExecute(message);


            try {
                Toast toast;
                // A null or "0" response skips parsing and shows "Not Getting Response."; an empty
                // string passes this test, makes the JSON parse throw, and ends in the "Network
                // Error." toast.
                if (message != null && !"0".equals(message)) {

                    JSONObject jsonMainObject = new JSONObject(message);
                    if (jsonMainObject.getString("ResultType").startsWith("$200")) {
                        toast = Toast.makeText(SelectCityActivity.this, "Shop Images Uploaded Successfully!",
                                Toast.LENGTH_SHORT);
                    } else if (jsonMainObject.getString("ResultType").startsWith("$100")) {
                        String result = jsonMainObject.getString("ResultType");
                        // Shows the text after the first "-": "$100-Bad file" shows "Bad file";
                        // with no "-", indexOf gives -1, which becomes 0, so the whole string is
                        // shown.
                        int index = result.indexOf("-");
                        index++;
                        String exceptionMessage = result.substring(index);
                        toast = Toast.makeText(SelectCityActivity.this,
                                exceptionMessage, Toast.LENGTH_SHORT);
                    } else if (jsonMainObject.getString("ResultType").startsWith("$300")) {
                        String result = jsonMainObject.getString("ResultType");
                        int index = result.indexOf("-");
                        index++;
                        String exceptionMessage = result.substring(index);
                        toast = Toast.makeText(SelectCityActivity.this,
                                exceptionMessage, Toast.LENGTH_SHORT);
                    } else {
                        // A ResultType with none of the three known prefixes returns without any
                        // toast.
                        return;
                    }

                } else {
                    toast = Toast.makeText(SelectCityActivity.this, "Not Getting Response.", Toast.LENGTH_SHORT);
                }
                toast.show();
            } catch (Exception e) {
                Toast.makeText(SelectCityActivity.this, "Network Error.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * The dialog is always built non-cancelable, and the work is posted to the main thread so
     * callers on any thread can use it.
     */
    public void showAlertDialog(Context context, String title, String message, String yes, String no) {
        runOnUiThread(new AlertRunnable(context, title, message, yes, no, false));
    }

    /**
     * Holds the title, message and button texts until run() builds the popup on the main thread;
     * the two click listeners receive this runnable.
     */
    public class AlertRunnable implements Runnable {
        public final SelectCityActivity activity = SelectCityActivity.this;
        public String title, message, yesText, noText;
        public boolean cancelable = false;

        public AlertRunnable(Context context, String title, String message, String yesText, String noText, boolean cancelable) {

            this.title = title;
            this.message = message;
            this.yesText = yesText;
            this.noText = noText;
            this.cancelable = cancelable;
        }

        @Override
        public void run() {
            // An alert that is still showing is dismissed first, so at most one alert from this
            // screen is on screen at a time.
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }

            View popupView = LayoutInflater.from(SelectCityActivity.this).inflate(R.layout.custom_dialog, null);
            // Width comes from the stored device width, falling back to 720 when none has been
            // saved.
            customDialog = new PopupDialog(SelectCityActivity.this, popupView, preferences.getInt(PrefStore.deviceWidth, 720), LayoutParams.WRAP_CONTENT, false, 1);
            customDialog.setCancelable(cancelable);
            TextView tvAlertTitle = (TextView) popupView.findViewById(R.id.tvAlertTitle);
            TextView tvAlertMessage = (TextView) popupView.findViewById(R.id.tvAlertMessage);
            TextView tvYesButton = (TextView) popupView.findViewById(R.id.tvYesButton);
            TextView tvNoButton = (TextView) popupView.findViewById(R.id.tvNoButton);
            LinearLayout llYesClick = (LinearLayout) popupView.findViewById(R.id.llYesClick);
            LinearLayout llNoClick = (LinearLayout) popupView.findViewById(R.id.llNoClick);

            // title must not be null here; an empty title leaves the title view as the layout
            // defines it.
            if (!title.equalsIgnoreCase("")) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), title, tvAlertTitle);
            }
            UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), message, tvAlertMessage);

            // A null or empty button text hides that whole button row, so passing "" for noText
            // gives a single-button alert.
            if (yesText == null || yesText.equalsIgnoreCase("")) {
                llYesClick.setVisibility(View.GONE);
            } else {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), yesText, tvYesButton);
            }

            if (noText == null || noText.equalsIgnoreCase("")) {
                llNoClick.setVisibility(View.GONE);
            } else {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), noText, tvNoButton);
            }

            llYesClick.setOnClickListener(new CityDialogDismissListener(this));
            llNoClick.setOnClickListener(new CityDialogCloseListener(this));
            // Shown only if not already showing, and any failure to show is swallowed, so the
            // runnable never throws.
            try {
                if (!customDialog.isShowing()) {
                    customDialog.showIfActive();
                }
            } catch (Exception e) {

            }
        }


    }


    @Override
    public void onConnectionFailed(ConnectionResult arg0) {
    }

    @Override
    public void onConnected(Bundle arg0) {

    }

    @Override
    public void onConnectionSuspended(int id) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the tracker started in onCreate, and disconnects the client only if
        // checkLocationPermission ever built it.
        lifecycleHelper.stopUsingGPS();
        if (locationClient != null) {
            locationClient.disconnect();
        }
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }


    //****************** ON REQUEST PERMISSION RESULT ****************
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the one checkLocationPermission passes to requestPermissions; results for any
        // other code are ignored.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission granted: start the beacon service
                    startService(new Intent(SelectCityActivity.this, ServiceForBecons.class));
                } else {

                    // Permission denied: explain why it is needed
                    showAlertDialog(SelectCityActivity.this, "Alert!", "WHAM! cannot work without access to location data. Please give permission.", "Permit", "Deny");

                }
                return;
        }
    }

    /**
     * These static accessors let helper classes outside the activity read and change its state,
     * such as the picker, the city list and the selected city.
     */
    public static PopupDialog getCustomDialog(SelectCityActivity activity) {
        return activity.customDialog;
    }

    public static TextView getCityText(SelectCityActivity activity) {
        return activity.cityText;
    }

    public static ArrayList<BrandItem> getCities(SelectCityActivity activity) {
        return activity.cities;
    }

    /** Keeps the id of the chosen city, which CityLoadTask sends. */
    public static String echoString(SelectCityActivity activity, String cityId) {
        return activity.cityId = cityId;
    }

    /**
     * Sets the name that onResultEvent saves as the city preference once the update reply is "OK".
     */
    public static void setName(SelectCityActivity activity, String name) {
        activity.name = name;
    }

    public static app.dialog.PopupDialog getCityPicker(SelectCityActivity activity) {
        return activity.cityPicker;
    }
}
