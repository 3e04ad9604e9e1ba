/*
 * Item click handler on the categories screen that opens ShoppingViewActivity. The clicked
 * position i picks the entry of the response's items list, which is passed as the "object" extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.CategoriesActivity;
import com.obdarix.sandy.samples.ShoppingViewActivity;

/**
 * Opens the clicked shopping item in ShoppingViewActivity.
 */
public class CategoryShoppingClickListener implements AdapterView.OnItemClickListener {

    public final CategoriesActivity activity;

    public CategoryShoppingClickListener(CategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity, ShoppingViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("object", CategoriesActivity.getCategoriesResponse(activity).items.get(i));
        // The "from" extra is always 3 here, whichever item was clicked.
        intent.putExtra("from", 3);
        activity.startActivity(intent);
    }
}
