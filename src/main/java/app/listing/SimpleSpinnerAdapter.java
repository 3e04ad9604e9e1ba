/*
 * Backs a spinner of Rating entries. getView inflates a row only when none is recycled, caches its
 * TextView in a SpinnerViewHolder stored as the row tag, and sets the rating's name on every bind.
 * getItem and getItemId map straight to the list index.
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

import app.model.Rating;

/**
 * Spinner adapter showing each Rating's name. It reuses the brand spinner's row layout and its
 * tv_brandname view.
 */
public class SimpleSpinnerAdapter extends BaseAdapter {

	public ArrayList<Rating> items;

	public Context context;
	public LayoutInflater inflater;

	/**
	 * Holds only the holder of the row bound most recently, because each getView call overwrites
	 * it.
	 */
	public SpinnerViewHolder holder;

	public SimpleSpinnerAdapter(Context context, ArrayList<Rating> items) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.items = items;

	}

	@Override
	public int getCount() {
		return items.size();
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
		// A null convertView means no recycled row, so one is inflated and its holder built.
		// Otherwise the holder comes back from the tag set in this branch.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.listitem_spinner, parent, false);
			holder = new SpinnerViewHolder();
			holder.nameText = (TextView) vi.findViewById(R.id.tv_brandname);
			vi.setTag(holder);
		} else {
			holder = (SpinnerViewHolder) vi.getTag();
		}

		try {
			holder.nameText.setText(items.get(position).name);
		} catch (Exception e) {
			// A bad position or a null rating is only printed, and the row keeps its previous
			// text.
			e.printStackTrace();
		}

		return vi;
	}

	public static class SpinnerViewHolder {
		public TextView nameText;
	}
}
