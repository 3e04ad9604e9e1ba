/*
 * Each instance belongs to one row: on a click it passes its adapter and fixed position to
 * MenuListAdapter.setSelectedIndex, then calls notifyDataSetChanged so the visible rows are
 * rebound.
 */
package app.listing;

import android.view.View;

public class AdapterClickListener implements View.OnClickListener {
	public final MenuListAdapter adapter;
	public final int position;
	
	public AdapterClickListener(MenuListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		MenuListAdapter.setSelectedIndex(adapter , position) ;
		adapter.notifyDataSetChanged();
	}
}
