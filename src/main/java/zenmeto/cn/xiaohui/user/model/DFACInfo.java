/*
 * A Parcelable, selectable item describing one conversation: image, name, size, chat type, image
 * URLs, nested DFFileInfo entries and two at-domain addresses. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because the reader matches values by
 * position, not by name. CREATOR is what Android uses to rebuild instances and arrays from a
 * Parcel.
 */
package zenmeto.cn.xiaohui.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class DFACInfo implements Parcelable,CacheSelectedItem {
	private boolean isSelect = false;
	public String imgPath;
	public String name;
	public long size;
	public String userDomain;
	/**
	 * A plain int; nothing here limits it to CHAT_GROUP (0) or CHAT_POINT (1).
	 */
	public int chatType;
	public static final int CHAT_GROUP = 0;
	public static final int CHAT_POINT = 1;
	public String[] imgUrls;
	public List<DFFileInfo> fileInfos;
	public String targetAtDomain;
	public String userAtDomain;

	public DFACInfo() {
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

	@Override
	public String toString() {
		return "DFACInfo{" +
				"isSelect=" + isSelect +
				", imgPath='" + imgPath + '\'' +
				", name='" + name + '\'' +
				", size=" + size +
				", userDomain='" + userDomain + '\'' +
				", chatType=" + chatType +
				", imgUrls=" + Arrays.toString(imgUrls) +
				", fileInfos=" + fileInfos +
				", targetAtDomain='" + targetAtDomain + '\'' +
				", userAtDomain='" + userAtDomain + '\'' +
				'}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
		dest.writeString(this.imgPath);
		dest.writeString(this.name);
		dest.writeLong(this.size);
		dest.writeString(this.userDomain);
		dest.writeInt(this.chatType);
		dest.writeStringArray(this.imgUrls);
		// Pairs with createTypedArrayList on the read side; a null list is written as a marker and
		// comes back as null rather than as an empty list.
		dest.writeTypedList(this.fileInfos);
		dest.writeString(this.targetAtDomain);
		dest.writeString(this.userAtDomain);
	}

	protected DFACInfo(Parcel in) {
		// Each read mirrors one write above; a new field has to be added at the same position on
		// both sides, or every later field shifts.
		this.isSelect = in.readByte() != 0;
		this.imgPath = in.readString();
		this.name = in.readString();
		this.size = in.readLong();
		this.userDomain = in.readString();
		this.chatType = in.readInt();
		this.imgUrls = in.createStringArray();
		this.fileInfos = in.createTypedArrayList(DFFileInfo.CREATOR);
		this.targetAtDomain = in.readString();
		this.userAtDomain = in.readString();
	}

	public static final Parcelable.Creator<DFACInfo> CREATOR = new Parcelable.Creator<DFACInfo>() {
		@Override
		public DFACInfo createFromParcel(Parcel source) {
			return new DFACInfo(source);
		}

		@Override
		public DFACInfo[] newArray(int size) {
			return new DFACInfo[size];
		}
	};
}
