/*
 * Holds the shared state and callback delivery for account operations. Each subclass stores its
 * request arguments, calls needRun before working through WDJAccountManager, and then passes the
 * manager's result to onResponse or calls postCancelOperation. Both delivery methods post to a
 * Handler on the main looper, so listener callbacks run on the UI thread whatever thread ran the
 * operation. The type string does not choose behaviour here; it is only handed back to the
 * listener on success.
 */
package com.brarofen.account.runnable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brarofen.account.R;
import com.brarofen.account.dto.AccountError;
import com.brarofen.account.dto.AccountResponse;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.account.helper.AccountHelper;
import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.manage.WDJAccountManager;
import com.brarofen.account.resources.AccountResourcesHelper;
import com.brarofen.account.util.NetworkUtil;

public class AccountOperation {

    protected final IAccountProcessListener mAccountProcess;

    /**
     * When true, a successful response that carries no member is reported as a cancel; subclasses
     * that set this to false turn such a response into onSuccess with a null member.
     */
    protected boolean needMember = true;
    protected String type;
    /**
     * Bound to the main looper at construction, so it works even when the operation object is
     * built on a worker thread.
     */
    protected Handler uiHandler = new Handler(Looper.getMainLooper());

    protected WDJAccountManager wdjAccountManager;

    /**
     * 账号操作类
     * 
     * @param type 接口请求方式
     * @param mAccountProcess 结果回调接口
     * @param wdjAccountManager
     */
    public AccountOperation(String type, IAccountProcessListener mAccountProcess,
            WDJAccountManager wdjAccountManager) {
        this.mAccountProcess = mAccountProcess;
        this.type = type;
        this.wdjAccountManager = wdjAccountManager;
    }

    /**
     * Gate checked by every run: it is false when there is no manager or NetworkUtil reports no
     * connection for the app context, and callers then post a cancel instead of making a request.
     */
    public boolean needRun() {
        if (wdjAccountManager == null) {
            return false;
        }
        Context context = AccountHelper.getAppContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            return false;
        }

        return true;
    }

    /**
     * A null listener means nobody waits for the result, so nothing is posted.
     */
    protected void onResponse(final AccountResponse accountResult) {
        if (mAccountProcess == null) {
            return;
        }
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (accountResult != null) {
                    // Success is judged only by the numeric error code matching
                    // AccountError.SUCCESS; the message is ignored on that path.
                    if (accountResult.getError() == AccountError.SUCCESS.getError()) {
                        if (accountResult.getMember() != null) {
                            mAccountProcess.onSuccess(accountResult.getMember(), type);
                        } else {
                            if (needMember) {
                                mAccountProcess.onCancel();
                            } else {
                                mAccountProcess.onSuccess(null, type);
                            }
                        }
                    } else {
                        // Any other code is forwarded unchanged together with the server message.
                        mAccountProcess.onFailure(new WandouResponse(accountResult.getError(),
                                accountResult.getMsg()));
                    }
                } else {
                    // A null result is treated as a server error: the listener gets code 1000003
                    // with a localized message, which is itself null if AccountResourcesHelper has
                    // nothing to read from.
                    String errorMessage = AccountResourcesHelper
                            .getString(R.string.account_sdk_netop_server_error);
                    mAccountProcess.onFailure(new WandouResponse(
                            1000003, errorMessage));
                }
            }
        });
    }

    protected Context getContext() {
        return AccountHelper.getAppContext();
    }

    /**
     * Cancel is also delivered on the main thread, and is skipped when no listener was given.
     */
    protected void postCancelOperation() {
        if (mAccountProcess == null) {
            return;
        }
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                mAccountProcess.onCancel();
            }
        });
    }
}
