/*
 * Base classes for ReqCallback that turn a JsonRestResponse into typed results through GsonUtil.
 * The instance variant parses one object, either from a named field or from the whole response.
 * The list variant parses the data field into a List. The element class is found by reflection on
 * the concrete subclass's generic superclass, so T must be fixed to a concrete class, for example
 * with new AbstractWithSerializableInstance<User>(){}. The Parcelable and Serializable subclasses
 * only narrow T and add public constructors.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public abstract class AbstractReqCallBack<T> implements ReqCallback{
    Class<T> entityClass;

    AbstractReqCallBack(){
        // Reads the type argument of the runtime class's direct superclass. If that superclass is
        // not parameterized, or its argument is a type variable or a generic type such as List<X>,
        // the cast throws ClassCastException.
        ParameterizedType parameterizedType = (ParameterizedType) this.getClass().getGenericSuperclass();
        this.entityClass = (Class<T>) parameterizedType.getActualTypeArguments()[0];
    }

    /**
     * 单例
     * @param <T>
     */
    public static abstract class AbstractReqInstanceCallBack<T> extends AbstractReqCallBack<T> {
        /**
         * Field holding the object; when it is null or empty, the whole response text is parsed
         * instead.
         */
        private String dataKey;

        AbstractReqInstanceCallBack(){

        }

        AbstractReqInstanceCallBack(String dataKey){
            this.dataKey = dataKey;
        }

        public abstract void callBack(int code,String message,@Nullable T result);

        public void callback(JsonRestResponse res) {
            int code = res.code();
            String message = res.message();

            String dataStr;
            if (null != this.dataKey && this.dataKey.length() > 0) {
                dataStr = res.optString(this.dataKey);
            } else {
                dataStr = res.toString();
            }
            T t = null;
            // A null string gives a null result without a parse attempt, and callBack still
            // receives the code and message.
            if (null != dataStr) {
                t = GsonUtil.gsonToBean(dataStr,(Type) entityClass);
            }
            callBack(code,message,t);
        }
    }

    /**
     * 数组
     * @param <T>
     */
    public static abstract class AbstractReqListCallBack<T> extends AbstractReqCallBack<T> {
        AbstractReqListCallBack(){

        }

        public abstract void callBack(int code,String message,List<T> list);

        public void callback(JsonRestResponse res) {
            int code = res.code();
            String message = res.message();

            String dataStr = res.optString("data");
            // Starts empty, so callBack gets an empty list when the data string is null.
            List<T> list = Collections.emptyList();
            if(null != dataStr)
                list = GsonUtil.gsonToList(dataStr,entityClass);

            callBack(code,message,list);
        }
    }

    public static abstract class AbstractWithParcelableList<T extends Parcelable> extends AbstractReqListCallBack<T>{

    }

    public static abstract class AbstractWithSerializableList<T extends Serializable> extends AbstractReqListCallBack<T>{

    }

    public static abstract class AbstractWithParcelableInstance<T extends Parcelable> extends AbstractReqInstanceCallBack<T>{
        public AbstractWithParcelableInstance(){

        }

        public AbstractWithParcelableInstance(String dataKey){
            super(dataKey);
        }
    }

    public static abstract class AbstractWithSerializableInstance<T extends Serializable> extends AbstractReqInstanceCallBack<T>{
        public AbstractWithSerializableInstance(){

        }

        public AbstractWithSerializableInstance(String dataKey){
            super(dataKey);
        }
    }
}
