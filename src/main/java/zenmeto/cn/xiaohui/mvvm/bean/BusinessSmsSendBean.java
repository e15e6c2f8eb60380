/*
 * Adds no fields or methods of its own to BasePojo.
 */
package zenmeto.cn.xiaohui.mvvm.bean;

import zenmeto.com.xhbizlib.model.BasePojo;

public class BusinessSmsSendBean extends BasePojo {
}
