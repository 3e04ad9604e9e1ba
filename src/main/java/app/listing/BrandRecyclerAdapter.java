/*
 * Binds a RecyclerView of cuisine images from Ad2 items, one image per cell. Each image gets a
 * CategoryClickListener that reads this adapter's mode, context and items to open a cuisine or
 * category screen.
 */
package app.listing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import app.image.ImageLoader;
import app.model.Ad2;

public class BrandRecyclerAdapter extends RecyclerView.Adapter {
  public Context context;

  public LayoutInflater inflater;

  public ArrayList<Ad2> items;

  /**
   * Read by CategoryClickListener: 4 sends taps to the categories screen, and any other value
   * sends them to the cuisine screen.
   */
  public int mode = 0;
  public View itemView;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int position) {
    BrandViewHolder viewHolder = (BrandViewHolder)recyclerHolder;
    // 0 is View.VISIBLE. The click listener is rebuilt on each bind so it carries the current
    // position.
    viewHolder.image.setVisibility(0);
    ImageLoader.load(viewHolder.image,
        this.items.get(position).cusImageUrl,
        R.mipmap.pre_loading_list, 86400000L);
    viewHolder.image.setOnClickListener(new CategoryClickListener(this, position));
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Each cell is inflated without a parent; itemView keeps only the most recently created one.
    this.itemView = this.inflater.inflate(R.layout.griditem_grid_rest, null);
    return new BrandViewHolder(this.itemView);
  }

  public BrandRecyclerAdapter(Context context, ArrayList<Ad2> items, String type,
      int mode) {
    this.context = context;
    this.inflater =
        ((LayoutInflater)this.context.getSystemService("layout_inflater"));
    this.items = items;
    this.mode = mode;
  }

  @Override
  public int getItemCount() {
    // No null check: a null items list throws here.
    return this.items.size();
  }

  class BrandViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public BrandViewHolder(View view) {
      super(view);

      this.image = ((ImageView)view.findViewById(R.id.img_brand));
    }
  }
}
