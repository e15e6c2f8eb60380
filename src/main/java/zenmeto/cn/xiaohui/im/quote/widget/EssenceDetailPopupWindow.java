/*
 * Shows one reference answer in a full-width popup at the bottom of the screen. The popup holds a
 * numbered title, the answerer's round avatar and name, the creation date, and either an image or
 * scrollable text. bindView caches the views of the layout named by getLayoutId, and
 * showEssenceWindow fills them and then shows the window, so the views must be bound before
 * showEssenceWindow is called. Tapping the image opens a viewer for that single picture with
 * download enabled.
 */
package zenmeto.cn.xiaohui.im.quote.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.BasePopupWindow;
import com.lanvalor.xhcommonlib.widget.GenericViewHolder;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.image.PictureConfig;
import zenmeto.cn.xiaohui.model.ReferenceAnswerObj;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class EssenceDetailPopupWindow extends BasePopupWindow {

    private TextView titleView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView dateView;
    private TextView contentView;
    private ImageView contentImageView;
    public EssenceDetailPopupWindow(Activity pContext) {
        // Full width, with a height that wraps the content.
        super(pContext, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, -1);
    }

    @Override
    protected void bindView(GenericViewHolder holder) {
        titleView = holder.getChildTextView(R.id.tvEssenceTitle);
        avatarView = holder.getChildImageView(R.id.ivUserAvatar);
        nameView = holder.getChildTextView(R.id.tvUserName);
        dateView= holder.getChildTextView(R.id.tvDate);

        contentView = holder.getChildTextView(R.id.tvEssenceContent);
        contentImageView = holder.getChildImageView(R.id.ivEssenceContent);

        // Lets long answer text scroll inside the text view instead of being cut off.
        contentView.setMovementMethod(new ScrollingMovementMethod());
    }


    public void showEssenceWindow(ReferenceAnswerObj answerObj, View anchor) {
        // answerObj and its answerer are dereferenced directly, so both must be non-null.
        titleView.setText(Cxt.getStr(R.string.essence, answerObj.getIncreId()));
        nameView.setText(answerObj.getAnswerer().getNickName());
        dateView.setText(StringUtils.longToDateStr(answerObj.getCreatedAt()));
        GlideApp.with(mActivity).load(answerObj.getAnswerer().getAvatar()).circleCrop().into(avatarView);
        //存在缩略图，则展示图片内容；否则，视为文本内容
        boolean hasThumb = !TextUtils.isEmpty(answerObj.getContentThumbUrl());
        // A thumbnail URL only decides the mode; the image shown is the full content URL. Both
        // views' visibility is set on every call, so a reused popup never shows the previous mode.
        if (hasThumb) {
            contentView.setVisibility(View.GONE);
            contentImageView.setVisibility(View.VISIBLE);
            GlideApp.with(mActivity).load(answerObj.getContentUrl()).into(contentImageView);
            contentImageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    // The viewer gets a one-item list, so position 0 is its only picture.
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(answerObj.getContentUrl());
                    PictureConfig config = new PictureConfig.Builder().setListData(imageUrls)//图片地址
                            .setPosition(0)//图片下标（从第position张图片开始浏览）
                            .setDownloadPath("xiaohui")//放大图片保存文件夹名字
                            .setIsShowNumber(true)//是否显示数字下标
                            .needDownload(true)//是否支持下载
                            .setPlaceHolder(R.drawable.shape_photo_holder_bg)
                            .build();
                    config.gotoActivity(mActivity, config);
                }
            });
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentImageView.setVisibility(View.GONE);
            contentView.setText(answerObj.getContent());
        }


        // Shows the popup at the bottom of the anchor's window with no offset.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_essence_detail;
    }

}
