package com.brarofen.account.runnable;

import com.brarofen.account.manage.WDJAccountManager;

/**
 * Calls logout with no listener, so nothing reports the outcome.
 */
public class LogoutRunnable implements Runnable {

    private WDJAccountManager WDJAccountManager;

    public LogoutRunnable(WDJAccountManager wdjAccountManager) {
        WDJAccountManager = wdjAccountManager;
    }

    @Override
    public void run() {
        // With a null manager this does nothing.
        if (WDJAccountManager != null) {
            WDJAccountManager.logout();
        }
    }

}
