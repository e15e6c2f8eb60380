/*
 * Shows a bottom sheet of share targets and carries out the one the user taps. The Builder turns a
 * share bean's orders array into a de-duplicated list of type codes, and create copies that list,
 * the bean, an optional click callback and a notice board subtype into a new dialog. Once the
 * views are bound, onActivityCreated maps the codes to icon and label items for the adapter and
 * installs the click handler. A tap either goes to the callback or, when a bean was given, runs
 * the matching action, such as copying the link, opening a browser, showing a QR code or opening
 * the notice board or chat screens, and then the dialog closes.
 */
package zenmeto.cn.xiaohui.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener;
import com.lanvalor.xhcommonlib.callback.OnClickByTypeCallBack;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.noticeboard.NoticeBoardPublishActivity;
import zenmeto.cn.xiaohui.user.adapter.ZenmeToCommonShareItemAdapter;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.WXShareUtils;

import org.jetbrains.annotations.NotNull;

public class ZenmeToCommonShareDialog extends BaseBottomDialog {

    private List<Integer> shareTypes;
    /**
     * Soft reference handed over by the Builder; click handling only tests it for null to decide
     * whether a bean was supplied.
     */
    private SoftReference<ShareDataBean> shareData;
    /**
     * Strong reference taken from the soft reference once in create; this is the bean that every
     * action reads.
     */
    private ShareDataBean shareDataBean;
    private OnClickByTypeCallBack itemClickCallback;
    /**
     * Null unless setShareNoticeBoardType was called; it is forwarded to the notice board screen
     * and compared with NOTICE_TYPE_5 for chat forwarding.
     */
    private Integer shareNoticeBoardType;
    /**
     * Captured when the dialog object is constructed, so it holds whatever activity was on top at
     * that moment; the notice board, QR code, chat and WeChat actions all start from it.
     */
    private WeakReference<Activity> topActivity = new WeakReference<>(ActivityUtils.getTopActivity());

    RecyclerView recyclerView;
    TextView cancelTextView;
    ZenmeToCommonShareItemAdapter adapter;

    private static ZenmeToCommonShareDialog create(Builder builder) {
        ZenmeToCommonShareDialog commonShareDialog = new ZenmeToCommonShareDialog();
        commonShareDialog.shareTypes = builder.shareTypes;
        commonShareDialog.shareData = builder.shareData;
        // Resolves the soft reference now; if it was never set or has already been cleared,
        // shareDataBean is null.
        commonShareDialog.shareDataBean = builder.shareData == null ? null : builder.shareData.get();
        commonShareDialog.itemClickCallback = builder.itemClickCallback;
        commonShareDialog.shareNoticeBoardType = builder.shareNoticeBoardType;
        return commonShareDialog;
    }

    /**
     * Called from onActivityCreated, after onContentViewCreated(View) has bound cancelTextView.
     */
    private void setItemClickListener2(ZenmeToCommonShareItemAdapter adapter) {
        adapter.setOnItemClickListener(new NoDoubleOnItemClickListener() {
            @Override
            public void onItemClick(BaseRecViewHolder holder, int position) {
                // The tapped position is looked up in shareTypes, the list the displayed items
                // were built from.
                Integer shareType = shareTypes.get(position);
                // Without a bean, for example when the Builder only called addEmptyShareType,
                // every tap of any type goes to the callback, and nothing runs if there is none.
                if (shareData == null) {
                    if (itemClickCallback != null) {
                        itemClickCallback.onClick(shareType);
                    }
                } else {
                    ShareDataBean bean = shareDataBean;
                    switch (shareType) {
                        case ShareType.NOTICE:
                            shareToNoticeBoard(bean);
                            break;
                        case ShareType.COPY_LINK:
                            copyLink(bean.url);
                            break;
                        case ShareType.BROWSER:
                            openInBrowser(bean.url);
                            break;
                        case ShareType.QR_CODE:
                            showQrCode(bean.url);
                            break;
                        case ShareType.FORWARD:
                            //分享到聊天
                            if (shareNoticeBoardType != null && shareNoticeBoardType == ShareNoticeBoardType.NOTICE_TYPE_5) {
                                String price = "unknown";
                                if (bean.price != null) {
                                    // Going through Float.toString keeps the short decimal form
                                    // before rounding half up to two places: 12.345f becomes 12.35
                                    // and 9.5f becomes 9.50, so the description reads ¥9.50, while
                                    // a null price gives ¥unknown.
                                    price = new BigDecimal(Float.toString(bean.price)).divide(new BigDecimal(
                                            Integer.toString(1)), 2, BigDecimal.ROUND_HALF_UP).toString();
                                }
                                shareToChat(bean.title, "¥" + price, bean.url, bean.imgUrl);
                            } else if (itemClickCallback != null) {
                                itemClickCallback.onClick(shareType);
                            }
                            break;
                        case ShareType.WECHAT_MOMENTS:
                        case ShareType.WECHAT_FRIEND:
                            // For both WeChat types a callback takes precedence over the built-in
                            // WeChat share.
                            if (itemClickCallback != null) {
                                itemClickCallback.onClick(shareType);
                            } else {
                                //0：微信好友，1：朋友圈
                                WXShareUtils.shareToOtherApp(topActivity.get(), bean.title, bean.desc, bean.imgUrl, bean.url, shareType == ShareType.WECHAT_FRIEND ? 0 : 1);
                            }
                            break;
                        case ShareType.MAIL:
                            // Mail has no built-in action; without a callback the tap only closes
                            // the dialog.
                            if (itemClickCallback != null) {
                                itemClickCallback.onClick(shareType);
                            }
                            break;
                    }
                }
                // Every tap closes the dialog, including REFRESH, which has no case in the switch;
                // the state-loss variant does not throw when the host's state has already been
                // saved.
                dismissAllowingStateLoss();
            }
        });
        // The cancel text only closes the dialog.
        cancelTextView.setOnClickListener(this::onCancelClick);

    }

    @NotNull
    private List<ZenmeToCommonShareItemAdapter.ShareItem> buildShareItems() {
        List<ZenmeToCommonShareItemAdapter.ShareItem> shareItems = new ArrayList<>();
        for (Integer shareType : this.shareTypes) {
            switch (shareType) {
                case ShareType.NOTICE:
                    shareItems.add(new ZenmeToCommonShareItemAdapter.ShareItem(R.drawable.icon_raise_companynotice, "公告", ShareType.NOTICE));
                    break;
                case ShareType.WECHAT_FRIEND:
                    shareItems.add(new ZenmeToCommonShareItemAdapter.ShareItem(R.drawable.icon_railse_weichat, "微信好友", ShareType.WECHAT_FRIEND));
                    break;
                case ShareType.WECHAT_MOMENTS:
                    shareItems.add(new ZenmeToCommonShareItemAdapter.ShareItem(R.drawable.icon_railse_moments, "朋友圈", ShareType.WECHAT_MOMENTS));
                    break;
                case ShareType.COPY_LINK:
                    shareItems.add(new ZenmeToCommonShareItemAdapter.ShareItem(R.drawable.icon_raise_copylink, "复制URL", ShareType.COPY_LINK));
                    break;
                case ShareType.QR_CODE:
                    shareItems.add(new ZenmeToCommonShareItemAdapter.ShareItem(R.drawable.icon_raise_qrcode, "生成二维码", ShareType.QR_CODE));
                    break;
                case ShareType.BROWSER:
                    shareItems.add(new ZenmeToCommonShareItemAdapter.ShareItem(R.drawable.icon_onclud_browser, "浏览器打开", ShareType.BROWSER));
                    break;
                case ShareType.FORWARD:
                    shareItems.add(new ZenmeToCommonShareItemAdapter.ShareItem(R.drawable.icon_share_forward, "转发", ShareType.FORWARD));
                    break;
                case ShareType.MAIL:
                    shareItems.add(new ZenmeToCommonShareItemAdapter.ShareItem(R.drawable.icon_share_mail, "邮件", ShareType.MAIL));
                    break;
                case ShareType.REFRESH:
                    shareItems.add(new ZenmeToCommonShareItemAdapter.ShareItem(R.drawable.icon_share_refresh, "刷新", ShareType.REFRESH));
                    break;
            }
        }
        return shareItems;
    }

    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    private void shareToNoticeBoard(ShareDataBean shareData) {
        // Permission is checked before the title, so a user without the right to add notices sees
        // only the permission toast.
        if (!UserService.getInstance().getCurrentUser().isCompanyNoticeAddEnable()) {
            showToast("您还没有权限发布哦！");
            return;
        }
        if (StringUtils.isBlank(shareData.title)) {
            showToast(getString(R.string.getshare_datanull));
            return;
        }
        // Hands the bean and the notice board subtype to the publish screen, starting it from the
        // captured top activity.
        NoticeBoardPublishActivity.shareToNoticeBoard(topActivity.get(), shareData, shareNoticeBoardType);
    }

    /**
     * Serializable carrier for the shared content; orders lists share type codes in display order
     * and may contain repeats.
     */
    public static class ShareDataBean implements Serializable {
        public String title;
        public String desc;
        public String url;
        public String imgUrl;
        public String source;
        public Float price;//商品价格
        public String department;
        public Integer[] orders;
    }

    private void openInBrowser(String shareInnerUrl) {
        // Opens the URL with ACTION_VIEW and leaves the choice of app to the system.
        Uri uri = Uri.parse(shareInnerUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void showQrCode(String shareInnerUrl) {
        QrVideoPlayDialog qrVideoPlayDialog = QrVideoPlayDialog.newInstance(shareInnerUrl);
        // The top activity is cast to AppCompatActivity to reach its support fragment manager, so
        // the QR dialog is hosted by that activity rather than by this dialog.
        qrVideoPlayDialog.show(((AppCompatActivity) topActivity.get()).getSupportFragmentManager(), "");

    }

    private void copyLink(String shareInnerUrl) {
        // A null or empty link shows a toast instead of copying.
        if (TextUtils.isEmpty(shareInnerUrl)) {
            showToast("链接不存在");
            return;
        }
        CommonUtils.copy(Utils.getApp(), shareInnerUrl);
        showToast("复制链接成功");
    }

    private void shareToChat(String title, String desc, String shareInnerUrl, String thumbUrl) {
        if (StringUtils.isBlank(title)) {
            showToast(getString(R.string.getforward_datanull));
            return;
        }
        // A blank title stops the share with a toast, but a blank description is sent as an empty
        // string.
        if (StringUtils.isBlank(desc)) {
            desc = "";
        }
        ShareConversationListActivity.startFromWeb(topActivity.get(), title, desc, shareInnerUrl, thumbUrl, 291);
    }

    public static class Builder {
        List<Integer> shareTypes;
        SoftReference<ShareDataBean> shareData;
        OnClickByTypeCallBack itemClickCallback;
        Integer shareNoticeBoardType;

        public Builder() {
        }


        /**
         * Sets only the type list and leaves shareData unset, so the built dialog sends every tap
         * to the click callback; a missing or empty orders array throws.
         */
        public Builder addEmptyShareType(ShareDataBean shareData) throws Exception {
            Integer[] types = shareData.orders;
            if (types == null || types.length == 0) throw new Exception("must input one type at lest");
            List list = Arrays.asList(types);
            // LinkedHashSet drops repeats but keeps first-seen order: orders {4, 0, 4, 7} give [4,
            // 0, 7].
            this.shareTypes = new ArrayList<>(new LinkedHashSet(list));
            if (UserService.getInstance().getCurrentUser().isSalableVersionEnable()) {
                // Integer.valueOf makes this remove the element 7 rather than the item at index 7,
                // so [4, 0, 7] becomes [4, 0] when the salable version is enabled for the current
                // user.
                this.shareTypes.remove(Integer.valueOf(ShareType.MAIL));
            }
            return this;
        }

        public Builder addShareType(ShareDataBean shareData) throws Exception {
            // A bean without a URL is rejected because the copy, browser and QR actions all read
            // it.
            if (shareData == null || TextUtils.isEmpty(shareData.url)) throw new Exception("must set an effective data");
            Integer[] types = shareData.orders;
            if (types == null || types.length == 0) throw new Exception("must input one type at lest");
            // The first bean is kept through a soft reference; if that reference has been cleared,
            // the new bean takes its place.
            if (this.shareData == null || this.shareData.get() == null) {
                this.shareData = new SoftReference<>(shareData);
            } else {
                // Later calls copy only these five fields into the first bean while it is still
                // held, so its source, department and orders stay. The type list still comes from
                // the new orders.
                this.shareData.get().desc = shareData.desc;
                this.shareData.get().url = shareData.url;
                this.shareData.get().imgUrl = shareData.imgUrl;
                this.shareData.get().title = shareData.title;
                this.shareData.get().price = shareData.price;
            }
            List list = Arrays.asList(shareData.orders);
            this.shareTypes = new ArrayList<>(new LinkedHashSet(list));
            if (UserService.getInstance().getCurrentUser().isSalableVersionEnable()) {
                this.shareTypes.remove(Integer.valueOf(ShareType.MAIL));
            }
            return this;
        }

        public Builder setItemClickListener(OnClickByTypeCallBack callBack) {
            this.itemClickCallback = callBack;
            return this;
        }

        public Builder setShareNoticeBoardType(int shareNoticeBoardType) {
            // Boxed into an Integer so the dialog can tell an unset subtype, which stays null,
            // from NOTICE_TYPE_0.
            this.shareNoticeBoardType = shareNoticeBoardType;
            return this;
        }

        public ZenmeToCommonShareDialog build() {
            return create(this);
        }
    }

    /**
     * 分享渠道
     */
    public static class ShareType {
        public static final int FORWARD = 0;//转发
        public static final int NOTICE = 1;//通知公告
        public static final int WECHAT_FRIEND = 2;
        public static final int WECHAT_MOMENTS = 3;

        public static final int COPY_LINK = 4;
        public static final int QR_CODE = 5;
        public static final int BROWSER = 6;
        public static final int MAIL = 7;
        public static final int REFRESH = 8;

        /**
         * Source-only annotation that lists the nine codes for lint checks on int parameters.
         */
        @IntDef({FORWARD, NOTICE, WECHAT_FRIEND, WECHAT_MOMENTS, COPY_LINK, QR_CODE, BROWSER, MAIL, REFRESH})
        @Retention(RetentionPolicy.SOURCE)
        @interface IntShareType {
        }
    }

    /**
     * 拓展类型 通知公告
     */
    public static class ShareNoticeBoardType {
        /**
         * Subtypes passed on to the notice board screen; within this class only NOTICE_TYPE_5
         * changes behaviour.
         */
        public static final int NOTICE_TYPE_0 = 0;
        public static final int NOTICE_TYPE_1 = 1;
        public static final int NOTICE_TYPE_2 = 2;
        public static final int NOTICE_TYPE_3 = 3;
        public static final int NOTICE_TYPE_4 = 4;
        public static final int NOTICE_TYPE_5 = 5;
        public static final int NOTICE_TYPE_6 = 6;
    }

    /**
     * This layout must contain recycler_view and id_tv_cancel, which onContentViewCreated(View) looks up.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_zenmeto_common_share;
    }

    @Override
    protected void onContentViewCreated(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        cancelTextView = view.findViewById(R.id.id_tv_cancel);
    }

    /**
     * Items are built here, after onContentViewCreated(View) has bound the views. No layout manager is set in this
     * class.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no type list, for example on an instance not made through the Builder, the dialog
        // closes at once instead of showing an empty sheet.
        if (shareTypes == null) {
            dismissAllowingStateLoss();
            return;
        }
        List<ZenmeToCommonShareItemAdapter.ShareItem> shareItems = buildShareItems();
        ZenmeToCommonShareItemAdapter zenmeToCommonShareItemAdapter = new ZenmeToCommonShareItemAdapter(getContext(), shareItems);
        setItemClickListener2(zenmeToCommonShareItemAdapter);
        recyclerView.setAdapter(zenmeToCommonShareItemAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
}
