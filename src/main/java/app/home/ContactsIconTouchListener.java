/*
 * Turns a finger lift over the input field's right-hand compound drawable into a contact pick. On
 * API levels above 22 it opens the app's ContactsActivity. On older levels it launches the system
 * contact picker and dismisses the dialog.
 */
package app.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.obdarix.sandy.samples.ContactsActivity;

public class ContactsIconTouchListener implements View.OnTouchListener
{
	public final HomeFragment host;
	public final EditText inputField;
	public final Dialog dialog;
	
	public ContactsIconTouchListener(HomeFragment _host, EditText _inputField, Dialog _dialog)
	{
		this.inputField = _inputField;
		this.host = _host;
		this.dialog = _dialog;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		final int DRAWABLE_RIGHT = 2;
		
		// Only the finger-lift event is tested; every other event returns false, so the field
		// still handles it normally.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// Index 2 of getCompoundDrawables is the right drawable, and that entry is null when
			// none is set, so the field must have one.
			if (event.getRawX() >= (inputField.getRight() - inputField.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
			{
				if (Build.VERSION.SDK_INT > 22)
				{
					Intent intent = new Intent(host.getHostActivity(), ContactsActivity.class);
					host.startActivityForResult(intent, 33, null);
				}
				else
				{
					Intent contactPickerIntent =
							new Intent(Intent.ACTION_PICK,
									ContactsContract.Contacts.CONTENT_URI);
					// This path uses a different request code from the ContactsActivity path, and
					// only this path closes the dialog.
					host.startActivityForResult(contactPickerIntent, 1, null);
					dialog.dismiss();
				}
				return true;
			}
		}
		return false;
	}
}
