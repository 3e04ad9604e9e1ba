/*
 * Lists feedback options; each row shows the option's name and a checked or unchecked image chosen
 * by its selected flag. Rows follow the view holder pattern. A new row is inflated once and its
 * holder is stored as the view's tag, and a reused row gets its holder back from that tag.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.model.Option;

import java.util.ArrayList;

public class FeedbackOptionsAdapter extends BaseAdapter {

    /**
     * Left null, it makes getCount report 0 rows through the caught exception.
     */
    public ArrayList<Option> options = null;

    /**
     * Shared field reassigned on every getView, so it only refers to the row bound last.
     */
    public OptionViewHolder holder;
    public LayoutInflater inflater;

    public FeedbackOptionsAdapter(Context context, ArrayList<Option> items) {
        this.options = items;
        this.inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public int getCount() {
        try {
            return options.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Passing the parent with attach set to false gives the row the parent's layout params
            // without adding it; the list adds it itself.
            view = inflater.inflate(R.layout.listitem_feedback, viewGroup, false);
            holder = new OptionViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_optName);
            holder.checkView = (ImageView) view.findViewById(R.id.rb_select);
            view.setTag(holder);
        } else {
            holder = (OptionViewHolder) view.getTag();
        }
        try {
            holder.nameView.setText(options.get(position).name);
            // Both branches set an image, so a reused row never keeps the previous option's mark.
            if (options.get(position).selected) {
                holder.checkView.setImageResource(R.mipmap.feedback_check);
            } else {
                holder.checkView.setImageResource(R.mipmap.feedback_uncheck);
            }
        } catch (Exception e) {
            // Errors while binding are printed, and the row is returned as far as it was filled.
            e.printStackTrace();
        }
        return view;
    }

    public static class OptionViewHolder {
        public TextView nameView;
        public ImageView checkView;
    }
}
