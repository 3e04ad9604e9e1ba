/*
 * Lets the user photograph a bill and post it, together with the brand and vendor of the Ad2
 * passed in the "object" extra, as a multipart request. initViews builds the screen. On API 23 and
 * up it first asks for the camera permission and shows the sample dialog once that is granted; on
 * older versions it shows the dialog at once. A capture writes to a FileProvider file whose
 * absolute path is kept in capturePath, and onActivityResult turns that file into a rotated
 * preview. The upload button needs a non-empty capturePath and a network connection before it
 * starts BillUploadStarter on a new thread. UploadTask reads capturePath and selectedBill to build
 * the request and shows the outcome from the server's ResultType prefix.
 */
package com.obdarix.sandy.samples;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.api.ResponseListener;
import app.image.ImageLoader;
import app.upload.FileUtils;
import app.upload.ProgressTracker;
import app.listeners.BaseActivity;
import app.listeners.BillUploadStarter;
import app.listeners.EnamorBillDismissListener;
import app.listeners.EnamorDialogDismissListener;
import app.listeners.FinishOnDismissListener;
import app.listeners.OpenBrandSelectionListener;
import app.listeners.UploadBillCloseListener;
import app.listeners.UploadBillSubmitListener;
import app.listeners.UploadProgressListener;
import app.listing.BrandSpinnerAdapter;
import app.model.BrandItem;
import app.model.Ad2;
import app.notify.PopupDialog;
import app.util.Logger;
import app.api.ApiEndpoint;
import app.api.ApiUrls;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Lint's inflate-with-null-parent warning is suppressed because every inflate call here passes
 * null as the root.
 */
@SuppressLint("InflateParams")
public class EnamorUploadBillActivity extends BaseActivity implements OnClickListener, ResponseListener {
	/**
	 * The brand popup opens only when this list holds at least one item, and a tapped row's
	 * position indexes straight into it.
	 */
	public ArrayList<BrandItem> brands = new ArrayList<>();
	public RelativeLayout backLayout;
	public LinearLayout contentView;
	public PopupWindow brandPopup;
	public TextView brandNameText;
	public ImageView cameraImage, brandArrow;
	public LinearLayout brandNameLayout;
	public Button uploadButton;
	public PrefStore loader;
	public Ad2 selectedBill;
	/**
	 * Set equal to capturePath when a camera result arrives, then used as the file to decode for
	 * the preview.
	 */
	public String imagePath = "";
	/**
	 * An empty string means no image has been taken; the upload button checks for exactly that.
	 * The path is set when the camera is launched, before the photo file has any content.
	 */
	public String capturePath = "";
	public PopupDialog infoDialog2;
	public Dialog dialog;
	public LayoutInflater inflater = null;
	/**
	 * Used only for the permission request; the camera activity result also uses 101, but that
	 * arrives through a separate callback.
	 */
	private static final int REQUEST_CODE_PERMISSION_CAMERA = 101;
	public static String[] CAMERA_PERMISSIONS = { Manifest.permission.CAMERA };
	/**
	 * Set to the multipart entity's total size after both parts are added and before the request
	 * runs.
	 */
	public long contentLength = 0;

	/** Creating UI views */
	@Override
	public void initViews() {
		// The header and footer belong to the base screen; hiding them leaves only the content
		// placed in middleLayout.
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		/** Content View */
		contentView = (LinearLayout) layoutInflater.inflate(R.layout.activity_enamor_uploadbill, null);
		/** Initialization of object */
		loader = new PrefStore(EnamorUploadBillActivity.this);
		/** Initialization of varriable */
		cameraImage = (ImageView) contentView.findViewById(R.id.iv_Camera);
		brandNameLayout = (LinearLayout) contentView.findViewById(R.id.ll_brandname);
		brandArrow = (ImageView) contentView.findViewById(R.id.iv_BrandArrow);
		brandNameText = (TextView) contentView.findViewById(R.id.tv_BrandName);
		EditText amountText = (EditText) contentView.findViewById(R.id.et_amount);
		backLayout = (RelativeLayout) contentView.findViewById(R.id.rlBack);
		uploadButton = (Button) contentView.findViewById(R.id.btn_transaction_uoload);
		TextView transactionText = (TextView) contentView.findViewById(R.id.tvUploadTransaction);
		/** OnClick Listeners for various elements */
		cameraImage.setOnClickListener(this);
		/** OnClick Listeners for various elements */
		brandNameLayout.setOnClickListener(this);
		// If reading or casting the extra throws, the exception is printed and selectedBill stays
		// null, so the brand row keeps its layout defaults.
		try {
			if (getIntent().hasExtra("object")) {
				selectedBill = (Ad2) getIntent().getExtras().get("object");
				if (selectedBill != null) {
					brandArrow.setVisibility(View.INVISIBLE);
					brandNameText.setText(selectedBill.brandName);
					brandNameText.setTextColor(getResources().getColor(R.color.black));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// SDK 23 and up grant dangerous permissions at runtime. Below that the camera permission
		// is granted at install, so the sample dialog can open straight away.
		if (Build.VERSION.SDK_INT > 22) {
			requestCameraPermission(EnamorUploadBillActivity.this);
		} else {
			showSampleDialog();
		}
		uploadButton.setOnClickListener(this);
		backLayout.setOnClickListener(new UploadBillCloseListener(this));
		// Places the inflated content into the base screen's middle area at full width and height.
		UiHelper.addViewWithSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, middleLayout,
				contentView);
	}

	/**
	 * Builds a new popup on each call and replaces infoDialog2. The underlined text and the hide
	 * text get their own click listeners.
	 */
	public void showSampleDialog() {
		/** Get a layout inflater */
		inflater = LayoutInflater.from(getBaseContext());
		/** Inflate the content view into the frame */
		FrameLayout infoFrame2 = (FrameLayout) inflater.inflate(R.layout.camer_demo1, null);
		/** Initialize the text view from layout */
		TextView hideLayout = (TextView) infoFrame2.findViewById(R.id.tvHide);
		TextView sampleText = (TextView) infoFrame2.findViewById(R.id.tvClickSampleImg);
		// OR-ing keeps the view's existing paint flags and adds only underlining.
		sampleText.setPaintFlags(sampleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		infoDialog2 = new PopupDialog(this, infoFrame2, 1.0);
		sampleText.setOnClickListener(new UploadBillSubmitListener(EnamorUploadBillActivity.this));
		hideLayout.setOnClickListener(new EnamorBillDismissListener(EnamorUploadBillActivity.this));
		/** Show the popUpDialog */
		infoDialog2.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** For Camera Button */
		case R.id.iv_Camera:
			// Runs the same steps as openCamera.
			try {
				if (hasCamera()) {
					Intent picIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					if (picIntent.resolveActivity(getPackageManager()) != null) {
						File photoFile = FileUtils.createImageFile("SamplePictures");
						Uri photoURI = null;
						try {
							// capturePath is recorded before the URI is built. If getUriForFile
							// throws, the error is logged, photoURI stays null, and the intent is
							// still sent with that null output.
							capturePath = photoFile.getAbsolutePath();
							photoURI = FileProvider.getUriForFile(EnamorUploadBillActivity.this, getString(R.string.file_provider_authority), photoFile);

						} catch (Exception e) {
							Log.e("TakePicture", e.getMessage());
						}
						picIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
						picIntent.putExtra("fileName", photoFile.getName());
						picIntent.putExtra("filePath", photoFile.getAbsolutePath());
						// Request code 101 selects the camera branch in onActivityResult.
						startActivityForResult(picIntent, 101);
					}
				} else {
					showAlertDialog(this, "Alert !", "Device not supported to camera.", "OK", "", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		/** For Brand Name Layout */
		case R.id.ll_brandname:
			// A fresh popup is built on each tap and anchored under the tapped row with no offset.
			if (brands != null && brands.size() > 0) {
				brandPopup = createBrandPopup();
				brandPopup.showAsDropDown(v, 0, 0);
			}
			break;
		/** For Upload Button */
		case R.id.btn_transaction_uoload:
			boolean fieldVerified = true;
			// The captured image path is the only field checked before uploading.
			if (capturePath.equalsIgnoreCase("")) {
				fieldVerified = false;
				showAlertDialog(this, "Alert !", "Please Capture Bill Image.", "OK", "", "");
			}
			if (fieldVerified) {
				/** Checking internet connection */
				if (NetworkUtils.isNetworkAvailable(this)) {
					// The upload work starts on a separate thread so it does not block the UI
					// thread.
					new Thread(new BillUploadStarter(EnamorUploadBillActivity.this)).start();
				} else {
					showInternetError();
				}
			}
			break;
		default:
			break;
		}
	}

	// Camera
	public boolean hasCamera() {
		// FEATURE_CAMERA reports a back-facing camera. Without one the user gets an alert and no
		// intent is sent.
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same capture flow as the camera tap in onClick, exposed so that startCamera and
	 * onActivityResult can launch the camera again.
	 */
	public final void openCamera() {
		try {
			if (hasCamera()) {
				Intent picIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (picIntent.resolveActivity(getPackageManager()) != null) {
					File photoFile = FileUtils.createImageFile("SamplePictures");
					Uri photoURI = null;
					try {
						capturePath = photoFile.getAbsolutePath();
						photoURI = FileProvider.getUriForFile(EnamorUploadBillActivity.this, getString(R.string.file_provider_authority), photoFile);
					} catch (Exception e) {
						Log.e("TakePicture", e.getMessage());
					}
					picIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
					picIntent.putExtra("fileName", photoFile.getName());
					picIntent.putExtra("filePath", photoFile.getAbsolutePath());
					startActivityForResult(picIntent, 101);
				}
			} else {
				showAlertDialog(this, "Alert !", "Device not supported to camera.", "OK", "", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fades the tapped row in over 10 ms, dismisses brandPopup, and shows the chosen brand's name
	 * in black in brandNameText.
	 */
	public class BrandItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			EnamorUploadBillActivity upAct = (EnamorUploadBillActivity) view.getContext();
			Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
			hyperspaceJumpAnimation.setDuration(10);
			view.startAnimation(hyperspaceJumpAnimation);
			/** Dismiss Brand Popup */
			brandPopup.dismiss();
			/** Show the name of the brand at the clicked position */
			brandNameText.setText(brands.get(position).name);
			TextView selectedBrand = brandNameText;
			UiHelper.setTextColorForContext(EnamorUploadBillActivity.this, R.color.black, selectedBrand);
		}
	}

	/**
	 * The popup takes brandNameLayout's current width, so it matches the row it drops under. Being
	 * focusable lets it take touches and the back key.
	 */
	public PopupWindow createBrandPopup() {
		PopupWindow popup = new PopupWindow(EnamorUploadBillActivity.this);
		ListView listView = new ListView(this);
		listView.setDividerHeight(0);
		BrandSpinnerAdapter spinnerAdapter = new BrandSpinnerAdapter(this, brands, "loya");
		listView.setAdapter(spinnerAdapter);
		listView.setOnItemClickListener(new BrandItemClickListener());
		// some other visual settings
		popup.setFocusable(true);
		popup.setWidth(brandNameLayout.getWidth());
		popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// set the list view as pop up content
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setContentView(listView);
		return popup;
	}

	/**
	 * Returns the raw server body, or "" when anything fails before a body is read.
	 */
	public class UploadTask extends AsyncTask<Void, Integer, String> {
		public final EnamorUploadBillActivity activity = EnamorUploadBillActivity.this;

		/**
		 * Static helper that lets outside code, such as the progress listener built below, call
		 * the protected publishProgress. onProgressUpdate is empty, so published values change
		 * nothing on this screen.
		 */
		public static void publish(UploadTask task, Integer[] values) {
			task.publishProgress(values);
		}

		@Override
		public void onPreExecute() {
			showLoading("   ");
			super.onPreExecute();
		}

		@Override
		public String doInBackground(Void... params) {
			String serverResponse = "";
			try {
				/** Generating request parameters */
				JSONObject jsonObject = new JSONObject();
				// The user id defaults to "" when unset. The amount, mobile number, CN and SId are
				// sent as fixed 0 or "". A null selectedBill throws here, the outer catch prints
				// it, and the task returns "".
				jsonObject.put("UId", loader.getString(PrefStore.userId, ""));

				jsonObject.put("BId", selectedBill.brandId);

				jsonObject.put("VId", selectedBill.vendorId);
				jsonObject.put("Amt", 0);
				jsonObject.put("MobNo", "");
				jsonObject.put("CN", "");
				jsonObject.put("SId", 0);
				/** Saving request JSON in log */
				Logger.error("Transaction Req", jsonObject.toString());
				/** Converting it into multi-part form */
				try {
					DefaultHttpClient httpClient = new DefaultHttpClient();
					/** For multi-part content setting on header */
					HttpPost httpPost = new HttpPost(ApiUrls.getUrl(EnamorUploadBillActivity.this, ApiEndpoint.WS_UPD_BILL));
					// The multipart entity is built through ProgressTracker, with an
					// UploadProgressListener that receives this task.
					MultipartEntity multiPartEntity = new ProgressTracker(HttpMultipartMode.BROWSER_COMPATIBLE, new UploadProgressListener(this));
					Logger.info("selectedImagePath", "" + capturePath);
					if (new File(capturePath).exists()) {
						// The full-resolution file is decoded and re-encoded as JPEG at quality 50
						// in memory. That image goes out as the "filecontents" part under the
						// fixed name "filename", with the JSON as the "saveuserloyality" part.
						Bitmap sourceBitmap = BitmapFactory.decodeFile(capturePath);
						try {
							ByteArrayOutputStream bao = new ByteArrayOutputStream();
							sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bao);
							ByteArrayInputStream bis = new ByteArrayInputStream(bao.toByteArray());
							multiPartEntity.addPart("filecontents", new InputStreamBody(bis, "image/jpeg", "filename"));
							multiPartEntity.addPart("saveuserloyality", new StringBody(jsonObject.toString()));
							contentLength = multiPartEntity.getContentLength();
							httpPost.setEntity(multiPartEntity);
							/** Making service call to the server */
							HttpResponse httpResponse = httpClient.execute(httpPost);
							int statusCode = httpResponse.getStatusLine().getStatusCode();
							BasicResponseHandler responseHandler = new BasicResponseHandler();
							// BasicResponseHandler returns the body only for statuses below 300
							// and throws otherwise. The catch below then leaves serverResponse as
							// "".
							serverResponse = responseHandler.handleResponse(httpResponse);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// When no file exists at capturePath, no request is made and the task
						// returns "".
						showAlertDialog(EnamorUploadBillActivity.this, "Alert", "Image trying to upload is not saved properly. Please try Again!", "OK", "", "Transaction");
					}
				} catch (Exception e) {
					showAlertDialog(EnamorUploadBillActivity.this, "Alert", "Image trying upload is not saved. Please try Again!", "OK", "", "Transaction");
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return serverResponse;
		}

		@Override
		public void onProgressUpdate(Integer... values) {
		}

		@Override
		public void onPostExecute(String res) {
			Logger.error("PhotoUpload", "Response from server: " + res);
			super.onPostExecute(res);
			try {
				/** If there is no response then show the error message */
				if (res != null && !"0".equals(res)) {
					JSONObject jsonObject = new JSONObject(res);
					/** If successfully client services happened */
					if (jsonObject.getString("ResultType").startsWith("$200")) {
						hideAlert();
						// A non-zero Response opens the points dialog. A zero Response only hides
						// the loader.
						boolean isWhamsProvided = jsonObject.getInt("Response") != 0;
						if (isWhamsProvided) {
							LayoutInflater li = LayoutInflater.from(EnamorUploadBillActivity.this);
							LinearLayout whamsView = (LinearLayout) li.inflate(R.layout.wham_points_popup, null);
							dialog = new PopupDialog(EnamorUploadBillActivity.this, whamsView, false);
							TextView titleText = (TextView) dialog.findViewById(R.id.tvAlertTitle);
							TextView msgText = (TextView) dialog.findViewById(R.id.tvAlertMsg);
							LinearLayout yesLayout = (LinearLayout) dialog.findViewById(R.id.llYesClick);
							titleText.setText("Score!");
							msgText.setText("Loyalty points and WHAMS earned. Your points shall be updated once your bill has been approved.");
							// The dialog's confirm row and its dismiss handling are both given
							// listeners that receive this task.
							yesLayout.setOnClickListener(new OpenBrandSelectionListener(this));
							dialog.setOnDismissListener(new FinishOnDismissListener(this));
							dialog.show();
						}
					}
					/** If successfully client services or mail not sent */
					else if (jsonObject.getString("ResultType").startsWith("$100")) {
						String errorVal = jsonObject.getString("ResultType");
						// Keeps the text after the first dash: "$100-Bill exists" becomes "Bill
						// exists". With no dash, indexOf gives -1, so substring(0) keeps the whole
						// string.
						String retStr = errorVal.substring(errorVal.indexOf("-") + 1);
						showAlertDialog(EnamorUploadBillActivity.this, "Alert !", retStr, "OK", "", "");
					}
					/** If ended up with exception with client services */
					else if (jsonObject.getString("ResultType").startsWith("$300")) {
						String errorVal = jsonObject.getString("ResultType");
						String retStr = errorVal.substring(errorVal.indexOf("-") + 1);
						showAlertDialog(EnamorUploadBillActivity.this, "Alert !", retStr, "OK", "", "");
					}
					// Runs after every parsed outcome, including prefixes that match none of the
					// three branches.
					hideAlert();
				} else {
					hideAlert();
					showAlertDialog(EnamorUploadBillActivity.this, "Alert !", "Not Getting Response.", "OK", "", "");
				}
			} catch (Exception e) {
				hideAlert();
				showAlertDialog(EnamorUploadBillActivity.this, "Alert !", "Something went wrong!", "OK", "", "");
			}
		}
	}

	/**
	 * Static accessors that give outside classes the selected bill, the camera launch and the
	 * points dialog.
	 */
	public static Ad2 getSelectedBill(EnamorUploadBillActivity activity) {
		return activity.selectedBill;
	}

	public static void startCamera(EnamorUploadBillActivity activity) {
		activity.openCamera();
	}

	public static Dialog getDialog(EnamorUploadBillActivity activity) {
		return activity.dialog;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return false;
	}

	/**
	 * If the permission is already granted, the sample dialog opens at once. Otherwise the answer
	 * arrives in onRequestPermissionsResult.
	 */
	public void requestCameraPermission(final Activity activity) {
		final int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
		if (result != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CODE_PERMISSION_CAMERA);
		} else {
			showSampleDialog();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CODE_PERMISSION_CAMERA:
			// The sample dialog opens only on a grant; a denial or an empty result array leaves
			// the screen without it.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showSampleDialog();
			}
			break;
		}
	}

	@Override
	public void showInfoPopup(String infoUrl) {
		/** Customized layout view for infoPopUp */
		LinearLayout infoPopUpView = (LinearLayout) layoutInflater.inflate(R.layout.infoview1, null);
		TextView dismissToast = (TextView) infoPopUpView.findViewById(R.id.btnDismiss);
		ImageView infoImage = (ImageView) infoPopUpView.findViewById(R.id.ivInfo);
		/** Initializing the dialog view */
		infoDialog = new PopupDialog(EnamorUploadBillActivity.this, infoPopUpView, 1.0);
		/** Load the info image into image view */
		ImageLoader.load(infoImage, infoUrl, 0, (long) (24 * 60 * 60 * 1000));
		dismissToast.setOnClickListener(new EnamorDialogDismissListener(this));
		/** Show the pop view with image */
		infoDialog.show();
	}
	
	/**
	 * Returns a new bitmap rotated about the origin with filtering. For 90 or 270 degrees width
	 * and height swap, so 500x375 becomes 375x500.
	 */
	public static Bitmap rotateBitmap(Bitmap source, float angle)
    {
          Matrix matrix = new Matrix();
          matrix.postRotate(angle);
          return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Any result other than OK, including a cancelled capture, closes the screen.
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == 101) {
					Uri selectedImage = Uri.parse(capturePath);
					imagePath = capturePath;
					if (selectedImage != null) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// A sample size of 8 decodes at one eighth of each side, so 4000x3000
						// becomes 500x375. This bitmap is only the preview; the upload re-reads
						// the full file from capturePath.
						options.inSampleSize = 8;
						Bitmap yourSelectedImage = BitmapFactory.decodeFile(imagePath, options);
						if (yourSelectedImage != null) {
							ByteArrayOutputStream stream = new ByteArrayOutputStream();
							yourSelectedImage.compress(Bitmap.CompressFormat.PNG, 20, stream);
							try {
								ExifInterface exif = new ExifInterface(imagePath);
						        // Only 90, 180 and 270 degree tags are corrected. Flips and the
						        // default 0 show the bitmap as decoded.
						        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
						        switch (orientation) {
						        case ExifInterface.ORIENTATION_ROTATE_90:
						        	yourSelectedImage = rotateBitmap(yourSelectedImage, 90);
						            break;
						        case ExifInterface.ORIENTATION_ROTATE_180:
						        	yourSelectedImage = rotateBitmap(yourSelectedImage, 180);
						            break;
						        case ExifInterface.ORIENTATION_ROTATE_270:
						        	yourSelectedImage = rotateBitmap(yourSelectedImage, 270);
						            break;
						        }
								// The preview is set only when reading EXIF succeeds; if
								// ExifInterface throws, the image view keeps its previous content.
								cameraImage.setImageBitmap(yourSelectedImage);
							}catch(Exception e1) {
								e1.printStackTrace();
							}
						} else {
							// A file that cannot be decoded sends the user back to the camera.
							openCamera();
						}
					}
				} else {
					// A picked image's content URI is resolved through the MediaStore DATA column
					// to a file path. That path becomes capturePath, so the upload sends this
					// file.
					if (requestCode == 102) {
						if (data != null && data.getData() != null) {
							Uri selectedImage = data.getData();
							String[] filePath = { MediaStore.Images.Media.DATA };
							CursorLoader c = new CursorLoader(this, selectedImage, filePath, null, null, null);
							Cursor cursor = c.loadInBackground();
							int columnIndex = cursor.getColumnIndexOrThrow(filePath[0]);
							cursor.moveToFirst();
							capturePath = cursor.getString(columnIndex);
							selectedImage = Uri.parse(capturePath);
							if (selectedImage != null) {
								cameraImage.setImageURI(selectedImage);
							}
						}
					}
				}
			} else {
				/** Close the activity */
				finish();
			}
		} catch (Exception e) {
		}
	}
}
