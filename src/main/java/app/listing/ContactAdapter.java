/*
 * Feeds a list view with one row per BrandItem, each showing a phone number that places a call
 * when tapped. Rows are recycled through a holder kept in the view's tag. The adapter's holder
 * field is overwritten on every getView call, so it only refers to the row bound last.
 */
package app.listing;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.model.BrandItem;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public Context context;
	public ArrayList<BrandItem> items;
	public ContactHolder holder;

	public ContactAdapter(Context context, ArrayList<BrandItem> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null items list makes size() throw, and the catch turns that into zero rows.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_contactus, parent, false);

			holder = new ContactHolder();
			holder.phoneText = (TextView) convertView.findViewById(R.id.tvPhoneNum);
			
			convertView.setTag(holder);
		} else {
			holder = (ContactHolder) convertView.getTag();
		}

		// The listener is set again on every bind, so a recycled row dials the number of the
		// position it now shows, not the one it was built for.
		holder.phoneText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + items.get(position).phoneNumber));
				if (context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					// without the CALL_PHONE permission nothing is dialled
					return;
				}
				context.startActivity(callIntent);
			}
		});

		// A failure here, such as a null entry, is swallowed and the row keeps the text it had
		// when it was recycled.
		try {
			holder.phoneText.setText(items.get(position).phoneNumber);
		} catch (Exception e) {
		}
		return convertView;
	}

	public static class ContactHolder {
		public TextView phoneText;

	}

}
