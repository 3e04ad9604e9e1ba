/*
 * Lists contest schedule entries, each with a one-based serial number and a name, in one of two
 * modes. Mode 0 shows the item won and hides the dice icon and chance count. Mode 1 shows the dice
 * icon and chance count and hides the item. The list and mode are fixed at construction. Any other
 * mode value leaves those three views as the recycled row last had them. The tab listeners in this
 * package create it with mode 0.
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

import app.model.Schedule;

import java.util.ArrayList;

public class ContestAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<Schedule> contests;
    public ContestHolder holder;
    public int mode; // 0 for prizes 1 for participate

    public ContestAdapter(Context context, ArrayList<Schedule> contests, int mode) {
        this.contests = contests;
        this.mode = mode;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Returns 0 when the list is null instead of throwing.
        try {
            return contests.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return contests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_contest, parent, false);

            holder = new ContestHolder();
            holder.serialNo = (TextView) convertView.findViewById(R.id.tvSno);
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.chances = (TextView) convertView.findViewById(R.id.tvChances);
            holder.item = (TextView) convertView.findViewById(R.id.tvItem);
            holder.diceIcon = (ImageView) convertView.findViewById(R.id.ivDice);

            convertView.setTag(holder);
        } else {
            holder = (ContestHolder) convertView.getTag();
        }

        // Any exception while binding is swallowed. Views set before it keep their new values and
        // the rest keep the recycled ones.
        try {
            // Position 0 shows as "1" and position 4 as "5".
            holder.serialNo.setText("" + (position + 1));
            holder.name.setText(contests.get(position).name);
            if (mode == 0) {
                holder.diceIcon.setVisibility(View.GONE);
                holder.item.setText("Won : " + contests.get(position).item);
                holder.chances.setVisibility(View.GONE);
                holder.item.setVisibility(View.VISIBLE);
            } else if (mode == 1) {
                holder.diceIcon.setVisibility(View.VISIBLE);
                holder.chances.setVisibility(View.VISIBLE);
                holder.chances.setText("" + contests.get(position).chances);
                holder.item.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * Non-static, so each holder keeps a reference to the adapter that created it. It only caches
     * the five view lookups.
     */
    public class ContestHolder {
        public TextView serialNo;
        public TextView name;
        public TextView chances;
        public TextView item;
        public ImageView diceIcon;
    }

}
