package app.callbacks;

/**
 * Told when the user has submitted a feedback form.
 */
public interface FeedbackListener {
    void onFeedbackSubmitted();
}
