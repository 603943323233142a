/*
 * Verifies an activation code of a given type through the manager and reports the result to the
 * listener on the main thread.
 */
package com.brarofen.account.runnable;

import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.manage.WDJAccountManager;

public class VerifyActiveCodeRunnable extends AccountOperation implements Runnable {

    /**
     * Shadows the inherited type: this value goes to verifyActiveCode, while sdkType goes to the
     * superclass and is returned to the listener on success.
     */
    private final String type;
    private final String code;

    public VerifyActiveCodeRunnable(String type, String code, String sdkType,
            IAccountProcessListener iAccountProcessListener, WDJAccountManager wdjAccountManager) {
        super(sdkType, iAccountProcessListener, wdjAccountManager);
        this.code = code;
        this.type = type;
    }

    @Override
    public void run() {
        if (needRun()) {
            if (wdjAccountManager == null) {
                postCancelOperation();
                return;
            }
            onResponse(wdjAccountManager.verifyActiveCode(type, code));
        } else {
            postCancelOperation();
        }
    }
}
