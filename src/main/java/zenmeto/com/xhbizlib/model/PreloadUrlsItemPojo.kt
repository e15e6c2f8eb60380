/*
 * Describes one URL to preload; every property has a default, so construction needs no arguments.
 */
package zenmeto.com.xhbizlib.model

import java.io.Serializable

class PreloadUrlsItemPojo(
    var id: Int = 0,
    var name: String? = null,
    var platform: String? = null,
    var isForceRefresh: Int = 0,
    var priorty: Int = 0,
    var url: String? = null
) : Serializable
