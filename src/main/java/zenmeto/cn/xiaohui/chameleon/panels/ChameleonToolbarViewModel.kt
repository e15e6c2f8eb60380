/*
 * Turns a PanelPojo into a serializable toolbar description. transformPojoToVm reads the title and
 * style settings from the pojo's string properties, with defaults for missing or non-numeric
 * values. It sorts the children into left and right slots by their text1 value. It then calls
 * trimMoreOptionsAtRightSide to split the right slots into visible slots and an overflow list. The
 * class overrides equals, hashCode and toString by hand rather than being a data class.
 */
package zenmeto.cn.xiaohui.chameleon.panels

import com.lanvalor.xhcommonlib.utils.calculateColor
import java.io.Serializable
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.ChameleonSpecialIconType
import zenmeto.com.slot.MoreOptionViewModel

/**
 * rightSlots holds only the right items to show, possibly ending with the "more" button, and
 * moreOptions holds the overflow. maximumDisplaySlotCountAtRightSide is stored after capping, so
 * it never exceeds 3.
 */
class ChameleonToolbarViewModel(
        val title: String = "",
        var titleAlignMode: Int? =null,
        val titleColor: String = "",
        val titleTextSize: Int? = null,
        val barBackgroundUrl: String = "",
        val barBackgroundUrlScaleType: String = "",
        var barBackgroundColorInt: Int? = null,
        val maximumDisplaySlotCountAtRightSide: Int = 0,
        var leftSlots: MutableList<MoreOptionViewModel> = mutableListOf(),
        val rightSlots: MutableList<MoreOptionViewModel> = mutableListOf(),
        val moreOptions: List<MoreOptionViewModel> = emptyList(),
        val isShowTitle: Boolean = true
) : Serializable {
    companion object {
        @JvmStatic
        fun transformPojoToVm(pojo: PanelPojo) =
                kotlin.run {
                    // A missing or non-numeric maximum_display_item_count gives 0, which hides the
                    // whole right side further down.
                    val displayCount = pojo.properties?.get("maximum_display_item_count")?.toIntOrNull() ?: 0
                    // At most three slots are shown on the right side
                    val realDisplayCount = if (displayCount > 3) 3 else displayCount
                    val title = pojo.title ?: ""

                    val titleAlignMode= kotlin.run {
                        val alignMode = pojo.properties?.get("title_align")?.toIntOrNull()
                        alignMode }
                    val titleColor = pojo.properties?.get("title_text_color") ?: ""
                    val titleTextSize = kotlin.run {
                        // Falls back to 18 when title_text_size is missing or not an integer, so
                        // titleTextSize is never null coming from this path.
                        val size = pojo.properties?.get("title_text_size")?.toIntOrNull() ?: 18
                        size
                    }
                    val backgroundUrl = pojo.properties?.get("title_background_url") ?: ""
                    val backgroundColor = pojo.properties?.get("title_background_color")?:""
                    // Passes the raw title_background_color string, "" when absent, together with
                    // the skin's titleBarColor to calculateColor. The result becomes
                    // barBackgroundColorInt.
                    val backgroundColorCalculated =calculateColor( backgroundColor, SkinService.getSkinEntity().titleBarColor)
                   // The title was already defaulted to "", so isShowTitle is false only for an
                   // empty title.
                   val isShowTitle=(title?.length?:0)>0
                    val backgroundUrlMode =pojo.properties?.get("title_background_display_mode") ?: ""
                    // Keeps children whose text1 is exactly "left" and replaces their null image,
                    // title and route with "". Children whose text1 is neither "left" nor "right"
                    // appear in no list.
                    val leftSlots = (pojo.children ?: emptyList())
                            .filter { it.text1 == "left" }
                            .map { MoreOptionViewModel(it.image1 ?: "", it.title ?: "", it.route ?: "") }
                            .toMutableList()

                    val rightSlots = (pojo.children ?: emptyList())
                            .filter { it.text1 == "right" }
                            .map { MoreOptionViewModel(it.image1 ?: "", it.title ?: "", it.route ?: "") }
                            .toMutableList()

                    val visibleRightOptions: MutableList<MoreOptionViewModel> = mutableListOf()
                    val invisibleRightOptions: MutableList<MoreOptionViewModel> = mutableListOf()


                    // With a count of 0, right children are dropped entirely: no visible right
                    // slots and no overflow menu.
                    when (realDisplayCount) {
                        0 -> {
                            visibleRightOptions.clear()
                            invisibleRightOptions.clear()
                        }
                        else -> {
                            trimMoreOptionsAtRightSide(
                                    rightSlots, visibleRightOptions, invisibleRightOptions, realDisplayCount)
                        }
                    }

                    // The visible list, not the unfiltered rightSlots local, is what gets stored
                    // as rightSlots.
                    ChameleonToolbarViewModel(title = title,
                            titleAlignMode=titleAlignMode,
                            barBackgroundColorInt = backgroundColorCalculated,
                            titleColor = titleColor,
                            titleTextSize=titleTextSize,
                            barBackgroundUrl =backgroundUrl,
                            maximumDisplaySlotCountAtRightSide = realDisplayCount,
                            leftSlots = leftSlots,
                            rightSlots = visibleRightOptions,
                            moreOptions = invisibleRightOptions,
                            isShowTitle =isShowTitle,
                            barBackgroundUrlScaleType =backgroundUrlMode
                    )
                }

        /**
         * Splits the right side options into visible slots and overflow options; when they don't fit,
         * the last visible slot becomes a "more" button.
         */
        @JvmStatic
        fun trimMoreOptionsAtRightSide(rightAndMoreOptions: List<MoreOptionViewModel>,
                                               rightSlots :MutableList<MoreOptionViewModel>,
                                               moreOptions: MutableList<MoreOptionViewModel>,
                                               displayCount: Int): Unit =
                kotlin.run {
                    // The "more" button uses a built-in drawable instead of a URL. It is built on
                    // every call but added only in the overflow branch.
                    val moreOption = MoreOptionViewModel(title = "更多", optionType = ChameleonSpecialIconType.MoreButton, iconResourceId = R.drawable.toolbar_more)

                    when {
                        // The results are appended to the caller's lists and never cleared first,
                        // so callers pass fresh empty lists. If the options fit, such as 2 options
                        // with displayCount 3, all of them become visible and moreOptions stays
                        // untouched.
                        rightAndMoreOptions.size <= displayCount -> {
                            rightSlots.addAll(rightAndMoreOptions)
                        }
                        else -> {
                            // One slot is kept for the "more" button. With 5 options and
                            // displayCount 3, options 1 and 2 show, followed by "more", and
                            // options 3 to 5 go to moreOptions.
                            rightSlots.addAll(rightAndMoreOptions.take(displayCount - 1))
                            rightSlots.add(moreOption)

                            moreOptions.addAll(rightAndMoreOptions)
                            // removeAll works through MoreOptionViewModel.equals, so any overflow
                            // item equal to a visible item is removed too. The "more" button is
                            // not among the inputs, so it never removes anything.
                            moreOptions.removeAll(rightSlots)
                        }
                    }
                }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChameleonToolbarViewModel

        // isShowTitle is not compared, so two models that differ only there count as equal.
        if (title != other.title) return false
        if (titleAlignMode!= other.titleAlignMode) return false
        if (titleColor != other.titleColor) return false
        if (titleTextSize != other.titleTextSize) return false
        if (barBackgroundUrl != other.barBackgroundUrl) return false
        if (barBackgroundUrlScaleType != other.barBackgroundUrlScaleType) return false
        if (barBackgroundColorInt != other.barBackgroundColorInt) return false
        if (maximumDisplaySlotCountAtRightSide != other.maximumDisplaySlotCountAtRightSide) return false
        if (leftSlots != other.leftSlots) return false
        if (rightSlots != other.rightSlots) return false
        if (moreOptions != other.moreOptions) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes only fields that equals compares, leaving out barBackgroundColorInt, so equal
        // models still hash alike. Null integers contribute 0.
        var result = title.hashCode()
        result = 31 * result + (titleAlignMode?:0)
        result = 31 * result + titleColor.hashCode()
        result = 31 * result + (titleTextSize?:0)
        result = 31 * result + barBackgroundUrl.hashCode()
        result = 31 * result + barBackgroundUrlScaleType.hashCode()
        result = 31 * result + (maximumDisplaySlotCountAtRightSide)
        result = 31 * result + leftSlots.hashCode()
        result = 31 * result + rightSlots.hashCode()
        result = 31 * result + moreOptions.hashCode()
        return result
    }

    override fun toString(): String {
        // isShowTitle is left out of the text.
        return "ChameleonToolbarViewModel(title='$title', titleAlignMode=$titleAlignMode, titleColor='$titleColor', titleTextSize=$titleTextSize, barBackgroundUrl='$barBackgroundUrl', barBackgroundUrlScaleType='$barBackgroundUrlScaleType', barBackgroundColorInt=$barBackgroundColorInt, maximumDisplaySlotCountAtRightSide=$maximumDisplaySlotCountAtRightSide, leftSlots=$leftSlots, rightSlots=$rightSlots, moreOptions=$moreOptions)"
    }
}
