/*
 * Shows a chatlet tip line: its text, the message time, and a clickable span for each link the
 * display data declares. Each link is matched to the last place its text appears in the content,
 * and tapping it looks up the chatlet's event by the link's label. The event is then sent as a
 * POST notice to the descriptor's full name joined to the event URL, with a loading popup opened
 * on the activity while the display is fetched.
 */
package zenmeto.cn.xiaohui.im;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.chatlet.ChatLetPopWindow;
import zenmeto.cn.xiaohui.im.chatlet.ComplexChatletViewBean;
import zenmeto.cn.xiaohui.im.chatlet.accessdescriptor.AccessDescriptorService;
import zenmeto.cn.xiaohui.im.smack.ComplexChatLetHostDisplayListener;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.AccessDescriptor;
import zenmeto.cn.xiaohui.model.ContentCallbackBean;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class ComplexChatletTipMsgViewHolder extends RecyclerView.ViewHolder {


    private String tag="ComplexChatletTipMsgViewHolder";
    private AbstractChatMsgAdapter adapter;
    private View tipView;
    private TextView tipText;
    TextView timeText;
    public ComplexChatletTipMsgViewHolder(AbstractChatMsgAdapter adapter1, View itemView) {
        super(itemView);
        this.adapter = adapter1;
        tipView = itemView.findViewById(R.id.chat_tip_view);
        tipText = itemView.findViewById(R.id.chat_tip);
        timeText = itemView.findViewById(R.id.chat_msg_time);
    }

    /**
     * Stops with an error log if either the chatlet's descriptor or the event for this label is
     * missing, so a tap on such a link opens no popup.
     */
    private void handleEventClick(View view, String chatletId,
                                  String chatletName, JSONObject payLoad, String eventLabel) {
        AccessDescriptorService accessDescriptorService = AccessDescriptorService.getInstance();
        AccessDescriptor accessDescriptor = accessDescriptorService.findById(chatletId);
        if (accessDescriptor == null) {
            Log.e(tag, "accessDescriptor not found by id:" + chatletId);
            return;
        }
        ContentCallbackBean event = accessDescriptorService.findEvent(accessDescriptor, eventLabel);
        if (event == null) {
            Log.e(tag, "event not found");
            return;
        }
        sendEventRequest(view, chatletId, chatletName, payLoad, event, accessDescriptor);
    }

    /**
     * accessDescriptor is non-null here because handleEventClick checks it first. The popup is
     * shown and registered on the activity before the request so it stays loading until the
     * listener fills it for this stanza id.
     */
    private void sendEventRequest(View view, String chatletId, String chatletName, JSONObject payLoad, ContentCallbackBean event, AccessDescriptor accessDescriptor) {
        String stanzaId = StanzaIdUtil.newStanzaId();
        double popupDisplayHeightRade = AccessDescriptorService.getInstance().getPopupDisplayHeightRade(accessDescriptor);
        AbstractChatActivity activity = adapter.activity;
        ChatLetPopWindow uniTaskPopupWindow = new ChatLetPopWindow(chatletId, popupDisplayHeightRade
                , ComplexChatletViewBean.TouchOutsideAction.get(accessDescriptor.getActionOnTouchOutside()) , activity);
        activity.chatletPopWindow = uniTaskPopupWindow;
        uniTaskPopupWindow.show();
        uniTaskPopupWindow.loading();
        Map<String, Object> childChatletRequest = new HashMap<>();
        // The payload goes under the key "payLoad" with a capital L; it is the display's
        // JSONObject, or null if the display had none.
        childChatletRequest.put("payLoad", payLoad);
        childChatletRequest.put("type", "notice");
        childChatletRequest.put("method", "POST");

        // Joins full name and event URL with a slash: full name "a/b" and URL "approve" give
        // "a/b/approve".
        childChatletRequest.put("path", accessDescriptor.getFullName() + "/" + event.getUrl());

        childChatletRequest.put("timestamp", OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        activity.getMessageService().getDisplay(stanzaId, chatletId, chatletName, childChatletRequest, new ComplexChatLetHostDisplayListener(uniTaskPopupWindow,stanzaId));
    }

    public void setData(AbstractIMMessage message) {
        // The tip view is made visible before the content check, so a null content leaves it shown
        // with its earlier text.
        tipView.setVisibility(View.VISIBLE);
        IMComplexChatletTipContent content = (IMComplexChatletTipContent) message.getContent();
        if (content==null) return;

        JSONObject display = content.optJSONObject("display");
        String chatletName = content.getChatletName();
        String chatletId = content.getChatletId();
        if (display!=null) {
            try {
                JSONArray links = display.optJSONArray("links");
                String contentStr = display.optString("content");
                JSONObject payLoad = display.optJSONObject("payload");
                Spannable spanText = Spannable.Factory.getInstance().newSpannable(contentStr);
                // Without links the content is set as plain text, with no spans and no movement
                // method.
                if (links != null && links.length() > 0) {
                    for (int i = 0; i < links.length(); i++) {
                        JSONObject linkObj = links.optJSONObject(i);
                        LogUtils.v(tag, "linkObj:" + linkObj);
                        if (linkObj != null) {
                            // Throws JSONException when a link lacks "text" or "label", which
                            // drops to the catch and shows the plain content with no spans at all.
                            String text = (String) linkObj.get("text");
                            String label = (String) linkObj.get("label");
                            // Only the last occurrence of the link text gets a span. With content
                            // "Approve or Approve now" and text "Approve", lastIndexOf gives 11,
                            // so characters 11 to 18 become clickable; text not found in the
                            // content gets no span.
                            if (contentStr.lastIndexOf(text) >= 0) {
                                spanText.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        handleEventClick(view, chatletId, chatletName, payLoad, label);
                                    }
                                }, contentStr.lastIndexOf(text), contentStr.lastIndexOf(text) + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }

                    tipText.setText(spanText);
                    // LinkMovementMethod routes taps on the TextView to the ClickableSpans;
                    // without it their onClick would not run.
                    tipText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tipText.setText(contentStr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                tipText.setText(display.optString("content"));
            }
        } else {
            // With no display object the tip is emptied rather than keeping text from an earlier
            // binding.
            tipText.setText("");
        }
        // The creation time is read as epoch milliseconds and formatted by TimeFormatUtil with
        // false as its flag.
        timeText.setText(TimeFormatUtil.formatTimeHumanly(new Date(message.getCreateTime()),false));
    }
}
