package zenmeto.cn.powerbabe.mail.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageTextToast;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.widget.SureAndCancelDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import me.jessyan.art.base.BaseDefaultAdapter;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.MailApp;
import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity;
import zenmeto.cn.powerbabe.mail.base.FloatAction;
import zenmeto.cn.powerbabe.mail.dialog.MailMoveDialog;
import zenmeto.cn.powerbabe.mail.model.entity.BaseResponse;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.model.enums.MailType;
import zenmeto.cn.powerbabe.mail.presenter.IMailList;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;
import zenmeto.cn.powerbabe.mail.ui.adapter.MailMultAdapter;
import zenmeto.cn.powerbabe.mail.ui.adapter.WrapperAdapter;
import zenmeto.cn.powerbabe.mail.ui.view.LoadMoreView;
import zenmeto.cn.powerbabe.mail.ui.view.RvItemDecoration;

/**
 * Multi-select screen for a mail list handed over by a fragment. It tags, deletes or moves the
 * selected mails and returns RESULT_OK to the caller once an action succeeds.
 */
public class MailMultipleCtrActivity extends BaseMyActivity<MailPresenter> implements OnLoadMoreListener, IMailList, BaseDefaultAdapter.OnRecyclerViewItemClickListener {

    TextView toolbarTitle;
    TextView toolbarSetting;
    RecyclerView mailListView;
    FrameLayout deleteLayout;
    private List<MailBox> mailBoxList;
    private WrapperAdapter wrapperAdapter;
    private LoadMoreView loadMoreView;
    private String searchKey = "";
    private int pageSize = 10;
    private int type = 1;
    private int page = 1;
    private String mailId;
    private String mailType;
    private LoadingPopupView loadingPopup2;
    private SureAndCancelDialog sureCancelDialog;
    private MailMoveDialog mailMoveDialog;
    /**
     * Running count of mails whose select flag is set. Every toggle must update it, because
     * "select all" and the title both compare it with mailBoxList.size().
     */
    private int selectedCount;


    /**
     * Joins the ids of the selected mails with commas, e.g. "12,15,19". The trailing comma is
     * removed, so with nothing selected deleteCharAt(-1) throws. Callers are only reached after
     * the selectedCount >= 1 check in onClick.
     */
    private String getSelectedMailIds() {
        StringBuilder sb = new StringBuilder();
        for (MailBox mailBox : mailBoxList) {
            if (mailBox.select) {
                sb.append(mailBox.id).append(",");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * The index "which" matches the order of the labels built in onClick for the current type.
     * RECEIVE gives 0 archive, 1 junk. DUSTBIN gives 0 inbox, 1 archive. ARCHIVE gives 0 inbox, 1
     * junk. Change both places together.
     */
    private void moveMails(int which) {
        if (which == 0) {
            if(type == MailType.RECEIVE.getValue()){
               mPresenter.setMailArchive(Message.obtain(this), getSelectedMailIds());
            }else{
               mPresenter.setMailReceive(Message.obtain(this), getSelectedMailIds());
            }
        } else if (which == 1) {
            if(type == MailType.DUSTBIN.getValue()){
               mPresenter.setMailArchive(Message.obtain(this), getSelectedMailIds());
            }else{
               mPresenter.setMailJunk(Message.obtain(this), getSelectedMailIds());
            }
        }
    }

    private void deleteSelectedMails() {
        mPresenter.deleteMailByIds(Message.obtain(this), getSelectedMailIds());
    }

    /**
     * page holds the last page already loaded, so the next one is page + 1. For example, opened
     * with page 2, this asks for page 3, and setData then raises page to 3.
     */
    private void loadMailList() {
        mPresenter.getMailByConfId(Message.obtain(this), false, this.mailId, this.type, this.mailType, this.searchKey, this.page + 1, this.pageSize);
    }


    /**
     * Colours only the digits after the three-character prefix. One digit ends the span at 4; two
     * digits end it at 5, e.g. "已选择12封邮件" colours indices 3..4.
     */
    private void updateSelectedCount() {
        SpannableString spannableString = new SpannableString("已选择" + selectedCount + "封邮件");
        spannableString.setSpan(new ForegroundColorSpan(CommonUtils.parseColor("#4178ff")), 3, selectedCount > 9 ? 5 : 4,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        toolbarTitle.setText(spannableString);
    }

    /**
     * The dialog is built once with the first labels. This is fine only because the labels depend
     * solely on type, which does not change after initData.
     */
    private void showMoveDialog(String[] items) {
        if (mailMoveDialog == null) {
            mailMoveDialog = new MailMoveDialog(items);
        }
        mailMoveDialog.show(getSupportFragmentManager(), "MailMoveDialog");
        mailMoveDialog.setDialogClickListener(this::moveMails);
    }

    private void showDeleteDialog() {
        if (sureCancelDialog == null) {
            sureCancelDialog = new SureAndCancelDialog();
        }
        sureCancelDialog.setContent("确定删除该邮件？");
        sureCancelDialog.show(getSupportFragmentManager(), "SureAndCancelDialog");
        sureCancelDialog.setOnSureClickListener(this::deleteSelectedMails);
    }


    /**
     * allStarred stays true only if every selected mail is signed. allRead stays true only if no
     * selected mail is typeNew. The popup uses these to choose whether each action sets or clears
     * the flag. The same empty-selection rule as getSelectedMailIds applies.
     */
    private void showTagPopup() {
        StringBuilder sb = new StringBuilder();
        boolean isASign = true;
        boolean isARead = true;
        for (MailBox mailBox : mailBoxList) {
            if (mailBox.select) {
                sb.append(mailBox.id).append(",");
                if (!mailBox.sign) {
                    isASign = false;
                }
                if (mailBox.typeNew) {
                    isARead = false;
                }
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        new XPopup.Builder(this)
                .asCustom(new TagPopup(this, isASign, isARead, sb.toString()))
                .show();
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        mailListView = findViewById(R.id.email_list_rv_name);
        deleteLayout = findViewById(R.id.fl_del);

        // get data
        Intent intent = getIntent();
        // The mail list comes through the app-wide cache filled by startActivity rather than
        // through the Intent, and onDestroy clears it.
        mailBoxList = MailApp.getInstance().getMailBoxCacheList();
        searchKey = intent.getStringExtra("search");
        type = intent.getIntExtra("type", 1);
        mailId = intent.getStringExtra("mailId");
        mailType = intent.getStringExtra("mailType");
        page = intent.getIntExtra("page", 1);
        // The Intent default (20) differs from the field default (10). setData uses this value to
        // decide when the last page has arrived.
        pageSize = intent.getIntExtra("pageSize", 20);
        // Drafts, sent and deleted mail have no delete action here.
        if (type == MailType.DRAFT.getValue() || type == MailType.SEND.getValue() || type == MailType.DELETE.getValue()) {
            deleteLayout.setVisibility(View.GONE);
        }
        // add adapter
        BaseDefaultAdapter normalAdapter = new MailMultAdapter(mailBoxList);
        normalAdapter.setOnItemClickListener(this);
        wrapperAdapter = new WrapperAdapter<MailBox>(normalAdapter);
        loadMoreView = new LoadMoreView(this);
        loadMoreView.setLoadMoreListener(this);
        loadMoreView.showHasMore();
        wrapperAdapter.setFooterView(loadMoreView);

        ArtUtils.configRecyclerView(mailListView, new LinearLayoutManager(this));
        mailListView.addItemDecoration(new RvItemDecoration(DensityUtils.dp2px(14.0f), true));
        mailListView.setAdapter(wrapperAdapter);

        // click listeners
        findViewById(R.id.toolbar_back).setOnClickListener(this::onClick);
        findViewById(R.id.toolbar_setting).setOnClickListener(this::onClick);
        findViewById(R.id.iv_star).setOnClickListener(this::onClick);
        findViewById(R.id.iv_del).setOnClickListener(this::onClick);
        findViewById(R.id.iv_move).setOnClickListener(this::onClick);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mail_multiple_ctr;
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * The toolbar setting button toggles between selecting every mail and clearing every
     * selection. "All selected" means selectedCount equals the list size.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_setting) {
            if (selectedCount == mailBoxList.size()) {
                for (MailBox mailBox : mailBoxList) {
                    mailBox.select =  false;
                }
                selectedCount = 0;
                toolbarSetting.setText("全选");
            } else {
                for (MailBox mailBox : mailBoxList) {
                    mailBox.select = true;
                }
                selectedCount = mailBoxList.size();
                toolbarSetting.setText("取消全选");
            }
            updateSelectedCount();
            wrapperAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.iv_star) {
            if (selectedCount < 1) {
                ArtUtils.makeText(getApplication(), "请选择需要操作的邮件！");
                return;
            }
            showTagPopup();
        } else if (v.getId() == R.id.iv_del) {
            if (selectedCount < 1) {
               ArtUtils.makeText(getApplication(), "请选择需要操作的邮件！");
                return;
            }
            showDeleteDialog();
        } else if (v.getId() == R.id.iv_move) {
            if (selectedCount < 1) {
                ArtUtils.makeText(getApplication(), "请选择需要操作的邮件！");
                return;
            }
            // Types other than RECEIVE, DUSTBIN and ARCHIVE show the move dialog with no items.
            String[] items = {};
            if (type == MailType.RECEIVE.getValue()) {
                items = new String[]{"移动至Archive邮件", "移动至垃圾邮件"};
            } else if (type == MailType.DUSTBIN.getValue()) {
                items = new String[]{"移动至收件箱", "移动至Archive邮件"};
            } else if (type == MailType.ARCHIVE.getValue()) {
                items = new String[]{"移动至收件箱", "移动至垃圾邮件"};
            }
            showMoveDialog(items);
        } else if (v.getId() == R.id.toolbar_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cached list set by startActivity.
        MailApp.getInstance().clearMailBoxCacheList();
    }

    @Override
    public void onItemClick(View view, int viewType, Object data, int position) {
        MailBox mailBox = (MailBox) data;
        mailBox.select = !mailBox.select;
        if (mailBox.select) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        wrapperAdapter.notifyDataSetChanged();
        updateSelectedCount();
        if (selectedCount == mailBoxList.size()) {
            toolbarSetting.setText("取消全选");
        } else {
            toolbarSetting.setText("全选");
        }

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMailList();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Resets the title and the select-all label each time the screen becomes visible.
        updateSelectedCount();
        toolbarSetting.setText("全选");
        toolbarSetting.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears every select flag when the screen stops, so the list does not keep selections.
        if (mailBoxList != null) {
            for (MailBox mailBox : mailBoxList) {
                mailBox.select =  false;
            }
        }
    }

    @Override
    public void setData(boolean isRefresh, List<MailBox> datas) {
        if (datas != null) {
            this.page++;
            mailBoxList.addAll(datas);
            if (datas.size() < pageSize) {
                loadMoreView.showNoMore();
            } else {
                loadMoreView.showHasMore();
            }

            // Newly appended mails are unselected, so "select all" is offered again whenever the
            // list grows.
            if (selectedCount == mailBoxList.size()) {
                toolbarSetting.setText("取消全选");
            } else {
                toolbarSetting.setText("全选");
            }
        } else {
            loadMoreView.showHasMore();
        }
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        if (loadingPopup2 == null) {
            loadingPopup2 = new XPopup.Builder(this).asLoading("请稍候...");
        }
        loadingPopup2.show();
    }

    @Override
    public void hideLoading() {
        if (loadingPopup2 != null) {
            loadingPopup2.dismiss();
        }
    }

    @Override
    @Nullable
    public MailPresenter obtainPresenter() {
        return new MailPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Anything that is not a failed BaseResponse, including a null obj, counts as success. It
        // notifies listeners, reports RESULT_OK and closes the screen. On failure only a message
        // is shown and the selection stays, so the user can retry.
        if (message.obj == null || !(message.obj instanceof BaseResponse) || ((BaseResponse) message.obj).isSuccess()) {
            EventBusManager.getInstance().post(new FloatAction<>(FloatAction.TYPE_NOTIFY_MAIL_SIZE_CHANGED, null));
            if(TextUtils.isEmpty(message.mailMsg)){
                ArtUtils.makeText(getApplication(), message.str);
            }else {
                ImageTextToast.showSuccess(this,message.mailMsg);
            }

            setResult(RESULT_OK);
            finish();
        } else {
            if(TextUtils.isEmpty(message.mailMsg)){
                ArtUtils.makeText(getApplication(), message.str);
            }else {
                ImageTextToast.showSuccess(this,message.mailMsg);
            }
        }
    }

    /**
     * Bottom sheet offering read/unread and star/unstar for the current selection. The selection
     * is captured as an id string when the popup is built.
     */
    public class TagPopup extends BottomPopupView implements View.OnClickListener {

        private final boolean allStarred;
        private final boolean allRead;
        private final String selectedIds;

        public TagPopup(@NonNull Context context, boolean isASign, boolean isARead, String selectedIds) {
            super(context);
            this.allStarred = isASign;
            this.allRead = isARead;
            this.selectedIds = selectedIds;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.item_mailbottom;
        }

        @Override
        protected void n() {
            super.n();
            TextView readText = findViewById(R.id.itemmailbtm_tv_read);
            TextView starText = findViewById(R.id.itemmailbtm_tv_star);
            TextView cancelText = findViewById(R.id.tv_cancel);
            // The labels show the opposite of the current state: if everything is starred, offer
            // to remove the mark, and if everything is read, offer to mark it unread.
            if (allStarred) {
                starText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_un_mark, 0, 0);
                starText.setText("取消标记");
            } else {
                starText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bj, 0, 0);
                starText.setText("添加标记");
            }
            if (allRead) {
                readText.setText("标记未读");
                readText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_un_read, 0, 0);
            } else {
                readText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_is_read, 0, 0);
                readText.setText("标记已读");
            }
            readText.setOnClickListener(this);
            starText.setOnClickListener(this);
            cancelText.setOnClickListener(this::dismissPopup);
        }

        private void dismissPopup(View v) {
            dismiss();
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.itemmailbtm_tv_read) {
                // Mirrors the label chosen in n(): when all are read the button marks them unread.
                if (allRead) {
                    mPresenter.setMailUnread(Message.obtain(MailMultipleCtrActivity.this), selectedIds, false);
                } else {
                    mPresenter.setMailRead(Message.obtain(MailMultipleCtrActivity.this), selectedIds, false);
                }

            } else if (v.getId() == R.id.itemmailbtm_tv_star) {
                if (allStarred) {
                    mPresenter.cancelMailSign(Message.obtain(MailMultipleCtrActivity.this), selectedIds);
                } else {
                    mPresenter.setMailSign(Message.obtain(MailMultipleCtrActivity.this), selectedIds);
                }
            }
        }

    }


    /**
     * Stores the list in the app cache before starting, because initData reads it from there. The
     * result comes back to the fragment under requestCode.
     */
    public static final void startActivity(Fragment fragment, List<MailBox> mailBoxList, String searchKey, int type, String mailId, String mailType, int page, int pageSize, int requestCode) {
        MailApp.getInstance().setMailBoxCacheList(mailBoxList);
        Intent intent = new Intent(fragment.getContext(), MailMultipleCtrActivity.class);
        intent.putExtra("search", searchKey);
        intent.putExtra("type", type);
        intent.putExtra("mailId", mailId);
        intent.putExtra("mailType", mailType);
        intent.putExtra("page", page);
        intent.putExtra("pageSize", pageSize);
        fragment.startActivityForResult(intent, requestCode);
    }
}
