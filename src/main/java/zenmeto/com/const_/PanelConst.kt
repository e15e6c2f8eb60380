/*
 * Holds string constants for a panel's properties map: key names looked up with get(), and the
 * string values some of those keys take. Every value constant is a String such as "1" rather than
 * an Int, so a stored value has to match it as text. The slot view models in this document read
 * two of these keys, LANE_MODULE_VISIBLE_MAXIMUM and COMMON_MODULE_BACKGROUND_COLOR.
 */
package zenmeto.com.const_

class PanelConst{
    companion object{
        /**
         * Key for the image zoom mode; its value is expected to be one of the three
         * IMAGE_MODULE_ZOOM_MODE_n strings that follow.
         */
        const val IMAGE_MODULE_ZOOM_MODE = "image_module_zoom_mode"
        const val IMAGE_MODULE_ZOOM_MODE_1 = "1"  //自适应
        const val IMAGE_MODULE_ZOOM_MODE_2 = "2"   //裁剪
        const val IMAGE_MODULE_ZOOM_MODE_3 = "3"   //填满

        const val IMAGE_MODULE_ROW_NUMBER = "image_module_row_number"
        const val IMAGE_MODULE_COLUMN_NUMBER = "image_module_column_number"
        const val IMAGE_MODULE_RATIO_WIDTH = "image_module_ratio_width"
        const val IMAGE_MODULE_RATIO_HEIGHT = "image_module_ratio_height"
        const val IMAGE_MODULE_PADDING = "image_module_padding"
        const val IS_MORE = "isMore"

        /**
         * Key for the divider style, whose values are the two strings "0" and "1" below.
         */
        const val DIVIDER_MODULE_MODEL = "divider_module_model"
        const val DIVIDER_MODULE_MODEL_0 = "0"  //线
        const val DIVIDER_MODULE_MODEL_1 = "1"  //块

        const val DIVIDER_MODULE_BACKGROUND_COLOR = "divider_module_background_color"
        const val DIVIDER_MODULE_LENGTH = "divider_module_length"
        /**
         * Key for divider alignment; the three values are the strings "0" to "2" that follow.
         */
        const val DIVIDER_MODULE_ALIGN_MODE = "divider_module_align_mode"
        const val DIVIDER_MODULE_ALIGN_MODE_0 = "0"  //不对齐
        const val DIVIDER_MODULE_ALIGN_MODE_1 = "1"  //居左对齐
        const val DIVIDER_MODULE_ALIGN_MODE_2 = "2"  //居中对齐


        const val DIVIDER_MODULE_MARGIN_TOP = "divider_module_margin_top"
        const val DIVIDER_MODULE_MARGIN_BOTTOM = "divider_module_margin_bottom"

        const val COMMON_LAYOUT_BACKGROUND = "COMMON_LAYOUT_BACKGROUD"
        const val COMMON_LAYOUT_COLOR = "COMMON_LAYOUT_COLOR"
        const val COMMON_LAYOUT_SCALE_TYPE = "COMMON_LAYOUT_SCALE_TYPE"

        const val KEY_OF_PANEL_ID = "KEY_OF_PANEL_ID"


        /**
         * Flag values kept as strings, so a check compares text such as "1" rather than parsing a
         * Boolean.
         */
        const val COMMON_BOOLEAN_TRUE = "1"  //显示
        const val COMMON_BOOLEAN_FALSE = "0" //不显示

        /**
         * 通用
         */
        const val COMMON_MODULE_TITLE_DISPLAY = "common_module_title_display"  //是否展示标题
        const val COMMON_MODULE_TITLE_ALIGN = "common_module_title_align"
        const val COMMON_MODULE_TITLE = "common_module_title"  //标题


        const val LIST_MODULE_ITEM_GROUP_TITLE_DISPLAY =
            "list_module_item_group_title_display"

        /**
         * Both slot view models read this key, and a missing or blank value leaves their
         * backgroundColor null, so no background is applied.
         */
        const val COMMON_MODULE_BACKGROUND_COLOR =
            "common_module_background_color" //背景色

        const val LIST_MODULE_ITEM_ICON_DISPLAY = "list_module_item_icon_display"  //展示图标
        const val LIST_MODULE_ITEM_TITLE_DISPLAY = "list_module_item_title_display"  //展示标题
        const val LIST_MODULE_ITEM_DESC_DISPLAY = "list_module_item_desc_display"  //展示描述
        const val LIST_MODULE_ITEM_ARROW_DISPLAY = "list_module_item_arrow_display"  //展示右箭头
        const val LIST_MODULE_ROW_NUMBER = "list_module_row_number"  //左右滑动分组下每组显示条数


        const val LANE_MODULE_SLIDE_MODE = "lane_module_slide_mode"
        /**
         * GridSlideByGroupViewModel uses this as its group size, and
         * GridSlideByIndividualViewModel passes it to each child. It is parsed with toIntOrNull,
         * so non-numeric text counts the same as a missing key.
         */
        const val LANE_MODULE_VISIBLE_MAXIMUM = "lane_module_visible_maximum"


        /**
         * Key for how grid items beyond the visible rows are handled; it takes one of the three
         * values defined just below.
         */
        const val GRID_MODULE_OVERFLOW_ITEM_DISPLAY = "grid_module_overflow_item_display"
        const val GRID_MODULE_OVERFLOW_ITEM_DISPLAY_1 = "1"  //不显示
        const val GRID_MODULE_OVERFLOW_ITEM_DISPLAY_2 = "2"  //自动扩展
        const val GRID_MODULE_OVERFLOW_ITEM_DISPLAY_3 = "3"  //左右滑动

        const val GRID_MODULE_ITEM_GROUP_TITLE_DISPLAY = "grid_module_item_group_title_display"

        const val GRID_MODULE_ROW_NUMBER = "grid_module_row_number"
        const val GRID_MODULE_COLUMN_NUMBER = "grid_module_column_number"


        /**
         * Display mode values are the plain strings "1" to "3", with no meaning attached to them
         * here.
         */
        const val IMAGE_MODULE_DISPLAY_MODE = "image_module_display_mode"
        const val IMAGE_MODULE_DISPLAY_MODE_1 = "1"
        const val IMAGE_MODULE_DISPLAY_MODE_2 = "2"
        const val IMAGE_MODULE_DISPLAY_MODE_3 = "3"

    }
}
