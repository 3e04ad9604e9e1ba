/*
 * On click, posts a CounterIncrementer to the UI thread of the host's context, which must be an
 * Activity; the incrementer reads this listener's item and counter view to add one.
 */
package app.listing;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.model.CartItem;

public class IncrementClickListener implements View.OnClickListener {

    public final CategoryExpandableAdapter host;
    public final CartItem item;
    public final TextView counterView;

    public IncrementClickListener(CategoryExpandableAdapter host, CartItem item, TextView counterView) {
        super();
        this.host = host;
        this.item = item;
        this.counterView = counterView;
    }

    @Override
    public void onClick(View view) {
        ((Activity) CategoryExpandableAdapter.getContext(host)).runOnUiThread(new CounterIncrementer(this));
    }
}
