/*
 * Robolectric test of linking a Facebook account on the social media screen. It checks that the
 * SDK's login screen is started. It then feeds the screen a list of posts and calls the Facebook
 * response listener with a profile. Last, it checks the stored Facebook id and email, the move to
 * the home screen, the joined post ids and the points row.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.listeners.LinkSocialFacebookResponseListener;
import app.model.Info;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SocialLinkTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Builds an Info for a post, with detail holding the post id and subtitle the message.
     */
    static Info post(String id, String message) {
        Info post = new Info();
        post.detail = id;
        post.subtitle = message;
        return post;
    }

    @Test
    public void linksFacebookAndEarnsThePointsForBrandPosts() throws Exception {
        String userId = Shopper.signUp(backend, "9000000051");
        LinkSocialMediaActivity link = Robolectric.buildActivity(LinkSocialMediaActivity.class).setup().get();
        // The SDK's own login screen opens; signing in there is Facebook's part.
        link.findViewById(R.id.ll_facebook).performClick();
        Intent login = Shadows.shadowOf(link).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());

        // What the Graph API answers for the signed-in user: the profile, and posts naming the brand.
        ArrayList<Info> posts = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            posts.add(post("p" + i, "Shopping at Enamor " + i));
        }
        // The posts go in before the listener runs, so they are already in place when the profile
        // is handled.
        LinkSocialMediaActivity.setPosts(link, posts);
        // Calling onCompleted directly with a profile JSON skips the real Graph request. The
        // second argument is passed as null.
        new LinkSocialFacebookResponseListener(link).onCompleted(new JSONObject().put("id", "fb-77").put("name", "Asha Rao").put("email", "asha@example.com"), null);
        // The dialog appears only after the profile is stored at the backend, which is why the
        // user row is read after this wait.
        TestBackend.await(() -> link.dialog != null && link.dialog.isShowing());
        Map<String, Object> user = Backend.rows("users").get(0);
        assertEquals("fb-77 asha@example.com", user.get("SMFBId") + " " + user.get("SMEmail"));

        link.dialog.findViewById(R.id.llYesClick).performClick();
        assertEquals(WhamHomeScreen.class.getName(), Shadows.shadowOf(link).getNextStartedActivity().getComponent().getClassName());
        // The post ids are joined with commas in list order.
        assertEquals("p1,p2,p3", link.postIds);
        TestBackend.await(() -> Backend.rows("points").size() == 1);
        // The three brand posts earn a single points row of 20 for the signed-in user.
        assertEquals("20 " + userId, Backend.rows("points").get(0).get("Pnts") + " " + Backend.rows("points").get(0).get("UId"));
    }
}
