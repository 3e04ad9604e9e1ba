/*
 * Backs a list of saved addresses (or, in mode "1", contacts showing name, phone and email) with
 * recycled row views, highlighting the row at selectedIndex. Every row's deliver, edit, delete and
 * row-tap listeners are built with this adapter and the row position, and the static accessors
 * hand the adapter's fields to them. showConfirmDialog posts an AddressDialogRunnable to the UI
 * thread, which builds a PopupDialog into the shared dialog field and wires AlertYesClickListener
 * to delete an address and AlertNoClickListener to close it. Each new dialog dismisses any
 * previous one first, so the field holds one at a time.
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
import app.notify.PopupDialog;

public class AddressAdapter extends BaseAdapter {
  public Context context;

  public PopupDialog dialog;

  public ArrayList<Address2> items;
  public PrefStore prefs;
  public int limit = 0;
  public ApiRequests dbHelper;
  public LayoutInflater inflater;
  /**
   * Position of the highlighted row; starts at 0, so the first row is selected until
   * setSelectedIndex changes it.
   */
  public int selectedIndex = 0;
  /**
   * Holder of the row most recently bound by getView; it is reassigned on every call, so it is
   * only meaningful inside that call.
   */
  public AddressViewHolder viewHolder;
  /**
   * "1" switches rows to the name, phone and email layout and relabels the deliver button; any
   * other value shows the full address with its pincode.
   */
  public String mode = "0";
  public String extra = "0";

  public AddressAdapter(Context context, ArrayList<Address2> items, int limit,
      ResponseListener responseListener, String mode, String extra) {
    this.context = context;
    this.items = items;
    this.limit = limit;
    this.mode = mode;
    this.extra = extra;

    this.dbHelper = new ApiRequests(this.context, responseListener);
    this.prefs = new PrefStore(this.context);

    // "layout_inflater" is the Context.LAYOUT_INFLATER_SERVICE name; this inflater builds only
    // dialog views, while rows use LayoutInflater.from.
    this.inflater =
        ((LayoutInflater)this.context.getSystemService("layout_inflater"));
  }

  /**
   * The context must be a BaseActivity or the cast throws ClassCastException. The dialog built
   * here is always non-cancelable, and width travels on as the index into items of the address the
   * yes button deletes.
   */
  public void showConfirmDialog(Context context, String title, String message,
      String yesLabel, String noLabel,
      String tag, int firstValue, int secondValue, int width) {
    ((BaseActivity)context).runOnUiThread(new AddressDialogRunnable(context,
        title,
        message, yesLabel, noLabel, tag, false, firstValue, secondValue,
        width));
  }

  public static Context getContext(AddressAdapter adapter) {
    return adapter.context;
  }

  public static ArrayList<Address2> getItems(AddressAdapter adapter) {
    return adapter.items;
  }

  public static String getMode(AddressAdapter adapter) {
    return adapter.mode;
  }

  public static int getLimit(AddressAdapter adapter) {
    return adapter.limit;
  }

  public static ApiRequests getDbHelper(AddressAdapter adapter) {
    return adapter.dbHelper;
  }

  public static PrefStore getPrefs(AddressAdapter adapter) {
    return adapter.prefs;
  }

  public static String getExtra(AddressAdapter adapter) {
    return adapter.extra;
  }

  /**
   * Returns the index it stores. Nothing is redrawn here; the new highlight appears when rows are
   * next bound.
   */
  public static int setSelectedIndex(AddressAdapter adapter, int index) {
    adapter.selectedIndex = index;
    return index;
  }

  /**
   * A null items list makes size() throw; the catch turns that into 0 rows.
   */
  @Override
  public int getCount() {
    try {
      return this.items.size();
    } catch (Exception e) {
    }
    return 0;
  }

  /**
   * No range check: a position outside items throws IndexOutOfBoundsException.
   */
  @Override
  public Object getItem(int position) {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // A new row has its views looked up once; the holder is stored as the view's tag so recycled
    // rows skip the findViewById calls.
    if (convertView == null) {
      this.viewHolder = new AddressViewHolder();
      convertView = LayoutInflater.from(this.context).inflate(R.layout.listitem_useradrs, null);

      this.viewHolder.brandText = ((TextView)convertView.findViewById(R.id.tvUserName));
      this.viewHolder.addressText = ((TextView)convertView.findViewById(R.id.tvAddress));
      this.viewHolder.phoneText = ((TextView)convertView.findViewById(R.id.tvPhoneNum));
      this.viewHolder.pincodeText = ((TextView)convertView.findViewById(R.id.tvPincode));
      this.viewHolder.editButton = ((Button)convertView.findViewById(R.id.btnEdit));
      this.viewHolder.deleteButton = ((Button)convertView.findViewById(R.id.btnDelete));
      this.viewHolder.deliverButton = ((Button)convertView.findViewById(R.id.btnDeliver));
      this.viewHolder.editLayout = ((LinearLayout)convertView.findViewById(R.id.llEdit));
      this.viewHolder.mainLayout = ((LinearLayout)convertView.findViewById(R.id.llMain));
      this.viewHolder.radioImage = ((ImageView)convertView.findViewById(R.id.radioCheckUncheck));
      convertView.setTag(this.viewHolder);
    } else {
      this.viewHolder = ((AddressViewHolder)convertView.getTag());
    }
    // Mode "1" relabels the deliver button to "Proceed"; other modes keep the layout's label.
    if (this.mode.equalsIgnoreCase("1")) {
      this.viewHolder.deliverButton.setText("Proceed");
    }
    // Only the row at selectedIndex shows the edit layout and the filled radio image, while other
    // rows hide it with GONE so it takes no space. Both branches set both views, because a
    // recycled row may carry the other state.
    if (this.selectedIndex == position) {
      Address2 selectedAddress = this.items.get(position);
      this.viewHolder.editLayout.setVisibility(View.VISIBLE);
      this.viewHolder.radioImage.setImageResource(R.mipmap.radio_select);
    } else {
      Address2 otherAddress = this.items.get(position);
      this.viewHolder.editLayout.setVisibility(View.GONE);
      this.viewHolder.radioImage.setImageResource(R.mipmap.radio_unselect);
    }
    // Listeners are rebuilt on every bind so each captures the current position, not the position
    // of the row this view showed before.
    this.viewHolder.deliverButton.setOnClickListener(new CouponApplyClickListener(this, position));

    this.viewHolder.editButton.setOnClickListener(new EditAddressClickListener2(this, position));

    this.viewHolder.deleteButton.setOnClickListener(new DeleteAddressClickListener2(this, position));

    this.viewHolder.mainLayout.setOnClickListener(new RemoveItemClickListener(this, position));

    // An exception while filling the texts is swallowed, and any field not yet set keeps the text
    // of the view's previous row.
    try {
      // Mode "1" hides the address and shows the email in the pincode field.
      if (this.mode.equalsIgnoreCase("1")) {
        this.viewHolder.addressText.setVisibility(View.GONE);
        this.viewHolder.brandText.setText(this.items.get(position).name);
        this.viewHolder.phoneText.setText(this.items.get(position).mobileNumber);
        this.viewHolder.pincodeText.setText(this.items.get(position).email);
      } else {
        this.viewHolder.addressText.setVisibility(View.VISIBLE);
        this.viewHolder.brandText.setText(this.items.get(position).name);
        this.viewHolder.addressText.setText(this.items.get(position).address);
        this.viewHolder.phoneText.setText(this.items.get(position).mobileNumber);
        // Example: pincode 560001 shows as "Pincode : 560001".
        this.viewHolder.pincodeText.setText(new StringBuilder().append("Pincode : ").
            append(this.items.get(position).pincode).toString());
      }
    } catch (Exception e) {
    }
    return convertView;
  }

  /**
   * Caches a row's child views; one instance lives in each inflated row's tag.
   */
  public static class AddressViewHolder {
    public Button editButton;
    public Button deleteButton;
    public Button deliverButton;
    public TextView brandText;
    public TextView addressText;
    public TextView phoneText;
    public TextView pincodeText;
    public LinearLayout editLayout;
    public LinearLayout mainLayout;
    public ImageView radioImage;
  }

  /**
   * Carries the dialog texts to the UI thread through runOnUiThread; run reads and replaces the
   * outer adapter's dialog field.
   */
  class AddressDialogRunnable implements Runnable {
    // Outer adapter, used by the dialog's click listeners
    public final AddressAdapter owner = AddressAdapter.this;
    public boolean cancelable = false;
    public String message;
    public String noLabel;
    public String title;
    public String yesLabel;
    public int width;

    @Override
    public void run() {
      // Dismiss a dialog still showing so a second request replaces it instead of stacking on top.
      if ((AddressAdapter.this.dialog != null) && (AddressAdapter.this.dialog.isShowing())) {
        AddressAdapter.this.dialog.dismiss();
      }
      View dialogView = AddressAdapter.this.inflater.inflate(R.layout.custom_dialog, null);

      // The width comes from the saved deviceWidth preference, or 720 when none was saved.
      AddressAdapter.this.dialog =
          new PopupDialog(AddressAdapter.this.context, dialogView, AddressAdapter.this.prefs.getInt(
              PrefStore.deviceWidth, 720), -2, false, 1);

      AddressAdapter.this.dialog.setCancelable(this.cancelable);

      TextView titleText = (TextView)dialogView.findViewById(R.id.tvAlertTitle);
      TextView messageText = (TextView)dialogView.findViewById(R.id.tvAlertMessage);
      TextView yesText = (TextView)dialogView.findViewById(R.id.tvYesButton);
      TextView noText = (TextView)dialogView.findViewById(R.id.tvNoButton);
      LinearLayout yesLayout = (LinearLayout)dialogView.findViewById(R.id.llYesClick);
      LinearLayout noLayout = (LinearLayout)dialogView.findViewById(R.id.llNoClick);

      // title must not be null; an empty title keeps the layout's own title text.
      if (!(this.title.equalsIgnoreCase("")))
        UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), this.title, titleText);

      UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), this.message, messageText);

      // A null or empty label hides that button's whole click area, so passing an empty noLabel
      // gives a one-button dialog.
      if ((!(this.yesLabel == null)) && (!(this.yesLabel.equalsIgnoreCase(""))))
        UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), this.yesLabel, yesText);
      else {
        yesLayout.setVisibility(View.GONE);
      }
      if ((!(this.noLabel == null)) && (!(this.noLabel.equalsIgnoreCase(""))))
        UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), this.noLabel, noText);
      else {
        noLayout.setVisibility(View.GONE);
      }
      yesLayout.setOnClickListener(new AlertYesClickListener(this));

      noLayout.setOnClickListener(new AlertNoClickListener(this));

      // Showing is skipped if this dialog is already up, and any exception from showIfActive is
      // ignored so it cannot crash the UI thread.
      try {
        if (!(AddressAdapter.this.dialog.isShowing()))
          AddressAdapter.this.dialog.showIfActive();
      } catch (Exception e) {
      }
    }

    public AddressDialogRunnable(Context context, String title, String message,
        String yesLabel, String noLabel,
        String tag, boolean cancelable, int firstValue, int secondValue,
        int width) {
      this.title = title;
      this.message = message;
      this.yesLabel = yesLabel;
      this.noLabel = noLabel;
      this.cancelable = cancelable;
      this.width = width;
    }
  }
}
