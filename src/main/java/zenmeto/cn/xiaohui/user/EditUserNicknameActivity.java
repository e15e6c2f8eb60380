/*
 * Lets the user manage up to three personal nicknames as draggable items and choose a group
 * nickname to apply. Two loads start in onCreate. The personal list rebuilds the drag layout from
 * NickNameService's cache on the UI thread. The group list fills groupNickNameView. Adding goes
 * through a dialog, a censor check, creation and a refresh of both lists. Deleting goes through a
 * confirm dialog and a list reload, and saving applies the checked group nickname. Create, delete
 * and save each set RESULT_OK; create and save also return the group list under NICK_NAME_LIST.
 */
package zenmeto.cn.xiaohui.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.Lmsg;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.widget.dragflowlayout.AbstractDragAdapter;
import com.lanvalor.xhcommonlib.widget.dragflowlayout.DragFlowLayout;
import com.lanvalor.xhcommonlib.widget.dragflowlayout.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.censor.CensorManager;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseTitleActivity;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.widget.GroupNickNameView;
import zenmeto.com.xhbizlib.model.GroupNickNamePojo;

public class EditUserNicknameActivity extends BaseTitleActivity {
	public final static String NICK_NAME_LIST = "NICK_NAME_LIST";
	/**
	 * Caps both the number of item views prepared for the drag layout and the add check in
	 * onMoreAction.
	 */
	private static final int maxNickNameCount = 3;
	/**
	 * Callers should match this code in onActivityResult, since goActivityForResult starts the
	 * screen with it.
	 */
	public static final int REQUEST_CODE_OF_CHANGE_NICK_NAME = 701;
	private static final String TAG = "EditUserNicknameActivity";
	GroupNickNameView groupNickNameView;
	/**
	 * Filled from the service cache in reloadDragItems. It stays null until the first reload, so
	 * the add action in onMoreAction does nothing before then.
	 */
	private List<NickNameBean> nickNames;
	DragFlowLayout dragFlowLayout;
	TextView finishView ;


	public static void goActivityForResult(Activity fromActivity) {
		fromActivity.startActivityForResult(new Intent(fromActivity,EditUserNicknameActivity.class),REQUEST_CODE_OF_CHANGE_NICK_NAME);
	}
    /**
     * A failed load still sets up the drag layout, using whatever NickNameService's cache already
     * holds.
     */
    private void onLoadNickNamesError(int code, String msg) {
        runOnUiThread(this::setupDragFlowOnUi);
    }
    private void setupDragFlowOnUi() {
        setupDragFlow();
    }


    /**
     * The list argument is ignored; the items are read from NickNameService.getCache() in
     * reloadDragItems.
     */
    private void onNickNameListLoaded(ArrayList list) {
        runOnUiThread(this::setupDragFlowOnUi);
    }

    private void onDeleteConfirmed(View view, DialogInterface di, int which) {
        deleteNickName(view);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(initContentView(getString(R.string.user_nickname_update_title),R.layout.activity_edit_user_nickname));
		setViewTopRoundWhite().setRightDrawable(R.drawable.toolbar_add);
		groupNickNameView = findViewById(R.id.group_rick_name);
		dragFlowLayout = findViewById(R.id.drag_flowlayout);
		finishView = findViewById(R.id.tvFinish);
		// Both loads run independently. This one wires up the drag layout, and loadNickNames fills
		// groupNickNameView.
		NickNameService.getInstance().getNickNameList(this::onNickNameListLoaded,this::onLoadNickNamesError);
		loadNickNames();
		initData();
		applyTitleBarColor();
	}

	private void initData(){
		finishView.setOnClickListener(this::onSaveClick);
	}
    private void loadNickNames() {
        fetchNickNameList(false);
    }

    /**
     * enableNotify is true only after a nickname is created and false on the initial load and
     * after a delete. The success path reports it to onCreateNickNameResult; failure shows msg.
     */
    private void fetchNickNameList(boolean enableNotify) {
        NickNameService.getInstance().getGroupNickNameList(data -> {
                    updateGroupNickNames(data);
                    if (enableNotify) {
                        postCreateResult(true, 0, null);
                    }
                }
                , (code, msg) -> postCreateResult(false, code, msg));
    }


    /**
     * Each item view carries its NickNameBean as a tag. getData and deleteNickName depend on
     * onBindData having set it.
     */
    private void setupDragFlow() {
        dragFlowLayout.setOnItemClickListener(this::onDragItemClick);
        dragFlowLayout.setDragAdapter(new AbstractDragAdapter<NickNameBean>() {

            @NonNull
            @Override
            public NickNameBean getData(View view) {
                return (NickNameBean) view.getTag();
            }

            @Override
            public void onBindData(View view, int position, NickNameBean data) {
                view.setTag(data);
                ((TextView) view.findViewById(R.id.nickname)).setText(data.getNickName());
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.listitem_my_nickname;
            }
        });
        // Item views are prepared for the maximum count before any data is bound.
        dragFlowLayout.prepareItemsByCount(maxNickNameCount);
        dragFlowLayout.setOnDragStateChangeListener(this::onDragStateChanged);
        reloadDragItems();
    }

    private void reloadDragItems() {
        nickNames = NickNameService.getInstance().getCache();
        dragFlowLayout.getDragItemManager().replaceAll(nickNames);
        // Drag mode is re-entered after every reload, not only on first setup.
        dragFlowLayout.beginDrag();
    }

    private void applyNickName(Long checkId) {
        // Only success builds a result and finishes; failure shows the message as a toast and
        // keeps the screen open.
        NickNameService.getInstance().setGroupNickname(checkId, () -> onNickNameSetSuccess(checkId), this::onSetNickNameError);
    }
    private void onNickNameSetSuccess(Long checkId) {
        for ( GroupNickNamePojo groupNickNamePojo: groupNickNameView.getData()) {
            // Marks exactly the checked tag as current. With checkId 5, the pojo whose tagId is 5
            // gets true and every other pojo gets false.
            boolean isCheck = groupNickNamePojo.getTagId() == checkId.longValue();
            groupNickNamePojo.setCurrent(isCheck);
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(NICK_NAME_LIST, groupNickNameView.getData());
        setResult(RESULT_OK,intent);
        finish();
    }
    private void onSetNickNameError(int code, String msg) {
        runOnUiThread(()-> showShortToast(msg));
    }

    private static void showShortToast(String msg){
        ToastUtils.showShort(msg);
    }

	/**
	 * Position 1 is treated as the add button and never deletes. Elsewhere, a tap counts as a
	 * delete only if iv_delete is visible and the raw screen point falls inside it. Returning true
	 * consumes the click; false passes it on.
	 */
	private boolean onDragItemClick(DragFlowLayout d, View v, MotionEvent e, int position) {
        View iv_delete = v.findViewById(R.id.iv_delete);
        boolean isAddButton = (position == 1);
        boolean inDeleteButton = !isAddButton && (iv_delete.getVisibility() == View.VISIBLE && ViewUtils.isViewUnderInScreen(iv_delete, (int) e.getRawX(), (int) e.getRawY()));
        if (inDeleteButton) {
            confirmDeleteNickName(v);
            return true;
        }
		return false;
	}

    private void confirmDeleteNickName(View v) {
        DialogAlertUtil.confirm(mContext, R.string.app_tip, R.string.user_im_confirm_delete_nickname, (dialog, which) -> onDeleteConfirmed(v, dialog, which));
    }

    private void deleteNickName(View v) {
        // The same loading dialog is handed to every callback so that each success and failure
        // path dismisses it.
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        NickNameBean nickNameBean = (NickNameBean) v.getTag();
        NickNameService.getInstance().deleteNickName(String.valueOf(nickNameBean.getId())
                , () -> reloadAfterDelete(loadingDialog)
                , (code, msg) -> onDeleteError(loadingDialog, code, msg));
    }

    private void reloadAfterDelete(LoadingDialog loadingDialog) {
        // After a successful delete, the list is fetched again so that the cache read by
        // reloadDragItems is current before the UI refresh.
        NickNameService.getInstance().getNickNameList(list -> onNickNameListReloaded(loadingDialog, list), (code, msg) -> onReloadListError(loadingDialog, code, msg));
    }

    private void onNickNameListReloaded(LoadingDialog loadingDialog, ArrayList res) {
        // postMain moves the UI updates onto the main thread.
        XiaohuiApp.getApp().postMain(() -> onDeleteSuccess(loadingDialog));
    }

    /**
     * Rebuilds the drag items from the cache, refetches the group list without a success toast,
     * and reloads user info while ignoring both outcomes. The result is set without intent data.
     */
    private void onDeleteSuccess(LoadingDialog loadingDialog) {
        CommonUtils.dimissDialog(loadingDialog);
        showToast(R.string.user_nickname_delete_success);
        reloadDragItems();
        loadNickNames();
        UserApiService.getInstance().loadUserInfo(() -> doNothing(), (code, msg) -> Nil.doNothing(code, msg));
        setResult(RESULT_OK);
    }

    private static void doNothing() {
        Nil.doNothing();
    }

    /**
     * If the reload after a delete fails, the dialog is dismissed and the error logged, with no
     * toast; the drag items keep their old contents.
     */
    private void onReloadListError(LoadingDialog loadingDialog, int code, String msg) {
        runOnUiThread(() -> logDeleteError(loadingDialog, code, msg));
    }

    private static void logDeleteError(LoadingDialog loadingDialog, int code, String msg) {
        CommonUtils.dimissDialog(loadingDialog);
        Log.e(TAG, "code: "+code +" msg:"+msg);
    }

    private void onDeleteError(LoadingDialog loadingDialog, int code, String msg) {
        // A delete failure only dismisses the dialog and shows a failure toast; the list is left
        // as it was.
        CommonUtils.dimissDialog(loadingDialog);
        showToast(R.string.user_nickname_delete_failed);
    }

    /**
     * Logs each item's nickname in its current order whenever the drag state changes.
     */
    private void onDragStateChanged(DragFlowLayout ndragFlowLayout, int state) {
        for (NickNameBean item : dragFlowLayout.getDragItemManager().<NickNameBean>getItems()) {
            Lmsg.i(TAG, item.getNickName());
        }
    }


    private void updateGroupNickNames(ArrayList data) {
        // Relies on the service delivering GroupNickNamePojo elements; the cast is unchecked.
        groupNickNameView.setData((ArrayList<GroupNickNamePojo>) data);
    }

    /**
     * The code is dropped. fetchGroupNickList is true only on success, and msg is used only on
     * failure.
     */
    private void postCreateResult(boolean fetchGroupNickList, int code, String msg) {
        runOnUiThread(() -> onCreateNickNameResult(fetchGroupNickList, msg));
    }
    private void applyTitleBarColor() {
        // Tints the finish button's background drawable with the skin's title bar colour.
        GradientDrawable gd= (GradientDrawable) getResources().getDrawable(R.drawable.bg_4178ff_radius_4dp);
        gd.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        finishView.setBackground(gd);
    }

    private void onSaveClick(View v) {
        // getCheckId returns -1 when no group nickname is selected, and then only a toast is
        // shown.
        if (groupNickNameView.getCheckId()!=-1){
            applyNickName((long) groupNickNameView.getCheckId());
        }else{
            ToastUtil.getInstance().showToast("请选择昵称");
        }
    }

    /**
     * On success, the refreshed group list becomes the activity result. On failure, msg is shown
     * and the result is left untouched.
     */
    private void onCreateNickNameResult(boolean fetchGroupNickList, String msg) {
        if(fetchGroupNickList){
            displayToast(R.string.user_nickname_create_success);
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(NICK_NAME_LIST,groupNickNameView.getData());
            setResult(RESULT_OK,intent);
        }else{
            ToastUtil.getInstance().showToast(msg);
        }
    }
    private static void logCreateError(int code, String message) {
        LogUtils.e(TAG,"code: "+code +" msg:"+message);
    }

    @Override
	protected void onMoreAction() {
		// A null list means nicknames have not loaded yet, so nothing happens. With two nicknames
		// the dialog opens; with three, the max-size toast is shown.
		if (nickNames != null && nickNames.size() < maxNickNameCount){
			SaveNickNameDialog dialog = new SaveNickNameDialog(this);
			dialog.setSaveListener(nickName -> checkCensorAndCreate(dialog, nickName));
			dialog.show();
		}else if(nickNames != null){
			displayToast(R.string.user_im_nickname_max_size);
		}
	}

    private void checkCensorAndCreate(SaveNickNameDialog dialog, String nickName) {
        // The nickname is created only after the censor check approves the text; a rejection shows
        // the returned message.
        new CensorManager().checkCensorText(nickName, (success, content) -> onCensorChecked(nickName, dialog, success, content));
    }

    private void onCensorChecked(String nickName, SaveNickNameDialog dialog, boolean isSuccess, String msg) {
        if (isSuccess) {
            NickNameService.getInstance().createNickname(nickName, nickNameBean -> {
                onNickNameCreated(dialog, nickNameBean);
            }, (code, message) -> onCreateNickNameError(dialog, code, message));
        } else {
            EditUserNicknameActivity.this.showToast(msg);
        }
    }

    private void onCreateNickNameError(SaveNickNameDialog dialog, int code, String message) {
        displayToast(message);
        dialog.dismiss();
    }

    /**
     * Both refresh requests are fired and the dialog closes at once, without waiting. A list
     * refresh failure is only logged.
     */
    private void onNickNameCreated(SaveNickNameDialog dialog, NickNameBean nickNameBean) {
        NickNameService.getInstance().getNickNameList(this::onNickNameListRefreshed, (code, msg) -> logCreateError(code, msg));
        UserApiService.getInstance().loadUserInfo(EditUserNicknameActivity::doNothing, (code, msg) -> Nil.doNothing(code, msg));
        dialog.dismiss();
    }

    /**
     * Rebuilds the drag items on the UI thread, then refetches the group list with notify on,
     * which shows the create-success toast and sets the result.
     */
    private void onNickNameListRefreshed(ArrayList nickNameBeans) {
        runOnUiThread(this::reloadDragItems);
        fetchNickNameList(true);
    }
}
