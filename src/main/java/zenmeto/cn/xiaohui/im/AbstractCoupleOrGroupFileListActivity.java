/*
 * Base screen listing the file messages of a one-to-one or group conversation, where subclasses
 * supply only the layout. onCreate reads the target ids and flags from the intent, builds the list
 * and wires the preview and long-press handlers. It then loads the file messages from
 * CommonMessageService on an IO thread and shows them on the main thread. Tapping a file checks
 * its status and opens ChatFilePreviewActivity, while a long press shows a forward popup that
 * sends the message's chat history to ShareConversationListActivity.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CoupleOrGroupFileListAdapter;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.im.helper.ChatFileStatusHelper;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

public abstract class AbstractCoupleOrGroupFileListActivity extends BaseNeedLoginBizActivity {

    RecyclerView recyclerView;

    LinearLayout emptyView;

    private CoupleOrGroupFileListAdapter adapter;
    /**
     * Conversation id from the "target" extra, used in the file query and, for groups, to derive
     * the chattingAtDomain extra.
     */
    protected String target;
    /**
     * Second id from the "target2" extra, passed as the last argument of the file query.
     */
    protected String secondTarget;
    /**
     * 当前聊天属性是否是群发给独立会话
     * 群发给独立目标好友的会话，为true
     */
    boolean moreToOneGroup;
    /**
     * Defaults to true when the extra is absent; only when it is true does the preview receive a
     * non-empty chattingAtDomain.
     */
    boolean fromGroup;

    private void initData(){
        // The query runs off the main thread, and its result is delivered on the main thread,
        // where showFileList changes views.
        queryFileMessages("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                fileMessageList -> onFileListLoaded(fileMessageList)
        );
    }

    private void initListener(){
        // Uses adapter, so this must run after initView has created it.
        adapter.setPreviewListener(
                (message,content)->previewFile(message,content)
        );
        adapter.setOnItemLongClickListener(
                (context, view, holder, message)-> showPop(context,view,holder,message)
        );
    }
    private void readIntentExtras(){
        // Either id is null when its extra is missing.
        target = getIntent().getStringExtra("target");
        secondTarget = getIntent().getStringExtra("target2");
        fromGroup=getIntent().getBooleanExtra("isFromGroup",true);
        moreToOneGroup=getIntent().getBooleanExtra("isMoreToOneGroup",false);
    }

    private void previewFile(AbstractIMMessage message, SIMFileContent content){
        // Files from the official cloud are not previewed here; the user only sees a toast.
        if (content.isFromOfficalCloud()) {
            displayToast(R.string.please_intoofficalcloud_visitfile);
        } else {
            // The preview opens only through this callback, after ChatFileStatusHelper has handled
            // the file's status.
            ChatFileStatusHelper.getInstance().chatFileStatus(this,content,()->openPreview(message,content));
        }
    }


    private Observable<List<AbstractIMMessage>> queryFileMessages(String fileName){
        return Observable.just(fileName)
                .map(
                        fName->{
                            return loadFileMessages(fName);
                        }
                );
    }

    private List<AbstractIMMessage> loadFileMessages(String fileName){
        // Called inside the map step, so it runs on the IO scheduler set up in initData.
        return CommonMessageService.getInstance()
                .getFileMessagesList(target,"",secondTarget);
    }

    private void onFileListLoaded(List<AbstractIMMessage> fileMessageList){
        showFileList(fileMessageList);
    }

    /**
     * Passed to chatFileStatus in previewFile as the callback that opens the preview screen for
     * the chosen file.
     */
    private Unit openPreview(AbstractIMMessage message,SIMFileContent content){
        openFilePreview(this,message,content);
        return null;
    }
    private void openFilePreview(Context context, AbstractIMMessage msg, SIMFileContent simFileContent) {
        Intent intent = new Intent(context, ChatFilePreviewActivity.class);
        intent.putExtra("chatHistoryId", msg.getHistoryId());
        intent.putExtra("chattingAtDomain", fromGroup?StringUtils.getTargetName(target):"");
        intent.putExtra("targetUserName", msg.getTargetUserName());
        intent.putExtra("targetNickName", msg.getTargetUserNickName());
        // True when the message was received rather than sent.
        intent.putExtra("IS_RECEIVE", msg.getDirect() == IMMessageDirect.receive);
        intent.putExtra("fileContent", simFileContent);
        context.startActivity(intent);
    }
    /**
     * The layout must contain rl_filelist and list_background, because initView looks up both and
     * casts them.
     */
    public abstract int getLayout();


    protected void initView() {
        recyclerView= (RecyclerView) this.findViewById(R.id.rl_filelist);
        emptyView= (LinearLayout) this.findViewById(R.id.list_background);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter= new CoupleOrGroupFileListAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before initView finds views, the extras read
        // before initData queries by target, and the adapter created before initListener attaches
        // to it.
        setContentView(getLayout());
        readIntentExtras();
        initView();
        initListener();
        initData();
    }

    protected void showFileList(List<AbstractIMMessage> fileMessagesList) {

        // A null or empty list shows the empty view and hides the list.
        if (fileMessagesList == null || fileMessagesList.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setList(fileMessagesList);
            adapter.notifyDataSetChanged();
        }
    }



    public void share(AbstractIMMessage imMessage) {
        Long historyId=imMessage.getHistoryId();
        Intent intent=new Intent(AbstractCoupleOrGroupFileListActivity.this, ShareConversationListActivity.class);
        ChatHistory chatHistory=IMChatDataDao.getInstance().getById(historyId);
        ArrayList<ChatHistory> chatHistories = new ArrayList<>();
        // If no history record is found for the id, nothing is started.
        if (chatHistory!=null) {
            chatHistories.add(chatHistory);
            Bundle bundle=new Bundle();
            // The single record is wrapped in a list, stored under "chatHistory" in a bundle, and
            // the forwarding screen starts with request code 3.
            bundle.putSerializable("chatHistory",chatHistories);
            intent.putExtra("bundle",bundle);
            intent.putExtra("isFromForwarding",true);
            startActivityForResult(intent,3);
        }
    }
    public void showPop(Context context, View achor, RecyclerView.ViewHolder viewHolder, AbstractIMMessage message){
        View contentView=LayoutInflater.from(context).inflate(R.layout.pop_file_forward,null,false);
        PopupWindow popupWindow=new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView forward = contentView.findViewById(R.id.tv_forward);
        // A background together with setOutsideTouchable lets a touch outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Measuring with unspecified specs gives the content's natural width before the popup is
        // shown, which the centering below needs.
        popupWindow.getContentView().measure(0,0);
        int popWidth=popupWindow.getContentView().getMeasuredWidth();
        int[] location = new int[2];
        // Measures how far the item's bottom sits from the top of the screen. For example, a 100px
        // row whose top is at 900px gives 1000.
        achor.getLocationOnScreen(location);
        int itemOutHeight=location[1]+achor.getHeight();
        // The threshold is 80% of screen height; for example, a 2000px screen gives 1600.
        int listHeight= (int) (achor.getContext().getResources().getDisplayMetrics().heightPixels * 0.8);
        achor.getLocationOnScreen(location);
        // Rows ending below that line get the popup lifted by 1.5 row heights (-150 for a 100px
        // row), placing it over the row; other rows get it directly below. The x offset centers it
        // on the row, so x 0, a 1080px row and a 200px popup give 440.
        if(itemOutHeight>listHeight){
            popupWindow.showAsDropDown(achor,location[0]+achor.getWidth()/2-popWidth/2,(int)(-1.5*achor.getHeight()));
        }else{
            popupWindow.showAsDropDown(achor,location[0]+achor.getWidth()/2-popWidth/2,0);
        }
        // The popup closes before share starts the forwarding screen.
        forward.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                popupWindow.dismiss();
                share(message);
            }
        });
    }
}
