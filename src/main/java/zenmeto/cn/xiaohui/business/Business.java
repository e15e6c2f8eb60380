/*
 * Declares an empty public class with no fields or methods.
 */
package zenmeto.cn.xiaohui.business;

public class Business {

}
