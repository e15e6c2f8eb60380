/*
 * Declares a generic callback with an error path and a success path carrying data, plus integer
 * result codes.
 */
package zenmeto.cn.xiaohui.videomeeting.base.interfaces;

public interface ICallback<T> {
    enum RESULT{
        UNKNOW_ERROR(-2),ERROR(-1),SUCCESS(0);
        private int id;
        RESULT(int id){
            this.id=id;
        }

        public int getId() {
            return id;
        }
    }
    void onError(int code,String errMsg);
    void onSuccess(int code,String successMsg,T data);
}
