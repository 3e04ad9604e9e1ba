package com.obdarix.sandy;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.alert.PrefStore;
import app.geo.ApiHelper;

import com.nineoldandroids.animation.ValueAnimator;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.Backend;

/**
 * Starts the backend stand-in on a free port for a test and points the app at it: ApiUrls through
 * its backend.url setting, ApiClient through the encrypted address it keeps under "A".
 */
public class TestBackend extends ExternalResource {
    public static final String KEY = "SandyLocalKey016";
    public int port;

    @Override
    protected void before() throws Exception {
        clearAnimations();
        clearFileProviderPaths();
        port = Backend.start(0);
        String base = "http://backend.example:" + port + "/";
        System.setProperty("backend.url", base);
        prefs().edit().putString("I", KEY).putString("A", ApiHelper.getInstance().encrypt(KEY, base)).commit();
    }

    @Override
    protected void after() {
        Backend.stop();
        System.clearProperty("backend.url");
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * NineOldAndroids keeps its running animations in static lists of the main thread, which
     * outlive a test; one left running from an earlier test stalls the next test's animations.
     */
    public static void clearAnimations() throws Exception {
        for (String name : new String[]{"sAnimations", "sPendingAnimations", "sDelayedAnims", "sEndingAnims", "sReadyAnims"}) {
            Field list = ValueAnimator.class.getDeclaredField(name);
            list.setAccessible(true);
            ((List<?>) ((ThreadLocal<?>) list.get(null)).get()).clear();
        }
    }

    /**
     * FileProvider keeps the folders of its paths, read once per process, in a static cache; each
     * test has its own storage folders, so a cache left by an earlier test refuses this test's files.
     */
    public static void clearFileProviderPaths() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Stores a signed-in user the way a verified sign-in leaves it. */
    public static void signIn(String userId) {
        prefs().edit().putString(PrefStore.userId, userId).putString(PrefStore.otpKey, "true").commit();
    }

    /** Runs the main looper until the condition holds (requests answer on their own threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 15 s");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** A list row as the screen's adapter binds it. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        return row.itemView;
    }

    /** The text a list row shows in the given view. */
    public static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The text a ListView row shows in the given view. */
    public static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
