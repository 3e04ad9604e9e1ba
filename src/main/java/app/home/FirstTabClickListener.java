/*
 * Click listener that makes the shopping fragment select tab 1 each time the view it is attached
 * to is tapped.
 */
package app.home;

import android.view.View;

public class FirstTabClickListener implements View.OnClickListener {

    public final ShoppingFragment shoppingFragment;

    public FirstTabClickListener(ShoppingFragment shoppingFragment) {
        this.shoppingFragment = shoppingFragment;
    }

    @Override
    public void onClick(View view) {
        this.shoppingFragment.selectTab(1);
    }
}
