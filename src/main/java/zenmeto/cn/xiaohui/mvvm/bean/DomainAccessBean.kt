/*
 * Server response carrying a nullable list of domain whitelist entries, on a BasePojo base.
 */
package zenmeto.cn.xiaohui.mvvm.bean

import zenmeto.com.xhbizlib.model.BasePojo

data class DomainAccessBean  ( var result :List<DomainAccessDetailBean>?) : BasePojo()
