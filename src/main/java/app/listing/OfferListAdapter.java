/*
 * Turns a list of Ad2 offers into recycled rows built from list_item_home. getView inflates a row
 * only when no recycled view is given, caches its child views in an OfferViewHolder stored as the
 * view tag, and then fills the title, texts, icon and a combined activity summary from the offer
 * at that position. setStores swaps the backing list and redraws. A row is marked as viewed when
 * its offer text appears in viewedIds or the offer's own viewed flag is 1.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.UiHelper;
import app.image.ImageLoader;
import app.model.Ad2;
import app.util.Logger;

import com.obdarix.sandy.R;

import java.util.ArrayList;

public class OfferListAdapter extends BaseAdapter
{
	public Context context;
	public LayoutInflater inflater;
	/**
	 * Shared by every getView call, so it only ever holds the holder of the row bound last; each
	 * row's own holder lives in that row's view tag.
	 */
	public OfferViewHolder holder;
	public ArrayList<Ad2> stores;
	public ArrayList<String> viewedIds;
	public OfferListAdapter(Context context, ArrayList<Ad2> store,int listmode,ArrayList<String> viewedIds)
	{
		super();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.stores = store;
		this.viewedIds = viewedIds;
		UiHelper.permitAllThreads();


	}

	/**
	 * Logging reads stores.size() before the assignment, so a null list throws here and the old
	 * list stays in place.
	 */
	public void setStores(ArrayList<Ad2> stores) {
		Logger.error("Refresh Called",stores.size()+" is Size Of the Array");
		this.stores = stores;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return stores.size();
	}

	/**
	 * Returns the position itself, not the Ad2 at that position, so callers must look the offer up
	 * in stores.
	 */
	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, final ViewGroup parent)
	{
		// A recycled view already carries its holder as its tag, so the findViewById lookups run
		// only once per inflated row.
		if (view == null)
		{

			view = inflater.inflate(R.layout.list_item_home, parent, false);
			holder = new OfferViewHolder();

			holder.mainText = (TextView)view.findViewById(R.id.tv_maintext);
			holder.subText = (TextView)view.findViewById(R.id.tv_subtext);
			holder.offerText = (TextView)view.findViewById(R.id.tv_offertext);
			// views of the layout that this adapter looks up but does not use
			view.findViewById(R.id.ll_mainbg);
			view.findViewById(R.id.ll_smallbg);
			view.findViewById(R.id.tvDesctext);
			view.findViewById(R.id.llLoyaltyWhams);
			view.findViewById(R.id.tvLoyaltytext);
			view.findViewById(R.id.tvscantext);
			view.findViewById(R.id.llwalkinWhams);
			view.findViewById(R.id.llscanWhams);
			view.findViewById(R.id.ivdivider1);
			view.findViewById(R.id.ivdivider2);
			holder.smallIcon = (ImageView)view.findViewById(R.id.iv_smallicon);
			holder.myWhamsLayout = (LinearLayout)view.findViewById(R.id.llMyWhams);
			holder.viewedIcon = (ImageView)view.findViewById(R.id.ivViewed);
			holder.totalPoints = (TextView)view.findViewById(R.id.tvTotalPoints);
			holder.totalLayout = (LinearLayout)view.findViewById(R.id.llTotalWhams);

			view.setTag(holder);
		}
		else
		{
			holder = (OfferViewHolder)view.getTag();
		}


		// Any exception, such as a null count field, is swallowed and leaves the row partly bound
		// with whatever values it held before.
		try
		{
			holder.mainText.setText(stores.get(position).title);
			holder.subText.setText(stores.get(position).adText);
			holder.offerText.setText(stores.get(position).offerText);
			// Recycled rows may have shown these views earlier, so both start hidden on each bind,
			// and the viewed icon is only turned back on below.
			holder.myWhamsLayout.setVisibility(View.GONE);
			holder.viewedIcon.setVisibility(View.GONE);

			String totalText = "";

			// With clicks empty or "0", the summary starts from the online count, but only when
			// onlineCount and onlineStatus are non-zero and onlineUrl is not empty; otherwise it
			// starts empty.
			if(stores.get(position).clicks.equalsIgnoreCase("") || stores.get(position).clicks.equalsIgnoreCase("0")){
				if(stores.get(position).onlineCount != 0 && stores.get(position).onlineStatus != 0 && !stores.get(position).onlineUrl.equalsIgnoreCase("")){
					totalText = stores.get(position).onlineCount + " Online";
				}

			}else{
				totalText = stores.get(position).clicks + " Clicks";
			}


			// Each non-empty, non-"0" counter is appended with " | ". For example, clicks "5",
			// points "3", scans "0" and purchasePoints "2" give "5 Clicks | 3 Check-ins | 2
			// Purchases".
			if(stores.get(position).points.equalsIgnoreCase("") || stores.get(position).points.equalsIgnoreCase("0")){

			}else{

				if(totalText.equalsIgnoreCase("")){
					totalText = stores.get(position).points + " Check-ins";
				}else{
					totalText = totalText + " | " +stores.get(position).points + " Check-ins";
				}

			}

			if(stores.get(position).scans.equalsIgnoreCase("") || stores.get(position).scans.equalsIgnoreCase("0")){

			}else{

				if(totalText.equalsIgnoreCase("")){
					totalText = stores.get(position).scans + " Scans";
				}else{
					totalText = totalText + " | " +stores.get(position).scans + " Scans";
				}

			}

			if(stores.get(position).purchasePoints.equalsIgnoreCase("") || stores.get(position).purchasePoints.equalsIgnoreCase("0")){

			}else{

				if(totalText.equalsIgnoreCase("")){
					totalText = stores.get(position).purchasePoints + " Purchases";
				}else{
					totalText = totalText + " | " +stores.get(position).purchasePoints + " Purchases";
				}

			}

			// When no part applied, the whole total row is hidden instead of showing an empty
			// label.
			if(totalText.equalsIgnoreCase("")){
				holder.totalLayout.setVisibility(View.GONE);
			}else{
				holder.totalLayout.setVisibility(View.VISIBLE);
				holder.totalPoints.setText(totalText);
			}

			 // Clearing the image first stops a recycled row from showing the previous offer's
			 // icon while the new one loads. The last argument, 24 * 60 * 60 * 1000, is the number
			 // of milliseconds in one day.
			 holder.smallIcon.setImageResource(0);
			 ImageLoader.load(holder.smallIcon, stores.get(position).iconUrl, R.mipmap.pre_loading_list, 24 * 60 * 60 * 1000);

			// Either source marks the offer as viewed; if neither does, the icon stays hidden from
			// the reset above.
			if(viewedIds != null && viewedIds.contains(stores.get(position).offerText)){
				holder.viewedIcon.setVisibility(View.VISIBLE);
			}else if(stores.get(position).viewed == 1){
				holder.viewedIcon.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{
		}
		return view;
	}

	public static class OfferViewHolder
	{
		public TextView mainText;
		public TextView subText;
		public TextView offerText,totalPoints;
		public ImageView smallIcon,viewedIcon;
		public LinearLayout myWhamsLayout,totalLayout;
	}
}
