/*
 * Click listener that makes the shopping fragment select tab 4 each time the view it is attached
 * to is tapped.
 */
package app.home;

import android.view.View;

public class FourthTabClickListener implements View.OnClickListener {

    public final ShoppingFragment shoppingFragment;

    public FourthTabClickListener(ShoppingFragment shoppingFragment) {
        this.shoppingFragment = shoppingFragment;
    }

    @Override
    public void onClick(View view) {
        this.shoppingFragment.selectTab(4);
    }
}
