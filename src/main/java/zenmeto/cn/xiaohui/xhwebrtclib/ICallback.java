/*
 * Generic success-or-error callback; RESULT maps unknown error, error and success to -2, -1 and 0.
 */
package zenmeto.cn.xiaohui.xhwebrtclib;

public interface ICallback<T> {

    void onSuccess(int bizType, String bizId, T data);

    void onError(int code, String msg);

    enum RESULT {
        UNKNOW_ERROR(-2), ERROR(-1), SUCCESS(0);
        private int id;

        private RESULT(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

    }
}
