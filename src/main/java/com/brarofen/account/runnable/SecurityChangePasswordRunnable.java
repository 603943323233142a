/*
 * Sets a new password through the manager's securityChangePassword, which takes no old password,
 * and delivers the result on the main thread; it posts a cancel when there is no manager or
 * network.
 */
package com.brarofen.account.runnable;

import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.manage.WDJAccountManager;

public class SecurityChangePasswordRunnable extends AccountOperation implements Runnable {

    private final String password;

    public SecurityChangePasswordRunnable(String password,
            String type, IAccountProcessListener mAccountProcess,
            WDJAccountManager wdjAccountManager) {
        super(type, mAccountProcess, wdjAccountManager);
        this.password = password;
    }

    @Override
    public void run() {
        if (needRun()) {
            if (wdjAccountManager == null) {
                postCancelOperation();
                return;
            }
            onResponse(wdjAccountManager.securityChangePassword(password));
        } else {
            postCancelOperation();
        }

    }

}
