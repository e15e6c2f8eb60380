/*
 * Builds the two message-list requests, a paged list fetch and a mark-all-read call, both sent
 * through NetworkManager's API service with the shared trailing value.
 */
package zenmeto.cn.xiaohui.noticeboard.model;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.cof.base.BaseModel;
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean;
import zenmeto.cn.xiaohui.cof.http.BasePageResponse;
import zenmeto.cn.xiaohui.cof.http.BaseResponse;
import zenmeto.cn.xiaohui.cof.http.NetworkManager;
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil;

public class NoticeMessageModel extends BaseModel {
   public Observable<BaseResponse<BasePageResponse<NoticeMessageBean>>> getCommentList(int size, int pageNo) {
        // Numbers become strings by concatenation, so size 20 and page 1 are sent as "20" and "1".
        return NetworkManager.getApiService().getCommentList(size + "", pageNo + "", XiaohuiUtil.getMInstance().getXiaohui().getXiaohui());
    }

    public Observable<BaseResponse<Object>> allRead(String contentType, String awesomeIds) {
        Map<String, String> map = new HashMap<>();
        // The contentType argument goes out under the key "id", and awesomeIds under its own name.
        map.put("id", contentType);
        map.put("awesomeIds",awesomeIds);
        return NetworkManager.getApiService().allRead(map,XiaohuiUtil.getMInstance().getXiaohui().getXiaohui());
    }
}
