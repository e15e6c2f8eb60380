/*
 * A Parcelable, selectable description of one file: name, size, image paths, sender and local
 * paths. setFilePath fills the name and size from the file system and turns isShowFile on. All
 * other fields are assigned directly, and everything is parcelled in one fixed order.
 */
package zenmeto.cn.xiaohui.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class DFFileInfo implements Parcelable, CacheSelectedItem {
	private boolean isSelect = false;
	public String imgPath;
	public String fileName;
	public long size;
	public String fromNameDomain;
	public String fromName;
	public String filePath;
	/**
	 * Stays false unless setFilePath runs or the field is set directly.
	 */
	public boolean isShowFile = false;
	public String localImgPath;
	public String localThumbPath;

	public DFFileInfo() {
	}

	@Override
	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * The name is the last path segment, and the size comes from File.length(), which is 0 when
	 * the file does not exist; for example "/sdcard/a.pdf" gives fileName "a.pdf". A null path
	 * throws NullPointerException from the File constructor after filePath has already been
	 * stored.
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
		File file = new File(filePath);
		fileName = file.getName();
		size = file.length();
		isShowFile = true;
	}

	@Override
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	@Override
	public String toString() {
		return "DFFileInfo{" +
				"isSelect=" + isSelect +
				", imgPath='" + imgPath + '\'' +
				", fileName='" + fileName + '\'' +
				", size=" + size +
				", fromNameDomain='" + fromNameDomain + '\'' +
				", fromName='" + fromName + '\'' +
				", filePath='" + filePath + '\'' +
				", isShowFile=" + isShowFile +
				", localImgPath='" + localImgPath + '\'' +
				", localThumbPath='" + localThumbPath + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
		dest.writeString(this.imgPath);
		dest.writeString(this.fileName);
		dest.writeLong(this.size);
		dest.writeString(this.fromNameDomain);
		dest.writeString(this.fromName);
		dest.writeString(this.filePath);
		// Booleans travel as one byte, 1 or 0, and read back as true for any nonzero byte.
		dest.writeByte(this.isShowFile ? (byte) 1 : (byte) 0);
		dest.writeString(this.localImgPath);
		dest.writeString(this.localThumbPath);
	}

	protected DFFileInfo(Parcel in) {
		this.isSelect = in.readByte() != 0;
		this.imgPath = in.readString();
		this.fileName = in.readString();
		this.size = in.readLong();
		this.fromNameDomain = in.readString();
		this.fromName = in.readString();
		this.filePath = in.readString();
		this.isShowFile = in.readByte() != 0;
		this.localImgPath = in.readString();
		this.localThumbPath = in.readString();
	}

	public static final Parcelable.Creator<DFFileInfo> CREATOR = new Parcelable.Creator<DFFileInfo>() {
		@Override
		public DFFileInfo createFromParcel(Parcel source) {
			return new DFFileInfo(source);
		}

		@Override
		public DFFileInfo[] newArray(int size) {
			return new DFFileInfo[size];
		}
	};
}
