/*
 * Adapts a list of Slot objects for a spinner and shows each slot's name in a row inflated from
 * listitem_spinner. getView reuses recycled rows by keeping a ViewHolder in the row's tag, so
 * findViewById runs only when a row is first inflated.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.model.Slot;

import java.util.ArrayList;

public class BrandSpinnerAdapter2 extends BaseAdapter {
	public Context context;
	public LayoutInflater inflater;
	public ArrayList<Slot> brands;

	public BrandSpinnerAdapter2(Context context, ArrayList<Slot> listarray) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.brands = listarray;
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just list positions, so an item's id changes if the list is reordered.
		return position;
	}

	public ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_spinner, parent,
					false);
			holder = new ViewHolder();
			holder.label = (TextView) convertView
					.findViewById(R.id.tv_brandname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// A failure while reading the slot or setting its text is only printed, and the row is
		// still returned; a recycled row then keeps its earlier text.
		try {
			Slot brand = brands.get(position);
			holder.label.setText(brand.name);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public static class ViewHolder {
		public TextView label;
	}

}
