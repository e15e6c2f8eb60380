/*
 * Defines the string keys for page layout module and tab types. Every constant's value equals its
 * own name, so a type string matches a constant by plain equality. As const vals in a companion
 * object they are inlined into callers at compile time, so changing a value requires recompiling
 * the code that uses it.
 */
package zenmeto.com

/**
 * The class has no members of its own; all content lives in the companion.
 */
class ChameleonType {
    companion object {
        const val IMAGE_LIST = "IMAGE_LIST"
        const val WATER_FALL_ITEM2 = "WATER_FALL_ITEM2"
        const val COMMON_TITLE = "COMMON_TITLE"
        const val FULL_SCREEN_BANNER = "FULL_SCREEN_BANNER"

        /**
         * Deprecated, and its message directs callers to LANE_MODULE instead; existing uses keep
         * compiling with a warning.
         */
        @Deprecated("Power face后改用: LANE_MODULE")
        const val INTEGRATED_GRID_SLIDE = "INTEGRATED_GRID_SLIDE"
        const val GRID_SLIDE = "GRID_SLIDE"
        const val INTEGRATED_GRID_SLIDE_INDIVIDUAL = "INTEGRATED_GRID_SLIDE_INDIVIDUAL"
        const val HUGE_WATER_FALL = "HUGE_WATER_FALL"
        const val FLEXIBLE_CATALOG = "FLEXIBLE_CATALOG"
        const val H5_WINDOW = "H5_WINDOW"

        /**
         * Both tabulation types are deprecated, and their messages say they are folded into
         * LIST_MODULE.
         */
        @Deprecated("PowerFace后废弃, 整合成LIST_MODULE")
        const val INTEGRATED_TABULATION = "INTEGRATED_TABULATION"

        @Deprecated("PowerFace后废弃, 整合成LIST_MODULE")
        const val TABULATION = "TABULATION"
        /**
         * Replacement key named in the deprecation messages of INTEGRATED_TABULATION and
         * TABULATION.
         */
        const val LIST_MODULE = "LIST_MODULE"

        const val COMMON_HEADER = "COMMON_HEADER"
        const val LANE_MODULE = "LANE_MODULE"
        const val GRID_MODULE = "GRID_MODULE"
        const val IMAGE_MODULE = "IMAGE_MODULE"
        /**
         * Three numbered variants of IMAGE_MODULE, each a separate key with its own value.
         */
        const val IMAGE_MODULE_FROM1 = "IMAGE_MODULE_FROM1"
        const val IMAGE_MODULE_FROM2 = "IMAGE_MODULE_FROM2"
        const val IMAGE_MODULE_FROM3 = "IMAGE_MODULE_FROM3"
        const val DIVIDER_MODULE = "DIVIDER_MODULE"
        const val MY_CLOUD_MODULE = "MY_CLOUD_MODULE"
        const val PLUGIN_MODULE = "PLUGIN_MODULE"
        const val TEXT_MODULE = "TEXT_MODULE"
        const val VIDEO_MODULE = "VIDEO_MODULE"
        const val VIDEO_TOP_MODULE = "VIDEO_TOP_MODULE"
        const val HOT_NEWS_MODULE = "HOT_NEWS_MODULE"
        const val CLOUD_ACCOUNT_GROUP = "CLOUD_ACCOUNT_GROUP"
        /**
         * The HOT_NEWS_MODULE mode variants are interleaved with ORIGINAL_*_TAB keys; declaration
         * order has no effect, since each constant stands alone.
         */
        const val HOT_NEWS_MODULE_NORMAL_MODE = "HOT_NEWS_MODULE_NORMAL_MODE"
        const val CLOUD_ENTRANCE_1 = "CLOUD_ENTRANCE_1"
        const val HOT_NEWS_MODULE_RIGHT_SUMMARY_MODE = "HOT_NEWS_MODULE_RIGHT_SUMMARY_MODE"
        const val ORIGINAL_HOME_TAB = "ORIGINAL_HOME_TAB"
        const val HOT_NEWS_MODULE_LEFT_SUMMARY_MODE = "HOT_NEWS_MODULE_LEFT_SUMMARY_MODE"
        const val ORIGINAL_CLOUD_TAB = "ORIGINAL_CLOUD_TAB"
        const val HOT_NEWS_MODULE_BANNER_MODE = "HOT_NEWS_MODULE_BANNER_MODE"
        const val ORIGINAL_SHOP_TAB = "ORIGINAL_SHOP_TAB"
        const val HOT_NEWS_MODULE_HEADLINE_MODE = "HOT_NEWS_MODULE_HEADLINE_MODE"
        const val ORIGINAL_NFJG_TAB = "ORIGINAL_NFJG_TAB"
        const val HOT_SPOT_MODULE = "HOT_SPOT_MODULE"
        const val ORIGINAL_MINE_TAB = "ORIGINAL_MINE_TAB"
        const val MAP_MODULE = "MAP_MODULE"
        const val ORIGINAL_DESKTOP_TAB = "ORIGINAL_DESKTOP_TAB"
        const val FILE_MODULE = "FILE_MODULE"
        const val ORIGINAL_MEETING_TAB = "ORIGINAL_MEETING_TAB"
        const val SKIN_MODULE = "SKIN_MODULE"
        /**
         * CUSTOM_H5_TAB is the only tab key here without the ORIGINAL_ prefix.
         */
        const val CUSTOM_H5_TAB = "CUSTOM_H5_TAB"
        const val ORIGINAL_CHAT_TAB = "ORIGINAL_CHAT_TAB"
        const val ORIGINAL_NOTICE_BOARD = "ORIGINAL_NOTICE_BOARD"
        const val NOTICE_BOARD = "NOTICE_BOARD"
        const val ORIGINAL_ADDRESS_LIST = "ORIGINAL_ADDRESS_LIST"
        const val ADDRESS_LIST = "ADDRESS_LIST"
        const val HOME_PERSONAL_PROFILE = "HOME_PERSONAL_PROFILE"
        const val HOME_CHAT = "HOME_CHAT"
        const val HOME_DILIGENCE = "HOME_DILIGENCE"
        const val HOME_NOTICE_BOARD = "HOME_NOTICE_BOARD"
        const val HOME_TODO_AFFAIRS = "HOME_TODO_AFFAIRS"
        /**
         * WATER_FALL_ITEM and WATER_FALL_ITEM2 are distinct strings, so one never matches the
         * other.
         */
        const val WATER_FALL_ITEM = "WATER_FALL_ITEM"
        const val ME_PERSONAL_PROFILE = "ME_PERSONAL_PROFILE"
        const val COMMON_BUTTON = "COMMON_BUTTON"
        const val CLASSIFIED_CATELOG = "CLASSIFIED_CATELOG"
        const val BANNER = "BANNER"
    }
}
