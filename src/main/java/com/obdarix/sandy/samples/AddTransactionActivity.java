/*
 * Screen for attaching a bill image and uploading it as a transaction. initViews reads the "from"
 * intent extra, which decides whether brand and vendor ids, a UGR id, a preloaded image path or a
 * pickable brand list are set up; it then checks camera permission before showing a camera tip
 * dialog. The camera and gallery results write the image path into selectedImagePath, which the
 * upload button checks before starting one of two runnables on a new thread. The two nested
 * AsyncTask classes post the image and a JSON part as multipart HTTP requests and turn the
 * server's ResultType prefix into a dialog or a screen change.
 */
package com.obdarix.sandy.samples;

import app.analytics.UiHelper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ResponseListener;
import app.listeners.AddTransactionCancelListener;
import app.listeners.AddTransactionCloseListener;
import app.listeners.AddTransactionDismissListener;
import app.listeners.AddTransactionDismissListener2;
import app.listeners.AddTransactionProgressListener;
import app.listeners.AddTransactionTask;
import app.listeners.BaseActivity;
import app.listeners.ProgressPercentListener;
import app.listeners.TransactionTaskRunnable;
import app.listing.BrandSpinnerAdapter;
import app.model.BrandItem;
import app.model.Ad2;
import app.notify.PopupDialog;
import app.upload.FileUtils;
import app.upload.ProgressTracker;
import app.util.Logger;
import app.api.ApiEndpoint;
import app.api.ApiUrls;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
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
 * Implements ResponseListener for the brand list result and handles clicks on the camera image,
 * brand row and upload button itself; the back row gets its own listener.
 */
public class AddTransactionActivity extends BaseActivity implements ResponseListener, View.OnClickListener
{
	public LinearLayout rootView;
	public ImageView cameraImage;
	public LinearLayout brandNameLayout;
	public ImageView brandArrow;
	public TextView uploadText;
	public TextView brandNameText;
	public PopupWindow brandPopup;
	public Button uploadButton;
	public PopupDialog cameraDemoDialog;
	public PrefStore prefStore;
	public RelativeLayout backLayout;
	public EditText amountField;
	/**
	 * Value of the "from" extra, such as "view", "new", "deals", "camera" or "loyal"; on upload,
	 * "deals" picks TransactionTaskRunnable and every other value picks AddTransactionTask.
	 */
	public String fromSource;
	public Dialog dialog;
	/**
	 * Brand passed in the "object" extra for the "view" and "loyal" sources; its ids are copied
	 * into brandId and vendorId.
	 */
	public Ad2 selectedBrand;
	/**
	 * Set only for the "deals" source from the "UGRID" extra and sent as "UGRId" by
	 * UploadBillTask.
	 */
	public String ugrId;
	public ArrayList<Ad2> loyaltyBrands;
	/**
	 * Starts as "0" (set in the constructor) until a passed Ad2 supplies the real brand id;
	 * UpdateBillTask sends it as "BId".
	 */
	public String brandId;
	public String vendorId;
	/**
	 * Rows of the brand drop-down; built from the loyalty list for the "new" source and replaced
	 * wholesale when the brand list request returns.
	 */
	public ArrayList<BrandItem> brandItems = new ArrayList<>();
	public String capturedImagePath = "";
	/**
	 * Shares the value 101 with REQUEST_CAMERA, but the two never clash: this one comes back
	 * through onActivityResult and the other through onRequestPermissionsResult.
	 */
	private static final int REQUEST_TAKE_PHOTO = 101;
	private static final int REQUEST_SELECT_IMAGE = 102;

	public static final int REQUEST_CAMERA = 101;
	public static String[] cameraPermissions = {Manifest.permission.CAMERA};

	/**
	 * Empty string means no image yet, which blocks the upload click. It is filled by the "camera"
	 * extra, by the camera launch (before the photo exists) and by a gallery result.
	 */
	public String selectedImagePath = "";
	/**
	 * Set to the multipart entity's content length just before each request runs.
	 */
	public long totalAmount = 0L;
	public LayoutInflater inflater = null;

	/**
	 * Default ids of "0" stay in the upload JSON when no brand object is passed.
	 */
	public AddTransactionActivity()
	{
		brandId = "0";
		vendorId = "0";
	}

	/**
	 * Inflates the form into the base layout's middle area with the base header and footer hidden.
	 * Extras are read inside a try block, so a bad or missing extra is only logged and the rest of
	 * setup still runs.
	 */
	@Override
	public void initViews()
	{
		rootView = (LinearLayout) layoutInflater.inflate(R.layout.activity_add_transaction,null);
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		prefStore = new PrefStore(AddTransactionActivity.this);
		cameraImage = (ImageView)rootView.findViewById(R.id.iv_Camera);
		brandNameLayout = (LinearLayout)rootView.findViewById(R.id.ll_brandname);
		brandArrow = (ImageView)rootView.findViewById(R.id.iv_BrandArrow);
		brandNameText = (TextView)rootView.findViewById(R.id.tv_BrandName);
		amountField = (EditText)rootView.findViewById(R.id.et_amount);
		backLayout=(RelativeLayout)rootView.findViewById(R.id.rlBack);
		uploadButton=(Button)rootView.findViewById(R.id.btn_transaction_uoload);
		uploadText = (TextView)rootView.findViewById(R.id.tvUploadTransaction);
		cameraImage.setOnClickListener(this);
		brandNameLayout.setOnClickListener(this);

		try
		{
			// Without a "from" extra none of this runs, and the brand row and amount field stay
			// visible.
			if(getIntent().hasExtra("from"))
			{
				fromSource=getIntent().getExtras().getString("from");
				// Every source value hides the brand row and amount field; the branches below only
				// decide which ids or images are loaded.
				brandNameLayout.setVisibility(View.GONE);
				amountField.setVisibility(View.GONE);

				if(fromSource.equalsIgnoreCase("view"))
				{
					selectedBrand = (Ad2) getIntent().getExtras().get("object");

					if(selectedBrand!=null) {
						brandArrow.setVisibility(View.INVISIBLE);
						brandNameText.setText(selectedBrand.brandName);
						brandNameText.setTextColor(getResources().getColor(R.color.black));
						brandId = selectedBrand.brandId;
						vendorId = selectedBrand.vendorId;
					}
				}

				else if(fromSource.equalsIgnoreCase("new")){
					// Reads the static list held by LoyaltyBrandsActivity; each Ad2 maps to one
					// BrandItem with the same id, vendor id and image, and its name is used as
					// both name and title.
					loyaltyBrands=LoyaltyBrandsActivity.loyaltyBrandList;
					if(loyaltyBrands!=null && loyaltyBrands.size()>0) {
						for(int i=0;i<loyaltyBrands.size();i++) {
							BrandItem brand = new BrandItem();
							brand.id = loyaltyBrands.get(i).brandId;
							brand.name = loyaltyBrands.get(i).brandName;
							brand.title = loyaltyBrands.get(i).brandName;
							brand.vendorId = loyaltyBrands.get(i).vendorId;
							brand.imageUrl = loyaltyBrands.get(i).imageUrl;
							String description = loyaltyBrands.get(i).description;
							brandItems.add(brand);
						}
					}
				}
				else if(fromSource.equalsIgnoreCase("deals")){
					uploadText.setText("Upload Bill");
					ugrId = getIntent().getExtras().getString("UGRID");
				}
				else if(fromSource.equalsIgnoreCase("camera")) {
					// The passed file is decoded at full size in ARGB_8888 with no sampling,
					// unlike the camera result path, which samples down by 8.
					if(getIntent().hasExtra("filename"))
					{
						selectedImagePath = getIntent().getExtras().getString("filename");
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPreferredConfig = Bitmap.Config.ARGB_8888;
						Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath,options);
						cameraImage.setImageBitmap(bitmap);
					}
				}
				else if(fromSource.equalsIgnoreCase("loyal")) {
					selectedBrand = (Ad2) getIntent().getExtras().get("object");

					if(selectedBrand!=null) {
						brandId = selectedBrand.brandId;
						vendorId = selectedBrand.vendorId;
					}
				}
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}



		// SDK_INT above 22 means API 23 or later, where camera access needs a runtime grant; the
		// tip dialog is then shown either at once or after the grant callback.
		if (Build.VERSION.SDK_INT > 22) {
			requestCameraPermission(AddTransactionActivity.this);
		} else {
			initCameraDemo();
		}
		uploadButton.setOnClickListener(this);
		backLayout.setOnClickListener(new AddTransactionCloseListener(AddTransactionActivity.this));

		UiHelper.addViewWithSize(-1,-1,middleLayout,rootView);
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			// Same steps as openCamera: make an image file, store its path, then launch the
			// capture intent with a FileProvider URI as the output target.
			case R.id.iv_Camera:
				try
				{
					if (hasCamera())
					{
						Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						if (takePictureIntent.resolveActivity(getPackageManager()) != null)
						{
							Uri capturedImage = null;
							//Create a file to store the image
							File photoFile = FileUtils.createImageFile("ScouttPictures");

							try
							{
								// The path is kept before launch because onActivityResult reads
								// the photo from this path, not from the returned intent.
								selectedImagePath = photoFile.getAbsolutePath();
								capturedImage = FileProvider.getUriForFile(this,
										getString(R.string.file_provider_authority), photoFile);


							}
							catch (Exception exception)
							{
								// If getUriForFile fails, capturedImage stays null and the capture
								// intent is still started with a null output extra.
								Log.e("TakePicture", exception.getMessage());
							}
							takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImage);
							takePictureIntent.putExtra("fileName", photoFile.getName());
							takePictureIntent.putExtra("filePath", photoFile.getAbsolutePath());
							startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
						}
					}
					else
					{
						showAlertDialog(AddTransactionActivity.this, "Alert !", "Device not supported to camera.", "OK", "", "");
					}
				}
				catch (Exception exception) {
					exception.printStackTrace();
				}
				break;
			case R.id.ll_brandname:
				// The popup opens only when there are brand rows; an empty or null list makes the
				// click do nothing.
				if(brandItems!=null && brandItems.size()>0) {
					brandPopup = createBrandPopup();
					brandPopup.showAsDropDown(view, 0, 0);
				}
				break;
			case R.id.btn_transaction_uoload:
			// Upload starts only once an image path exists; an empty path shows an alert and stops
			// here.
			boolean flag=true;
			if(selectedImagePath.equalsIgnoreCase(""))
			{
				flag=false;
				showAlertDialog(this, "Alert !", "Please Capture Bill Image.", "OK", "", "");
			}

			if(flag) {
				if(NetworkUtils.isNetworkAvailable(AddTransactionActivity.this)){
					// Each runnable gets this activity and runs on its own new thread, so the
					// click returns at once.
					if(fromSource.equalsIgnoreCase("deals")){
						Thread thread = new Thread(new TransactionTaskRunnable(AddTransactionActivity.this));
						thread.start();
					}
					else {
						Thread     thread     = new Thread(new AddTransactionTask(
								AddTransactionActivity.this));
						thread.start();
					}
				}
				else{
					showInternetError();
				}
			}
			break;
		}
	}


	/**
	 * Rotates through a Matrix with filtering on; a 400x300 bitmap turned 90 degrees comes back as
	 * 300x400.
	 */
	public static Bitmap rotateBitmap(Bitmap source, float angle)
	{
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	/**
	 * Builds and shows the camera tip dialog from the camer_demo layout; its hide text is wired to
	 * a dismiss listener that receives this activity.
	 */
	public void initCameraDemo()
	{
		inflater= LayoutInflater.from(getBaseContext());

		FrameLayout camerDemoLayout=(FrameLayout)inflater.inflate(R.layout.camer_demo, null);
		TextView hide = (TextView)camerDemoLayout.findViewById(R.id.tvHide);

		cameraDemoDialog = new PopupDialog(AddTransactionActivity.this,camerDemoLayout,1.0);
		hide.setOnClickListener(new AddTransactionDismissListener(AddTransactionActivity.this));
		cameraDemoDialog.show();
	}

	/**
	 * Reports whether the device declares the camera feature; the capture paths check it before
	 * launching.
	 */
	public boolean hasCamera()
	{
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Also called from onActivityResult when the captured file cannot be decoded, so the user is
	 * asked to take the photo again.
	 */
	public final void openCamera() {
		try
		{
			if (hasCamera())
			{
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (takePictureIntent.resolveActivity(getPackageManager()) != null)
				{
					Uri capturedImage = null;
					//Create a file to store the image
					File photoFile = FileUtils.createImageFile("ScouttPictures");

					try
					{
						selectedImagePath = photoFile.getAbsolutePath();
						capturedImage = FileProvider.getUriForFile(this,
								getString(R.string.file_provider_authority), photoFile);


					}
					catch (Exception exception)
					{
						Log.e("TakePicture", exception.getMessage());
					}
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImage);
					takePictureIntent.putExtra("fileName", photoFile.getName());
					takePictureIntent.putExtra("filePath", photoFile.getAbsolutePath());
					startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
				}
			}
			else
			{
				showAlertDialog(AddTransactionActivity.this, "Alert !", "Device not supported to camera.", "OK", "", "");
			}
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * A new focusable popup is built on each open, with its width matched to the brand row so the
	 * list lines up under it.
	 */
	public PopupWindow createBrandPopup()
	{
		PopupWindow sortPopup = new PopupWindow(AddTransactionActivity.this);
		ListView sortList = new ListView(AddTransactionActivity.this);
		sortList.setDividerHeight(0);
		sortList.setAdapter(new BrandSpinnerAdapter(AddTransactionActivity.this, brandItems,"loya"));
		sortList.setOnItemClickListener(new BrandItemClickListener());
		sortPopup.setFocusable(true);
		sortPopup.setWidth(brandNameLayout.getWidth());
		sortPopup.setHeight(LayoutParams.WRAP_CONTENT);
		sortPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		sortPopup.setContentView(sortList);
		return sortPopup;
	}

	/**
	 * If the permission is missing, the request result arrives in onRequestPermissionsResult; if
	 * it is already granted, the tip dialog shows straight away.
	 */
	public void requestCameraPermission(Activity activity) {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// Camera permission has not been granted.
			ActivityCompat.requestPermissions(activity, cameraPermissions, REQUEST_CAMERA);
		} else {
			// Camera permission is already available, show the camera demo.

			initCameraDemo();
		}
	}

	/**
	 * A flagged holder carries an error message string as its payload; an unflagged one carries
	 * the new brand list, which replaces brandItems.
	 */
	@Override
	public void onResultEvent(RequestHolder requestHolder) {

		// 32 is the ordinal of the brand list request (WS_GET_LOYALTY_BRANDS)
		if (requestHolder.request.ordinal() == 32) {
				if (!requestHolder.flagged) {
					brandItems = (ArrayList<BrandItem>) requestHolder.payload;
					hideAlert();
				} else {
					hideLoading();
					try {
						showAlertDialog(this, "Alert!", (String)requestHolder.payload, "OK", "", "");
					}catch (Exception exception) { exception.printStackTrace(); }
				}
		}
	}

	/**
	 * A result code of -1 is the platform's RESULT_OK; any other result, such as a cancelled
	 * camera, finishes this activity. Exceptions in here are swallowed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent dataresult)
	{
		super.onActivityResult(requestCode, resultCode, dataresult);
		try
		{
			if (resultCode == -1)
			{
				if (requestCode == REQUEST_TAKE_PHOTO)
				{
					Uri capturedURI  = Uri.parse(selectedImagePath);
					capturedImagePath = selectedImagePath;

					if(capturedURI != null)
					{
						BitmapFactory.Options options = new BitmapFactory.Options();
						// A sample size of 8 decodes at one eighth of each side, so a 4000x3000
						// photo becomes 500x375 for the preview.
						options.inSampleSize	   = 8;
						Bitmap bitmap		   = BitmapFactory.decodeFile(capturedImagePath, options);
						if(bitmap != null)
						{
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							bitmap.compress(Bitmap.CompressFormat.PNG, 20, bos);
							int orientation = 0;
							try
							{
								//read the orientation
								ExifInterface exif = new ExifInterface(capturedImagePath);
								// The decoded bitmap ignores EXIF data, so the stored orientation
								// is read from the file. UNDEFINED, normal and flipped values fall
								// through with no rotation.
								orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
										ExifInterface.ORIENTATION_UNDEFINED);
								//rotate the image by orienting it
								switch(orientation)
								{
									case ExifInterface.ORIENTATION_ROTATE_90:
										bitmap = rotateBitmap(bitmap, 90);
										break;
									case ExifInterface.ORIENTATION_ROTATE_180:
										bitmap = rotateBitmap(bitmap, 180);
										break;
									case ExifInterface.ORIENTATION_ROTATE_270:
										bitmap = rotateBitmap(bitmap, 270);
										break;
								}
								cameraImage.setImageBitmap(bitmap);
							}
							catch(Exception exception)
							{
								exception.printStackTrace();
							}
						}
						else {
							// A null decode means the file could not be read as an image, so the
							// camera opens again.
							openCamera();
						}
					}
				}
				else if(requestCode == REQUEST_SELECT_IMAGE)
				{
					// A picked image arrives as a content URI; the MediaStore DATA column is
					// queried to turn it into a file path the upload tasks can open.
					if(dataresult != null && dataresult.getData() != null)
					{
						Uri 	uri   = dataresult.getData();
						String[] proj  = {Images.Media.DATA};

						CursorLoader		 loader	    = new CursorLoader(
								AddTransactionActivity.this, uri, proj, null, null,null);
						// loadInBackground is called directly, so the query runs on the calling
						// thread.
						Cursor cursor	    = loader.loadInBackground();
						int 	column_index   = cursor.getColumnIndexOrThrow(Images.Media.DATA);
						cursor.moveToFirst();
						selectedImagePath     = cursor.getString(column_index);
						Uri selectedImageUri  = Uri.parse(selectedImagePath);
						if(selectedImageUri != null)
						{
							cameraImage.setImageURI(selectedImageUri);
						}
					}
				}
			}
			else
			{
				finish();
			}
		}
		catch(Exception e)
		{
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		switch(menuItem.getItemId())
		{
			// The home (up) button behaves like the back button; other items are left unhandled by
			// returning false.
			case android.R.id.home:
				onBackPressed();
				return true;

			default:
				return false;
		}
	}

	/**
	 * Gives outside listener classes the points dialog that UpdateBillTask stores in the dialog
	 * field.
	 */
	public static Dialog getDialog(AddTransactionActivity activity) {
		return activity.dialog;
	}

	/**
	 * Shows the chosen brand's name in black and closes the popup; brandId and vendorId are not
	 * changed here.
	 */
	public class BrandItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			AddTransactionActivity owner = (AddTransactionActivity) view.getContext();
			Animation                 fade  = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
			// A 10 ms fade gives the tapped row a brief flash before the popup closes.
			fade.setDuration(10);
			view.startAnimation(fade);

			brandPopup.dismiss();
			brandNameText.setText(brandItems.get(position).name);
			UiHelper.setTextColorForContext(AddTransactionActivity.this,R.color.black,brandNameText);

		}
	}

	/**
	 * The tip dialog appears only when the first grant result is PERMISSION_GRANTED; a denial or
	 * an empty result array leaves the screen as it is.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_CAMERA) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				initCameraDemo();
			}
		}
	}

	/**
	 * Uploads the bill for a brand: the image is decoded, re-encoded as JPEG and sent with a JSON
	 * part to WS_UPD_BILL through a ProgressTracker entity.
	 */
	public class UpdateBillTask extends AsyncTask<Void, Integer, String> {
		public final AddTransactionActivity activity = AddTransactionActivity.this;

		/**
		 * Static wrapper so code outside the task can reach AsyncTask's protected publishProgress.
		 */
		public static void publishProgress(UpdateBillTask task, Integer[] values) {
			task.publishProgress(values);
		}

		@Override
		public String doInBackground(Void... voids) {
			String result = "";
			try {
				JSONObject reqObject = new JSONObject();
				reqObject.put("UId", prefStore.getString(PrefStore.userId, ""));
				reqObject.put("BId", brandId);
				reqObject.put("VId", vendorId);
				// Amount and SId are always 0 and MobNo and CN always empty; only the user, brand
				// and vendor ids vary.
				reqObject.put("Amt", 0);
				reqObject.put("MobNo", "");
				reqObject.put("CN", "");
				reqObject.put("SId", 0);

				Logger.error("Transaction Req",reqObject.toString());

				try
				{

					DefaultHttpClient client = new DefaultHttpClient();
					HttpPost post =
							new HttpPost(ApiUrls.getUrl(AddTransactionActivity.this,ApiEndpoint.WS_UPD_BILL));
					// ProgressTracker is a MultipartEntity that is given a progress listener
					// holding this task.
					MultipartEntity entityBuilder = new ProgressTracker(HttpMultipartMode.BROWSER_COMPATIBLE,new AddTransactionProgressListener(this));
					Logger.info("selectedImagePath",""+selectedImagePath);
					File file = new File(selectedImagePath);;
					if (file.exists()) {
						Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath);

						try {
							ByteArrayOutputStream bao = new ByteArrayOutputStream();
							// Re-encoded as JPEG at quality 50 and streamed from memory, so the
							// file on disk is not sent as-is.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bao);
							ByteArrayInputStream baInputStream = new ByteArrayInputStream(bao.toByteArray());


							InputStreamBody inputStreamBody = new InputStreamBody(
									baInputStream, "image/jpeg", "filename");


							entityBuilder.addPart("filecontents",inputStreamBody);
							entityBuilder.addPart("saveuserloyality",new StringBody(reqObject.toString()));

							totalAmount = entityBuilder.getContentLength();
							post.setEntity(entityBuilder);
							//executing the post request.
							HttpResponse response = client.execute(post);
							int statusCode = response.getStatusLine().getStatusCode();
							BasicResponseHandler dataService = new BasicResponseHandler();
							// BasicResponseHandler returns the body as a string and throws for
							// status codes of 300 and above; that throw is caught below, leaving
							// result as "".
							result = dataService.handleResponse(response);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else{
						// When the file is missing, result stays "", and onPostExecute then fails
						// to parse it and shows "Something went wrong!".
						showAlertDialog(AddTransactionActivity.this, "Alert",
								"Image trying to upload is not saved properly. Please try Again!", "OK",
								"", "Transaction");
					}
				} catch (Exception exception) {
					showAlertDialog(AddTransactionActivity.this, "Alert",
							"Image trying upload is not saved. Please try Again!", "OK",
							"","Transaction");
					exception.printStackTrace();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void onPreExecute() {

			// Runs on the UI thread before doInBackground, so the loading indicator is up for the
			// whole request.
			showLoading("");
			super.onPreExecute();
		}

		@Override
		public void onPostExecute(String jsonStr) {
			Logger.error("PhotoUpload", "Response from server: " + jsonStr);
			super.onPostExecute(jsonStr);

			try {
				// A null body or a literal "0" counts as no response; an empty string is parsed
				// and throws into the generic error branch.
				if (jsonStr!=null && !jsonStr.equals("0")) {

					JSONObject json = new JSONObject(jsonStr);
					// ResultType prefixes choose the outcome: "$200" is success, while "$100" and
					// "$300" show the server's text after the first dash.
					if(json.getString("ResultType").startsWith("$200")){
						hideAlert();
						int response = json.getInt("Response");
						// The points popup appears only for a non-zero Response; a zero Response
						// on success just clears the alert.
						if(response!=0){
							LinearLayout popupLayout = (LinearLayout)LayoutInflater.from(AddTransactionActivity.this).
									inflate(R.layout.wham_points_popup, null);
							// Kept in the dialog field so getDialog can hand it to the dismiss and
							// cancel listeners.
							dialog = new PopupDialog(AddTransactionActivity.this, popupLayout,false);
							TextView titleText = (TextView)dialog.findViewById(R.id.tvAlertTitle);
							TextView messageText = (TextView)dialog.findViewById(R.id.tvAlertMsg);
							LinearLayout yesLayout = (LinearLayout)dialog.findViewById(R.id.llYesClick);
							titleText.setText("Score!");
							messageText.setText("WHAMS earned. Your WHAMS shall be updated once your bill has been approved.");
							yesLayout.setOnClickListener(new AddTransactionCancelListener(this));
							dialog.setOnDismissListener(new AddTransactionDismissListener2(this));
							dialog.show();
						}
					}
					else if(json.getString("ResultType").startsWith("$100")){
						String str = json.getString("ResultType");
						// For "$100-Bill exists", indexOf returns 4, so the message is "Bill
						// exists"; with no dash, indexOf gives -1 and the whole string is shown.
						String message = str.substring(str.indexOf("-")+1);
						showAlertDialog(AddTransactionActivity.this, "Alert !", message, "OK", "", "");
					}
					else if(json.getString("ResultType").startsWith("$300")){
						String str = json.getString("ResultType");
						String message = str.substring(str.indexOf("-")+1);
						showAlertDialog(AddTransactionActivity.this, "Alert !", message, "OK", "", "");
					}
					hideAlert();
				} else {
					hideAlert();
					showAlertDialog(AddTransactionActivity.this, "Alert !", "Not Getting Response.", "OK", "", "");
				}
			}catch (Exception e) {
				hideAlert();
				showAlertDialog(AddTransactionActivity.this, "Alert !", "Something went wrong!", "OK", "", "");
			}
		}

		@Override
		public void onProgressUpdate(Integer... values) {
		}
	}

	/**
	 * Uploads a bill for the "deals" source: the image file goes to WS_UPLOAD_USER_BILL as a
	 * FileBody with a JSON part that carries the user, sandy and UGR ids.
	 */
	public class UploadBillTask extends AsyncTask<Void, Integer, String> {
		public final AddTransactionActivity activity = AddTransactionActivity.this;

		/**
		 * Static wrapper so code outside the task can reach AsyncTask's protected publishProgress.
		 */
		public static void reportProgress(UploadBillTask task, Integer[] values) {
			task.publishProgress(values);
		}

		@Override
		public String doInBackground(Void... voids) {
			String result = "";
			try {
				JSONObject reqObject = new JSONObject();
				reqObject.put("UId", prefStore.getString(PrefStore.userId, ""));
				// WId is the stored sandyId preference, or "" when it is not stored.
				reqObject.put("WId", prefStore.getString(PrefStore.sandyId, ""));
				reqObject.put("UGRId", ugrId);

				Logger.error("Transaction Req",reqObject.toString());

				try
				{

					DefaultHttpClient client = new DefaultHttpClient();
					HttpPost post =
							new HttpPost(ApiUrls.getUrl(AddTransactionActivity.this,ApiEndpoint.WS_UPLOAD_USER_BILL));
					MultipartEntity entityBuilder = new ProgressTracker(HttpMultipartMode.BROWSER_COMPATIBLE,new ProgressPercentListener(this));
					Logger.info("selectedImagePath",""+selectedImagePath);
					File file = new File(selectedImagePath);;
					if (file.exists()) {
						Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath);

						try {
							ByteArrayOutputStream bao = new ByteArrayOutputStream();
							ByteArrayInputStream baInputStream = new ByteArrayInputStream(bao.toByteArray());


							InputStreamBody inputStreamBody = new InputStreamBody(
									baInputStream, "image/jpeg", "filename");


							// The file bytes are sent unchanged, unlike UpdateBillTask, which
							// re-encodes to JPEG.
							entityBuilder.addPart("filecontents",new FileBody(new File(selectedImagePath)));
							// The JSON goes in the "ugb" part; the server reads the user, sandy
							// and UGR ids from it.
							entityBuilder.addPart("ugb",new StringBody(reqObject.toString()));

							totalAmount = entityBuilder.getContentLength();
							post.setEntity(entityBuilder);
							//executing the post request.
							HttpResponse response = client.execute(post);
							int statusCode = response.getStatusLine().getStatusCode();
							BasicResponseHandler dataService = new BasicResponseHandler();
							// A status of 300 or more throws here and is caught below, so result
							// stays "".
							result = dataService.handleResponse(response);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else{
						showAlertDialog(AddTransactionActivity.this, "Alert",
								"Image trying to upload is not saved properly. Please try Again!", "OK",
								"", "Transaction");
					}
				} catch (Exception exception) {
					showAlertDialog(AddTransactionActivity.this, "Alert",
							"Image trying upload is not saved. Please try Again!", "OK",
							"","Transaction");
					exception.printStackTrace();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void onPreExecute() {

			// Shows the loading indicator on the UI thread before the upload starts.
			showLoading("");
			super.onPreExecute();
		}

		@Override
		public void onPostExecute(String jsonStr) {
			Logger.error("PhotoUpload", "Response from server: " + jsonStr);
			super.onPostExecute(jsonStr);

			try {
				// A null body or "0" shows "Not Getting Response."; any other body is parsed as
				// JSON, and a parse failure falls into the catch.
				if (jsonStr!=null && !jsonStr.equals("0")) {

					JSONObject json = new JSONObject(jsonStr);
					// On "$200" the deals screen opens with CLEAR_TOP, which finishes any
					// activities above an existing instance of it in the task.
					if(json.getString("ResultType").startsWith("$200")){
						hideAlert();

						Intent intent = new Intent(AddTransactionActivity.this, ActiveDealsAcrivity1.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						startActivity(intent);
					}
					else if(json.getString("ResultType").startsWith("$100")){
						String str = json.getString("ResultType");
						// Shows the text after the first dash; for "$300-Expired" that is
						// "Expired".
						String message = str.substring(str.indexOf("-")+1);
						showAlertDialog(AddTransactionActivity.this, "Alert !", message, "OK", "", "");
					}
					else if(json.getString("ResultType").startsWith("$300")){
						String str = json.getString("ResultType");
						String message = str.substring(str.indexOf("-")+1);
						showAlertDialog(AddTransactionActivity.this, "Alert !", message, "OK", "", "");
					}
					// Runs after every parsed branch, so the loading alert is cleared whatever the
					// ResultType was.
					hideAlert();
				} else {
					hideAlert();
					showAlertDialog(AddTransactionActivity.this, "Alert !", "Not Getting Response.", "OK", "", "");
				}
			}catch (Exception e) {
				hideAlert();
				showAlertDialog(AddTransactionActivity.this, "Alert !", "Something went wrong!", "OK", "", "");
			}
		}

		@Override
		public void onProgressUpdate(Integer... values) {
		}
	}
}
