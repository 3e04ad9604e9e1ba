package app.listing;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the comment typed for one row of the review list on that row's item, where the review is
 * sent from.
 */
public class ReviewTextWatcher implements TextWatcher {
    public final ReviewPreviewAdapter adapter;
    public final int position;

    public ReviewTextWatcher(ReviewPreviewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        adapter.items.get(position).comments = s.toString();
    }
}
