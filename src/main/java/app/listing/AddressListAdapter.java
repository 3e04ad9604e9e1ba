/*
 * Backs a list of saved addresses, one row per Address2, where a single row at selectedPosition is
 * marked with the selected radio image and shows its edit area. Each row shows the name and phone,
 * then either the address and pincode or, when proceedFlag is "1", the email. Every bind gives the
 * row's buttons and main area new click listeners that hold this adapter and the row position, and
 * the static accessors hand this adapter's fields to whoever holds the adapter. showAlert posts a
 * DialogHolder to the UI thread, and it replaces whatever alert the shared dialog field still
 * shows.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.model.Address2;
import app.model.Ad2;
import app.notify.PopupDialog;

public class AddressListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Address2> addresses;
    public PrefStore screenHelper;
    public ApiRequests dbHelper;
    /**
     * selectedPosition starts at 0, so the first row is drawn as selected until something calls
     * setSelectedPosition.
     */
    public int mode, selectedPosition = 0;
    public PopupDialog dialog;
    public Ad2 selectedAddress;
    public LayoutInflater inflater;
    /**
     * Both flags default to "0" but the constructor overwrites them. getView compares proceedFlag
     * case-insensitively with "1", and any other value, null excepted, gives the address layout.
     */
    public String proceedFlag = "0", deliverFlag = "0";
    /**
     * Overwritten on every getView call, so it refers only to the row bound most recently and not
     * to a particular position.
     */
    public AddressAdapter.AddressViewHolder viewHolder;

    /**
     * The arguments are mapped as from to mode, fromActivity to proceedFlag and devliverChange to
     * deliverFlag. The list reference is stored as given, so later changes to it show up in
     * getCount and getView.
     */
    public AddressListAdapter(Context ctxt, ArrayList<Address2> places, int from, ResponseListener listener,
                            String fromActivity, String devliverChange, Ad2 selectedUserAddress) {
        this.context = ctxt;
        this.addresses = places;
        this.mode = from;
        this.proceedFlag = fromActivity;
        this.deliverFlag = devliverChange;
        this.selectedAddress = selectedUserAddress;
        // The caller's listener goes into ApiRequests, so this adapter does not handle those
        // responses itself.
        dbHelper = new ApiRequests(ctxt, listener);
        screenHelper = new PrefStore(ctxt);
        inflater = (LayoutInflater) ctxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Writes the position and returns the same value. It does not rebind rows, so the radio images
     * change only after the list redraws, for example after notifyDataSetChanged.
     */
    public static int setSelectedPosition(AddressListAdapter addressListAdapter, int i) {
        addressListAdapter.selectedPosition = i;
        return i;
    }

    public static Context getContext(AddressListAdapter addressListAdapter) {
        return addressListAdapter.context;
    }

    public static PrefStore getScreenHelper(AddressListAdapter addressListAdapter) {
        return addressListAdapter.screenHelper;
    }

    public static ApiRequests getDbHelper(AddressListAdapter addressListAdapter) {
        return addressListAdapter.dbHelper;
    }

    public static Ad2 getSelectedAddress(AddressListAdapter addressListAdapter) {
        return addressListAdapter.selectedAddress;
    }

    /**
     * Returns the live list reference as a raw ArrayList, so edits made through it change what
     * this adapter shows.
     */
    public static ArrayList getAddresses(AddressListAdapter addressListAdapter) {
        return addressListAdapter.addresses;
    }

    public static String getProceedFlag(AddressListAdapter addressListAdapter) {
        return addressListAdapter.proceedFlag;
    }

    public static String getDeliverFlag(AddressListAdapter addressListAdapter) {
        return addressListAdapter.deliverFlag;
    }

    public static LayoutInflater getInflater(AddressListAdapter addressListAdapter) {
        return addressListAdapter.inflater;
    }

    public static int getMode(AddressListAdapter addressListAdapter) {
        return addressListAdapter.mode;
    }

    /**
     * The context is cast to BaseActivity, so any other Context throws ClassCastException. The
     * holder always gets false as its cancel flag, which makes every dialog from this method
     * non-cancelable.
     */
    public void showAlert(Context baseActivity, String title, String message, String positiveBtnText, String negativeBtnText, String neutralBtnText,
                          int cancelable, int cancelableOnTouchOutside, int requestCode) {
        ((BaseActivity) baseActivity).runOnUiThread(new DialogHolder(baseActivity, title, message, positiveBtnText,
                negativeBtnText, neutralBtnText, false, cancelable, cancelableOnTouchOutside, requestCode));
    }

    // Builds and shows the alert dialog on the UI thread
    class DialogHolder implements Runnable {
        // Outer adapter, used by the dialog's click listeners
        public final AddressListAdapter owner = AddressListAdapter.this;

        public String title, message, positiveBtnText, negativeBtnText;
        public boolean cancelable = false;
        public int requestCode;

        /**
         * Copies the texts, the cancel flag and the request code into the fields that run() reads.
         */
        public DialogHolder(Context ctx, String titleText, String messageText,
                               String positiveText, String negativeText, String neutralBtnText,
                               boolean cancelableValue, int cancelableOnTouchOutside, int cancelableOnTouchOutside2,
                               final int requestCode) {
            title = titleText;
            message = messageText;
            positiveBtnText = positiveText;
            negativeBtnText = negativeText;
            cancelable = cancelableValue;
            this.requestCode = requestCode;
        }

        /**
         * Both button listeners receive the holder itself, so they can read the request code
         * through this accessor.
         */
        public static int getRequestCode(DialogHolder dialogHolder) {
            return dialogHolder.requestCode;
        }

        @Override
        public void run() {
            // The dialog field belongs to the adapter, so a new alert closes the previous one
            // instead of stacking on top of it.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            View layout = getInflater(AddressListAdapter.this).inflate(R.layout.custom_dialog, null);

            // The width comes from the stored device width, or 720 when none is stored. The height
            // wraps the content.
            dialog = new PopupDialog(getContext(AddressListAdapter.this), layout, getScreenHelper(AddressListAdapter.this).getInt(PrefStore.deviceWidth, 720),
                    ViewGroup.LayoutParams.WRAP_CONTENT, false, 1);
            dialog.setCancelable(cancelable);

            TextView titleText = (TextView) layout.findViewById(R.id.tvAlertTitle);
            TextView messageText = (TextView) layout.findViewById(R.id.tvAlertMessage);
            TextView positiveButton = (TextView) layout.findViewById(R.id.tvYesButton);
            TextView negativeButton = (TextView) layout.findViewById(R.id.tvNoButton);
            LinearLayout yesLayout = (LinearLayout) layout.findViewById(R.id.llYesClick);
            LinearLayout noLayout = (LinearLayout) layout.findViewById(R.id.llNoClick);

            // title must not be null. An empty title leaves the title view with its layout text,
            // while the message is set unconditionally.
            if (!title.equalsIgnoreCase("")) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), title, titleText);
            }

            UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), message, messageText);

            // A null or empty label hides the whole button layout. Its click listener is still
            // attached but cannot be reached.
            if (positiveBtnText != null && !positiveBtnText.equalsIgnoreCase(""))
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), positiveBtnText, positiveButton);
            else
                yesLayout.setVisibility(View.GONE);

            if (negativeBtnText != null && !negativeBtnText.equalsIgnoreCase(""))
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), negativeBtnText, negativeButton);
            else
                noLayout.setVisibility(View.GONE);

            yesLayout.setOnClickListener(new ConfirmDeleteClickListener(this));

            noLayout.setOnClickListener(new DialogCancelClickListener(this));

            // It is shown only if it is not already showing. Any exception from showing is
            // swallowed, so the alert simply does not appear.
            try {
                if (!dialog.isShowing())
                    dialog.showIfActive();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getCount() {
        // A null list throws inside the try and counts as 0 rows.
        try {
            return addresses.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check, so a position outside 0 to size-1 throws.
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Address2 mPlace;

        // A new row inflates its layout and caches its views in a holder stored as the tag. A
        // recycled row reuses that tag.
        if (convertView == null) {
            viewHolder = new AddressAdapter.AddressViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listitem_enamor_usradrs, null);

            viewHolder.brandText = (TextView) convertView.findViewById(R.id.tvUserName);
            viewHolder.addressText = (TextView) convertView.findViewById(R.id.tvAddress);
            viewHolder.phoneText = (TextView) convertView.findViewById(R.id.tvPhoneNum);
            viewHolder.pincodeText = (TextView) convertView.findViewById(R.id.tvPincode);
            viewHolder.editButton = (Button) convertView.findViewById(R.id.btnEdit);
            viewHolder.deleteButton = (Button) convertView.findViewById(R.id.btnDelete);
            viewHolder.deliverButton = (Button) convertView.findViewById(R.id.btnDeliver);
            viewHolder.editLayout = (LinearLayout) convertView.findViewById(R.id.llEdit);
            viewHolder.mainLayout = (LinearLayout) convertView.findViewById(R.id.llMain);
            viewHolder.radioImage = (ImageView) convertView.findViewById(R.id.radioCheckUncheck);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressAdapter.AddressViewHolder) convertView.getTag();
        }

        // proceedFlag is fixed at construction, so every row of one adapter gets the same button
        // label.
        if (proceedFlag.equalsIgnoreCase("1"))
            viewHolder.deliverButton.setText("Proceed");

        // Both branches read the same item and differ only in the edit area and the radio image.
        // For example, with selectedPosition 2, row 2 shows the edit area and the selected radio
        // image, and every other row hides the edit area.
        if (selectedPosition == position) {
            mPlace = addresses.get(position);
            viewHolder.editLayout.setVisibility(View.VISIBLE);
            viewHolder.radioImage.setImageResource(R.mipmap.radio_select);
        } else {
            mPlace = addresses.get(position);
            viewHolder.editLayout.setVisibility(View.GONE);
            viewHolder.radioImage.setImageResource(R.mipmap.radio_unselect);
        }

        // The listeners are created again on every bind so they carry this row's position and not
        // the position the recycled view had before.
        viewHolder.deliverButton.setOnClickListener(new AddressSaveClickListener(this, position));
        viewHolder.editButton.setOnClickListener(new EditAddressClickListener(this, position));
        viewHolder.deleteButton.setOnClickListener(new DeleteAddressClickListener(this, position));
        viewHolder.mainLayout.setOnClickListener(new SelectItemClickListener(this, position));

        try {
            // In proceed mode the address line is hidden and the email is shown. Otherwise pincode
            // is shown with a label. Exceptions leave the remaining fields as the recycled view
            // had them.
            if (proceedFlag.equalsIgnoreCase("1")) {
                viewHolder.addressText.setVisibility(View.GONE);
                viewHolder.brandText.setText(addresses.get(position).name);
                viewHolder.phoneText.setText(addresses.get(position).mobileNumber);
                viewHolder.pincodeText.setText(addresses.get(position).email);
            } else {
                viewHolder.addressText.setVisibility(View.VISIBLE);
                viewHolder.brandText.setText(addresses.get(position).name);
                viewHolder.addressText.setText(addresses.get(position).address);
                viewHolder.phoneText.setText(addresses.get(position).mobileNumber);
                viewHolder.pincodeText.setText("Pincode : " + addresses.get(position).pincode);
            }
        } catch (Exception ex) {
        }
        return convertView;
    }
}
