/*
 * Holds a verification code together with a period in seconds, through plain getters and setters
 * with no checks.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

public class VerifyCodeData {
	private int periodSec;
	private String verifyCode;
	
	public int getPeriodSec() {
		return periodSec;
	}
	public String getVerifyCode() {
		return verifyCode;
	}
	public void setPeriodSec(int periodSec) {
		this.periodSec = periodSec;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

}
