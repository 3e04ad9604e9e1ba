/*
 * Fills a grid of tiles from a list of Ad2 items, optionally capped to a fixed number of cells.
 * The type string given at construction picks both the cell layout (image only for "brand", image
 * plus name for any other type) and which image URL each cell loads. Each cell's holder sits in
 * its view's tag, so recycled cells skip the view lookups, and any failure while binding is
 * ignored.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import app.analytics.UiHelper;
import app.image.ImageLoader;
import app.model.Ad2;

public class BrandGridAdapter extends BaseAdapter {

  public Context context;
  public ArrayList<Ad2> items;

  public GridViewHolder viewHolder;

  /**
   * Upper bound on the number of cells; 0 or less shows every item.
   */
  public int maxCount = 4;
  public String type;

  public BrandGridAdapter(Context context, ArrayList<Ad2> items, int maxCount,
      String type) {
    this.context = context;
    this.items = items;
    this.maxCount = maxCount;
    this.type = type;

    UiHelper.permitAllThreads();
  }

  @Override
  public int getCount() {
    try {
      if (this.maxCount > 0) {
        if (this.items.size() > this.maxCount) {
          return this.maxCount;
        }
        return this.items.size();
      }

      return this.items.size();
    } catch (Exception e) {
    }

    return 0;
  }

  @Override
  public Object getItem(int position) {
    return Integer.valueOf(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      this.viewHolder = new GridViewHolder();
      // Only the non-"brand" layout has a name label, so nameLabel stays null in brand cells.
      if (this.type.equalsIgnoreCase("brand")) {
        convertView = (LinearLayout)LayoutInflater.from(this.context).inflate(
            R.layout.griditem_grid, parent,
            false);
        this.viewHolder.image = ((ImageView)convertView.findViewById(R.id.img_brand));
      } else {
        convertView = (RelativeLayout)LayoutInflater.from(this.context).inflate(
            R.layout.griditem_grid1, parent,
            false);
        this.viewHolder.image = ((ImageView)convertView.findViewById(R.id.img_brand));
        this.viewHolder.nameLabel = ((TextView)convertView.findViewById(R.id.tv_name));
      }
      convertView.setTag(this.viewHolder);
    } else {
      this.viewHolder = ((BrandGridAdapter.GridViewHolder)convertView.getTag());
    }
    try {
      // Clearing the image first stops a recycled cell from showing its previous tile while the
      // new one loads.
      this.viewHolder.image.setImageResource(0);
      if (this.type.equalsIgnoreCase("3")) {
        viewHolder.image.setVisibility(View.VISIBLE);
        ImageLoader.load(viewHolder.image,
            this.items.get(position).storeImageUrl,
            R.mipmap.pre_loading_list, 86400000L);
      } else {
        // Only cuisine rows use the cuisine image; type 3 and every other type load storeImageUrl.
        if (this.type.equalsIgnoreCase("cusine")) {
          viewHolder.image.setVisibility(View.VISIBLE);
          ImageLoader.load(viewHolder.image, this.items.get(position).cuisineImageUrl,
              R.mipmap.pre_loading_list, 86400000L);
        } else {
          viewHolder.image.setVisibility(View.VISIBLE);
          ImageLoader.load(viewHolder.image, this.items.get(position).storeImageUrl,
              R.mipmap.pre_loading_list, 86400000L);
        }
      }
      // Brand cells have no nameLabel, so only the other types set the title; an exception
      // anywhere in this block leaves the cell bound only as far as it got.
      if (!this.type.equalsIgnoreCase("brand")) {
        this.viewHolder.nameLabel.setText(this.items.get(position).title);
      }
    } catch (Exception e) {
    }
    return convertView;
  }

  public static class GridViewHolder {
    public ImageView image;
    public TextView nameLabel;
  }
}
