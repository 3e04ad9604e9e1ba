/*
 * Uses reflection to read and write PagerSlidingTabStrip's private pager and currentPosition
 * fields, to call its private scrollToChild, and to build its private nested SavedState from a
 * Parcel. Every reflective failure, such as a member the library lacks, is rethrown as
 * IllegalStateException, so a mismatch fails loudly at the call. Each call looks the member up
 * again; nothing is cached.
 */
package app.ui.tabs;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the members of the library's PagerSlidingTabStrip that its tab listeners and saved
 * state use and that the library keeps private: the pager, the current position, scrollToChild and
 * the SavedState read from a Parcel.
 */
final class TabStripAccess {

    /**
     * Private so the class is never created; it only offers static helpers.
     */
    private TabStripAccess() {
    }

    static ViewPager getPager(PagerSlidingTabStrip strip) {
        return (ViewPager) get(strip, "pager");
    }

    static int getCurrentPosition(PagerSlidingTabStrip strip) {
        // The Integer read from the field is unboxed here; if the field is missing, get throws
        // before that.
        return (Integer) get(strip, "currentPosition");
    }

    /**
     * Writes position straight into the field without calling any method of the strip or
     * invalidating it, then returns the same value so a caller can use it inline.
     */
    static int setCurrentPosition(PagerSlidingTabStrip strip, int position) {
        try {
            Field field = PagerSlidingTabStrip.class.getDeclaredField("currentPosition");
            field.setAccessible(true);
            field.setInt(strip, position);
            return position;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void scrollToChild(PagerSlidingTabStrip strip, int position, int offset) {
        try {
            // The lookup needs the exact (int, int) parameter types; an exception thrown inside
            // scrollToChild arrives as InvocationTargetException and so also ends up as
            // IllegalStateException.
            Method method = PagerSlidingTabStrip.class.getDeclaredMethod("scrollToChild", int.class, int.class);
            method.setAccessible(true);
            method.invoke(strip, position, offset);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The strip's SavedState (a View.BaseSavedState holding the current position) read from in. */
    static View.BaseSavedState readSavedState(Parcel in) {
        try {
            // Class.forName needs the binary name of a nested class, with $ between the outer and
            // inner names.
            Class<?> type = Class.forName(PagerSlidingTabStrip.class.getName() + "$SavedState");
            Constructor<?> constructor = type.getDeclaredConstructor(Parcel.class);
            constructor.setAccessible(true);
            // newInstance reads the state from in, moving its read position forward, so in must be
            // at the start of this state's data.
            return (View.BaseSavedState) constructor.newInstance(in);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Shared by the getters; getDeclaredField finds only fields declared on PagerSlidingTabStrip
     * itself, not inherited ones.
     */
    private static Object get(PagerSlidingTabStrip strip, String name) {
        try {
            Field field = PagerSlidingTabStrip.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(strip);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
