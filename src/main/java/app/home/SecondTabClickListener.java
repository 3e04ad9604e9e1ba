/*
 * Click listener that makes the shopping fragment select tab 2 each time the view it is attached
 * to is tapped.
 */
package app.home;

import android.view.View;

public class SecondTabClickListener implements View.OnClickListener {

    public final ShoppingFragment shoppingFragment;

    public SecondTabClickListener(ShoppingFragment shoppingFragment) {
        this.shoppingFragment = shoppingFragment;
    }

    @Override
    public void onClick(View view) {
        this.shoppingFragment.selectTab(2);
    }
}
