/*
 * Declares an enum with no constants, so values() returns an empty array.
 */
package zenmeto.cn.xiaohui.mvvm.intent.settings;

public enum MobileType {
    ;
}
