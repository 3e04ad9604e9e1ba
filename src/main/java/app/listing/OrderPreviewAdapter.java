/*
 * Renders a read-only list of CartItem rows in the previewitem layout, each with a name, an image,
 * a line total and a quantity. A view is inflated only when no recycled one is given, and the
 * widgets are looked up again on every bind. getItem and getItemId return fixed placeholders, so
 * callers read items directly.
 */
package app.listing;

import android.content.Context;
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

public class OrderPreviewAdapter extends BaseAdapter {
	public ArrayList<CartItem> items;

	public Context context;

	public OrderPreviewAdapter(Context context, ArrayList<CartItem> items,
			String mode) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.items = items;

	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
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

		try {

			tvitemname.setText(items.get(position).name);
			// The last argument is one day in milliseconds (1000 × 60 × 60 × 24 = 86,400,000), and
			// pre_loading_banner is passed as the placeholder image.
			ImageLoader.loadImage(ImageName, items.get(position).imageUrl,
					R.mipmap.pre_loading_banner, 1000 * 60 * 60 * 24);
			// The line total is the parsed unit price times the quantity: "12.5" with quantity 3
			// gives "Price : 37.5". A price that won't parse throws, so the quantity line is not
			// set on that bind.
			tvprice.setText("Price : "
					+ (Double.parseDouble(items.get(position).price) * items.get(
							position).quantity));
			tvquantity.setText("Quantity : " + items.get(position).quantity);

		} catch (Exception e) {

		}

		return v;
	}

}
