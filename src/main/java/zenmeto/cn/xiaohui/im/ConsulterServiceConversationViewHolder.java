/*
 * Renders one consultation-service conversation row. showConversation lets the base holder fill
 * the shared row data, then sets a long-press that hands the row to the owning adapter's delete
 * popup, loads the icon, and hides the read indicator. The adapter given at construction is kept
 * only so the long-press can reach it. The two view fields are filled by the generated binding
 * before showConversation runs.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.adapter.BaseChatGroupViewHolder;
import zenmeto.cn.xiaohui.business.conversation.bean.ConsulterServiceConversation;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class ConsulterServiceConversationViewHolder extends BaseChatGroupViewHolder {

    @BindView(R.id.conversation_icon)
    ImageView conIcon;

    private ConsulterServiceConversationListItemAdapter adapter;

    public ConsulterServiceConversationViewHolder(View itemView, ConsulterServiceConversationListItemAdapter adapter) {
        super(itemView, true, null);
        this.adapter = adapter;
    }

    void showConversation(ConsulterServiceConversation conversation) {
        super.setCommonData(conversation);
        // The listener is replaced on every bind, so a recycled row always offers to delete the
        // conversation it currently shows.
        itemView.setOnLongClickListener(v -> onItemLongClick(conversation, v));
        //加载图标
        loadIcon(conversation);
        tvReader.setVisibility(View.GONE);
    }


    private boolean onItemLongClick(ConsulterServiceConversation conversation, View view) {
        adapter.showDeletePop(itemView.getContext(), itemView, this, conversation);
        // Returning true consumes the long press, so no normal click fires after it.
        return true;
    }

    private void loadIcon(ConsulterServiceConversation serviceConversation) {
        int radius = DensityUtils.dp2px(XiaohuiApp.getApp(), 6); //圆角半径
        GlideApp.with(itemView.getContext())
                .load(StringUtils.isNotBlank(serviceConversation.getIconUrl()) ? serviceConversation.getIconUrl() : serviceConversation.getIconResId())
                .placeholder(R.drawable.default_normal_avator)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(conIcon);

    }

    @BindView(R.id.tv_reader)
    TextView tvReader;
}
