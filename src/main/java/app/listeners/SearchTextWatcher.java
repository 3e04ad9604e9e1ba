/*
 * Text watcher that filters the exclusive gift card adapter on every edit of the search box; only
 * onTextChanged does any work.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

public class SearchTextWatcher implements TextWatcher {

    public final ExclusiveGCDetailsActivity.ExclusiveGCAdapter holder;

    public SearchTextWatcher(SortAndBindRunnable sortAndBindRunnable, ExclusiveGCDetailsActivity.ExclusiveGCAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (holder.searchFilter == null) {
            // The filter is made on first use and kept on the adapter, so later edits reuse it; as
            // an inner class it must be created from that adapter.
            holder.searchFilter = holder.new SearchFilter();
        }
        holder.searchFilter.filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
