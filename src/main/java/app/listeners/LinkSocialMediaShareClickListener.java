/*
 * On a share tap, this dismisses the dialog, returns to the home screen and finishes the link
 * activity. For the facebook platform only, it then scans the cached posts and likes for a fixed
 * lowercase keyword and passes the matching ids to postToFacebook. Post matches are counted and
 * their ids joined with commas, and the scan stops at three posts. Like matches are checked on
 * title only. The counters and id strings are fields of the activity and are not reset here.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.LinkSocialMediaActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

import app.model.Info;

public class LinkSocialMediaShareClickListener implements View.OnClickListener {
    public final LinkSocialMediaActivity.ShareHolder holder;

    public LinkSocialMediaShareClickListener(LinkSocialMediaActivity.ShareHolder shareHolder) {
        holder = shareHolder;
    }

    @Override
    public void onClick(View view) {
        holder.activity.dialog.dismiss();
        Intent intent = new Intent(holder.activity, WhamHomeScreen.class);
        intent.addFlags(0x4000000);
        holder.activity.startActivity(intent);
        // The activity is finished before the scan, but its fields and postToFacebook are still
        // used below; finish() does not clear instance fields.
        holder.activity.finish();
        // The platform is compared to "facebook" in any letter case, and any other platform skips
        // all counting and posting.
        if (LinkSocialMediaActivity.ShareHolder.getPlatform(holder).equalsIgnoreCase("facebook")) {
            if (com.obdarix.sandy.samples.LinkSocialMediaActivity.getFacebookPosts(holder.activity) != null && com.obdarix.sandy.samples.LinkSocialMediaActivity.getFacebookPosts(holder.activity).size() > 0) {
                for (int j = 0; j < com.obdarix.sandy.samples.LinkSocialMediaActivity.getFacebookPosts(holder.activity).size(); j++) {
                    // A post matches when its lowercased subtitle or title contains the keyword,
                    // so a match in either field counts once.
                    if (((Info) com.obdarix.sandy.samples.LinkSocialMediaActivity.getFacebookPosts(holder.activity).get(j)).subtitle.toLowerCase().contains("enamor") || ((Info) com.obdarix.sandy.samples.LinkSocialMediaActivity.getFacebookPosts(holder.activity).get(j)).title.toLowerCase().contains("enamor")) {
                        LinkSocialMediaActivity.setPostCount(holder.activity, 1 + LinkSocialMediaActivity.getPostCount(holder.activity));
                        String s2;
                        LinkSocialMediaActivity linksocialmediaactivity3;
                        // When the id string is empty, the first id is appended with no separator,
                        // and later ids get a leading comma. For example, "" followed by detail 11
                        // and then 22 gives "11" and then "11,22".
                        if (com.obdarix.sandy.samples.LinkSocialMediaActivity.getPostIds(holder.activity).length() == 0) {
                            linksocialmediaactivity3 = holder.activity;
                            s2 = (new StringBuilder()).append(LinkSocialMediaActivity.getPostIds(holder.activity)).append(((Info) LinkSocialMediaActivity.getFacebookPosts(holder.activity).get(j)).detail).toString();
                        } else {
                            linksocialmediaactivity3 = holder.activity;
                            s2 = (new StringBuilder()).append(LinkSocialMediaActivity.getPostIds(holder.activity)).append(",").append(((Info) LinkSocialMediaActivity.getFacebookPosts(holder.activity).get(j)).detail).toString();
                        }
                        LinkSocialMediaActivity.setPostIds(linksocialmediaactivity3, s2);
                        // The running count on the activity is compared to exactly 3, so the scan
                        // ends at the third match; with fewer matches every post is checked.
                        if (LinkSocialMediaActivity.getPostCount(holder.activity) == 3) {
                            break;
                        }
                    }
                }

            }
            // Likes are matched on the lowercased title alone, and their detail ids are appended
            // with no separator.
            if (LinkSocialMediaActivity.getFacebookLikes(holder.activity) != null && LinkSocialMediaActivity.getFacebookLikes(holder.activity).size() > 0) {
                for (int i = 0; i < LinkSocialMediaActivity.getFacebookLikes(holder.activity).size(); i++) {
                    if (((Info) LinkSocialMediaActivity.getFacebookLikes(holder.activity).get(i)).title.toLowerCase().contains("enamor")) {
                        LinkSocialMediaActivity.setLikeCount(holder.activity, 1 + LinkSocialMediaActivity.getLikeCount(holder.activity));
                        LinkSocialMediaActivity.setLikeIds(holder.activity, (new StringBuilder()).append(com.obdarix.sandy.samples.LinkSocialMediaActivity.getLikeIds(holder.activity)).append(((Info) LinkSocialMediaActivity.getFacebookLikes(holder.activity).get(i)).detail).toString());
                        // Starting from a count of zero, the first matching like brings the count
                        // to 1 and ends the loop, so at most one like id is added.
                        if (LinkSocialMediaActivity.getLikeCount(holder.activity) == 1) {
                            break;
                        }
                    }
                }

            }
            // Posts are sent only when the count is exactly three; fewer matches send no post
            // call.
            if (LinkSocialMediaActivity.getPostCount(holder.activity) == 3) {
                LinkSocialMediaActivity linksocialmediaactivity2 = holder.activity;
                linksocialmediaactivity2.postToFacebook(LinkSocialMediaActivity.getPostIds(holder.activity), "");
            }
            // Likes go in a separate postToFacebook call with an empty post string, which runs
            // after the post call when both apply.
            if (LinkSocialMediaActivity.getLikeCount(holder.activity) != 0) {
                LinkSocialMediaActivity linksocialmediaactivity1 = holder.activity;
                linksocialmediaactivity1.postToFacebook("", LinkSocialMediaActivity.getLikeIds(holder.activity));
                return;
            }
        }
    }
}
