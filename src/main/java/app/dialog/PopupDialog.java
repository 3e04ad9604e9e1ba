/*
 * A full-screen list dialog whose setters return the dialog itself so calls can be chained, with
 * one shared instance kept per Context. The constructor inflates dialog_layout, caches its views
 * and registers a DialogShowListener. On show, that listener calls the static helpers to reveal
 * parentPanel and animate mainPanel using animationStyle and duration. List rows come from a
 * ListAdapter over BrandItem entries.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listing.ListAdapter;
import app.model.BrandItem;

import com.obdarix.sandy.R;

import java.util.ArrayList;

/**
 * 采用链式调用
 */
public class PopupDialog extends Dialog implements DialogInterface {
	public static PopupDialog instance;
	public static Context context;
	public View contentView;
	public LinearLayout parentPanel;
	public RelativeLayout mainPanel;
	public LinearLayout topPanel;
	public ImageView iconView;
	public TextView titleView;
	public View dividerView;
	public ListView listView;
	/**
	 * Null means DialogShowListener picks Slidetop at show time and stores it here.
	 */
	public AnimationStyle animationStyle = null;
	/**
	 * -1 keeps the animator's own duration; any other value replaces it.
	 */
	public int duration = -1;

	public static PopupDialog getInstance(Context context) {
		if (instance == null
				|| !PopupDialog.context.equals(context)) {
			synchronized (PopupDialog.class) {
				if (instance == null
						|| !PopupDialog.context.equals(context)) {
					instance = new PopupDialog(context,
							R.style.dialog_untran);
				}
			}
		}
		// Set after the check so the next call compares against this Context.
		PopupDialog.context = context;
		return instance;
	}
	public PopupDialog(Context context, int theme) {
		super(context, theme);
		contentView = View.inflate(context,
				R.layout.dialog_layout, null);
		parentPanel = (LinearLayout) contentView
				.findViewById(R.id.parentPanel);
		mainPanel = (RelativeLayout) contentView.findViewById(R.id.main);
		topPanel = (LinearLayout) contentView.findViewById(R.id.topPanel);
		titleView = (TextView) contentView.findViewById(R.id.alertTitle);
		iconView = (ImageView) contentView.findViewById(R.id.icon);
		dividerView = contentView.findViewById(R.id.titleDivider);
		listView = (ListView) contentView.findViewById(R.id.listView1);
		setContentView(contentView);
		setOnShowListener(new DialogShowListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the window is shown, making the dialog fill the screen in both directions.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
	}

	public PopupDialog setIcon(Drawable icon) {
		iconView.setImageDrawable(icon);
		return this;
	}

	public PopupDialog setMessage(CharSequence message) {
		// A null message hides the whole top panel, icon included.
		topPanel.setVisibility(message == null ? View.GONE: View.VISIBLE);
		titleView.setText(message);
		return this;
	}

	public PopupDialog setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
		return this;
	}
	public PopupDialog setDividerColor(String color) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot read, such as
		// one without a leading "#" or a known colour name.
		dividerView.setBackgroundColor(Color.parseColor(color));
		return this;
	}

	public PopupDialog setItems(ArrayList<BrandItem> items,
			Context context) {
		// The adapter uses the Context passed here, not the one the dialog was built with.
		listView.setAdapter(new ListAdapter(context, items));
		return this;
	}

	public PopupDialog setCancelableFlag(boolean cancelable) {
		setCancelable(cancelable);
		return this;
	}
	public PopupDialog setOutsideTouchCancelable(boolean cancel) {
		setCanceledOnTouchOutside(cancel);
		return this;
	}

	public PopupDialog setAnimationStyle(AnimationStyle animationStyle) {
		this.animationStyle = animationStyle;
		return this;
	}

	public void show() {
		super.show();
	}

	public void dismiss() {
		super.dismiss();
	}

	public final void applyAnimation(AnimationStyle animationStyle) {
		BaseAnimator baseAnimator = animationStyle.getAnimator();
		if (duration != -1) {
			// Math.abs turns a negative value such as -300 into 300 ms.
			baseAnimator.duration=Math.abs(duration);
		}
		baseAnimator.start(mainPanel);
	}

	/**
	 * These static helpers give DialogShowListener access to the dialog's fields and animation.
	 */
	public static void runAnimation(PopupDialog popupDialog, AnimationStyle animationStyle) {
		popupDialog.applyAnimation(animationStyle);
	}
	public static LinearLayout getParentPanel(PopupDialog popupDialog) {
		return popupDialog.parentPanel;
	}
	public static AnimationStyle getAnimationStyle(PopupDialog popupDialog) {
		return popupDialog.animationStyle;
	}
	public static AnimationStyle assignAnimation
	(PopupDialog popupDialog, AnimationStyle animationStyle) {
		popupDialog.animationStyle = animationStyle;
		return animationStyle;
	}
}
