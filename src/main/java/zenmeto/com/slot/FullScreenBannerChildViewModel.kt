/*
 * Holds one banner slide's image and the route that a tap opens.
 */
package zenmeto.com.slot

class FullScreenBannerChildViewModel(val image: String, val route: String) {

}
