/*
 * Holds one workstation as parsed by GsonUtil from two different server lists, which is why
 * several fields exist in both camelCase and snake_case forms. WorkstationService fills deviceId
 * and workstationName from the owner list. It then parses the device detail list into new
 * instances and copies each name across by device_id. The adapter reads only the name, device_id
 * and platform. The display methods inherited from AbstractCloudAccount return null or 0 here and
 * are not what a row shows.
 */
package zenmeto.cn.xiaohui.cloudaccount.workstation;

import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;

public class WorkstationBean extends AbstractCloudAccount {

	private String addr;

	private String attr;

	private String auth_code;

	private String createTime;

	private String created_at;

	private String deleted_at;

	/**
	 * Set from the owner list. Its value becomes an id sent in the detail request and, prefixed
	 * with K, the key for the name lookup.
	 */
	private String deviceId;

	/**
	 * Set from the device detail list. It is used to find the name again and is shown as the row's
	 * info text.
	 */
	private String device_id;

	private int dterm_online;

	private String dterm_timestamp;

	private String enterpriseId;

	private String home_dir;

	private String hw_addr;

	private String mudemId;

	private String mudem_version;

	private int online;

	/**
	 * The adapter trims and lowercases this to pick the row icon, so it must be non-null when a
	 * row binds.
	 */
	private String platform;

	private String public_addr;

	private String tags;

	private String timestamp;

	private String updateTime;

	private String updated_at;

	private String username;

	/**
	 * On detail instances WorkstationService sets this from the owner list. It stays null if no
	 * owner entry had the same device id.
	 */
	private String workstationName;

	/**
	 * Returns null; list rows take their title from getWorkstationName instead.
	 */
	@Override
	public String getDisplayName() {
		return null;
	}

	@Override
	protected int getDefaultSrcId() {
		return 0;
	}

	/**
	 * Returns null; the row's second line comes from getDevice_id.
	 */
	@Override
	public String getDisplayDesc() {
		return null;
	}

	public String getAddr() {
		return this.addr;
	}

	public String getAttr() {
		return this.attr;
	}

	public String getAuth_code() {
		return this.auth_code;
	}

	public String getCreateTime() {
		return this.createTime;
	}

	public String getCreated_at() {
		return this.created_at;
	}

	public String getDeleted_at() {
		return this.deleted_at;
	}

	public String getDeviceId() {
		return this.deviceId;
	}

	public String getDevice_id() {
		return this.device_id;
	}

	public int getDterm_online() {
		return this.dterm_online;
	}

	public String getDterm_timestamp() {
		return this.dterm_timestamp;
	}

	public String getEnterpriseId() {
		return this.enterpriseId;
	}

	public String getHome_dir() {
		return this.home_dir;
	}

	public String getHw_addr() {
		return this.hw_addr;
	}

	public String getMudemId() {
		return this.mudemId;
	}

	public String getMudem_version() {
		return this.mudem_version;
	}

	public int getOnline() {
		return this.online;
	}

	public String getPlatform() {
		return this.platform;
	}

	public String getPublic_addr() {
		return this.public_addr;
	}

	public String getTags() {
		return this.tags;
	}

	public String getTimestamp() {
		return this.timestamp;
	}

	public String getUpdateTime() {
		return this.updateTime;
	}

	public String getUpdated_at() {
		return this.updated_at;
	}

	public String getUsername() {
		return this.username;
	}

	public String getWorkstationName() {
		return this.workstationName;
	}

	public void setAddr(String addr) {this.addr = addr;
	}

	public void setAttr(String attr) {this.attr = attr;
	}

	public void setAuth_code(String auth_code) {this.auth_code = auth_code;
	}

	public void setCreateTime(String createTime) {this.createTime = createTime;
	}

	public void setCreated_at(String created_at) {this.created_at = created_at;
	}

	public void setDeleted_at(String deleted_at) {this.deleted_at = deleted_at;
	}

	public void setDeviceId(String deviceId) {this.deviceId = deviceId;
	}

	public void setDevice_id(String device_id) {this.device_id = device_id;
	}

	public void setDterm_online(int dterm_online) {this.dterm_online = dterm_online;
	}

	public void setDterm_timestamp(String dterm_timestamp) {this.dterm_timestamp = dterm_timestamp;
	}

	public void setEnterpriseId(String enterpriseId) {this.enterpriseId = enterpriseId;
	}

	public void setHome_dir(String home_dir) {this.home_dir = home_dir;
	}

	public void setHw_addr(String hw_addr) {this.hw_addr = hw_addr;
	}

	public void setMudemId(String mudemId) {this.mudemId = mudemId;
	}

	public void setMudem_version(String mudem_version) {this.mudem_version = mudem_version;
	}

	public void setOnline(int online) {this.online = online;
	}

	public void setPlatform(String platform) {this.platform = platform;
	}

	public void setPublic_addr(String public_addr) {this.public_addr = public_addr;
	}

	public void setTags(String tags) {this.tags = tags;
	}

	public void setTimestamp(String timestamp) {this.timestamp = timestamp;
	}

	public void setUpdateTime(String updateTime) {this.updateTime = updateTime;
	}

	public void setUpdated_at(String updated_at) {this.updated_at = updated_at;
	}

	public void setUsername(String username) {this.username = username;
	}

	/**
	 * Called by WorkstationService after the detail data is parsed, because the name arrives in a
	 * separate response.
	 */
	public void setWorkstationName(String workstationName) {this.workstationName = workstationName;
	}
}
