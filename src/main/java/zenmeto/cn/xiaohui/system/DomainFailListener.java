/*
 * Singleton failure listener that hands each failure code and error message to
 * DomainService.ignorePair; the private constructor leaves INSTANCE as the only instance.
 */
package zenmeto.cn.xiaohui.system;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

/**
 * 获取Domain信息失败时返回码的处理类
 */

public final class DomainFailListener implements BizFailListener {
    public static final DomainFailListener INSTANCE = new DomainFailListener();

    private DomainFailListener(){

    }
    @Override
    public final void callback(int code, String err) {
        DomainService.ignorePair(code, err);
    }
}
