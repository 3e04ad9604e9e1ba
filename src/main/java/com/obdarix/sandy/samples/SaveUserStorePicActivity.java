/*
 * Lets the user photograph a picture for a store and upload it to a server. initViews builds the
 * screen, reads the store id from the launching intent, and either goes through the camera
 * permission check (API level above 22) or opens the camera at once. openCamera and a tap on the
 * camera image both create a picture file, record its path in selectedImagePath and start the
 * capture with request code 101. onActivityResult decodes that file at reduced size, rotates it by
 * its EXIF orientation and shows it. The upload button checks that a path exists and the network
 * is up, then starts a StorePicUploadRunnable on a new thread, while UploadPhotoTask posts the
 * image and ids as multipart data and reports the JSON reply in a dialog.
 */
package com.obdarix.sandy.samples;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.alert.PrefStore;
import app.api.ApiEndpoint;
import app.api.ApiUrls;
import app.upload.FileUtils;
import app.upload.ProgressTracker;
import app.listeners.BaseActivity;
import app.listeners.SaveStorePicCloseListener;
import app.listeners.StorePicUploadRunnable;
import app.listeners.UploadProgressListener3;
import app.util.Logger;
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

import org.json.JSONObject;
import app.util.NetworkUtils;

public class SaveUserStorePicActivity extends BaseActivity implements View.OnClickListener {

	public ImageView cameraView;
	public RelativeLayout backLayout;
	public LinearLayout contentLayout;
	public Button uploadButton;
	/**
	 * Requested with code 101, which onRequestPermissionsResult matches in order to open the
	 * camera once access is granted.
	 */
	public static String[] cameraPermissions = {Manifest.permission.CAMERA};

	/**
	 * Copy of selectedImagePath taken when the camera returns OK, used to decode the preview and
	 * read its EXIF data.
	 */
	public String savedImagePath = "";
	/**
	 * Stays 0 when the launching intent has no "storeid" extra, and is sent to the server as SId.
	 */
	public int storeId = 0;
	/**
	 * Empty until a picture file is created or a gallery pick is read; the upload button refuses
	 * to go on while it is empty, and UploadPhotoTask decodes the image from this path.
	 */
	public String selectedImagePath = "";
	public PrefStore userSession;
	/**
	 * Set to the multipart body's content length just before the request is sent.
	 */
	public long uploadLength=0;
	@SuppressLint("InflateParams")
	@Override
	public void initViews() {
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		// Inflated without a parent; it is attached to middleLayout at the end of this method with
		// -1 for both sizes.
		contentLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_save_user_storepic, null);
		userSession = new PrefStore(this);

		// initialise views
		cameraView = (ImageView) contentLayout.findViewById(R.id.iv_Camera);
		backLayout = (RelativeLayout) contentLayout.findViewById(R.id.rlBack);
		uploadButton = (Button) contentLayout.findViewById(R.id.btn_transaction_uoload);

		cameraView.setImageResource(R.mipmap.camera);
		cameraView.setOnClickListener(this);

		// A missing extra leaves storeId at 0, and any exception here is only logged.
		try {
			if (getIntent().hasExtra("storeid")) {
				storeId = getIntent().getExtras().getInt("storeid");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runtime permissions exist from API 23, so only there is camera access checked first;
		// older versions open the camera straight away.
		if (Build.VERSION.SDK_INT > 22) {
			SaveUserStorePicActivity.this.requestCameraPermission(this);
		} else {
			openCamera();
		}

		uploadButton.setOnClickListener(this);
		backLayout.setOnClickListener(new SaveStorePicCloseListener(this));
		UiHelper.addViewWithSize(-1, -1, middleLayout, contentLayout);
	}

	public final void openCamera() {
		try {
			if (isCameraAvailable()) {
				// When no file can be created the result is null and no capture is started.
				File imgFile = FileUtils.createPictureFile("ScouttPictures");
				if (imgFile != null) {
					// Recorded before launch so that onActivityResult knows which file the camera
					// wrote to.
					selectedImagePath = imgFile.getAbsolutePath();
					// The camera app is given a content URI from the FileProvider authority
					// instead of a raw file path.
					Uri photoURI = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), imgFile);
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// "output" is the value of MediaStore.EXTRA_OUTPUT, telling the camera app
					// where to write the full-size image.
					intent.putExtra("output", photoURI);
					intent.putExtra("fileName", imgFile.getName());
					intent.putExtra("filePath", imgFile.getAbsolutePath());
					startActivityForResult(intent, 101);
				}
			} else {
				showAlertDialog(this, "Alert !", "Device not supported to camera.", "OK", "", "");
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Opens the camera directly when the permission is already held; otherwise the answer arrives
	 * in onRequestPermissionsResult under code 101.
	 */
	public void requestCameraPermission(Activity activity) {
		int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, cameraPermissions, 101);
		} else {
			openCamera();
		}
	}

	public boolean isCameraAvailable() {

		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Handles the picture taken by the camera or picked from the gallery.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Any result other than OK, such as a cancelled capture, closes this activity.
			if (resultCode == RESULT_OK) {
				if (requestCode == 101) {
					BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();

					Uri imageUri = Uri.parse(selectedImagePath);
					savedImagePath = selectedImagePath;
					if (imageUri != null) {

						// Decodes at one eighth of the width and height, 1/64 of the pixels; for
						// example a 4000x3000 photo becomes 500x375.
						bitmapFactoryOptions.inSampleSize = 8;
						Bitmap bmp = BitmapFactory.decodeFile(savedImagePath, bitmapFactoryOptions);
						// Null means the file could not be decoded, for example when nothing was
						// written, and the camera is opened again.
						if (bmp != null) {
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							bmp.compress(Bitmap.CompressFormat.PNG, 20, bos);

							ExifInterface ei;
							try {
								// The EXIF tag is read from the file because BitmapFactory does
								// not apply it; a missing tag reads as ORIENTATION_UNDEFINED.
								ei = new ExifInterface(savedImagePath);

								int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
										ExifInterface.ORIENTATION_UNDEFINED);
								// Only 90, 180 and 270 degree orientations are rotated. Any other value
								// shows the bitmap as decoded.
								switch (orientation) {
								case ExifInterface.ORIENTATION_ROTATE_90:
									bmp = rotateBitmap(bmp, 90);
									break;

								case ExifInterface.ORIENTATION_ROTATE_180:
									bmp = rotateBitmap(bmp, 180);
									break;

								case ExifInterface.ORIENTATION_ROTATE_270:
									bmp = rotateBitmap(bmp, 270);
									break;
								}
								// Set only inside this try, so a failure while reading EXIF leaves
								// the preview as it was.
								cameraView.setImageBitmap(bmp);
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							openCamera();
						}
					}
				} else if (requestCode == 102) {
					// The gallery branch turns the picked content URI into a file path through the
					// MediaStore DATA column and previews that path.
					if (data != null && data.getData() != null) {

						Uri selectedImage = data.getData();
						String[] filePath = { MediaStore.Images.Media.DATA };
						// loadInBackground is called directly here, so the query runs on the
						// calling thread.
						Cursor c = new CursorLoader(SaveUserStorePicActivity.this, selectedImage, filePath, null, null, null)
								.loadInBackground();
						try {
							int columnIndex = c.getColumnIndexOrThrow(filePath[0]);
							c.moveToFirst();
							selectedImagePath = c.getString(columnIndex);
						} finally {
							if (c != null) {
								c.close();
							}
						}

						Uri imageUri = Uri.parse(selectedImagePath);
						if (imageUri != null) {
							cameraView.setImageURI(imageUri);
						}
					}

				}
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showAlertDialog(SaveUserStorePicActivity.this, "Alert !", "Something went wrong!", "OK", "", "");
		}
	}

	/**
	 * Returns a new bitmap rotated by angle degrees with filtering on; at 90 or 270 the sides
	 * swap, so 500x375 becomes 375x500.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return bitmap;
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar home button behaves like the back key.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 101: {
			// An empty result array (a cancelled request) or a denial does nothing more.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openCamera();
			}
			break;
		}
		}
	}

	@Override
	public void onClick(View v) {
		boolean isValidate = true;

		int vid = v.getId();
		// Repeats openCamera's steps inline, starting a new capture under code 101 and replacing
		// selectedImagePath.
		if (vid == R.id.iv_Camera) {
			try {
				if (isCameraAvailable()) {
					File imgFile = FileUtils.createPictureFile("ScouttPictures");
					if (imgFile != null) {
						selectedImagePath = imgFile.getAbsolutePath();
						Uri photoURI = FileProvider.getUriForFile(this,
								getString(R.string.file_provider_authority), imgFile);
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra("output", photoURI);
						intent.putExtra("fileName", imgFile.getName());
						intent.putExtra("filePath", imgFile.getAbsolutePath());
						startActivityForResult(intent, 101);
					}
				} else {
					showAlertDialog(this, "Alert !", "Device not supported to camera.", "OK", "", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (vid == R.id.btn_transaction_uoload) {

			// Only emptiness is tested here; whether a file exists at the path is not checked.
			if (selectedImagePath.equalsIgnoreCase("")) {
				isValidate = false;
				showAlertDialog(this, "Alert !", "Please Capture Bill Image.", "OK", "", "");
			}

			if (isValidate) {
				if (NetworkUtils.isNetworkAvailable(this)) {

					// The upload work is handed to StorePicUploadRunnable on a new thread, given
					// this activity.
					new Thread(new StorePicUploadRunnable(SaveUserStorePicActivity.this)).start();

				} else {
					showInternetError();
				}
			}
		}
	}
	/**
	 * onPreExecute shows a loading indicator, doInBackground posts the image and returns the raw
	 * reply body, and onPostExecute turns that body into a dialog.
	 */
	public class UploadPhotoTask extends AsyncTask<Void, Integer, String>
    {
		public SaveUserStorePicActivity activity = SaveUserStorePicActivity.this;

		@Override
		public void onPreExecute() {

			showLoading("");
			super.onPreExecute();
		}

		@Override
		public String doInBackground(Void... params) {
			// Stays empty if any step fails, since every exception below is caught and only
			// logged.
			String response = "";

			try {
				JSONObject authInfo = new JSONObject();
				// The "usp" part is this JSON: UId from the stored session, empty if absent, and
				// SId from storeId.
				authInfo.put("UId", getUserSession(SaveUserStorePicActivity.this).getString(PrefStore.userId, ""));
				authInfo.put("SId", SaveUserStorePicActivity.getStoreId(SaveUserStorePicActivity.this));
				Logger.error("Transaction Req", authInfo.toString());
				try {
					DefaultHttpClient httpTransport = new DefaultHttpClient();
					HttpPost httpRequest = new HttpPost(ApiUrls.getUrl(SaveUserStorePicActivity.this, ApiEndpoint.WS_SAVE_USER_STOREPIC));
					// ProgressTracker serves as the MultipartEntity, built with an
					// UploadProgressListener3 that is given this task.
					MultipartEntity entity = new ProgressTracker(HttpMultipartMode.BROWSER_COMPATIBLE,
                            new UploadProgressListener3(this));

					Logger.info("URL ", "" + ApiUrls.getUrl(SaveUserStorePicActivity.this, ApiEndpoint.WS_SAVE_USER_STOREPIC));
					Logger.info("selectedImagePath", "" + getSelectedImagePath(SaveUserStorePicActivity.this));
					// Decoded at full size, unlike the preview; a null bitmap makes compress
					// throw, and the response then stays empty.
					Bitmap bmp = BitmapFactory.decodeFile(getSelectedImagePath(SaveUserStorePicActivity.this));

					try {
						ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
						// Re-encoded as JPEG at quality 50 whatever format the file had.
						bmp.compress(Bitmap.CompressFormat.JPEG, 50, bytearrayoutputstream);
						ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(bytearrayoutputstream.toByteArray());

						entity.addPart("filecontents", new InputStreamBody(bytearrayinputstream, "image/jpeg", "filename"));

						entity.addPart("usp", new StringBody(authInfo.toString()));
						// Read after both parts are added, so it covers the whole body.
						uploadLength = entity.getContentLength();    
						                
						httpRequest.setEntity(entity);
						HttpResponse resp = httpTransport.execute(httpRequest);
						int responsecode = resp.getStatusLine().getStatusCode();
						 
						BasicResponseHandler parser = new BasicResponseHandler();
						// handleResponse returns the body for status codes below 300 and throws
						// for 300 and above, which leaves response empty.
						response = parser.handleResponse(resp);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		public void onProgressUpdate(Integer... progress)
		{
		}

		@Override
		public void onPostExecute(String response) {
			Logger.error("PhotoUpload", "Response from server: " + response);
			super.onPostExecute(response);
			try {

				// Null or "0" gives the no-response alert; an empty string fails JSON parsing
				// instead and ends in the catch with the generic alert.
				if (response == null || "0".equals(response)) {
					hideAlert();
					showAlertDialog(SaveUserStorePicActivity.this, "Alert !", "Not Getting Response.", "OK", "", "");
				} else {
					JSONObject result = new JSONObject(response);
					// ResultType is matched by prefix: "$200" shows the Response field as success
					// and passes "savepic" as the last dialog argument, while "$100" and "$300"
					// show the text after the first hyphen.
					if (result.getString("ResultType").startsWith("$200")) {
						hideAlert();
						showAlertDialog(SaveUserStorePicActivity.this, "Success !", result.getString("Response"), "OK", "", "savepic");
					} else if (result.getString("ResultType").startsWith("$100")) {
						String resp = result.getString("ResultType");
						// For "$100-Invalid store" this yields "Invalid store"; with no hyphen
						// indexOf gives -1, so the whole string is shown.
						String err = resp.substring(resp.indexOf("-") + 1);
						showAlertDialog(SaveUserStorePicActivity.this, "Alert !", err, "OK", "", "");
					} else if (result.getString("ResultType").startsWith("$300")) {
						String resp = result.getString("ResultType");
						String err = resp.substring(resp.indexOf("-") + 1);
						showAlertDialog(SaveUserStorePicActivity.this, "Alert !", err, "OK", "", "");
					}
					// Runs after every branch, and a ResultType matching none of the prefixes
					// shows no dialog at all.
					hideAlert();
				}
			} catch (Exception e) {
				hideAlert();
				showAlertDialog(SaveUserStorePicActivity.this, "Alert !", "Something went wrong!", "OK", "", "");
			}

		}

			/**
			 * Lets code outside the task publish progress; the array must really be an Integer[]
			 * or the cast throws ClassCastException.
			 */
			public static void sendProgress(UploadPhotoTask task, Object[] params)
			{
				task.publishProgress((Integer[]) params);
			}
		
    }

	/**
	 * These static accessors give UploadPhotoTask the session, image path and store id of the
	 * activity passed in.
	 */
	public static PrefStore getUserSession(SaveUserStorePicActivity storeAct) {

		return storeAct.userSession;
	}

	
	public static String getSelectedImagePath(SaveUserStorePicActivity storeAct) {

		return storeAct.selectedImagePath;
	}
	
	public static int getStoreId(SaveUserStorePicActivity storeAct) {

		return storeAct.storeId;
	}

}
