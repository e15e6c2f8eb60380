/*
 * Screen for asking to join a group chat, driven by intent extras that name the room, the chat
 * server and whether approval is required. With approval, the user types a reason and the request
 * is sent; success shows a toast and closes the screen. Without approval, the reason and cancel
 * controls are hidden. After a successful join the room list is fetched so the joined room's chat
 * can open before the screen finishes. Errors dismiss the loading dialog and show the server
 * message.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.Collection;
import java.util.HashMap;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;

@Route(path = "/im/groupchat/ApplyJoinGroupActivity")
public class ApplyJoinGroupActivity extends BaseNeedLoginBizActivity {

    private String imRoomName;
    private String chatServerId;
    private boolean needCheck;
    LinearLayout toolbarBack;
    ImageView groupIconView;
    TextView groupNameView;
    TextView cancelView;
    TextView confirmView;
    TextView hintView;
    EditText reasonEdit;
    CardView cancelCard;
    CardView confirmCard;
    TextView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_join_group);
        bindViews();
        initView();
    }

    /**
     * Reads the intent extras. checkState defaults to true, so a caller that omits it gets the
     * approval flow. The server id is read under the key chatSeverId as spelled.
     */
    private void initView() {
        titleView.setText(R.string.joingroup);
        confirmView.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        imRoomName = getIntent().getStringExtra("imRoomName");
        String groupName = getIntent().getStringExtra("groupName");
        chatServerId = getIntent().getStringExtra("chatSeverId");
        needCheck = getIntent().getBooleanExtra("checkState",true);
        if(!needCheck){
            hintView.setVisibility(View.GONE);
            reasonEdit.setVisibility(View.GONE);
            cancelCard.setVisibility(View.GONE);
            // The cast requires the confirm card's parent to be a LinearLayout; the card is
            // widened to full width, with dp margins converted to pixels.
            LinearLayout.LayoutParams confirmViewLayoutParams = (LinearLayout.LayoutParams)confirmCard.getLayoutParams();
            confirmViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            confirmViewLayoutParams.topMargin = XiaohuiApp.getApp().dp2pixel(100);
            confirmViewLayoutParams.leftMargin= XiaohuiApp.getApp().dp2pixel(50);
            confirmViewLayoutParams.rightMargin = XiaohuiApp.getApp().dp2pixel(50);
            confirmView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        groupNameView.setText(groupName);
        Glide.with(this).load(R.drawable.default_group_icon).into(groupIconView);
    }

    /**
     * The reason is sent as typed, even when empty, and the method references route the async
     * result back to this activity.
     */
    private void submitApply(){
        String reason = reasonEdit.getText().toString();
        InGroupApplyService.getInstance().inGroupApply(imRoomName, chatServerId, reason,
            this::onApplySuccess,
            this::onApplyError
        );
    }

    private void bindViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        titleView = findViewById(R.id.conTitle);
        groupIconView = findViewById(R.id.iv_group_icon);
        groupNameView = findViewById(R.id.tv_group_name);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        hintView = findViewById(R.id.tv_hint);
        reasonEdit = findViewById(R.id.et_reason);
        cancelCard= findViewById(R.id.cv_cancel);
        confirmCard = findViewById(R.id.cv_confirm);
        toolbarBack.setOnClickListener(this::onClicks);
        cancelView.setOnClickListener(this::onClicks);
        confirmView.setOnClickListener(this::onClicks);
    }
    /**
     * Looks up the joined room by its im room name among the loaded rooms. An empty map, or no
     * match, simply closes the screen; the first match opens its chat, and then the screen closes
     * as well.
     */
    private void onChatRoomsLoaded(HashMap chatRoomMap) {
        Collection chatRooms = chatRoomMap.values();
        if (chatRooms.size() == 0) {
            finish();
            return;
        }
        // The map is raw, so its values are cast to ChatRoom; a value of another type would throw
        // here.
        for (ChatRoom chatRoom : (Collection<ChatRoom>) chatRooms) {
            String chatRoomName = chatRoom.getIm_room_name();
            if (this.imRoomName.equals(chatRoomName)) {
                this.enterChatRoom(chatRoom);
                break;
            }
        }
        finish();
    }
    /**
     * With approval the request is still pending, so the screen closes. Without approval the user
     * has already joined, so the room list is fetched to open the chat.
     */
    private void onApplySuccess() {
        if(needCheck){
            displayToast(getString(R.string.send_applygroup_suc));
            finish();
        }else{
            displayToast(getString(R.string.join_group_suc));
            GroupChatService.getInstance().getChatRoomFromNet(this.imRoomName,this::onChatRoomsLoaded,false,this::handleBizError);
        }


    }
    private void onApplyError(int errCode,String errMsg) {
        dismissLoadingDialog();
        displayToast(errMsg);
    }

    /**
     * Builds the room address as name@mucDomain and opens the group chat with the current user's
     * chat server id.
     */
    private void enterChatRoom(ChatRoom chatRoom) {
        String imRoomName = chatRoom.getIm_room_name();
        String mucDomain = chatRoom.getMuc_name();
        String chatRoomName = chatRoom.getNatural_name();
        Long roomId = Long.valueOf(chatRoom.getSubject_id());
        long userId = UserService.getInstance().getCurrentUser().getChatServerId();
        ChatGroupActivity.goActivity(this, imRoomName + "@" + mucDomain, chatRoomName, roomId, userId,null,null);
    }

    /**
     * Back and cancel both close the screen; confirm shows the loading dialog before submitting.
     */
    public void onClicks(View view){
        int id = view.getId();
        if (id == R.id.toolbar_back||id==R.id.tv_cancel){
            finish();
        }else if (id == R.id.tv_confirm){
            showLoadingDialog();
            submitApply();
        }
    }
}
