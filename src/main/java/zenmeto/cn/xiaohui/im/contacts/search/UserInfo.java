/*
 * Mutable holder for one user row in the friend search. parseUsers fills name, avatar, status,
 * nickName and jgImUname. id, mobile and email stay at their defaults in the shown parsing. The
 * list adapter reads nickName, status and avatar to draw each row.
 */
package zenmeto.cn.xiaohui.im.contacts.search;

public class UserInfo {
	private String name;
	private String avatar;
	/**
	 * Boxed, so the value is null until it is set. The adapter's comparison with 7 unboxes it, so
	 * status must be set before a row is bound; parseUsers always sets it.
	 */
	private Integer status;
	private String nickName;
	private String jgImUname;
	private int id;
	private String mobile;
	private String email;

	public String getAvatar(){
		return this.avatar;
	}

	public String getEmail() {
		return email;
	}

	public int getId() {
		return id;
	}

	public String getJgImUname() {
		return jgImUname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public Integer getStatus() {
		return status;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setJgImUname(String jgImUname) {
		this.jgImUname = jgImUname;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Leaves out mobile and email. Used by the adapter's verbose logging of each bound row.
	 */
	@Override
	public String toString() {
		return "UserInfo{" +
				"name='" + name + '\'' +
				", avatar='" + avatar + '\'' +
				", status=" + status +
				", nickName='" + nickName + '\'' +
				", jgImUname='" + jgImUname + '\'' +
				", id=" + id +
				'}';
	}
}
