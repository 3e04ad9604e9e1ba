/*
 * Adapts a list of Section objects for a spinner and shows each section's name in the same
 * listitem_spinner row and tv_brandname text view used for slots. Rows are recycled through a
 * ViewHolder kept in the view tag, so the view lookup happens only on first inflation.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.model.Section;

import java.util.ArrayList;

public class CategorySpinnerAdapter extends BaseAdapter {
	public Context context;
	public LayoutInflater inflater;
	public ArrayList<Section> categories;

	public CategorySpinnerAdapter(Context context, ArrayList<Section> listarray) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.categories = listarray;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id; nothing from the Section itself is used.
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
		// Errors while reading the section or setting the text are only printed, and the row is
		// returned regardless.
		try {
			Section category = categories.get(position);
			holder.label.setText(category.name);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public static class ViewHolder {
		public TextView label;
	}

}
