/*
 * Main-thread step for the exclusive gift card screen: it updates the referral counter, sorts the
 * contacts by name, and binds them to a new adapter that has a search watcher.
 */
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
        if (ExclusiveGCDetailsActivity.getDetails(this.holder.activity).Referred != null) {
            // Picked count, a slash, then the referrals still open: MaxRfrlCnt 5 with 2 referred
            // shows "<count>/3".
            this.holder.textView.setText(UiHelper.newBuilder("").append(ExclusiveGCDetailsActivity.getSelectedCount(this.holder.activity)).append("/").append(ExclusiveGCDetailsActivity.getDetails(this.holder.activity).MaxRfrlCnt - ExclusiveGCDetailsActivity.getDetails(this.holder.activity).Referred.size()).toString());
        }
        // The activity's contact list is sorted in place before the adapter receives it, so the
        // adapter rows come out in name order.
        Collections.sort(ExclusiveGCDetailsActivity.getContacts(this.holder.activity), new NameComparator(this));
        ExclusiveGCDetailsActivity.ExclusiveGCAdapter adapter = this.holder.activity.new ExclusiveGCAdapter(this.holder.activity, ExclusiveGCDetailsActivity.getContacts(this.holder.activity), this.holder.activity, ExclusiveGCDetailsActivity.getDetails(this.holder.activity).Referred.size(), ExclusiveGCDetailsActivity.getDetails(this.holder.activity).MaxRfrlCnt, this.holder.textView);
        this.holder.listView.setAdapter(adapter);
        // addTextChangedListener adds to any watchers already on the box instead of replacing
        // them.
        this.holder.editText.addTextChangedListener(new SearchTextWatcher(this, adapter));
    }
}
