/*
 * Wraps the notice search request. It sends the caller's parameter map with the getXiaohui() value
 * of the bean XiaohuiUtil builds, and the returned Observable does nothing until subscribed.
 */
package zenmeto.cn.xiaohui.cof.model;

import java.util.Map;

import io.reactivex.Observable;
import zenmeto.cn.xiaohui.cof.base.BaseModel;
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;
import zenmeto.cn.xiaohui.cof.http.BasePageResponse;
import zenmeto.cn.xiaohui.cof.http.BaseResponse;
import zenmeto.cn.xiaohui.cof.http.NetworkManager;
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil;

public class NoticeSearchModel extends BaseModel {
    public Observable<BaseResponse<BasePageResponse<MainMessageBean>>> noticeSearch(Map<String, String> params) {
        return NetworkManager.getApiService().postNoticeSearch(XiaohuiUtil.getMInstance().getXiaohui().getXiaohui(), params);
    }
}
