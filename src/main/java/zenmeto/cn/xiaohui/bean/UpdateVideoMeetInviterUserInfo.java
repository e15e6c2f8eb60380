/*
 * Response body that adds a single uuid string to the shared BaseResp fields.
 */
package zenmeto.cn.xiaohui.bean;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.entity.BaseResp;

/**
 * 更新视频会议邀请者用户信息
 */
public class UpdateVideoMeetInviterUserInfo extends BaseResp {
    public String uuid;
}
