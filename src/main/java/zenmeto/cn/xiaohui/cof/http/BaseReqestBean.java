package zenmeto.cn.xiaohui.cof.http;

import zenmeto.cn.xiaohui.cof.base.BaseBen;

/**
 * @Description: 所有Req请求对象的基类
 */
public class BaseReqestBean extends BaseBen {

}
