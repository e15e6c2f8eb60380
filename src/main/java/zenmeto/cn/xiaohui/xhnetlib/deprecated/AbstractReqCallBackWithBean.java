/*
 * Parses the entire response text into T with a Gson TypeToken, which keeps full generic types
 * that a plain Class cannot express.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

public abstract class AbstractReqCallBackWithBean<T> implements ReqCallback{

    private TypeToken<T> typeToken;

    public AbstractReqCallBackWithBean(TypeToken<T> type){
        typeToken = type;
    }

    public abstract void callBack(T result);

    public void callback(JsonRestResponse res) {
        callBack(GsonUtil.gsonToBean(res.toString(),typeToken.getType()));
    }
}
