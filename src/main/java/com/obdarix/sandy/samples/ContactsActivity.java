/*
 * Lets the user pick a device contact and returns that contact's phone number to the caller. On
 * API 23 and above onCreate first checks the READ_CONTACTS permission and asks for it under
 * request code 33 when missing. Once the permission is held or granted, the contact picker starts
 * under request code 1. onActivityResult looks up the picked contact, reads one phone number, puts
 * it in the "result" extra with RESULT_OK and finishes.
 */
package com.obdarix.sandy.samples;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import app.analytics.UiHelper;

public class ContactsActivity extends Activity {
	/**
	 * Requested under code 33, which onRequestPermissionsResult checks for.
	 */
	public static String[] readContactsPermissions = new String[]{ Manifest.permission.READ_CONTACTS};

	public void requestPickPermission(Activity context){
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) !=
				PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(
					context, readContactsPermissions, 33 );
		}
		else {
			// With the permission already held, the picker opens at once, with request code 1
			// matched in onActivityResult.
			startActivityForResult(new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI), 1);
		}
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		switch (reqCode) {
			case (1):
				switch (resultCode) {
					case (RESULT_OK):
						if (resultCode == Activity.RESULT_OK) {
							Uri contactData = data.getData();
							// The picked URI is queried for all columns; only its first row is
							// read.
							Cursor c =  managedQuery(contactData, null, null, null, null);
							if (c.moveToFirst()) {
								String id =c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
								String hasPhone =c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

								// HAS_PHONE_NUMBER is read as a string and compared with "1"; a
								// contact without a number returns early, skipping both setResult
								// and finish.
								if (hasPhone.equalsIgnoreCase("1")) {
									Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, UiHelper.concatObject(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ", id), null, null);
									// Only the first matching phone row is used when a contact has
									// several numbers.
									phones.moveToFirst();
									// Spaces are removed after trimming, e.g. " 98765 43210 "
									// becomes "9876543210"; other separators such as dashes stay.
									String num = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim().replaceAll(" ", "");
									phones.close();
									Intent i = new Intent();
									i.putExtra("result", num);
									setResult(RESULT_OK, i);
								} else {
									return;
								}
							} else {
								return;
							}
						} else {
							return;
						}
						break;
					// A cancelled pick finishes without setResult, so the caller gets the default
					// cancelled result.
					case (RESULT_CANCELED):
						break;
					default:
						return;
				}
				finish();
				break;
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runtime permissions apply from API 23, which SDK_INT > 22 selects; older versions open
		// the picker directly.
		if (Build.VERSION.SDK_INT > 22) {
			requestPickPermission(this);
		}else {
			startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		if(requestCode == 33 ){
			// An empty grantResults, as after an interrupted request, counts as a denial and
			// closes the activity.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
			}else{
				finish();
			}
		}
	}


}
