/*
 * Wraps a nullable list of preload entries on top of BasePojo.
 */
package zenmeto.com.xhbizlib.model

class PreloadUrlsPojo : BasePojo() {
    val lists: List<PreloadUrlsItemPojo>? = null
}
