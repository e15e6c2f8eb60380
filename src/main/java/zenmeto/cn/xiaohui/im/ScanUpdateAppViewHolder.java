/*
 * Binds a chat message so that tapping its Android version text opens AboutActivity from the
 * adapter's activity, and shows the other party's avatar.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.ScanUpdateAppContent;
import zenmeto.cn.xiaohui.user.AboutActivity;

public class ScanUpdateAppViewHolder extends AbstractMsgViewHolder {

    private static String TAG = "ScanUpdateAppViewHolder";
    private TextView androidVersionView;

    public ScanUpdateAppViewHolder(AbstractChatMsgAdapter adapter, View itemView) {
        super(itemView, adapter);
        androidVersionView = (TextView) itemView.findViewById(R.id.tvAndroid);

    }

    private void bindAboutClick(ScanUpdateAppContent content) {
        androidVersionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.activity.startActivity(new Intent(adapter.activity, AboutActivity.class));
            }
        });
    }

    @Override
    public void setData(AbstractIMMessage data) {
        bindAboutClick((ScanUpdateAppContent) data.getContent());
        adapter.showTargetAvatar(data, itemView, targetAvatar);
    }
}
