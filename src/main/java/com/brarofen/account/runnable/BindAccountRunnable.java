/*
 * Binds an account through the manager's tryBindAccount and reports the outcome. Because
 * needMember is false, a success without a member still reaches onSuccess instead of onCancel.
 */
package com.brarofen.account.runnable;

import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.manage.WDJAccountManager;

public class BindAccountRunnable extends AccountOperation implements Runnable {

    private final String account;
    private final String password;
    private final String originPassword;
    /**
     * Shadows the inherited type: this value is sent to tryBindAccount, while accountType goes to
     * the superclass and is what the listener receives on success.
     */
    private final String type;

    /**
     * 绑定帐号
     * 
     * @param account
     * @param password
     * @param originPassword
     * @param type
     * @param accountType
     * @param mAccountProcess
     * @param wdjAccountManager
     */
    public BindAccountRunnable(String account, String password, String originPassword, String type,
            String accountType, IAccountProcessListener mAccountProcess,
            WDJAccountManager wdjAccountManager) {
        super(accountType, mAccountProcess, wdjAccountManager);
        this.account = account;
        this.password = password;
        this.type = type;
        // Set after super() so that onResponse treats a success with no member as a success with a
        // null member.
        this.needMember = false;
        this.originPassword = originPassword;
    }

    @Override
    public void run() {
        if (needRun()) {
            if (wdjAccountManager == null) {
                postCancelOperation();
                return;
            }
            onResponse(wdjAccountManager.tryBindAccount(account, password, originPassword, type));
        } else {
            postCancelOperation();
        }
    }

}
