/*
 * Runs a sizing form shown inside the base activity's middle area: on start it asks the server for
 * the size option lists, lets the user pick three sizes from drop-down popups and two dates from
 * pickers, then sends everything back. The "from" intent extra, held in source, picks where
 * vendorId and brandId come from, both for the fields request and for the submit. Both requests
 * answer through onResultEvent, which stores the size lists in sizeData or, after a successful
 * save, opens EnamorBrandHomePageActivity. Date ids are written from outside through the static
 * setters, and leaving by back is blocked with an alert.
 */
package com.obdarix.sandy.samples;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiEndpoint;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.listeners.EnamorFormDateSetHandler;
import app.listeners.EnamorFormDateSetListener;
import app.listing.BrandSpinnerAdapter;
import app.model.BrandItem;
import app.model.Listing;
import app.model.Ad2;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * One instance is both the ApiRequests callback, through onResultEvent, and the single click
 * handler for every tappable view on the form.
 */
public class EnamorFormActivity extends BaseActivity implements ResponseListener, View.OnClickListener {

	public LinearLayout formLayout,braSizeLayout,pantySizeLayout,nightWearSizeLayout,
						 dobLayout,anniversaryLayout;
	public TextView braSizeView,pantySizeView,nightWearSizeView,dobView,
					 anniversaryView,checkHereView;
	public Button submitButton;
	public RelativeLayout backLayout;
	/**
	 * source stays "" until initViews reads the extra. Size ids start at "0" and are replaced only
	 * by the popup item listeners. Date ids stay "" unless setDobId or setAnniversaryId is called,
	 * and submit never checks them, so both dates are optional.
	 */
	public String source = "",dobId = "",anniversaryId = "",braSizeId = "0",
			pantySizeId = "0",nightWearSizeId = "0";
	/**
	 * Overwritten each time a date picker opens; month is zero-based, as Calendar returns it.
	 */
	public int year,month,day;
	/**
	 * A fresh popup is built on every tap and kept here so the matching item listener can dismiss
	 * it.
	 */
	public PopupWindow braSizePopup,pantySizePopup,nightWearSizePopup;
	public BrandItem productItem;
	public Ad2 orderItem;
	/**
	 * Null until the form-fields response arrives; list1, list2 and list3 feed the bra, panty and
	 * night wear popups in that order.
	 */
	public Listing sizeData;
	public PrefStore session;

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.llBraSize:
			// Taps do nothing until sizeData has loaded a non-empty list, so a slow or failed
			// fields request leaves the row inert.
			if(sizeData != null && sizeData.list1 != null && sizeData.list1.size() > 0){
				braSizePopup = getBraSizePopup();
				braSizePopup.showAsDropDown(view, 0, 0);
			}
			break;
		case R.id.llPantySize:
			if(sizeData != null && sizeData.list2 != null && sizeData.list2.size() > 0){
				pantySizePopup = getPantySizePopup();
				pantySizePopup.showAsDropDown(view, 0, 0);
			}
			break;
		case R.id.llNightWearSize:
			if(sizeData != null && sizeData.list3 != null && sizeData.list3.size() > 0){
				nightWearSizePopup = getNightWearSizePopup();
				nightWearSizePopup.showAsDropDown(view, 0, 0);
			}
			break;
		case R.id.llDOB:
			try{
				// The picker opens on today, and setMaxDate uses the same instant, so no future
				// date can be picked.
				Calendar newCalendar = Calendar.getInstance();
				year = newCalendar.get(Calendar.YEAR);
                month = newCalendar.get(Calendar.MONTH);
                day = newCalendar.get(Calendar.DAY_OF_MONTH);
                // The listener receives this activity and the same Calendar that seeded the
                // dialog.
                DatePickerDialog datePickerDialog = new DatePickerDialog(EnamorFormActivity.this, new EnamorFormDateSetListener(EnamorFormActivity.this, newCalendar), year, month, day);
                Date date = newCalendar.getTime();
                DatePicker dp = datePickerDialog.getDatePicker();
                dp.setMaxDate(date.getTime());
                datePickerDialog.show();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.llAnniversaryDate:
			try{
				Calendar newCalendar = Calendar.getInstance();
				year = newCalendar.get(Calendar.YEAR);
				month = newCalendar.get(Calendar.MONTH);
				day = newCalendar.get(Calendar.DAY_OF_MONTH);
				// Same as the birth date case but with a different set handler, and the dialog
				// title is blanked.
				DatePickerDialog datePickerDialog = new DatePickerDialog(EnamorFormActivity.this, new EnamorFormDateSetHandler(EnamorFormActivity.this, newCalendar), year, month, day);
				Date date = newCalendar.getTime();
                DatePicker dp = datePickerDialog.getDatePicker();
                dp.setMaxDate(date.getTime());
				datePickerDialog.setTitle("");
                datePickerDialog.show();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.rlBack:
			// The header back row only shows the same alert as the system back key and never
			// leaves the screen.
			showAlertDialog(EnamorFormActivity.this, "Alert!", "Please submit the form.", "Ok", "", "");
			break;
		case R.id.tvCheckHere:
			// Opens the chart viewer only after the fields have loaded with a non-empty chart URL,
			// which is passed as "Url".
			if(sizeData != null && !sizeData.sizeChart.equalsIgnoreCase("")){
				Intent in = new Intent(EnamorFormActivity.this, PdfViewActivity1.class);
				in.putExtra("Url", sizeData.sizeChart);
				in.putExtra("mfrom","Check Here!");
				startActivity(in);
			}
			break;
		case R.id.btnFormSubmit:
			String message = "";

			boolean validated = true;

			// Checked in order; only the first empty size gets an alert, and the date fields are
			// not checked.
			if (braSizeView.getText().toString().equalsIgnoreCase("")) {
				message = "Please Select Bra Size";
				showAlertDialog(EnamorFormActivity.this, "Alert !", message, "OK", "", "");
				validated = false;
			} else if (pantySizeView.getText().toString().equalsIgnoreCase("")) {
				message = "Please Select Panty Size";
				showAlertDialog(EnamorFormActivity.this, "Alert !", message, "OK", "", "");
				validated = false;
			} else if (nightWearSizeView.getText().toString().equalsIgnoreCase("")) {
				message = "Please Select Night Wear Size";
				showAlertDialog(EnamorFormActivity.this, "Alert !", message, "OK", "", "");
				validated = false;
			}
			if (validated) {
				// Offline submits show an alert and send nothing. If source is neither "add" nor
				// "list", nothing is sent either.
				if(NetworkUtils.isNetworkAvailable(EnamorFormActivity.this)){
					// source picks which item supplies the ids: the BrandItem of the add flow or the
					// brand card (Ad2) of the list flow, each giving its vendorId and brandId.
					if(source.equalsIgnoreCase("add")){
						ApiRequests wsHandler = new ApiRequests(EnamorFormActivity.this,EnamorFormActivity.this);
						// The user id comes from PrefStore and defaults to "". The loading
						// indicator appears only when saveUserLoyaltyForm returns true.
						if(wsHandler.saveUserLoyaltyForm(session.getString(PrefStore.userId,""),productItem.vendorId,productItem.brandId,
								braSizeId,pantySizeId,nightWearSizeId,dobId,anniversaryId))
							showLoading("  ");
					}else if(source.equalsIgnoreCase("list")){
						ApiRequests wsHandler = new ApiRequests(EnamorFormActivity.this,EnamorFormActivity.this);
						if(wsHandler.saveUserLoyaltyForm(session.getString(PrefStore.userId,""),orderItem.vendorId,orderItem.brandId,
								braSizeId,pantySizeId,nightWearSizeId,dobId,anniversaryId))
							showLoading("  ");
					}
				}else
					showAlertDialog(EnamorFormActivity.this, "Alert !", "No Internet Connection \n Please Try Again.", "OK", "", "");
			}
			break;
		}
	}

	@Override
	public void initViews() {
		// The base header and footer are hidden so the form fills the screen.
		footerLayout.setVisibility(View.GONE);
		headerLayout.setVisibility(View.GONE);

		// Pan mode shifts the window rather than resizing it when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Inflated without a parent; layout params are set just before it is added to middleLayout
		// at the end of this method.
		formLayout = (LinearLayout)layoutInflater.inflate(R.layout.activity_enamor_form, null);
		session = new PrefStore(EnamorFormActivity.this);
		braSizeLayout = (LinearLayout)formLayout.findViewById(R.id.llBraSize);
		pantySizeLayout = (LinearLayout)formLayout.findViewById(R.id.llPantySize);
		nightWearSizeLayout = (LinearLayout)formLayout.findViewById(R.id.llNightWearSize);
		dobLayout = (LinearLayout)formLayout.findViewById(R.id.llDOB);
		anniversaryLayout = (LinearLayout)formLayout.findViewById(R.id.llAnniversaryDate);
		braSizeView = (TextView)formLayout.findViewById(R.id.tvBraSize);
		pantySizeView = (TextView)formLayout.findViewById(R.id.tvPantySize);
		nightWearSizeView = (TextView)formLayout.findViewById(R.id.tvNightWearSize);
		dobView = (TextView)formLayout.findViewById(R.id.tvDOB);
		anniversaryView = (TextView)formLayout.findViewById(R.id.tvAnniversaryDate);
		checkHereView = (TextView)formLayout.findViewById(R.id.tvCheckHere);
		// Adds the underline flag while keeping the view's existing paint flags.
		checkHereView.setPaintFlags(checkHereView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		Spinner braSizeSpinner = (Spinner)formLayout.findViewById(R.id.spBraSize);
		Spinner pantySizeSpinner = (Spinner)formLayout.findViewById(R.id.spPantySize);
		Spinner nightWearSizeSpinner = (Spinner)formLayout.findViewById(R.id.spNightWearSize);
		backLayout = (RelativeLayout)formLayout.findViewById(R.id.rlBack);
		submitButton = (Button)formLayout.findViewById(R.id.btnFormSubmit);
		
		braSizeLayout.setOnClickListener(this);
		pantySizeLayout.setOnClickListener(this);
		nightWearSizeLayout.setOnClickListener(this);
		dobLayout.setOnClickListener(this);
		anniversaryLayout.setOnClickListener(this);
		checkHereView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);

		try{
			// Missing extras throw here and are caught, leaving source as "", so neither fields
			// request below is sent.
			source = getIntent().getExtras().getString("from");
			if(source.equalsIgnoreCase("add"))
				productItem = (BrandItem)getIntent().getExtras().get("object");
			else if(source.equalsIgnoreCase("list"))
				orderItem = (Ad2)getIntent().getExtras().get("object");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// The result comes back asynchronously in onResultEvent under WS_GET_LOYALTY_FORMFIELDS.
		if(NetworkUtils.isNetworkAvailable(EnamorFormActivity.this)){
			if(source.equalsIgnoreCase("add")){
				ApiRequests wsHandler = new ApiRequests(EnamorFormActivity.this,EnamorFormActivity.this);
				if(wsHandler.getLoyaltyFormFields(productItem.vendorId,productItem.brandId))
					showLoading("  ");
			}else if(source.equalsIgnoreCase("list")){
				ApiRequests wsHandler = new ApiRequests(EnamorFormActivity.this,EnamorFormActivity.this);
				if(wsHandler.getLoyaltyFormFields(orderItem.vendorId,orderItem.brandId))
					showLoading("  ");
			}
		}else{
			showAlertDialog(EnamorFormActivity.this, "Alert !", "No Internet Connection \n Please Try Again.", "OK", "", "");
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		formLayout.setLayoutParams(layoutParams);
		middleLayout.addView(formLayout);
	}

	@Override
	public void onResultEvent(RequestHolder response) {
		switch (response.request) {
			case WS_SAVE_USER_LOYALTY_FORM:
				// A flagged response skips parsing but still reaches hideAlert below.
				if (!response.flagged) {
					String data = (String) response.payload;
					try {
						JSONObject jsonObj = new JSONObject(data);
						// The ResultType prefix selects the case: "$200" is success, while "$100"
						// and "$300" show the text after the first "-". For example, "$100-Try
						// later" shows "Try later". With no dash, indexOf gives -1 and the whole
						// string is shown.
						if (jsonObj.getString("ResultType").startsWith("$200")) {
							String moblie = jsonObj.getString("Response");
							if (source.equalsIgnoreCase("add")){
								Intent intent = new Intent(EnamorFormActivity.this, EnamorBrandHomePageActivity.class);
								// CLEAR_TOP brings back an existing instance of the home page and
								// drops the activities above it, this form among them.
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								// The two flows pass their item under different keys: "itemObj"
								// here and "object" in the list branch.
								intent.putExtra("itemObj", productItem);
								intent.putExtra("mfrom", source);
								startActivity(intent);
							} else if (source.equalsIgnoreCase("list")){
								Intent intent = new Intent(EnamorFormActivity.this, EnamorBrandHomePageActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("mfrom", source);
								intent.putExtra("object", orderItem);
								startActivity(intent);
							}
						} else if (jsonObj.getString("ResultType").startsWith("$100")) {
							String arr = jsonObj.getString("ResultType");
							String errordata = arr.substring(arr.indexOf("-") + 1);
							showAlertDialog(EnamorFormActivity.this, "Alert !", errordata, "OK", "", "");
						} else if (jsonObj.getString("ResultType").startsWith("$300")) {
							String arr = jsonObj.getString("ResultType");
							String errordata = arr.substring(arr.indexOf("-") + 1);
							showAlertDialog(EnamorFormActivity.this, "Alert !", errordata, "OK", "", "");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case WS_GET_LOYALTY_FORMFIELDS:
				// The payload arrives already parsed as a Listing. A flagged response leaves any
				// earlier sizeData in place.
				if(!response.flagged) 
					sizeData = (Listing)response.payload;
				break;
			default:
				// Other request types return before hideAlert, so they leave any loading indicator
				// alone.
				return;
		}
		// Runs after both handled request types, whether or not they succeeded.
		hideAlert();
	}
	
	/**
	 * Builds an unshown popup holding a divider-free list of the list1 sizes. The width matches
	 * the bra row, so that row must already be laid out; getWidth is 0 before layout.
	 */
	public PopupWindow getBraSizePopup() {

		PopupWindow popupWindow = new PopupWindow(EnamorFormActivity.this);
		ListView listView = new ListView(EnamorFormActivity.this);
		listView.setDividerHeight(0);
		BrandSpinnerAdapter adapter = new BrandSpinnerAdapter(EnamorFormActivity.this, sizeData.list1,"loyalty");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BraSizeItemListener());
		// Focusable lets the list take touches and key events while the popup is open.
		popupWindow.setFocusable(true);
		popupWindow.setWidth(braSizeLayout.getWidth());
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setContentView(listView);

		return popupWindow;
	}

	/**
	 * Same construction as the bra popup, using list3 and the night wear row's width.
	 */
	public PopupWindow getNightWearSizePopup() {

		PopupWindow popupWindow = new PopupWindow(EnamorFormActivity.this);
		ListView listView = new ListView(EnamorFormActivity.this);
		listView.setDividerHeight(0);
		BrandSpinnerAdapter adapter = new BrandSpinnerAdapter(EnamorFormActivity.this, sizeData.list3,"loyalty");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NightWearSizeItemListener());
		popupWindow.setFocusable(true);
		popupWindow.setWidth(nightWearSizeLayout.getWidth());
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setContentView(listView);

		return popupWindow;
	}

	/**
	 * Same construction as the bra popup, using list2 and the panty row's width.
	 */
	public PopupWindow getPantySizePopup() {

		PopupWindow popupWindow = new PopupWindow(EnamorFormActivity.this);
		ListView listView = new ListView(EnamorFormActivity.this);
		listView.setDividerHeight(0);
		BrandSpinnerAdapter adapter = new BrandSpinnerAdapter(EnamorFormActivity.this, sizeData.list2,"loyalty");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PantySizeItemListener());
		popupWindow.setFocusable(true);
		popupWindow.setWidth(pantySizeLayout.getWidth());
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setContentView(listView);

		return popupWindow;
	}
	
	/**
	 * position indexes straight into sizeData.list1, so the adapter must show the list in its own
	 * order. The tapped row's brandName becomes the visible text, and its id is what submit sends.
	 */
	public class BraSizeItemListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
			// The row's context is cast to this activity to reach the stored popup, which relies
			// on the adapter inflating rows with the activity context.
			EnamorFormActivity activity = (EnamorFormActivity)view.getContext();
			Animation animation = AnimationUtils.loadAnimation(view.getContext(),android.R.anim.fade_in);
			// A 10 ms fade gives brief feedback on the row as the popup closes.
			animation.setDuration(10);
			view.startAnimation(animation);
			activity.braSizePopup.dismiss();
			braSizeView.setText(sizeData.list1.get(position).brandName);
			braSizeId = sizeData.list1.get(position).id;
		}
	} 
	
	/**
	 * Same as the bra listener, reading list2 and updating the panty text and id.
	 */
	public class PantySizeItemListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
			EnamorFormActivity activity = (EnamorFormActivity)view.getContext();
			Animation animation = AnimationUtils.loadAnimation(view.getContext(),android.R.anim.fade_in);
			animation.setDuration(10);
			view.startAnimation(animation);
			activity.pantySizePopup.dismiss();
			pantySizeView.setText(sizeData.list2.get(position).brandName);
			pantySizeId = sizeData.list2.get(position).id;
		}
	}
	
	/**
	 * Same as the bra listener, reading list3 and updating the night wear text and id.
	 */
	public class NightWearSizeItemListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
			EnamorFormActivity activity = (EnamorFormActivity)view.getContext();
			Animation animation = AnimationUtils.loadAnimation(view.getContext(),android.R.anim.fade_in);
			animation.setDuration(10);
			view.startAnimation(animation);
			activity.nightWearSizePopup.dismiss();
			nightWearSizeView.setText(sizeData.list3.get(position).brandName);
			nightWearSizeId = sizeData.list3.get(position).id;
		}
	}

	/**
	 * Static accessors and setters give outside listeners, which hold an activity reference,
	 * access to the date views and ids.
	 */
	public static TextView getDobView(EnamorFormActivity activity) {
		return activity.dobView;
	}

	public static TextView getAnniversaryView(EnamorFormActivity activity) {
		return activity.anniversaryView;
	}

	/**
	 * Returns the value it was given, so a caller can assign and use it in one expression.
	 */
	public static String setDobId(EnamorFormActivity activity, String dobId) {
		activity.dobId = dobId;
		return dobId;
	}

	public static String setAnniversaryId(EnamorFormActivity activity, String anniversaryId) {
		activity.anniversaryId = anniversaryId;
		return anniversaryId;
	}

	@Override
	public void onBackPressed() {
		showAlertDialog(EnamorFormActivity.this, "Alert!", "Please submit the form.", "Ok", "", "");
	}
}
