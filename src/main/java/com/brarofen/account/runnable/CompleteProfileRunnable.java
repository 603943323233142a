/*
 * Sets the user's nickname through the manager's modifyNickName and reports the result to the
 * listener on the main thread, posting a cancel when the manager or network is unavailable.
 */
package com.brarofen.account.runnable;

import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.manage.WDJAccountManager;

public class CompleteProfileRunnable extends AccountOperation implements Runnable {

    private final String nickname;

    public CompleteProfileRunnable(String nickname, String type,
            IAccountProcessListener mAccountProcess, WDJAccountManager wdjAccountManager) {
        super(type, mAccountProcess, wdjAccountManager);
        this.nickname = nickname;
    }

    @Override
    public void run() {
        if (needRun()) {
            if (wdjAccountManager == null) {
                postCancelOperation();
                return;
            }
            onResponse(wdjAccountManager.modifyNickName(nickname));
        } else {
            postCancelOperation();
        }
    }

}
