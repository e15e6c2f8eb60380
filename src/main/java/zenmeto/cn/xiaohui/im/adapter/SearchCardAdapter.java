/*
 * Lists link-card messages found by a search, each showing a title, description, thumbnail and
 * creation date. Tapping a row reports the message to the click listener. When a listener is set
 * and the message carries URL content, it also opens the link, and the URL decides the screen. Doc
 * links open OldZenmeToWebActivity. Shop praise-detail links first fetch link parameters from
 * TemplateService, then open CommonWebPageActivity with them appended. Wxshare links route to a
 * notice-detail screen by id. Any other URL opens CommonWebPageActivity. setList replaces the list
 * without notifying.
 */
package zenmeto.cn.xiaohui.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.net.URISyntaxException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity;
import zenmeto.cn.xiaohui.cloudaccount.OldZenmeToWebActivity;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.SIMFileContent;
import zenmeto.cn.xiaohui.im.smack.ImForwardUrlContent;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.model.SkinEntity;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

public class SearchCardAdapter extends RecyclerAdapterSafe<SearchCardAdapter.ViewHolder> {
    List<AbstractIMMessage> messages;
    private Activity activity;
    private final SkinEntity skinEntity;

    public SearchCardAdapter(Activity activity) {
        this.activity = activity;
        skinEntity = SkinService.getSkinEntity();
    }

    private boolean isDocUrl(String url) {
        // Matches http or https URLs that have a /doc/ segment followed by T=25. These open in
        // OldZenmeToWebActivity.
        return url.matches("(http|https):\\/\\/\\S*/doc/\\S*T=25\\S*");
    }

    /**
     * The URL opens only inside the listener check, so without a click listener a tap opens
     * nothing.
     */
    private void dispatchItemClick(View v, AbstractIMMessage message, ImForwardUrlContent urlContent, View presenter) {
        if (itemClickListener != null) {
            itemClickListener.callback(v, message);
            if (urlContent != null) {
                openUrl(urlContent.getUrl(), presenter);
            }
        }
    }

    /**
     * Builds query pairs from every response key except code and message, joins them with "&" and
     * appends them to the URL. For example, a response with code, message, token=abc and uid=7
     * gives token=abc&uid=7, in the iterator's order. A URISyntaxException shows the invalid-URL
     * toast and opens no page.
     */
    private void appendParamsAndOpen(String url, View presenter, JsonRestResponse response) {
        Iterator<String> iterator = response.keys();
        List<String> params = new LinkedList<>();
        while (iterator.hasNext()) {
            String name = iterator.next();
            if (!"code".equals(name) && !"message".equals(name)) {
                params.add(name + "=" + response.optString(name));
            }
        }
        try {
            url = StringUtils.appendUri(url, StringUtils.append("&", params.toArray(new String[]{})));
        } catch (URISyntaxException e) {
            ToastUtils.showShort(R.string.shop_invalid_url);
            return;
        }
        Intent localIntent = new Intent(presenter.getContext(), CommonWebPageActivity.class);
        localIntent.putExtra("url", url);
        activity.startActivity(localIntent);
    }

    /**
     * The code and message are ignored, and every failure shows the same invalid-URL toast.
     */
    private static void showError(int code, String msg) {
        ToastUtils.showShort(R.string.shop_invalid_url);
    }

    /**
     * Branches are tried in order: doc URL, then shop praise detail, then wxshare, then the plain
     * web page. Only the first and last fall through to the shared intent at the end.
     */
    private void openUrl(String url, View presenter) {
        Intent localIntent;
        if (isDocUrl(url)) {
            localIntent = new Intent(presenter.getContext(), OldZenmeToWebActivity.class);
        } else if (url.matches("(http|https):\\/\\/\\S*/shop/praise/detail\\S*productId\\S*")) {
            if (!TextUtils.isEmpty(url.split("\\?")[0])) {
                // The parameter request runs asynchronously and this method returns at once. The
                // page opens from the success callback or a toast shows from the error callback.
                TemplateService.getInstance().getLinkParam(response -> appendParamsAndOpen(url, presenter, response), (code, msg) -> showError(code, msg));
            }
            return;
        } else {
            StringBuilder p = new StringBuilder(url);
            if (p.indexOf("#/m/wxshare") != -1) {
                Uri uri = Uri.parse(p.toString().replace("#/m/wxshare", ""));
                uri.getQueryParameterNames();
                String id = uri.getQueryParameter("id");
                ARouter.getInstance().build("/noticeboard/NoticeDetailActivity").withInt("infoType", 3).withString("commentId", id).navigation();
                return;
            }
            localIntent = new Intent(presenter.getContext(), CommonWebPageActivity.class);
        }

        localIntent.putExtra("url", url);
        activity.startActivity(localIntent);

    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public void setList(List<AbstractIMMessage> contacts) {
        this.messages = contacts;
    }

    public interface OnItemClickListener {
        void callback(View view, AbstractIMMessage model);
    }

    public interface OnItemLongClickListener {
        void callback(Context context, View view, SearchCardAdapter.ViewHolder viewHolder, AbstractIMMessage model);
    }

    public interface PreviewListener {
        void call(final AbstractIMMessage message, SIMFileContent item);
    }

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    private PreviewListener previewListener;

    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder viewHolder, int i) {
        AbstractIMMessage message = messages.get(i);
        View itemView = viewHolder.itemView;
        Context self = itemView.getContext();
        // The cast expects every message content to be ImForwardUrlContent; any other type throws
        // ClassCastException. With null content the title, description and image are left
        // untouched.
        ImForwardUrlContent urlContent = (ImForwardUrlContent) message.getContent();
        if (urlContent != null) {
            String title = urlContent.getTitle();
            String pic = urlContent.getImageUrl();
            viewHolder.title.setText(title);
            viewHolder.resource.setText(urlContent.getDesc());
            // A blank picture shows the launcher icon, except for cards whose source is 公告栏. Those
            // get no image, and the clear call cancels any pending load into this recycled view.
            if (StringUtils.isBlank(pic)) {
                if (!"公告栏".equals(urlContent.getSource())) {
                    Glide.with(self).load(R.mipmap.ic_launcher).into(viewHolder.image);
                } else {
                    Glide.with(self).clear(viewHolder.image);
                    viewHolder.image.setImageDrawable(null);
                }
            } else {
                // The launcher icon stands in while the remote picture loads.
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.ic_launcher);
                Glide.with(self).applyDefaultRequestOptions(options).load(pic).into(viewHolder.image);
            }
        }
        // The creation time is read as epoch milliseconds.
        viewHolder.createTime.setText(TimeFormatUtil.formatToDate(new Date(message.getCreateTime())));
        // The message and URL content bound now are captured, so a tap acts on the row's current
        // item.
        itemView.setOnClickListener(v -> dispatchItemClick(itemView, message, urlContent, v));
    }

    @NonNull
    @Override
    public SearchCardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_card, viewGroup, false);
        return new SearchCardAdapter.ViewHolder(view);
    }

    /**
     * Caches the image and the three text views of one card row, found by id once at creation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView resource;
        TextView createTime;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_pic);
            title = itemView.findViewById(R.id.tv_title);
            resource = itemView.findViewById(R.id.tv_resource);
            createTime = itemView.findViewById(R.id.tv_createTime);
        }
    }
}
