/*
 * Immutable Wire message holding four account fields, each tagged for protobuf encoding;
 * friend_num is an unsigned 32-bit integer and the other three are strings. Instances come only
 * from the nested Builder, which is filled by chained setters or copied from an existing message,
 * then turned into a message by build(). equals compares all four fields, and hashCode combines
 * them and caches the result in the inherited hashCode field.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class AccountPackage extends Message {

	/**
	 * These static defaults are not applied by the constructor, and MessageAdapter.toFieldMap
	 * leaves them out of its map because they are static.
	 */
	public static final String DEFAULT_UID = "";
	public static final String DEFAULT_ACCOUNT_CREATE_TIME = "";
	public static final Integer DEFAULT_FRIEND_NUM = 0;
	public static final String DEFAULT_GAME_FRIEND_NUM = "";

	@ProtoField(tag = 1, type = STRING)
	public final String uid;

	@ProtoField(tag = 2, type = STRING)
	public final String account_create_time;

	@ProtoField(tag = 3, type = UINT32)
	public final Integer friend_num;

	@ProtoField(tag = 4, type = STRING)
	public final String game_friend_num;

	/**
	 * Builder values are copied as they are, so an unset field stays null rather than taking its
	 * DEFAULT_ value.
	 */
	private AccountPackage(Builder builder) {
		super(builder);
		this.uid = builder.uid;
		this.account_create_time = builder.account_create_time;
		this.friend_num = builder.friend_num;
		this.game_friend_num = builder.game_friend_num;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof AccountPackage))
			return false;
		AccountPackage o2 = (AccountPackage) o;
		return equals(uid, o2.uid)
				&& equals(account_create_time, o2.account_create_time)
				&& equals(friend_num, o2.friend_num)
				&& equals(game_friend_num, o2.game_friend_num);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Zero marks the hash as not yet computed, so a message whose fields all hash to 0, such
		// as one with every field null, is recomputed on each call.
		if (result == 0) {
			result = uid != null ? uid.hashCode() : 0;
			// Each step multiplies the running hash by 37 and adds the next field's hash, with
			// null counting as 0; with only friend_num = 2 set the result goes 0, 0, 2, then 74.
			result = result * 37
					+ (account_create_time != null ? account_create_time
							.hashCode() : 0);
			result = result * 37 + (friend_num != null ? friend_num.hashCode()
					: 0);
			result = result * 37
					+ (game_friend_num != null ? game_friend_num.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<AccountPackage> {

		public String uid;
		public String account_create_time;
		public Integer friend_num;
		public String game_friend_num;

		public Builder() {
		}

		/**
		 * Starts from an existing message's four values; a null message leaves them all null.
		 */
		public Builder(AccountPackage message) {
			super(message);
			if (message == null)
				return;
			this.uid = message.uid;
			this.account_create_time = message.account_create_time;
			this.friend_num = message.friend_num;
			this.game_friend_num = message.game_friend_num;
		}

		/**
		 * Each setter returns this so that calls can be chained before build().
		 */
		public Builder uid(String uid) {
			this.uid = uid;
			return this;
		}

		public Builder account_create_time(String account_create_time) {
			this.account_create_time = account_create_time;
			return this;
		}

		public Builder friend_num(Integer friend_num) {
			this.friend_num = friend_num;
			return this;
		}

		public Builder game_friend_num(String game_friend_num) {
			this.game_friend_num = game_friend_num;
			return this;
		}

		@Override
		public AccountPackage build() {
			return new AccountPackage(this);
		}
	}
}
