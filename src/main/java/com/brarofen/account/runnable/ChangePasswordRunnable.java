/*
 * Changes the password from oldPassword to newPassword through the manager and delivers the result
 * on the main thread. Without a manager or network, the listener gets onCancel and no request is
 * made.
 */
package com.brarofen.account.runnable;

import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.manage.WDJAccountManager;

public class ChangePasswordRunnable extends AccountOperation implements Runnable {

    private final String oldPassword;

    private final String newPassword;

    public ChangePasswordRunnable(String oldPassword, String newPassword, String type,
            IAccountProcessListener mAccountProcess, WDJAccountManager wdjAccountManager) {
        super(type, mAccountProcess, wdjAccountManager);
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public void run() {
        if (needRun()) {
            if (wdjAccountManager == null) {
                postCancelOperation();
                return;
            }
            // needMember keeps its default of true, so a success whose response carries no member
            // is reported as onCancel.
            onResponse(wdjAccountManager.changePassword(oldPassword, newPassword));
        } else {
            postCancelOperation();
        }
    }

}
