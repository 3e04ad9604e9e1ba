/*
 * Opens the contact screen against the test backend rule and, once its adapter is set, checks the
 * call-hours message, a phone list of two entries and the number in the first row.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void showsCustomerCare() throws Exception {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The adapter being non-null is the condition handed to await, so the checks below run
        // only once the screen holds its phone data.
        TestBackend.await(() -> contact.adapter != null);
        assertEquals("Call us between 10 am and 7 pm, Monday to Saturday.", contact.messageText.getText().toString());
        assertEquals(2, contact.phoneList.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row for position 0, so the number is
        // read without laying out the list.
        View row = contact.adapter.getView(0, null, contact.phoneList);
        assertEquals("1800 000 0101", ((TextView) row.findViewById(R.id.tvPhoneNum)).getText().toString());
    }
}
