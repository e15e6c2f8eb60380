/*
 * A mutable holder for an image string, a route, a loop count and four corner radii, each with a
 * default.
 */
package zenmeto.com.slot

class ImageModuleSlideModeChildViewModel(
        var image: String = "",
        var route: String = "",
        var loops: Int = 0,
        var leftRadius: Float = 0F,
        var topRadius: Float = 0F,
        var rightRadius: Float = 0F,
        var bottomRadius: Float = 0F
)
