/*
 * Tags each list item with an integer view type, so rows for contacts, enterprises, branch paths,
 * empty branches and check-all can be told apart.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.bo

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented

interface ContactTypeInterface {
    /**
     * TYPE limits annotated values to the five constants below; SOURCE retention keeps the check
     * at lint time only.
     */
    @IntDef(value = [ITEM_TYPE_CONTACT,ITEM_TYPE_ENTERPRISE,ITEM_TYPE_BRANCH_PATH, ITEM_TYPE_BRANCH_EMPTY, ITEM_TYPE_BRANCH_CHECK_ALL  ])
    @kotlin.annotation.Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.SOURCE)
    @MustBeDocumented
    annotation class TYPE

    /*用于区分当前item类型*/
    @TYPE fun getItemViewType(): Int

    companion object {
        /**
         * Values run from 1024 to 1028; a new type needs its own value and an entry in the IntDef
         * list.
         */
        const val ITEM_TYPE_CONTACT = 1024;
        const val ITEM_TYPE_ENTERPRISE = 1025;
        const val ITEM_TYPE_BRANCH_PATH = 1026;
        const val ITEM_TYPE_BRANCH_EMPTY = 1027;
        const val ITEM_TYPE_BRANCH_CHECK_ALL = 1028;
    }
}
