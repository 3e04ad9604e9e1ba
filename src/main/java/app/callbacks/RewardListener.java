package app.callbacks;

/**
 * Told when the feedback reward can be shown; the screen then shows its Wham!s popup.
 */
public interface RewardListener {
    void showRewardDialog();
}
