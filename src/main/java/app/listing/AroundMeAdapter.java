/*
 * Supplies list rows from the stores of the first Ad2 in items, capped at maxCount when that is
 * positive. getView inflates a cell only when no recycled view is passed, caches its views in an
 * AroundMeViewHolder stored as the view's tag, then binds title, description, offer, icon, a
 * participation summary and a distance text. The shared holder field points at the holder of the
 * row being bound and is reused across calls. A mode of "general" switches the title to locality
 * and name and reveals the distance view.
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

import app.analytics.UiHelper;
import app.image.ImageLoader;
import app.model.Ad2;

/**
 * Rows are the stores of the first Ad2 only; the other entries supply just the offer text.
 */
public class AroundMeAdapter extends BaseAdapter {

    public ArrayList<Ad2> items;

    /**
     * Caches view lookups for one inflated cell so recycled rows skip findViewById; the walk-ins,
     * scan and upload layouts are looked up but are hidden on every bind.
     */
    public static class AroundMeViewHolder {
        public TextView mainText, subText, offerText;
        public ImageView iconView;
        public LinearLayout totalLayout, walkInsLayout, scanLayout, uploadLayout;
        public TextView distanceView, pointsView;
    }

    /**
     * Reassigned on every getView call, so it only describes the row currently being bound, not
     * any other visible row.
     */
    public AroundMeViewHolder holder;

    public Context context;
    public LayoutInflater li;
    /**
     * Row cap; zero or a negative value means every store of the first entry is shown. The
     * constructor overwrites this default.
     */
    public int maxCount = 4;
    public String mode = "";

    /**
     * Holds the passed list itself rather than a copy, and takes an inflater from the given
     * context for getView.
     */
    public AroundMeAdapter(Context activity, ArrayList<Ad2> ad2s, int count, String mod) {

        super();
        this.context = activity;
        li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = ad2s;
        maxCount = count;
        mode = mod;

        UiHelper.permitAllThreads();
    }

    @Override
    public int getCount() {
        // A null or empty items list, or a first entry with null stores, throws here and yields
        // zero rows. Example: 7 stores with maxCount 4 gives 4; with maxCount 0 gives 7.
        try {
            int count = 0;

            if (maxCount > 0) {
                if (items.get(0).stores.size() > maxCount)
                    count = maxCount;
                else
                    count = items.get(0).stores.size();
            } else
                count = items.get(0).stores.size();

            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Indexes the first item's stores, matching getCount.
        return items.get(0).stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The distance view's visibility is set only when a cell is first inflated, so a recycled
        // cell keeps whatever visibility it had at that point.
        if (convertView == null) {
            convertView = li.inflate(R.layout.aroundme_new_cell, parent, false);

            holder = new AroundMeViewHolder();

            holder.mainText = (TextView) convertView.findViewById(R.id.tv_maintext);
            holder.subText = (TextView) convertView.findViewById(R.id.tv_subtext);
            holder.offerText = (TextView) convertView.findViewById(R.id.tv_offertext);
            LinearLayout mainbg = (LinearLayout) convertView.findViewById(R.id.ll_mainbg);
            RelativeLayout smallbg = (RelativeLayout) convertView.findViewById(R.id.ll_smallbg);
            RelativeLayout lltotalWhams = (RelativeLayout) convertView.findViewById(R.id.rlwhams);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_smallicon);
            holder.walkInsLayout = (LinearLayout) convertView.findViewById(R.id.llWalkIns);
            holder.scanLayout = (LinearLayout) convertView.findViewById(R.id.llScan);
            holder.uploadLayout = (LinearLayout) convertView.findViewById(R.id.llUpload);
            TextView walkinsText = (TextView) convertView.findViewById(R.id.tvWalkInsWhams);
            TextView scanText = (TextView) convertView.findViewById(R.id.tvScanWhams);
            TextView uploadText = (TextView) convertView.findViewById(R.id.tvUploadWhams);

            holder.distanceView = (TextView) convertView.findViewById(R.id.tvDistance);
            holder.pointsView = (TextView) convertView.findViewById(R.id.tvTotalPoints);

            holder.totalLayout = (LinearLayout) convertView.findViewById(R.id.llTotalWhams);

            if (mode.equalsIgnoreCase("general"))
                holder.distanceView.setVisibility(View.VISIBLE);

            convertView.setTag(holder);


        } else {
            holder = (AroundMeViewHolder) convertView.getTag();
        }

        // Any exception while binding, such as a non-numeric distance or items having no entry at
        // this position, silently stops the remaining steps and leaves those views with a recycled
        // row's earlier values.
        try {


            if (mode.equalsIgnoreCase("general"))
                holder.mainText.setText(items.get(0).stores.get(position).locality + ", " + items.get(0).stores.get(position).name);
            else
                holder.mainText.setText(items.get(0).stores.get(position).subtitle);

            holder.subText.setText(items.get(0).stores.get(position).description);

            // Unlike the other fields, the offer comes from the entry of items at the same
            // position, so row 2 shows items.get(2).offer beside the third store.
            holder.offerText.setText(items.get(position).offer);

            // Clears the recycled row's previous image before the loader fills in the placeholder
            // and then the store image.
            holder.iconView.setImageResource(0);

            ImageLoader.load(holder.iconView, items.get(0).stores.get(position).imageUrl, R.mipmap.pre_loading_list, 86400000);


            holder.walkInsLayout.setVisibility(View.GONE);
            holder.scanLayout.setVisibility(View.GONE);
            holder.uploadLayout.setVisibility(View.GONE);

            // Joins the non-empty, non-zero counts in check-in, purchase, scan order with " | ";
            // for check-ins "3", purchases "0" and scans "5" the text is "3 Check-ins | 5 Scans".
            String participatedMode = "";
            if (!items.get(0).stores.get(position).checkIns.equalsIgnoreCase("") && !items.get(0).stores.get(position).checkIns.equalsIgnoreCase("0"))
                participatedMode = items.get(0).stores.get(position).checkIns + " Check-ins";

            if (!items.get(0).stores.get(position).purchases.equalsIgnoreCase("") && !items.get(0).stores.get(position).purchases.equalsIgnoreCase("0")) {
              if (participatedMode.equalsIgnoreCase(""))
                  participatedMode = items.get(0).stores.get(position).purchases + " Purchases";
              else
                  participatedMode = participatedMode + " | " + items.get(0).stores.get(position).purchases + " Purchases";


          }

            if (!items.get(0).stores.get(position).scans.equalsIgnoreCase("") && !items.get(0).stores.get(position).scans.equalsIgnoreCase("0")) {
              if (participatedMode.equalsIgnoreCase(""))
                  participatedMode = items.get(0).stores.get(position).scans + " Scans";
              else
                  participatedMode = participatedMode + " | " + items.get(0).stores.get(position).scans + " Scans";


          }

          // With no count to show, the whole summary row is hidden rather than left blank.
          if(participatedMode.equalsIgnoreCase(""))
            holder.totalLayout.setVisibility(View.GONE);
          else {

            holder.totalLayout.setVisibility(View.VISIBLE);
            holder.pointsView.setText(participatedMode);
          }


               // When Float.parseFloat of the distance string is above 1, the string is cut to four characters
               // plus " km", so "12.345" shows "12.3 km". Otherwise Float.parseFloat's result times 1000 is
               // shown as whole metres; a result of 0.25 shows "250 m".
               if (Float.parseFloat(items.get(0).stores.get(position).distance) > 1) {
                    // A distance string of four characters or fewer, such as "3.5", is shown
                    // whole.
                    if (items.get(0).stores.get(position).distance.length() > 4)
                        holder.distanceView.setText(items.get(0).stores.get(position).distance.substring(0, 4) + " km");
                    else
                        holder.distanceView.setText(items.get(0).stores.get(position).distance + " km");
                } else
                    holder.distanceView.setText("" + (int) (Float.parseFloat(items.get(0).stores.get(position).distance) * 1000) + " m");


        } catch (Exception e) {

        }

        return convertView;
    }


}
