/*
 * Fills one row of the mail list from a MailBox entry and routes taps on the row to the owning
 * adapter or to a long-click listener. Two values kept in the shared in-memory cache steer each
 * bind. A non-empty "search" string switches title and preview to case-insensitive highlighting,
 * and "mType" decides whether the row names the receiver or the sender. Taps do nothing until the
 * adapter or the long-click listener has been set. Listeners are re-bound on every setData so they
 * carry the current position.
 */
package zenmeto.cn.powerbabe.mail.ui.holder;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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
import zenmeto.cn.powerbabe.mail.ui.adapter.MailBoxAdapter;
import zenmeto.cn.powerbabe.mail.utils.EmailUtils;

public class MailBoxHolder extends BaseHolder<MailBox> {
    private TextView nameText;
    private TextView timeText;
    private ImageView attachIcon;
    private TextView attachCountText;
    private ImageView starIcon;    //星星点亮
    private TextView titleText;
    private TextView contentText;
    private TextView sendEmailText;
    private LinearLayout attachLayout;
    private View unreadView;    //未读已读view
    private AppComponent appComponent;
    private ImageLoader imageLoader;
    private MailBoxAdapter adapter;
    private OnItemClickListener itemLongClickListener;

    public MailBoxHolder(View itemView) {
        super(itemView);
        this.appComponent = ArtUtils.obtainAppComponentFromContext(itemView.getContext());
        nameText = itemView.findViewById(R.id.maillist_tv_name);
        timeText = itemView.findViewById(R.id.maillist_tv_time);
        attachIcon = itemView.findViewById(R.id.maillist_iv_fj);
        attachCountText = itemView.findViewById(R.id.maillist_tv_fj);
        starIcon = itemView.findViewById(R.id.maillist_iv_star);
        titleText = itemView.findViewById(R.id.maillist_tv_title);
        contentText = itemView.findViewById(R.id.maillist_tv_content);
        sendEmailText = itemView.findViewById(R.id.maillist_send_email);
        attachLayout = itemView.findViewById(R.id.ll_fj);
        unreadView = itemView.findViewById(R.id.view_not_read);
    }

    /**
     * Stores the adapter whose onViewClick receives plain taps; no listener is attached here, that
     * happens in setData.
     */
    public void setOnClickListener(MailBoxAdapter adapter){
        this.adapter=adapter;
    }

    public void setOnItemLongClickListener(OnItemClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }


    /**
     * Returns true so the long press counts as handled, even when no listener is set.
     */
    private boolean handleLongClick(int position, View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, position);
        }
        return true;
    }

    private void handleClick(int position, View v) {
        if (adapter!=null) {
            adapter.onViewClick(itemView,position);
        }
    }

    /**
     * Marks every case-insensitive occurrence of the search text in the given colour; the search
     * is quoted, so characters like '.' or '*' match literally. For text "Hello World" and search
     * "O", spans cover index 4-5 and 7-8 of the original text.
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
       return  new SimpleDateFormat("MM-dd").parse(dateString,new ParsePosition(0));
    }

    @Override
    public void setData(MailBox user, int position) {
        // With a search active, the preview is highlighted as plain text; without one, it is
        // rendered from HTML. Either way only the first 120 characters are used, so a
        // 300-character body shows its first 120 and a 50-character one shows in full.
        String  searchText=CacheMemoryUtils.getInstance().get("search", "");
        if (!searchText.isEmpty()){
            titleText.setText(highlightMatches(Color.BLUE,user.subject,searchText));
            contentText.setText(highlightMatches(Color.BLUE, TextUtils.isEmpty(user.contentText) ? ""
                    :user.contentText.substring(0,Math.min(user.contentText.length(),120)),searchText));
        }else {
            titleText.setText(user.subject);
            contentText.setText(TextUtils.isEmpty(user.contentText) ? ""
                    :Html.fromHtml(user.contentText.substring(0,Math.min(user.contentText.length(),120))));
        }
        // Types "2" and "3" show the receiver address; anything else, including the default "1",
        // shows the sender.
        String type = CacheMemoryUtils.getInstance().get("mType", "1");
        if ("3".equals(type)||"2".equals(type)){
            nameText.setText(EmailUtils.getEmailName(user.receiveAddress));
            sendEmailText.setText(EmailUtils.getEmail(user.receiveAddress));
            EmailUtils.getEmailName(user.receiveAddress);
        }else {
            nameText.setText(EmailUtils.getEmailName(user.sendFrom));
            sendEmailText.setText(EmailUtils.getEmail(user.sendFrom));
            EmailUtils.getEmailName(user.sendFrom);
        }
        // createTime must follow yyyy-MM-dd HH:mm for TimeUtils to turn it into a span relative to
        // now; an empty value leaves the label blank.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        timeText.setText(TextUtils.isEmpty(user.createTime) ? ""
                : TimeUtils.getFriendlyTimeSpanByNow(user.createTime,sdf));
        if (!user.containAttach){
            attachLayout.setVisibility(View.GONE);
            attachIcon.setVisibility(View.GONE);
            attachCountText.setVisibility(View.GONE);
        }else {
            attachLayout.setVisibility(View.VISIBLE);
            attachIcon.setVisibility(View.VISIBLE);
            attachCountText.setVisibility(View.VISIBLE);
            // A mail flagged with attachments but with a null file list shows a count of 0.
            attachCountText.setText(user.fileList == null?"0":String.valueOf(user.fileList.size()));
        }
        // typeNew picks the colour of the unread marker, one colour for new and another for read;
        // both branches set it because rows are reused for other mails.
        if (user.typeNew){
            unreadView.setBackgroundColor(unreadView.getContext().getResources().getColor(R.color.color_EE4320));
        }else {
            unreadView.setBackgroundColor(unreadView.getContext().getResources().getColor(R.color.color_dddddd));
        }
        if (!user.sign){
            starIcon.setVisibility(View.GONE);
        } else {
            starIcon.setVisibility(View.VISIBLE);
        }
        // The lambdas capture this bind's position, so each rebind replaces the previous
        // listeners.
        itemView.setOnLongClickListener(v -> handleLongClick(position,v));
        itemView.setOnClickListener(v ->handleClick(position,v));
    }

    /**
     * Callback for long presses on a row, receiving the row view and its bound position.
     */
    public interface OnItemClickListener {
        void onItemLongClick(View view, int position);
    }

}
