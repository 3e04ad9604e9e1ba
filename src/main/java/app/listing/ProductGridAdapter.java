/*
 * Binds a list of Product2 into recycled grid cells, each showing a wish heart, title, stock
 * message, struck-through list price, reduced price, points and discount percentage. getView
 * reuses views through a GridHolder kept in each view's tag. It then attaches a
 * ProductClickListener to the cell and a WishClickListener to the heart, and both hold this
 * adapter. The helper, prefs and loadMoreListener fields are read back by WishClickListener.
 * Binding the second-to-last row asks loadMoreListener for more items, and refresh swaps in a new
 * list and redraws.
 */
package app.listing;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.alert.PrefStore;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.callbacks.FilterListener2;
import app.image.ImageLoader;
import app.model.Product2;
import app.util.Logger;

import java.util.ArrayList;

public class ProductGridAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<Product2> items;
    public LayoutInflater inflater;
    /**
     * Built with the listener passed to the constructor. WishClickListener sends wish updates
     * through it.
     */
    public ApiRequests helper;
    public PrefStore prefs;
    /**
     * Called with "loadmore" when the list end is near and with "isWish" after a wish toggle.
     */
    public FilterListener2 loadMoreListener;
    /**
     * Holds only the holder of the most recent getView call. Each call reassigns it before using
     * it.
     */
    public GridHolder holder;


    public ProductGridAdapter(Context context, ArrayList<Product2> items,
                              ResponseListener listener, FilterListener2 loadMoreListener) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        helper = new ApiRequests(context, listener);
        prefs = new PrefStore(context);
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it show on the next redraw. A
     * null list throws at the size log.
     */
    public void refresh(ArrayList<Product2> items) {
        Logger.error("Refresh Called", "" + items.size() + " is Size Of the Array");
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null items list counts as zero cells instead of throwing.
        try {
            return items.size();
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

        // A new cell looks up its views once and stores them in its tag. A recycled cell reads
        // them back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.griditem_all_products1,
                    parent, false);
            holder = new GridHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.imgProduct);
            holder.wishIcon = (ImageView) convertView.findViewById(R.id.ivWish);
            holder.whamsText = (TextView) convertView
                    .findViewById(R.id.tvWhamsRedeem);
            holder.mainText = (TextView) convertView
                    .findViewById(R.id.tv_maintext);
            holder.subText = (TextView) convertView
                    .findViewById(R.id.tv_subtext);
            holder.mrpText = (TextView) convertView.findViewById(R.id.tvMrp);
            holder.percentageText = (TextView) convertView
                    .findViewById(R.id.tvPercentage);
            holder.discountedMrpText = (TextView) convertView
                    .findViewById(R.id.tvDiscountedMrp);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }

        // An unparsable price leaves both price texts empty and the rest of the cell is still
        // bound. Any other exception (a null field) ends binding at that point and is swallowed.
        try {
            Product2 item = items.get(position);
            if (item.isWish.equalsIgnoreCase("1")) {
                holder.wishIcon.setImageResource(R.mipmap.ic_heart_hover);
            } else {
                holder.wishIcon.setImageResource(R.mipmap.ic_heart);

            }
            holder.mainText.setText(item.title);
            // The stock message is the same either way. Only its colour depends on whether the
            // item is in stock.
            if (item.isInStock > 0) {
                holder.subText.setText(item.stockMsg);
                holder.subText.setTextColor(context.getResources().getColor(R.color.store_subtext));
            }
            else {
                holder.subText.setText(item.stockMsg);
                holder.subText.setTextColor(context.getResources().getColor(R.color.red_text_color));
            }

            try {
                double price = Double.parseDouble(item.mrp);

                // String.format uses the default locale, so the decimal separator follows the
                // device. With an English locale, "1000" shows "Rs.1000.00".
                String newString = String.format("%.2f", price);

                holder.mrpText.setText("Rs." + newString);
                // ORs in the strike flag so the view's other paint flags are kept.
                holder.mrpText.setPaintFlags(holder.mrpText.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
                // The shown price is mrp minus lessMrp, so lessMrp is an amount off.
                // "1000" and "250" show "Rs.750.00". An empty or non-numeric string throws here.
                double mrp = Double.parseDouble(item.mrp);
                double discount = Double.parseDouble(item.lessMrp);

                double disMrp =  mrp - discount;

                String newSubString = String.format("%.2f", disMrp);

                holder.discountedMrpText.setText("Rs." + newSubString);
            } catch (Exception e) {
                holder.mrpText.setText("");
                holder.discountedMrpText.setText("");
            }
            // points and discPercent are concatenated as they are, so a null value prints as
            // "null".
            holder.whamsText.setText(item.points + " WHAMS + ");
            holder.percentageText.setText(item.discPercent + "%" + "\noff");
            ImageLoader.load(holder.image, item.imgUrl, R.mipmap.pre_loading_list, 86400000L);
            // Both listeners are created anew on each bind, so a recycled cell acts on its current
            // item.
            convertView.setOnClickListener(new ProductClickListener(this, item));
            holder.wishIcon.setOnClickListener(new WishClickListener(this, item));
            // Fires each time the second-to-last cell is bound, including rebinds. A one-item list
            // never reaches it.
            if (position == items.size() - 2) {
                loadMoreListener.onProductsUpdated(items, "loadmore");
            }
        } catch (Exception e) {

        }
        return convertView;
    }

    /**
     * View references for one cell, stored in the cell's tag so lookups happen once.
     */
    public static class GridHolder {
        public TextView mainText;
        public ImageView image;
        public ImageView wishIcon;
        public TextView subText;
        public TextView mrpText;
        public TextView percentageText;
        public TextView whamsText;
        public TextView discountedMrpText;
    }

}
