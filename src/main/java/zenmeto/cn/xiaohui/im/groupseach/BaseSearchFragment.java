/*
 * Base fragment for the chat search screens. It reads the conversation's parameters from the host
 * activity's intent once, in onCreate, and keeps them in protected fields for subclasses. It
 * creates a CompositeDisposable in onCreate and disposes it in onDetach, so subclasses must add
 * their subscriptions between those two calls. It also provides toast helpers that post to the UI
 * thread only while the activity is still alive.
 */
package zenmeto.cn.xiaohui.im.groupseach;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;

import zenmeto.cn.xiaohui.system.ChatServerService;

public class BaseSearchFragment extends Fragment {
    protected String searchKey;
    protected String groupNickName;
    protected String conversationName;
    protected String conversationIcon;
    protected boolean isFromGroup;
    protected boolean isMoreToOneGroup;
    protected long subjectId;
    protected String target;
    protected String target2;
    protected ChatServerService chatServerService;
    protected long imRoomId;
    public CompositeDisposable disposables;
    protected boolean fromBottomDialog = false;
    /**
     * Set by initIntent, so an intent passed in explicitly before onCreate is not overwritten by
     * the activity's own intent.
     */
    private boolean intentInitialized = false;
    protected boolean isXiaohuiAssistant=false;

    public BaseSearchFragment() {
        chatServerService = ChatServerService.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in the constructor, so nothing may be added before onCreate.
        // After onDetach disposes it, a disposable that is added later is disposed immediately
        // instead of being kept.
        disposables = new CompositeDisposable();
        if(getActivity()!=null&&getActivity().getIntent()!=null&&!intentInitialized){
            initIntent(getActivity().getIntent());
        }
    }

    public void initIntent(Intent intent) {
        conversationName = intent.getStringExtra("conversationName");
        conversationIcon = intent.getStringExtra("conIcon");
        searchKey = intent.getStringExtra("searchKey");
        target = intent.getStringExtra("target");
        target2 = intent.getStringExtra("target2");
        groupNickName = intent.getStringExtra("groupRickName");
        // A missing subjectId or imRoomId extra becomes 0.
        subjectId = intent.getLongExtra("subjectId",0l);
        // Unlike the other flags, isFromGroup defaults to true, so an intent without this extra is
        // treated as a group conversation.
        isFromGroup = intent.getBooleanExtra("isFromGroup",true);
        isMoreToOneGroup = intent.getBooleanExtra("isMoreToOneGroup",false);
        imRoomId=intent.getLongExtra("imRoomId",0l);
        fromBottomDialog=intent.getBooleanExtra("fromBottomDialog",false);
        isXiaohuiAssistant = intent.getBooleanExtra("isXiaohuiAssistant",false);
        intentInitialized = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        disposables.dispose();
    }

    public void displayToast(int resId){
        // getString resolves the resource before the activity check in the String overload runs,
        // so this overload needs the fragment to be attached.
        displayToast(getString(resId));
    }
    public void displayToast(final String msg){
        // Returns silently when there is no activity, or when it is finishing or destroyed. A late
        // asynchronous callback therefore shows no toast for a screen that has gone.
        if(getActivity()==null||getActivity().isFinishing()||getActivity().isDestroyed()){
            return;
        }
        getActivity().runOnUiThread(() -> {
            showToast(msg);
        });
    }
    private static void showToast(String msg){
        ToastUtils.showShort(msg);
    }
}
