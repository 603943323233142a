/*
 * Calls logout on the manager when one was given; unlike the other operations, it skips the
 * network check and reports nothing back.
 */
package com.brarofen.account.runnable;

import com.brarofen.account.manage.WDJAccountManager;

public class LogoutRunnable implements Runnable {

    private WDJAccountManager wdjAccountManager;

    public LogoutRunnable(WDJAccountManager wdjAccountManager) {
        this.wdjAccountManager = wdjAccountManager;
    }

    @Override
    public void run() {
        if (wdjAccountManager != null) {
            wdjAccountManager.logout();
        }
    }

}
