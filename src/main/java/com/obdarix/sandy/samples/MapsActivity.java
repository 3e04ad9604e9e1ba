/*
 * Shows a floor list beside a zoomable map image; the list is built from three fixed floor names,
 * sorted with FloorComparator, and starts with its last entry selected.
 */
package com.obdarix.sandy.samples;

import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.analytics.UiHelper;
import app.listeners.BaseActivity;
import app.listeners.FloorComparator;
import app.listeners.FloorItemClickListener;
import app.listeners.MapsCloseClickListener;
import app.listing.FloorListAdapter;

import com.obdarix.sandy.R;
import com.obdarix.sandy.viewcomponents.TouchImageView;

import java.util.ArrayList;
import java.util.Collections;

public class MapsActivity extends BaseActivity{

	private LinearLayout rootLayout;
	private FloorListAdapter floorAdapter;
	Matrix matrix = new Matrix();
	private String[] floorNames = new String[]{"0","1","2"};
	private ArrayList<String> floors=new ArrayList<String>();
	private ListView floorList;
	private ImageView backButton;
	private TouchImageView mapView;
	
	@Override
	public void initViews() {
		footerLayout.setVisibility(View.GONE);
		rootLayout = (LinearLayout)layoutInflater.inflate(R.layout.activity_maps, null);
		TextView popularOffers = (TextView)rootLayout.findViewById(R.id.tvNooffers);
		floorList = (ListView)rootLayout.findViewById(R.id.lvFloor);
		backButton = (ImageView)rootLayout.findViewById(R.id.ivbAck);
		mapView = (TouchImageView)rootLayout.findViewById(R.id.ivMap);
		// Copies the fixed names into the list, which sortFloors then reorders in place.
		for (int i = 0; i < floorNames.length; i++) {
			floors.add(floorNames[i]);
		}
		floors=sortFloors(floors);
		// The adapter is created only for a non-empty list; with three names the preselected index
		// is 2.
		if (floors.size()>0) {
			floorAdapter=new FloorListAdapter(this, floors);
			floorList.setAdapter(floorAdapter);
			// Preselect the last floor in the sorted list
			floorAdapter.selectedIndex=floors.size()-1;
			floorAdapter.notifyDataSetChanged();
		}
		// The item listener is attached even when no adapter was set.
		floorList.setOnItemClickListener(new FloorItemClickListener(this));
		backButton.setOnClickListener(new MapsCloseClickListener(this));
		UiHelper.addViewWithSize(-1, -1, middleLayout, rootLayout);
		
	}
	
	/**
	 * Sorts the given list in place and returns that same instance.
	 */
	public ArrayList<String> sortFloors(ArrayList<String> floors) {
		Collections.sort(floors, new FloorComparator(this));
		return floors;
	}
	
	
}
