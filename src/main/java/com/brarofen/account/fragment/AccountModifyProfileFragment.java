/*
 * Lets the signed-in user change their nickname and avatar, and reports each change to the host
 * through a broadcast and an OnUserInfoChangedListener. An avatar can come from the camera (then a
 * crop activity), from an image picker, or from a bound social platform. Every avatar path ends in
 * UploadAvatarThread, which posts to the server and hands its result to the main-thread handler. A
 * nickname change runs CompleteProfileRunnable on a plain thread and reports through
 * AccountProcessListener. The fields captureAvatarPath, tempAvatarUri and platform carry state
 * from starting an activity or bind to its callback, and every result path dismisses the shared
 * submitDialog.
 */
package com.brarofen.account.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.R;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.listener.IBindListener;
import com.brarofen.account.manage.WDJAccountManager;
import com.brarofen.account.runnable.CompleteProfileRunnable;
import com.brarofen.account.util.AccountDialogUtils;
import com.brarofen.account.util.AccountUtils;
import com.brarofen.account.util.MultipartFormUploader;
import com.brarofen.account.widget.AccountBaseAlertDialog;
import com.brarofen.base.storage.StorageManager;
import com.brarofen.base.utils.Phoenix2Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountModifyProfileFragment extends AccountBaseFragment {
  /**
   * Tag handed to CompleteProfileRunnable. It returns through onSuccess(bean, tag) to
   * onAccountSuccess, which does not read it.
   */
  private static final String COMPLETE_PROFILE_TAG = "complete_profile_tag";

  /**
   * The request codes let onActivityResult tell results apart: a camera capture leads on to a
   * crop, a crop returns a bitmap in its extras, and a picked image is read back by its URI.
   */
  private static final int REQUEST_TAKE_PHOTO = 3;
  private static final int REQUEST_CROP_FINISH = 2;
  private static final int REQUEST_CROP_TO_FILE = 4;
  /**
   * Folder under the external storage root. It holds the camera capture, the pre-KitKat picker
   * output and the JPEG written for upload.
   */
  private static final String ROOT_DIR = "wandoujia";
  /**
   * Only used in onInflated to decide whether the caret is moved to the end of the prefilled
   * nickname.
   */
  private static final int MAX_NICK_LENGTH = 50;

  private ImageView avatar;
  private EditText nickNameEditText;

  /**
   * Set in dispatchTakePictureIntent before the camera starts. It is read on REQUEST_TAKE_PHOTO,
   * and the file is deleted at the start of every UploadAvatarThread run.
   */
  private String captureAvatarPath;
  private Button confirmButton;

  /**
   * Set only on the pre-KitKat picker path. REQUEST_CROP_TO_FILE compares the returned URI with it
   * to decide whether to delete the decoded file.
   */
  private String tempAvatarUri;

  /**
   * Remembers which platform a bind was started for. BindListener needs it to pick the upload and
   * to decide whether to show the binding dialog.
   */
  private Platform platform;

  private static final int MSG_UPLOAD_SUCCESS = 100;
  private static final int MSG_UPLOAD_FAILED = 101;
  private static final int MSG_LOAD_AVATAR = 1000;
  /**
   * Square crop size requested from the crop activity, in pixels, together with a 1:1 aspect
   * ratio.
   */
  public static final int AVATAR_HEIGHT = 120;
  public static final int AVATAR_WIDTH = 120;

  private final BindListener bindListener = new BindListener();
  private final IAccountProcessListener accountProcessListener = new AccountProcessListener();
  private OnUserInfoChangedListener onUserInfoChangedListener;

  /**
   * The default Handler constructor binds to the looper of the thread that builds the fragment.
   * Worker threads send here so that every view and Toast call runs on that thread; a detached
   * fragment drops the message, because it has no activity or resources.
   */
  private final Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (getActivity() == null) {
        return;
      }
      switch (msg.what) {
        case MSG_UPLOAD_SUCCESS:
          if (submitDialog != null) {
            submitDialog.dismiss();
          }
          Toast.makeText(getActivity(), R.string.account_sdk_avatar_upload_success,
              Toast.LENGTH_SHORT).show();

          // Refetches the server avatar in the background while the uploaded bitmap is shown at
          // once. The bitmap is null for social uploads, so those rely on the fetch alone.
          loadAvatar();
          Bitmap bitmap = (Bitmap) msg.obj;
          if (bitmap != null) {
            // The photo goes into the background and the frame drawable into the foreground image,
            // so the frame is drawn over the photo.
            avatar.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
            avatar.setImageResource(R.drawable.account_sdk_avatar_modify_background);
          }
          if (getActivity() != null) {
            Intent intent = new Intent("account.intent.action.MODIFY_SUCCESS");
            getActivity().sendBroadcast(intent);
          }
          // 回调
          if (onUserInfoChangedListener != null) {
            onUserInfoChangedListener.OnUserAvatarChanged();
          }
          break;
        case MSG_UPLOAD_FAILED:
          if (submitDialog != null) {
            submitDialog.dismiss();
          }
          // msg.obj is a String here: either the server's "msg" or the default upload-failure
          // text.
          Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
          break;
        case MSG_LOAD_AVATAR:
          Bitmap bmp = (Bitmap) msg.obj;
          if (bmp != null) {
            avatar.setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));
            avatar.setImageResource(R.drawable.account_sdk_avatar_modify_background);
          }
          break;
      }
    }
  };

  private ImageView nicknameClear;

  /**
   * Only the manager's storage key goes into the arguments bundle; the manager itself is handed to
   * AccountBaseFragment.saveWDJAccountManager.
   */
  public static AccountModifyProfileFragment newInstance(WDJAccountManager accountManager) {
    AccountModifyProfileFragment fragment = new AccountModifyProfileFragment();
    Bundle args = new Bundle();
    args.putString("account.intent.extra.ACCOUNT_MANAGER_KEY",
        accountManager.getStorageKey());
    AccountBaseFragment.saveWDJAccountManager(accountManager);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The listener is kept in a field, not in the arguments, so a fragment that the framework
   * recreates from its arguments comes back without it.
   */
  public static AccountModifyProfileFragment newInstance(WDJAccountManager accountManager,
      OnUserInfoChangedListener l) {
    AccountModifyProfileFragment fragment = new AccountModifyProfileFragment();
    Bundle args = new Bundle();
    args.putString("account.intent.extra.ACCOUNT_MANAGER_KEY",
        accountManager.getStorageKey());
    AccountBaseFragment.saveWDJAccountManager(accountManager);
    fragment.setArguments(args);
    fragment.setOnUserInfoChangedListener(l);
    return fragment;
  }

  public void setOnUserInfoChangedListener(OnUserInfoChangedListener l) {
    onUserInfoChangedListener = l;
  }

  @Override
  void showErrorMsg(WandouResponse response) {
    // Do nothing
  }

  /**
   * Falls back to the generic network-error text when the response or its message is empty. All
   * exceptions are swallowed, for example getString throwing once the fragment is detached.
   */
  private void showErrorMsg(String title, WandouResponse response) {
    try {
      if (response == null || TextUtils.isEmpty(response.getMsg())) {
        String errorMsg = getString(R.string.account_sdk_netop_network_error);
        AccountDialogUtils.createAlertDialog(getActivity(), errorMsg, title,
            new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).show();
      } else {
        AccountDialogUtils.createAlertDialog(getActivity(), response.getMsg(), title,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            }).show();
      }
    } catch (Exception e) {
      // Do nothing
    }
  }

  /**
   * Binds the views, wires the click handlers and prefills the nickname. It needs contentView to
   * be set first, which onCreateView does before calling it.
   */
  @Override
  public void onInflated() {
    super.onInflated();
    avatar = (ImageView) contentView.findViewById(R.id.avatar);
    nickNameEditText = (EditText) contentView.findViewById(R.id.account_nick);
    confirmButton = (Button) contentView.findViewById(R.id.account_confirm);
    nicknameClear = (ImageView) contentView.findViewById(R.id.nickname_clear);

    avatar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showChooseAvatarDialog();
      }
    });

    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Trimmed, so a nickname made only of spaces counts as empty.
        String nickName = nickNameEditText.getText().toString().trim();
        // 判断昵称是否为空
        if (TextUtils.isEmpty(nickName)) {
          AccountBaseAlertDialog alertDialog =
              AccountDialogUtils.createAlertDialog(getActivity(),
                  getString(R.string.account_sdk_nick_empty),
                  getString(R.string.account_sdk_complete_failure),
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                    }
                  });
          alertDialog.show();
          return;
        }
        // 判断昵称是否有过修改
        if (!AccountConfig.getWDJNickName().equals(nickName)) {
          // 正式完善资料
          AccountModifyProfileFragment.this
              .showProgressDialog(getString(R.string.account_sdk_complete_waiting));
          // The progress dialog shown above is dismissed by whichever AccountProcessListener
          // callback the runnable fires.
          new Thread(new CompleteProfileRunnable(nickName, COMPLETE_PROFILE_TAG,
              accountProcessListener, wdjAccountManager)).start();
        } else {
          getActivity().finish();
        }
      }
    });

    nicknameClear.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        nickNameEditText.setText("");

        nickNameEditText.requestFocus();
        InputMethodManager imm =
            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open after the field is cleared and refocused.
        imm.showSoftInput(nickNameEditText, InputMethodManager.SHOW_FORCED);
        nicknameClear.setVisibility(View.GONE);
      }
    });

    // A masked phone-number nickname such as "123****7890" is not prefilled, so the field stays
    // empty and the user must type a real name.
    String wdjNickName = AccountConfig.getWDJNickName();
    if (!TextUtils.isEmpty(wdjNickName)) {
      if (!isTelNickname(wdjNickName)) {
        nickNameEditText.setText(wdjNickName);
        nicknameClear.setVisibility(View.VISIBLE);
        Editable etext = nickNameEditText.getText();
        int position = wdjNickName.length();
        // For example, a 10-character nickname places the caret at 10. A nickname of 50 or more
        // characters keeps the default caret.
        if (position < MAX_NICK_LENGTH)
          Selection.setSelection(etext, position);

        nickNameEditText.clearFocus();
      }
    } else {
      nicknameClear.setVisibility(View.GONE);
      nickNameEditText.clearFocus();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // contentView must be assigned before onInflated runs, because onInflated looks the views up
    // in it.
    contentView = inflater.inflate(R.layout.account_sdk_modify_profile, container, false);
    onInflated();
    loadAvatar();
    return contentView;
  }

  /**
   * Returns true only for exactly 11 characters after trimming, with '*' at indexes 3 to 6 and
   * digits elsewhere. "123****7890" passes; "12345678901" fails at index 3.
   */
  private boolean isTelNickname(String wdjNickName) {
    String num = wdjNickName.trim();
    if (num.length() != 11) {
      return false;
    }
    for (int i = 0; i < num.length(); i++) {
      if (i >= 3 && i <= 6) {
        if (num.charAt(i) != '*') {
          return false;
        }
      } else {
        if (!Character.isDigit(num.charAt(i))) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * 裁剪图片方法实现
   */
  public void startPhotoZoom(Uri uri) {
    // Asks the crop activity for a 120x120 square returned in the "data" extra (return-data true),
    // which onActivityResult reads under REQUEST_CROP_FINISH. When no activity handles the intent,
    // nothing happens.
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    // crop为true是设置在开启的intent中设置显示的view可以剪裁
    intent.putExtra("crop", "true");

    // aspectX aspectY 是宽高的比例
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);

    // outputX,outputY 是剪裁图片的宽高
    intent.putExtra("outputX", AVATAR_WIDTH);
    intent.putExtra("outputY", AVATAR_HEIGHT);
    intent.putExtra("return-data", true);
    try {
      startActivityForResult(intent, REQUEST_CROP_FINISH);
    } catch (ActivityNotFoundException e) {
      // Do nothing
    }
  }

  /**
   * Returns whether a picker was started; on false the caller shows the failure toast. From KitKat
   * on, the document picker gets no crop extras, so the full image comes back under
   * REQUEST_CROP_TO_FILE.
   */
  public boolean cropImage() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      intent.setType("image/*");
      try {
        startActivityForResult(intent, REQUEST_CROP_TO_FILE);
        return true;
      } catch (ActivityNotFoundException e) {
        return false;
      }
    } else {
      // Before KitKat, the picker is asked to crop and write a JPEG to this file URI.
      tempAvatarUri = "file://"
          + getExternalContentDirectory(StorageManager.getInstance().getExternalStorageRoot())
          + "/temp_avatar.jpg";
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.setType("image/*");
      Uri uri = Uri.parse(tempAvatarUri);

      intent.putExtra("crop", "true");
      intent.putExtra("aspectX", 1);
      intent.putExtra("aspectY", 1);
      intent.putExtra("outputX", AVATAR_WIDTH);
      intent.putExtra("outputY", AVATAR_HEIGHT);
      // With return-data false, the picker writes to EXTRA_OUTPUT instead of returning a bitmap.
      intent.putExtra("return-data", false);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
      intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
      intent.putExtra("noFaceDetection", false);

      try {
        startActivityForResult(intent, REQUEST_CROP_TO_FILE);
        return true;
      } catch (ActivityNotFoundException ignore) {
      } catch (Exception e) {
      }
    }
    return false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A result that is not OK skips every branch but still reaches the SSO callback at the end of
    // the method.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case REQUEST_TAKE_PHOTO:
          if (!TextUtils.isEmpty(captureAvatarPath)) {
            // The camera wrote to captureAvatarPath; cropping that file comes back here as
            // REQUEST_CROP_FINISH.
            startPhotoZoom(Uri.fromFile(new File(captureAvatarPath)));
          }
          break;
        case REQUEST_CROP_FINISH:
          if (data == null) {
            return;
          }
          Bundle extras = data.getExtras();
          if (extras != null) {
            Bitmap photo = (Bitmap) extras.getParcelable("data");
            if (photo != null) {
              avatar.setImageBitmap(photo);
              avatar.setImageResource(R.drawable.account_sdk_avatar_background);
              // The upload thread's handler message dismisses this dialog, on success or on
              // failure.
              showProgressDialog(getString(R.string.account_sdk_change_avatar));
              new UploadAvatarThread(photo, null).start();
            }
          }
          break;
        case REQUEST_CROP_TO_FILE:
          if (data == null) {
            return;
          }
          Uri uri = null;
          File image = null;
          // From KitKat on, the File is built from the document URI's path only to judge deletion
          // later. Before KitKat, tempAvatarUri is used first, and if the picker did not write
          // there, the returned content URI is resolved to a real file path.
          try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
              uri = data.getData();
              // The document Uri's path is turned into a file URI; decoding still goes through the
              // content resolver with the original uri.
              String filePath = "file://" + uri.getPath();
              image = new File(new URI(filePath));
            } else {
              uri = Uri.parse(tempAvatarUri);
              image = new File(new URI(uri.toString()));
              if (!image.exists()) {
                uri = data.getData();
                if (getActivity() != null && uri != null
                    && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                  image =
                      new File(AccountUtils.getFilePathFromContentUri(uri, getActivity()
                          .getContentResolver()));
                }
              }
            }
          } catch (URISyntaxException e) {
            // Do nothing
          }

          // With no URI there is nothing to decode. This covers a picker that returned no data on
          // KitKat and later.
          if (uri == null) {
            return;
          }
          Bitmap cropImage = null;

          try {
            if (getActivity() != null && getActivity().getContentResolver() != null) {
              // Decodes the whole image through the content resolver. A missing file shows the
              // failure toast and stops; any other error leaves cropImage null.
              InputStream in = getActivity().getContentResolver().openInputStream(uri);
              cropImage = BitmapFactory.decodeStream(in);
              in.close();
            }
          } catch (FileNotFoundException e) {
            Toast.makeText(getActivity(), R.string.account_sdk_avatar_upload_failed,
                Toast.LENGTH_SHORT).show();
            return;
          } catch (Exception e) {
            // Do nothing
          }
          // the file may be unknown when its path could not be parsed as a URI
          if (image != null && image.exists() && uri.toString().equals(tempAvatarUri)) {
            // Deletes the file that the picker wrote for this screen once it has been decoded into
            // memory; a photo picked from the gallery or the documents is the user's and stays.
            image.delete();
          }

          // If decoding produced nothing, no upload starts and no message is shown.
          if (cropImage != null) {
            avatar.setImageBitmap(cropImage);
            avatar.setImageResource(R.drawable.account_sdk_avatar_background);
            showProgressDialog(getString(R.string.account_sdk_change_avatar));
            new UploadAvatarThread(cropImage, null).start();
          }
          break;
      }
    }
    // Runs for every result, whatever its request code or result code, so that the SSO handler
    // sees its own authorization result.
    if (wdjAccountManager != null && wdjAccountManager.getSinaSsoHandler() != null) {
      wdjAccountManager.getSinaSsoHandler().authorizeCallBack(requestCode, resultCode, data);
    }
  }

  /**
   * Item positions in the string arrays map to the switch indexes: 0 is the camera, 1 is the
   * picker and 2 to 4 are social platforms. A social item uploads at once when that platform is
   * active (count above 0); otherwise it binds first and BindListener uploads after the bind
   * succeeds.
   */
  private void showChooseAvatarDialog() {
    if (getActivity() == null) {
      return;
    }
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.account_sdk_set_avatar);
    // The package-name check decides whether the list with social items or the shorter list is
    // shown.
    if (Phoenix2Util.isPhoenix(getActivity().getApplicationContext().getPackageName())) {
      builder.setItems(R.array.account_sdk_avatar_methods, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          switch (which) {
            case 0:
              dispatchTakePictureIntent();
              break;
            case 1:
              if (!cropImage()) {
                Toast
                    .makeText(getActivity(), R.string.account_sdk_avatar_upload_failed,
                        Toast.LENGTH_SHORT).show();
              }
              break;
            case 2:
              if (AccountConfig.getActiveSina() > 0) {
                uploadSocialAvatar("sina");
              } else {
                platform = Platform.SINA;
                wdjAccountManager.bind(Platform.SINA, getActivity(), bindListener, "chooseAvatar");
              }
              break;
            case 3:
              if (AccountConfig.getActiveQQ() > 0) {
                uploadSocialAvatar("qq");
              } else {
                platform = Platform.QQ;
                wdjAccountManager.bind(Platform.QQ, getActivity(), bindListener, "chooseAvatar");
              }
              break;
            case 4:
              if (AccountConfig.getActiveRenren() > 0) {
                uploadSocialAvatar("renren");
              } else {
                platform = Platform.RENREN;
                wdjAccountManager.bind(Platform.RENREN, getActivity(), bindListener, "chooseAvatar");
              }
              break;
          }

        }
      });
    } else {
      builder.setItems(R.array.account_sdk_no_social_avatar_methods,
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              switch (which) {
                case 0:
                  dispatchTakePictureIntent();
                  break;
                case 1:
                  if (!cropImage()) {
                    Toast.makeText(getActivity(), R.string.account_sdk_avatar_upload_failed,
                        Toast.LENGTH_SHORT).show();
                  }
                  break;
              }

            }
          });
    }
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  /**
   * QQ，Renren，Sina头像上传
   */
  private void uploadSocialAvatar(String platform) {
    showProgressDialog(getString(R.string.account_sdk_change_avatar));
    new UploadAvatarThread(null, platform).start();
  }

  /**
   * Uses the current uid; the fetched bitmap is applied in FetchAvatarTask.onPostExecute.
   */
  private void loadAvatar() {
    new FetchAvatarTask(AccountConfig.getWDJUid(), this).execute();
  }

  /**
   * Builds root + "/" + ROOT_DIR + "/" with a trailing slash and creates the folders when they are
   * missing. For example, root "/x" gives "/x/wandoujia/".
   */
  private static String getExternalContentDirectory(String rootDirectory) {
    if (TextUtils.isEmpty(rootDirectory)) {
      return null;
    }
    String path = rootDirectory + "/" + ROOT_DIR + "/";
    File pathFile = new File(path);
    // Returns null when the root is empty or the folder cannot be made.
    if (!pathFile.exists() && !pathFile.mkdirs()) {
      return null;
    } else {
      return path;
    }
  }

  /**
   * createTempFile puts random characters between the prefix and the suffix, and this suffix has
   * no dot, so names look like "avatar123jpg". An IOException tells the caller there is no folder
   * to write to.
   */
  private File createImageFile() throws IOException {
    String imageFileName = "avatar";
    String directory =
        getExternalContentDirectory(StorageManager.getInstance().getExternalStorageRoot());
    if (directory == null) {
      throw new IOException("No folder for the photo");
    }
    File image =
        File.createTempFile(imageFileName, /* prefix */
            "jpg", /* suffix */
            new File(directory) /* directory */
        );

    return image;
  }

  /**
   * captureAvatarPath is set only after the file exists. On IOException the camera is not started
   * and the user gets no message.
   */
  private void dispatchTakePictureIntent() {
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

    try {
      File photoFile = createImageFile();
      takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

      captureAvatarPath = photoFile.getPath();
      startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
    } catch (IOException ex) {
      // Do nothing
    }
  }

  /**
   * Closes the host activity after the nickname is saved; the tag is not used.
   */
  void onAccountSuccess(AccountBean accountBean, String tag) {
    // success
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

  void onAccountFailure(WandouResponse response) {
    showErrorMsg(getString(R.string.account_sdk_complete_failure), response);
  }

  class AccountProcessListener implements IAccountProcessListener {

    @Override
    public void onSuccess(AccountBean accountBean) {
      // Do nothing
    }

    /**
     * Order of steps: dismiss the dialog, broadcast, notify the listener, then finish the activity
     * through onAccountSuccess.
     */
    @Override
    public void onSuccess(AccountBean accountBean, String tag) {
      if (submitDialog != null) {
        submitDialog.dismiss();
      }
      if (getActivity() != null) {
        Intent intent = new Intent("account.intent.action.MODIFY_SUCCESS");
        getActivity().sendBroadcast(intent);
      }
      // 回调
      if (onUserInfoChangedListener != null) {
        onUserInfoChangedListener.OnUserNameChanged();
      }
      onAccountSuccess(accountBean, tag);
    }

    /**
     * A cancel is shown to the user as a network error.
     */
    @Override
    public void onCancel() {
      Toast.makeText(getActivity(), R.string.account_sdk_netop_network_error, Toast.LENGTH_SHORT)
          .show();
      if (submitDialog != null) {
        submitDialog.dismiss();
      }
    }

    @Override
    public void onFailure(WandouResponse response) {
      if (submitDialog != null) {
        submitDialog.dismiss();
      }
      onAccountFailure(response);
    }

  }

  /**
   * Receives the outcome of a bind started from the avatar dialog and then uploads that platform's
   * avatar.
   */
  class BindListener implements IBindListener {

    @Override
    public void onBindSuccess(AccountBean accountBean) {
      if (submitDialog != null) {
        submitDialog.dismiss();
      }
      if (platform == Platform.SINA) {
        uploadSocialAvatar("sina");
      } else if (platform == Platform.QQ) {
        uploadSocialAvatar("qq");
      } else if (platform == Platform.RENREN) {
        uploadSocialAvatar("renren");
      }
    }

    @Override
    public void onBindFailure(WandouResponse response) {
      if (submitDialog != null) {
        submitDialog.dismiss();
      }
      // One error code is left without a dialog; every other failure shows the bind-failure title
      // with the server message.
      if (response.getError() != 1000010) {
        showErrorMsg(getString(R.string.account_sdk_bind_failure), response);
      }
    }

    /**
     * Shows a binding progress dialog for one platform only, first dismissing any dialog already
     * showing so that just one is open.
     */
    @Override
    public void onBinding() {
      if (platform == Platform.SINA) {
        if (submitDialog != null) {
          submitDialog.dismiss();
        }
        submitDialog =
            ProgressDialog.show(getActivity(), "", getString(R.string.account_sdk_bind_waiting));
        submitDialog.show();
      }
    }
  }

  /**
   * Uploads off the UI thread. With a platform name it posts only that name; otherwise it writes
   * avatarBitmap as a JPEG file and posts it as the file part. Each run sends exactly one success
   * or failure message and deletes the written file afterwards.
   */
  class UploadAvatarThread extends Thread {

    private final Bitmap avatarBitmap;
    private final String platform;

    public UploadAvatarThread(Bitmap bitmap, String platform) {
      this.avatarBitmap = bitmap;
      this.platform = platform;
    }

    @Override
    public void run() {
      // delete captured photo
      if (!TextUtils.isEmpty(captureAvatarPath)) {
        new File(captureAvatarPath).delete();
      }

      // upload avatar
      Map<String, String> header = new HashMap<String, String>();
      Map<String, String> postParams = new HashMap<String, String>();

      // The stored auth value is sent as a cookie to authenticate the upload.
      header.put("Cookie", "wdj_auth=" + AccountConfig.getWDJAuth());
      File avatarPath = null;
      if (!TextUtils.isEmpty(platform)) {
        postParams.put("platform", platform);
      } else {
        avatarPath =
            new File(getExternalContentDirectory(StorageManager.getInstance().getExternalStorageRoot()),
                "croped_avatar.jpg");
        try {
          if (avatarBitmap != null) {
            OutputStream out = new FileOutputStream(avatarPath);
            // JPEG at quality 95, written to croped_avatar.jpg in the app folder.
            avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.flush();
            out.close();
          }
        } catch (FileNotFoundException ignore) {
        } catch (IOException ignore) {
        }
      }
      String result = null;
      // This default text is replaced only when the server answers with error 1. A null result,
      // any other code or a parse error keeps it.
      String errorParam = getString(R.string.account_sdk_avatar_upload_failed);
      try {
        result =
            MultipartFormUploader.upload(System.getProperty("account.server", "https://account.example") + "/v4/api/avatar", postParams,
                header, avatarPath, "image/jpeg");
        // Result
        if (result != null) {
          JSONObject jsonObject = new JSONObject(result);
          int errorDesc = jsonObject.getInt("error");
          // Error 0 means success, and the returned member's avatar URL is saved in AccountConfig.
          if (errorDesc == 0) {
            JSONObject wandouMember = jsonObject.getJSONObject("member");
            if (wandouMember != null) {
              String resultAvatar = wandouMember.getString("avatar");
              AccountConfig.setWDJAvatar(resultAvatar);
            }
            Message avatarMessage = handler.obtainMessage(MSG_UPLOAD_SUCCESS, avatarBitmap);
            // Put at the front of the queue, so the result is handled before other pending
            // messages.
            handler.sendMessageAtFrontOfQueue(avatarMessage);
            if (avatarPath != null) {
              avatarPath.delete();
            }
            return;
          } else if (errorDesc == 1) {
            errorParam = jsonObject.getString("msg");
          }
        }
      } catch (Exception e) {
        // Do nothing
      }
      Message failureMsg = handler.obtainMessage(MSG_UPLOAD_FAILED, errorParam);
      handler.sendMessageAtFrontOfQueue(failureMsg);

      if (avatarPath != null) {
        avatarPath.delete();
      }
      super.run();
    }
  }

  /**
   * Static, holding the fragment weakly, so a fetch still running does not keep a closed fragment
   * alive. onPostExecute also checks isAdded before touching the views.
   */
  static class FetchAvatarTask extends AsyncTask<Void, Integer, Bitmap> {

    private String uid;
    private WeakReference<AccountModifyProfileFragment> fragmentWeakReference;

    public FetchAvatarTask(String uid, AccountModifyProfileFragment fragment) {
      this.uid = uid;
      fragmentWeakReference = new WeakReference<>(fragment);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
      AccountModifyProfileFragment fragment = fragmentWeakReference.get();
      if (fragment == null) {
        return null;
      }
      if (fragment.wdjAccountManager != null) {
        // The fetch runs on the AsyncTask worker thread; a missing manager or a collected fragment
        // yields null and leaves the avatar unchanged.
        return fragment.wdjAccountManager.fetchAvatar(uid);
      }
      return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
      AccountModifyProfileFragment fragment = fragmentWeakReference.get();
      if (fragment == null) {
        return;
      }
      if (!fragment.isAdded()) {
        return;
      }
      if (bitmap != null) {
        fragment.avatar.setBackgroundDrawable(new BitmapDrawable(fragment.getResources(), bitmap));
        fragment.avatar.setImageResource(R.drawable.account_sdk_grey_avatar_modify_background);
      }
    }
  }

  /**
   * Implemented by the host. OnUserNameChanged fires after a nickname is saved, and
   * OnUserAvatarChanged after an avatar upload succeeds.
   */
  public interface OnUserInfoChangedListener {

    public void OnUserNameChanged();

    public void OnUserAvatarChanged();

  }
}
