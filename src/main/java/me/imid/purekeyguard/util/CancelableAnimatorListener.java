/*
 * Sets a public flag once the animator reports a cancel; nothing here resets it, so a reused
 * listener keeps reading true.
 */
package me.imid.purekeyguard.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class CancelableAnimatorListener extends AnimatorListenerAdapter {

    public boolean cancelled;

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }
}
