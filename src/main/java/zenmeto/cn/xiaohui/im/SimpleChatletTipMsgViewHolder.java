/*
 * Renders a chatlet tip message as a single line of text: a header naming the chatlet, followed by
 * the tip. Link phrases listed in the content's "links" extra become clickable spans. Tapping a
 * span looks up the chatlet token by id, appends it to the link and opens the web view route; if
 * the chatlet is not loaded or the token cannot be appended, a toast is shown instead. The time
 * label is filled on both the normal path and the null-content path.
 */
package zenmeto.cn.xiaohui.im;

import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.chatlet.ChatletService;
import zenmeto.cn.xiaohui.im.chatlet.SimpleChatletViewBean;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class SimpleChatletTipMsgViewHolder extends RecyclerView.ViewHolder{
    private String logTag = "SimpleChatletTipMsgViewHolder";
    private View tipView;
    TextView timeText;

    private TextView tipText;
    private AbstractChatMsgAdapter adapter;

    public SimpleChatletTipMsgViewHolder(AbstractChatMsgAdapter chatMsgAdapter, View tipView) {
        super(tipView);
        this.adapter = chatMsgAdapter;
        this.tipView = tipView.findViewById(R.id.chat_tip_view);

        tipText = tipView.findViewById(R.id.chat_tip);
        timeText =  tipView.findViewById(R.id.chat_msg_time);
    }

    /**
     * Opens the same "/h5/webview" route with the same flag as the bubble holder, but does not
     * store a chatlet id or name on the activity.
     */
    private void openLink(String url){
        url = StringUtils.appendUriQuialy(url,adapter.chatActivity.getTargetNameParam());
        Postcard evt = ARouter.getInstance().build("/h5/webview");
        evt.withString("url", url);
        evt.withBoolean("isSimpleChatlet", true);
        evt.navigation(adapter.chatActivity, 8);
    }

    /**
     * Unlike the bubble holder, a failed token append shows an invalid-URL toast instead of
     * opening the link without the token.
     */
    private void openChatletLink(String url, String chatletId) {
        SimpleChatletViewBean chatletViewBean = ChatletService.getInstance().getSimpleChatletBeanById(chatletId);
        if(chatletViewBean != null) {
            try {
                url = StringUtils.appendUri(url, "token=" + chatletViewBean.getToken());
                openLink(url);
            } catch (Exception e) {
                Log.e(logTag,e.getMessage(),e);
                adapter.chatActivity.displayToast(R.string.user_im_chatlet_url_invalid);
            }
        } else {
            adapter.chatActivity.displayToast(R.string.user_im_chatlet_not_load);
        }
    }

    public void setData(AbstractIMMessage iMMessage) {
        tipView.setVisibility(View.VISIBLE);

        IMSimpleChatletTipContent tipContent = (IMSimpleChatletTipContent) iMMessage.getContent();
        // Clears any tip text left from a recycled binding, while still showing the message time.
        if(tipContent == null){
            tipText.setText("");
            timeText.setText(TimeFormatUtil.formatTimeHumanly(new Date(iMMessage.getCreateTime()),false));
            return;
        }
        String tip = tipContent.getStringExtra("tip");
        String source = tipContent.getChatletName();
        String sorceId = tipContent.getChatletId();
        String head = XiaohuiApp.getApp().getString(R.string.from_chatlet_tip_headmsg,source);
        String content = head + tip;

        List<Map<String,Serializable>> urlTipList = tipContent.getListExtra("links");

        Spannable spanText;
        if(urlTipList != null && urlTipList.size()>0) {
            spanText = Spannable.Factory.getInstance().newSpannable(content);
            for(int index=0;index<urlTipList.size();index++){
                Map<String,Serializable> map = urlTipList.get(index);
                String linkText=(String)map.get("link-text");
                String link=(String)map.get("link");
                // Only the last occurrence of the link text gets a span, and only at an index
                // greater than 0; text found at index 0 or not found at all (-1) stays plain.
                // Example: in "From X: see details" the text "details" is found at 12, so the span
                // covers [12, 19).
                if(content.lastIndexOf(linkText)>0){
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // link and sorceId are captured per loop iteration, so each span opens
                            // its own link.
                            openChatletLink(link,sorceId);
                        }
                    };
                    spanText.setSpan(clickableSpan,content.lastIndexOf(linkText), content.lastIndexOf(linkText)+linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tipText.setText(spanText);
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
            // plain-text branch does not set it.
            tipText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tipText.setText(content);
        }

        timeText.setText(TimeFormatUtil.formatTimeHumanly(new Date(iMMessage.getCreateTime()),false));
    }
}
