/*
 * Shows a list of BrandItem objects in a spinner, one line of text per row in the listitem_spinner
 * layout. The mode string given to the constructor decides which BrandItem field fills that text.
 * getView reuses recycled rows through a view holder stored as each row's tag.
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

public class BrandSpinnerAdapter extends BaseAdapter {

	/**
	 * The constructor stores this reference without copying it, and getCount and getView read it
	 * directly, so later changes to this list show up the next time the spinner redraws.
	 */
	public ArrayList<BrandItem> items;

	public Context context;
	public LayoutInflater inflater;

	/**
	 * Holds only the holder of the row bound most recently, because each getView call overwrites
	 * it.
	 */
	public BrandViewHolder holder;

	public String mode;

	public BrandSpinnerAdapter(Context context, ArrayList<BrandItem> items,
			String mode) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.items = items;

		this.mode = mode;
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
		// A new row is inflated and its TextView is looked up once, then stored as the tag so that
		// recycled rows can skip findViewById.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.listitem_spinner, parent, false);
			holder = new BrandViewHolder();
			holder.nameText = (TextView) vi.findViewById(R.id.tv_brandname);
			vi.setTag(holder);
		} else {
			holder = (BrandViewHolder) vi.getTag();
		}

		try {

			// Only a mode of "myprofile", in any letter case, shows the city name. A null or any
			// other mode shows brandName.
			if (mode != null && mode.equalsIgnoreCase("myprofile")) {
				holder.nameText.setText(items.get(position).name);
			} else {
				holder.nameText.setText(items.get(position).brandName);
			}

		} catch (Exception e) {
			// A bad position or a null item is only printed, and the row is returned still showing
			// whatever text it had before.
			e.printStackTrace();
		}

		return vi;
	}

	public static class BrandViewHolder {
		public TextView nameText;
	}
}
