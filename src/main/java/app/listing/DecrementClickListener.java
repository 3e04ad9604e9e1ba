/*
 * Subtracts one from the number shown in the counter view and stores it as the item's quantity;
 * the shown text stops at "0", so a counter at "0" still reads "0".
 */
package app.listing;

import android.view.View;
import android.widget.TextView;

import app.model.CartItem;

public class DecrementClickListener implements View.OnClickListener {


    public final CartItem item;
    public final TextView counterView;

    public DecrementClickListener(CategoryExpandableAdapter host, CartItem item, TextView counterView) {
        super();
        this.item = item;
        this.counterView = counterView;
    }

    @Override
    public void onClick(View view) {
        
        item.quantity = Integer.parseInt(counterView.getText().toString())-1;
        if(item.quantity>=0)
            counterView.setText(Integer.toString(item.quantity));
        else
            counterView.setText("0");
    }

}
