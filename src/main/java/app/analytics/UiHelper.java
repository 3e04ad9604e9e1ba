/*
 * Static helpers that keep no state, for small jobs: building strings, reading intent extras,
 * applying colour resources to views, relaxing StrictMode for a thread, and reading or writing
 * binder parcels. Helpers that take a StringBuilder append to the caller's builder and so change
 * it, and the ones that return a String return the builder's whole contents.
 */
package app.analytics;

import android.app.Activity;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import c.e.b.a.i.Go;
import c.e.b.a.i.Pm;
import c.e.b.a.i.Rm;

import com.google.android.gms.dynamic.IObjectWrapper;

import org.xmlpull.v1.XmlPullParser;

public class UiHelper {

    /**
     * Same result as joinInt; for example ("id", 7) gives "id7".
     */
    public static String concatInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static int getIntExtra(Activity activity, String key) {
        // getExtras returns null when the intent has no extras, and this line then throws
        // NullPointerException; a missing key yields 0.
        return activity.getIntent().getExtras().getInt(key);
    }

    public static int addBoxedInt(Integer value, int constant, int accumulator) {
        // value is unboxed first, so a null Integer throws NullPointerException; accumulator is
        // added to the call's result.
        return Go.b(constant, value.intValue()) + accumulator;
    }

    public static String joinInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatObject(String prefix, Object value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static int addBoxedLong(Long value, int constant, int accumulator) {
        // Same as addBoxedInt but for a Long; a null value throws in the same way.
        return Go.b(constant, value.longValue()) + accumulator;
    }

    public static float scaleOffset(float value, float base, float scale, float offset) {
        // Example: value 5, base 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
        return (value - base) * scale + offset;
    }

    public static int lengthPlus(Object value, int constant) {
        // Example: value 123 and constant 2 give 5; a null value counts as the four characters of
        // "null".
        return String.valueOf(value).length() + constant;
    }

    public static String joinObject(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatWithSuffix(StringBuilder prefix, Object value, String suffix) {
        // Example: a builder holding "a", value 1 and suffix "b" return "a1b", and the builder
        // keeps that text afterwards.
        return prefix.append(value).append(suffix).toString();
    }

    public static String concatWithSuffix(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static void logVerbose(String prefix, Object value, String tag) {
        Log.v(tag, prefix + value);
    }

    public static StringBuilder newBuilder(String text) {
        // A null text appends as "null", so newBuilder(null) holds those four characters.
        return new StringBuilder().append(text);
    }

    public static StringBuilder joinStrings(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String appendPreference(PrefStore prefStore, String key, String defaultValue, StringBuilder builder, String terminator) {
        // Appends the stored string, or defaultValue when the key is absent, then the terminator.
        builder.append(prefStore.prefs.getString(key, defaultValue));
        builder.append(terminator);
        return builder.toString();
    }

    public static RemoteException newRemoteException(String tag, Throwable throwable) {
        // The returned exception has no cause attached; only Log.e receives the throwable, and the
        // caller decides whether to throw.
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
        return new RemoteException();
    }

    public static String getStringExtra(Activity activity, String key) {
        // Has the same extras requirement as getIntExtra; a missing key returns null.
        return activity.getIntent().getExtras().getString(key);
    }

    public static void addViewWithSize(int width, int height, LinearLayout container, View view) {
        container.addView(view, new ViewGroup.LayoutParams(width, height));
    }

    /**
     * The colour helpers differ only in where the resources come from and which setter they call;
     * the fragment version needs the fragment attached to a host for getResources to work.
     */
    public static void setTextColorFromResource(Fragment fragment, int colorId, TextView textView) {
        textView.setTextColor(fragment.getResources().getColor(colorId));
    }

    public static void setLayoutBackgroundFromResource(AppCompatActivity activity, int colorId, LinearLayout layout) {
        layout.setBackgroundColor(activity.getResources().getColor(colorId));
    }

    public static void setTextBackgroundFromResource(AppCompatActivity activity, int colorId, TextView textView) {
        textView.setBackgroundColor(activity.getResources().getColor(colorId));
    }

    public static IObjectWrapper readBinderInterface(Parcel parcel) {
        IObjectWrapper binder = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so the caller must not read from or reuse it afterwards.
        parcel.recycle();
        return binder;
    }

    public static void setLayoutBackgroundColor(Activity activity, int colorId, LinearLayout layout) {
        layout.setBackgroundColor(activity.getResources().getColor(colorId));
    }

    public static void setActivityTextColor(Activity activity, int colorId, TextView textView) {
        textView.setTextColor(activity.getResources().getColor(colorId));
    }

    public static void permitAllThreads() {
        // Changes only the calling thread's policy, letting that thread do disk and network work
        // without StrictMode penalties.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

    public static String getClassName(Object object) {
        // getCanonicalName is null for anonymous and local classes, and String.valueOf turns that
        // into the text "null".
        return String.valueOf(object.getClass().getCanonicalName());
    }

    public static String buildString(int capacity, String first, String second, String third) {
        // capacity only sets the builder's starting size; longer content still grows it.
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static String appendRecyclerText(RecyclerView recyclerView, StringBuilder builder) {
        // Appends the layout manager's toString, or "null" when no layout manager is set.
        builder.append(recyclerView.getLayoutManager());
        return builder.toString();
    }

    public static void setTextFromBuilder(StringBuilder builder, String text, TextView textView) {
        // AlertActivity passes an empty builder, so the view shows exactly the text given; a
        // non-empty builder prefixes it, for example "Total: " plus "5" shows "Total: 5".
        builder.append(text);
        textView.setText(builder.toString());
    }

    public static void writeBinderTransaction(Pm request, IInterface interfaceValue, int code) {
        Parcel parcel = request.t();
        Rm.a(parcel, interfaceValue);
        request.b(code, parcel);
    }

    public static void setTextFromBuilderWithInt(StringBuilder builder, int value, String text, TextView textView) {
        // Example: an empty builder, 3 and " items" show "3 items".
        builder.append(value);
        builder.append(text);
        textView.setText(builder.toString());
    }

    public static String appendIntAndString(StringBuilder builder, int value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    public static void setTextColorForContext(AppCompatActivity activity, int colorId, TextView textView) {
        textView.setTextColor(activity.getResources().getColor(colorId));
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String text) {
        // Appends the parser's description of its current position, then the text.
        builder.append(parser.getPositionDescription());
        builder.append(text);
        return builder.toString();
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

}
