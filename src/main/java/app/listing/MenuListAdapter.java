package app.listing;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.model.Section3;

import java.util.ArrayList;

/**
 * Adapter for menu sections. The row at selectedIndex is drawn as selected, with a visible arrow
 * and black text.
 */
public class MenuListAdapter extends BaseAdapter {

    /** The context. */
    public Context context;

    /** The inflater. */
    public LayoutInflater inflater;

    /** The items. */
    public ArrayList<Section3> items;

    /** The selected index. */
    public int selectedIndex = 0;

    /** The holder. */
    public MenuItemHolder holder;

    /**
     * Instantiates a new menu list adapter.
     *
     * @param context
     *            The activity context
     * @param items
     *            The menu sections to be displayed
     */
    public MenuListAdapter(Context context, ArrayList<Section3> items) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    /**
     * Sets the selected index of the given adapter.
     *
     * @return the new selected index
     */
    public static int setSelectedIndex(MenuListAdapter adapter, int index) {
        // Setting the index does not redraw any rows. The caller must notify the adapter before
        // the change shows.
        adapter.selectedIndex = index;
        return index;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        try {
            // A null items list gives zero rows instead of throwing.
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
        // getItem and getItemId carry no data. Rows read items directly.
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return 0;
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
            row = this.inflater.inflate(R.layout.list_item_resmenulist, parent, false);

            // The holder field is reassigned on every bind, so it only refers to the row being
            // bound at that moment.
            this.holder = new MenuItemHolder();
            this.holder.name = (TextView) row.findViewById(R.id.tv_item_menulist);
            this.holder.arrow = (ImageView) row.findViewById(R.id.ivdownbar);

            row.setTag(this.holder);
        } else {
            this.holder = (MenuItemHolder) row.getTag();
        }
        // Any exception while binding is ignored, and the row may be left partly filled.
        try {
            // Both branches set the arrow and the colour, because a recycled row keeps the state
            // of its previous position.
            if (position == this.selectedIndex) {
                this.holder.arrow.setVisibility(View.VISIBLE);

                this.holder.name.setTextColor(Color.BLACK);
            } else {
                this.holder.arrow.setVisibility(View.INVISIBLE);

                this.holder.name.setTextColor(context.getResources().getColor(R.color.bg_color1));
            }

            this.holder.name.setText(this.items.get(position).name);
        } catch (Exception ex) {
        }

        // A new listener on every bind ties the click to this row's current position.
        row.setOnClickListener(new AdapterClickListener(this, position));
        return row;
    }

    /**
     * The Class MenuItemHolder.
     */
    public static class MenuItemHolder {

        /** The name. */
        public TextView name;

        /** Arrow image. */
        public ImageView arrow;
    }
}
