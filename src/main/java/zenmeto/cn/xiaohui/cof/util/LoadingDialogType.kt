/*
 * Provides the four consecutive Int codes that the LOADING_DIALOG_TYPE annotation accepts.
 */
package zenmeto.cn.xiaohui.cof.util

//以下定义为加载动画的类型
const val DIALOG_TYPE_1 = 0x101
const val DIALOG_TYPE_2 = 0x102
const val DIALOG_TYPE_3 = 0x103
const val DIALOG_TYPE_4 = 0x104
