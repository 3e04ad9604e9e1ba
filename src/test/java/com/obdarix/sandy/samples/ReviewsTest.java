/*
 * Tests the review flow between RestaurantHomePage1 and ReviewsActivity: a shopper opens the store
 * page, taps its reviews row, opens the question form from the plus icon, answers each question,
 * writes a comment and submits. The tests then check the "reviews" and "feedback" rows at the
 * backend, the success alert, and a freshly opened list and store page that show the new review.
 * open builds the screen from an intent and holds until it shows a list or the empty text.
 * openForm returns the latest dialog once the form's model is loaded.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    static ReviewsActivity open() throws Exception {
        // The store id is passed as the string "3", along with the name that the title repeats.
        return open(new Intent(RuntimeEnvironment.getApplication(), ReviewsActivity.class)
                .putExtra("RestaurantId", "3").putExtra("RestaurantName", "Dosa Corner"));
    }

    static RestaurantHomePage1 openRestaurant() throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), RestaurantHomePage1.class).putExtra("ResId", 3);
        RestaurantHomePage1 restaurant = Robolectric.buildActivity(RestaurantHomePage1.class, page).setup().get();
        // The page counts as ready only once storeAd is set and the scroll view shows.
        TestBackend.await(() -> restaurant.storeAd != null && restaurant.scrollView.getVisibility() == View.VISIBLE);
        return restaurant;
    }

    static ReviewsActivity open(Intent intent) throws Exception {
        ReviewsActivity reviews = Robolectric.buildActivity(ReviewsActivity.class, intent).setup().get();
        // A load ends with either the list or the empty text visible, so both are accepted.
        TestBackend.await(() -> reviews.rvReviews.getVisibility() == View.VISIBLE || reviews.tvNoReviews.getVisibility() == View.VISIBLE);
        return reviews;
    }

    static Dialog openForm(ReviewsActivity reviews) throws Exception {
        reviews.ivReviewPlus.performClick();
        // The form dialog is only used once feedbackModel is set, and it is taken as the latest
        // dialog shown.
        TestBackend.await(() -> reviews.feedbackModel != null);
        return ShadowDialog.getLatestDialog();
    }

    static void pick(Dialog form, int option) {
        ListView options = (ListView) form.findViewById(R.id.lvOptions);
        // The option index is used as the position and as the item id.
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void answersTheQuestionsAndTheReviewThenShows() throws Exception {
        Shopper.signUp(backend, "9000000021");
        RestaurantHomePage1 restaurant = openRestaurant();
        restaurant.reviewsLayout.performClick();
        ReviewsActivity reviews = open(Shadows.shadowOf(restaurant).getNextStartedActivity());
        assertEquals("Reviews for the Dosa Corner", reviews.tvReviewsTitle.getText().toString());
        assertEquals(View.VISIBLE, reviews.tvNoReviews.getVisibility());

        Dialog form = openForm(reviews);
        assertEquals("How was your meal?", text(form, R.id.tvTitle));
        // The first option of question 1 and the second option of question 2 are stored as OId 1
        // and OId 5, so OId holds the option's id and not its index.
        pick(form, 0);
        form.findViewById(R.id.llNext).performClick();
        assertEquals("2. Service", text(form, R.id.tvQuestion));
        pick(form, 1);
        // Next on the last question leads to the comment field.
        form.findViewById(R.id.llNext).performClick();
        ((EditText) form.findViewById(R.id.etComments)).setText("Crisp dosas, quick service");
        form.findViewById(R.id.llSubmit).performClick();
        TestBackend.await(() -> Backend.rows("reviews").size() == 1);
        TestBackend.await(() -> reviews.primaryAlert != null);
        assertEquals("Review submitted successfully", text(reviews.primaryAlert, R.id.tvAlertMessage));
        assertEquals("[{QId=1, OId=1}, {QId=2, OId=5}]", Backend.rows("feedback").get(0).get("Fdbk").toString());

        // A new screen reloads the reviews from the backend and shows the one just submitted.
        ReviewsActivity again = open();
        assertEquals(1, again.reviewsAdapter.getItemCount());
        // The holder is created and bound directly, so no layout pass is needed to read the row.
        RecyclerView.ViewHolder holder = again.reviewsAdapter.onCreateViewHolder(again.rvReviews, 0);
        again.reviewsAdapter.onBindViewHolder(holder, 0);
        View row = holder.itemView;
        assertEquals("Crisp dosas, quick service", ((TextView) row.findViewById(R.id.tvReviewDesc)).getText().toString());
        assertEquals("Asha", ((TextView) row.findViewById(R.id.tvUserName)).getText().toString());
        // The review list shows today's date as dd MMM yyyy, while the store page's review card
        // below uses dd-MM-yyyy.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date()), ((TextView) row.findViewById(R.id.tvUserReviewDate)).getText().toString());
        // The store page's count goes from 0 to 1 Reviews.
        assertEquals("1 Reviews", openRestaurant().reviewsCountText.getText().toString());
        View card = (View) RestaurantHomePage1.pagerReviews.getAdapter().instantiateItem(RestaurantHomePage1.pagerReviews, 0);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), ((TextView) card.findViewById(R.id.tvUserReviewDate)).getText().toString());
    }

    @Test
    public void anUnansweredQuestionIsRefused() throws Exception {
        Shopper.signUp(backend, "9000000022");
        ReviewsActivity reviews = open();
        Dialog form = openForm(reviews);
        // Next with no option chosen raises an alert, keeps question 1 showing and leaves the
        // comments hidden.
        form.findViewById(R.id.llNext).performClick();
        assertEquals("Please Select an Answer!", text(reviews.primaryAlert, R.id.tvAlertMessage));
        assertEquals("1. Food quality", text(form, R.id.tvQuestion));
        assertEquals(View.GONE, form.findViewById(R.id.llComments).getVisibility());
    }
}
