/*
 * Binds one contact search result into a RecyclerView row: it loads the avatar, highlights the
 * adapter's search keyword in the name, sends row clicks to the adapter's click callback and shows
 * or hides the position line. bindData stores the adapter before anything else because
 * highlightKeyword reads the keyword from that field, so highlightKeyword can only run after
 * bindData has set it.
 */
package zenmeto.cn.xiaohui.im

import android.content.Context
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.utils.CommonUtils

import java.util.regex.Pattern

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.ContactSearchAdapter
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget

import com.lanvalor.xhcommonlib.NoDoubleClickListener

class ContactSearchViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    /**
     * Read once when the holder is built, so a later skin change does not recolor highlights drawn
     * by this holder.
     */
    private val titleBarColor = SkinService.getSkinEntity().titleBarColor;
    lateinit var adapter: ContactSearchAdapter
    var context: Context = v.context

    fun bindData(item: ContactSearchResultBean, adapter: ContactSearchAdapter) {
        this.adapter = adapter
        itemView.findViewById<CheckBox>(R.id.cbCheck).visibility = View.GONE
        // A match shows the bundled assistant image instead of loading avarUrl; if currentUser is
        // null the right side is null, so a non-null imAtDomain never matches.
        if (item.imAtDomain == adapter.currentUser?.imRobotNameAtDomain) {
            GlideApp.with(context)
                .load(R.drawable.xiaohui_assistant).into(itemView.findViewById<ImageView>(R.id.ivAvatar))
        } else {
            GlideApp.with(context)
                .asBitmap()
                .load(item.avarUrl)
                .error(R.drawable.default_normal_avator)
                .placeholder(R.drawable.default_normal_avator)
                .placeholder(R.drawable.default_normal_avator)
                .circleCrop()
                .into(
                    CircleBitmapTarget(
                        itemView.findViewById(R.id.ivAvatar),
                        adapter.isLoadCircleAvatar
                    )
                )
        }
        highlightKeyword(item.conTitle, itemView.findViewById(R.id.tvMemberName))

        itemView.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                // The safe call makes a click do nothing when the adapter has no click callback
                // set.
                adapter.itemClickListener?.invoke(item)
            }
        })
        // With a position, the name is capped at 14 ems; without one, the width cap is lifted.
        if (item.position.isNotEmpty()){
            itemView.findViewById<TextView>(R.id.tvMemberName).maxEms = 14
            itemView.findViewById<TextView>(R.id.tvPosition).visibility = View.VISIBLE
        }else{
            itemView.findViewById<TextView>(R.id.tvMemberName).maxWidth = Int.MAX_VALUE
            itemView.findViewById<TextView>(R.id.tvPosition).visibility = View.GONE
        }
        // Set in both branches, even while the view is hidden.
        itemView.findViewById<TextView>(R.id.tvPosition).text = item.position
    }

    private fun highlightKeyword(original: CharSequence, textView: TextView) {
        // The keyword is quoted, so characters such as . or * match themselves.
        val pattern = Pattern.compile(Pattern.quote(adapter.searchKeyWord))
        val matcher = pattern.matcher(original)
        val spannableString = Spannable.Factory.getInstance()
            .newSpannable(original)

        // Each non-overlapping match gets its own span, and matching is case-sensitive: keyword
        // "an" in "Anna Dan" colors only indices 6 to 8.
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            spannableString.setSpan(
                ForegroundColorSpan(CommonUtils.parseColor(titleBarColor)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = spannableString
    }
}
