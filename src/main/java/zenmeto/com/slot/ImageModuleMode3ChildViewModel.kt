/*
 * Holds one carousel entry's image, click route and loop count.
 */
package zenmeto.com.slot

class ImageModuleMode3ChildViewModel(var image: String = "", var route: String = "", var loops: Int = 0)
