/*
 * A plain holder for a chat friend's IM user name, single-chat room id and name, and a mySelf
 * flag. Unlike the Serializable and Parcelable models in this package, it has no serialization
 * support.
 */
package zenmeto.cn.xiaohui.user.model;

public class FriendInfo {
	/**
	 * The fields are package-private, so classes in this package can set them without the setters;
	 * imRoomId is primitive and defaults to 0.
	 */
	boolean mySelf;
	String imUserName;
	long imRoomId;
	String imRoomName;

	public long getImRoomId() {
		return imRoomId;
	}

	public String getImRoomName() {
		return imRoomName;
	}

	public String getImUserName() {
		return imUserName;
	}

	public boolean isMySelf() {
		return mySelf;
	}

	public void setImRoomId(long imRoomId) {
		this.imRoomId = imRoomId;
	}

	public void setImRoomName(String imRoomName) {
		this.imRoomName = imRoomName;
	}

	public void setImUserName(String imUserName) {
		this.imUserName = imUserName;
	}

	public void setMySelf(boolean mySelf) {
		this.mySelf = mySelf;
	}

	@Override
	public String toString() {
		return "FriendInfo{" +
				"mySelf=" + mySelf +
				", imUserName='" + imUserName + '\'' +
				", imRoomId=" + imRoomId +
				", imRoomName='" + imRoomName + '\'' +
				'}';
	}
}
