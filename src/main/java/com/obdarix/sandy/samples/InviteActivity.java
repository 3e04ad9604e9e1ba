/*
 * Shows the device's phone contacts in a list inside the base activity's middle area, with the
 * header and footer hidden. On API 23 and above, initViews goes through loadContacts. That method
 * either asks for READ_CONTACTS with request code 33 or reads the contacts at once, and a later
 * grant arrives in onRequestPermissionsResult, which reads them the same way. Each read keeps
 * numbers longer than nine characters, strips their spaces and hyphens, and stores them in
 * contactsByName keyed by display name. The map's values are then copied into contacts for
 * ContactsAdapter, and older versions do the read and listing inline in initViews.
 */
package com.obdarix.sandy.samples;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.UiHelper;
import app.listeners.BaseActivity;
import app.core.main.listeners.ContactClickListener;
import app.listeners.InviteCloseListener;
import app.util.Logger;

import com.obdarix.sandy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InviteActivity extends BaseActivity {
    /**
     *
     *  ArrayList to store phone contacts
     */
    public ArrayList<Contact> contacts = new ArrayList<>();
    /**
     * HashMap to store phone contacts by name
     */
    public HashMap<String, Contact> contactsByName;
    /**
     * Contacts list view to list contacts
     */
    public ListView contactList;
    /**
     * Root of the inflated invite layout; it is added to middleLayout so that contactList and
     * backLayout show inside the base activity.
     */
    public LinearLayout inviteView;
    public RelativeLayout backLayout;
    /**
     * Runtime contacts permissions
     */
    public static String[] contactPermissions = {

            Manifest.permission.READ_CONTACTS,
    };

    /**
     *
     * Inflates the invite layout into the base activity
     */
    @Override
    public void initViews() {
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        inviteView = (LinearLayout) layoutInflater.inflate(R.layout.activity_invite, null);
        contactList = (ListView) inviteView.findViewById(R.id.lvContacts);
        backLayout = (RelativeLayout) inviteView.findViewById(R.id.rlBack);
        middleLayout.addView(inviteView);
        // Runtime permissions apply from API 23, so only those versions go through loadContacts;
        // older versions hold the permission from install and query the provider directly below.
        if (Build.VERSION.SDK_INT > 22) {
            loadContacts(this);
        } else {
            contactsByName = new HashMap<>();
            ContentResolver cr = getContentResolver();
            // Phone.CONTENT_URI yields one row per phone number, so a contact with several numbers
            // appears several times, and the name key keeps only the last of them.
            Cursor cur = cr.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    null,
                    null,
                    null);
            while (cur.moveToNext()) {
                Contact contact = new Contact();
                contact.name = cur.getString(cur.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                contact.phone = cur.getString(cur.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                // The length test runs before stripping: "98765 43210" (11 characters) passes and
                // becomes "9876543210", while "12345" is dropped.
                if(contact.phone.length()>9) {
                    if(contact.phone.contains(" "))
                        contact.phone = contact.phone.replaceAll(" ", "");
                    if(contact.phone.contains("-"))
                        contact.phone = contact.phone.replaceAll("-", "");
                    contactsByName.put(contact.name, contact);
                }
            }
            cur.close();
            // Copies the name-keyed map into the list the adapter reads.
            Iterator<Map.Entry<String, Contact>> entries = contactsByName.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, Contact> entry = entries.next();
                Contact contact = entry.getValue();
                contacts.add(contact);
            }
            // With no contacts no adapter is set, so the list stays empty.
            if (contacts.size() > 0) {
                contactList.setAdapter(new ContactsAdapter(contacts));
            }
        }
        // The back row is wired on every path, including while the permission request is still
        // pending.
        backLayout.setOnClickListener(new InviteCloseListener(this));
    }

    /**
     *
     * Requests the contacts permission, or reads and lists the contacts when it is already granted
     */
    public void loadContacts(Activity activity) {
        // When not granted, requestPermissions returns at once and the list is filled later in
        // onRequestPermissionsResult; when granted, the contacts are read synchronously here.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, contactPermissions,
                    33);
        } else {
            // The permission is already granted.
            contactsByName = new HashMap<>();
            ContentResolver cr = getContentResolver();
            Cursor cur = cr.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    null,
                    null,
                    null);
            // Same filter and cleaning as the inline path in initViews, with each kept contact
            // also logged by name and number.
            while (cur.moveToNext()) {
                String name = cur.getString(cur.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phone = cur.getString(cur.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                if(phone.length()>9) {
                    if (phone.contains(" "))
                        phone = phone.replaceAll(" ", "");
                    if (phone.contains("-"))
                        phone = phone.replaceAll("-", "");
                    Logger.error(UiHelper.concatObject("Contacts -- " , name),
                            phone + " is Number");
                    Contact contact = new Contact();
                    contact.name = name;
                    contact.phone = phone;
                    contactsByName.put(name, contact);
                }
            }
            cur.close();
            showContacts();
        }
    }
    /**
     * Reads and lists the contacts once the contacts permission has been granted
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // 33 matches the code passed in loadContacts; any other code, an empty result or a denial
        // leaves the list empty.
        if (requestCode == 33) {
            // Request for contacts permission.
            if (grantResults.length > 0 && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted. Fetch Contacts.
                contactsByName = new HashMap<>();
                ContentResolver cr = getContentResolver();
                Cursor cur = cr.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        null,
                        null,
                        null);
                while (cur.moveToNext()) {
                    String name = cur.getString(cur.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String phone = cur.getString(cur.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if(phone.length()>9) {
                        if (phone.contains(" "))
                            phone = phone.replaceAll(" ", "");
                        if (phone.contains("-"))
                            phone = phone.replaceAll("-", "");
                        Logger.error(UiHelper.concatObject("Contacts -- " , name),
                                phone + " is Number");
                        Contact contact = new Contact();
                        contact.name = name;
                        contact.phone = phone;
                        contactsByName.put(name, contact);
                    }
                }
                cur.close();
                showContacts();
            }
        }
    }

    /**
     * Appends every value of contactsByName to contacts and sets a new adapter over that list;
     * call it only after a read has created contactsByName.
     */
    public void showContacts() {
        for (Contact contact : contactsByName.values()) {
            contacts.add(contact);
        }
        if (contacts.size() > 0) {
            contactList.setAdapter(new ContactsAdapter(contacts));
        }
    }

    /**
     * Holder for one row; both fields start as empty strings and are overwritten from the cursor.
     */
    public class Contact {
        public String name = "";
        public String phone = "";
    }

    /**
     *
     * Class adapter to  add contacts into listview
     */
    public class ContactsAdapter extends BaseAdapter {
        /**
         * List of contacts
         */
        public ArrayList<Contact> contacts;
        /**
         * Keeps the list it is given, so the activity's contacts field and this adapter refer to
         * the same ArrayList.
         */
        public ContactsAdapter(ArrayList<Contact> items) {
            this.contacts = items;
        }

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override public View getView(final int position, View convertView,
                                      ViewGroup parent) {
            Contact contact = contacts.get(position);
            // A new phone_cell row is inflated on every call; only the contact's name is shown,
            // not its number.
            LinearLayout itemView = (LinearLayout) layoutInflater.inflate(R.layout.phone_cell,
                    null);
            TextView tvContName = (TextView) itemView.findViewById(R.id.tvContName);
            ImageView image = (ImageView) itemView.findViewById(R.id.ivSelect);

            tvContName.setText(contact.name);

            // Each new row starts with a Boolean tag of false, and ContactClickListener receives
            // this adapter and the row's ivSelect image.
            itemView.setTag(false);
            /**
             *
             * Handles taps on the contact row
             */
            itemView.setOnClickListener(new ContactClickListener(this, image));
            return itemView;
        }

    }
}
