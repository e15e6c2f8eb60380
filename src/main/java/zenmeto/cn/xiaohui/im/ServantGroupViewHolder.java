/*
 * Shows one customer-service group conversation as a list row. The base holder fills the common
 * row data, the conversation icon is loaded as a circle, and a long press opens a popup through
 * the listener passed in.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.customerservice.ConversationLongClickListener;
import zenmeto.cn.xiaohui.im.customerservice.ServantGroupConversation;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.GlideApp;

public class ServantGroupViewHolder extends BaseChatGroupViewHolder {

  @BindView(R.id.conversation_icon)
  ImageView conIcon;
  /**
   * Nullable, so binding tolerates layouts without a divider line; callers must check for null.
   */
  @Nullable
  @BindView(R.id.divider_line)
  public View dividerLine;

  private final ConversationLongClickListener longClickListener;

  public ServantGroupViewHolder(ConversationLongClickListener longClickListener, View itemView) {
    super(itemView,true);
    this.longClickListener = longClickListener;
  }

  public void setData(ServantGroupConversation data) {
    super.setCommonData(data);
    // The lambda captures this row's data. When the holder is recycled, the next setData call
    // replaces it with a listener for the new conversation.
    itemView.setOnLongClickListener(v -> this.onConversationLongClick(data,v ));
    DensityUtils.dp2px(XiaohuiApp.getApp(), 6.0F);
    // The placeholder shows until the image at the icon URL is loaded, then the circle crop is
    // applied to the bitmap.
    GlideApp.with(itemView.getContext()).load(data.getIconUrl()).placeholder(R.drawable.default_normal_avator).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(conIcon);
  }



  private boolean onConversationLongClick(ServantGroupConversation conversation, View v) {
    longClickListener.showPop(itemView.getContext(), itemView, this, conversation);
    // Returning true consumes the long press, so no ordinary click follows it.
    return true;
  }
}
