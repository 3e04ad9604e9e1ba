package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obdarix.sandy.R;

import app.analytics.UiHelper;
import app.image.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter that shows one image for each URL in picUrls.
 */
public class StorePicsAdapter extends BaseAdapter {

    /** The holder. */
    public StorePicHolder holder;

    /** The context. */
    public Context context;

    /** The inflater. */
    public LayoutInflater inflater;

    /** The pic urls string array list. */
    public ArrayList<String> picUrls;

    /** The value. */
    public String value;

    /**
     * Instantiates a new store pics adapter.
     *
     * @param context
     *            the context
     * @param picUrls
     *            the pic urls
     */
    public StorePicsAdapter(Context context, ArrayList<String> picUrls) {

        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.picUrls = picUrls;
        this.value = this.value;
        UiHelper.permitAllThreads();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {

        try {
            // A null list gives zero rows.
            return this.picUrls.size();
        } catch (Exception ex) {
            return 0;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {

        // getItem returns the position itself, not the URL.
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup) get view for list items
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = this.inflater.inflate(R.layout.listitem_storepics, parent, false);
            this.holder = new StorePicHolder();
            this.holder.brandImage = (ImageView) row.findViewById(R.id.img_brand);
            row.setTag(this.holder);
        } else {
            this.holder = (StorePicHolder) row.getTag();
        }
        try {

            // Clearing the image first stops a recycled row from showing its previous picture
            // while the new one loads.
            this.holder.brandImage.setImageResource(0);

            this.holder.brandImage.setVisibility(View.VISIBLE);
            // A placeholder image is shown until the load finishes. 86400000 ms equals 24 hours
            // (86,400 s × 1000). Any failure here is ignored.
            ImageLoader.loadImage(this.holder.brandImage, this.picUrls.get(position).toString(), R.mipmap.pre_loading_list, 86400000L);
        } catch (Exception ex) {
        }

        return row;
    }

    /**
     * The Class StorePicHolder.
     */
    public static class StorePicHolder {

        /** The brand image. */
        public ImageView brandImage;
    }
}
