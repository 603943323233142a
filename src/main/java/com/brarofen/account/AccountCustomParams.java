/*
 * Holds display options for an account screen (whether email and contact are shown), a tag, a
 * username and an optional PendingIntent, and moves them between components as a Parcelable.
 * writeToParcel and the private parcel constructor are a matched pair, and CREATOR routes every
 * read into that constructor.
 */
package com.brarofen.account;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public class AccountCustomParams implements Parcelable {
  /**
   * Android looks up this static CREATOR field to rebuild instances, and createFromParcel
   * delegates to the private constructor.
   */
  public static final Creator<AccountCustomParams> CREATOR = new Creator<AccountCustomParams>() {
    public final AccountCustomParams createFromParcel(Parcel parcel) {
      return new AccountCustomParams(parcel);
    }

    public final AccountCustomParams[] newArray(int size) {
      return new AccountCustomParams[size];
    }
  };

  /**
   * Defaults are email shown, contact hidden, empty tag and username, and no intent; the public
   * constructor changes only the tag.
   */
  private boolean isShowEmail = true;
  private boolean isShowContact = false;
  private String tag = "";
  private String username = "";

  private PendingIntent pendingIntent;

  public AccountCustomParams(String tag) {
    this.tag = tag;
    pendingIntent = null;
  }

  /**
   * Fields must be read in exactly the order writeToParcel writes them; reordering either side
   * shifts every later value.
   */
  private AccountCustomParams(Parcel parcel) {
    // Booleans travel as single bytes, so any byte other than 1 reads back as false.
    isShowEmail = (parcel.readByte() == 1);
    isShowContact = (parcel.readByte() == 1);
    tag = parcel.readString();
    username = parcel.readString();
    // The PendingIntent class loader lets the nested parcelable be instantiated, and a null intent
    // reads back as null.
    pendingIntent = parcel.readParcelable(PendingIntent.class.getClassLoader());
  }

  public boolean isShowEmail() {
    return isShowEmail;
  }

  public void setShowEmail(boolean showEmail) {
    this.isShowEmail = showEmail;
  }

  public boolean isShowContact() {
    return isShowContact;
  }

  public void setShowContact(boolean showContact) {
    this.isShowContact = showContact;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getTag() {
    return tag;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public void setPendingIntent(PendingIntent pendingIntent) {
    this.pendingIntent = pendingIntent;
  }

  public PendingIntent getPendingIntent() {
    return pendingIntent;
  }

  public String getUsername() {
    return username;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeByte((byte) (isShowEmail ? 1 : 0));
    parcel.writeByte((byte) (isShowContact ? 1 : 0));
    parcel.writeString(tag);
    parcel.writeString(username);
    parcel.writeParcelable(pendingIntent, flags);
  }
}
