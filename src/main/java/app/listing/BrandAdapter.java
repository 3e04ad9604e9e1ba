/*
 * Shows a list of Ad2 brands as image tiles in a RecyclerView and picks one of two item layouts by
 * mode. The constructor sets the context, inflater, list and mode. onCreateViewHolder picks the
 * layout and BrandViewHolder looks up its views. onBindViewHolder loads the image, sets the title
 * in category mode and attaches a BrandClickListener, which later reads this adapter's mode,
 * context and brands.
 */
package app.listing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import app.model.Ad2;
import app.image.ImageLoader;

public class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int MODE_DEFAULT_LINEAR = 0;
    public static final int MODE_CATEGORY = 4;
    /**
     * Mode is read when a holder is created, when it is bound and when it is clicked, so it should
     * stay fixed while holders exist: a holder built in any other mode has no nameView.
     */
    public int mode = MODE_DEFAULT_LINEAR;
    public LayoutInflater inflater;
    public ArrayList<Ad2> brands;
    public Context context;

    public BrandAdapter(Context context, ArrayList<Ad2> brands, int mode) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.brands = brands;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // MODE_CATEGORY gets the layout that has the tv_name text view; any other value,
        // MODE_DEFAULT_LINEAR included, gets the image-only layout.
        if(mode == MODE_CATEGORY)
            view = inflater.inflate(R.layout.griditem_grid1, null);
        else
            view = inflater.inflate(R.layout.griditem_grid, null);

         BrandViewHolder viewHolder = new BrandViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrandViewHolder bHolder = (BrandViewHolder) holder;
        bHolder.image.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(bHolder.image, brands.get(position).storeImageUrl, R.mipmap.pre_loading_list, 86400000L);
        if (mode == MODE_CATEGORY) {
            bHolder.nameView.setText(brands.get(position).title);
        }
        // The listener keeps the position, not the item, so the brand is looked up in brands at
        // the moment of the click.
        bHolder.image.setOnClickListener(new BrandClickListener(this, position));
    }


    public class BrandViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView nameView;

        public BrandViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_brand);
            if(mode == MODE_CATEGORY) {
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
