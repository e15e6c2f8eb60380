/*
 * Video content with every media field zero or null, carrying only a creation date, a time string
 * and a settable original position.
 */
package zenmeto.cn.xiaohui.im.smack;

import java.util.Date;

public class IMVideoSearchContent extends IMVideoContent{
	private int oriPosition;
	private String imgTime;

	public String getImgTime() {
		return imgTime;
	}

	public IMVideoSearchContent(Date createDate, String imgTime) {
		super(0, 0, null, 0,
				null,null, null, 0,
				null, null, null, null);
		// The chosen super constructor takes no date, so the inherited field is set here.
		this.createDate = createDate;
		this.imgTime = imgTime;
	}

	public int getOriPosition() {
		return oriPosition;
	}

	public void setOriPosition(int oriPosition) {
		this.oriPosition = oriPosition;
	}
}
