package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.model2.LabeledCount;

import java.util.ArrayList;

/**
 * Adapter for side menu entries. Each entry's label is the text, and its count field is used as
 * the icon's image resource.
 */
public class SideMenuAdapter extends BaseAdapter {

    /** The inflater. */
    public LayoutInflater inflater;

    /** The items. */
    public ArrayList<LabeledCount> items;

    /** The holder. */
    public SideMenuHolder holder;

    /**
     * Instantiates a new side menu adapter.
     *
     * @param context
     *            The activity context
     * @param items
     *            The menu list to be displayed
     */
    public SideMenuAdapter(Context context, ArrayList<LabeledCount> items) {
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        try {
            // A null list gives zero rows.
            return this.items.size();
        } catch (Exception ex) {
            return 0;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Unlike getCount, this throws for a null list or a position out of range.
        return this.items.get(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they change whenever the list is reordered.
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup) get view for list items
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            row = this.inflater.inflate(R.layout.listitem_sidemenu, parent, false);

            this.holder = new SideMenuHolder();
            this.holder.name = (TextView) row.findViewById(R.id.menu_item_name);
            this.holder.icon = (ImageView) row.findViewById(R.id.menu_item_image);

            row.setTag(this.holder);
        } else {
            this.holder = (SideMenuHolder) row.getTag();
        }
        try {
            // count goes straight to setImageResource, so it must hold a drawable resource id. Any
            // failure here is ignored and can leave the row partly bound.
            this.holder.icon.setImageResource(this.items.get(position).count);
            this.holder.name.setText(this.items.get(position).label);
        } catch (Exception ex) {
        }

        return row;
    }

    /**
     * The Class SideMenuHolder.
     */
    public static class SideMenuHolder {

        /** The icon. */
        public ImageView icon;

        /** The name. */
        public TextView name;
    }
}
