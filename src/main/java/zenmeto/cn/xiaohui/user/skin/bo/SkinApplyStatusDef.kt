/*
 * Runtime-retained marker for apply status fields; it declares no members, so it does not limit
 * the ints assigned.
 */
package zenmeto.cn.xiaohui.user.skin.bo

@Retention(AnnotationRetention.RUNTIME)
annotation class SkinApplyStatusDef
