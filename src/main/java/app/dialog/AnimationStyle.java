package app.dialog;

/**
 * The entrance animations a PopupDialog can play; each show gets a fresh animator.
 */
public enum AnimationStyle {
    Slidetop, Flipv;

    public BaseAnimator getAnimator() {
        return this == Flipv ? new FlipXAnimator() : new SlideUpFadeAnimator();
    }
}
