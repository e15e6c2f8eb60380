/*
 * Restricts an annotated Int to one of the four loading animation type constants.
 */
package zenmeto.cn.xiaohui.cof.util

import androidx.annotation.IntDef

@IntDef(value = [DIALOG_TYPE_1, DIALOG_TYPE_2, DIALOG_TYPE_3, DIALOG_TYPE_4])
@Retention(AnnotationRetention.RUNTIME)
annotation class LOADING_DIALOG_TYPE
