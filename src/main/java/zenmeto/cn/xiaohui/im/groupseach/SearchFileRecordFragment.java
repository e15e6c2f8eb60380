/*
 * Lists the file messages of one conversation and filters them by file name as the user types. The
 * first load reads every file message on the io scheduler and shows them all. Later searches go
 * through searchFiles, which cancels the previous search, reads the file messages again on the io
 * scheduler, keeps those whose lowercased name contains the keyword, and hands the result to
 * showFiles on the main thread. When the intent gives no group nickname, one is fetched from the
 * network. Tapping a file's preview opens the chat at that message. A long press shows a popup
 * whose forward action either shows a ForwardDialog for overdue files or opens the share screen.
 */
package zenmeto.cn.xiaohui.im.groupseach;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CoupleOrGroupFileListAdapter;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.SIMFileContent;
import zenmeto.cn.xiaohui.im.dialog.ForwardDialog;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.repository.api.GroupRickNameSourceImpl;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhbizlib.model.GroupNickNamePojo;
import zenmeto.com.xhbizlib.model.GroupNickNamePojoList;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

public class SearchFileRecordFragment extends BaseSearchFragment {

    /**
     * 搜索文件视图
     */
    EditText searchEdit;
    ImageView clearButton;
    RecyclerView fileList;
    LinearLayout backgroundLayout;
    private CoupleOrGroupFileListAdapter adapter;
    private View rootView;
    private String logTag = "SearchFileRecordFragment";
    private GroupRickNameSourceImpl groupRickNameSource = new GroupRickNameSourceImpl();
    /**
     * Holds the most recent search, so that starting a new one cancels the old one. Without this,
     * an older, slower result could overwrite the list for a newer keyword.
     */
    private Disposable searchDisposable;

    private void searchFiles(final String keyword) {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        Disposable disposable = Observable.unsafeCreate(new ObservableSource<List<AbstractIMMessage>>() {
            @Override
            public void subscribe(Observer<? super List<AbstractIMMessage>> observer) {
                CommonMessageService messageService = CommonMessageService.getInstance();
                // Each search reads the full file-message list for target and target2 again. The
                // filtering below happens in memory.
                List<AbstractIMMessage> fileDownMessageList = messageService.getFileMessagesList(target, "", target2);
                // A blank keyword returns the unfiltered list; searchAll relies on this by passing
                // "".
                if(StringUtils.isBlank(keyword)){
                    observer.onNext(fileDownMessageList);
                }
                else{
                    List<AbstractIMMessage> resultList = new LinkedList<>();
                    for(AbstractIMMessage message :fileDownMessageList){
                        AbstractIMMessageContent messageContent = message.getContent();
                        if(messageContent instanceof SIMFileContent){
                            SIMFileContent simFileBean = ((SIMFileContent)messageContent);
                            String fileName = simFileBean.getFileName();
                            // Only the file name is lowercased here, so callers pass an already
                            // lowercased keyword. For example, the keyword "rep" matches
                            // "Report.PDF" because the name becomes "report.pdf". Contents that
                            // are not files, and blank names, never match.
                            if(StringUtils.isNotBlank(fileName) && fileName.toLowerCase().contains(keyword)){
                                resultList.add(message);
                            }
                        }
                    }
                    observer.onNext(resultList);
                }
                observer.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showFiles, this::logError, this::logComplete);
        // The search is kept in two places: in disposables, so onDetach cancels it, and in
        // searchDisposable, so the next search cancels it.
        disposables.add(disposable);
        searchDisposable = disposable;
    }

    private Observable<List<AbstractIMMessage>> createFileQuery(String keyWord) {
        // queryFiles ignores keyWord and returns the whole list, so the initial load always shows
        // every file.
        return Observable.just(keyWord).map(this::queryFiles);
    }

    private ForwardDialog forwardDialog;
    private void showForwardDialog(){
        // Created once, on first use, and reused for later shows.
        if(forwardDialog == null)forwardDialog = new ForwardDialog();
        forwardDialog.show(getActivity().getSupportFragmentManager(),"ForwardDialog");
    }

    /**
     * 打开聊天窗口定位查看
     */
    private void openChat(AbstractIMMessage imMessage) {
        // Group messages open the group chat through its helper. All other messages open
        // CoupleChatActivity, with the history id passed as markHistoryId. In both cases the
        // current chat server id and searchKey are passed along.
        if(imMessage instanceof GroupChatMessage){
            ChatGroupActivity.goActivity(getActivity(), target, conversationName, subjectId, chatServerService.getCurrentChatServerId(),imMessage.getHistoryId(),searchKey);
        }
        else{
            Intent intent = new Intent(this.getActivity(), CoupleChatActivity.class);
            intent.putExtra("username", target);
            intent.putExtra("conTitle", conversationName);
            intent.putExtra("conIcon", conversationIcon);
            intent.putExtra("companyId", chatServerService.getCurrentChatServerId());
            intent.putExtra("markHistoryId", imMessage.getHistoryId());
            intent.putExtra("searchKey",searchKey);
            intent.putExtra("isXiaohuiAssistant",isXiaohuiAssistant);
            getActivity().startActivity(intent);
        }

    }


    private void searchAll() {
        // Hides the clear button and shows every file again.
        clearButton.setVisibility(View.GONE);
        searchFiles("");
    }

    private void initData() {
        createFileQuery("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onFilesLoaded);
        // The nickname is fetched only when the intent's groupRickName extra was empty or missing.
        if (TextUtils.isEmpty(groupNickName)) {
            loadGroupNickName(imRoomId);
        }
    }

    private void loadGroupNickName(Long imRoomId){
        FragmentActivity activity = getActivity();
        if(activity == null)
            return;
        String token = UserService.getInstance().getCurrentUserToken();
        // Reads from the network only, writes no cache and shows no error toast. Errors are only
        // logged in onError.
        RxRetrofitEnhancer.Builder.newBuilder(activity)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(false)
                .build()
                .load(groupRickNameSource.getNickName(token,imRoomId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(new Observer<GroupNickNamePojoList>() {
                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        LogUtils.e(logTag,"onError: " + e.getMessage());
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Added to the shared disposables so that onDetach cancels the request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull GroupNickNamePojoList list) {
                        if(list.getData()!=null){
                            updateGroupNickName(list);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateGroupNickName(GroupNickNamePojoList list){
        for (GroupNickNamePojo data:list.getData()){
            // Takes the tag name of the entry marked current. If several are marked, the last one
            // wins; if none is, groupNickName is left unchanged.
            if(data.getCurrent()){
                this.groupNickName = data.getTagName();
            }
        }
    }

    private void setListeners() {
        adapter.setPreviewListener(this::onPreview);
        adapter.setOnItemLongClickListener(this::showPop);
    }

    /**
     * Takes a raw List because queryFiles returns a raw List.
     */
    private void onFilesLoaded(List results) throws Exception {
        showFiles(results);
    }

    private void onPreview(final AbstractIMMessage imMessage, SIMFileContent fileBean) {
        openChat(imMessage);
    }

    boolean onSearchKey(View view, int keyCode, KeyEvent event) {
        // Hardware keys: only ENTER or DPAD_CENTER on key-down trigger a search. Unlike
        // onEditorAction, a blank keyword is searched here, which shows all files.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            EditText editText = (EditText) view;
            String keyword = editText.getText().toString();
            searchFiles(keyword.toLowerCase());
            return true;
        }
        return false;
    }

    boolean onEditorAction(TextView view, int imeActionId, KeyEvent event) {
        // Handles the action only when it comes with an ENTER key-down event. An IME action
        // without a key event returns false and is left to the system.
        if (!(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN))
            return false;
        String keyword = searchEdit.getText().toString();
        if (StringUtils.isBlank(keyword)) {
            displayToast(getString(R.string.please_printsearchkey));
        } else {
            keyword = keyword.toLowerCase();
            searchFiles(keyword);
        }
        return true;
    }

    private void logError(Throwable throwable) throws Exception {
        Log.e(logTag, throwable.getMessage(), throwable);
    }

    private void logComplete() throws Exception {
        LogUtils.v(logTag, "loadPage complete");
    }

    private List queryFiles(String keyWord) throws Exception {
        return CommonMessageService.getInstance().getFileMessagesList(target, "", target2);
    }

    private void onForwardClicked(PopupWindow window, AbstractIMMessage fileBean, View view) {
        window.dismiss();
        // The cast assumes the item came from the file list, whose entries hold SIMFileContent.
        SIMFileContent fileContent = (SIMFileContent) fileBean.getContent();
        // An overdue file cannot be shared, so the ForwardDialog is shown instead.
        if (fileContent.isOverdue()) {
            showForwardDialog();
        } else {
            share(fileBean);
        }
    }

    protected void initView() {
        searchEdit = (EditText) rootView.findViewById(R.id.et_search);
        clearButton = (ImageView) rootView.findViewById(R.id.iv_clear);
        fileList = (RecyclerView) rootView.findViewById(R.id.rl_filelist);
        backgroundLayout = (LinearLayout) rootView.findViewById(R.id.list_background);
        searchEdit.setOnKeyListener((view, keyCode, event) -> onSearchKey(view, keyCode, event));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, including the setText("") from the clear button, so
                // each keystroke starts a new search. searchFiles cancels the previous one each
                // time.
                String keyword = searchEdit.getText().toString();
                if (StringUtils.isNotBlank(keyword)) {
                    clearButton.setVisibility(View.VISIBLE);
                    keyword = keyword.toLowerCase();
                    searchFiles(keyword);
                } else {
                    searchAll();
                }
            }
        });
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        clearButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // Clearing the text triggers afterTextChanged, which calls searchAll and hides
                // this button.
                searchEdit.setText("");
            }
        });
        fileList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives groupNickName as it stands at this moment.
        adapter = new CoupleOrGroupFileListAdapter(getActivity(),groupNickName);
        fileList.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_seach_group_file, container, false);
        // initView creates the adapter that setListeners and showFiles use, so it must run first.
        // initData comes last because its results go to the adapter.
        initView();
        setListeners();
        initData();
        return rootView;
    }

    protected void showFiles(List<AbstractIMMessage> list) {
        // A null or empty result shows the background layout and hides the list.
        if (list != null && list.size() > 0) {
            backgroundLayout.setVisibility(View.GONE);
            fileList.setVisibility(View.VISIBLE);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        } else {
            backgroundLayout.setVisibility(View.VISIBLE);
            fileList.setVisibility(View.GONE);
        }
    }

    /**
     * 打开转发界面
     */
    public void share(AbstractIMMessage imMessage) {
        Long historyId = imMessage.getHistoryId();
        Intent intent = new Intent(getActivity(), ShareConversationListActivity.class);
        // Looks up the stored ChatHistory by the message's history id. If none is found, nothing
        // is opened.
        ChatHistory ch = IMChatDataDao.getInstance().getById(historyId);
        ArrayList<ChatHistory> sendParams = new ArrayList<>();
        if (ch != null) {
            sendParams.add(ch);
            Bundle bundle = new Bundle();
            // The share screen receives a one-item ArrayList of ChatHistory, stored under
            // "chatHistory" inside a Bundle that travels under the extra "bundle".
            bundle.putSerializable("chatHistory", sendParams);
            intent.putExtra("bundle", bundle);
            intent.putExtra("isFromForwarding", true);// 是否是转发消息

            // Request code 3; this class does not handle the result.
            startActivityForResult(intent, 3);
        }
    }

    /**
     * 显示popupWindow
     */
    public void showPop(Context context, View anchor, RecyclerView.ViewHolder viewHolder, AbstractIMMessage msg) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_file_forward, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv_forward = (TextView) contentView.findViewById(R.id.tv_forward);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The content is measured with UNSPECIFIED specs so that its width is known before the
        // popup is shown, for centring.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popupWindow.getContentView().getMeasuredWidth();

        int[] locations = new int[2];
        // The anchor's bottom edge on screen: its screen y plus its height.
        anchor.getLocationOnScreen(locations);
        int sumH = locations[1] + anchor.getHeight();
        Context anchorContext = anchor.getContext();
        Resources resources = anchorContext.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        // The threshold is 80% of the screen height. Example: on a 2000 px screen it is 1600. An
        // anchor at y 1500 with height 200 gives sumH 1700, which is above the threshold. The
        // popup is then shifted up by 1.5 × 200 = 300 px from the anchor's bottom, which places it
        // 100 px above the anchor's top instead of below it.
        int height = (int) (screenHeight * 0.8);
        anchor.getLocationOnScreen(locations);
        if (sumH > height) {
            // showAsDropDown measures xoff from the anchor's left edge, and the anchor's screen x
            // is added as well. Example: an anchor at screen x 0 with width 1000 and a popup width
            // of 200 gives 0 + 500 − 100 = 400, which centres the popup on the anchor.
            popupWindow.showAsDropDown(anchor, locations[0] + (anchor.getWidth() / 2) - popupWidth / 2, (int) (-1.5 * anchor.getHeight()));
        } else {
            popupWindow.showAsDropDown(anchor, locations[0] + anchor.getWidth() / 2 - popupWidth / 2, 0);
        }
        tv_forward.setOnClickListener(v -> {
            onForwardClicked(popupWindow, msg, v);
        });
    }


}
