/*
 * Shows one shopping ad, or a mall ad converted into one, with its image, text, validity dates,
 * address, distance, terms, likes and an optional catalogue or streamed video. initViews reads the
 * launching intent's extras, fills the views, starts background tasks and asks ApiRequests for the
 * user's ad limit. onResultEvent then handles two reply types. Video playback runs in a fixed
 * order: initVideo, then surfaceCreated, then onPrepared, which seeks to playbackPosition and
 * starts. The MediaPlayer and wake lock are released in onBackPressed and onDestroy, and onDestroy
 * also records the view either through a background runnable or in local storage.
 */
package com.obdarix.sandy.samples;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import ads.database.AdStorage;
import app.geo.ApiHelper;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.listeners.DirectionsClickListener2;
import app.listeners.FacebookShareCallback;
import app.listeners.MuteToggleClickListener;
import app.listeners.OpenUrlClickListener;
import app.listeners.ShoppingBrowseRunnable;
import app.listeners.ShoppingDataPoster;
import app.listeners.ShoppingFetchRunnable;
import app.listeners.ShoppingLikeClickListener;
import app.listeners.ShoppingMediaOpenListener;
import app.listeners.ShoppingRefreshTask;
import app.listeners.ShoppingShareClickListener;
import app.listeners.ShoppingSiteClickListener;
import app.listeners.ShoppingViewClickListener;
import app.listeners.ShoppingViewCloseListener;
import app.listeners.ShoppingViewRunnable;
import app.listeners.ToggleClickListener;
import app.listeners.VideoController;
import app.location.LocationTracker;
import app.model.Ad2;
import app.model.MallAd;
import app.model.Size;
import app.model.Store;
import app.notify.AppGlobals;
import app.util.DateUtils;
import app.util.Logger;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.obdarix.sandy.R;
import app.analytics.UiHelper;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import app.util.NetworkUtils;

/**
 * The activity is its own API response listener, surface callback, player prepared and completion
 * listener, and video control listener, so every callback reads and writes the fields below
 * directly.
 */
public class ShoppingViewActivity extends BaseActivity implements ResponseListener, SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, VideoController.VideoControlListener ,MediaPlayer.OnCompletionListener
{
	public ImageView shopImage;
	/**
	 * Defaults to "1" and can be replaced by the "Preference" extra. A value of "4", compared
	 * case-insensitively, hides the save layout, and the value is stored with the ad record when
	 * onDestroy runs offline.
	 */
	public String preference="1";
	/**
	 * Starts at 1 and is overwritten by the "from" extra, which is also passed to
	 * setFragmentState.
	 */
	public int fromSource =1;
	public ImageView smallIcon;
	public TextView titleText;
	public TextView descriptionText;
	public LinearLayout catalogueLayout;
	public LinearLayout downloadLayout;
	public LinearLayout addressLayout;
	public TextView catalogueText;
	public WebView tncWebView;
	public LinearLayout directionLayout;
	public LinearLayout shareLayout;
	public LinearLayout saveLayout;
	public TextView addressText;
	public TextView validityText;
	public TextView bookText;
	public TextView distanceText;
	public android.os.CountDownTimer countDownTimer;
	public ImageView catalogueIcon;
	public LinearLayout shopLayout;
	public TextView downloadText;
	public LinearLayout catalogueAdLayout;
	public LinearLayout tncLayout;
	public ShareDialog adController;

	/**
	 * Defaults to 90. This class only reads and writes it through the static accessors.
	 */
	public  long timeoutSeconds=90L;
	public ProgressBar progressBar;
	public TextView countdownText;
	public ImageView whamsIcon;
	public CallbackManager resultHandler;
	public LocationTracker locationHelper3;
	public double latitude;
	public double longitude;

	public ImageView savedIcon;
	/**
	 * After initViews this is 1 when the ad is flagged liked or found among the saved ads. It is
	 * reset to 0 when saved ads exist but none match, and otherwise keeps its default.
	 */
	public int likeCount=0;
	public TextView likesText;
	/**
	 * Video position passed to MediaPlayer.seekTo. It comes from the "pos" extra, is captured in
	 * onPause, is saved under "pos" in onSaveInstanceState, and is used when onPrepared seeks.
	 */
	public int playbackPosition=0;
	public RelativeLayout rootView;
	public VideoView introVideoView;
	public LinearLayout validityLayout;
	/**
	 * Set once in initViews. onDestroy formats it as the start time and measures the viewing
	 * duration from it up to the moment of destruction.
	 */
	public Date startDate;

	public Button fullScreenButton;
	public Button muteButton;
	public SurfaceView videoSurface;
	public SurfaceHolder surfaceHolder;
	/**
	 * Only initVideo acquires it, so it stays null for ads without a video URL. onDestroy releases
	 * it only if it is still held.
	 */
	public PowerManager.WakeLock wakeLock;
	public MediaPlayer mediaPlayer;
	public VideoController videoController;
	public LinearLayout buttonsLayout;
	public Ad2 shoppingAd;
	/**
	 * Created together with the activity so it exists before initViews registers it on the share
	 * dialog.
	 */
	public FacebookCallback<Sharer.Result> adListener= new FacebookShareCallback(ShoppingViewActivity.this);
	public ImageView backButton;
	public MallAd mallObject;
	public ApiRequests presenter;

	/**
	 * Static form of isAppInstalled. getPackageInfo throws NameNotFoundException for a package
	 * that is absent, which becomes false.
	 */
	public static boolean isPackageInstalled(ShoppingViewActivity shoppingViewActivity, String packagename)
	{
		PackageManager pm = shoppingViewActivity.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * true enters full screen: it hides the three non-video sections, requests landscape and sizes
	 * the video surface to the display. false requests portrait, gives the surface the display
	 * width and the container's height, and shows the sections again.
	 */
	public  void setFullScreen(boolean val)
	{
		if(val)
		{
			findViewById(R.id.rlNonVideoHeader).setVisibility(View.GONE);
			findViewById(R.id.llNonVideoItems).setVisibility(View.GONE);
			findViewById(R.id.llNonVideoLikes).setVisibility(View.GONE);

			Log.v("FullScreen", "-----------Set full screen " + "SCREEN_ORIENTATION_LANDSCAPE" + "------------");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// Width and height come from the display metrics read at the moment of this call.
			int videoHeight = metrics.heightPixels;
			int videoWidth = metrics.widthPixels;

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)videoSurface.getLayoutParams();
			params.width = videoWidth;
			params.height = videoHeight;
			params.setMargins(0, 0, 0, 0);
		}
		else
		{
			Log.v("FullScreen", "-----------Set small screen " + "SCREEN_ORIENTATION_PORTRAIT" + "------------");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		    DisplayMetrics metrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(metrics);

		    // The height is whatever the container currently measures. View.getHeight returns 0
		    // until the view has been laid out.
		    int mVideoHeight =((RelativeLayout)findViewById(R.id.videoSurfaceContainer)).getHeight();
		    int mVideoWidth = metrics.widthPixels;

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)videoSurface.getLayoutParams();
			params.width =  mVideoWidth;
			params.height = mVideoHeight;
			params.setMargins(0, 0, 0, 0);

			findViewById(R.id.rlNonVideoHeader).setVisibility(View.VISIBLE);
			findViewById(R.id.llNonVideoItems).setVisibility(View.VISIBLE);
			findViewById(R.id.llNonVideoLikes).setVisibility(View.VISIBLE);
		}

	}
	@Override
	public void onDestroy()
	{
		// Cleanup runs after the superclass call: it stops GPS, releases the player and wake lock,
		// records the view, then cancels the timer.
		super.onDestroy();
		if(locationHelper3!=null)
		{
			locationHelper3.stopUsingGPS();
		}
		if(mediaPlayer!=null)
		{
			mediaPlayer.release();
			mediaPlayer=null;
		}
		if(wakeLock!=null&&wakeLock.isHeld())
			wakeLock.release();
		try
		{
			// When NetworkUtils.isNetworkAvailable(this) returns true, the view is handed to ShoppingFetchRunnable on a
			// background thread. Otherwise it is saved locally through AdStorage.
			if (NetworkUtils.isNetworkAvailable(this))
			{
				new Thread(new ShoppingFetchRunnable(this)).start();
			}
			else
			{
				// Offline path. The ad id, the start time and the elapsed duration are written
				// together with the preference value.
				AdStorage adStore = new AdStorage();
				String adId = shoppingAd.adId;
				String startTime = null;
				// Gives a 24-hour timestamp with seconds. If formatting throws, startTime stays
				// null and is stored as null.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try
				{
					startTime = sdf.format(startDate);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				String viewTime = DateUtils.formatDuration(startDate, new Date());
				adStore.saveUserAdData(adId, startTime, viewTime, preference);
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		// The timer is also cancelled in onPause and onBackPressed. Checking for null keeps this
		// safe when no timer was ever set.
		if(countDownTimer!=null)
		{
			countDownTimer.cancel();
			Logger.error("Timer", " is cancelled");
		}
	}

	/**
	 * Returns the value it stores, so a caller can use the assignment as an expression.
	 */
	public static long setTimeoutSeconds(ShoppingViewActivity shoppingViewActivity, long timeOutSeconds) {
		shoppingViewActivity.timeoutSeconds = timeOutSeconds;
		return timeOutSeconds;
	}

	/**
	 * Stores the timer on the activity so that onPause, onBackPressed and onDestroy can cancel it,
	 * then returns the same timer.
	 */
	public static android.os.CountDownTimer setCountDownTimer(ShoppingViewActivity shoppingViewActivity, android.os.CountDownTimer countDownTimer) {
		shoppingViewActivity.countDownTimer = countDownTimer;
		return countDownTimer;
	}

	public static Ad2 getShoppingAd(ShoppingViewActivity shoppingViewActivity) {
		return shoppingViewActivity.shoppingAd;
	}

	/**
	 * Returns the same field as getShoppingAd.
	 */
	public static Ad2 getAd(ShoppingViewActivity shoppingViewActivity) {
		return shoppingViewActivity.shoppingAd;
	}

	public static ImageView getCatalogueIcon(ShoppingViewActivity shoppingViewActivity) {
		return shoppingViewActivity.catalogueIcon;
	}

	// Hands the flag straight back; nothing is stored on the activity
	public static boolean setFlag(ShoppingViewActivity shoppingViewActivity, boolean flag) {
		return flag;
	}

	public static ApiRequests getPresenter(ShoppingViewActivity shoppingViewActivity) {
		return shoppingViewActivity.presenter;
	}

	public static int getFromSource(ShoppingViewActivity shoppingViewActivity) {
		return shoppingViewActivity.fromSource;
	}

	public static ImageView getWhamsIcon(ShoppingViewActivity shoppingViewActivity) {
		return shoppingViewActivity.whamsIcon;
	}

	public static ProgressBar getProgressBar(ShoppingViewActivity shoppingViewActivity) {
		return shoppingViewActivity.progressBar;
	}

	public static TextView getCountdownText(ShoppingViewActivity shoppingViewActivity) {
		return shoppingViewActivity.countdownText;
	}

	public static long getTimeoutSeconds(ShoppingViewActivity shoppingViewActivity) {
		return shoppingViewActivity.timeoutSeconds;
	}

	public static LocationTracker getLocationHelper(ShoppingViewActivity shoppingViewActivity) {
		return shoppingViewActivity.locationHelper3;
	}

	public static double getLatitude(ShoppingViewActivity shoppingViewActivity) {
		return shoppingViewActivity.latitude;
	}

	public static double getLongitude(ShoppingViewActivity shoppingViewActivity) {
		return shoppingViewActivity.longitude;
	}

    /**
     * Returns null for null, for the literal text "null", or when the URL is malformed or the read
     * fails; each of those errors is logged. The download runs on the calling thread.
     */
    public static Bitmap loadThumbnail(String value) {
        Bitmap bitmap = null;
        if (value != null && !value.equals("null")) {
            try {
                InputStream in = new URL(value).openConnection().getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (MalformedURLException e) {
                Logger.error("Get Thumbnail", "Error retrieving thumbnail");
                e.printStackTrace();
            } catch (IOException e) {
                Logger.error("Get Thumbnail", "Error retrieving thumbnail");
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static int getLikeCount(ShoppingViewActivity shoppingViewActivity) {
        return shoppingViewActivity.likeCount;
    }

    /**
     * Post-increment: when likeCount is 2 this returns 2 and leaves the field at 3.
     */
    public static int incrementLikeCount(ShoppingViewActivity shoppingViewActivity)
    {
        return shoppingViewActivity.likeCount++;
    }

    public static TextView getLikesText(ShoppingViewActivity shoppingViewActivity)
    {
        return shoppingViewActivity.likesText;
    }

    public static ImageView getSavedIcon(ShoppingViewActivity shoppingViewActivity) {
        return shoppingViewActivity.savedIcon;
    }

	@Override
	public void initViews()
	{
		// The shared header and footer from BaseActivity are hidden because this layout carries
		// its own header and back button.
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);

		NotificationManager mgr = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears any notification currently shown under id 120.
		mgr.cancel(120);
		
		// The SDK is initialised before the CallbackManager and ShareDialog are created, since
		// both depend on it.
		FacebookSdk.sdkInitialize(getApplicationContext());
		// resultHandler must be whatever CallbackManager.Factory.create() returns and must be castable to CallbackManagerImpl, because
		// onActivityResult casts it that way.
		resultHandler = CallbackManager.Factory.create();
		adController = new ShareDialog(this);
		adController.registerCallback(resultHandler, adListener);

        // Sets the resume point that onPrepared seeks to once a video is ready.
        if (getIntent().hasExtra("pos"))
            playbackPosition = UiHelper.getIntExtra(this, "pos");

		rootView = (RelativeLayout) layoutInflater.inflate(R.layout.layout_shopping_view1,null);
		UiHelper.addViewWithSize(-1, -1, middleLayout, rootView);

		shopImage=(ImageView)rootView.findViewById(R.id.iv_shopimage);
		titleText=(TextView)rootView.findViewById(R.id.tv_shop_title);
		TextView subTitleText=(TextView)rootView.findViewById(R.id.tv_shop_subtitle);
		descriptionText=(TextView)rootView.findViewById(R.id.tv_shop_desc);
		catalogueText=(TextView)rootView.findViewById(R.id.tvCatalogue);

		tncWebView=(WebView)rootView.findViewById(R.id.tvTNCText);
		directionLayout=(LinearLayout)rootView.findViewById(R.id.llDirectionAd);
		shareLayout=(LinearLayout)rootView.findViewById(R.id.llShareAd);
		saveLayout=(LinearLayout)rootView.findViewById(R.id.llSaveAd);
		addressText=(TextView)rootView.findViewById(R.id.tvAddress);
		validityText=(TextView)rootView.findViewById(R.id.tvValidity);
		bookText=(TextView)rootView.findViewById(R.id.tvBook);
		smallIcon =(ImageView)rootView.findViewById(R.id.iv_smallicon);
		catalogueIcon =(ImageView)rootView.findViewById(R.id.ivCatalogue);

		shopLayout=(LinearLayout)rootView.findViewById(R.id.llShopAd);
		catalogueAdLayout =(LinearLayout)rootView.findViewById(R.id.llCatlogueAd);
		tncLayout =(LinearLayout)rootView.findViewById(R.id.
				llTandC);

		countdownText=(TextView) rootView.findViewById(R.id.tvCountDownTimer);
		progressBar=(ProgressBar)rootView.findViewById(R.id.circular_progress_bar);
		whamsIcon=(ImageView)rootView.findViewById(R.id.ivWhamsEarned);
		validityLayout=(LinearLayout)rootView.findViewById(R.id.llValidity);
		introVideoView = (VideoView) rootView.findViewById(R.id.myVideo);

		likesText=(TextView)rootView.findViewById(R.id.tvNoofLikes);
		savedIcon=(ImageView)rootView.findViewById(R.id.ivSaved);


		fullScreenButton=(Button)rootView.findViewById(R.id.btnFullScreen);
		muteButton=(Button)rootView.findViewById(R.id.btnMute);
		buttonsLayout=(LinearLayout)rootView.findViewById(R.id.llButtons);
		// The video controls and video container stay hidden until the catalogue URL turns out to
		// be a video.
		buttonsLayout.setVisibility(View.GONE);
		findViewById(R.id.videoSurfaceContainer).setVisibility(View.GONE);

		backButton=(ImageView)rootView.findViewById(R.id.ivBack);
		catalogueLayout=(LinearLayout)rootView.findViewById(R.id.llCatalogue);
		distanceText=(TextView)rootView.findViewById(R.id.tvFullAdDistance);
		TextView viewCharge=(TextView)rootView.findViewById(R.id.tvTNC);
		downloadLayout=(LinearLayout)rootView.findViewById(R.id.llDownLoad);
		addressLayout=(LinearLayout)rootView.findViewById(R.id.llAddAndLocation);
		downloadText=(TextView)rootView.findViewById(R.id.tvDownloadText);

		float viewChargeWidth=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		presenter = new ApiRequests(this, this);

		// Marks the start of viewing for the record written in onDestroy.
		startDate = DateUtils.getNow();
		// Any exception in the parsing below is caught at the end. The later steps, the network
		// check and the click listener wiring, still run.
		try
		{
			if (getIntent().hasExtra("Preference"))
				preference=getIntent().getExtras().getString("Preference");
			if(getIntent().hasExtra("from"))
			{
				fromSource=getIntent().getExtras().getInt("from");
				setFragmentState(fromSource);

			}
			if(preference.equalsIgnoreCase("4"))
				saveLayout.setVisibility(View.GONE);
			else
				saveLayout.setVisibility(View.VISIBLE);
			if(getIntent().hasExtra("Activity"))
			{
				bookText.setText("Appointment");
			}
			if (getIntent().hasExtra("object"))
			{
				// The ad is expected as a serializable or parcelable extra under "object". A null
				// result skips all ad-specific rendering.
				shoppingAd = (Ad2) getIntent().getExtras().get("object");
				if(shoppingAd!=null)
				{
					// The refresh task starts before the views are filled and runs in parallel
					// with the rest of this method.
					new Thread(new ShoppingRefreshTask(this)).start();

					// A download ad the user has not yet installed shows only the download block.
					// If the package is already on the device, the label changes and
					// ShoppingBrowseRunnable is started. A download ad that is already installed
					// just shows "App Installed".
					if(shoppingAd.isDownload==1&&shoppingAd.isUserDownloaded!=1)
					{
						validityLayout.setVisibility(View.GONE);
						catalogueLayout.setVisibility(View.GONE);
						addressLayout.setVisibility(View.GONE);
						downloadLayout.setVisibility(View.VISIBLE);
						if (isAppInstalled(shoppingAd.downloadPackage)) {
							downloadText.setText("App Installed");
							new Thread(new ShoppingBrowseRunnable(this)).start();
						} else downloadText.setText("Download Now");
					}
					else if(shoppingAd.isDownload==1)
					{
						validityLayout.setVisibility(View.GONE);
						catalogueLayout.setVisibility(View.GONE);
						addressLayout.setVisibility(View.GONE);
						downloadLayout.setVisibility(View.VISIBLE);
						downloadText.setText("App Installed");
					}

					ImageLoader.load(shopImage, shoppingAd.imgUrl, R.mipmap.pre_loading_banner, 86400000L);
					ImageLoader.load(smallIcon, shoppingAd.storeImgUrl, R.mipmap.pre_loading_banner, 86400000L);

					titleText.setText(shoppingAd.title);
					descriptionText.setText(shoppingAd.adText);

					// validFrom and validTo must be non-null. Only the text before the first space
					// is formatted, so "A B" uses "A".
					if (!shoppingAd.validFrom.equalsIgnoreCase("") && !shoppingAd.validTo.equalsIgnoreCase("") )
					{
						Spanned strDate = Html.fromHtml("<b>" + formatDateDmy(shoppingAd.validFrom.split(" ")[0])+ "</b> till <b>"+formatDateDmy(shoppingAd.validTo.split(" ")[0])+"</b>");
						validityText.setText(strDate);
					}
					else validityLayout.setVisibility(View.GONE);
					// An empty address leaves the layout's default text in place.
					if(!shoppingAd.address.equalsIgnoreCase(""))
						addressText.setText(shoppingAd.address);
					
					// A value that is not numeric makes parseDouble throw NumberFormatException.
					// The outer catch then skips all rendering after this point.
					if(!shoppingAd.lat.equalsIgnoreCase(""))
					latitude = Double.parseDouble(shoppingAd.lat);
					if(!shoppingAd.lng.equalsIgnoreCase(""))
					longitude = Double.parseDouble(shoppingAd.lng);

					// The first store, when present, overrides the ad-level address and
					// coordinates and decides whether the shop button is shown.
					if(shoppingAd.stores!=null && shoppingAd.stores.size()>0)
					{
						addressText.setText(shoppingAd.stores.get(0).address);

						latitude = Double.parseDouble(shoppingAd.stores.get(0).lat);
						longitude = Double.parseDouble(shoppingAd.stores.get(0).lng);

						if (shoppingAd.stores.get(0).isShop==0)
						{
							shopLayout.setVisibility(View.GONE);
						}
						else shopLayout.setVisibility(View.VISIBLE);

						ApiHelper geoUtils=ApiHelper.getInstance();
						// Straight-line distance from the tracker's current location to the
						// store's coordinates.
						float distance =geoUtils. distanceMeters(locationHelper3.getCurrentLocation().latitude,locationHelper3.getCurrentLocation().longitude,latitude,longitude);
						// At 1000 m or more the distance is shown in whole kilometres, truncated,
						// so 2500 m gives "2 kms". Below that, 350.7 becomes "350.7" through
						// String.valueOf, which contains a dot, so the integer cast shows "350
						// mts".
						if(distance >=1000)
						{
							distanceText.setText("Find em\n" + (int) (distance / 1000)+" kms");
						}
						else
						{
							String distanceMeters=String.valueOf(distance);
							if(!distanceMeters.contains("."))
							distanceText.setText("Find em\n" + distanceMeters +" mts");
							else
								distanceText.setText("Find em\n" + (int)distance +" mts");
						}
					}

					// The catalogue button starts hidden. A URL containing "pdf" anywhere shows it
					// as a catalogue. Any other non-empty URL is treated as a video: the banner is
					// hidden, the controls are shown and the stream is set up.
					catalogueLayout.setVisibility(View.GONE);
					if(shoppingAd.catalogUrl!=null&&!shoppingAd.catalogUrl.equalsIgnoreCase(""))
					{
						catalogueAdLayout.setVisibility(View.VISIBLE);
						if(shoppingAd.catalogUrl.contains("pdf"))
						{
							catalogueText.setText("Catalogue");
							catalogueIcon.setImageResource(R.mipmap.cat_icon);
							catalogueLayout.setVisibility(View.VISIBLE);
						}
						else
						{
							catalogueLayout.setVisibility(View.GONE);
							catalogueText.setText("Video");
							catalogueIcon.setImageResource(R.mipmap.video_icon);
							shopImage.setVisibility(View.GONE);
							introVideoView.setVisibility(View.GONE);
							buttonsLayout.setVisibility(View.VISIBLE);

							findViewById(R.id.videoSurfaceContainer).setVisibility(View.VISIBLE);
							initVideo(shoppingAd.catalogUrl);
						}

					}

					if(shoppingAd.tnc!=null&&!shoppingAd.tnc.equalsIgnoreCase(""))
					{
						tncLayout.setVisibility(View.VISIBLE);
						// Only the first paragraph tag is centred. The terms are then wrapped in a
						// page that loads the Gotham font from the app's assets and sets a grey
						// background.
						shoppingAd.tnc=shoppingAd.tnc.replaceFirst("<p>","<p align=\"center\">");
                        String tncHtml="<html><head><style>@font-face {font-family: 'Gotham';src: url('file:///android_asset/Gotham-Light.otf');}body {font-family: 'Gotham';font-size: 10pt;background-color:#EBEBEB}</style></head><body style=\"font-family: Gotham\">"+shoppingAd.tnc+"</body></html>";
                        tncWebView.loadDataWithBaseURL("http://nada", tncHtml,
		                   "text/html", "utf-8", "");
					}
					else tncLayout.setVisibility(View.GONE);
					
					// When the server has not flagged the ad as liked, a copy found among the
					// locally saved ads counts as a like. The shown count goes up by one, so "12"
					// becomes "13 Likes" and an empty value becomes "1", and the heart is filled.
					if(shoppingAd.isLiked!=1)
					{
						AdStorage adStorageHelper = new AdStorage();
						ArrayList<Ad2> storedAdList = adStorageHelper.getSavedAds();
						if (storedAdList != null && storedAdList.size() > 0)
						{
							likeCount=0;
							for (int index = 0; index < storedAdList.size(); index++)
							{
								if (storedAdList.get(index).adId.equalsIgnoreCase(shoppingAd.adId))
								{
									likeCount++;
									break;
								}
							}
							if(likeCount>0)
							{
								if(!shoppingAd.likes.equalsIgnoreCase(""))
									shoppingAd.likes=""+(Integer.parseInt(shoppingAd.likes)+1);
								else shoppingAd.likes="1";
								savedIcon.setImageResource(R.mipmap.ic_heart_hover);
							}
						}
						likesText.setText(shoppingAd.likes+" Likes");
						// An ad id listed in AppGlobals.itemNames shows the earned-whams icon.
						for(int index=0;index<AppGlobals.itemNames.size();index++)
						{
							if(AppGlobals.itemNames.get(index).equalsIgnoreCase(shoppingAd.adId))
							{
								whamsIcon.setVisibility(View.VISIBLE);
								break;
							}
						}
					}
					else
					{
						// An ad already flagged liked shows the server's count unchanged and the
						// filled heart, with no scan of saved ads.
						likeCount++;
						savedIcon.setImageResource(R.mipmap.ic_heart_hover);
						likesText.setText(shoppingAd.likes+" Likes");
					}
				}
			}
			else if(getIntent().hasExtra("MallObject"))
			{
				// Mall path. The views are filled straight from the MallAd, with no empty checks.
				mallObject = (MallAd) getIntent().getExtras().get("MallObject");

				ImageLoader.load(shopImage, mallObject.imageUrl, R.mipmap.pre_loading_banner, 86400000L);
				ImageLoader.load(smallIcon, mallObject.smallIconUrl, R.mipmap.pre_loading_banner, 86400000L);
				titleText.setText(mallObject.title);
				Spanned strDate = Html.fromHtml("<b>" + formatDateDmy(mallObject.startDate.split(" ")[0])+ "</b> till <b>"+formatDateDmy(mallObject.endDate.split(" ")[0])+"</b>");
				validityText.setText(strDate);
				descriptionText.setText(mallObject.description);
				addressText.setText(mallObject.address);

				// As above, coordinates that are not numeric throw and end the parsing at this
				// point.
				latitude = Double.parseDouble(mallObject.latitudeText);
				longitude = Double.parseDouble(mallObject.longitudeText);

				// A matching Ad2 is built so that later code reading shoppingAd, such as onDestroy
				// and onResultEvent, has an ad id and details. Concatenating with "" turns a null
				// source field into the text "null".
				shoppingAd=new Ad2();
				shoppingAd.adId = ""+mallObject.id;
				shoppingAd.title = ""+mallObject.title;
				shoppingAd.adText = ""+mallObject.description;
				shoppingAd.imgUrl = ""+mallObject.imageUrl;
				shoppingAd.storeImgUrl = ""+mallObject.smallIconUrl;
				shoppingAd.validFrom = ""+mallObject.startDate;
				shoppingAd.validTo = ""+mallObject.endDate;
				shoppingAd.tnc = ""+mallObject.tncHtml;
				shoppingAd.catalogUrl = ""+mallObject.catalogueUrl;
				shoppingAd.extra = ""+mallObject.extra;

				Store siteLocation=new Store();
				siteLocation.id= mallObject.storeId;
				siteLocation.contactInfo=""+ mallObject.contactInfo;
				siteLocation.address=""+mallObject.address;
				siteLocation.latitude=""+mallObject.latitudeText;
				siteLocation.longitude=""+mallObject.longitudeText;
				siteLocation.status=""+mallObject.status;

				shoppingAd.stores.add(siteLocation);
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		// The ad-limit reply arrives in onResultEvent under WS_USERS_AD_LIMIT. Without a
		// connection an error is shown and no request is made.
		if(NetworkUtils.isNetworkAvailable(this))
		{
			presenter.getUserAdLimit(BaseActivity.preferenceUtils.getString(PrefStore.userId, ""));
			// This isSeen check runs only when NetworkUtils.isNetworkAvailable(this) is true.
			if (shoppingAd!=null&&shoppingAd.isSeen == 1)
				whamsIcon.setVisibility(View.VISIBLE);
		}
		else showInternetError();

		// A tag of true means the video is not full screen. Each toggle calls setFullScreen with
		// the current tag and then flips it, so true enters full screen and leaves false, and
		// false returns to normal and leaves true.
		fullScreenButton.setTag(true);
		fullScreenButton.setOnClickListener(new ToggleClickListener(this));

		muteButton.setTag(true);
		muteButton.setOnClickListener(new MuteToggleClickListener(this));

		// Each listener receives the activity and reads whatever state it needs from it.
		directionLayout.setOnClickListener(new DirectionsClickListener2(this));
		shareLayout.setOnClickListener(new ShoppingShareClickListener(this));
		saveLayout.setOnClickListener(new ShoppingLikeClickListener(this));
		shopLayout.setOnClickListener(new ShoppingSiteClickListener(this));
		catalogueLayout.setOnClickListener(new ShoppingMediaOpenListener(this));
		downloadLayout.setOnClickListener(new OpenUrlClickListener(this));
		backButton.setOnClickListener(new ShoppingViewCloseListener(this));
	}


	@Override
	public void onResultEvent(final RequestHolder resultHolder)
	{
		// Only two request types are handled here; any other response is ignored.
		switch (resultHolder.request)
		{
			case WS_UPD_USR_DWID:
				if (!resultHolder.flagged)
				{
					// The payload is a number in text form, the reward for installing the app.
					// "25" shows a popup reading "You have got 25 whams". "0" shows nothing, and
					// text that cannot be parsed is dropped.
					final String resultValue = (String) resultHolder.payload;
					try
					{
						int reward = Integer.parseInt(resultValue);
						if (reward != 0)
							showWhamsPopup("0", "" + reward, 10, shoppingAd.adId, "Nice Work !!!", "You have got " + reward + " whams for installing the app");
					} catch (Exception e)
					{
						// an unreadable reward value is ignored
					}
				}
				break;

			case WS_USERS_AD_LIMIT:
				if (!resultHolder.flagged)
				{
					// Any exception in this check, such as one from a missing ad, is caught and
					// dropped, so nothing is posted.
					final Size size = (Size) resultHolder.payload;
					try
					{
						// Posts only while the shown count is below the limit and the ad has not
						// already earned whams. With seen 3 and dayLimit 5 it posts; with 5 and 5 it
						// only logs.
						if (size != null && size.seen < size.dayLimit && shoppingAd.isSeen == 0 && !AppGlobals.itemNames.contains(shoppingAd.adId))
							new Thread(new ShoppingDataPoster(this, size)).start();
						else
							Logger.error("Response ", shoppingAd.adId + " Ad Seen Already");
					} catch (Exception e)
					{
					}
				}
				break;
		}
	}
	/**
	 * The VideoController can always pause and seek. Buffer progress is reported as 0.
	 */
	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	/**
	 * The playback callbacks assume mediaPlayer exists. It is created in initVideo and set to null
	 * in onBackPressed and onDestroy.
	 */
	@Override
	public int getCurrentPosition() {
		return mediaPlayer.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		return mediaPlayer.getDuration();
	}

	@Override
	public void toggleFullScreen() {
		// Uses the same tag protocol as the full-screen button: enter or leave according to the
		// current tag, then invert it.
		setFullScreen((Boolean) fullScreenButton.getTag());
		fullScreenButton.setTag(!(Boolean) fullScreenButton.getTag());
	}

	/**
	 * Presence is tested by asking for the package's info. A NameNotFoundException means the
	 * package is not installed.
	 */
	public final boolean isAppInstalled(String packagename)
	{
		PackageManager pm = getPackageManager();
		try
		{
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	@Override
	public boolean isPlaying()
	{
		return mediaPlayer.isPlaying();
	}
	@Override
	public boolean isFullScreen()
	{

		return false;
	}


	/**
	 * Sets up playback but does not prepare it. Preparation waits for surfaceCreated, because the
	 * player needs a display surface first. If setDataSource throws, the error is logged and the
	 * remaining listener setup in the try block is skipped.
	 */
	public final void initVideo(String videoPath)
	{
		PowerManager powerManager= (PowerManager)getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running while the screen may turn off. It is held
		// until onBackPressed or onDestroy releases it.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");
		wakeLock.acquire();

		videoSurface =(SurfaceView) findViewById(R.id.videoSurface);
		findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		// Touching the video surface goes to ShoppingViewClickListener.
		videoSurface.setOnClickListener(new ShoppingViewClickListener(this));
		surfaceHolder = videoSurface.getHolder();
		surfaceHolder.addCallback(this);

		mediaPlayer= new MediaPlayer();
		videoController = new VideoController(this);

		try
		{
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(ShoppingViewActivity.this, Uri.parse(videoPath));
			mediaPlayer.setOnPreparedListener(ShoppingViewActivity.this);
			mediaPlayer.setOnCompletionListener(this);
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Request code 45 resumes the intro video at the returned position, but only when that
	 * position is greater than 0. Every result, whatever its code, is then forwarded to the
	 * Facebook callback manager so that share-dialog results reach adListener.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);
		if(requestCode==45)
		{
			int currentTime = 0;
			if (resultData.hasExtra("currenttime"))
			{
				currentTime = resultData.getExtras().getInt("currenttime", 0);
				if (currentTime > 0)
				{
					if (null != introVideoView)
					{
						introVideoView.start();
						introVideoView.seekTo(currentTime);
						progressBar.setVisibility(View.VISIBLE);
					}
				}
			}
			introVideoView.setEnabled(true);
			introVideoView.setClickable(true);

		}
		((CallbackManagerImpl) resultHandler).onActivityResult(requestCode, resultCode, resultData);
	}

	@Override
	public void onBackPressed()
	{
		// Back first leaves full screen, if active, and stays on this screen. Otherwise a
		// signed-in user, meaning one with a non-empty userId, releases the player and returns
		// either to the home screen, when launched from a notification, or to the previous screen.
		// A user who is not signed in is sent to the login screen.
		if(countDownTimer!=null)
		{
			countDownTimer.cancel();
			Logger.error("Timer", " is cancelled");
		}
		if(!(Boolean) fullScreenButton.getTag())
		{
			setFullScreen((Boolean) fullScreenButton.getTag());
			fullScreenButton.setTag(!(Boolean) fullScreenButton.getTag());
		}
		else
		{
			if(!BaseActivity.preferenceUtils.getString(PrefStore.userId,"").equalsIgnoreCase(""))
			{
				if(mediaPlayer!=null)
				{
					if (isPlaying())
						mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer=null;
				}
				if(getIntent().hasExtra("Notification"))
				{
					startActivity(new Intent(this, SandyHomeScreen.class));
					finish();
				}
				else super.onBackPressed();
			}
			else
			{
				Intent intent=new Intent(this,LoginOtpActivity.class);
				finish();
				startActivity(intent);
			}
		}

	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// When a video finishes while full screen, which the tag shows as false, the screen
		// returns to normal with the same toggle steps as the button.
		if(!(Boolean) fullScreenButton.getTag())
		{
			setFullScreen((Boolean) fullScreenButton.getTag());
			fullScreenButton.setTag(!(Boolean) fullScreenButton.getTag());
		}
	}

	@Override
	public  void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		int orientation=newConfig.orientation;
	}

	@Override
	public void onPause()
	{
		// The position is saved only while the player is actually playing, so a paused video keeps
		// its earlier playbackPosition. The container is hidden until onResume shows it again.
		if(introVideoView!=null)
			introVideoView.pause();
		if(countDownTimer!=null)
		{
			countDownTimer.cancel();
			Logger.error("Timer", " is cancelled");
		}
		if(mediaPlayer!=null&&isPlaying())
		{
			// Saved before stop, because a stopped player must be prepared again before it can
			// report a position.
			playbackPosition=mediaPlayer.getCurrentPosition();
			mediaPlayer.stop();
		}
		findViewById(R.id.videoSurfaceContainer).setVisibility(View.GONE);
		super.onPause();
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		// Runs after prepareAsync completes. The spinner is hidden, the controller is attached to
		// the container, and playback resumes from playbackPosition.
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		videoController.setMediaPlayer(this);
		videoController.setAnchorView((RelativeLayout) findViewById(R.id.videoSurfaceContainer));
		mediaPlayer.seekTo(playbackPosition);
		mediaPlayer.start();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The key matches the "pos" extra that initViews reads.
		outState.putInt("pos",playbackPosition);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// videoSurface is only set in initVideo, so the container comes back only for ads that
		// have a video.
		if(videoSurface!=null)
			findViewById(R.id.videoSurfaceContainer).setVisibility(View.VISIBLE);
		// Rechecks installation when the user returns, for example from an app store. A newly
		// installed package starts ShoppingViewRunnable. The else branch sets the label even when
		// the download layout is hidden.
		if(shoppingAd!=null&&shoppingAd.isDownload==1&&shoppingAd.isUserDownloaded!=1)
		{
			if (!isAppInstalled(shoppingAd.downloadPackage)) downloadText.setText("Download Now");
			else
			{
				new Thread(new ShoppingViewRunnable(this)).start();
				downloadText.setText("App installed");
			}
		}
		else downloadText.setText("App installed");
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Each start replaces the tracker with a fresh one, stopping the old one's GPS first.
		if(locationHelper3!=null)
			locationHelper3.stopUsingGPS();
		locationHelper3=new LocationTracker(this);
		locationHelper3.start();
	}

	@Override
	public void onStop()
	{
		super.onStop();

		// Stops only a player that is playing. The instance itself is kept until onBackPressed or
		// onDestroy.
		if(mediaPlayer!=null&&isPlaying())
			mediaPlayer.stop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent keyCode)
	{
		// the controller only exists once a video has been set up
		if (videoController != null)
			videoController.show();
		return false;
	}

	@Override
	public void pause()
	{
		// These controller callbacks act on mediaPlayer directly and assume initVideo has created
		// it.
		mediaPlayer.pause();
	}

	@Override
	public void seekTo(int i)
	{
		mediaPlayer.seekTo(i);
	}

	@Override
	public void start()
	{
		// When the video is already playing, this seeks to the current position instead of calling
		// start again.
		if (isPlaying())
		{
			mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
		} else mediaPlayer.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		// The display is attached before preparing, so frames render onto this surface when
		// onPrepared starts playback.
		mediaPlayer.setDisplay(surfaceHolder);
		try
		{
			mediaPlayer.prepareAsync();
		}
		catch (IllegalStateException e)
		{
			// A paused, playing or completed player is stopped first. One still preparing is left
			// to onPrepared.
			try
			{
				mediaPlayer.stop();
				mediaPlayer.prepareAsync();
			}
			catch (IllegalStateException ignored)
			{
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		// Playback stops when the surface goes away; surfaceCreated prepares the player again when
		// the surface returns.
		if(mediaPlayer!=null&&isPlaying())
			mediaPlayer.stop();
	}
}
