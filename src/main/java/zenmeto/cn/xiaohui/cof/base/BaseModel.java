/*
 * Empty base type that bounds the presenter's model type parameter.
 */
package zenmeto.cn.xiaohui.cof.base;

public class BaseModel {
}
