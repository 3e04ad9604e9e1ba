/*
 * Backs a ListView of BrandItem names with the view-holder pattern. getView inflates row_item only
 * when no recycled view is passed in. It caches the tv_name lookup in a ListViewHolder stored as
 * the view's tag, then fills in the name for each position.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import app.model.BrandItem;

public class ListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    /**
     * Holds the holder of whichever row went through getView last; every call overwrites it.
     */
    public ListViewHolder holder;
    public ArrayList<BrandItem> items;

    public ListAdapter(Context mContext, ArrayList<BrandItem> items) {
        this.items = items;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null items list makes size() throw, and the catch then reports zero rows.
        try{
            return items.size();
        }catch(Exception e){
            return 0;
        }
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup arg2) {
        if (view == null) {
            // Passing the parent with attachToRoot false lets the row take the parent's layout
            // params without being added to it twice.
            view = inflater.inflate(R.layout.row_item, arg2, false);
            holder = new ListViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (ListViewHolder) view.getTag();
        }
        try {
            holder.nameView.setText(items.get(pos).name);
        } catch (Exception e) {
        }
        return view;
    }



    public static class ListViewHolder {
        public TextView nameView;
    }
}
