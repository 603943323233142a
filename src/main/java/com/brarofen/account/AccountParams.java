package com.brarofen.account;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the account screen is opened for: the caller's source, the page to show first, and how the
 * result goes back (request code, intent flags, a pending intent sent on finish).
 */
public class AccountParams implements Parcelable {

  /** The kind of app that hosts the SDK: the vendor's market keeps accounts in the system store. */
  public enum Type {
    PHOENIX, APP
  }

  /** The page shown first. */
  public enum Page {
    LOGIN, TEL_REGISTER, EMAIL_REGISTER
  }

  /**
   * Rebuilds through the private constructor, which must read in writeToParcel's order.
   */
  public static final Creator<AccountParams> CREATOR = new Creator<AccountParams>() {
    @Override
    public AccountParams createFromParcel(Parcel parcel) {
      return new AccountParams(parcel);
    }

    @Override
    public AccountParams[] newArray(int size) {
      return new AccountParams[size];
    }
  };

  private final String source;
  private Page page = Page.LOGIN;
  private boolean defaultTitle = true;
  /**
   * -1 means unset, for both the request code and the flag.
   */
  private int requestCode = -1;
  private int flag = -1;
  private PendingIntent pendingIntent;

  public AccountParams(String source) {
    this.source = source;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them, so a change to one must be made
   * in the other.
   */
  private AccountParams(Parcel parcel) {
    source = parcel.readString();
    // The page travels as its name, so valueOf needs a constant with that exact name.
    page = Page.valueOf(parcel.readString());
    // The boolean travels as one byte: 1 for true, 0 for false.
    defaultTitle = parcel.readByte() == 1;
    requestCode = parcel.readInt();
    flag = parcel.readInt();
    // PendingIntent's class loader is needed to rebuild it. A null written as null reads back as
    // null.
    pendingIntent = parcel.readParcelable(PendingIntent.class.getClassLoader());
  }

  public String getSource() {
    return source;
  }

  public Page getPage() {
    return page;
  }

  public void setPage(Page page) {
    this.page = page;
  }

  /** Whether the screen shows its own title area rather than handing the title to the host. */
  public boolean isDefaultTitle() {
    return defaultTitle;
  }

  /** -1 when no result is wanted. */
  public int getRequestCode() {
    return requestCode;
  }

  /** -1 for no intent flags of the caller's own. */
  public int getFlag() {
    return flag;
  }

  public PendingIntent getPendingIntent() {
    return pendingIntent;
  }

  public void setPendingIntent(PendingIntent pendingIntent) {
    this.pendingIntent = pendingIntent;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(source);
    parcel.writeString(page.name());
    parcel.writeByte((byte) (defaultTitle ? 1 : 0));
    parcel.writeInt(requestCode);
    parcel.writeInt(flag);
    parcel.writeParcelable(pendingIntent, flags);
  }
}
