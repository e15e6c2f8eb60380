/*
 * Holds VNC connection details and sharing flags; Gson fills allowShare from the JSON key
 * allow_share. The sharer's mobile and nickname live in two places, the superclass fields and a
 * Desktop.From object. The overridden setters write both, so they stay in step. The getters read
 * only the From object and return an empty string when it is null. select is a nullable Boolean,
 * so it can be unset as well as true or false.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import com.google.gson.annotations.SerializedName;

public class VncDesktop extends AbstractDesktop {
	private String ip;
	private int port;
	private String password;
	@SerializedName("allow_share")
	private boolean allowShare;
	private boolean share;
	private Desktop.From from;

	public String getIp() {
		return ip;
	}
	public String getPassword() {
		return password;
	}
	public int getPort() {
		return port;
	}
	public boolean isAllowShare() {
		return allowShare;
	}
	public boolean isShare() {
		return share;
	}
	public void setAllowShare(boolean allowShare) {
		this.allowShare = allowShare;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public void setShare(boolean share) {
		this.share = share;
	}
	public void setFrom(Desktop.From from) {
		this.from = from;
		if(from == null) {
			return;
		}
		// These calls go through the overrides below, which write the same values into the
		// superclass and back into from.
		this.setFromMobile(from.mobile);
		this.setFromNickName(from.nickname);
	}
	

	@Override
	public String getFromMobile() {
		if(from==null) {
			return "";
		}
		return from.mobile;
	}
	@Override
	public String getFromNickName() {
		if(from==null) {
			return "";
		}
		return from.nickname;
	}
	
	private Boolean select;
	public Boolean getSelect(){
		return select;
	}
	
	public void setSelect(Boolean select){
		this.select=select;
	}
	@Override
	public void setFromMobile(String fromMobile) {
		super.setFromMobile(fromMobile);
		if(from == null) {
			from = new Desktop.From();
		}
		from.mobile = fromMobile;
	}
	@Override
	public void setFromNickName(String fromNickName) {
		super.setFromNickName(fromNickName);
		if(from == null) {
			from = new Desktop.From();
		}
		from.nickname = fromNickName;
	}
	@Override
	public String toString() {
		return "VncDesktop{" +
				"ip='" + ip + '\'' +
				", port=" + port +
				", password='" + password + '\'' +
				", allowShare=" + allowShare +
				", share=" + share +
				", from=" + from +
				", select=" + select +
				'}';
	}
}
