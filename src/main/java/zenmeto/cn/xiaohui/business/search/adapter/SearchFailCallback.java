package zenmeto.cn.xiaohui.business.search.adapter;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

/**
 * Singleton failure listener for GroupSearchAdapter's conversation lookups. It passes the error
 * code and message to GroupSearchAdapter.consume, which discards them.
 */
public final class SearchFailCallback implements BizFailListener {
    public static final SearchFailCallback INSTANCE = new SearchFailCallback();

    private SearchFailCallback() {

    }

    @Override
    public final void callback(int errorCode, String msg) {
        GroupSearchAdapter.consume(errorCode, msg);
    }
}
