/*
 * Shows a list of Ad2 sections as image tiles in a RecyclerView; mode chooses both the layout and
 * where a click leads. The constructor sets the context, inflater, list and mode, and
 * onCreateViewHolder picks the layout. SectionViewHolder looks up its views. onBindViewHolder
 * loads the image, sets the title in MODE_CATEGORY and attaches a SectionClickListener, which
 * reads this adapter's fields at click time.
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

public class SectionAdapter extends RecyclerView.Adapter {

    public static final int MODE_DEFAULT_LINEAR = 0;
    public static final int MODE_CATEGORY = 4;
    public static final int MODE_CATEGORY1 = 5;
    /**
     * Besides choosing the layout, mode decides where SectionClickListener navigates;
     * MODE_CATEGORY1 uses the image-only layout like the default but opens a brand by brandId.
     */
    public int mode = MODE_DEFAULT_LINEAR;
    public ArrayList<Ad2> sections;
    public LayoutInflater inflater;
    public Context context;

    public SectionAdapter(Context context, ArrayList<Ad2> sections, int mode) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sections = sections;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // Only MODE_CATEGORY gets the layout with tv_name; the holder lookup and the bind use the
        // same check, so in other modes nameView stays null and is never touched.
        if (mode == MODE_CATEGORY)
            view = inflater.inflate(R.layout.griditem_grid1, null);
        else
            view = inflater.inflate(R.layout.griditem_grid, null);

        SectionViewHolder viewHolder = new SectionViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionViewHolder bHolder = (SectionViewHolder) holder;
        bHolder.image.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(bHolder.image, sections.get(position).storeImageUrl, R.mipmap.pre_loading_list, 86400000L);
        if (mode == MODE_CATEGORY) {
            bHolder.nameView.setText(sections.get(position).title);
        }
        // The position is captured here and read from sections only when the tile is clicked.
        bHolder.image.setOnClickListener(new SectionClickListener(this, position));
    }


    public class SectionViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView nameView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_brand);
            if (mode == MODE_CATEGORY) {
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
