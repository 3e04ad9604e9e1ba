/*
 * Drives RechargeActivity under Robolectric against a backend started before each test, checking
 * the screen's text, the rows the backend stores under "recharges", and the status screen the
 * activity starts. openWithOperators builds the activity and holds the test until the operator
 * list is loaded. The tests then pick rows from popups with choose, fill the inputs, and submit.
 * fillPrepaid runs the whole prepaid form, and alert reads the message of the activity's
 * primaryAlert.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.backend.Backend;

/** The recharge pages are fixed addresses on port 80 (backend.example and recharge.example map to this machine). */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Built again for each test in openWithOperators.
     */
    RechargeActivity recharge;

    @Before
    public void openWithOperators() throws Exception {
        // The backend must be running before the activity is built, because setup() runs create,
        // start and resume.
        Backend.start(80);
        recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Every choice below takes row 0 of a popup, so the operator list has to be filled before
        // any test clicks.
        TestBackend.await(() -> !recharge.mobileOperators.isEmpty());
    }

    /**
     * layout is the id of the row that opens a popup, and position is used as the row index and as
     * the item id. This needs popupWindow to hold a ListView as its content after the click;
     * otherwise the cast fails.
     */
    void choose(int layout, int position) {
        recharge.findViewById(layout).performClick();
        ListView list = (ListView) recharge.popupWindow.getContentView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Picks row 0 for the recharge option, the operator and the circle, in that order, then
     * submits.
     */
    void fillPrepaid(String mobile, String amount) {
        choose(R.id.llRechargeOption, 0);
        choose(R.id.llOperator, 0);
        choose(R.id.llCircles, 0);
        recharge.mobileNumberInput.setText(mobile);
        recharge.amountInput.setText(amount);
        recharge.submitButton.performClick();
    }

    /**
     * primaryAlert must already exist, so call this only after an action that shows an alert.
     */
    String alert() {
        return ((TextView) recharge.primaryAlert.findViewById(R.id.tvAlertMessage)).getText().toString();
    }

    @Test
    public void rechargesAPrepaidMobileThatStaysPendingUntilPaid() throws Exception {
        fillPrepaid("9876543210", "199");
        assertEquals("Prepaid Airtel Andhra Pradesh", recharge.rechargeOptionText.getText() + " " + recharge.operatorText.getText() + " " + recharge.circleText.getText());
        // After the last choose, popupWindow still holds the circles list, so this reads its first
        // row.
        assertEquals("Andhra Pradesh", TestBackend.rowText((ListView) recharge.popupWindow.getContentView(), 0, R.id.tv_brandname));
        TestBackend.await(() -> Shadows.shadowOf(recharge).peekNextStartedActivity() != null);
        Intent status = Shadows.shadowOf(recharge).getNextStartedActivity();
        // The operator is stored as a code, AT, rather than its name, and the number and amount
        // are stored as typed.
        assertEquals("9876543210 199 AT", Backend.rows("recharges").get(0).get("MobNo") + " " + Backend.rows("recharges").get(0).get("Amt") + " " + Backend.rows("recharges").get(0).get("Opr"));

        // The status screen is built from the intent the recharge screen started, and
        // transactionId shows the state, Pending, before payment.
        RechargeStatusActivity pending = Robolectric.buildActivity(RechargeStatusActivity.class, status).setup().get();
        assertEquals("9876543210 Airtel 199 Pending", pending.mobileNumber.getText() + " " + pending.operatorName.getText() + " " + pending.amount.getText() + " " + pending.transactionId.getText());

        // After the backend marks that transaction paid, a fresh status screen built from the same
        // intent must come to show Success.
        Backend.markPaid("RC1001");
        RechargeStatusActivity paid = Robolectric.buildActivity(RechargeStatusActivity.class, status).setup().get();
        TestBackend.await(() -> paid.transactionId.getText().toString().equals("Success"));
    }

    @Test
    public void rechargesADthAccountWithTheChosenOperator() throws Exception {
        // The DTH tab uses its own operator popup, customer id field, amount field and submit
        // button.
        recharge.findViewById(R.id.llDTH).performClick();
        choose(R.id.llDTHOperator, 0);
        assertEquals("Tata Sky", recharge.dthOperatorText.getText().toString());
        recharge.dthCustomerIdInput.setText("1234567890");
        recharge.dthAmountInput.setText("300");
        recharge.dthSubmitButton.performClick();
        TestBackend.await(() -> Shadows.shadowOf(recharge).peekNextStartedActivity() != null);
        // The DTH customer id goes into the same MobNo column, with the operator code TS.
        assertEquals("1234567890 300 TS", Backend.rows("recharges").get(0).get("MobNo") + " " + Backend.rows("recharges").get(0).get("Amt") + " " + Backend.rows("recharges").get(0).get("Opr"));
    }

    @Test
    public void theOperatorPopupListsOperatorsAfterTheCirclesPopupIsClosed() {
        choose(R.id.llRechargeOption, 0);
        // The circles popup is opened and dismissed with no pick, so the circle text keeps its
        // prompt.
        recharge.findViewById(R.id.llCircles).performClick();
        recharge.popupWindow.dismiss();

        // The operator popup opened after that must still list operators, not circles.
        choose(R.id.llOperator, 0);
        assertEquals("Airtel", TestBackend.rowText((ListView) recharge.popupWindow.getContentView(), 0, R.id.tv_brandname));
        assertEquals("Airtel Select Circle", recharge.operatorText.getText() + " " + recharge.circleText.getText());
    }

    @Test
    public void aMissingOrWrongNumberIsRefused() throws Exception {
        // An empty number is refused at once, since the alert is read without awaiting.
        fillPrepaid("", "199");
        assertEquals("Please Enter Mobile Number", alert());

        // A five-digit number gets its message only through await, and afterwards nothing is
        // stored and no screen is started.
        recharge.mobileNumberInput.setText("98765");
        recharge.submitButton.performClick();
        TestBackend.await(() -> alert().equals("Please enter a valid number and amount"));
        assertEquals(0, Backend.rows("recharges").size());
        assertEquals(null, Shadows.shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    public void aPlanMustBeChosenFirst() {
        // With no recharge option picked, the option check is made before the number is looked at.
        recharge.mobileNumberInput.setText("9876543210");
        recharge.submitButton.performClick();
        assertEquals("Please Select Recharge Option", alert());
    }
}
