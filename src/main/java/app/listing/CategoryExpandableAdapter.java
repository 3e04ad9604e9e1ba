/*
 * Backs an expandable menu list. Each group is a SubSection shown by name with an up or down
 * arrow. Each child is one of that group's CartItem offers, shown with name, price, image, plus
 * and minus buttons and an optional video preview. Child rows rebuild their click and touch
 * listeners on every call, because rows are reused. The static accessors give the listener classes
 * the adapter's context and the shared handler and pending runnable, which
 * VideoPreviewTouchListener uses to schedule a preview and cancel it.
 */
package app.listing;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.obdarix.sandy.R;

import app.image.ImageLoader;
import app.model.CartItem;
import app.model.SubSection;

import java.util.ArrayList;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {

    public Context context;
    public ArrayList<SubSection> categories;
    /**
     * Created with the adapter, so it posts to the looper of the thread that built the adapter.
     */
    public Handler handler = new Handler();
    public String hideQuantity = "";
    /**
     * One slot for the whole adapter: a new press replaces the runnable, and a later release
     * removes only the runnable stored here.
     */
    public Runnable pendingRunnable;

    public CategoryExpandableAdapter(Context context, ArrayList<SubSection> items, String hide) {
        this.context = context;
        this.categories = items;
        this.hideQuantity = hide;
    }

    public static Context getContext(CategoryExpandableAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns its argument so a caller can store the runnable and use it in one expression.
     */
    public static Runnable setPendingRunnable(CategoryExpandableAdapter adapter, Runnable pendingRunnable) {
        adapter.pendingRunnable = pendingRunnable;
        return pendingRunnable;
    }

    public static Runnable getPendingRunnable(CategoryExpandableAdapter adapter) {
        return adapter.pendingRunnable;
    }

    public static Handler getHandler(CategoryExpandableAdapter adapter) {
        return adapter.handler;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int j) {
        return true;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are looked up through the group's offers list on each call; a position out of
        // range throws IndexOutOfBoundsException.
        return categories.get(groupPosition).offers.get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return categories.get(groupPosition).offers.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final CartItem item = categories.get(groupPosition).offers.get(childPosition);
        // A recycled row keeps its inflated views; only a null convertView causes inflation.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_resmainlist, null);
        }
        TextView listviewitem = (TextView) convertView.findViewById(R.id.tv_item_mainlist);
        ImageView listImage = (ImageView) convertView.findViewById(R.id.iv_item_mainlist);
        ImageView imageplus = (ImageView) convertView.findViewById(R.id.iv_plus);
        ImageView imageminus = (ImageView) convertView.findViewById(R.id.iv_minus);
        ImageView playIcon = (ImageView) convertView.findViewById(R.id.ivthumbnail);

        TextView pricetv = (TextView) convertView.findViewById(R.id.tv_price);
        VideoView itemPreview = (VideoView) convertView.findViewById(R.id.vVView);
        TextView qtytv = (TextView) convertView.findViewById(R.id.tv_quantity);
        RelativeLayout rlImage = (RelativeLayout) convertView.findViewById(R.id.rlimage);
        LinearLayout ord_layout = (LinearLayout) convertView.findViewById(R.id.llorder);
        LinearLayout priceLayout = (LinearLayout) convertView.findViewById(R.id.llprice);

        // The order row is hidden only when hideQuantity is "0"; an empty value or any other value
        // shows it.
        if (!hideQuantity.equalsIgnoreCase("") && hideQuantity.equalsIgnoreCase("0")) {
            ord_layout.setVisibility(View.GONE);
        } else {
            ord_layout.setVisibility(View.VISIBLE);
        }

        imageplus.setOnClickListener(new IncrementClickListener(this, item, qtytv));
        imageminus.setOnClickListener(new DecrementClickListener(this, item, qtytv));

        // A null URL and the text "null" both count as no video.
        if (item.videoUrl == null || item.videoUrl.equalsIgnoreCase("null")) {
            playIcon.setVisibility(View.GONE);
        } else {
            playIcon.setVisibility(View.VISIBLE);
        }

        listviewitem.setText(item.name.toString());
        pricetv.setText(item.price);

        ImageLoader.load(listImage, item.imageUrl, R.mipmap.pre_loading_banner, 24 * 60 * 60 * 1000);

        if (item.videoUrl != null && !item.videoUrl.equalsIgnoreCase("null")) {
            // Each bind attaches a listener tied to this row's image area, video view and item.
            listImage.setOnTouchListener(new VideoPreviewTouchListener(this, rlImage,
                    itemPreview, item));
        } else {
            // Clearing the listener keeps a reused row from starting the video of the row it
            // showed before.
            listImage.setOnTouchListener(null);
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        SubSection cat = categories.get(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_ressublist1, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.tv_item_sublist);
        ImageView indicatorimg = (ImageView) convertView.findViewById(R.id.ivdwnarrow);
        LinearLayout sublayout = (LinearLayout) convertView.findViewById(R.id.rll2menu);
        textView.setText(cat.name);

        indicatorimg.setImageResource(R.mipmap.menudwmarrow);
        // When expanded, passing 0 removes the background image the collapsed row carries.
        if (isExpanded) {
            indicatorimg.setImageResource(R.mipmap.menuuparrow);
            sublayout.setBackgroundResource(0);
        } else {
            indicatorimg.setImageResource(R.mipmap.menudwmarrow);
            sublayout.setBackgroundResource(R.mipmap.menul2_bg);
        }

        return convertView;
    }
}
