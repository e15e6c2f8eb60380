/*
 * Turns a flat list of raw panel descriptions into the list of panels the layout actually renders.
 * Each raw panel goes through transform, which picks a handler by its type string and appends
 * whatever that handler returns. A handler may emit the panel itself, a synthetic COMMON_HEADER
 * panel followed by the panel, the panel's children retyped in its place, a newly built panel, or
 * nothing at all. Header and body each get their own property map from
 * copyAndModifyPropsIfHeaderExist, which reshapes the shared spacing and corner values. Catalog
 * panels may also consult a router-provided service for often-used ids.
 */
package zenmeto.com

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.route.ChameleonOftenUsedCatalogService

object ChameleonPanelTransformer {
    const val TAG = "ChameleonPanelTransformer"

    /**
     * Returns the children themselves, retyped in place, so the parent is dropped from the output;
     * a null children list yields an empty result and the panel disappears.
     */
    private fun markWaterFallItem2Children(pojo: PanelPojo): List<PanelPojo> {
        return (pojo.children ?: emptyList()).map { it.apply { this.type = "WATER_FALL_ITEM2" } }
    }

    private fun markWaterFallItemChildren(pojo: PanelPojo): List<PanelPojo> {
        return (pojo.children ?: emptyList()).map { it.apply { this.type = "WATER_FALL_ITEM" } }
    }

    /**
     * Returns a LinkedHashMap copy of props without the eleven title keys, so the caller's map is
     * never altered. Null in gives null out.
     */
    private fun stripCommonModuleTitleProps(props: Map<String, String>?): MutableMap<String, String>? {
        if (props == null) return null
        val keysToRemove = arrayOf(
            "common_module_title",
            "common_module_title_align",
            "common_module_title_background_color",
            "common_module_title_background_url",
            "common_module_title_background_url_type",
            "common_module_title_display",
            "common_module_title_text_size",
            "common_module_sub_title",
            "common_module_sub_title_route",
            "common_module_sub_title_text_color",
            "common_module_sub_title_text_size"
        )
        return LinkedHashMap(props).apply {
            for (key in keysToRemove) {
                if (containsKey(key)) remove(key)
            }
        }
    }

    /**
     * When the title display flag is "1", a header panel is emitted before the body. The header's
     * map is built from the original properties before the body's map is replaced; reversing the
     * two assignments would derive the header from the already body-adjusted copy. Several module
     * types are routed here, but only VIDEO_MODULE has its type recomputed.
     */
    private fun splitHeaderAndVideoModule(pojo: PanelPojo): List<PanelPojo> {
        return if ("1" == (pojo.properties?.get("common_module_title_display") ?: "")) {
            val headerPojo = PanelPojo("COMMON_HEADER")
            headerPojo.properties = copyAndModifyPropsIfHeaderExist(pojo.properties, true)
            pojo.properties = copyAndModifyPropsIfHeaderExist(pojo.properties, false)
            when (pojo.type) {
                "VIDEO_MODULE" -> {
                    // A VIDEO_MODULE becomes VIDEO_TOP_MODULE only when all three hold: display is
                    // "1", the comment text is non-empty and the location is not "0". A missing
                    // location counts as "0", so it keeps VIDEO_MODULE.
                    val videoCommentSwitch = pojo.properties?.get("video_module_comment_display") ?: ""
                    val videoComment = pojo.properties?.get("video_module_comment") ?: ""
                    val videoCommentLocation = pojo.properties?.get("video_module_comment_location") ?: "0"
                    pojo.type =
                        if (videoCommentSwitch == "1" && videoComment.isNotEmpty() && videoCommentLocation != "0") {
                            "VIDEO_TOP_MODULE"
                        } else {
                            "VIDEO_MODULE"
                        }
                }
            }
            listOf(headerPojo, pojo)
        } else {
            when (pojo.type) {
                "VIDEO_MODULE" -> {
                    val videoCommentSwitch = pojo.properties?.get("video_module_comment_display") ?: ""
                    val videoComment = pojo.properties?.get("video_module_comment") ?: ""
                    val videoCommentLocation = pojo.properties?.get("video_module_comment_location") ?: "0"
                    pojo.type =
                        if (videoCommentSwitch == "1" && videoComment.isNotEmpty() && videoCommentLocation != "0") {
                            "VIDEO_TOP_MODULE"
                        } else {
                            "VIDEO_MODULE"
                        }
                }
            }
            listOf(pojo)
        }
    }

    /**
     * 分类目录 - 常用配置
     */
    private fun buildOftenUsedCatalog(
        pojo: PanelPojo,
        oftenUsedCatalogIdSet: Set<Long>,
        maxCount: Int
    ): List<PanelPojo> {
        // Flattens two levels: the result holds the grandchildren of pojo in order, and the
        // catalog groups themselves are not included.
        val list = (pojo.children ?: emptyList()).fold(ArrayList<PanelPojo>()) { acc, element ->
            acc.addAll(
                element.children ?: emptyList()
            );acc
        }
        // Iterates the id set, not the items, so the output follows the set's iteration order.
        // Every grandchild whose pid matches an id is collected, so one id can contribute several
        // entries.
        val oftenUsedList = oftenUsedCatalogIdSet.fold(ArrayList<PanelPojo>()) { acc, element ->
            acc.addAll(list.filter { it.pid == element })
            acc
        }
        // maxCount comes from handleCatalogTransformation and already leaves one slot for the "更多"
        // entry appended below. For example, 2 rows × 4 columns gives 7 items plus that entry.
        val newChildList = oftenUsedList.take(maxCount).toMutableList()
        // The "更多" entry carries the full original children and properties, so whatever opens it
        // can show the complete catalog.
        val lookMorePanel = PanelPojo("").apply {
            title = "更多"
            children = pojo.children
            properties = pojo.properties
        }
        newChildList.add(lookMorePanel)
        return PanelPojo("CLASSIFIED_CATELOG").apply {
            children = newChildList
            pid = pojo.pid
            properties = pojo.properties
        }.let {
            listOf(it)
        }
    }

    /**
     * 分类目录 - 参数总结
     */
    private fun summarizeCatalogIfNotDefineUsedOften(pojo: PanelPojo, threshold: Int): List<PanelPojo> {

        // Gathers the grandchildren exactly as buildOftenUsedCatalog does.
        val list = (pojo.children ?: emptyList()).fold(ArrayList<PanelPojo>()) { acc, element ->
            acc.addAll(
                element.children ?: emptyList()
            );acc
        }
        // Items with negative int1 are excluded, the rest are ordered by int1 from high to low,
        // and the first threshold are kept. For example, int1 values 5, -1, 9, 2 with threshold 2
        // give 9 then 5. The sort is stable, so ties keep their original order.
        val newChildrenList =
            list.asSequence().filter { it.int1 >= 0 }.sortedByDescending { it.int1 }
                .filterIndexed { index, _ -> index < threshold }.toMutableList()
        val lookMorePanel = PanelPojo("").apply {
            title = "更多"
            children = pojo.children
            properties = pojo.properties
        }
        newChildrenList.add(lookMorePanel)
        // The emitted catalog takes pid and the same properties map reference from the source
        // panel.
        PanelPojo("CLASSIFIED_CATELOG").let {
            if (newChildrenList.isNotEmpty()) {
                it.children = newChildrenList
                it.pid = pojo.pid
                it.properties = pojo.properties
                return listOf(it)
            }
        }
        return emptyList()
    }

    /**
     * Children with no grandchildren are dropped. Each kept child is retyped in place and receives
     * the parent's pid and the parent's properties map itself, not a copy.
     */
    private fun markClassifiedCatalogChildren(pojo: PanelPojo): List<PanelPojo> {
        return (pojo.children ?: emptyList()).filter {
            it.children?.size ?: 0 > 0
        }.map {
            it.apply {
                this.type = "CLASSIFIED_CATELOG"
                this.properties = pojo.properties
                this.pid = pojo.pid
            }
        }
    }

    /**
     * Keeps only children that have children of their own, retypes them in place, and emits them
     * in the parent's position.
     */
    private fun markCloudEntrance1Children(pojo: PanelPojo): List<PanelPojo> {
        return (pojo.children ?: emptyList()).filter {
            it.children?.size ?: 0 > 0
        }.map { it.apply { this.type = "CLOUD_ENTRANCE_1" } }
    }

    private fun markCloudAccountGroupChildren(pojo: PanelPojo): List<PanelPojo> {
        return (pojo.children ?: emptyList()).filter {
            it.children?.size ?: 0 > 0
        }.map { it.apply { this.type = "CLOUD_ACCOUNT_GROUP" } }
    }

    /**
     * Like the cloud variants, but each kept child also takes the parent's int1. For example, a
     * parent int1 of 3 sets 3 on every emitted child.
     */
    private fun markFlexibleCatalogChildren(pojo: PanelPojo): List<PanelPojo> {
        val columnNumber = pojo.int1
        return (pojo.children ?: emptyList()).filter {
            it.children?.size ?: 0 > 0
        }.map {
            it.apply {
                type = "FLEXIBLE_CATALOG"
                int1 = columnNumber
            }
        }
    }

    /**
     * The header is placed at index 0 ahead of whatever the overflow mode emits, which may be
     * several panels. The body's adjusted map is a fresh LinkedHashMap, so the extra stroke flag
     * is written only to that copy.
     */
    private fun transformGridModule(useOftenUsed: Boolean, pojo: PanelPojo): List<PanelPojo> {
        return if ("1".equals(pojo.properties?.get("common_module_title_display") ?: "")) {
            val headerPojo = PanelPojo("COMMON_HEADER").apply {
                properties = copyAndModifyPropsIfHeaderExist(pojo.properties, true)
            }
            pojo.properties = copyAndModifyPropsIfHeaderExist(pojo.properties, false)
            pojo.properties?.put("common_module_hide_hide_top_stroke", "1")
            selectGridOverflowMode(useOftenUsed, pojo).toMutableList().apply { this.add(0, headerPojo) }
        } else {
            selectGridOverflowMode(useOftenUsed, pojo)
        }
    }

    /**
     * Emits one FLEXIBLE_CATALOG per non-empty child group. Each one merges the parent's
     * properties with the title keys stripped, so a per-group header is not repeated.
     */
    private fun splitGridRows(pojo: PanelPojo): List<PanelPojo> {
        return (pojo.children ?: emptyList()).filter { it.children?.size ?: 0 > 0 }.fold(
            ArrayList<PanelPojo>()
        ) { acc, element ->
            acc.apply {
                kotlin.run {
                    var newEle = element
                    val rowNum = pojo.properties?.get("grid_module_row_number")?.toIntOrNull()
                    var children: MutableList<PanelPojo>? = null
                    // A missing or non-positive row number skips truncation, and the child is only
                    // retyped and merged.
                    if (rowNum?.let { it > 0 } == true) {
                        // Missing or unparsable column counts default to 4. For example, row
                        // number 2 with no column setting allows 8 items per group.
                        val columnNum = pojo.properties?.get("grid_module_column_number")?.toIntOrNull() ?: 4
                        var requiredSize = (rowNum * columnNum)
                        // Only groups strictly larger than the limit are rebuilt. For example, 10
                        // items with a limit of 8 become a new panel holding the first 8, and the
                        // original element object is left untouched.
                        if ((newEle.children?.size ?: 0) > requiredSize) {
                            children = element.children?.take(requiredSize)?.toMutableList()
                            newEle = PanelPojo("").apply {
                                this.type = "FLEXIBLE_CATALOG"
                                val map = stripCommonModuleTitleProps(pojo.properties)
                                map?.let {
                                    kotlin.run {
                                        if (this.properties != null) {
                                            this.properties?.putAll(it)
                                        } else {
                                            this.properties = it
                                        }
                                    }
                                }
                                this.children = children
                            }
                        } else {
                            // Within the limit, the group is retyped in place. If it already has a
                            // non-empty background color of its own, that key is removed from the
                            // parent's copy before merging, so the group's color is not
                            // overwritten.
                            newEle.type = "FLEXIBLE_CATALOG"
                            stripCommonModuleTitleProps(pojo.properties)?.let {
                                if (newEle.properties != null) {
                                    newEle.properties?.get("common_module_background_color")?.run {
                                        if (this.isNotEmpty()) {
                                            it.remove("common_module_background_color")
                                        }
                                    }
                                    newEle.properties?.putAll(it)
                                } else {
                                    newEle.properties = it
                                }
                            }
                        }
                    } else {
                        newEle.type = "FLEXIBLE_CATALOG"
                        stripCommonModuleTitleProps(pojo.properties)?.let {
                            if (newEle.properties != null) {
                                newEle.properties?.putAll(it)
                            } else {
                                newEle.properties = it
                            }
                        }
                    }
                    add(newEle)
                }
            }
        }
    }

    /**
     * Same shape as splitGridRows, except that an overflowing group ends with a "更多" cell instead
     * of being cut silently.
     */
    private fun splitGridRowsWithMore(pojo: PanelPojo): List<PanelPojo> {
        return (pojo.children ?: emptyList()).filter { it.children?.size ?: 0 > 0 }.fold(
            ArrayList<PanelPojo>()
        ) { acc, element ->
            acc.apply {
                kotlin.run {
                    var newEle = element
                    val rowNum = pojo.properties?.get("grid_module_row_number")?.toIntOrNull()
                    var children: MutableList<PanelPojo>? = null
                    if (rowNum?.let { it > 0 } == true) {
                        val columnNum = pojo.properties?.get("grid_module_column_number")?.toIntOrNull() ?: 4
                        var requiredSize = (rowNum * columnNum)
                        // Uses >= rather than >, because a group exactly at the limit also needs
                        // one slot freed for the "更多" cell. For example, with 8 allowed, 8 items
                        // become the first 7 plus "更多", while 7 items stay as they are.
                        if ((newEle.children?.size ?: 0) >= requiredSize) {
                            children = element.children?.take(requiredSize - 1)?.toMutableList()
                            // The "更多" cell is marked with isMore = "true", and it holds the whole
                            // parent panel in extra so the complete grid can be reached from it.
                            children?.add(PanelPojo("").apply {
                                properties = hashMapOf("isMore" to "true")
                                title = "更多"
                                extra = pojo
                            })
                            newEle = PanelPojo("").apply {
                                this.type = "FLEXIBLE_CATALOG"
                                val map = stripCommonModuleTitleProps(pojo.properties)
                                map?.let {
                                    kotlin.run {
                                        if (this.properties != null) {
                                            this.properties?.putAll(it)
                                        } else {
                                            this.properties = it
                                        }
                                    }
                                }
                                this.children = children
                            }
                        } else {
                            // Groups under the limit here merge the stripped parent props
                            // directly, without the background-color guard that splitGridRows
                            // applies.
                            newEle.type = "FLEXIBLE_CATALOG"
                            stripCommonModuleTitleProps(pojo.properties)?.let {
                                if (newEle.properties != null) {
                                    newEle.properties?.putAll(it)
                                } else {
                                    newEle.properties = it
                                }
                            }
                        }
                    } else {
                        newEle.type = "FLEXIBLE_CATALOG"
                        stripCommonModuleTitleProps(pojo.properties)?.let {
                            if (newEle.properties != null) {
                                newEle.properties?.putAll(it)
                            } else {
                                newEle.properties = it
                            }
                        }
                    }
                    add(newEle)
                }
            }
        }
    }

    private fun delegateToCatalogTransformation(useOftenUsed: Boolean, pojo: PanelPojo): List<PanelPojo> {
        return handleCatalogTransformation(useOftenUsed, pojo)
    }

    /**
     * Overflow mode "1" truncates and mode "2" truncates with a "更多" cell. Mode "3" rebuilds the
     * grid as a catalog. Any other or missing value falls back to plain truncation.
     */
    private fun selectGridOverflowMode(useOftenUsed: Boolean, pojo: PanelPojo): List<PanelPojo> {
        return when (pojo.properties?.get("grid_module_overflow_item_display")) {
            "1" -> splitGridRows(pojo)
            "2" -> splitGridRowsWithMore(pojo)
            "3" -> delegateToCatalogTransformation(useOftenUsed, pojo)
            else -> splitGridRows(pojo)
        }
    }

    /**
     * Codes 1 to 4 pick a specific layout. A missing, unparsable or other value, including 0,
     * gives the normal mode.
     */
    private fun setHotNewsDisplayType(pojo: PanelPojo): List<PanelPojo> {
        val intExt = pojo.properties?.get("hot_news_module_display_mode")?.toIntOrNull()
        pojo.type = when (intExt) {
            1 -> "HOT_NEWS_MODULE_RIGHT_SUMMARY_MODE"
            2 -> "HOT_NEWS_MODULE_LEFT_SUMMARY_MODE"
            3 -> "HOT_NEWS_MODULE_BANNER_MODE"
            4 -> "HOT_NEWS_MODULE_HEADLINE_MODE"
            else -> "HOT_NEWS_MODULE_NORMAL_MODE"
        }
        return listOf(pojo)
    }

    /**
     * Same header split as the other modules: the header map is derived first, then the body map
     * is replaced and retyped by display mode.
     */
    private fun transformHotNewsModule(pojo: PanelPojo): List<PanelPojo> {
        return if ("1".equals(pojo.properties?.get("common_module_title_display") ?: "")) {
            val headerPojo = PanelPojo("COMMON_HEADER").apply {
                properties = copyAndModifyPropsIfHeaderExist(pojo.properties, true)
            }
            pojo.properties = copyAndModifyPropsIfHeaderExist(pojo.properties, false)
            setHotNewsDisplayType(pojo).toMutableList().apply { this.add(0, headerPojo) }
        } else {
            setHotNewsDisplayType(pojo)
        }
    }

    /**
     * The two per-item title flags are read from the module's properties before the header split
     * replaces them, then written onto every child. A missing flag is written as an empty string,
     * and a child whose properties are null receives neither flag.
     */
    private fun transformHugeWaterFall(pojo: PanelPojo): List<PanelPojo> {
            val itemTitleDisplay = pojo.properties.getIgnoreKeyCase("common_module_item_title_display") ?: ""
            val itemSubTitleDisplay = pojo.properties.getIgnoreKeyCase("common_module_item_sub_title_display") ?: ""

            return if ("1" == (pojo.properties?.get("common_module_title_display") ?: "")) {
            val headerPojo = PanelPojo("COMMON_HEADER").apply {
                properties = copyAndModifyPropsIfHeaderExist(pojo.properties, true)
            }
            pojo.properties = copyAndModifyPropsIfHeaderExist(pojo.properties, false)
            // Each child is mutated in place and retyped to HUGE_WATER_FALL, and the parent panel
            // itself is emitted after the header.
            pojo.children = (pojo.children ?: emptyList()).map {
                it.apply {
                    type = "HUGE_WATER_FALL"
                    properties?.put("common_module_item_title_display", itemTitleDisplay)
                    properties?.put("common_module_item_sub_title_display", itemSubTitleDisplay)
                }
            }
            arrayListOf(headerPojo, pojo)
        } else {
            // Without a header, the same in-place mutation of the children happens, and only the
            // parent panel is emitted.
            pojo.children?.map {
                it.apply {
                    type = "HUGE_WATER_FALL"
                    properties?.put("common_module_item_title_display", itemTitleDisplay)
                    properties?.put("common_module_item_sub_title_display", itemSubTitleDisplay)
                }
            }
            arrayListOf(pojo)
        }
    }

    /**
     * Emits the children retyped as IMAGE_LIST in place of the parent; a panel without children
     * yields nothing.
     */
    private fun markImageListChildren(pojo: PanelPojo): List<PanelPojo> {
        return (pojo.children ?: emptyList()).map { it.apply { this.type = "IMAGE_LIST" } }
    }

    /**
     * The header goes first, followed by the single panel produced by the selected image mode.
     */
    private fun transformImageModule(pojo: PanelPojo): List<PanelPojo> {
        return if ("1".equals(pojo.properties?.get("common_module_title_display") ?: "")) {
            val headerPojo = PanelPojo("COMMON_HEADER").apply {
                properties = copyAndModifyPropsIfHeaderExist(pojo.properties, true)
            }
            pojo.properties = copyAndModifyPropsIfHeaderExist(pojo.properties, false)
            selectImageModuleMode(pojo).toMutableList().apply { this.add(0, headerPojo) }
        } else {
            selectImageModuleMode(pojo)
        }
    }

    private fun transformImageModuleFrom1(pojo: PanelPojo): List<PanelPojo> {
        pojo.type = "IMAGE_MODULE_FROM1"
        val rowNumber = pojo.properties?.get("image_module_row_number")?.toIntOrNull()
        // A missing or non-positive row count keeps every child. Otherwise, for example, 3 rows ×
        // the default 4 columns keeps the first 12.
        return if (rowNumber?.let { it > 0 } == true) {
            val columnNumber = pojo.properties?.get("image_module_column_number")?.toIntOrNull() ?: 4
            val totalCount = (rowNumber * columnNumber)
            // If children is null, take is skipped and the panel ends up with an empty list rather
            // than null.
            pojo.children = pojo.children?.take(totalCount)?.toMutableList() ?: emptyList()
            pojo
        } else {
            pojo
        }.let { listOf(it) }
    }

    private fun markImageModuleFrom2(pojo: PanelPojo): List<PanelPojo> {
        pojo.type = "IMAGE_MODULE_FROM2"
        return listOf(pojo)
    }

    private fun markImageModuleFrom3(pojo: PanelPojo): List<PanelPojo> {
        pojo.type = "IMAGE_MODULE_FROM3"
        return listOf(pojo)
    }

    /**
     * Display mode "1" caps the children by rows × columns. Mode "3" uses FROM3. Mode "2", a
     * missing value or anything else uses FROM2.
     */
    private fun selectImageModuleMode(pojo: PanelPojo): List<PanelPojo> {
        return when (pojo.properties?.get("image_module_display_mode")) {
            "1" -> transformImageModuleFrom1(pojo)
            "2" -> markImageModuleFrom2(pojo)
            "3" -> markImageModuleFrom3(pojo)
            else -> markImageModuleFrom2(pojo)
        }
    }

    /**
     * The grouping is read from text1 rather than from properties. Any value other than GROUP or
     * INDIVIDUAL removes the panel from the output.
     */
    private fun transformIntegratedGridSlide(pojo: PanelPojo): List<PanelPojo> {
        return when (pojo.text1) {
            "GROUP" -> {
                pojo.type = "GRID_SLIDE"
                listOf(pojo)
            }
            "INDIVIDUAL" -> {
                pojo.type = "INTEGRATED_GRID_SLIDE_INDIVIDUAL"
                return listOf(pojo)
            }
            else -> emptyList()
        }
    }

    /**
     * If the slide mode is unrecognized while the title display flag is "1", only the header is
     * emitted.
     */
    private fun transformLaneModule(pojo: PanelPojo): List<PanelPojo> {
        return if ("1".equals(pojo.properties?.get("common_module_title_display") ?: "")) {
            val headerPojo = PanelPojo("COMMON_HEADER").apply {
                properties = copyAndModifyPropsIfHeaderExist(pojo.properties, true)
            }
            pojo.properties = copyAndModifyPropsIfHeaderExist(pojo.properties, false)
            transformLaneSlideMode(pojo).toMutableList().apply { this.add(0, headerPojo) }
        } else {
            transformLaneSlideMode(pojo)
        }
    }

    /**
     * Slide mode "1" maps to the individual slide and "2" to the grouped one. A missing or other
     * value yields an empty list.
     */
    private fun transformLaneSlideMode(pojo: PanelPojo): List<PanelPojo> {
        return when (pojo.properties?.get("lane_module_slide_mode") ?: "") {
            "1" -> {
                pojo.type = "INTEGRATED_GRID_SLIDE_INDIVIDUAL"
                listOf(pojo)
            }
            "2" -> {
                pojo.type = "GRID_SLIDE"
                listOf(pojo)
            }
            else -> emptyList()
        }
    }

    /**
     * No retyping here: only the optional header split, with the body keeping type LIST_MODULE.
     */
    private fun transformListModule(pojo: PanelPojo): List<PanelPojo> {
        return if ("1".equals(pojo.properties?.get("common_module_title_display") ?: "")) {
            val headerPojo = PanelPojo("COMMON_HEADER").apply {
                properties = copyAndModifyPropsIfHeaderExist(pojo.properties, true)
            }
            pojo.properties = copyAndModifyPropsIfHeaderExist(pojo.properties, false)
            listOf(headerPojo, pojo)
        } else {
            listOf(pojo)
        }
    }

    /**
     * Returns a LinkedHashMap copy of originalProps, or null when they are null, tuned for either
     * the header (isHeader true) or the body below it. Callers build the header first and then the
     * body, each from the original map.
     */
    fun copyAndModifyPropsIfHeaderExist(
        originalProps: Map<String, String>?,
        isHeader: Boolean
    ): MutableMap<String, String>? {
        if (originalProps == null) return null
        val props = LinkedHashMap(originalProps)

        if (isHeader) {
            // For the header, each background key is first cleared and then refilled from its
            // title counterpart. When the title key is absent, the header has no background of
            // that kind at all.
            props.remove("common_module_background_url")
            props["common_module_title_background_url"]?.let {
                props["common_module_background_url"] = it
            }

            props.remove("common_module_background_color")
            props["common_module_title_background_color"]?.let {
                // A title color that is empty or begins with "00" is replaced by the module's own
                // background color, read from the original map because the copy's entry was just
                // removed. If the module has none, the title value is kept.
                val color = if (it.startsWith("00") || it.isEmpty()) {
                    originalProps["common_module_background_color"] ?: it
                } else it
                props["common_module_background_color"] = color
            }

            props.remove("common_module_background_url_type")
            props["common_module_title_background_url_type"]?.let {
                props["common_module_background_url_type"] = it
            }
        }

        // The list holds four comma-separated values. The header zeroes positions 2 and 3, and the
        // body zeroes positions 0 and 1. For example, "8,8,8,8" becomes "8,8,0,0" for the header
        // and "0,0,8,8" for the body. Any other count is left unchanged.
        props["common_module_item_radius_rect"]?.split(",")?.toMutableList()?.let {
            if (it.size == 4) {
                if (isHeader) {
                    it[2] = "0"
                    it[3] = "0"
                } else {
                    it[0] = "0"
                    it[1] = "0"
                }
                props["common_module_item_radius_rect"] = it.joinToString(",")
            }
        }

        // With four values, the header zeroes position 2 and the body zeroes position 0. For
        // example, "4,4,4,4" gives "4,4,0,4" and "0,4,4,4".
        props["common_module_outside"]?.split(",")?.toMutableList()?.let {
            if (it.size == 4) {
                if (isHeader) it[2] = "0" else it[0] = "0"
                props["common_module_outside"] = it.joinToString(",")
            }
        }

        // The header gets all four padding values set to "0". The body's value is split and
        // rejoined unchanged.
        props["common_module_padding"]?.split(",")?.toMutableList()?.let {
            if (it.size == 4) {
                if (isHeader) {
                    it[0] = "0"
                    it[1] = "0"
                    it[2] = "0"
                    it[3] = "0"
                }
                props["common_module_padding"] = it.joinToString(",")
            }
        }
        return props
    }

    /**
     * With often-used catalogs enabled, it prefers the cached id set from the router service and
     * otherwise falls back to ranking by int1. With them disabled, it emits the non-empty child
     * groups as separate catalog panels.
     */
    fun handleCatalogTransformation(useOftenUsedCatalog: Boolean, panel: PanelPojo): List<PanelPojo> {
        return if (useOftenUsedCatalog) {
            val pid = panel.pid
            // Without a positive row number there is no cap. Otherwise one slot is reserved for
            // the "更多" entry. For example, row 3 with the default 4 columns gives 11.
            var lineQuantity = Int.MAX_VALUE
            val row = panel.properties?.get("grid_module_row_number")?.toIntOrNull()
            val column = panel.properties?.get("grid_module_column_number")?.toIntOrNull() ?: 4
            if (row?.let { it > 0 } == true) {
                lineQuantity = (row * column - 1)
            }
            var oftenUsedCatalogIdSet: Set<Long>? = null
            (ARouter.getInstance().build("/service/catalog_id").navigation() as? ChameleonOftenUsedCatalogService)?.let {
                oftenUsedCatalogIdSet = it.fetchOftenUsedCatalogIdsFromCache(pid)
            }

            oftenUsedCatalogIdSet?.run {
                buildOftenUsedCatalog(panel, this, lineQuantity)
            } ?: summarizeCatalogIfNotDefineUsedOften(panel, lineQuantity)
        } else {
            markClassifiedCatalogChildren(panel)
        }
    }

    /**
     * Each handler's list is appended in input order, so one raw panel may expand into zero, one
     * or several output panels. Unlisted types pass through unchanged. Many handlers retype or
     * mutate the given panels and their children in place, so the input objects should not be
     * reused afterwards as if untouched.
     */
    fun transform(rawPanels: List<PanelPojo>, useOftenUsedCatalog: Boolean = true): List<PanelPojo> {
        val res = rawPanels.fold(ArrayList<PanelPojo>()) { acc, element ->
            acc.addAll(
                when (element.type) {
                    "HOT_NEWS_MODULE" -> transformHotNewsModule(element)
                    "FILE_MODULE" -> splitHeaderAndVideoModule(element)
                    "LANE_MODULE" -> transformLaneModule(element)
                    "GRID_MODULE" -> transformGridModule(useOftenUsedCatalog, element)
                    "CLASSIFIED_CATELOG" -> handleCatalogTransformation(useOftenUsedCatalog, element)
                    "HOT_SPOT_MODULE" -> splitHeaderAndVideoModule(element)
                    "WATER_FALL_ITEM" -> markWaterFallItemChildren(element)
                    "MAP_MODULE" -> splitHeaderAndVideoModule(element)
                    "IMAGE_LIST" -> markImageListChildren(element)
                    "TEXT_MODULE" -> splitHeaderAndVideoModule(element)
                    "VIDEO_MODULE" -> splitHeaderAndVideoModule(element)
                    "FLEXIBLE_CATALOG" -> markFlexibleCatalogChildren(element)
                    "LIST_MODULE" -> transformListModule(element)
                    "WATER_FALL_ITEM2" -> markWaterFallItem2Children(element)
                    "IMAGE_MODULE" -> transformImageModule(element)
                    "HUGE_WATER_FALL" -> transformHugeWaterFall(element)
                    "INTEGRATED_GRID_SLIDE" -> transformIntegratedGridSlide(element)
                    "CLOUD_ENTRANCE_1" -> markCloudEntrance1Children(element)
                    "H5_WINDOW" -> splitHeaderAndVideoModule(element)
                    "CLOUD_ACCOUNT_GROUP" -> markCloudAccountGroupChildren(element)
                    else -> arrayListOf(element)
                }
            );acc
        }
        return res
    }
}
