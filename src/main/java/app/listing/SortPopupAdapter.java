package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.callbacks.LoadMoreListener2;
import app.model.BrandItem;

import java.util.ArrayList;

/**
 * Adapter for the sort popup. An item with selected == 1 shows the checked icon; every other item
 * shows the unchecked icon.
 */
public class SortPopupAdapter extends BaseAdapter {

    /** The holder. */
    public SortPopupHolder holder;

    /** Items model array. */
    public ArrayList<BrandItem> items;

    /** Callback notified of the chosen sort option. */
    public LoadMoreListener2 callback;

    /** The inflater. */
    public LayoutInflater inflater;

    /**
     * Instantiates a new sort popup adapter.
     *
     * @param context
     *            the context
     * @param items
     *            the items
     * @param callback
     *            the callback notified of the chosen sort option
     */
    public SortPopupAdapter(Context context, ArrayList<BrandItem> items, LoadMoreListener2 callback) {
        this.items = items;
        this.callback = callback;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the items of the given adapter.
     */
    public static ArrayList getItems(SortPopupAdapter adapter) {
        // Returns the raw list, so callers cast each element to BrandItem. This list is shared,
        // not a copy.
        return adapter.items;
    }

    /**
     * Returns the callback of the given adapter.
     */
    public static LoadMoreListener2 getCallback(SortPopupAdapter adapter) {
        return adapter.callback;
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
        // getItem and getItemId carry no data. The click listener reads items directly.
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
     * android.view.ViewGroup) This method will create view for the list items
     *
     * @param position The position of item under the list view
     *
     * @param convertView The recycled view
     *
     * @param parent The parent ViewGroup
     *
     * @return The inflated view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            row = this.inflater.inflate(R.layout.listitem_sort_popup, parent, false);
            // The holder field only refers to the row being bound at that moment.
            this.holder = new SortPopupHolder();
            this.holder.name = (TextView) row.findViewById(R.id.tvSortName);
            this.holder.checkIcon = (ImageView) row.findViewById(R.id.ivChecked);
            this.holder.container = (LinearLayout) row.findViewById(R.id.llTotal);
            row.setTag(this.holder);
        } else {
            this.holder = (SortPopupHolder) row.getTag();
        }

        // Any exception while binding is ignored, and the row may be left partly updated.
        try {
            // Both icon states are set every time, because recycled rows keep their old icon.
            if (this.items.get(position).selected == 1) {
                this.holder.checkIcon.setImageResource(R.mipmap.ic_blue_check);
            } else {
                this.holder.checkIcon.setImageResource(R.mipmap.ic_blue_uncheck);
            }
            this.holder.name.setText(this.items.get(position).name);

            // The listener is recreated on every bind so a recycled container reports its new
            // position. The whole container responds to taps, not only the icon.
            this.holder.container.setOnClickListener(new SortOptionClickListener(this, position));
        } catch (Exception ex) {
        }
        return row;
    }

    /**
     * The Class SortPopupHolder to store reference of the items of the list.
     */
    public static class SortPopupHolder {

        /** The name. */
        public TextView name;

        /** The check icon. */
        public ImageView checkIcon;

        /** The total container. */
        public LinearLayout container;
    }
}
