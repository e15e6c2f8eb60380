/*
 * Turns any stream error into a code and message for subclasses. An ApiException supplies its own
 * code and display message; any other error gives -1 and a fixed failure text.
 */
package zenmeto.cn.xiaohui.cof.http;

import io.reactivex.functions.Consumer;

public abstract class AbstractMyErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable e) {
        if (e instanceof ApiException) {

            ApiException exception = (ApiException) e;
            //服务器返回的错误信息
            doWhileOurException(exception.getCode(), exception.getDisplayMessage());

        } else {
            doWhileOurException(-1, "加载失败!");
        }
    }

    public abstract void doWhileOurException(final int err, String displayMsg);
}
