/*
 * Passes on code and message together with the data field parsed into T through a Gson TypeToken.
 * A data field rejected by isNotBlank yields a null result.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

import zenmeto.cn.xiaohui.utils.StringUtils;

public abstract class AbstractReqCallBackWithCommonBean<T> implements ReqCallback{

    private TypeToken<T> typeToken;

    public AbstractReqCallBackWithCommonBean(TypeToken<T> type){
        typeToken = type;
    }

    public abstract void callBack(int code,String message,T result);

    public void callback(JsonRestResponse res) {
        int code = res.code();
        String message = res.message();

        String dataStr = res.optString("data");
        T t = null;
        if (StringUtils.isNotBlank(dataStr)) {
            t = GsonUtil.gsonToBean(dataStr,typeToken.getType());
        }
        callBack(code,message,t);
    }
}
