/*
 * Holds a flat set of compile-time string and integer constants, most of them lower snake_case
 * identifiers grouped by a shared prefix such as skin_, hot_news_module_, file_module_,
 * map_module_, common_module_, divider_module_ and grid_module_. The class has nothing but a
 * companion object, so each value is read as PanelConst.name from Kotlin and, being const, as a
 * static field of PanelConst from Java. Because every entry is const, its value is copied into the
 * reading code when that code is compiled, so editing a string here takes effect only in callers
 * that are rebuilt.
 */
package zenmeto.com

/**
 * Nothing is declared on the class itself and instances carry no state, so there is no reason to
 * construct one.
 */
class PanelConst {
    companion object {
        /**
         * Renaming a Kotlin constant changes nothing at runtime; only the quoted string is stored
         * or compared, so edit those strings with care.
         */
        const val skinModule = "skin_module"
        const val skinBaseColor = "skin_base_color"
        const val skinToastTitleColor = "skin_toast_title_color"
        const val skinToastBackgroundColor = "skin_toast_background_color"
        const val skinToastTitleAlignType = "skin_toast_title_align_type"
        const val skinSwitchAccountUrl = "skin_switch_account_url"
        const val skinCheckUpdateUrl = "skin_check_update_url"
        const val skinPageRefreshUrl = "skin_page_refresh_url"
        const val skinPageLoadUrl = "skin_page_load_url"

        const val skinToastTitleSize = "skin_toast_title_size"

        /**
         * This value is upper snake_case, unlike the lower-case values around it; String
         * comparison is case-sensitive, so it must be matched exactly as written.
         */
        const val keyOfPanelId = "KEY_OF_PANEL_ID"

        const val isAsociatedAccount = "is_asociated_account"
        const val noticeBoardIsAsociatedAccount = "notice_board_is_asociated_account"
        const val noticeBoardNumberOfItemShownIfAsociated = "notice_board_number_of_item_shown_if_asociated"
        const val imageModuleDisplayMode = "image_module_display_mode"
        /**
         * The value constants below are plain strings, and many repeat: valueOneD, valueOneE,
         * valueOneF, valueOneI, valueOneT, valueOneY and valueOne all equal "1", while valueZeroF,
         * valueZeroS and valueZeroX all equal "0". String equality compares content, so any of the
         * equal ones matches the same input, yet editing one leaves the others as they are.
         */
        const val valueTwoC = "2"
        const val valueOneD = "1"
        const val valueOneE = "1"
        const val valueOneF = "1"
        const val valueZeroF = "0"
        const val valueTwoF = "2"
        const val valueThreeG = "3"
        const val valueOneI = "1"
        const val valueTwoJ = "2"
        const val valueThreeK = "3"
        /**
         * These three are Int, not String, so Kotlin rejects == between them and the string
         * constants above; a conversion is needed, for example constantOne.toString() == valueOneD
         * is true.
         */
        const val constantZero = 0
        const val constantOne = 1
        const val constantTwo = 2

        const val hotNewsModuleDisplayMode = "hot_news_module_display_mode"

        const val hotNewsModuleMode5IsHorizontalPlay = "hot_news_module_mode5_is_horizontal_play"

        const val hotNewsModuleMode4BannerHeight = "hot_news_module_mode4_banner_height"

        const val hotNewsModuleItemCount = "hot_news_module_item_count"

        const val hotNewsModuleMode5IsIconVisible = "hot_news_module_mode5_is_icon_visible"

        /**
         * The Kotlin name lacks the map_module prefix but the value has it, so search by the
         * string when gathering the map keys.
         */
        const val showDetail = "map_module_show_detail"

        const val videoModuleCommentDisplay = "video_module_comment_display"

        const val videoModuleComment = "video_module_comment"

        const val videoModuleCommentLocation = "video_module_comment_location"

        const val videoModuleTypeNum = "video_module_type_num"

        const val floatWindowShowClose = "float_window_show_close"
        const val floatWindowCloseUrl = "float_window_close_url"

        const val fileModuleFileSource = "file_module_file_source"

        const val fileModuleFileName = "file_module_file_name"

        const val fileModuleFileUploadTime = "file_module_file_upload_time"

        const val fileModuleFileSize = "file_module_file_size"

        const val fileModuleSizeShow = "file_module_size_show"

        const val fileModuleIcon = "file_module_icon"

        const val fileModuleIconShow = "file_module_icon_show"

        const val showBottomLayout = "show_bottom_layout"

        const val mapModuleLongitude = "map_module_longitude"

        const val mapModuleLatitude = "map_module_latitude"

        const val mapModuleAddress = "map_module_address"

        const val mapModuleCity = "map_module_city"

        const val mapModuleCompanyName = "map_module_company_name"

        const val mapModuleCompanyDescription = "map_module_company_description"

        const val mapModuleContactPhoneNumber = "map_module_contact_phone_number"

        const val mapModuleContactWebsite = "map_module_contact_website"

        const val mapModuleContactInfo = "map_module_contact_info"

        const val commonLayoutColor = "common_layout_color"
        const val commonLayoutBackground = "common_layout_backgroud"
        const val commonLayoutScaleType = "common_layout_scale_type"

        /**
         * This value and isMore are camelCase rather than snake_case, so they must be written
         * exactly as shown wherever they are matched.
         */
        const val entryDescVisible = "entryDescVisible"

        const val commonModuleItemTitleDisplay = "common_module_item_title_display"

        const val commonModuleItemSubTitleDisplay = "common_module_item_sub_title_display"

        const val commonModuleItemRadiusRect = "common_module_item_radius_rect"

        const val commonModuleRowNumber = "common_module_row_number"
        const val commonModuleItemsLineType = "common_module_items_line_type"

        const val commonModuleTitleBackgroundUrlType = "common_module_title_background_url_type"

        const val commonModuleSubTitle = "common_module_sub_title"

        const val commonModuleSubTitleTextColor = "common_module_sub_title_text_color"

        const val commonModuleSubTitleTextSize = "common_module_sub_title_text_size"

        const val commonModuleSubTitleRoute = "common_module_sub_title_route"

        const val commonModuleSubIcon = "common_module_sub_icon"

        const val commonModuleTitleDisplay = "common_module_title_display"

        const val commonModuleTitleBackgroundColor = "common_module_title_background_color"

        const val commonModuleTitleAlign = "common_module_title_align"

        const val commonModuleTitleBackgroundUrl = "common_module_title_background_url"

        const val commonModuleTitleTextSize = "common_module_title_text_size"
        /**
         * The value starts with an uppercase letter and does not follow the Kotlin name;
         * comparison is case-sensitive, so match it exactly.
         */
        const val showImageHeight = "H5_module_height"

        const val maximumDisplayItemCount = "maximum_display_item_count"

        const val text1 = "text1"

        const val titleAlign = "title_align"
        const val titleBackgroundColor = "title_background_color"
        const val style = "style"

        const val titleBackgroundUrl = "title_background_url"
        const val isMore = "isMore"
        const val titleTextColor = "title_text_color"
        const val titleTextSize = "title_text_size"
        const val titleBackgroundDisplayMode = "title_background_display_mode"
        const val hasSlideMenu = "has_slide_menu"

        const val commonModuleBackgroundUrl = "common_module_background_url"
        const val commonModuleOutside = "common_module_outside"
        const val commonModuleBackgroundUrlType = "common_module_background_url_type"

        /**
         * valueOne, valueTwo and valueThree repeat strings already held by other value constants,
         * for example valueTwo equals valueTwoC and valueTwoF, and valueThree equals valueThreeG
         * and valueThreeK.
         */
        const val valueOne = "1"

        const val startTime = "start_time"

        const val endTime = "end_time"

        const val valueTwo = "2"

        const val valueThree = "3"

        const val textColorNormal = "text_color_normal"

        const val textColorSelected = "text_color_selected"

        const val textContentAlign = "text_content_align"

        const val textContentColor = "text_content_color"

        const val textContentFont = "text_content_font"

        const val valueZeroS = "0"
        const val valueOneT = "1"

        /**
         * The digit strings "0" to "2" here and the word values onlyText, onlyImage and
         * bothImageText below are all distinct strings, so one input compared against both sets
         * can match at most one of them.
         */
        const val valueZeroX = "0"
        const val valueOneY = "1"
        const val valueTwoZ = "2"
        const val onlyText = "only_text"

        const val onlyImage = "only_image"

        const val bothImageText = "both_image_text"

        const val hotSpotModuleScaleType = "hot_spot_module_scale_type"

        const val hotSpotModuleRatio = "hot_spot_module_ratio"

        const val imageModuleZoomMode = "image_module_zoom_mode"

        const val hotSpotSpec = "hot_spot_spec"

        const val hotSpotRoute = "hot_spot_route"
        const val imageModuleRowNumber = "image_module_row_number"
        const val imageModuleColumnNumber = "image_module_column_number"
        const val imageModuleRatioWidth = "image_module_ratio_width"
        const val imageModuleRatioHeight = "image_module_ratio_height"
        const val imageModulePadding = "image_module_padding"

        const val popUpCloseBtnLocation = "pop_up_close_btn_location"
        const val popUpCode = "pop_up_code"

        const val listModuleRowNumber = "list_module_row_number"

        const val listModuleItemTitleDisplay = "list_module_item_title_display"

        const val listModuleItemIconDisplay = "list_module_item_icon_display"

        const val listModuleItemDescDisplay = "list_module_item_desc_display"

        const val listModuleItemArrowDisplay = "list_module_item_arrow_display"

        const val laneModuleSlideMode = "lane_module_slide_mode"

        const val laneModuleVisibleMaximum = "lane_module_visible_maximum"

        const val listModuleItemGroupTitleDisplay = "list_module_item_group_title_display"

        const val gridModuleItemGroupTitleDisplay = "grid_module_item_group_title_display"

        const val commonModuleItemLineType = "common_module_item_line_type"

        const val commonModuleItemLineWidth = "common_module_item_line_width"

        const val commonModuleItemLineDisplay = "common_module_item_line_display"

        const val commonModuleItemCornerRadius = "common_module_item_corner_radius"

        const val commonModuleItemLineColor = "common_module_item_line_color"

        const val commonModuleItemRatio = "common_module_item_ratio"

        const val commonModuleItemHeight = "common_module_item_height"

        const val commonModuleBackgroundColor = "common_module_background_color"

        const val commonModuleTextColor = "common_module_text_color"
        const val commonModulePadding = "common_module_padding"

        const val commonModuleHideTopStroke = "common_module_hide_hide_top_stroke"

        const val commonModulePageControlSelectColor = "common_module_page_control_select_color"

        const val commonModulePageControlDefaultColor = "common_module_page_control_default_color"

        const val dividerModuleLength = "divider_module_length"
        const val dividerModuleModel = "divider_module_model"
        const val dividerModuleBackgroundColor = "divider_module_background_color"

        const val dividerModuleAlignMode = "divider_module_align_mode"

        const val dividerModuleMarginTop = "divider_module_margin_top"

        const val dividerModuleMarginBottom = "divider_module_margin_bottom"

        const val commonModuleTitle = "common_module_title"

        const val gridModuleShowType = "grid_module_show_type"

        const val gridModuleRowNumber = "grid_module_row_number"

        const val gridModuleColumnNumber = "grid_module_column_number"
        const val gridModuleColumnSpacing = "grid_module_column_spacing"

        const val gridModuleLineSpacing = "grid_module_line_spacing"

        const val gridModuleDescribeDisplay = "grid_module_describe_display"

        const val gridModuleDescribeContent = "grid_module_describe_content"

        const val gridModuleDescribeColor = "grid_module_describe_color"

        /**
         * Declaration order inside the companion has no effect on any value, so new constants can
         * be added anywhere in it.
         */
        const val gridModuleOverflowItemDisplay = "grid_module_overflow_item_display"

    }
}
