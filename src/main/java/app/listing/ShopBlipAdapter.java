/*
 * A ListView adapter that shows Ad2 entries as rows with a banner image, a viewed marker, an
 * optional store name and an area line. New rows get a BlipViewHolder kept in the view tag, and
 * recycled rows reuse it. The banner height scales with a device pixel value read once from
 * PrefStore. setItems replaces the list and triggers a refresh.
 */
package app.listing;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.model.Ad2;
import app.util.Logger;
import app.image.ImageLoader;

import java.util.ArrayList;

public class ShopBlipAdapter extends BaseAdapter {
	public float screenScale = 1;
	public LayoutInflater inflater;
	public Context context;
	public PrefStore prefs;
	/**
	 * This holder is shared across calls and overwritten by every getView, so it always points at
	 * the row bound last.
	 */
	public BlipViewHolder holder;
	public ArrayList<Ad2> items;

	public static class BlipViewHolder {

		public ImageView storeIcon,viewedIcon;
		public TextView areaText,storeName;

	}

	public void setItems(ArrayList<Ad2> items) {
		Logger.error("Refresh Called", items.size() + " is Size Of the Array");
		this.items = items;
		this.notifyDataSetChanged();
	}

	public ShopBlipAdapter(Context context, ArrayList<Ad2> items,int flag) {
		this.context = context;
		this.inflater = (LayoutInflater) (this.context)
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		prefs = new PrefStore(this.context);
		// When no value is stored the default is "1". A stored string that is not a number makes
		// parseFloat throw here.
		screenScale = Float.parseFloat(prefs
				.getString(PrefStore.devicePixels, "1"));
		UiHelper.permitAllThreads();
	}

	@Override
	public int getCount() {
		return items.size();
	}


	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the Ad2 at that position.
		return position;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listitem_myblips, parent, false);
			holder = new BlipViewHolder();
			holder.storeIcon = (ImageView) convertView
					.findViewById(R.id.iv_shopimage);
			holder.viewedIcon = (ImageView) convertView
					.findViewById(R.id.ivViewed);
			holder.storeName = (TextView) convertView
					.findViewById(R.id.tvStoremaintext);
			holder.areaText = (TextView) convertView
					.findViewById(R.id.tvArea);

			convertView.setTag(holder);

		} else {

			holder = (BlipViewHolder) convertView.getTag();
		}

		try {
			Ad2 item = items.get(position);

			// The marker is hidden first because a recycled row may still show it from an earlier
			// item.
			holder.viewedIcon.setVisibility(View.GONE);
			// A scale above 3 sets the height to 205*scale, so 3.5 gives 717. A scale above 2.8
			// sets 182*scale, so 2.9 gives 527. A scale of 2.8 or less keeps the layout's height.
			if (screenScale > 3){
				ViewGroup.LayoutParams params = holder.storeIcon .getLayoutParams();
				params.height = (int) (205*screenScale);
			}else if(screenScale > 2.8){
				ViewGroup.LayoutParams params = holder.storeIcon.getLayoutParams();
				params.height = (int) (182*screenScale);
			}
			ImageLoader.loadImage( holder.storeIcon, 
					item.imgUrl, 0,
							DateUtils.DAY_IN_MILLIS);

			if (item.viewed == 1) {
				holder.viewedIcon.setVisibility(View.VISIBLE);
			}

			holder.storeName.setVisibility(View.GONE);

			if(!item.storeName.equalsIgnoreCase("") ){
				holder.storeName.setVisibility(View.VISIBLE);
				holder.storeName.setText(item.storeName);
			}
			// When stores has entries, the first store's name and area are shown in place of
			// item.area.
			if(item.stores != null && item.stores.size() > 0)
				holder.areaText.setText(item.stores.get(0).storeName+", "+item.stores.get(0).area);
			else
				holder.areaText.setText(item.area);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return convertView;
	}

}
