/*
 * Lists the offers of one store, requested through ApiRequests when initViews runs, and can show a
 * check-in reward popup. initViews reads the WHAMS, BconId, BCode and StoreId extras; with a
 * network, it asks for beacon ads when StoreId contains '-', passing the first two parts, or for
 * store ads otherwise, and shows loading only when that call returns true. onResultEvent receives
 * the answer, sorts the offers, builds a floor list of brand ids when bCode is 4 and hands display
 * to ViewOffersRefreshRunnable, or switches to the no-offers state. The static accessors expose
 * the lists, adapters and views to the listener, runnable and comparator classes.
 */
package com.obdarix.sandy.samples;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listing.FloorListAdapter;
import app.listing.StoreListAdapter2;
import app.listeners.BaseActivity;
import app.listeners.FinishOnClickListener;
import app.listeners.ViewOffersItemClickListener;
import app.listeners.ViewOffersSecondItemClickListener;
import app.listeners.ViewOffersItemClickListener2;
import app.listeners.ViewOffersRefreshRunnable;
import app.listeners.ReverseStringComparator;
import app.listeners.ViewOffersComparator;
import app.model.Ad2;

import com.obdarix.sandy.R;

import java.util.ArrayList;
import java.util.Collections;
import app.util.NetworkUtils;

public class ViewOffersActivity extends BaseActivity implements ResponseListener {

	public LinearLayout rootLayout;
	public ListView otherOffersList, exOffersList,floorList;
	public TextView otherOffersTitle, exOffersTitle, noOffersText;
	public ImageView backImage;
	public ApiRequests presenter;
	public PrefStore prefs;
	/**
	 * Both start empty; the popup check treats "", "0" and null alike as absent.
	 */
	public String bconId="",whams="";
	/**
	 * Stays 0 without the BCode extra; only the value 4 turns on the floor list.
	 */
	public int bCode=0;
	public String storeId;
	public StoreListAdapter2 otherOffersAdapter,exOffersAdapter;
	public FloorListAdapter floorAdapter;
	public ArrayList<Ad2> allOffers,filteredOffers,otherOffers2,exOffers;
	public FrameLayout otherOffersFrame;
	/**
	 * Gains each distinct brand id from allOffers; sortBrandIds sorts this list in place and
	 * returns it, so sortedBrandIds ends up as the same list object.
	 */
	public ArrayList<String> brandIds=new ArrayList<String>();
	public ArrayList<String> sortedBrandIds= new ArrayList<>();
	
	@Override
	public void initViews() {
      //hide the footer layout
		footerLayout.setVisibility(View.GONE);
		//cancel the notification
       NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE); 
		notificationManager.cancel(120); 
		
		rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.viewalloffers, null);
		//initialize the api presenter
		presenter = new ApiRequests(this, this);
		//initialize the pref store
		prefs = new PrefStore(this);
		otherOffersFrame=(FrameLayout) rootLayout.findViewById(R.id.flOtherOffers);
		otherOffersList = (ListView) rootLayout.findViewById(R.id.lvOtherOffers);
		exOffersList = (ListView) rootLayout.findViewById(R.id.lvExOffers);
		noOffersText = (TextView) rootLayout.findViewById(R.id.tvNooffers);
		exOffersTitle = (TextView) rootLayout.findViewById(R.id.tvExOffers);
		otherOffersTitle = (TextView) rootLayout.findViewById(R.id.tvOthersOffers);
		floorList = (ListView) rootLayout.findViewById(R.id.lvFloor);
		backImage = (ImageView) rootLayout.findViewById(R.id.ivbAck);
		otherOffersList.setOnItemClickListener(new ViewOffersItemClickListener(this));
		exOffersList.setOnItemClickListener(new ViewOffersSecondItemClickListener(this));
		floorList.setOnItemClickListener(new ViewOffersItemClickListener2(this));
		backImage.setOnClickListener(new FinishOnClickListener(this));

		// The root is added to middleLayout only after every view lookup and listener is in place.
		middleLayout.addView(rootLayout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (getIntent().hasExtra("WHAMS")) {
			
			whams = UiHelper.getStringExtra(ViewOffersActivity.this, "WHAMS");
		}
		if (getIntent().hasExtra("BconId")) {
			bconId = UiHelper.getStringExtra(ViewOffersActivity.this, "BconId");
		}

		if (getIntent().hasExtra("StoreName")) {
			getIntent().getExtras().getString("StoreName");
		}

		if (getIntent().hasExtra("BCode")) {
			bCode = UiHelper.getIntExtra(ViewOffersActivity.this, "BCode");
		}
		if (getIntent().hasExtra("StoreId")) {
			 storeId = UiHelper.getStringExtra(ViewOffersActivity.this, "StoreId");
			if (storeId != null) {
                if (NetworkUtils.isNetworkAvailable(ViewOffersActivity.this)) {
                	
                	// For "12-34", ids is {"12", "34"} and both go to getBeaconStoreAds; an id
                	// without '-' goes whole to getStoreAds.
                	if(storeId.contains("-")){
                		String[] ids = storeId.split("-");
                	
                	// For a StoreId of "-", split drops the trailing empty strings and returns an
                	// empty array, so the no-offers text shows and nothing is requested.
                	if(ids.length<=0){
                		noOffersText.setVisibility(View.VISIBLE);
                		return;
                	}
                	
                	if (!presenter.getBeaconStoreAds(prefs.getString(PrefStore.userId, ""), ids[0],ids[1])) {
						return;
					}
                	
                	 }else{	
				if (!presenter.getStoreAds(prefs.getString(PrefStore.userId, ""), storeId)) {
					return;
				}
                	 }
                	// Reached only when the chosen request call returned true; a false return
                	// leaves earlier without showing loading.
                	showLoading("");
                } else {
                    // Without a network no request is sent and no loading is shown.
                    showInternetError();
                }
            }

		}

		
	}
	
	
	 
	  @Override
	  public void onResultEvent(RequestHolder requestHolder) {
	      // noOffers starts as the flagged bit, so a flagged result goes straight to the empty
	      // state; an unflagged result reaches it only when its list is null or empty, and an
	      // unflagged result of another request type changes nothing here.
	      boolean noOffers = requestHolder.flagged;
	      if (!requestHolder.flagged) {
	      // only these two request types carry the offers list
	      switch (requestHolder.request.ordinal()) {
	      
	         case 47:
	         case 61: {
	            allOffers = (ArrayList<Ad2>) requestHolder.payload;
	            // sortOffers sorts allOffers in place with ViewOffersComparator and returns it, so
	            // filteredOffers and allOffers are the same list.
	            filteredOffers= sortOffers(allOffers);
				if(filteredOffers!=null&& filteredOffers.size()>0){
	            
				if(bCode==4){
					floorList.setVisibility(View.VISIBLE);
					 //get all the brand ids
					for(int i=0;i<allOffers.size();i++){
						if(!brandIds.contains(allOffers.get(i).brandId)){
							brandIds.add(allOffers.get(i).brandId);
						}
					}
					 sortedBrandIds= sortBrandIds(brandIds);
					if(sortedBrandIds.size()>0){
						floorAdapter= new FloorListAdapter(this, sortedBrandIds);
						floorList.setAdapter(floorAdapter);
						// The last index is selected; with three sorted brand ids this is 2, the
						// final entry in ReverseStringComparator order.
						floorAdapter.selectedIndex = sortedBrandIds.size()-1;
						floorAdapter.notifyDataSetChanged();
					}
				}
	            
                // Display of the sorted offers is posted to the UI thread whether or not the floor
                // list was built.
                runOnUiThread(new ViewOffersRefreshRunnable(this));
				} else {
					noOffers = true;
				}
                break;
				}
	         default:
	            break;
	      }
	      }

	      // The empty state hides loading and both offer sections and shows only the no-offers
	      // text.
	      if (noOffers) {
					 hideLoading();
					 exOffersTitle.setVisibility(View.GONE);
					 exOffersList.setVisibility(View.GONE);
					 otherOffersTitle.setVisibility(View.GONE);
					 otherOffersFrame.setVisibility(View.GONE);
					 noOffersText.setVisibility(View.VISIBLE);
	      }
	      
		 // Checked after every result event, flagged or not, when whams is neither empty nor "0";
		 // a beacon id is preferred over the store id, e.g. whams "5", bconId "" and storeId "s1"
		 // give showWhamsPopup("s1", "5", 0, "Geo", ...).
		 if(whams!=null&&!whams.equalsIgnoreCase("")&&!whams.equalsIgnoreCase("0")){
			 if(bconId!= null &&!bconId.equalsIgnoreCase("") && !bconId.equalsIgnoreCase("0")){
				
					
				showWhamsPopup(bconId,whams,0,"0","Here we go!","You’ve earned "+whams+" Wham!s for \nCheck-in.");
				
			}else if(storeId!=null&&!storeId.equalsIgnoreCase("")){
				showWhamsPopup(storeId, whams, 0, "Geo", "Here we go!","You’ve earned "+whams+" Wham!s for \nCheck-in.");
			}
		}
	   }

	  /**
	   * Each setter stores its argument and returns it, so callers can assign and use the value in
	   * one expression.
	   */
	  public static StoreListAdapter2 setExOffersAdapter(ViewOffersActivity activity, StoreListAdapter2 adapter) {
		  activity.exOffersAdapter = adapter;
		  return adapter;
	  }

	  public static ArrayList getExOffers(ViewOffersActivity activity) {
		  return activity.exOffers;
	  }

	  public static ArrayList setExOffers(ViewOffersActivity activity, ArrayList list) {
		  activity.exOffers = list;
		  return list;
	  }

	  public static StoreListAdapter2 setOtherOffersAdapter(ViewOffersActivity activity, StoreListAdapter2 adapter) {
		  activity.otherOffersAdapter = adapter;
		  return adapter;
	  }

	  public static ArrayList getOtherOffers(ViewOffersActivity activity) {
		  return activity.otherOffers2;
	  }

	  public static ArrayList setOtherOffers(ViewOffersActivity activity, ArrayList list) {
		  activity.otherOffers2 = list;
		  return list;
	  }

	  public static ListView getExOffersList(ViewOffersActivity activity) {
		  return activity.exOffersList;
	  }

	  public static ArrayList setFilteredOffers(ViewOffersActivity activity, ArrayList list) {
		  activity.filteredOffers = list;
		  return list;
	  }

	  public static StoreListAdapter2 getExOffersAdapter(ViewOffersActivity activity) {
		  return activity.exOffersAdapter;
	  }

	  public static int getBCode(ViewOffersActivity activity) {
		  return activity.bCode;
	  }

	  public static StoreListAdapter2 getOtherOffersAdapter(ViewOffersActivity activity) {
		  return activity.otherOffersAdapter;
	  }

	  public static FloorListAdapter getFloorAdapter(ViewOffersActivity activity) {
		  return activity.floorAdapter;
	  }
	  
	  public static ArrayList getFilteredOffers(ViewOffersActivity activity){
		 
		  return activity.filteredOffers;
	  }

	  public static ArrayList getAllOffers(ViewOffersActivity activity) {
		  return activity.allOffers;
	  }

	  public static ArrayList getSortedBrandIds(ViewOffersActivity activity) {
		  return activity.sortedBrandIds;
	  }

	  public static ListView getOtherOffersList(ViewOffersActivity activity) {
		  return activity.otherOffersList;
	  }

	  public static TextView getNoOffersText(ViewOffersActivity activity) {
		  return activity.noOffersText;
	  }

	  public static TextView getExOffersTitle(ViewOffersActivity activity) {
		  return activity.exOffersTitle;
	  }

	  public static TextView getOtherOffersTitle(ViewOffersActivity activity) {
		  return activity.otherOffersTitle;
	  }
	  
		 /**
		  * Builds a new list of the ads whose brandId equals brandName ignoring case, keeping
		  * their order and leaving allAds unchanged; every brandId must be non-null.
		  */
		 public ArrayList<Ad2> filterOffersByBrand(ArrayList<Ad2> allAds, String brandName){
			 
			 ArrayList<Ad2> filteredOffers = new ArrayList<>();
			 for (Ad2 ad : allAds) {
		            if (ad.brandId.equalsIgnoreCase(brandName)) {

		               filteredOffers.add(ad);
		               }
		            
		         }
			 return filteredOffers;
		 }
		 
		 /**
		  * Sorting happens in place, so the returned list is the argument itself.
		  */
		 public ArrayList<Ad2> sortOffers(ArrayList<Ad2> adsArrayList) {
			 Collections.sort(adsArrayList, new ViewOffersComparator(ViewOffersActivity.this));
		        return adsArrayList;
		    }
		 
		 public ArrayList<String> sortBrandIds(ArrayList<String> brandList) {
			 Collections.sort(brandList, new ReverseStringComparator(ViewOffersActivity.this));
			 return brandList;
		 }

		 @Override
		 public void onBackPressed() {
			// With a stored user id (empty string when none is stored) the default back runs;
			// otherwise this screen finishes and LoginOtpActivity opens instead.
			if(!prefs.getString(PrefStore.userId, "").equalsIgnoreCase("")){
			   super.onBackPressed();
			}else{
				Intent loginIntent=new Intent(ViewOffersActivity.this, LoginOtpActivity.class);
				finish();
				startActivity(loginIntent);
		    }
		  }
	  
}
