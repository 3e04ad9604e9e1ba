/*
 * Shows up to a set number of stores, each row with a name, a subtitle and the distance in
 * kilometres from the device's current location. The constructor creates and starts a
 * LocationTracker, and getView asks that tracker for the current location every time it binds a
 * row. getCount applies the row cap, and getView reuses rows through a view holder, filling in the
 * texts and formatting the distance.
 */
package app.listing;

import android.content.Context;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.geo.ApiHelper;
import app.location.LocationTracker;
import app.model.Store;

public class OfflineStoreAdapter extends BaseAdapter {

    public ArrayList<Store> items;

    public Context context;
    public LayoutInflater inflater;
    public LocationTracker locationHelper;

    /**
     * Maximum number of rows shown; zero or a negative value means no cap. The constructor
     * argument overwrites the default of 4.
     */
    public int limit = 4;

    public OfflineViewHolder holder;

    public OfflineStoreAdapter(Context context, ArrayList<Store> items, int limit, String mode) {
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.items = items;
        this.limit = limit;

        // One tracker per adapter, started once here and then read on every getView call.
        locationHelper = new LocationTracker(this.context);
        locationHelper.start();

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public int getCount() {
        // For example, a limit of 4 with 10 items gives 4 rows, a limit of 4 with 3 items gives 3,
        // and a limit of 0 gives all 10. A null list is caught and gives 0 rows.
        try {
            if (limit > 0) {
                if (items.size() > limit) {
                    return limit;
                } else {
                    return items.size();
                }
            } else {
                return items.size();
            }
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.offline_new_cell, parent, false);
            holder = new OfflineViewHolder();
            holder.nameText = (TextView) vi.findViewById(R.id.tv_maintext);
            holder.subtitleText = (TextView) vi.findViewById(R.id.tv_subtext);
            LinearLayout background = (LinearLayout) vi.findViewById(R.id.ll_mainbg);
            holder.distanceText = (TextView) vi.findViewById(R.id.tvDistance);
            vi.setTag(holder);
        } else {
            holder = (OfflineViewHolder) vi.getTag();
        }

        try {

            holder.nameText.setText(items.get(position).name);
            holder.subtitleText.setText(items.get(position).subtitle);

            // This needs a current location from the tracker and numeric latitude and longitude
            // strings on the store. A null location or a coordinate that won't parse throws into
            // the outer catch.
            double distance = ApiHelper.getInstance().distanceMeters(
                    locationHelper.getCurrentLocation().latitude, locationHelper.getCurrentLocation().longitude,
                    Double.parseDouble(items.get(position).latitude),
                    Double.parseDouble(items.get(position).longitude));
            // Scaled by 0.001 to the kilometres shown in the label, so 2345 becomes 2.345.
            distance = (double) distance * 0.001;

            try {
                // The "#.#" pattern keeps at most one decimal and drops a trailing zero: 2.345
                // shows " 2.3 km away" and 3.0 shows " 3 km away".
                DecimalFormat df = new DecimalFormat("#.#");
                holder.distanceText.setText(" "
                        + df.format(distance)
                        + " km away");
            } catch (Exception e) {

            }
        } catch (Exception e) {
            // Any failure in the block above clears only the distance; the name and subtitle
            // already set stay as they are.
            holder.distanceText.setText("");
        }

        return vi;
    }

    public static class OfflineViewHolder {
        public TextView nameText;
        public TextView subtitleText;
        public TextView distanceText;
    }
}
