/*
 * Holds one selectable contact row: avatar, nickname, pinyin and first letter for alphabetical
 * grouping, plus IM user name, phone, domain address and friend id. Identity depends only on the
 * IM user name, so two items for the same user are equal and hash alike, which lets sets and list
 * lookups treat them as one entry.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

class MemeberItemRy {
	private  String head;

	private  String nickName;

	private  String pinyin;

	/**
	 * 首字母
	 */
	private  String firstLetter;

	private  String nickNameLetter;
	/**
	 * 用来判断是否可以选中
	 */
	private  boolean canSelected;

	/**
	 * imUserName
	 */
	private String imNameStr;

	private String mobilePhone;

	private String userAtDomain;
	private String friendId;

	public MemeberItemRy() {
	}

	@Override
	public boolean equals(Object obj) {
		// Two items naming the same IM user are equal even when their nickname, phone or selection
		// state differ, matching hashCode.
		if(obj == this){
			return true;
		}
		MemeberItemRy other = (MemeberItemRy)obj;
		if(imNameStr.equals(other.getImNameStr())){
			return true;
		}
		return false;
	}

	public String getFirstLetter() {
		return firstLetter;
	}
	public String getFriendId() {
		return friendId;
	}
	public String getHead() {
		return head;
	}

	public String getImNameStr() {
		return imNameStr;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getNickName() {
		return nickName;
	}

	public String getNickNameLetter() {
		return nickNameLetter;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getUserAtDomain() {
		return userAtDomain;
	}

	/**
	 * imNameStr must be non-null before hashing. Like equals, it depends only on imNameStr.
	 */
	@Override
	public int hashCode() {
		// For an imNameStr hash of h the result is 31 * 17 + h, which is 527 + h.
		int result = 17;
		result = 31 * result + imNameStr.hashCode();
		return result;
	}

	public boolean isCanSelected() {
		return canSelected;
	}

	public void setCanSelected(boolean canSelected) {
		this.canSelected = canSelected;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setImNameStr(String imNameStr) {
		this.imNameStr = imNameStr;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNickNameLetter(String nickNameLetter) {
		this.nickNameLetter = nickNameLetter;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setUserAtDomain(String userAtDomain) {
		this.userAtDomain = userAtDomain;
	}
}
