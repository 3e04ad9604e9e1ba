/*
 * On show, makes the dialog's parent panel visible, then animates it with the style set on the
 * dialog, falling back to Slidetop and storing that fallback on the dialog so later shows reuse
 * it.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

public class DialogShowListener implements DialogInterface.OnShowListener
{
    public final PopupDialog dialog;
    
    public DialogShowListener(PopupDialog customDialog) {
        dialog = customDialog;
    }
    public void onShow(DialogInterface di) {
        PopupDialog.getParentPanel(dialog).setVisibility(View.VISIBLE);
        //  Here I run the animation.
        // if there is a manually set animation,then use priority.
        AnimationStyle animationStyle = PopupDialog.getAnimationStyle(dialog);
        if (animationStyle == null){
            animationStyle= PopupDialog.assignAnimation(dialog, AnimationStyle.Slidetop);
        }
        PopupDialog.runAnimation(dialog, animationStyle);
    }
}
