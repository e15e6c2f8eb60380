/*
 * Resolves a chat server id and shows the locally known ChatServerInfo at once. It then asks
 * searchByDomain for a fresh list and shows the matching entry again, which can add the freeze
 * time. show rewrites every text view on each call, so the second call replaces the first.
 */
package zenmeto.cn.xiaohui.noticeboard;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zenmeto.cn.xiaohui.databinding.ActivityNoticeDomainFrozenBinding;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;

/**
 * Tells the user that the enterprise domain given by the "chatServerId" extra has been frozen.
 */
@Route(path = "/noticeboard/NoticeDomainFrozenActivity")
public class NoticeDomainFrozenActivity extends BaseNeedLoginBizActivity {
    private ActivityNoticeDomainFrozenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNoticeDomainFrozenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        long chatServerId;
        try {
            // A missing extra gives null, and Long.parseLong(null) also throws
            // NumberFormatException, so both bad and absent ids fall back to the current chat
            // server.
            chatServerId = Long.parseLong(getIntent().getStringExtra("chatServerId"));
        } catch (NumberFormatException e) {
            chatServerId = ChatServerService.getInstance().getCurrentChatServerId();
        }
        ChatServerInfo known = ChatServerService.getInstance().getChatServer(chatServerId);
        show(known);
        // the freeze time comes with the server list only (the boss route's answer leaves it out)
        long id = chatServerId;
        // No search runs when the id is unknown locally, since the domain comes from that entry;
        // search errors are ignored.
        if (known != null) ChatServerService.getInstance().searchByDomain(known.getDomain(), false, false, true, list -> {
            for (ChatServerInfo info : list) if (info.getChatServerId() == id) show(info);
        }, (code, msg) -> { });
    }

    private void show(ChatServerInfo info) {
        // Also guards the late search callback after the screen has closed.
        if (info == null || isFinishing()) {
            return;
        }
        String company = TextUtils.isEmpty(info.getCompanyName()) ? "企业" : info.getCompanyName();
        binding.contentHead.setText("尊敬的用户：");
        binding.contentBody.setText("您所在的" + company + "域名已被冻结，暂时无法使用相关服务。");
        binding.contentFoot.setText("如有疑问，请联系企业管理员。");
        Long freezeTime = info.getFreezeTime();
        // A null or non-positive time blanks both label and value, so e.g. 0 shows nothing; other
        // times print in the default zone.
        boolean hasTime = freezeTime != null && freezeTime > 0;
        binding.frozenTimeLabel.setText(hasTime ? "冻结时间：" : "");
        binding.freezeTime.setText(hasTime ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(freezeTime)) : "");
    }
}
