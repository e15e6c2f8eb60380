/*
 * Closed set of five icon kinds: Normal plus four special buttons, each a stateless singleton
 * object.
 */
package zenmeto.com.slot

sealed class ChameleonSpecialIconType {
    object Normal : ChameleonSpecialIconType()
    object BackButton : ChameleonSpecialIconType()
    object CloudSwitchButton : ChameleonSpecialIconType()
    object ScanButton : ChameleonSpecialIconType()
    object MoreButton : ChameleonSpecialIconType()
}
