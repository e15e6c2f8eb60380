/*
 * Holds the Bundle keys and action strings that catalog payloads use to switch edit and browse
 * mode and to add or remove used-often children.
 */
package zenmeto.com.slot

object CatalogViewModelActionType {
    const val KEY_ACTION_TYPE = "KEY_OF_ACTION_TYPE"
    const val ACTION_SWITCH_TO_EDIT = "SWITCH_TO_EDIT"
    const val ACTION_SWITCH_TO_BROWSER = "SWITCH_TO_BROWSER"
    const val KEY_TRIGGER_ITEM_POSITION = "TRIGGER_ITEM_POSITION"
    const val ACTION_ADD_USED_OFTEN = "ADD_DATA_TO_USED_OFTEN"
    const val ACTION_REMOVE_USED_OFTEN = "REMOVE_DATA_FROM_USED_OFTEN"
}
