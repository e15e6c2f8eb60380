/*
 * Plain holder for an image cell's image, route and loop count.
 */
package zenmeto.com.slot

class ImageModuleMode2ChildViewModel(
    var image: String = "",
    var route: String = "",
    var loops: Int = 0,
)
