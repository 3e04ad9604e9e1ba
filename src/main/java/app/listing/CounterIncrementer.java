/*
 * Adds one to the number shown in the owner's counter view, stores it as the owner's item quantity
 * and redisplays it.
 */
package app.listing;

public class CounterIncrementer implements Runnable{
    public final IncrementClickListener owner;

    public CounterIncrementer(IncrementClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.item.quantity = Integer.parseInt(owner.counterView.getText().toString())+1;
        owner.counterView.setText(Integer.toString(owner.item.quantity));}
}
