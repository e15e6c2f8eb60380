/*
 * Holds one banner slide's image address and route; both default to empty strings.
 */
package zenmeto.com.slot

class BannerChildViewModel(
        var image: String = "",
        var route: String = ""
)
