/*
 * Shows floor names in a list and highlights the row at selectedIndex with the hint text colour;
 * -1, the starting value, highlights none.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import java.util.ArrayList;

public class FloorListAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> floors;
    /**
     * Set by the caller; the list shows a new value only after its rows are drawn again.
     */
    public int selectedIndex = -1;
    public FloorListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.floors = items;
    }

    @Override
    public int getCount() {
        return floors.size();
    }

    @Override
    public Object getItem(int i) {
        return floors.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh cell is inflated on every call and convertView is not reused. Only the selected
        // row needs a background set; the others keep the layout's default.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.floor_cell, null);
        TextView titleView = (TextView) layout.findViewById(R.id.tv_title);
        // Floor "0" is shown as ground floor
        titleView.setText(floors.get(i).toString().equalsIgnoreCase("0")? "G": floors.get(i).toString());
        if (selectedIndex == i) {
            layout.setBackgroundColor(context.getResources().getColor(R.color.text_hint_color));
        }
        return layout;
    }
}
