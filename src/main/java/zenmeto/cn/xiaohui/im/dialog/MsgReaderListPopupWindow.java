/*
 * Popup that lists who has read a given chat message, fetched from the chat server and copied into
 * the local database. Showing the popup, pulling to refresh or tapping retry calls getData, which
 * posts the room id, message id and user token. On success the adapter and the count title are
 * filled; then, on an IO thread, the stored reader count and chat history row are updated and a
 * ReadMessageWrapper event is posted so chat screens can redraw that message. Failures and empty
 * lists switch to the empty layout with a count of zero.
 */
package zenmeto.cn.xiaohui.im.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.widget.BasePopupWindow;
import com.lanvalor.xhcommonlib.widget.GenericViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.AbstractChatActivity;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.adapter.MsgReaderListAdapter;
import zenmeto.cn.xiaohui.im.bean.MsgReaderBean;
import zenmeto.cn.xiaohui.im.bean.ReadMessageWrapper;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfSenderEntity;

import org.greenrobot.eventbus.EventBus;

public class MsgReaderListPopupWindow extends BasePopupWindow implements OnRefreshListener {

    private final static  String READER_LIST_URL="/business/user/message/reader/list";

    private LinearLayout rootLayout;
    private View headLayout;
    private TextView descText;
    private LinearLayout emptyLayout;
    private Button refreshButton;
    private SmartRefreshLayout refreshLayout;
    private SlideRecyclerView recyclerView;
    private MsgReaderListAdapter adapter;
    private TextView readNumTitle;


    /**
     * Set in bindView only when the host activity is an AbstractChatActivity; otherwise it stays
     * null and the loading-dialog helpers do nothing.
     */
    private AbstractChatActivity chatActivity;
    private String messageId;
    private String roomAtDomain;

    /**
     * Only this constructor sets messageId and roomAtDomain; with the other constructors both stay
     * null when getData sends them.
     */
    public MsgReaderListPopupWindow(String messageId,String roomAtDomain, Activity activity) {
        super(activity);
        this.messageId=messageId;
        this.roomAtDomain=roomAtDomain;
    }

    public MsgReaderListPopupWindow(Activity activity, int styleId) {
        super(activity, styleId);
    }

    public MsgReaderListPopupWindow(Activity activity, int width, int height) {
        super(activity, width, height);
    }

    public MsgReaderListPopupWindow(Activity activity, int width, int height, int styleId) {
        super(activity, width, height, styleId);
    }

    public MsgReaderListPopupWindow(Activity activity, int width, int height, Drawable background, int styleId) {
        super(activity, width, height, background, styleId);
    }

    private void hideLoadingDialog() {
        // The finishing and destroyed checks keep dialog calls off an activity whose window is
        // going away.
        if (chatActivity != null && !chatActivity.isFinishing() && !chatActivity.isDestroyed()) {
            chatActivity.dismissLoadingDialog();
        }
    }
    private void showLoadingDialog() {
        if (chatActivity != null && !chatActivity.isFinishing() && !chatActivity.isDestroyed()) {
            chatActivity.showLoadingDialog();
        }
    }
    @Override
    protected void initView() {

    }

    @Override
    protected void bindView(GenericViewHolder holder) {
        if(mActivity instanceof  AbstractChatActivity){
            chatActivity= (AbstractChatActivity) mActivity;
        }
        rootLayout=(LinearLayout) holder.getChildView(R.id.rootLL);
        headLayout=holder.getChildView(R.id.headLL);
        descText=(TextView) holder.getChildView(R.id.tv_dsc);
        emptyLayout=(LinearLayout) holder.getChildView(R.id.empty_layout);
        refreshButton=(Button) holder.getChildView(R.id.refresh_btn);
        refreshLayout=(SmartRefreshLayout) holder.getChildView(R.id.srlFgUpComing);
        recyclerView=(SlideRecyclerView) holder.getChildView(R.id.recycler);
        readNumTitle=(TextView) holder.getChildView(R.id.read_num_title);
        // The title starts at a count of zero until the first response arrives.
        readNumTitle.setText(Cxt.getRes().getString(R.string.user_im_read_history_title_tx_num, 0));


        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(mActivity,DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(mActivity.getResources().getDrawable(R.drawable.message_list_divider));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter=new MsgReaderListAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        // Sizes the root to the full display width and three fifths of its height; for example, a
        // 1080x2400 display gives 1080x1440.
        ViewGroup.LayoutParams layoutParams=rootLayout.getLayoutParams();
        layoutParams.width= DensityUtils.getDisplayWidth(mActivity);
        layoutParams.height= (DensityUtils.getDisplayHeight(mActivity)*3)/5;

        // Tapping the header closes the popup; NoDoubleClickListener filters out rapid repeat
        // taps.
        headLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if(isShowing()){
                    dismiss();
                }
            }
        });
        // The retry button on the empty layout sends the same request again.
        refreshButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                getData();
            }
        });
    }

    /**
     * Both callbacks are delivered on the main thread because of successOnMainThread and
     * failOnMainThread, so they can touch views directly.
     */
    public  void getData(){
        showLoadingDialog();
        ChatServerRequest.build()
                .url(READER_LIST_URL)
                .param("dialogueId",roomAtDomain)
                .param("stanzaId",messageId)
                .param("token",UserService.getInstance().getCurrentUserToken())
                .successOnMainThread(true)
                .success(new ReqCallback() {
                    @Override
                    public void callback(JsonRestResponse response) {
                        // If the host activity is gone, the result is dropped before any view is
                        // touched, and the loading dialog and refresh spinner are left as they
                        // were.
                        if(mActivity==null||mActivity.isFinishing()|| mActivity.isDestroyed()){
                            return;
                        }
                        hideLoadingDialog();
                        // finishRefresh stops the pull-to-refresh spinner, which is still running
                        // when the request came from onRefresh.
                        refreshLayout.finishRefresh();
                        if(response.isSuccess()){
                            refreshLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            String readListJsonStr=response.optString("readerList");
                            List<MsgReaderBean> readerBeanList=GsonUtil.jsonToList(readListJsonStr,MsgReaderBean.class);
                            // A null or empty parsed list is handled like no readers: the empty
                            // layout shows with a count of zero and the database is not touched.
                            if(ListUtils.isEmpty(readerBeanList)){
                                refreshLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                descText.setText(mActivity.getResources().getString(R.string.empty_layout_dsc_tx));
                                readNumTitle.setText(Cxt.getRes().getString(R.string.user_im_read_history_title_tx_num, 0));
                                return;
                            }
                            adapter.setData(readerBeanList);
                            readNumTitle.setText(Cxt.getRes().getString(R.string.user_im_read_history_title_tx_num, readerBeanList.size()));
                            // The database work runs on an IO thread so the main thread only
                            // updates views; readerBeanList is captured by the runnable.
                            ThreadPoolUtils.executeOnIo(new Runnable() {
                                @Override
                                public void run() {
                                    ChatHistory chatHistory = IMChatDataDao.getInstance().getChatHistoryByMessageId(messageId);
                                    ReaderOfSenderEntity readerOfSenderEntity=IMChatDataDao.getInstance().getReadOfSenderByMsgId(messageId);
                                    // With no local reader-tracking row for this message, there is
                                    // nothing to update.
                                    if(readerOfSenderEntity==null){
                                        return;
                                    }
                                    // A tracking row whose chat history message no longer exists
                                    // is deleted instead of updated.
                                    if(chatHistory==null){
                                        IMChatDataDao.getInstance().removeReaderOfSenderMsg(readerOfSenderEntity);
                                        return;
                                    }
                                    // The tracking row is marked read and given the server's count
                                    // on every successful load, even when that count has not
                                    // changed.
                                    readerOfSenderEntity.setIsRead(true);
                                    readerOfSenderEntity.setReadNum(readerBeanList.size());
                                    IMChatDataDao.getInstance().updateReaderOfSender(readerOfSenderEntity);
                                    // The stored read count only grows: with 3 saved and 2
                                    // returned nothing more happens, while 5 returned stores 5 and
                                    // notifies subscribers.
                                    if(chatHistory.getReadUserNum()>=readerBeanList.size()){
                                        return;
                                    }
                                    chatHistory.setReadUserNum(readerBeanList.size());
                                    IMChatDataDao.getInstance().updateChatHistory(chatHistory);
                                    // The updated row is turned back into a message object and
                                    // posted on the default EventBus as a one-item
                                    // ReadMessageWrapper, so subscribers can refresh that
                                    // message's read count.
                                    AbstractIMMessage abstractIMMessage= XMPPMessageParser.transform(chatHistory);
                                    List<AbstractIMMessage> imChatHistoryListSave=new ArrayList<>();
                                    imChatHistoryListSave.add(abstractIMMessage);
                                    ReadMessageWrapper readMessageWrapper=new ReadMessageWrapper();
                                    readMessageWrapper.setMessageList(imChatHistoryListSave);
                                    EventBus.getDefault().post(readMessageWrapper);

                                }
                            });
                        }else{
                            // A response that is not successful shows the same empty state as an
                            // empty list, plus a toast with the server message when there is one.
                            refreshLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            descText.setText(mActivity.getResources().getString(R.string.empty_layout_dsc_tx));
                            readNumTitle.setText(Cxt.getRes().getString(R.string.user_im_read_history_title_tx_num, 0));
                            if(TextUtils.isEmpty(response.message())){
                                return;
                            }
                            ToastUtil.getInstance().showToast(response.message());
                        }
                    }
                }).failOnMainThread(true).fail(new ReqCallback() {
            @Override
            public void callback(JsonRestResponse response) {
                // A transport failure shows the network-error text; response may be null here, and
                // the check below handles that before reading its message.
                hideLoadingDialog();
                refreshLayout.finishRefresh();
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                descText.setText(mActivity.getResources().getString(R.string.desktop_list_http_error));
                readNumTitle.setText(Cxt.getRes().getString(R.string.user_im_read_history_title_tx_num, 0));
                if(response==null||TextUtils.isEmpty(response.message())){
                    return;
                }
                ToastUtil.getInstance().showToast(response.message());
            }
        }).post();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.msg_reader_list_pop;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
       // Pull-to-refresh reloads the whole list; load-more is turned off in bindView.
       getData();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Each time the popup is shown it starts a load, so every opening shows the server's
        // current reader list.
        getData();
    }
}
