package app.alert;

import android.animation.Animator;
import android.content.DialogInterface;

/**
 * Stops a loading dialog's endless animation once the dialog is dismissed.
 */
public class AnimatorCancelListener implements DialogInterface.OnDismissListener {

    public final Animator animator;

    public AnimatorCancelListener(Animator animator) {
        this.animator = animator;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        animator.cancel();
    }
}
