/*
 * Binds a list of notice-board posts to a RecyclerView: one placeholder row when the list is null
 * or empty, otherwise one row per post. Each row is filled by ViewHolder.setView. It picks the
 * attachment block from the post's file type, rebuilds comment lines and liker names as clickable
 * spans, and wires taps to router paths, profile screens, popups and the IOnItemClick listener.
 * All rows share adapter state: post ids expanded past three lines, the top post id stored under
 * NOTICE_VIEW_NOTE on the previous visit, and the fromHome flag, which together decide which row
 * shows the marker. Callers report like and unlike results through doLikeSuccess and
 * doUnLikeSuccess, which edit the post in place and rebind its row.
 */
package zenmeto.cn.xiaohui.noticeboard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.adapter.AbstractDiffBaseAdapter;
import zenmeto.cn.xiaohui.cof.adapter.PhotoDisplayAdapterRevision;
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;
import zenmeto.cn.xiaohui.cof.ben.MessageRaiseBean;
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean;
import zenmeto.cn.xiaohui.cof.constants.HttpConstants;
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick;
import zenmeto.cn.xiaohui.cof.util.CustomClickUrlSpan;
import zenmeto.cn.xiaohui.cof.util.FastClickUtil;
import zenmeto.cn.xiaohui.cof.util.ImageUtil;
import zenmeto.cn.xiaohui.cof.util.LinkMovementClickMethod;
import zenmeto.cn.xiaohui.cof.util.RoundRectangleImageUtils;
import zenmeto.cn.xiaohui.cof.util.TimeUtils;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil;
import zenmeto.cn.xiaohui.cof.widget.CenterVerticalImageSpan;
import zenmeto.cn.xiaohui.im.FileTypeIconMapping;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.main.widget.NoticeBoardExtraPopupWindow;
import zenmeto.cn.xiaohui.noticeboard.view.AutoGetLinesSplitTextView;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.JavaReflectionUtils;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.GlideOptions;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhbizlib.MsgLongclickPopUtil;
import zenmeto.com.xhbizlib.router.RouterInterfaceHelp;
import zenmeto.com.xhbizlib.utils.SPUtils;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class drives the RecyclerView through the hook methods overridden below. The message
 * list is kept by reference, so a caller that changes it must also send the matching notify call.
 */
public class NoticeBoardListAdapter extends AbstractDiffBaseAdapter<NoticeBoardListAdapter.ViewHolder> {

    /**
     * Used as the context for inflating rows, loading images and building dialogs and popups.
     * onFileClick also needs it to be a FragmentActivity to get a fragment manager.
     */
    private final Activity activity;

    /**
     * The caller's list, not a copy. The like and unlike handlers edit its entries in place, and
     * the row-0 bind reads its first id.
     */
    private final List<MainMessageBean> messages;
    /**
     * Receives row actions with the codes passed below: onItemClick gets 4 from the visibility
     * area and 5 from the play button. onCommentItemClick gets 1 for a tap on a comment and 2
     * after a delete is confirmed. It is also handed to the photo adapter and the extra popup.
     */
    private final IOnItemClick<MainMessageBean> itemClickListener;
    /**
     * Only affects the placeholder row. The row stays INVISIBLE until isDataInit(true) is called,
     * so the empty-state layout is not shown before the caller reports that loading finished.
     */
    private boolean dataInitialized;

    /**
     * The two view types only need to differ from each other; the type is chosen by whether the
     * list is empty, not by position.
     */
    private final int normalViewType = 1;
    private final int emptyViewType = 2;

    /**
     * Enables the last-viewed marker. setView clears it once the marker is placed, so
     * setFromHome(true) is needed to show the marker again.
     */
    private boolean fromHome;
    /**
     * null means the stored value has not been read yet. After the first bind of row 0 it holds
     * the stored id, or "" when nothing was stored, and it is never read again.
     */
    private String lastViewedNoticeId = null;

    /**
     * Emptied by release().
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Ids of posts whose full text the user opened, kept for the adapter's lifetime. Keying by id
     * rather than position keeps the state with the post; lookups are linear in the list size.
     */
    private final List<String> expandedIds = new ArrayList<>();

    /**
     * Shared by every holder for the video thumbnail load in file type 2.
     */
    private final GlideOptions glideOptions = new GlideOptions().placeholder(R.drawable.black_text_cursor);

    /**
     * fromHome comes from the caller and decides whether the marker logic in setView runs at all.
     */
    public NoticeBoardListAdapter(Activity activity, List<MainMessageBean> messages, boolean fromHome, IOnItemClick<MainMessageBean> itemClickListener) {
        this.activity = activity;
        this.messages = messages;
        this.itemClickListener = itemClickListener;
        this.fromHome = fromHome;
    }

    @Override
    protected ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty list yields only the placeholder type, so this branch inflates the empty layout
        // for the single placeholder row.
        if (viewType == emptyViewType) {
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_main_list_empty_data, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_main_list_revision, parent, false));
        }
    }

    @Override
    protected int getDataItemViewType(int position) {
        // The type depends only on whether there are posts. With an empty list, the one row that
        // getDataCount reports gets the empty layout.
        if (!CommonUtils.isListEmpty(messages)) {
            return normalViewType;
        }
        return emptyViewType;
    }

    @Override
    protected int getDataCount() {
        // Returns 1 for a null or empty list, so the RecyclerView always has a row to hold the
        // empty-state view. Otherwise one row per post, e.g. 5 posts give 5 rows.
        if (messages == null || messages.size() == 0) {
            return 1;
        } else {
            return messages.size();
        }
    }


    /** 点赞成功
     * */
    public void doLikeSuccess(int pos, Integer codeRet) {
        // Marks post pos as liked. If codeRet is null, only the flag changes. If it is positive,
        // the current user is appended unless already present, and the count becomes the list
        // size. If it is zero or negative, the count is set to 0 and the list is left alone.
        // Example: 2 likers without the user and codeRet 1 give 3 entries and a count of 3.
        boolean isEx = false;
        messages.get(pos).setAwesomeFlag(true);
        if (codeRet != null) {
            if (codeRet > 0) {
                // pos must be a valid index into messages; the post's liker list is changed in
                // place, so the row shows it after rebinding.
                List<MessageRaiseBean> awesomeList = messages.get(pos).getAwesomeList();
                String trueName = UserService.getInstance().getCurrentUser().getTrueName();
                for (MessageRaiseBean messageRaiseBean : awesomeList) {
                    // Presence is checked by true name only; the IM id stored below for a new
                    // entry is not compared.
                    if (trueName.equals(messageRaiseBean.getName())) {
                        isEx = true;
                        break;
                    }
                }
                if (!isEx) {
                    MessageRaiseBean messageRaiseBean = new MessageRaiseBean();
                    messageRaiseBean.setName(trueName);
                    messageRaiseBean.setId(UserService.getInstance().getCurrentUser().getImUser());
                    awesomeList.add(messageRaiseBean);
                }

                // Deriving the count from the list keeps the "共N人点赞" total equal to the number of
                // names shown.
                messages.get(pos).setAwesomeCount(awesomeList.size());
            } else {
                messages.get(pos).setAwesomeCount(0);
            }
        }

        // Rebinds only this row, which reruns setView and redraws the like icon and liker line.
        notifyItemChanged(pos);
    }

    /** 取消点赞成功
     * */
    public void doUnLikeSuccess(int pos, Integer codeRet) {
        // Clears the like flag on post pos. With a positive codeRet, the first liker whose name
        // equals the current user's true name is removed and the count follows the list size. Zero
        // or negative sets the count to 0, and null changes only the flag.
        MainMessageBean messageBean = messages.get(pos);
        messageBean.setAwesomeFlag(false);
        if (codeRet != null) {
            if (codeRet > 0) {
                List<MessageRaiseBean> awesomeList = messages.get(pos).getAwesomeList();
                String trueName = UserService.getInstance().getCurrentUser().getTrueName();
                for (MessageRaiseBean messageRaiseBean : awesomeList) {
                    if (trueName.equals(messageRaiseBean.getName())) {
                        // Breaking right after the remove keeps the for-each loop from continuing
                        // over the changed list, which would make its iterator throw.
                        awesomeList.remove(messageRaiseBean);
                        break;
                    }
                }
                // Example: three likers including the user become two entries and a count of 2.
                messageBean.setAwesomeCount(awesomeList.size());
            } else {
                messageBean.setAwesomeCount(0);
            }
        }
        notifyItemChanged(pos);
    }

    @Override
    protected void OnBindViewHolderLocal(NoticeBoardListAdapter.ViewHolder vh, int position) {
        if (!CommonUtils.isListEmpty(messages)) {
            // Each bind of row 0 stores the current top post id. Until the list changes, rebinding
            // row 0 rewrites the same value.
            if (position == 0) {
                // The stored id must be read before it is overwritten. lastViewedNoticeId is read
                // once, at the first bind of row 0, and holds the newest id of the previous list,
                // which setView uses to place the marker.
                if (lastViewedNoticeId == null) lastViewedNoticeId = (String) SPUtils.get(activity, "NOTICE_VIEW_NOTE", "");
                SPUtils.put(activity, "NOTICE_VIEW_NOTE", messages.get(0).getId());
            }
            vh.setView(position, messages.get(position));
        } else {
            // The placeholder row is shown only after the caller has reported loading done through
            // isDataInit.
            if (dataInitialized) {
                vh.itemView.setVisibility(View.VISIBLE);
            } else {
                vh.itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Payloads are ignored: every partial update rebinds the whole row through the full bind path.
     */
    @Override
    protected void OnBindViewHolderLocal(ViewHolder holder, int position, List payloads) {
        OnBindViewHolderLocal(holder, position);
    }

    /**
     * Inner, not static, so its handlers can read the adapter's activity, listener, fromHome and
     * expansion state. Lookups against the empty layout find no views; setView runs only for
     * holders bound with posts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nickName;
        AutoGetLinesSplitTextView content;
        TextView showAllContent;
        TextView timeText;
        LinearLayout commentsContainer;
        RecyclerView photoList;
        LinearLayout shareVideoContainer;
        ImageView shareVideoThumb;
        TextView shareVideoDesc;
        TextView viewNoteText;
        TextView visibleText;
        private RelativeLayout seeContainer;
        private RelativeLayout videoContainer;
        private RelativeLayout fileContainer;
        private TextView fileName;
        private ImageView playVideoButton;
        private ImageView videoThumb;
        private ImageView fileIcon;
        /**
         * Created on the first photo bind of this holder and reused for later bind calls via
         * replace, so a recycled row keeps one nested adapter.
         */
        private PhotoDisplayAdapterRevision photoAdapter;
        private ConstraintLayout raiseInfoContainer;
        private ImageView raiseThumb;
        private TextView raiseInfoText;
        private TextView raisePrice;
        private ConstraintLayout raiseContainer;
        private TextView likersText;
        ImageView showDetailButton;
        ImageView likeIcon;
        ConstraintLayout cardContainer;
        TextView cardTitle;
        TextView cardName;
        TextView cardCompany;
        ImageView cardHead;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_head);
            nickName = itemView.findViewById(R.id.tv_nick);
            content = itemView.findViewById(R.id.tv_content);
            showAllContent = itemView.findViewById(R.id.tvShowAllContent);
            timeText = itemView.findViewById(R.id.tv_time_gone);
            commentsContainer = itemView.findViewById(R.id.ll_comments);
            photoList = itemView.findViewById(R.id.recyclerView);
            shareVideoContainer = itemView.findViewById(R.id.ll_share_video);
            shareVideoThumb = itemView.findViewById(R.id.iv_share_video);
            shareVideoDesc = itemView.findViewById(R.id.tv_share_video_des);
            viewNoteText = itemView.findViewById(R.id.tv_view_note);
            visibleText = itemView.findViewById(R.id.tv_visible);
            seeContainer = itemView.findViewById(R.id.rl_see_container);
            videoContainer = itemView.findViewById(R.id.rl_video_container);
            fileContainer = itemView.findViewById(R.id.rl_file_container);
            fileName = itemView.findViewById(R.id.tv_file_name);
            playVideoButton = itemView.findViewById(R.id.iv_play_video);
            videoThumb = itemView.findViewById(R.id.iv_video);
            fileIcon = itemView.findViewById(R.id.iv_file_icon);
            raiseInfoContainer = itemView.findViewById(R.id.id_cl_raise_info);
            raiseThumb = itemView.findViewById(R.id.id_iv_raise_thumb);
            raiseInfoText = itemView.findViewById(R.id.id_tv_raise_info);
            raisePrice = itemView.findViewById(R.id.id_tv_raise_price);
            raiseContainer = itemView.findViewById(R.id.ll_raise);
            likersText = itemView.findViewById(R.id.tv_raise_info);
            showDetailButton = itemView.findViewById(R.id.iv_show_detail);
            likeIcon = itemView.findViewById(R.id.iv_raise_list);
            cardContainer = itemView.findViewById(R.id.clCardInfo);
            cardTitle = itemView.findViewById(R.id.tvCardTitle);
            cardName = itemView.findViewById(R.id.tvCardName);
            cardCompany = itemView.findViewById(R.id.tvCardCompany);
            cardHead = itemView.findViewById(R.id.ivCardHead);
        }

        /**
         * Sets every part of the row on each bind, because holders are recycled and keep whatever
         * the previous post set. The lambdas created here capture position and item as they are at
         * bind time.
         */
        @SuppressLint("ClickableViewAccessibility")
        void setView(int position, MainMessageBean item) {
            // Link-like labels take the title bar color from the current theme on each bind.
            showAllContent.setTextColor(XiaohuiUtil.getMInstance().getXiaohui().getTitleBarColor(activity));
            visibleText.setTextColor(XiaohuiUtil.getMInstance().getXiaohui().getTitleBarColor(activity));
            timeText.setText(TimeUtils.Companion.getCreateData(item.getCreateTime()));
            nickName.setText(item.getUserName());
            // The selected state of the like icon reflects isAwesomeFlag, which the like and
            // unlike handlers update before rebinding.
            likeIcon.setSelected(item.isAwesomeFlag());
            // The custom text view reports the laid-out line count through realLineNumber. The
            // listener is replaced on each bind so the callback sees the current item rather than
            // a recycled one.
            content.setGetLinesListener(new AutoGetLinesSplitTextView.LinesListener() {
                @Override
                public void realLineNumber(int count) {
                    // Expansion is remembered by post id, so it follows the post when rows are
                    // refreshed or shifted.
                    if (count <= 3 || expandedIds.contains(item.getId())) {
                        // Short posts (3 lines or fewer) and posts already expanded show all lines
                        // with the "show all" label hidden. Longer posts are cut to 3 lines with
                        // the label visible.
                        content.setMaxLines(Integer.MAX_VALUE);
                        showAllContent.setVisibility(View.GONE);
                    } else {
                        content.setMaxLines(3);
                        showAllContent.setVisibility(View.VISIBLE);
                    }
                    // The expand handler is reattached on every line count report, so it always
                    // expands the post bound at that moment.
                    showAllContent.setOnClickListener(v -> expand(position, v));
                }

                private void expand(int position, View view) {
                    // Expansion is shown immediately with requestLayout, and the id is recorded so
                    // that later rebinds of this post skip the collapse.
                    content.setMaxLines(Integer.MAX_VALUE);
                    content.requestLayout();
                    expandedIds.add(item.getId());
                    showAllContent.setVisibility(View.GONE);
                }
            });

            // Span taps in the post text are resolved by handleTextTouch rather than left to the
            // movement method alone.
            content.setOnTouchListener((v, event) -> handleTextTouch(v, event));

            //换行处理
            String lineBreakContent = item.getContent().replace("\n", "<br/>");
            //空格处理
            String spaceContent = lineBreakContent.replace(" ", "&nbsp;");
            // HTML parsing collapses runs of spaces and ignores raw newlines, so both are replaced
            // first. For example, "a  b\nc" becomes "a&nbsp;&nbsp;b<br/>c" and keeps its layout.
            setHtmlContent(content, spaceContent);

            // Circle-cropped avatar with the default avatar as both placeholder and error image.
            GlideApp.with(avatar).load(item.getImageUrl()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).apply(ImageUtil.getGlideCirCleCrop()).into(avatar);

            List<String> filePath = item.getFilePath();
            List<String> fileExtendAttrs = item.getFileExtendAttr();
            List<String> targetPaths = null;
            // Photo paths come from fileExtendAttr when it has entries, otherwise from a copy of
            // filePath, otherwise from an empty list, so the photo adapter never receives null.
            if (CommonUtils.isListEmpty(fileExtendAttrs)) {
                if (CommonUtils.isListEmpty(filePath)) {
                    targetPaths = new ArrayList<>();
                } else {
                    targetPaths = new ArrayList<>(filePath);
                }
            } else {
                targetPaths = fileExtendAttrs;
            }
            // Cases 1 to 6 each show exactly one of the six attachment blocks and hide the other
            // five, and case 0 hides all six. Because holders are recycled, a block left visible
            // from an earlier post would otherwise remain on screen.
            switch (item.getFileType()) {
                case 0:
                    photoList.setVisibility(View.GONE);
                    fileContainer.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    shareVideoContainer.setVisibility(View.GONE);
                    raiseInfoContainer.setVisibility(View.GONE);
                    cardContainer.setVisibility(View.GONE);
                    break;
                case 1:
                    photoList.setVisibility(View.VISIBLE);
                    videoContainer.setVisibility(View.GONE);
                    shareVideoContainer.setVisibility(View.GONE);
                    fileContainer.setVisibility(View.GONE);
                    raiseInfoContainer.setVisibility(View.GONE);
                    cardContainer.setVisibility(View.GONE);
                    // A single image gets a one-column linear list; two or more get a 3-column
                    // grid. The choice uses filePath's size, while the nested adapter receives
                    // targetPaths.
                    if (filePath.size() == 1) {
                        photoList.setLayoutManager(new LinearLayoutManager(activity));
                    } else {
                        photoList.setLayoutManager(new GridLayoutManager(activity, 3));
                    }

                    // Nested scrolling is off so the photo grid scrolls with the outer list
                    // instead of consuming the gesture itself.
                    photoList.setNestedScrollingEnabled(false);
                    if (photoAdapter == null) {
                        photoAdapter = new PhotoDisplayAdapterRevision(activity, targetPaths, item, itemClickListener);
                        photoList.setAdapter(photoAdapter);
                    } else {
                        photoAdapter.replace(targetPaths, item, itemClickListener);
                    }
                    break;
                case 2:
                    videoContainer.setVisibility(View.VISIBLE);
                    photoList.setVisibility(View.GONE);
                    fileContainer.setVisibility(View.GONE);
                    shareVideoContainer.setVisibility(View.GONE);
                    raiseInfoContainer.setVisibility(View.GONE);
                    cardContainer.setVisibility(View.GONE);
                    // The thumbnail is reset to the placeholder before loading so a recycled row
                    // does not briefly show the previous post's video. The stored path is relative
                    // and gets BASE_URL prepended.
                    videoThumb.setImageResource(R.drawable.shape_photo_holder);
                    if (filePath != null && filePath.size() > 0) {
                        String url = HttpConstants.BASE_URL + filePath.get(0);
                        Glide.with(videoThumb).load(url).apply(glideOptions).into(videoThumb);
                    }

                    break;
                case 3:
                    fileContainer.setVisibility(View.VISIBLE);
                    photoList.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    shareVideoContainer.setVisibility(View.GONE);
                    raiseInfoContainer.setVisibility(View.GONE);
                    cardContainer.setVisibility(View.GONE);
                    if (filePath != null && filePath.size() > 0) {
                        // The icon is chosen by the file-type mapping from the full URL and the
                        // current skin. Only the first path is used, since a file post shows one
                        // file.
                        Glide.with(activity).load(FileTypeIconMapping.getFileTypeIconResId(SkinService.getSkinEntity(), HttpConstants.BASE_URL + filePath.get(0))).into(fileIcon);
                        String fileNameCache = filePath.get(0);
                        String[] strings = fileNameCache.split("/");
                        // The label is the last path segment, e.g. "files/2/report.pdf" shows
                        // "report.pdf"; a path without "/" is shown whole.
                        String fileSize = strings[strings.length - 1];
                        fileName.setText(fileSize);
                    }
                    break;
                case 4:
                    shareVideoContainer.setVisibility(View.VISIBLE);
                    photoList.setVisibility(View.GONE);
                    fileContainer.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    raiseInfoContainer.setVisibility(View.GONE);
                    cardContainer.setVisibility(View.GONE);
                    Glide.with(activity).load(item.getSpaceIconPath()).into(shareVideoThumb);
                    shareVideoDesc.setText(item.getSpaceTitle());
                    // Tapping the shared item opens its space URL through openShareLink, which
                    // picks the target page from the URL pattern.
                    shareVideoContainer.setOnClickListener(v -> openShareLink(item, v));
                    break;
                case 5:
                    raiseInfoContainer.setVisibility(View.VISIBLE);
                    shareVideoContainer.setVisibility(View.GONE);
                    photoList.setVisibility(View.GONE);
                    fileContainer.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    cardContainer.setVisibility(View.GONE);
                    Glide.with(raiseThumb).load(item.getSpaceIconPath()).into(raiseThumb);
                    raiseInfoText.setText(item.getSpaceTitle());
                    final DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    // Price with two decimals: 12.5 shows "¥12.50" and 3 shows "¥3.00".
                    raisePrice.setText(String.format("¥%s", decimalFormat.format(item.getPrice())));
                    raiseInfoContainer.setOnClickListener(v -> openRaiseLink(item, v));
                    break;
                case 6:
                    raiseInfoContainer.setVisibility(View.GONE);
                    shareVideoContainer.setVisibility(View.GONE);
                    photoList.setVisibility(View.GONE);
                    fileContainer.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    cardContainer.setVisibility(View.VISIBLE);
                    try {
                        // An empty shareInfo leaves the card visible with whatever text and click
                        // handler the holder had before.
                        String shareInfo = item.getShareInfo();
                        if (!TextUtils.isEmpty(shareInfo)) {
                            // All five keys are required by getString. A missing one throws before
                            // any card field or click handler is set, and the card is hidden.
                            JSONObject jsonObject = new JSONObject(shareInfo);
                            String department = jsonObject.getString("department");
                            String name = jsonObject.getString("name");
                            String company = jsonObject.getString("company");
                            String avatarUrl = jsonObject.getString("avatarUrl");
                            String shareUrl = jsonObject.getString("shareUrl");
                            cardName.setText(name);
                            cardCompany.setText(company);
                            cardTitle.setText(department);
                            Glide.with(cardHead).load(avatarUrl).apply(RoundRectangleImageUtils.getGlideRoundedOptions(10)).into(cardHead);
                            cardContainer.setOnClickListener(v -> openCardLink(shareUrl, v));
                        }
                    } catch (JSONException e) {
                        cardContainer.setVisibility(View.GONE);
                    }
                    break;
            }

            // The visibility label appears only to the post's creator: access mode 2 shows "不给谁看"
            // and mode 1 shows "部分可见". Mode 0 and viewers other than the creator get no label.
            switch (item.getAccessMode()) {
                case 2:
                    // Objects.equals compares the current user's id with creatorId without
                    // throwing when either is null.
                    if (Objects.equals(XiaohuiUtil.getMInstance().getXiaohui().getXiaohui(), item.getCreatorId())) {
                        seeContainer.setVisibility(View.VISIBLE);
                        visibleText.setText("不给谁看");
                    } else {
                        seeContainer.setVisibility(View.GONE);
                    }
                    break;
                case 0:
                    seeContainer.setVisibility(View.GONE);
                    break;
                case 1:
                    if (Objects.equals(XiaohuiUtil.getMInstance().getXiaohui().getXiaohui(), item.getCreatorId())) {
                        seeContainer.setVisibility(View.VISIBLE);
                        visibleText.setText("部分可见");
                    } else {
                        seeContainer.setVisibility(View.GONE);
                    }
                    break;
            }

            if (item.getComment().size() == 0) {
                commentsContainer.setVisibility(View.GONE);
            } else {
                commentsContainer.setVisibility(View.VISIBLE);
            }
            // Comment views are rebuilt from scratch on each bind, so views left by a recycled
            // post must be removed first.
            commentsContainer.removeAllViews();
            for (int j = 0; j < item.getComment().size(); j++) {
                // Inflated without a parent; the view is attached by addView below using the
                // container's default layout params.
                View comment = LayoutInflater.from(activity).inflate(R.layout.item_comment, null, false);
                TextView commentContent = (TextView) comment.findViewById(R.id.tv_comment);
                NoticeMessageBean noticeMessageBean = item.getComment().get(j);
                commentContent.setText(buildCommentSpannable(itemView, item, noticeMessageBean, position));
                // A movement method is required for the ClickableSpans built for the comment to
                // receive taps.
                commentContent.setMovementMethod(LinkMovementClickMethod.getInstance());
                // Long-pressing a comment opens a copy-only menu for that comment.
                commentContent.setOnLongClickListener(v -> showCommentLongClickMenu(noticeMessageBean, v));
                commentsContainer.addView(comment);
            }

            // The liker line shows only when the count is positive. A positive count with an empty
            // or null list leaves the text as the holder last had it.
            if (item.getAwesomeCount() > 0) {
                raiseContainer.setVisibility(View.VISIBLE);
                likersText.setMovementMethod(LinkMovementClickMethod.getInstance());
                if (item.getAwesomeList() != null && item.getAwesomeList().size() > 0) {
                    SpannableStringBuilder builder = buildLikerNames(item.getAwesomeList());
                    // Example: likers "a" and "bc" with count 2 produce "a,  bc共2人点赞".
                    builder.append(String.format("共%d人点赞", item.getAwesomeCount()));
                    likersText.setText(builder);
                }
            } else {
                raiseContainer.setVisibility(View.GONE);
            }


            // The marker is shown on the row whose id equals the previous visit's top post, so the
            // rows above it were above that post. Row 0 never shows it.
            if (fromHome) {
                if (position != 0) {
                    if (!TextUtils.isEmpty(lastViewedNoticeId)) {
                        if (item.getId().equals(lastViewedNoticeId)) {
                            // Clearing fromHome after the first match means every later bind,
                            // including a rebind of this same row, hides the marker.
                            fromHome = false;
                            viewNoteText.setVisibility(View.VISIBLE);
                        } else {
                            viewNoteText.setVisibility(View.GONE);
                        }
                    }

                } else {
                    viewNoteText.setVisibility(View.GONE);
                }
            } else {
                viewNoteText.setVisibility(View.GONE);
            }

            // The click handlers below are rebound on every bind so they capture this post and
            // position, not those of an earlier one bound to the holder.
            fileContainer.setOnClickListener(v -> onFileClick(filePath, item, v));

            playVideoButton.setOnClickListener(v -> onPlayVideoClick(position, item, v));

            avatar.setOnClickListener(v -> onAvatarClick(item, v));

            seeContainer.setOnClickListener(v -> onSeeContainerClick(position, item, v));

            showDetailButton.setOnClickListener(v -> onShowDetailClick(position, item, v));
            content.setOnLongClickListener(v -> showContentLongClickMenu(item, v));
        }

        /**
         * Builds one comment line in one of two forms. The plain form is "name: content" followed
         * by three spaces, and the reply form is "name 回复 parent: content" followed by three
         * spaces. The last character carries a tap span: for the current user's own comment it
         * opens the delete dialog, otherwise it sends a reply request to the listener. The user's
         * name opens their profile, and the content tap asks to reply unless the nick name is the
         * user's own.
         */
        private Spannable buildCommentSpannable(View itemView, MainMessageBean item, NoticeMessageBean noticeMessageBean, int position) {
            String userName = noticeMessageBean.getUserName();
            String content = noticeMessageBean.getContent();
            String parentName = noticeMessageBean.getParentName();
            // The bounds must be set before the image span can draw; they are the drawable's
            // intrinsic size.
            CenterVerticalImageSpan imageSpan = new CenterVerticalImageSpan(activity, R.drawable.ic_delete_comment, 1);
            imageSpan.getDrawable().setBounds(0, 0, imageSpan.getDrawable().getIntrinsicWidth(), imageSpan.getDrawable().getIntrinsicHeight());
            Spannable span;
            if (TextUtils.isEmpty(parentName)) {
                // Example: user "ab" and content "hi" give "ab: hi   " (length 9), where the
                // content starts at index userName.length() + 2 = 4.
                span = Spannable.Factory.getInstance().newSpannable(userName + ": " + content + "   ");
                if (!TextUtils.isEmpty(userName)) {
                    // Both forms identify the current user by id.
                    if (noticeMessageBean.getUserId().equals(XiaohuiUtil.getMInstance().getXiaohui().getXiaohui())) {
                        // The delete icon replaces the last trailing space (index 8 to 9 in the
                        // example) only when the comment's user id equals the current user's id;
                        // the other spaces keep it apart from the text.
                        span.setSpan(imageSpan, span.length() - 1, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // Colors the name plus its colon, indices 0 to 3 for "ab".
                    span.setSpan(new ForegroundColorSpan(Cxt.getColor(R.color.color_4178FF)), 0, userName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The last-character span decides between deleting and replying by comparing user
                // ids, and passes the row's itemView to the reply callback.
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NotNull View widget) {
                        if (noticeMessageBean.getUserId().equals(XiaohuiUtil.getMInstance().getXiaohui().getXiaohui())) {
                            showDeleteCommentDialog(position, item, noticeMessageBean);
                        } else {
                            if (NoticeBoardListAdapter.this.itemClickListener != null) {
                                NoticeBoardListAdapter.this.itemClickListener.onCommentItemClick(itemView, 1, position, item, noticeMessageBean);
                            }
                        }

                    }

                    @Override
                    public void updateDrawState(@NotNull TextPaint ds) {
                        // Underline is turned off while the default link color from ClickableSpan
                        // stays in place.
                        ds.setUnderlineText(false);
                    }
                }, span.length() - 1, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // The name span opens the commenter's profile. Its empty updateDrawState applies
                // neither link color nor underline, so the blue comes only from the
                // ForegroundColorSpan.
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NotNull View widget) {
                        // The handler proceeds only when FastClickUtil.isFastClick() returns true.
                        if (!FastClickUtil.isFastClick()) {
                            return;
                        }
                        openUserProfile(widget.getContext(), noticeMessageBean.getUserId(), noticeMessageBean.getUserName());
                    }

                    @Override
                    public void updateDrawState(@NotNull TextPaint ds) {

                    }
                }, 0, userName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Covers the content only, e.g. indices 4 to 6 for "hi". The self-reply check here
                // compares the name with the current nick name, not the id.
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NotNull View widget) {
                        if (userName.equals(XiaohuiUtil.getMInstance().getXiaohui().getNick_name())) {
                            ToastUtil.getInstance().showToast("不能回复自己的评论");
                        } else {
                            if (itemClickListener != null) {
                                itemClickListener.onCommentItemClick(widget, 1, position, item, noticeMessageBean);
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(@NotNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, userName.length() + 2, userName.length() + 2 + content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                // " 回复 " is four characters, so the parent name starts at userName.length() + 4.
                // Example: "ab", "cd" and "hi" give "ab 回复 cd: hi   " (length 15), with the parent
                // name at 6 to 8.
                String content1 = userName + " 回复 " + parentName + ": " + content + "   ";
                span = Spannable.Factory.getInstance().newSpannable(content1);
                if (!TextUtils.isEmpty(userName)) {
                    if (noticeMessageBean.getUserId().equals(XiaohuiUtil.getMInstance().getXiaohui().getXiaohui())) {
                        span.setSpan(imageSpan, span.length() - 1, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // In the reply form only the replier's name is colored, without the separator.
                    // The next span colors the parent name plus its colon, 6 to 9 in the example.
                    span.setSpan(new ForegroundColorSpan(Cxt.getColor(R.color.color_4178FF)), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (!TextUtils.isEmpty(parentName)) {
                        span.setSpan(new ForegroundColorSpan(Cxt.getColor(R.color.color_4178FF)), userName.length() + 4, userName.length() + 4 + parentName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // Same delete-or-reply choice as in the plain form, attached to the last
                // character.
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NotNull View widget) {
                        if (noticeMessageBean.getUserId().equals(XiaohuiUtil.getMInstance().getXiaohui().getXiaohui())) {
                            showDeleteCommentDialog(position, item, noticeMessageBean);
                        } else {
                            if (NoticeBoardListAdapter.this.itemClickListener != null) {
                                NoticeBoardListAdapter.this.itemClickListener.onCommentItemClick(itemView, 1, position, item, noticeMessageBean);
                            }
                        }

                    }

                    @Override
                    public void updateDrawState(@NotNull TextPaint ds) {

                        ds.setUnderlineText(false);
                    }
                }, span.length() - 1, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NotNull View widget) {
                        if(!FastClickUtil.isFastClick()){
                            return;
                        }
                        openUserProfile(widget.getContext(), noticeMessageBean.getUserId(), noticeMessageBean.getUserName());
                    }

                    @Override
                    public void updateDrawState(@NotNull TextPaint ds) {

                    }
                }, 0, userName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // The parent name span opens the profile of the user being replied to, using the
                // parent id and name.
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NotNull View widget) {
                        if (!FastClickUtil.isFastClick()) {
                            return;
                        }
                        openUserProfile(widget.getContext(), noticeMessageBean.getParentId(), noticeMessageBean.getParentName());
                    }

                    @Override
                    public void updateDrawState(@NotNull TextPaint ds) {

                    }
                }, userName.length() + 4, userName.length() + 4 + parentName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // Runs from the colon after the parent name to the end (8 to 15 in the example),
                // so it includes the separator, the content and the trailing spaces.
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NotNull View widget) {
                        if (userName.equals(XiaohuiUtil.getMInstance().getXiaohui().getNick_name())) {
                            ToastUtil.getInstance().showToast("不能回复自己的评论");
                        } else {
                            if (itemClickListener != null) {
                                itemClickListener.onCommentItemClick(widget, 1, position, item, noticeMessageBean);
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(@NotNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, userName.length() + 4 + parentName.length(), span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return span;
        }

        private boolean showContentLongClickMenu(MainMessageBean item, View v) {
            MsgLongclickPopUtil util = new MsgLongclickPopUtil(v.getContext());
            util.setVisible(R.id.copy, true);
            util.setVisible(R.id.deleteOneMsg, false);
            util.setVisible(R.id.withdraw, false);
            util.setVisible(R.id.forwardingOneMsg, false);
            util.setVisible(R.id.tv_addTodo, true);
            util.setOnMenuItemClickListener(MenuItem -> onCommentMenuItemClick(item, v, MenuItem));
            util.show(v);
            return false;
        }

        private void onCommentMenuItemClick(MainMessageBean item, View v, View MenuItem) {
            if (MenuItem.getId() == R.id.copy) {
                CommonUtils.copy(MenuItem.getContext(), item.getContent());
                ToastUtil.getInstance().showToast("复制成功");
            } else if (MenuItem.getId() == R.id.tv_addTodo) {
                RouterInterfaceHelp.getInstance().getiUpcomingPops().showAddPop(activity, v, item.getContent());
            }
        }

        /**
         * The popup receives the listener, so its actions on this post are reported with the same
         * position.
         */
        private void onShowDetailClick(int position, MainMessageBean item, View v) {
            showExtraPopup(v, position, item);
        }

        private void onSeeContainerClick(int position, MainMessageBean item, View v) {
            if (itemClickListener != null) {
                // The handler proceeds only when FastClickUtil.isFastClick() returns true; then it
                // reports action 4 for this row.
                if (!FastClickUtil.isFastClick()) {
                    return;
                }
                itemClickListener.onItemClick(position, 4, item);
            }
        }

        private void onAvatarClick(MainMessageBean item, View v) {
            // For posts whose type is not 1, the avatar opens the creator's profile, gated by
            // FastClickUtil.
            if (item.getType() == 1) {

            } else {
                if (!FastClickUtil.isFastClick()) {
                    return;
                }
                openUserProfile(v.getContext(), item.getCreatorId(), item.getUserName());
            }

        }

        private void onPlayVideoClick(int position, MainMessageBean item, View v) {
            // Action 5 goes to the listener with the row's position and post.
            NoticeBoardListAdapter.this.itemClickListener.onItemClick(position, 5, item);
        }

        /**
         * Both arguments are ignored; every failure shows the same invalid-URL toast.
         */
        private static void onLinkParamError(int requestCode, String errorMessage) {
            ToastUtils.showShort(R.string.shop_invalid_url);
        }

        /**
         * Turns every key of the response except "code" and "message" into "key=value", joins the
         * pairs with "&" and appends them to spaceUrl. Example: keys code, message, a=1 and b=2
         * add "a=1&b=2". A URISyntaxException shows the invalid-URL toast instead of navigating.
         */
        private static void openLinkWithParams(final String spaceUrl, final String targetActPath, final JsonRestResponse paramsResponse) {
            final List<String> queryFrags = new LinkedList<>();
            Iterator<String> keysIter = paramsResponse.keys();
            while (keysIter.hasNext()) {
                String key = keysIter.next();
                if ("code".equals(key) || "message".equals(key)) {
                    continue;
                }
                String value = paramsResponse.optString(key);
                queryFrags.add(key + "=" + value);
            }
            try {
                final String finalUrl = StringUtils.appendUri(spaceUrl, StringUtils.append("&", queryFrags.toArray(new String[0])));
                ARouter.getInstance().build(targetActPath).withString("url", finalUrl).navigation();
            } catch (URISyntaxException e) {
                ToastUtils.showShort(R.string.shop_invalid_url);
            }
        }

        private static void openCardLink(String spaceUrl, View v) {
            final String targetActPath;
            // URLs matching this document pattern open in ZenmeToWebActivity; everything else
            // opens in the generic web view.
            if (spaceUrl.matches("(http|https):\\/\\/\\S*/doc/\\S*T=25\\S*")) {
                targetActPath = "/cloudaccount/ZenmeToWebActivity";
            } else {
                targetActPath = "/h5/webview";
            }

            ARouter.getInstance().build(targetActPath).withString("url", spaceUrl).navigation();

        }

        /**
         * Chooses the target page the same way as openCardLink. Product detail URLs under
         * "/shop/praise/detail" that contain "productId" first fetch extra query parameters and
         * open only when that request succeeds. Any other URL opens at once.
         */
        private static void openRaiseLink(MainMessageBean item, View v) {
            final String spaceUrl = item.getSpaceUrl();
            final String targetActPath;
            if (spaceUrl.matches("(http|https):\\/\\/\\S*/doc/\\S*T=25\\S*")) {
                targetActPath = "/cloudaccount/ZenmeToWebActivity";
            } else {
                targetActPath = "/h5/webview";
            }
            //内部手动打开商品详情
            if (spaceUrl.matches("(http|https):\\/\\/\\S*/shop/praise/detail\\S*productId\\S*")) {
                // The part before the first "?" is only checked for emptiness; the full URL is
                // what gets extended and opened.
                final String usefulCalcString = spaceUrl.split("\\?")[0];
                if (TextUtils.isEmpty(usefulCalcString)) {
                    return;
                }
                // The fetch is asynchronous: success calls openLinkWithParams, and failure shows
                // the invalid-URL toast.
                TemplateService.getInstance().getLinkParam(response -> openLinkWithParams(spaceUrl, targetActPath, response),
                        (requestCode, errorMessage) -> onLinkParamError(requestCode, errorMessage));
            } else {//外部
                ARouter.getInstance().build(targetActPath).withString("url", spaceUrl).navigation();
            }
        }

        private static void copyComment(NoticeMessageBean noticeMessageBean, View MenuItem) {
            // Only the copy item is visible in the comment menu; the copied text is the comment's
            // raw content.
            if (MenuItem.getId() == R.id.copy) {
                CommonUtils.copy(MenuItem.getContext(), noticeMessageBean.getContent());
                ToastUtil.getInstance().showToast("复制成功");
            }
        }

        /**
         * Copy-only menu for a comment. Returning true consumes the long press so no tap span
         * fires as well.
         */
        private static boolean showCommentLongClickMenu(NoticeMessageBean item, View v) {
            MsgLongclickPopUtil util = new MsgLongclickPopUtil(v.getContext());
            util.setVisible(R.id.copy, true);
            util.setVisible(R.id.deleteOneMsg, false);
            util.setVisible(R.id.withdraw, false);
            util.setVisible(R.id.forwardingOneMsg, false);
            util.setVisible(R.id.tv_addTodo, false);
            util.setOnMenuItemClickListener(MenuItem -> copyComment(item, MenuItem));
            util.show(v);
            return true;
        }

        private void onFileClick(List<String> filePath, MainMessageBean item, View v) {
            // Nothing happens without a file path, or when the activity cannot supply a fragment
            // manager for the confirm dialog.
            if (filePath != null && filePath.size() > 0) {
                if (activity instanceof FragmentActivity) {
                    // Off Wi-Fi, the user must confirm downloading over mobile data first. On
                    // Wi-Fi, the preview opens at once with the sender's name, the post time and
                    // the full URL of the first file.
                    if (!NetworkUtils.isWifiConnected()) {
                        CommonConfirmDialog confirmDialog = new CommonConfirmDialog();
                        confirmDialog.setTitle(Cxt.getStr(R.string.notice_download_tip));
                        confirmDialog.setContent(Cxt.getStr(R.string.notice_mobile_net));
                        confirmDialog.setNegativeStr(Cxt.getStr(R.string.cancel));
                        confirmDialog.setPositiveStr(Cxt.getStr(R.string.alert_btn_yes));
                        confirmDialog.setClickCallBack((button) -> openFilePreview(item, filePath, button));
                        confirmDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "mobileTrafficDialog");
                    } else {
                        ARouter.getInstance()
                                .build("/noticeboard/NoticeFilePreviewActivity")
                                .withString("source", item.getUserName())
                                .withString("createTime", item.getCreateTime())
                                .withString("filePath", HttpConstants.BASE_URL + filePath.get(0))
                                .navigation();
                    }
                }
            }

        }

        private static kotlin.Unit openFilePreview(MainMessageBean item, List<String> filePath, Boolean button) {
            // Opens the preview only when the dialog reports the positive button; the cancel
            // button leads nowhere.
            if (button) {
                ARouter.getInstance()
                        .build("/noticeboard/NoticeFilePreviewActivity")
                        .withString("source", item.getUserName())
                        .withString("createTime", item.getCreateTime())
                        .withString("filePath", HttpConstants.BASE_URL + filePath.get(0))
                        .navigation();

            }
            return null;
        }

        /**
         * 处理文字点击事件
         */
        private static boolean handleTextTouch(View widget, MotionEvent event) {
            // Fires the first ClickableSpan under the finger when the finger lifts on spanned
            // text.
            int action = event.getAction();

            TextView widget1 = (TextView) widget;
            CharSequence text = widget1.getText();
            if (text instanceof Spannable) {

                if (action == MotionEvent.ACTION_UP) {
                    // Touch coordinates are converted to text layout coordinates: padding is
                    // subtracted and scroll added. For example, x = 50 with 16 px left padding and
                    // no scroll gives 34, which getOffsetForHorizontal maps to a character offset
                    // on the line found for y.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= widget1.getTotalPaddingLeft();
                    y -= widget1.getTotalPaddingTop();
                    x += widget1.getScrollX();
                    y += widget1.getScrollY();
                    Layout layout = widget1.getLayout();
                    int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                    ClickableSpan[] links = ((Spannable) text).getSpans(off, off, ClickableSpan.class);
                    if (links.length == 0) {
                        // With no span under the finger the event is not consumed, so the view's
                        // own handling, including the long-click menu, still runs.
                        return false;
                    } else {
                        // The pending long press is cancelled so the content menu does not open as
                        // well as the link.
                        widget1.cancelLongPress();
                        links[0].onClick(widget1);
                    }
                }

                // Other actions on spanned text pass on to the view so long-press still works;
                // every action on plain text is consumed.
                return action == MotionEvent.ACTION_UP;
            } else {
                return true;
            }
        }

        /**
         * Parses htmlText into the view, then wraps each URL range in a CustomClickUrlSpan that
         * opens the address in the in-app web view. The movement method is set so these spans
         * receive taps.
         */
        private static void setHtmlContent(TextView tv, String htmlText) {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // FROM_HTML_MODE_LEGACY needs API 24 (N); older releases use the one-argument
            // fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tv.setText(Html.fromHtml(htmlText));
            }

            CharSequence text = tv.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) tv.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                // The builder copies the text together with its spans, and the new spans are added
                // over the same start and end as each URLSpan.
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                for (URLSpan url : urls) {
                    CustomClickUrlSpan span1 = new CustomClickUrlSpan(url.getURL(), (view, url1) -> openWebUrl(view, url1));
                    style.setSpan(span1, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Setting the text again makes the view show the added spans.
                tv.setText(style);
            }
        }

        private static void openWebUrl(View view, String url) {
            ARouter.getInstance().build("/h5/webview").withString("url", url).navigation();
        }

        /**
         * Same pattern-based choice of target page as openCardLink, applied to the post's space
         * URL.
         */
        private static void openShareLink(MainMessageBean item, View v) {
            final String spaceUrl = item.getSpaceUrl();
            final String targetActPath;
            if (spaceUrl.matches("(http|https):\\/\\/\\S*/doc/\\S*T=25\\S*")) {
                targetActPath = "/cloudaccount/ZenmeToWebActivity";
            } else {
                targetActPath = "/h5/webview";
            }
            ARouter.getInstance().build(targetActPath).withString("url", spaceUrl).navigation();
        }
    }

    /**
     * Places the popup at the right edge of the screen, above or below the anchor as
     * calcPopupPosition decides, then moves it 20 px further left.
     */
    private void showExtraPopup(View view, int position, MainMessageBean item) {
        NoticeBoardExtraPopupWindow popupWindow = new NoticeBoardExtraPopupWindow(activity);
        popupWindow.setData(item, position, itemClickListener);
        int[] array = calcPopupPosition(view, popupWindow.getContentView());
        array[0] -= 20;
        popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, array[0], array[1]);
    }

    /**
     * Returns the popup's top-left screen position in xy. x is always screenWidth - popupWidth. y
     * sits below the anchor unless the space below it is less than the popup's height, in which
     * case the popup goes above. Example: screen height 2000, anchor top 1800, anchor height 60
     * and popup height 300 leave 140 px below, so y = 1800 - 300 = 1500.
     */
    private static int[] calcPopupPosition(final View anchorView, final View contentView) {
        final int[] xy = new int[2];

        final int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        final int anchorHeight = anchorView.getHeight();

        final int screenHeight = ScreenUtils.getScreenHeight();
        final int screenWidth = ScreenUtils.getScreenWidth();
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the measured size is the
        // content's natural size before the popup is shown.
        contentView.measure(0, 0);
        final int popupHeight = contentView.getMeasuredHeight();
        final int popupWidth = contentView.getMeasuredWidth();

        // 判断需要向上弹出还是向下弹出显示
        final boolean isPopupTop = (screenHeight - (location[1]) - anchorHeight) < popupHeight;
        if (isPopupTop) {
            xy[0] = screenWidth - popupWidth;//Gravity.END
            xy[1] = location[1] - popupHeight;
        } else {
            xy[0] = screenWidth - popupWidth;//Gravity.END
            xy[1] = location[1] + anchorHeight;
        }
        return xy;
    }

    /**
     * Joins liker names with ",  " and makes each name a bold span that opens that user's profile.
     * Example: "a" and "bc" give "a,  bc", with spans 0 to 1 and 4 to 6. An empty list returns an
     * empty builder.
     */
    private SpannableStringBuilder buildLikerNames(List<MessageRaiseBean> awesomeList) {
        int start = 0;
        SpannableStringBuilder style = new SpannableStringBuilder();
        for (int i = 0; i < awesomeList.size(); i++) {
            MessageRaiseBean item = awesomeList.get(i);
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (!FastClickUtil.isFastClick()) {
                        return;
                    }
                    //跳转客户详情……
                    openUserProfile(widget.getContext(), item.getId(), item.getName());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            };
            // start is the builder's length before the name is appended, so each span covers
            // exactly that name.
            start = Math.max(style.length(), 0);
            style.append(item.getName());
            style.setSpan(span, start, start + item.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (i != awesomeList.size() - 1) {
                style.append(",  ");
            }
        }
        return style;
    }

    /**
     * Reports code 2 with a null view; the dialog and which arguments are not used.
     */
    private void onDeleteCommentConfirmed(int position, MainMessageBean item, NoticeMessageBean noticeMessageBean, DialogInterface dialog, int which) {

        if (itemClickListener != null) {
            itemClickListener.onCommentItemClick(null, 2, position, item, noticeMessageBean);
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The positive "确定" button reports the delete to the listener; the negative "取消" button only
     * closes the dialog.
     */
    private void showDeleteCommentDialog(int position, MainMessageBean item, NoticeMessageBean noticeMessageBean) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle("删除评论");
        dialog.setMessage("确认删除评论?");

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog12, which) -> onDeleteCommentConfirmed(position, item, noticeMessageBean, dialog12, which));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog1, which) -> dismissDialog(dialog1, which));
        dialog.show();

    }

    /**
     * Users flagged public open the IM contact screen by id; others open the enterprise contact
     * detail with the name. A null or empty name becomes "用户", which only the enterprise branch
     * uses.
     */
    private void openUserProfile(Context context, String userId, String userName) {
        userName = TextUtils.isEmpty(userName) ? "用户" : userName;

        if (UserService.getInstance().getCurrentUser().isPublic()) {
            ImContactInfoActivity.goActivity(context, "", userId, true, true, true, false);
        } else {
            EnterpriseContactDetailActivity.goActivity(context, true, true, "", userName, userId, null);
        }

    }

    @SuppressLint("RestrictedApi")
    private void enableOptionalIcons(Menu menu) {
        if (menu instanceof MenuBuilder) {
            MenuBuilder builder = (MenuBuilder) menu;
            builder.setOptionalIconsVisible(true);
            Class<?>[] types = {boolean.class};
            Object[] values = {true};
            try {
                JavaReflectionUtils.invoke(menu, "setOptionalIconsVisible", types, values);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Call with true once the first load has finished so the placeholder row becomes visible on
     * its next bind.
     */
    public void isDataInit(boolean isInit) {
        dataInitialized = isInit;
    }

    /**
     * Clears the disposables; the adapter's other state and the list are kept.
     */
    public void release() {
        disposables.clear();
    }

    /**
     * Setting true lets setView place the marker again on the row matching the id read at the
     * first bind of row 0.
     */
    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }
}
