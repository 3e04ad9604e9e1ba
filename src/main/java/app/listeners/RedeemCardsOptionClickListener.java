/*
 * On a click, dismisses the redeem dialog and opens the add-address screen. The intent carries the
 * selected card, the activity's result message, and an IsEm flag chosen from the task's extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.model.Venue;
import com.obdarix.sandy.samples.AddAddressActivity;
import com.obdarix.sandy.samples.RedeemCardsActivity;

public class RedeemCardsOptionClickListener implements View.OnClickListener {
    public final RedeemCardsActivity.AlertDialogTask dialogTask;

    public RedeemCardsOptionClickListener(RedeemCardsActivity.AlertDialogTask alertDialogTask) {
        dialogTask = alertDialogTask;
    }

    @Override
    public void onClick(View view) {
        RedeemCardsActivity.getDialog(dialogTask.activity).dismiss();
        Intent intent = new Intent(dialogTask.activity, AddAddressActivity.class);
        // The card is found in two steps: the selected group index picks a Venue from the card
        // list, then the selected card index picks from that venue's items. For example, group 1
        // and card 0 send the first item of the second venue.
        intent.putExtra("object", ((Venue) RedeemCardsActivity.getCardList(dialogTask.activity).get(RedeemCardsActivity.getSelectedGroupIndex(dialogTask.activity))).items.get(RedeemCardsActivity.getSelectedCardIndex(dialogTask.activity)));
        intent.putExtra("Message", RedeemCardsActivity.getResultMessage(dialogTask.activity));
        // An extra of "1" sends IsEm "0", and "2" sends IsEm "1", compared in any case; any other
        // value adds no IsEm extra at all.
        if (RedeemCardsActivity.AlertDialogTask.getExtra(dialogTask).equalsIgnoreCase("1")) {
            intent.putExtra("IsEm", "0");
        } else if (RedeemCardsActivity.AlertDialogTask.getExtra(dialogTask).equalsIgnoreCase("2")) {
            intent.putExtra("IsEm", "1");
        }
        dialogTask.activity.startActivity(intent);
    }
}
