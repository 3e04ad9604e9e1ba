/*
 * Click handler that closes the ContestWinners screen it was given by calling finish; it keeps no
 * other state.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ContestWinners;

public class ContestWinnersCloseListener implements View.OnClickListener {
    public final ContestWinners winners;

    public ContestWinnersCloseListener(ContestWinners w) {
        this.winners = w;
    }

    @Override
    public void onClick(View v) {
        this.winners.finish();
    }
}
