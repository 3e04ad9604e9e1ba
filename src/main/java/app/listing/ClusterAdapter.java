/*
 * Feeds a ListView with up to maxItems rows, all built from the stores of the first Ad2 in ads.
 * getView inflates aroundme_list_cell only when no view is handed back for reuse, and keeps a
 * CellHolder in the view's tag. Each row shows the store's title, prefixed with its locality in
 * "general" mode, its name, image and distance. It also shows a summary joined with " | " from the
 * store's non-zero counters. The offer text comes from the ad at the same position, not from the
 * store.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import app.util.NetworkUtils;
import app.analytics.UiHelper;
import app.model.Ad2;
import app.image.ImageLoader;

/**
 * ListView adapter whose rows all come from the first ad's stores list; other entries in ads only
 * supply offerText.
 */
public class ClusterAdapter extends BaseAdapter {

	public Context context;
	/**
	 * Shared across calls: each getView points it at the row being bound, so it is only meaningful
	 * during that call.
	 */
	public CellHolder holder;
	public ArrayList<Ad2> ads;
	/**
	 * Row cap applied by getCount; zero or less means no cap.
	 */
	public int maxItems = 4;
	/**
	 * Only "general", in any case, changes the layout by prefixing the locality to the title.
	 */
	public String mode = "";

	public ClusterAdapter(Context c, ArrayList<Ad2> ads, int maxItems,
			String mode) {
		this.context = c;

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.ads = ads;
		this.maxItems = maxItems;
		this.mode = mode;

		UiHelper.permitAllThreads();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A reused row carries its CellHolder in its tag, so findViewById only runs for newly
		// inflated rows.
		if (convertView == null) {
			convertView = (LinearLayout) LayoutInflater.from(context).inflate( R.layout.aroundme_list_cell, null);
			holder = new CellHolder();

			holder.mainText = (TextView) convertView.findViewById(R.id.tv_maintext);
			holder.subText = (TextView) convertView.findViewById(R.id.tv_subtext);
			holder.offerText = (TextView) convertView.findViewById(R.id.tv_offertext);
			LinearLayout mainBg = (LinearLayout) convertView.findViewById(R.id.ll_mainbg);
			RelativeLayout smallBg = (RelativeLayout) convertView.findViewById(R.id.ll_smallbg);
			holder.smallIcon = (ImageView) convertView.findViewById(R.id.iv_smallicon);
			holder.distanceText = (TextView) convertView.findViewById(R.id.tvDistance);
			LinearLayout myLayout = (LinearLayout) convertView.findViewById(R.id.llWalkIns);
			LinearLayout loyaLayout = (LinearLayout) convertView.findViewById(R.id.llScan );
			LinearLayout scanLayout = (LinearLayout) convertView.findViewById(R.id.llUpload);
			TextView loyaText = (TextView) convertView.findViewById(R.id.tvWalkInsWhams);
			TextView scanText = (TextView) convertView.findViewById(R.id.tvScanWhams);
			TextView walkText = (TextView) convertView.findViewById(R.id.tvUploadWhams);

			holder.totalPointsText = (TextView) convertView.findViewById(R.id.tvTotalPoints);

			holder.totalWhamsLayout = (LinearLayout) convertView.findViewById(R.id.llTotalWhams);

			convertView.setTag(holder);
		} else {
			holder = (CellHolder) convertView.getTag();
		}

		// offerText reads ads at the row's position, so ads needs at least position+1 entries.
		// Otherwise the exception stops binding at that line and the rest of the row keeps its
		// earlier values.
		try {
			if(mode.equalsIgnoreCase("general"))
				holder.mainText.setText(ads.get(0).stores.get(position).locality+", "+ads.get(0).stores.get(position).title);
			else
				holder.mainText.setText(ads.get(0).stores.get(position).title);
			holder.subText.setText(ads.get(0).stores.get(position).name);
			holder.offerText.setText(ads.get(position).title);

			// Clearing first keeps a reused row from showing the previous store's picture while
			// the new one loads.
			holder.smallIcon.setImageResource(0);
			ImageLoader.load(holder.smallIcon, ads.get(0).stores.get(position).imageUrl, R.mipmap.pre_loading_list, 1000 * 60 * 60 * 24L);

			// The first part is online points if both urlPoints and urlOpenType are non-zero,
			// otherwise views. Then check-ins, purchases and scans are added, skipping "" and "0".
			// For example, views "12", checkIns "3", purchases "0" and scans "" give "12 Views | 3
			// Check-ins".
			String views = "";
			if(ads.get(0).stores.get(position).urlPoints != 0 && ads.get(0).stores.get(position).urlOpenType != 0)
				views = ads.get(0).stores.get(position).urlPoints + " Online";
			else if(!ads.get(0).stores.get(position).views.equalsIgnoreCase("") && !ads.get(0).stores.get(position).views.equalsIgnoreCase("0"))
				views = ads.get(0).stores.get(position).views + " Views";

			if(!ads.get(0).stores.get(position).checkIns.equalsIgnoreCase("") && !ads.get(0).stores.get(position).checkIns.equalsIgnoreCase("0"))
				if(views.equalsIgnoreCase(""))
					views = ads.get(0).stores.get(position).checkIns + " Check-ins";
				else
					views += " | "+ads.get(0).stores.get(position).checkIns + " Check-ins";

			if(!ads.get(0).stores.get(position).purchases.equalsIgnoreCase("") && !ads.get(0).stores.get(position).purchases.equalsIgnoreCase("0"))
				if(views.equalsIgnoreCase(""))
					views = ads.get(0).stores.get(position).purchases + " Purchases";
				else
					views += " | "+ads.get(0).stores.get(position).purchases + " Purchases";

			if(!ads.get(0).stores.get(position).scans.equalsIgnoreCase("") && !ads.get(0).stores.get(position).scans.equalsIgnoreCase("0"))
				if(views.equalsIgnoreCase(""))
					views = ads.get(0).stores.get(position).scans + " Scans";
				else
					views += " | "+ads.get(0).stores.get(position).scans + " Scans" ;




			// A row with no counters hides the summary block entirely.
			if(views.equalsIgnoreCase(""))
				holder.totalWhamsLayout.setVisibility(View.GONE);
			else{
				holder.totalWhamsLayout.setVisibility(View.VISIBLE);
				holder.totalPointsText.setText(views);
			}
			// Above 1 the string is cut to four characters, so "12.345" shows "12.3 km". At 1 or
			// below it is converted to whole metres, so "0.5" shows "500 m".
			if(NetworkUtils.parseDistance(ads.get(0).stores.get(position).distance) > 1)
				if(ads.get(0).stores.get(position).distance.length() > 4)
					holder.distanceText.setText(ads.get(0).stores.get(position).distance.substring(0,4)+" km");
				else
					holder.distanceText.setText(ads.get(0).stores.get(position).distance+" km");
			else
				holder.distanceText.setText((int)(NetworkUtils.parseDistance(ads.get(0).stores.get(position).distance)*1000)+" m");


		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public int getCount() {
		int count = 0;
		// With maxItems at zero or below, every store of the first ad is counted.
		try {
			// With maxItems 4 and 10 stores the count is 4. A null or empty ads list gives 0.
			if (maxItems > 0)
				if (ads.get(0).stores.size() > maxItems)
					return maxItems;
				else
					return ads.get(0).stores.size();
			else
				count = ads.get(0).stores.size();
		} catch (Exception e) {
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, there is no guard here, so a missing first ad or a bad position throws
		// to the caller.
		return ads.get(0).stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class CellHolder {
		public ImageView smallIcon;
		public TextView mainText, subText , distanceText , offerText ,totalPointsText ;
		public LinearLayout totalWhamsLayout;

	}

}
