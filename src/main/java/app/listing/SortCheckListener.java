/*
 * Toggles one Amenity option when its check icon is clicked. It flips option.selected between 1
 * and 0, swaps the icon, adds or removes the option's id string in the adapter's selectedIds, and
 * then passes code 2 and that whole shared list to the adapter's FilterListener.
 */
package app.listing;

import android.view.View;
import android.widget.ImageView;

import com.obdarix.sandy.R;

import app.model.Amenity;

public class SortCheckListener implements View.OnClickListener {
    public final ImageView checkIcon;
    public final SortFilterAdapter adapter;
    public final Amenity option;

    public SortCheckListener(SortFilterAdapter adapter, Amenity option, ImageView imageView) {
        this.adapter = adapter;
        this.option = option;
        this.checkIcon = imageView;
    }

    @Override
    public void onClick(View view) {
        if (option.selected == 1) {
            checkIcon.setImageResource(R.mipmap.ic_blue_uncheck);
            option.selected = 0;
            // Ids are kept as strings, so removal matches on the text form of the id.
            adapter.selectedIds.remove("" + option.id);

        } else {
            checkIcon.setImageResource(R.mipmap.ic_blue_check);
            option.selected = 1;
            adapter.selectedIds.add("" + option.id);

        }

        SortFilterAdapter.getFilterListener(adapter).onFilterChanged(2, adapter.selectedIds);

    }
}
