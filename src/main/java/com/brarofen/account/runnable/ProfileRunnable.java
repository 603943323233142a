/*
 * Fetches the user profile for the requested FIELDS and source through getProfileSync and reports
 * it to the listener on the main thread. It runs only when needRun passes and AccountConfig holds
 * a non-empty auth value; otherwise a cancel is posted.
 */
package com.brarofen.account.runnable;

import android.text.TextUtils;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.dto.FIELDS;
import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.manage.WDJAccountManager;

public class ProfileRunnable extends AccountOperation implements Runnable {

    private final FIELDS[] fields;
    private String source;

    /**
     * 读取用户资料
     * 
     * @param type
     * @param mAccountProcess
     * @param source
     * @param wdjAccountManager
     * @param fields
     */
    public ProfileRunnable(String type, IAccountProcessListener mAccountProcess, String source,
            WDJAccountManager wdjAccountManager, FIELDS... fields) {
        super(type, mAccountProcess, wdjAccountManager);
        this.fields = fields;
        this.source = source;
    }

    /**
     * Builds a request with no listener and only BASIC_SOCIAL; onResponse and postCancelOperation
     * both return at once for a null listener, so this class never delivers the result.
     */
    public ProfileRunnable(String type, String source, WDJAccountManager wdjAccountManager) {
        super(type, null, wdjAccountManager);
        this.fields = new FIELDS[] {
            FIELDS.BASIC_SOCIAL
        };
        this.source = source;
    }

    public FIELDS[] getFields() {
        return fields;
    }

    @Override
    public void run() {
        // The auth value is read at run time, so one cleared between construction and execution
        // turns the request into a cancel.
        if (!needRun() || TextUtils.isEmpty(AccountConfig.getWDJAuth())) {
            postCancelOperation();
            return;
        }
        if (wdjAccountManager != null) {
            onResponse(wdjAccountManager.getProfileSync(source, getFields()));
        } else {
            postCancelOperation();
        }
    }
}
