/*
 * Shows the outgoing-mail queue held by the shared SendMailManager and lets the user act on each
 * entry according to its send state. On creation it reads the manager's send list, enqueues any
 * SendMailReq passed in the "data" extra, binds the list to a MailSendAdapter and registers itself
 * as an update listener until onDestroy. Tapping a failed or cancelled entry offers resend, edit
 * or delete, while a succeeded entry offers only delete. A reported success closes the screen
 * after posting a mail-size-changed event, and any other update just refreshes the list.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.List;

import me.jessyan.art.base.BaseDefaultAdapter;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity;
import zenmeto.cn.powerbabe.mail.base.FloatAction;
import zenmeto.cn.powerbabe.mail.base.SendMailManager;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.model.entity.SendMailReq;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;
import zenmeto.cn.powerbabe.mail.ui.adapter.MailSendAdapter;
import zenmeto.cn.powerbabe.mail.ui.view.LoadingLayout;

public class SendMailActivity extends BaseMyActivity<MailPresenter>  implements SendMailManager.UpdateListener,
        BaseDefaultAdapter.OnRecyclerViewItemClickListener {

    private ImageView settingImage;
    private TextView titleView;
    private RecyclerView recyclerView;
    private LoadingLayout loadingLayout;
    private MailSendAdapter sendAdapter;
    /**
     * Assigned in initData, so the delete, edit and resend handlers rely on initData having run
     * first.
     */
    SendMailManager mailManager;


    /**
     * The deletion runs only from the confirm button's action; the cancel action is null, so
     * cancelling just dismisses the dialog without touching the queue.
     */
    private void showDeleteConfirm(SendMailReq item) {
        new XPopup.Builder(this)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return true;
                    }

                    @Override
                    public void onCreated() {

                    }
                })
                .asConfirm("删除", "发送中邮件删除后将不可恢复","取消", "确定删除", ()-> this.deleteMail(item), null, false)
                .show();
    }


    /**
     * The queued request's fields are copied into a MailBox for WriteMailActivity, with the HTML
     * body reduced to plain text through Html.fromHtml.
     */
    private void editMail(SendMailReq item) {
        Intent intent = new Intent(this, WriteMailActivity.class);
        MailBox bean = new MailBox();
        bean.id = item.id;
        bean.confId = item.confId;
        bean.sendFrom = item.sendFrom;
        bean.receiveAddress = item.receiveAddress;
        bean.copy = item.copy;
        bean.darkCopy = item.darkCopy;
        bean.subject = item.subject;
        bean.contentText = Html.fromHtml(item.content).toString();
        bean.fileList = item.files;
        intent.putExtra("data", bean);
        startActivity(intent);
        // The entry is removed from the queue after the editor is started and before this screen
        // closes, so the original request does not stay queued beside the copy being edited.
        mailManager.delMail(item);
        finish();
    }

    private void deleteMail(SendMailReq item) {
        mailManager.delMail(item);
        // The list is refreshed right after removal so the deleted row disappears without waiting
        // for a manager update.
        sendAdapter.notifyDataSetChanged();
        ArtUtils.makeText(getApplicationContext(), "删除成功");
    }

    /**
     * The position indexes the bottom list built in onItemClick: 0 re-queues the request, 1 opens
     * it for editing, and any other index, here 2, asks to confirm deletion.
     */
    private void handleResendOption(SendMailReq item, int position, String text) {
        if (position==0){
            mailManager.addMail(item);
        }else if (position==1){
            editMail(item);
        }else {
            showDeleteConfirm(item);
        }
    }

    /**
     * The succeeded-mail menu has the single entry "删除", so only position 0 can arrive here.
     */
    private void handleDeleteOption(SendMailReq item, int position, String text) {
        if (position==0){
            showDeleteConfirm(item);
        }
    }

    /**
     * The request travels in the "data" extra, and initData adds it to the queue; when item is
     * null, no extra is read back and nothing is enqueued.
     */
    public static void startAction(Context context, SendMailReq item) {
        Intent i = new Intent(context, SendMailActivity.class);
        i.putExtra("data", item);
        context.startActivity(i);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        settingImage = findViewById(R.id.toolbar_settingimg);
        titleView = findViewById(R.id.toolbar_title);
        recyclerView = findViewById(R.id.recycler_view);
        loadingLayout = findViewById(R.id.loading_layout);
        View backView = findViewById(R.id.toolbar_back);

        settingImage.setVisibility(View.GONE);
        titleView.setText("发送中邮件");

        mailManager = SendMailManager.getInstance(getApplication());
        List<SendMailReq> sendList = mailManager.getSendList();

        SendMailReq item= (SendMailReq) getIntent().getSerializableExtra("data");
        if (item!=null){
            mailManager.addMail(item);
        }
        sendAdapter = new MailSendAdapter(sendList);
        // Paired with the removal in onDestroy so the manager stops calling back into a destroyed
        // activity.
        mailManager.addUpdateListener(this);
        sendAdapter.setOnItemClickListener(this);
        ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(sendAdapter);
        // The empty or content state is chosen once here; later updates only call
        // notifyDataSetChanged and do not switch this layout.
        if (sendList.isEmpty()) {
            loadingLayout.showEmpty();
        } else {
            loadingLayout.showContent();
        }
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sendmail;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down.
        SendMailManager.getInstance(getApplication()).removeUpdateListener(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(@NonNull View view, int viewType, @NonNull Object data, int position) {
        SendMailReq item= (SendMailReq) data;
        int state = item.state;
        // Entries in any other state, such as one still sending, get no menu when tapped.
        if (state == SendMailReq.STATE_ERR || state == SendMailReq.STATE_CANCEL){
            new XPopup.Builder(this).asBottomList("发送中邮件", new String[]{"重新发送", "再次编辑", "删除"}, (itemPosition, itemText) -> {
                this.handleResendOption(item, itemPosition, itemText);

            }).show();
        }else  if (state == SendMailReq.STATE_SUCC){

            new XPopup.Builder(this).asBottomList("发送中邮件", new String[]{"删除"}, (itemPosition, itemText) -> {
                this.handleDeleteOption(item, itemPosition, itemText);

            }).show();
        }
    }


    @Override
    public void onUpdate(SendMailReq sendBean) {
        if (sendAdapter != null) {
            // A single success closes the whole screen, even while other entries are still in the
            // list; for example, with two queued mails, the first one's success triggers the
            // toast, the event and finish.
            if (sendBean!=null&&sendBean.state == SendMailReq.STATE_SUCC) {
                ArtUtils.makeText(getApplication(), "发送成功");
                // The FloatAction carries no payload; it only signals that the mail count changed.
                EventBusManager.getInstance().post(new FloatAction<>(FloatAction.TYPE_NOTIFY_MAIL_SIZE_CHANGED, null));
                finish();
            } else {
                // Covers null updates and non-success states such as failure, so their rows redraw
                // with the new state.
                sendAdapter.notifyDataSetChanged();
            }
        }
    }

    @Nullable
    @Override
    public MailPresenter obtainPresenter() {
        // The presenter is built from the application's component, taken from the application
        // context.
        return new MailPresenter(ArtUtils.obtainAppComponentFromContext(getApplicationContext()));
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

}
