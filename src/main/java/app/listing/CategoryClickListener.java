/*
 * Opens a screen for an image tapped in BrandRecyclerAdapter. When the adapter's mode is not 4, it
 * opens the cuisine screen with the item's cuisine id, name and first store; when the mode is 4,
 * it opens the categories screen with the item's category id and name.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.CategoriesActivity;
import com.obdarix.sandy.samples.CuisinesActivity;

public class CategoryClickListener implements View.OnClickListener {

  public final BrandRecyclerAdapter adapter;
  public final int position;

  public CategoryClickListener(BrandRecyclerAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    Intent intent;

    if (position >= 0 && this.adapter.mode != 4) {
      intent = new Intent(this.adapter.context, CuisinesActivity.class);
      // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so if the target activity is already in the
      // task, the activities above it are cleared.
      intent.addFlags(67108864);

      intent.putExtra("CusinId", this.adapter.items.get(position).cusId);
      intent.putExtra("CusinName", this.adapter.items.get(position).cusText);

      // StoreDO is added only when the item has at least one store, and only the first store is
      // passed.
      if (!(this.adapter.items.get(position).stores == null) &&
          (this.adapter.items.get(position).stores.size() > 0)) {
        intent.putExtra("StoreDO", this.adapter.items.get(position).stores.get(0));
      }
      this.adapter.context.startActivity(intent);
    } else {
      intent = new Intent(this.adapter.context, CategoriesActivity.class);
      intent.addFlags(67108864);

      intent.putExtra("CtgId", this.adapter.items.get(position).categoryId);
      intent.putExtra("ctgName", this.adapter.items.get(position).categoryName);

      this.adapter.context.startActivity(intent);
    }
  }
}
