/*
 * Declares an empty class with no members or behavior.
 */
package zenmeto.cn.xiaohui.utils

class ChameleonToastHookHelper
