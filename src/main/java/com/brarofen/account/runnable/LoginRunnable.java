/*
 * Logs in with username, password, a seccode and a source through the manager, and reports the
 * member or the error to the listener on the main thread.
 */
package com.brarofen.account.runnable;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.manage.WDJAccountManager;

public class LoginRunnable extends AccountOperation implements Runnable {

    private final String password;
    private final String username;
    private final String seccode;
    private final String source;

    public LoginRunnable(String username, String password, String seccode, String source,
            String type, IAccountProcessListener mAccountProcess, WDJAccountManager accountManager) {
        super(type, mAccountProcess, accountManager);
        this.username = username;
        this.password = password;
        this.seccode = seccode;
        this.source = source;
    }

    @Override
    public void run() {
        if (this.needRun()) {
            if (wdjAccountManager == null) {
                postCancelOperation();
                return;
            }
            // Two codes are sent: the one passed to the constructor, and the one AccountConfig
            // holds when run executes, which is read at that moment rather than at construction.
            onResponse(wdjAccountManager.login(username, password, seccode, AccountConfig.getWDJSeccode(), source));
        } else {
            postCancelOperation();
        }
    }
}
