package zenmeto.cn.xiaohui.im;

import java.io.Serializable;

/**发送方向 {@link IMMessageDirect#send} 接收方向 {@link IMMessageDirect#receive}*/
public enum IMMessageDirect implements Serializable {
    /**
     * Serializable enum: constants serialise by name, so renaming one breaks values already
     * stored.
     */
    send,receive;
}
