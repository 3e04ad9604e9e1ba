package app.listeners;

import java.util.Collections;

import app.analytics.UiHelper;
import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

public class SortAndBindRunnable implements Runnable {

    public final ActivityUpdateTask holder;

    public SortAndBindRunnable(ActivityUpdateTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (ExclusiveGCDetailsActivity.getData(this.holder.activity).loadedItems != null) {
            // Count text, a slash, then the items still unloaded: totalCount 50 with 20 loaded
            // shows "<count>/30".
            this.holder.textView.setText(UiHelper.newBuilder("").append(ExclusiveGCDetailsActivity.getCountText(this.holder.activity)).append("/").append(ExclusiveGCDetailsActivity.getData(this.holder.activity).totalCount - ExclusiveGCDetailsActivity.getData(this.holder.activity).loadedItems.size()).toString());
        }
        // Sorting must come before the adapter is built, since the adapter is given this list in
        // its current order.
        Collections.sort(ExclusiveGCDetailsActivity.getItemList(this.holder.activity), new NameComparator(this));
        ExclusiveGCDetailsActivity.ExclusiveGCAdapter adapter = this.holder.activity.new ExclusiveGCAdapter(this.holder.activity, ExclusiveGCDetailsActivity.getItemList(this.holder.activity), this.holder.activity, ExclusiveGCDetailsActivity.getData(this.holder.activity).loadedItems.size(), ExclusiveGCDetailsActivity.getData(this.holder.activity).totalCount, this.holder.textView);
        this.holder.listView.setAdapter(adapter);
        // Search filtering goes through this new adapter.
        this.holder.editText.addTextChangedListener(new SearchTextWatcher(this, adapter));
    }
}
