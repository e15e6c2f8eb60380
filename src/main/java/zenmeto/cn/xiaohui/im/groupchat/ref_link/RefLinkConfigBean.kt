/*
 * Holds one link configuration entry parsed from JSON. Every field has a default, so any field can
 * be absent, and Serializable allows Java serialization.
 */
package zenmeto.cn.xiaohui.im.groupchat.ref_link

import java.io.Serializable

data class RefLinkConfigBean(var chatserverId: Int = 0,
                             var createAt: String = "",
                             var id: Int = 0,
                             var image: String = "",
                             var linkType: Int = 0,
                             var linkUrl: String = "",
                             var updateAt: String = "")
    : Serializable
