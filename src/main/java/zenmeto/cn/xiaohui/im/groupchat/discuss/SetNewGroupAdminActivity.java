/*
 * Lets the user pick one member of a group chat room and hand room ownership to them. onCreate
 * looks up the room from the "roomAtDomain" intent extra and lists its members in a single-select
 * adapter. It also wires the finish button to a confirm dialog. Confirming shows a loading dialog
 * and asks GroupChatService to change the owner; on success the room is fetched again before the
 * screen closes. Each outcome callback gets the same loading dialog and closes it, and all of them
 * share the chatRoom field and the roomAtDomain captured in onCreate.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.util.HashMap;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.GroupMessageService;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.Alerts;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

@Route(path = "/im/SetNewGroupAdminActivity")
public class SetNewGroupAdminActivity extends BaseNeedLoginBizActivity {
    @BindView(R.id.consulter_list)
    RecyclerView rvConsulterList;
    @BindView(R.id.li_finish)
    LinearLayout liFinish;
    private String tag = "SetServantOnDutyActivity";
    /**
     * Intent extra key under which callers pass the room identifier that onCreate reads.
     */
    public static final String ROOM_AT_DOMAIN = "roomAtDomain";
    private ChatRoomEntity chatRoom;
    private NewGroupAdminAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_group_admin);
        String roomAtDomain = getIntent().getStringExtra(ROOM_AT_DOMAIN);
        // chatRoom is dereferenced right below for its members and later in the transfer
        // callbacks, so the extra must name a room the DAO can return.
        chatRoom = IMChatDataDao.getInstance().getChatRoomEntity(roomAtDomain);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rvConsulterList.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                layoutManager.getOrientation());
        rvConsulterList.addItemDecoration(dividerItemDecoration);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));
        // The adapter holds the current selection that the finish listener reads back through
        // getCurrSelectRoomMember.
        adapter = new NewGroupAdminAdapter(this, R.layout.listitem_select_servant_member, chatRoom.getMembers());
        rvConsulterList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The finish button drives the whole transfer flow; the private methods below exist only
        // inside this listener and run in the order changeOwner, then sendTransferNotice or
        // onTransferFailed, then onTransferSuccess or onFetchRoomFailed.
        liFinish.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                RoomMember currentSelected = adapter.getCurrSelectRoomMember();
                // With no member selected there is nothing to transfer, so a toast is shown and no
                // dialog opens.
                if (currentSelected == null) {
                    displayToast("请选择新群主");
                    return;
                }
                // The chosen member's true name is formatted into dialog_is_change_owner, and the
                // lambda handed to Alerts.confirm is what starts the transfer.
                Alerts.confirm(SetNewGroupAdminActivity.this, R.string.dialog_change_owner, String.format(getString(R.string.dialog_is_change_owner), currentSelected.getTrueName()), (dialog, which) -> changeOwner(currentSelected, roomAtDomain, dialog, which));

            }

            // The loading dialog is made non-cancelable so it stays up while the request is
            // pending; it is passed down to whichever callback runs so that callback can close it.
            private void changeOwner(RoomMember currentSelected, String roomAtDomain, DialogInterface dialog, int which) {
                LoadingDialog loadingDialog = new LoadingDialog(SetNewGroupAdminActivity.this);
                loadingDialog.setMessage("设置中...");
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                String imUserName = currentSelected.getImUserName();
                // Ownership is changed by the room's IM id and the chosen member's IM user name;
                // success continues to sendTransferNotice, failure goes to onTransferFailed.
                GroupChatService.getInstance().changeRoomOwner(chatRoom.getImRoomId(), imUserName,
                        () -> {
                            sendTransferNotice(roomAtDomain, loadingDialog);
                        },
                        (code, msg) -> {
                            onTransferFailed(loadingDialog, code, msg);
                        }
                );
            }

            // Builds a GroupMessageService addressed as imRoomName@mucName with the room's subject
            // id and natural name, then reloads the room by roomAtDomain through GroupChatService.
            private void sendTransferNotice(String roomAtDomain, LoadingDialog loadingDialog) {
                new GroupMessageService(chatRoom.getImRoomName() + "@" + chatRoom.getMucName(),
                        Long.valueOf(chatRoom.getSubjectId()), chatRoom.getNaturalName());
                GroupChatService.getInstance().getChatRoomByRoomAtDomain(roomAtDomain, (data) -> {
                    onTransferSuccess(loadingDialog, data);
                }, true, (code, msg) -> {
                    onFetchRoomFailed(loadingDialog, code, msg);
                });
            }

            // Ownership has already changed here, so the screen shows a success toast and closes;
            // the reloaded room map is not read.
            private void onTransferSuccess(LoadingDialog loadingDialog, HashMap roomResultData) {
                displayToast("转让成功");
                loadingDialog.close();
                finish();
            }

            // The transfer itself succeeded before this fetch failed, so the screen still closes,
            // but without the success toast.
            private void onFetchRoomFailed(LoadingDialog loadingDialog, int code, String msg) {
                loadingDialog.close();
                finish();
            }

            // A failed transfer keeps the screen open so the user can choose again, and shows the
            // message returned by the service.
            private void onTransferFailed(LoadingDialog loadingDialog, int errorCode, String msg) {
                loadingDialog.close();
                displayToast(msg);
            }
        });
    }


    /**
     * Cancel closes the screen without changing anything.
     */
    @OnClick({R.id.li_cancel})
    public void onClicks(View v) {
        if (v.getId() == R.id.li_cancel) {
            finish();
        }
    }
}
