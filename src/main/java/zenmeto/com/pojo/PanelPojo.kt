/*
 * Describes a display panel as a flat set of general-purpose typed slots plus nested child panels,
 * with value equality over most fields. @SerializedName maps the JSON keys image_loop1 and
 * image_loop2 onto the loop fields. equals and hashCode cover the same fields, so equal panels
 * hash alike in sets and map keys. hideTop is neither compared nor hashed, so panels that differ
 * only in it are equal. Because equals compares javaClass and the class is open, a subclass
 * instance never equals a plain PanelPojo.
 */
package zenmeto.com.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The constructor argument only seeds the mutable type property and can be replaced later.
 */
open class PanelPojo(type: String?) : Serializable {

    var type: String? = type
    /**
     * Holds -1 until assigned.
     */
    var pid: Long = -1
    var bubble: Boolean = false
    var title: String? = null
    var text1: String? = null
    var text2: String? = null
    var text3: String? = null
    var text4: String? = null
    var text5: String? = null
    var boolean1: Boolean = false
    var boolean2: Boolean = false
    var boolean3: Boolean = false
    var route: String? = null
    var background: String? = null
    /**
     * Starts at 0f and is compared as a plain float in equals.
     */
    var ratio: Float = 0.toFloat()
    var image1: String? = null
    var image2: String? = null
    var color: String? = null
    var int1: Int = 0
    var long1: Long = 0
    /**
     * Compared with List equality, so child panels are checked element by element, in order,
     * through this same equals.
     */
    var children: List<PanelPojo>? = null
    var hideTop: Boolean = false
    var properties: MutableMap<String, String>? = null
    /**
     * May hold any type and is compared and hashed through that object's own equals and hashCode.
     */
    var extra: Any? = null

    @SerializedName("image_loop1")
    var imageLoop1: Int? = null

    @SerializedName("image_loop2")
    var imageLoop2: Int? = null


    /**
     * Returns false at the first differing field, so the order of checks only affects speed, not
     * the result.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Requires the exact same runtime class, not only a PanelPojo subtype.
        if (o == null || javaClass != o.javaClass) return false
        val pojo = o as PanelPojo
        if (type != pojo.type) return false
        if (pid != pojo.pid) return false
        if (bubble != pojo.bubble) return false
        // Two nulls match, and null against non-null differs. This gives the same result as ==,
        // and the same pattern repeats for each nullable string.
        if (if (title != null) title != pojo.title else pojo.title != null) return false
        if (if (text1 != null) text1 != pojo.text1 else pojo.text1 != null) return false
        if (if (text2 != null) text2 != pojo.text2 else pojo.text2 != null) return false
        if (if (text3 != null) text3 != pojo.text3 else pojo.text3 != null) return false
        if (if (text4 != null) text4 != pojo.text4 else pojo.text4 != null) return false
        if (if (text5 != null) text5 != pojo.text5 else pojo.text5 != null) return false
        if (boolean1 != pojo.boolean1) return false
        if (boolean2 != pojo.boolean2) return false
        if (boolean3 != pojo.boolean3) return false
        if (if (route != null) route != pojo.route else pojo.route != null) return false
        if (if (background != null) background != pojo.background else pojo.background != null) return false
        if (ratio != pojo.ratio) return false
        if (if (image1 != null) image1 != pojo.image1 else pojo.image1 != null) return false
        if (if (image2 != null) image2 != pojo.image2 else pojo.image2 != null) return false
        if (if (color != null) color != pojo.color else pojo.color != null) return false
        if (int1 != pojo.int1) return false
        if (long1 != pojo.long1) return false
        // Also true when both lists are null.
        if (children != pojo.children) return false
        if (properties != pojo.properties) return false
        if (extra != pojo.extra) return false
        if (imageLoop1 != pojo.imageLoop1) return false
        if (imageLoop2 != pojo.imageLoop2) return false
        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step and counting
     * null as 0. For example, type "a" (hash 97) followed by pid 0 gives 31*97+0 = 3007.
     */
    override fun hashCode(): Int {
        var result = if (type != null) type!!.hashCode() else 0
        result = 31 * result + pid.hashCode()
        result = 31 * result + bubble.hashCode()
        result = 31 * result + if (title != null) title!!.hashCode() else 0
        result = 31 * result + if (text1 != null) text1!!.hashCode() else 0
        result = 31 * result + if (text2 != null) text2!!.hashCode() else 0
        result = 31 * result + if (text3 != null) text3!!.hashCode() else 0
        result = 31 * result + if (text4 != null) text4!!.hashCode() else 0
        result = 31 * result + if (text5 != null) text5!!.hashCode() else 0
        result = 31 * result + boolean1.hashCode()
        result = 31 * result + boolean2.hashCode()
        result = 31 * result + boolean3.hashCode()
        result = 31 * result + if (route != null) route!!.hashCode() else 0
        result = 31 * result + if (background != null) background!!.hashCode() else 0
        result = 31 * result + ratio.hashCode()
        result = 31 * result + if (image1 != null) image1!!.hashCode() else 0
        result = 31 * result + if (image2 != null) image2!!.hashCode() else 0
        result = 31 * result + if (color != null) color!!.hashCode() else 0
        // An Int is its own hash, so it is added directly.
        result = 31 * result + int1
        result = 31 * result + long1.hashCode()
        result = 31 * result + if (children != null) children!!.hashCode() else 0
        result = 31 * result + if (properties != null) properties!!.hashCode() else 0
        result = 31 * result + if (extra != null) extra!!.hashCode() else 0
        // The boxed Int's value serves as its hash, and null adds 0.
        result = 31 * result + if (imageLoop1 != null) imageLoop1!! else 0
        result = 31 * result + if (imageLoop2 != null) imageLoop2!! else 0
        return result
    }

    /**
     * Leaves out children and hideTop, so nested panels never appear in the output.
     */
    override fun toString(): String {
        return "PanelPojo(type=$type, pid=$pid, bubble=$bubble, title=$title, text1=$text1, text2=$text2, text3=$text3, text4=$text4, text5=$text5, boolean1=$boolean1, boolean2=$boolean2, boolean3=$boolean3, route=$route, background=$background, ratio=$ratio, image1=$image1, image2=$image2, color=$color, int1=$int1, long1=$long1, properties=$properties, extra=$extra, imageLoop1=$imageLoop1, imageLoop2=$imageLoop2)"
    }


}
