/*
 * Registers a user with username, password, captcha and source through the manager's register
 * call. The response goes to onResponse, which delivers the member, a failure or a cancel to the
 * listener on the main thread.
 */
package com.brarofen.account.runnable;

import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.manage.WDJAccountManager;

public class RegisterRunnable extends AccountOperation implements Runnable {

    private final String username;

    private final String password;

    private final String captcha;

    private final String source;

    /**
     * 以某个type注册
     * 
     * @param username
     * @param password
     * @param captcha
     * @param source
     * @param type
     * @param mAccountProcess
     * @param wdjAccountManager
     */
    public RegisterRunnable(String username, String password, String captcha, String source,
            String type, IAccountProcessListener mAccountProcess,
            WDJAccountManager wdjAccountManager) {
        super(type, mAccountProcess, wdjAccountManager);
        this.username = username;
        this.password = password;
        this.captcha = captcha;
        this.source = source;
    }

    @Override
    public void run() {
        if (needRun()) {
            if (wdjAccountManager == null) {
                postCancelOperation();
                return;
            }
            // With needMember left true, a successful register that returns no member reaches the
            // listener as onCancel, not onSuccess.
            onResponse(wdjAccountManager.register(username, password, captcha, source));
        } else {
            postCancelOperation();
        }

    }

}
