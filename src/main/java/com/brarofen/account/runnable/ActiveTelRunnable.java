/*
 * Runs a telephone activation with a passcode through the manager and reports the result to the
 * listener on the main thread, or posts a cancel when there is no manager or no network.
 */
package com.brarofen.account.runnable;

import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.manage.WDJAccountManager;

public class ActiveTelRunnable extends AccountOperation implements Runnable {

    private final String passcode;

    /**
     * 手机号验证
     * 
     * @param passcode
     * @param type
     * @param mAccountProcess
     * @param wdjAccountManager
     */
    public ActiveTelRunnable(String passcode, String type, IAccountProcessListener mAccountProcess,
            WDJAccountManager wdjAccountManager) {
        super(type, mAccountProcess, wdjAccountManager);
        this.passcode = passcode;
    }

    @Override
    public void run() {
        if (needRun()) {
            if (wdjAccountManager == null) {
                postCancelOperation();
                return;
            }
            // The manager call runs on whatever thread executes run(); only the callback is moved
            // to the main thread.
            onResponse(wdjAccountManager.activeTelephone(passcode));
        } else {
            postCancelOperation();
        }
    }

}
