/*
 * Shows CartItem rows in the same previewitem layout as the order preview, but with the unit price
 * as stored instead of a line total. When mode is "Review", in any letter case, each row's comment
 * field is made visible and given a ReviewTextWatcher built from this adapter and the row's
 * position. The current watcher is kept in a keyed tag on the EditText so it can be swapped out
 * when the row is recycled.
 */
package app.listing;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import app.image.ImageLoader;
import app.model.CartItem;

public class ReviewPreviewAdapter extends BaseAdapter {
	public ArrayList<CartItem> items;

	public Context context;
	public String mode;

	public ReviewPreviewAdapter(Context context, ArrayList<CartItem> items,
			String mode) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.items = items;
		this.mode = mode;
		
	}

	@Override
	public int getCount() {
		try {
			return items.size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View v = convertView;

		if (v == null) {

			LayoutInflater vi = LayoutInflater.from(context);
			v = vi.inflate(R.layout.previewitem, null);

		}

		final ImageView ImageName;

		ImageName = (ImageView) v.findViewById(R.id.ivitemimage);

		final TextView tvitemname = (TextView) v.findViewById(R.id.tvitemname);
		final TextView tvprice = (TextView) v.findViewById(R.id.tvprice);
		final TextView tvquantity = (TextView) v.findViewById(R.id.quantity);

		final EditText etcomments = (EditText) v.findViewById(R.id.etcomments);

		// Outside review mode this code leaves the comment field's visibility alone, so it stays
		// however the layout or an earlier bind left it.
		if (mode.equalsIgnoreCase("Review")) {
			etcomments.setVisibility(View.VISIBLE);
			etcomments.setFocusable(true);
			// A recycled row still carries the watcher made for its old position. Removing it
			// first means that each bind leaves exactly one watcher from this code, tied to the
			// current position.
			Object oldWatcher = etcomments.getTag(R.id.etcomments);
			if (oldWatcher instanceof TextWatcher) {
				etcomments.removeTextChangedListener((TextWatcher) oldWatcher);
			}
			TextWatcher watcher = new ReviewTextWatcher(this, position);
			etcomments.addTextChangedListener(watcher);
			// Stored under the R.id.etcomments key so it doesn't collide with the view's plain
			// setTag slot.
			etcomments.setTag(R.id.etcomments, watcher);
		}

		try {

			tvitemname.setText(items.get(position).name);
			ImageLoader.loadImage(ImageName, items.get(position).imageUrl,
					R.mipmap.pre_loading_banner, 1000 * 60 * 60 * 24);
			// The price string is shown as stored, for example "Price : 12.5", with no
			// multiplication by quantity.
			tvprice.setText("Price : " + items.get(position).price);
			tvquantity.setText("Quantity : " + items.get(position).quantity);

		} catch (Exception e) {

		}

		return v;
	}

}
