/*
 * Registers with a username, captcha and source in one request and reports the result. On success
 * it starts watching the SMS store so that an incoming activation message can complete telephone
 * activation. A ContentObserver on the SMS tree reads the newest inbox message on every change,
 * and a ten-minute CountDownTimer unregisters it if no usable message arrives. The observer and
 * timer are fields, so rerunning the same instance restarts the timer and re-registers the one
 * observer. A matched message triggers activeTelephoneAsync and unregisters the observer, while
 * the timer runs on until it finishes.
 */
package com.brarofen.account.runnable;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brarofen.account.dto.AccountError;
import com.brarofen.account.dto.AccountResponse;
import com.brarofen.account.helper.AccountHelper;
import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.manage.WDJAccountManager;

public class OneKeyRegisterRunnable extends AccountOperation implements Runnable {

    /**
     * 10 * 60 * 1000 = 600000 ms, a ten-minute window for the observer; DEFAULT_INTERVAL of 1000
     * ms only paces onTick, which does nothing.
     */
    private static final int DEFAULT_TIMER = 10 * 60 * 1000;
    private static final int DEFAULT_INTERVAL = 1000;
    private final String username;
    private final String captcha;
    private final String source;
    private SMSContentObserver smsContentObserver;
    private CountDownTimer countDownTimer;

    public OneKeyRegisterRunnable(String username, String source, String captcha, String type,
            IAccountProcessListener mAccountProcess, WDJAccountManager wdjAccountManager) {
        super(type, mAccountProcess, wdjAccountManager);
        this.username = username;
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
            AccountResponse response = wdjAccountManager.oneKeyRegister(username, captcha, source);
            // The result is posted first; observing starts only when the error code equals
            // success.
            onResponse(response);
            if (response != null && response.getError() == AccountError.SUCCESS.getError()) {
                // The observer is created once per instance and reused, so the unregister calls
                // from the timer and from a matched SMS act on the same object that was
                // registered.
                if (smsContentObserver == null) {
                    smsContentObserver = new SMSContentObserver(new Handler(Looper.getMainLooper()));
                }
                // A timer left from an earlier run is restarted from the full ten minutes rather
                // than replaced.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.start();
                } else {
                    // CountDownTimer schedules through a Handler on the thread that builds it, so
                    // it is created inside a post to the main looper instead of on the thread
                    // running this method.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            countDownTimer = new CountDownTimer(DEFAULT_TIMER, DEFAULT_INTERVAL) {
                                @Override
                                public void onTick(long l) {
                                }
                                @Override
                                public void onFinish() {
                                    AccountHelper
                                            .getAppContext()
                                            .getContentResolver()
                                            .unregisterContentObserver(smsContentObserver);
                                    // Clearing the field lets a later successful run build a fresh
                                    // timer.
                                    countDownTimer = null;
                                }
                            };
                            countDownTimer.start();
                        }
                    });
                }
                // Observes the whole sms tree, including descendants, so any SMS change triggers
                // onChange. An earlier run's registration is dropped first, so one unregister ends it.
                Uri uri = Uri.parse("content://sms");
                AccountHelper
                        .getAppContext()
                        .getContentResolver()
                        .unregisterContentObserver(smsContentObserver);
                AccountHelper
                        .getAppContext()
                        .getContentResolver()
                        .registerContentObserver(uri, true, smsContentObserver);
            }
        } else {
            postCancelOperation();
        }
    }

    class SMSContentObserver extends ContentObserver {

        /**
         * Fixed tag that a message body must contain; its position relative to the last link
         * decides where the extracted code ends.
         */
        static final String MSG_SPECIAL_TAG = "【豌豆荚】";
        static final String MSG_SPECIAL_START_TAG = "http://";
        public static final String SMS_URI_INBOX = "content://sms/inbox";


        public SMSContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // The changed URI is ignored: every change anywhere under the SMS tree leads to one
            // query of the inbox.
            Uri inboxUri = Uri.parse(SMS_URI_INBOX);
            getSmsInfo(inboxUri);
        }

        private void getSmsInfo(Uri uri) {
            String[] projection = new String[] {
                    "_id", "address", "person", "body", "date", "type"
            };
            Cursor cursor = AccountHelper.getAppContext().getContentResolver()
                    .query(uri, projection, null, null, "date desc limit 1");
            if (cursor == null) {
                return;
            }

            int indexAddress = cursor.getColumnIndex("address");
            int indexBody = cursor.getColumnIndex("body");


            try {
                while (cursor.moveToNext()) {
                    String strAddress = cursor.getString(indexAddress);
                    // Only messages whose sender address starts with 106 are examined.
                    if (!TextUtils.isEmpty(strAddress) && strAddress.startsWith("106")) {
                        // 短信号码开头比较
                        String strbody = cursor.getString(indexBody);
                        // A message from such an address without the tag ends the check and leaves
                        // the observer registered for the next change.
                        if (TextUtils.isEmpty(strbody) || !strbody.contains(MSG_SPECIAL_TAG)) {
                            return;
                        }
                        int startIndex = strbody.indexOf(MSG_SPECIAL_TAG);
                        int endIndex =  strbody.lastIndexOf(MSG_SPECIAL_START_TAG);
                        if (startIndex == -1 || endIndex == -1) {
                            return;
                        }
                        // If the tag comes before the link, the code runs from the link to the end
                        // of the body: with the tag at index 0, the link at 10 and a body of
                        // length 25, the end becomes 25 and the code is characters 10 to 24. With
                        // the tag at 20 and the link at 0, the code is characters 0 to 19.
                        if (startIndex < endIndex) {
                            startIndex = strbody.length();

                        }
                        if (startIndex < endIndex) {
                            return;
                        } else {
                            String activeCode =
                                    strbody.substring(endIndex, startIndex);
                            if (!TextUtils.isEmpty(activeCode)) {
                                // The trimmed text goes to activeTelephoneAsync, and the observer
                                // is then unregistered so later SMS changes are ignored, though
                                // the countdown keeps running to its end.
                                wdjAccountManager.activeTelephoneAsync(activeCode.trim());
                                AccountHelper
                                .getAppContext()
                                .getContentResolver()
                                .unregisterContentObserver(smsContentObserver);
                            }
                            return;
                        }
                    }
                }
            } finally {
                // An IllegalStateException from close is swallowed so it does not escape onChange.
                try {
                    cursor.close();
                } catch (IllegalStateException ignored) {
                }
            }
        }
    }
}
