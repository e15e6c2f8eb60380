/*
 * A Parcelable, selectable account summary: image, name, enterprise type, size, a flag for the
 * logged-in account, a nested Param of IM connection values and a list of DFACInfo conversations.
 * Writing and reading follow one fixed field order. Nested objects are handled by Param's and
 * DFACInfo's own Parcel code, so changing either of those classes changes this parcel layout too.
 */
package zenmeto.cn.xiaohui.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DFAccountTotalInfo implements Parcelable,CacheSelectedItem {
	public boolean isCurrentLoginAccount = false;
	private boolean isSelect = false;
	public String imgPath;
	public String name;
	public String enterpriseType;
	public long size;
	public Param param;
	public List<DFACInfo> associationConversations;

	/**
	 * Only the three display fields are set here; param and associationConversations stay null and
	 * both flags false until assigned.
	 */
	public DFAccountTotalInfo(String imgPath, String name, String enterpriseType) {
		this.imgPath = imgPath;
		this.name = name;
		this.enterpriseType = enterpriseType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean isSelect() {
		return isSelect;
	}

	@Override
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * IM identity and server values for one account, parcelled in the order imUser, userAdDomain,
	 * chatServerId, imDomain, userName; the constructor takes the same order.
	 */
	public static class Param implements Parcelable {

		public String imUser;
		public String userAdDomain;
		public long chatServerId;
		public String imDomain;
		public String userName;

		public Param(String imUser, String userAdDomain, long chatServerId, String imDomain, String userName) {
			this.imUser = imUser;
			this.userAdDomain = userAdDomain;
			this.chatServerId = chatServerId;
			this.imDomain = imDomain;
			this.userName = userName;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.imUser);
			dest.writeString(this.userAdDomain);
			dest.writeLong(this.chatServerId);
			dest.writeString(this.imDomain);
			dest.writeString(this.userName);
		}

		/**
		 * Reads mirror writeToParcel one for one; the order of the two must stay identical.
		 */
		protected Param(Parcel in) {
			this.imUser = in.readString();
			this.userAdDomain = in.readString();
			this.chatServerId = in.readLong();
			this.imDomain = in.readString();
			this.userName = in.readString();
		}

		public static final Parcelable.Creator<Param> CREATOR = new Parcelable.Creator<Param>() {
			@Override
			public Param createFromParcel(Parcel source) {
				return new Param(source);
			}

			@Override
			public Param[] newArray(int size) {
				return new Param[size];
			}
		};
	}

	@Override
	public String toString() {
		return "DFAccountTotalInfo{" +
				"isCurrentLoginAccount=" + isCurrentLoginAccount +
				", isSelect=" + isSelect +
				", imgPath='" + imgPath + '\'' +
				", name='" + name + '\'' +
				", enterpriseType='" + enterpriseType + '\'' +
				", size=" + size +
				", param=" + param +
				", associationConversations=" + associationConversations +
				'}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(this.isCurrentLoginAccount ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
		dest.writeString(this.imgPath);
		dest.writeString(this.name);
		dest.writeString(this.enterpriseType);
		dest.writeLong(this.size);
		// writeParcelable stores the class name before the data, so a null param is allowed and
		// readParcelable returns null for it.
		dest.writeParcelable(this.param, flags);
		dest.writeTypedList(this.associationConversations);
	}

	protected DFAccountTotalInfo(Parcel in) {
		this.isCurrentLoginAccount = in.readByte() != 0;
		this.isSelect = in.readByte() != 0;
		this.imgPath = in.readString();
		this.name = in.readString();
		this.enterpriseType = in.readString();
		this.size = in.readLong();
		// The loader of Param is passed so readParcelable can resolve the nested class from the
		// name writeParcelable stored.
		this.param = in.readParcelable(Param.class.getClassLoader());
		// createTypedArrayList uses DFACInfo.CREATOR, so DFACInfo's own field order governs this
		// part of the parcel.
		this.associationConversations = in.createTypedArrayList(DFACInfo.CREATOR);
	}

	public static final Parcelable.Creator<DFAccountTotalInfo> CREATOR = new Parcelable.Creator<DFAccountTotalInfo>() {
		@Override
		public DFAccountTotalInfo createFromParcel(Parcel source) {
			return new DFAccountTotalInfo(source);
		}

		@Override
		public DFAccountTotalInfo[] newArray(int size) {
			return new DFAccountTotalInfo[size];
		}
	};
}
