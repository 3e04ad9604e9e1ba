/*
 * Builds an expandable list of filter groups, each holding Amenity options drawn with a check
 * icon. The adapter owns selectedIds, a list of id strings. getChildView adds options that are
 * already marked selected, and SortCheckListener updates the list on each click before notifying
 * the FilterListener. getGroupView expands a group that holds a selected option the first time it
 * is drawn, and shownGroups tracks which groups have been drawn.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.callbacks.FilterListener;
import app.model.Amenity;
import app.model.Group;

import java.util.ArrayList;

public class SortFilterAdapter extends BaseExpandableListAdapter {
public Context context;
/**
 * Options with selected == 1 join this list only once their child row has been bound, so until
 * then it can lack preselected options.
 */
public ArrayList<String> selectedIds = new ArrayList<String>();
public FilterListener filterListener;
public ArrayList<Group> groups;
private ArrayList<Integer> shownGroups = new ArrayList<Integer>();
	public SortFilterAdapter(Context context, ArrayList<Group> groupList,
			FilterListener filterListener) {
		  this.context = context;
		  this.groups=groupList;
		  this.filterListener = filterListener;
	}

	/**
	 * Static accessor that SortCheckListener uses to reach the listener.
	 */
	public static FilterListener getFilterListener(SortFilterAdapter adapter) {
		return adapter.filterListener;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).amenities.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final Amenity servicePojo = groups.get(groupPosition).amenities
				.get(childPosition);
		if (convertView ==null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the layout_* attributes on the row's root in XML are
			// not applied.
			convertView = infalInflater.inflate(
					R.layout.listitem_sort_popup, null);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.tvSortName);
		ImageView ivbutton = (ImageView) convertView
				.findViewById(R.id.ivChecked);

		if (servicePojo.selected == 1) {
			ivbutton.setImageResource(R.mipmap.ic_blue_check);
			// The contains check keeps repeated binding of the same row from adding its id again.
			if (!selectedIds.contains(servicePojo.id + "")) {
				selectedIds.add(servicePojo.id + "");

			}
		} else
			ivbutton.setImageResource(R.mipmap.ic_blue_uncheck);
		tvName.setText(servicePojo.name);
		// A fresh listener is attached on every bind, so a recycled row always toggles the option
		// it currently shows.
		ivbutton.setOnClickListener(new SortCheckListener(this,
				servicePojo,ivbutton));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).amenities.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The cast assumes the parent is an ExpandableListView, which expandGroup below needs.
		ExpandableListView mExpandableListView = (ExpandableListView) parent;
		Group category = groups.get(groupPosition);
		boolean isChecked = false;
		for (int i = 0; i < groups.get(groupPosition).amenities.size(); i++) {
			if (groups.get(groupPosition).amenities.get(i).selected == 1) {
				isChecked = true;
				break;
			}
		}
		// groups with a selected option are expanded when first shown
		if (!shownGroups.contains(groupPosition)) {
			// The position is recorded whether or not the group expands, so the check below runs
			// once per position. For example, group 0 with one selected option expands on its
			// first draw; if the user later collapses it, redraws leave it collapsed because 0 is
			// already recorded.
			shownGroups.add(groupPosition);
			if (isChecked == true) {
				mExpandableListView.expandGroup(groupPosition);
			}
		}
		if (convertView ==null) {

			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.listitem_filter_parent, null);
		}
		TextView tv_parent = (TextView) convertView
				.findViewById(R.id.tvFilterCategory);
		ImageView ivdown = (ImageView) convertView
				.findViewById(R.id.ivdwnarrow);
		tv_parent.setText(category.name);
		ivdown.setImageResource(R.mipmap.menudwmarrow);
		ivdown.setImageResource(isExpanded ? R.mipmap.menuuparrow
				: R.mipmap.menudwmarrow);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
