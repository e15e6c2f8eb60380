/*
 * Fills one row of the mail list in multi-select mode. Besides sender or receiver, time,
 * attachment and star markers, the row has a checkbox that mirrors the entry's select flag. The
 * same cached "search" and "mType" values as in MailBoxHolder steer highlighting and which address
 * is shown. Unlike that row, the preview is the full contentText as plain text, with no HTML
 * rendering and no 120-character cut. There is no long-press handling, and a tap is forwarded with
 * the row position.
 */
package zenmeto.cn.powerbabe.mail.ui.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.utils.EmailUtils;

public class MailMultHolder extends BaseHolder<MailBox> {
    private CheckBox checkBox;
    private TextView nameText;
    private TextView timeText;
    private TextView sendEmailText;
    private ImageView attachIcon;
    private LinearLayout attachLayout;
    private TextView attachCountText;
    private ImageView starIcon;    //星星点亮
    private TextView titleText;
    private TextView contentText;
    private View unreadView;    //未读已读view
    private AppComponent appComponent;
    private ImageLoader imageLoader;

    public MailMultHolder(View itemView) {
        super(itemView);
        this.appComponent = ArtUtils.obtainAppComponentFromContext(itemView.getContext());
        nameText = itemView.findViewById(R.id.maillist_tv_name);
        timeText = itemView.findViewById(R.id.maillist_tv_time);
        attachIcon = itemView.findViewById(R.id.maillist_iv_fj);
        starIcon = itemView.findViewById(R.id.maillist_iv_star);
        titleText = itemView.findViewById(R.id.maillist_tv_title);
        contentText = itemView.findViewById(R.id.maillist_tv_content);
        checkBox = itemView.findViewById(R.id.cb_choose);
        unreadView = itemView.findViewById(R.id.view_not_read);
        sendEmailText = itemView.findViewById(R.id.maillist_send_email);
        attachLayout = itemView.findViewById(R.id.ll_fj);
        attachCountText = itemView.findViewById(R.id.maillist_tv_fj);
    }


    /**
     * Forwards the tapped view and position only when b is non-null; otherwise the tap does
     * nothing.
     */
    private void handleClick(int position, View v) {
        if (this.b != null) {
            this.b.onViewClick(v, position);
        }
    }

    /**
     * Colours each case-insensitive, literal occurrence of the search text; e.g. text "Re: Budget"
     * with search "budget" gets one span over index 4-10.
     */
    private static SpannableString highlightMatches(int color, String str_view_text, String str_highlight_text) {
        String _webuserInput = str_highlight_text.toLowerCase();
        String _txtToBuild = str_view_text.toLowerCase();
        Pattern pat = Pattern.compile(Pattern.quote(_webuserInput));
        Matcher mat = pat.matcher(_txtToBuild);
        //keep track of where the matches are
        int _start = -1;
        int _end = -1;
        //build our Spannable
        SpannableString spannableString=new SpannableString(str_view_text);
        while(mat.find()) {
            _start = mat.start();
            _end = mat.end();
            spannableString.setSpan(new ForegroundColorSpan(color), _start, _end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }
    @Override
    protected void a() {
        this.appComponent = null;
        this.imageLoader = null;
    }

    private static Date parseDate(String dateString) {
        return new SimpleDateFormat("MM-dd").parse(dateString,new ParsePosition(0));
    }

    @Override
    public void setData(MailBox user, int position) {
        // A non-empty cached search string turns on highlighting for both title and preview; the
        // preview is passed whole, so highlighting covers the entire body.
        String  searchText=CacheMemoryUtils.getInstance().get("search", "");
        if (!searchText.isEmpty()){
            titleText.setText(highlightMatches(Color.BLUE,user.subject,searchText));
            contentText.setText(highlightMatches(Color.BLUE,user.contentText,searchText));
        }else {
            titleText.setText(user.subject);
            contentText.setText(user.contentText);
        }
        // Types "2" and "3" show receiver data; any other value, including the default "1", shows
        // the sender.
        String type = CacheMemoryUtils.getInstance().get("mType", "1");
        if ("3".equals(type)||"2".equals(type)){
            nameText.setText(EmailUtils.getEmailName(user.receiveAddress));
            sendEmailText.setText(EmailUtils.getEmail(user.receiveAddress));
        }else {
            nameText.setText(EmailUtils.getEmailName(user.sendFrom));
            sendEmailText.setText(EmailUtils.getEmail(user.sendFrom));
        }
        // 是否选中
        checkBox.setChecked(user.select);
        // createTime is read with the pattern yyyy-MM-dd HH:mm and shown as a span relative to
        // now; an empty value leaves the label blank.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        timeText.setText(TextUtils.isEmpty(user.createTime) ? ""
                : TimeUtils.getFriendlyTimeSpanByNow(user.createTime,sdf));
        // Only the icon and container visibility change here; the count text is set when
        // attachments exist and falls back to 0 for a null file list.
        if (!user.containAttach){
            attachIcon.setVisibility(View.GONE);
            attachLayout.setVisibility(View.GONE);
        }else {
            attachIcon.setVisibility(View.VISIBLE);
            attachLayout.setVisibility(View.VISIBLE);
            attachCountText.setText(user.fileList == null?"0":String.valueOf(user.fileList.size()));
        }
        if (!user.sign){
            starIcon.setVisibility(View.GONE);
        } else {
            starIcon.setVisibility(View.VISIBLE);
        }
        // Both colour branches are set on every bind so a reused row never keeps the previous
        // mail's read state.
        if (user.typeNew){
            unreadView.setBackgroundColor(unreadView.getContext().getResources().getColor(R.color.color_EE4320));
        }else {
            unreadView.setBackgroundColor(unreadView.getContext().getResources().getColor(R.color.color_dddddd));
        }
        // The listener captures this bind's position and replaces any earlier one.
        itemView.setOnClickListener(v -> handleClick(position,v));
    }

}
