/*
 * Unbinds the account identified by platId through the manager and reports the outcome on the main
 * thread; a missing manager or network yields onCancel.
 */
package com.brarofen.account.runnable;

import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.manage.WDJAccountManager;

public class UnbindAccountRunnable extends AccountOperation implements Runnable {

    private final String platId;

    /**
     * 解绑帐号
     * 
     * @param platId
     * @param type
     * @param mAccountProcess
     * @param wdjAccountManager
     */
    public UnbindAccountRunnable(String platId, String type,
            IAccountProcessListener mAccountProcess, WDJAccountManager wdjAccountManager) {
        super(type, mAccountProcess, wdjAccountManager);
        this.platId = platId;
    }

    @Override
    public void run() {
        if (needRun()) {
            if (wdjAccountManager == null) {
                postCancelOperation();
                return;
            }
            // The default needMember is kept, so a success with no member is reported as a cancel.
            onResponse(wdjAccountManager.unbindAccount(platId));
        } else {
            postCancelOperation();
        }
    }
}
