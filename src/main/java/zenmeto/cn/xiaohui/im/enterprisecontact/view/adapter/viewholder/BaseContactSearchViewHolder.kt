/*
 * Binds a contact search-result row, from either a ContactSearchResultBean or a BranchUser, and
 * colours the parts that match the search keyword. Each bindData first lays out the avatar,
 * position and phone through initUserInfo. The highlight helpers then overwrite the name, phone
 * and position text with spans in the theme color. A name is matched case-insensitively against
 * the displayed text and, failing that, against a pinyin string. A phone number is regrouped with
 * spaces, and its match positions are shifted to fit.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder

import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.utils.CommonUtils
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.search.adapter.MainContactSearchAdapter
import zenmeto.cn.xiaohui.im.ContactSearchResultBean
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.user.User
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget

open class BaseContactSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatarView: ImageView = itemView.findViewById(R.id.ivAvatar)
    private val nameView: TextView = itemView.findViewById(R.id.tvMemberName)
    private val positionView: TextView = itemView.findViewById(R.id.tvPosition)
    private val phoneView: TextView = itemView.findViewById(R.id.tvPhone)
    /**
     * The assistant robot gets the bundled drawable. Anyone else is loaded as a bitmap, with the
     * default avatar as placeholder, on error and for a null URL, and is drawn through
     * CircleBitmapTarget using the user's head-shape setting.
     */
    private fun loadAvatar(currentUser: User, avarUrl: String?, imUserName: String?) {
        if (imUserName == currentUser.imRobotName) {
            GlideApp.with(avatarView).load(R.drawable.xiaohui_assistant).into(avatarView)
        } else {
            GlideApp.with(avatarView.context)
                .asBitmap()
                .load(avarUrl).error(R.drawable.default_normal_avator)
                .placeholder(R.drawable.default_normal_avator)
                .fallback(R.drawable.default_normal_avator)
                .into(CircleBitmapTarget(avatarView, currentUser.isUserHeadShape))
        }
    }

    private fun initUserInfo(currentUser: User, avarUrl: String?, imUserName: String?, position: String?, mobilephone: String?) {
        loadAvatar(currentUser, avarUrl, imUserName)
        // Without a position the name may take the full width; with one it is capped at 14 ems.
        // The name text itself is not set here, because the highlight step sets it.
        if (position.isNullOrEmpty()) {
            nameView.maxWidth = Int.MAX_VALUE
            positionView.visibility = View.GONE
        } else {
            nameView.maxEms = 14
            positionView.visibility = View.VISIBLE
            positionView.text = position
        }
        if (mobilephone.isNullOrEmpty()) {
            phoneView.visibility = View.GONE
        } else {
            phoneView.text = mobilephone
            phoneView.visibility = View.VISIBLE
        }
    }

    private fun initUserInfo(currentUser: User, contactSearchResultBean: ContactSearchResultBean) {
        initUserInfo(currentUser, contactSearchResultBean.avarUrl, contactSearchResultBean.imUserName, contactSearchResultBean.position, contactSearchResultBean.mobile)
    }

    private fun initUserInfo(currentUser: User, branchUser: BranchUser) {
        initUserInfo(currentUser, branchUser.avatarUrl, branchUser.imUserName, branchUser.position, branchUser.mobilephone)
    }

    private fun highlightTitle(contactSearchResultBean: ContactSearchResultBean, keyWord: String, themeColor: String, nameView: TextView) {
        highlightText(contactSearchResultBean.conTitle, contactSearchResultBean.nicknamePy, keyWord, themeColor, nameView)
    }

    private fun highlightNickname(branchUser: BranchUser, keyWord: String, themeColor: String, nameView: TextView) {
        highlightText(branchUser.nickname, branchUser.nickNamePy, keyWord, themeColor, nameView)
    }

    /**
     * Null or empty text clears the name. Text that does not contain the keyword, ignoring case,
     * is shown plain without building a span.
     */
    private fun highlightText(text: String?, nickNamePy: String?, keyWord: String, themeColor: String, nameView: TextView) {
        if (text.isNullOrEmpty()) {
            nameView.text = ""
            return
        }
        if (!text.lowercase(Locale.getDefault()).contains(keyWord.lowercase(Locale.getDefault()))) {
            nameView.text = text
            return
        }
        // The keyword is quoted, so regex metacharacters in it match literally.
        val pattern = Pattern.compile(Pattern.quote(keyWord), Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(text)
        val style = Spannable.Factory.getInstance().newSpannable(text)
        // Only the first case-insensitive match in the displayed text is coloured; for example,
        // keyword "li" in "Li Lei" colours indices 0 to 2.
        if (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            style.setSpan(ForegroundColorSpan(CommonUtils.parseColor(themeColor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            nameView.text = style
            return
        } else {
            if (nickNamePy.isNullOrEmpty()) {
                nameView.text = style
                return
            }
            // The pinyin string is first checked as a whole and then split on form-feed
            // characters. The first piece that holds the keyword supplies start and end, which are
            // applied to the displayed text only when end fits within its length, and the method
            // returns after that piece either way.
            val pinyinMatcher = pattern.matcher(nickNamePy)
            if (pinyinMatcher.find()) {
                val splits = Pattern.compile("\\f").split(nickNamePy)
                for (split in splits) {
                    val matcherTmp = pattern.matcher(split)
                    if (matcherTmp.find()) {
                        val start = matcherTmp.start()
                        val end = matcherTmp.end()
                        if (end <= style.length) {
                            style.setSpan(ForegroundColorSpan(CommonUtils.parseColor(themeColor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        nameView.text = style
                        return
                    }
                }
            }
        }
        // Reached when no pinyin piece matched, so the name is shown without colour.
        nameView.text = style
    }

    /**
     * An empty phone hides the view. Otherwise the text is replaced by getSpan's result, which for
     * an 11-digit number is the spaced form rather than the raw digits set earlier.
     */
    private fun highlightPhone(phone: CharSequence?, keyWord: String, themeColor: String, phoneView: TextView) {
        if (phone.isNullOrEmpty()) {
            phoneView.visibility = View.GONE
            return
        }
        phoneView.text = getSpan(phone, keyWord, themeColor)
    }

    private fun highlightPosition(position: String?, keyWord: String, themeColor: String, positionView: TextView) {
        if (position.isNullOrEmpty()) {
            positionView.visibility = View.GONE
            return
        }
        // Works like the name logic but has no pinyin fallback: with no keyword the text is plain,
        // and with a match its first occurrence is coloured.
        if (!position.lowercase(Locale.getDefault()).contains(keyWord.lowercase(Locale.getDefault()))) {
            positionView.text = position
            return
        }
        val pattern = Pattern.compile(Pattern.quote(keyWord), Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(position)
        val style = Spannable.Factory.getInstance().newSpannable(position)
        if (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            style.setSpan(ForegroundColorSpan(CommonUtils.parseColor(themeColor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            positionView.text = style
            return
        }
    }

    //通过设置 keyword 搜索相同的

    open fun bindData(item: ContactSearchResultBean, keyWord: String, currentUser: User, themeColor: String) {
        // The order matters: initUserInfo sets visibility and plain text first, and the highlight
        // calls then overwrite the text.
        initUserInfo(currentUser, item)
        highlightTitle(item, keyWord, themeColor, nameView)
        highlightPhone(item.mobile, keyWord, themeColor, phoneView)
        highlightPosition(item.position, keyWord, themeColor, positionView)
    }

    open fun bindData(item: BranchUser, keyWord: String, currentUser: User, themeColor: String) {
        initUserInfo(currentUser, item)
        highlightNickname(item, keyWord, themeColor, nameView)
        highlightPhone(item.mobilephone, keyWord, themeColor, phoneView)
        highlightPosition(item.position, keyWord, themeColor, positionView)
    }

    /**
     * Only 11-digit numbers are highlighted. They are shown in 3-4-4 groups, so a match index past
     * 2 shifts by one space and one past 7 shifts by two. Example: in 13812345678 the key 2345
     * matches 4 to 8, which becomes 5 to 10 in "138 1234 5678", covering "234 5". Numbers of other
     * lengths, and numbers with no match, come back unformatted and uncoloured.
     */
    fun getSpan(phoneNum: CharSequence, key: String, color: String): Spannable {
        val ptEmotion = java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(key))
        val matcher = ptEmotion.matcher(phoneNum)
        val indexStartNum = ArrayList<MainContactSearchAdapter.MatchBean?>()
        if (phoneNum.length == 11) {
            while (matcher.find()) {
                var start = matcher.start()
                var end = matcher.end()
                /***加空格之后的位置  */
                if (start > 7) {
                    start += 2
                } else if (start > 2) {
                    start += 1
                }
                if (end > 7) {
                    end += 2
                } else if (end > 2) {
                    end += 1
                }
                indexStartNum.add(MainContactSearchAdapter.MatchBean(start, end))
            }
            return if (indexStartNum.isNotEmpty()) {
                val stringBuilder = StringBuilder()
                stringBuilder.append(phoneNum.subSequence(0, 3).toString()).append(" ").append(phoneNum.subSequence(3, 7).toString()).append(" ").append(phoneNum.subSequence(7, 11).toString())

                val style = Spannable.Factory.getInstance().newSpannable(stringBuilder)
                // The loop breaks after its first pass, so only the first match is coloured even
                // when the key occurs more than once.
                for (matchBean in indexStartNum) {
                    val start = matchBean!!.start
                    val end = matchBean.end
                    style.setSpan(ForegroundColorSpan(CommonUtils.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    break
                }
                style
            } else {
                Spannable.Factory.getInstance().newSpannable(phoneNum)
            }
        } else {
            return Spannable.Factory.getInstance().newSpannable(phoneNum)
        }
    }

}
