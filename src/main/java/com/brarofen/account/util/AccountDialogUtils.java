/*
 * Builds the account dialogs through AccountBaseAlertDialog.Builder: confirm dialogs, a
 * verification dialog for phone or email activation, and an image captcha dialog. The confirm and
 * verification dialogs are non-cancelable, so they close only through their buttons. The
 * verification dialog shares one static CountDownTimer with setRepeatedButton. That timer disables
 * the resend button for 30 seconds and shows the countdown on it. Building a new verification
 * dialog or pressing resend cancels any running countdown first, so the latest timer replaces the
 * earlier one.
 */
package com.brarofen.account.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.R;
import com.brarofen.account.asynctask.FetchVCodePicTask;
import com.brarofen.account.core.AccountCore;
import com.brarofen.account.widget.AccountBaseAlertDialog;

public class AccountDialogUtils {

  /**
   * Tick length in milliseconds; also the divisor that turns remaining milliseconds into whole
   * seconds.
   */
  private static final int DEFAULT_INTERVAL = 1000;
  /**
   * Resend wait in seconds; with the interval it gives a 30 * 1000 = 30000 ms countdown.
   */
  private static final int DEFAULT_TIME = 30;
  /**
   * Static so that a new dialog or a resend can cancel the countdown started earlier; holds the
   * last started timer.
   */
  private static CountDownTimer countDownTimer = null;

  /**
   * Single-button dialog whose positive button uses the localized confirm text.
   */
  public static AccountBaseAlertDialog createAlertDialog(Context context, String message,
      String title, DialogInterface.OnClickListener onClickListener) {
    AccountBaseAlertDialog.Builder builder = new AccountBaseAlertDialog.Builder(context);
    builder.setMessage(message)
      .setTitle(title)
      .setPositiveButton(context.getString(R.string.account_sdk_confirm), onClickListener)
      .setCancelable(false);
    return builder.create();
  }

  /**
   * Two-button variant with a caller-named positive button and the standard cancel text on the
   * negative button.
   */
  public static AccountBaseAlertDialog createAlertDialog(Context context, String message,
      String title, String positiveButton, DialogInterface.OnClickListener onClickListener,
      DialogInterface.OnClickListener negativeClickListener) {
    AccountBaseAlertDialog.Builder builder = new AccountBaseAlertDialog.Builder(context);
    builder.setMessage(message)
      .setTitle(title)
      .setNegativeButton(R.string.account_sdk_cancel, negativeClickListener)
      .setPositiveButton(positiveButton, onClickListener)
      .setCancelable(false);
    return builder.create();
  }

  /**
   * Same as the previous variant, except that the caller also names the negative button.
   */
  public static AccountBaseAlertDialog createAlertDialog(Context context, String message,
      String title, String positiveButton, DialogInterface.OnClickListener onClickListener,
      String negative, DialogInterface.OnClickListener negativeClickListener) {
    AccountBaseAlertDialog.Builder builder = new AccountBaseAlertDialog.Builder(context);
    builder.setMessage(message)
      .setTitle(title)
      .setNegativeButton(negative, negativeClickListener)
      .setPositiveButton(positiveButton, onClickListener)
      .setCancelable(false);
    return builder.create();
  }

  /**
   * An account containing @ is treated as email: the account hint and captcha field are hidden,
   * and confirm reads as verification complete. Any other account is treated as a phone number,
   * and the captcha field stays visible. The caller's listeners handle confirm and cancel.
   */
  public static AccountBaseAlertDialog createVerifyDialog(final Context context, final String type,
      String account, String title, View.OnClickListener onClickListener,
      View.OnClickListener cancelListener) {

    // A null or empty account falls back to AccountConfig.getWDJAccount(); the value is final
    // because the resend listener captures it.
    final String finalAccount =
        TextUtils.isEmpty(account) ? AccountConfig.getWDJAccount() : account;
    // clear history count down task
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }

    final LinearLayout root = new LinearLayout(context);
    AccountBaseAlertDialog.Builder builder = new AccountBaseAlertDialog.Builder(context);
    builder.setView(root);

    LayoutInflater inflater = LayoutInflater.from(context);
    // With a non-null root, inflate attaches the layout to root and returns root, so view and root
    // are the same LinearLayout.
    View view = inflater.inflate(R.layout.account_sdk_verify_dialog, root);
    final TextView accountHint = (TextView) view.findViewById(R.id.account_verify_hint);
    final TextView confirmHint = (TextView) view.findViewById(R.id.account_verify_confirm_hint);
    final EditText captchaEt = (EditText) view.findViewById(R.id.account_captcha_edit);
    String confirmText = context.getString(R.string.account_sdk_confirm);
    final boolean email;

    if (finalAccount.contains("@")) {
      email = true;
      accountHint.setVisibility(View.GONE);
      confirmHint
          .setText(context.getString(R.string.account_sdk_email_show, finalAccount));
      captchaEt.setVisibility(View.GONE);
      confirmText = context.getString(R.string.account_sdk_verify_complete);
    } else {
      email = false;
      confirmHint.setText(context.getString(R.string.account_sdk_tel_show,
          finalAccount));
    }
    LinearLayout buttonArea =
        (LinearLayout) view.findViewById(R.id.account_verify_button_area);
    buttonArea.setVisibility(View.VISIBLE);
    Button cancel = (Button) view.findViewById(R.id.account_verify_cancel);
    Button confirm = (Button) view.findViewById(R.id.account_verify_confirm);
    final Button repeated = (Button) view.findViewById(R.id.account_verify_repeated);
    confirm.setText(confirmText);
    cancel.setOnClickListener(cancelListener);
    confirm.setOnClickListener(onClickListener);
    // Each resend tap restarts the 30-second lockout, then calls AccountCore.active on a new
    // thread so the call does not block the UI thread; its result is ignored.
    repeated.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setRepeatedButton(context, email, repeated);

        new Thread() {
          @Override
          public void run() {
            new AccountCore().active(type, finalAccount, null);
          }
        }.start();
      }
    });

    builder.setView(view);
    builder.setCancelable(false);
    if (TextUtils.isEmpty(title)) {
      builder.setTitle(R.string.account_sdk_active_title);
    } else {
      builder.setTitle(title);
    }

    // The countdown starts when the dialog is built, before it is shown, so the resend button
    // begins disabled.
    setRepeatedButton(context, email, repeated);

    return builder.create();
  }

  /**
   * Cancels any running countdown, shows the wait text with 30 seconds, disables the button and
   * starts a new timer. onTick shows the remaining whole seconds: 12400 ms left gives 12400 / 1000
   * = 12. onFinish shows the completion text and re-enables the button. A null button leaves no
   * countdown running.
   */
  private static void setRepeatedButton(final Context context, final boolean email,
      final Button button) {

    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    if (button == null) {
      return;
    }

    if (email) {
      button.setText(context.getString(R.string.account_sdk_verify_email_again, DEFAULT_TIME));
    } else {
      button.setText(context.getString(R.string.account_sdk_verify_captcha_again, DEFAULT_TIME));
    }
    button.setEnabled(false);

    countDownTimer =
        new CountDownTimer(DEFAULT_TIME * DEFAULT_INTERVAL, DEFAULT_INTERVAL) {

          @Override
          public void onTick(long millisUntilFinished) {
            if (email) {
              button.setText(context.getString(R.string.account_sdk_verify_email_again,
                  millisUntilFinished / DEFAULT_INTERVAL));
            } else {
              button.setText(context.getString(R.string.account_sdk_verify_captcha_again,
                  millisUntilFinished / DEFAULT_INTERVAL));
            }
          }

          @Override
          public void onFinish() {
            if (email) {
              button.setText(context.getString(R.string.account_sdk_verify_emial_complete));
            } else {
              button.setText(context.getString(R.string.account_sdk_verify_captcha_complete));
            }
            button.setEnabled(true);
          }
        }.start();
  }

  /**
   * Inflates the captcha layout and starts loading a captcha image into its ImageView at once.
   * Each tap on the image reloads it with a new task, and both listeners go straight to the
   * positive and negative buttons.
   */
  public static AccountBaseAlertDialog createCaptchaDialog(final Context context,
      DialogInterface.OnClickListener confirmListener,
      DialogInterface.OnClickListener cancelListender) {
    AccountBaseAlertDialog.Builder builder = new AccountBaseAlertDialog.Builder(context);
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.account_sdk_captcha_dialog, null);
    final ImageView captchaImageView =
        (ImageView) view.findViewById(R.id.account_captcha);

    new FetchVCodePicTask(captchaImageView).execute();
    captchaImageView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        new FetchVCodePicTask(captchaImageView).execute();
      }
    });
    builder.setView(view);
    builder.setPositiveButton(R.string.account_sdk_confirm, confirmListener);
    builder.setNegativeButton(R.string.account_sdk_cancel, cancelListender);
    builder.setTitle(R.string.account_sdk_captcha_title);

    return builder.create();
  }
}
