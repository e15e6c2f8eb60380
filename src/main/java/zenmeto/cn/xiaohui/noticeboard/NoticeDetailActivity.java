/*
 * Shows one notice-board post in full and handles what a reader can do with it: like or unlike,
 * comment or reply with @ mentions, delete the post or a comment, share, copy, report and open
 * attachments. Loading starts when initListeners calls loadDetail, which picks a presenter request
 * from infoType. The presenter answers through the NoticeDetailView callbacks, and
 * getCommentDataSuccess stores the post in currentMessage and hands it to bindMessage, which fills
 * every section. Later callbacks for like, unlike, comment added and comment deleted change
 * currentMessage in place, redraw only their own section and call finishWithResult, so the caller
 * gets the updated post or a delete marker when the screen closes. The comment composer is a
 * dialog created anew by showInputDialog, and its EditText is shared through commentEditText with
 * the mention manager and with onActivityResult, which applies the contact picker's result.
 */
package zenmeto.cn.xiaohui.noticeboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;

import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;
import zenmeto.cn.powerbabe.mail.ui.activity.WriteMailActivity;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCommonWebActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareByXiaohuiContactActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.cof.adapter.PhotoDisplayAdapterRevision;
import zenmeto.cn.xiaohui.cof.base.BaseActivity;
import zenmeto.cn.xiaohui.cof.base.BaseBen;
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;
import zenmeto.cn.xiaohui.cof.ben.MessageRaiseBean;
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean;
import zenmeto.cn.xiaohui.cof.constants.HttpConstants;
import zenmeto.cn.xiaohui.cof.http.NoticePageResponse;
import zenmeto.cn.xiaohui.cof.image.PictureConfig;
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick;
import zenmeto.cn.xiaohui.cof.util.CustomClickUrlSpan;
import zenmeto.cn.xiaohui.cof.util.FastClickUtil;
import zenmeto.cn.xiaohui.cof.util.ImageUtil;
import zenmeto.cn.xiaohui.cof.util.LinkMovementClickMethod;
import zenmeto.cn.xiaohui.cof.util.NoticeBoardVideoCatchUtil;
import zenmeto.cn.xiaohui.cof.util.StringUtils;
import zenmeto.cn.xiaohui.cof.util.TimeUtils;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil;
import zenmeto.cn.xiaohui.cof.widget.CenterVerticalImageSpan;
import zenmeto.cn.xiaohui.im.FileTypeIconMapping;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.im.groupchat.aitandreference.AitManager;
import zenmeto.cn.xiaohui.im.groupchat.aitandreference.AitTextChangeListener;
import zenmeto.cn.xiaohui.im.smack.IMVideoContent;
import zenmeto.cn.xiaohui.im.video.VideoPlayActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.widget.NoticeBoardExtraPopupWindow;
import zenmeto.cn.xiaohui.noticeboard.model.NoticeDetailModel;
import zenmeto.cn.xiaohui.noticeboard.presenter.NoticeDetailPresenter;
import zenmeto.cn.xiaohui.noticeboard.view.AutoGetLinesSplitTextView;
import zenmeto.cn.xiaohui.noticeboard.view.NoticeDetailView;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.ZenmeToCommonShareDialog;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.GlideOptions;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.com.xhbizlib.MsgLongclickPopUtil;
import zenmeto.com.xhbizlib.router.RouterInterfaceHelp;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/noticeboard/NoticeDetailActivity")
public class NoticeDetailActivity
        extends BaseActivity<NoticeDetailPresenter, NoticeDetailModel>
        implements NoticeDetailView<MainMessageBean, BaseBen> {

    /**
     * Request code for the @ mention contact picker opened in openAitContactPicker;
     * onActivityResult handles only results with this code and passes all others to the
     * superclass.
     */
    private static final int SELECT_CONTACT_REQUEST_CODE = 24;
    /**
     * Both user values are read once, when the activity object is created. The IM id is compared
     * with comment author, reply and creator ids to decide what the current user owns, while the
     * true name is compared with display names.
     */
    private final String currentUserImId = UserService.getInstance().getCurrentUser().getImUser();
    private final String currentUserName = UserService.getInstance().getCurrentUser().getTrueName();

    /**
     * Backing list of the liker avatar adapter built in initViews. It is final and refilled in
     * place by showAwesomeList, because the adapter holds this exact list instance.
     */
    private final List<MessageRaiseBean> awesomeUsers = new ArrayList<>();
    /**
     * Id of the post to load; initViews falls back to the "comment_id" intent extra when this is
     * blank.
     */
    @Autowired(name = "commentId")
    String commentId;
    /**
     * Chooses the request in loadDetail, which knows only 1, 2 and 3. When read through the intent
     * fallback, a missing extra gives -1, for which no request is sent and the loading layout
     * stays on screen.
     */
    @Autowired(name = "infoType")
    int infoType;
    // Responsibility: hosts the notice/comment detail screen and aggregates message interaction flows.
    // View references
    private View backButton;
    private ImageView headImage;
    private TextView nickText;
    /**
     * Reports its real line count once laid out; bindMessage uses that count to collapse long text
     * to three lines.
     */
    private AutoGetLinesSplitTextView contentText;
    private NestedScrollView scrollView;
    private TextView showAllText;
    private TextView timeText;
    private ImageView deleteIcon;
    private ImageView likeIcon;
    private View likeLayout;
    private TextView likeNumText;
    private TextView commentNumText;
    private LinearLayout commentsLayout;
    private ConstraintLayout commentsContainer;
    private RecyclerView photoRecyclerView;
    private LinearLayout commentLayout;
    private LinearLayout shareVideoLayout;
    private ImageView shareVideoImage;
    private TextView shareVideoDesc;
    private TextView visibleText;
    private RelativeLayout seeContainer;
    private RelativeLayout videoContainer;
    private RelativeLayout fileContainer;
    private TextView fileNameText;
    private ImageView playVideoIcon;
    private ImageView videoImage;
    private ImageView fileIcon;
    private ConstraintLayout raiseInfoLayout;
    private ImageView raiseThumb;
    private TextView raiseInfoText;
    private TextView raisePriceText;
    private ConstraintLayout raiseLayout;
    private TextView raiseText;
    private RecyclerView raiseRecyclerView;
    private ImageView showDetailIcon;
    private ImageView raiseListIcon;
    // Empty/loading containers
    private ConstraintLayout itemLayout;
    private LinearLayout emptyLayout;
    private ConstraintLayout loadingLayout;
    // Card sharing layout
    private ConstraintLayout cardInfoLayout;
    private TextView cardTitle;
    private TextView cardName;
    private TextView cardCompany;
    private ImageView cardHead;
    // Comment input of the current input dialog
    private EditText commentEditText;
    // Runtime state (messages, adapters, dialogs)
    private MainMessageBean currentMessage;
    /**
     * Comment whose deletion was requested in onCommentItemClick; doSomethingSuccess type 4
     * removes this object from the comment list.
     */
    private NoticeMessageBean deletingComment;
    /**
     * Set by showInputDialog for a reply and null for a top-level comment; addCommentSuccess
     * copies its parent and author fields into the comment it adds locally.
     */
    private NoticeMessageBean replyTarget;
    /**
     * Null until finishWithResult sets "notify", or "delete" once the post has been deleted; after
     * "delete" is set, finishWithResult never changes it back.
     */
    private String resultAction;
    /**
     * Text of the comment being sent. It is saved before the input dialog is dismissed, because
     * dismissing clears the field, so addCommentSuccess can still show it.
     */
    private String pendingCommentText;
    private PhotoDisplayAdapterRevision photoAdapter;
    /**
     * Attachment paths of the current post, read by the file-container click, which opens only the
     * first one.
     */
    private List<String> filePaths;
    private List<String> fileExtendAttrs;
    /**
     * Created on the first showDeleteDialog call and reused on later calls.
     */
    private CommonConfirmDialog deleteDialog;
    /**
     * The composer dialog most recently shown; submitComment and onInputTouch dismiss it.
     */
    private Dialog inputDialog;
    private ZenmeToCommonShareDialog shareDialog;
    private boolean contentExpanded;
    /**
     * @ mention manager for the comment composer.
     */
    private AitManager aitManager = new AitManager();
    // Reusable glide options for preview images
    private final GlideOptions glideOptions = new GlideOptions().placeholder(R.drawable.black_text_cursor);

    /**
     * Only records the activity result; it does not close the screen. With no post loaded nothing
     * is set. Unless the post was deleted, the action becomes "notify" and the whole post goes in
     * as "data"; after a delete only the action "delete" is sent. Each call overwrites the
     * previous result, so the last state before closing is what the caller sees.
     */
    private void finishWithResult() {
        if (currentMessage != null) {
            Intent intent = new Intent();
            if (!"delete".equals(resultAction)) {
                resultAction = "notify";
                intent.putExtra("data", currentMessage);
            }
            intent.putExtra("action", resultAction);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * Returns screen x and y for a popup that is right-aligned to the screen edge. It sits below
     * the anchor unless the space beneath is smaller than the popup, in which case it sits above.
     * Example: screen height 2000, anchor top 1800 and height 50 leave 150 px below; a 300 px
     * popup then gets y = 1800 - 300 = 1500.
     */
    private static int[] computePopupPosition(final View anchorView, final View contentView) {
        int[] rv = new int[2];
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorHeight = anchorView.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        // measure(0, 0) passes UNSPECIFIED specs, so the not yet shown content reports its natural
        // size.
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        boolean callBottom = (screenHeight - location[1] - anchorHeight) < popupHeight;
        if (callBottom) {
            rv[0] = screenWidth - popupWidth;
            rv[1] = location[1] - popupHeight;
        } else {
            rv[0] = screenWidth - popupWidth;
            rv[1] = location[1] + anchorHeight;
        }
        return rv;
    }

    /**
     * Rebuilds the whole comment list from messageBean on each call, which is why the add and
     * delete callbacks call it again after changing the list. The comment button follows
     * isCommentEnable, and the count and container stay hidden when the list is null or empty.
     */
    private void showComments(MainMessageBean messageBean) {
        commentLayout.setVisibility(messageBean.isCommentEnable() ? View.VISIBLE : View.GONE);
        commentNumText.setVisibility(messageBean.getComment() != null && messageBean.getComment().size() != 0 ? View.VISIBLE : View.GONE);
        if (messageBean.getComment() != null) {
            if (messageBean.getComment().size() > 0) {
                commentNumText.setText(String.valueOf(messageBean.getComment().size()));
            }
            commentsContainer.setVisibility(messageBean.getComment().size() != 0 ? View.VISIBLE : View.GONE);
            // Old rows go first; without this each rebuild would add every comment a second time.
            commentsLayout.removeAllViews();
            for (int i = 0; i < messageBean.getComment().size(); i++) {
                // item_detail_comment layout
                View commentItem = LayoutInflater.from(this).inflate(R.layout.item_detail_comment, null, false);
                TextView tvComment = commentItem.findViewById(R.id.tv_comment);
                TextView tvName = commentItem.findViewById(R.id.tv_name);
                TextView tvTime = commentItem.findViewById(R.id.tv_time);
                ImageView ivIcon = commentItem.findViewById(R.id.ivIcon);
                NoticeMessageBean comment = messageBean.getComment().get(i);
                GlideApp.with(ivIcon)
                        .load(comment.getImageUrl())
                        .apply(ImageUtil.getGlideCirCleCrop())
                        .into(ivIcon);
                tvName.setText(comment.getUserName());
                tvTime.setText(StringUtils.friendlyTime2(comment.getCreateTime()));
                // Taps inside the comment text reach the spans from buildCommentText only because
                // the custom movement method is set on the next line.
                Spannable commentBuilder = buildCommentText(comment);
                tvComment.setText(commentBuilder);
                tvComment.setMovementMethod(LinkMovementClickMethod.getInstance());
                // Long press offers copying of this comment's content.
                tvComment.setOnLongClickListener(v -> showCommentLongPressMenu(comment, v));
                // Tapping the author name opens that user's profile.
                tvName.setOnClickListener(v -> onCommentUserClick(comment, v));
                commentsLayout.addView(commentItem);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void showAwesomeList(MainMessageBean messageBean) {
        raiseListIcon.setSelected(messageBean.isAwesomeFlag());
        likeIcon.setSelected(messageBean.isAwesomeFlag());
        if (messageBean.getAwesomeCount() > 0) {
            raiseLayout.setVisibility(View.VISIBLE);
            likeNumText.setVisibility(View.VISIBLE);
            raiseText.setMovementMethod(LinkMovementClickMethod.getInstance());
            if (messageBean.getAwesomeList() != null && messageBean.getAwesomeList().size() > 0) {
                SpannableStringBuilder ssb = userNameClickable(messageBean.getAwesomeList());
                ssb.append(String.format(" 共%d人点赞", messageBean.getAwesomeCount()));
                raiseText.setText(ssb);
                likeNumText.setText(String.valueOf(messageBean.getAwesomeCount()));
                // Refills the adapter's own list before notifying it, so the avatar row matches
                // the names.
                awesomeUsers.clear();
                awesomeUsers.addAll(messageBean.getAwesomeList());
                RecyclerView.Adapter adapter = raiseRecyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            likeNumText.setVisibility(View.GONE);
            raiseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one comment line with tappable ranges. Three trailing spaces are appended so the last
     * one can carry the delete icon and a click span of its own: tapping it opens the delete
     * dialog for one's own comment and a reply otherwise. A top-level comment shows only its
     * content; a reply is prefixed with the quoted parent name.
     */
    private Spannable buildCommentText(NoticeMessageBean comment) {
        NoticeMessageBean messageBean = comment;
        String name = messageBean.getUserName();
        String content = messageBean.getContent();
        String parentName = messageBean.getParentName();
        Spannable commentBuilder;
        Drawable d = ContextCompat.getDrawable(this, R.drawable.ic_delete_comment);
        if (d != null) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        // This icon span is attached only for the current user's own comments; other comments end
        // in plain spaces that still carry the end click span.
        CenterVerticalImageSpan iconSpan = new CenterVerticalImageSpan(this, R.drawable.ic_delete_comment, ImageSpan.ALIGN_BASELINE);
        iconSpan.getDrawable().setBounds(0, 0, iconSpan.getDrawable().getIntrinsicWidth(), iconSpan.getDrawable().getIntrinsicHeight());
        if (TextUtils.isEmpty(parentName)) {
            // Example: content "hi" becomes "hi   " of length 5; the icon and end span cover index
            // 4, and the content span covers 0 to 2.
            commentBuilder = Spannable.Factory.getInstance().newSpannable(content + "   ");
            // Ownership here is checked by IM user id, with a non-empty display name also
            // required.
            if (!TextUtils.isEmpty(name) && currentUserImId.equals(messageBean.getUserId())) {
                commentBuilder.setSpan(iconSpan, commentBuilder.length() - 1, commentBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 添加Icon
            }
            commentBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NotNull View widget) {
                    if (currentUserImId.equals(messageBean.getUserId())) {
                        showDeleteCommentDialog(messageBean, widget);
                    } else {
                        showInputDialog(messageBean, widget);
                    }
                }

                @Override
                public void updateDrawState(@NotNull TextPaint ds) {
                    ds.setUnderlineText(false); // 去掉下划线
                }
            }, commentBuilder.length() - 1, commentBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Tapping the content starts a reply, except on one's own comment, which is detected
            // by comparing display names and answered with a toast.
            commentBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NotNull View widget) {
                    if (name.equals(currentUserName)) {
                        ToastUtil.getInstance().showToast("不能回复自己的评论");
                        return;
                    }
                    showInputDialog(messageBean, widget);
                }

                @Override
                public void updateDrawState(@NotNull TextPaint ds) {
                    ds.setUnderlineText(false); // 去掉下划线
                }
            }, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            // Example: parent "Bob" and content "ok" give "回复 Bob: ok   ". The prefix is three
            // characters, so start = 3 and end = 3 + 3 + 1 = 7, covering "Bob:".
            commentBuilder = Spannable.Factory.getInstance().newSpannable("回复 " + parentName + ": " + content + "   ");
            int start = 3;
            int end = start + parentName.length() + 1;
            if (!TextUtils.isEmpty(name)) {
                // In the reply form, ownership for the icon is decided by display name rather than
                // by id.
                if (name.equals(currentUserName)) {
                    commentBuilder.setSpan(iconSpan, commentBuilder.length() - 1, commentBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 添加Icon
                }
                // Colors the parent name and its colon.
                commentBuilder.setSpan(new ForegroundColorSpan(Cxt.getColor(R.color.color_4178FF)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            commentBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NotNull View widget) {
                    if (messageBean.getUserId().equals(currentUserImId)) {
                        showDeleteCommentDialog(messageBean, widget);
                    } else {
                        showInputDialog(messageBean, widget);
                    }
                }

                @Override
                public void updateDrawState(@NotNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, commentBuilder.length() - 1, commentBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Tapping the parent name opens that user's profile. updateDrawState is left empty, so
            // the default link color and underline are not applied and the color span above stays
            // visible.
            commentBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NotNull View widget) {
                    if (!FastClickUtil.isFastClick()) return;
                    openUserProfile(widget.getContext(), messageBean.getParentId(), messageBean.getParentName());
                }

                @Override
                public void updateDrawState(@NotNull TextPaint ds) {
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // This range starts at the colon (start plus the name length) and runs to the end of
            // the text, so it overlaps the colon and the trailing icon.
            commentBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NotNull View widget) {
                    if (name.equals(currentUserName)) {
                        ToastUtil.getInstance().showToast("不能回复自己的评论");
                        return;
                    }
                    showInputDialog(messageBean, widget);
                }

                @Override
                public void updateDrawState(@NotNull TextPaint ds) {
                    ds.setUnderlineText(false); // 去掉下划线
                }
            }, start + parentName.length(), commentBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return commentBuilder;
    }

    /**
     * Renders HTML into the TextView and sends its links to the in-app web view instead of the
     * default handler.
     */
    private void setHtmlContent(TextView tvContent, String htmlString) {
        // Setting a movement method before setText makes TextView keep its text as a Spannable,
        // which the check below relies on, and lets link spans receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // 将其转成文本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvContent.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvContent.setText(Html.fromHtml(htmlString));
        }
        // 获取当前TextView的文本
        CharSequence text = tvContent.getText();
        if (!(text instanceof Spannable)) {
            return;
        }
        int end = text.length();
        // Span positions are read from this original text; the copy has the same characters, so
        // the ranges carry over unchanged.
        Spannable sp = (Spannable) tvContent.getText();
        URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
        // The original URLSpans are removed from the copy. Each one is replaced by a
        // CustomClickUrlSpan over the same range, which sends taps to the in-app web view through
        // openWebUrl.
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        for (URLSpan urlSpan : urlSpans) {
            CustomClickUrlSpan customClickUrlSpan = new CustomClickUrlSpan(urlSpan.getURL(), NoticeDetailActivity::openWebUrl);
            style.removeSpan(urlSpan);
            style.setSpan(customClickUrlSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(style);
    }

    /**
     * Composites a color with alpha over white and returns an opaque color.
     */
    private static int blendWithWhite(int color) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int newRed = blendChannel(red, alpha);
        int newGreen = blendChannel(green, alpha);
        int newBlue = blendChannel(blue, alpha);
        return Color.rgb(newRed, newGreen, newBlue);
    }

    /**
     * Weights the channel by alpha and fills the rest with white. Example: channel 200 at alpha
     * 128 gives 200 * 128 / 255 = 100 (integer division) plus 127 = 227; alpha 255 keeps the
     * channel, and alpha 0 gives 255. The result stays within 0 to 255.
     */
    private static int blendChannel(int channel, int alpha) {
        int blended = (channel * alpha / 255) + (255 - alpha);
        return Math.min(blended, 255);
    }

    /**
     * Opens the @ mention contact picker: one picker for users whose account is public, another
     * otherwise. Members already mentioned are passed as the default selection, and the chosen
     * list comes back to onActivityResult under SELECT_CONTACT_REQUEST_CODE.
     */
    private void openAitContactPicker() {
        boolean isPublic = UserService.getInstance().getCurrentUser().isPublic();
        Intent intent;
        if (isPublic) {
            intent = new Intent(this, ShareByXiaohuiContactActivity.class);
        } else {
            intent = new Intent(this, SelectOriginContactPeopleActivity.class);
        }
        intent.putExtra("from_notice", "from_notice");
        intent.putExtra("key_isHideSeleteGroup", true);
        intent.putExtra("KEY_IS_HIDE_SELECT_ALL", true);
        intent.putExtra("default_select", (Serializable) getAitMemberIds());
        startActivityForResult(intent, SELECT_CONTACT_REQUEST_CODE);
    }

    /**
     * Returns a new empty list when the manager's mention ids are empty, so the picker's default
     * selection is always a list.
     */
    private List<String> getAitMemberIds() {
        return CommonUtils.isListNotEmpty(aitManager.getAitMembersId()) ? aitManager.getAitMembersId() : new ArrayList<>();
    }

    /**
     * Attaches tap handlers that capture messageBean. It runs at the end of each bindMessage, so
     * the handlers act on the post of the latest bind.
     */
    private void bindClickListeners(MainMessageBean messageBean) {
        fileContainer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // Opens only the first attachment path, prefixed with the server base URL.
                if (filePaths != null && filePaths.size() > 0) {
                    ARouter.getInstance().build("/noticeboard/NoticeFilePreviewActivity")
                           .withString("filePath", HttpConstants.BASE_URL + filePaths.get(0))
                           .navigation();
                }
            }
        });
        playVideoIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (messageBean.getFilePath() != null && messageBean.getFilePath().size() > 0) {
                    String remoteUrl = HttpConstants.BASE_URL + messageBean.getFilePath().get(0);
                    // If the cache util reports an existing local file for the URL, its absolute
                    // path is handed to the player; otherwise the player gets the remote URL in
                    // its place.
                    File cachedFile = NoticeBoardVideoCatchUtil.getCatchFile(remoteUrl);
                    IMVideoContent videoContent = cachedFile != null && cachedFile.exists() ?
                            new IMVideoContent(0, 0, null, 0L, null, remoteUrl, null, 0L, cachedFile.getAbsolutePath(), null, 0L, null) :
                            new IMVideoContent(0, 0, null, 0L, null, remoteUrl, null, 0L, null, remoteUrl, 0L, null);
                    Intent intent = new Intent(NoticeDetailActivity.this, VideoPlayActivity.class);
                    intent.putExtra("video_from_report", true);
                    intent.putExtra("video_content", videoContent);
                    startActivity(intent);
                }
            }
        });
        headImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // The tap goes on only when FastClickUtil.isFastClick() returns true, on top of
                // the NoDoubleClickListener wrapper.
                if (!FastClickUtil.isFastClick()) return;
                openUserProfile(v.getContext(), messageBean.getCreatorId(), messageBean.getUserName());
            }
        });
        likeLayout.setOnClickListener(new NoDoubleClickListener() {
            public void noDoubleClick(View view) {
                if (!FastClickUtil.isFastClick()) return;
                // The action follows likeIcon's selected state, which is set from awesomeFlag at
                // bind time and after each like or unlike.
                if (likeIcon.isSelected()) {
                    mPresenter.unCollectMessage(messageBean.getId(), 0);
                } else {
                    mPresenter.collectMessage(messageBean.getId(), 0);
                }
            }
        });
        deleteIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (!FastClickUtil.isFastClick()) return;
                showDeleteDialog(messageBean.getId());
            }
        });
        seeContainer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (!FastClickUtil.isFastClick()) return;
                // Hands the whole post to the visibility list screen.
                ARouter.getInstance()
                        .build("/noticeboard/NoticeVisibleListActivity")
                        .withSerializable("MainMessageBean", messageBean)
                        .navigation();
            }
        });
        showDetailIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // The overflow menu is positioned relative to this icon.
                showMoreMenu(v, messageBean);
            }
        });
        // 详情,长按弹出框
        contentText.setOnLongClickListener(view -> showNoticeLongPressMenu(messageBean, view));
    }

    /**
     * Acts only on the copy item; showCommentLongPressMenu makes no other item visible.
     */
    private static void copyCommentContent(NoticeMessageBean messageBean, View view) {
        int menuId = view.getId();
        if (menuId == R.id.copy) {
            CommonUtils.copy(view.getContext(), messageBean.getContent());
            ToastUtil.getInstance().showToast("复制成功");
        }
    }

    /**
     * Shows a pop-up with only the copy item and returns true, so the long click counts as
     * handled.
     */
    private static boolean showCommentLongPressMenu(NoticeMessageBean messageBean, View view) {
        MsgLongclickPopUtil msgLongclickPop = new MsgLongclickPopUtil(view.getContext());
        msgLongclickPop.setVisible(R.id.copy, true);
        msgLongclickPop.setVisible(R.id.deleteOneMsg, false);
        msgLongclickPop.setVisible(R.id.withdraw, false);
        msgLongclickPop.setVisible(R.id.forwardingOneMsg, false);
        msgLongclickPop.setVisible(R.id.tv_addTodo, false);
        msgLongclickPop.setOnMenuItemClickListener(menuItem -> copyCommentContent(messageBean, menuItem));

        msgLongclickPop.show(view);
        return true;
    }

    /**
     * Builds an opaque RGB_565 copy of src with each pixel composited over white, so transparent
     * areas turn white; null input returns null. Pixels are read one at a time in row order into
     * an array of width * height entries. shareToWeChat uses it to build its fallback thumbnail
     * from the bundled share icon.
     */
    public static Bitmap changeColor(Bitmap src) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pxs = new int[width * height];
        int i = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pxs[i] = blendWithWhite(src.getPixel(x, y));
                i++;
            }
        }
        return Bitmap.createBitmap(pxs, width, height, Bitmap.Config.RGB_565);
    }

    /**
     * Opens the profile of the comment's author by user id and display name.
     */
    private void onCommentUserClick(NoticeMessageBean messageBean, View view) {
        openUserProfile(view.getContext(), messageBean.getUserId(), messageBean.getUserName());
    }

    /**
     * Target of each CustomClickUrlSpan made in setHtmlContent; opens the link in the generic web
     * route and ignores the tapped view.
     */
    private static void openWebUrl(View view, String url) {
        ARouter.getInstance()
                .build("/h5/webview")
                .withString("url", url)
                .navigation();
    }

    private void onNoticeMenuClick(MainMessageBean messageBean, View view, View menuItem) {
        int menuId = menuItem.getId();
        if (menuId == R.id.copy) {
            CommonUtils.copy(menuItem.getContext(), messageBean.getContent());
            ToastUtil.getInstance().showToast("复制成功");
        } else if (menuId == R.id.tv_addTodo) {
            RouterInterfaceHelp.getInstance().getiUpcomingPops().showAddPop(NoticeDetailActivity.this, view, messageBean.getContent());
        }
    }

    private boolean showNoticeLongPressMenu(MainMessageBean messageBean, View view) {
        MsgLongclickPopUtil msgLongclickPop = new MsgLongclickPopUtil(view.getContext());
        msgLongclickPop.setVisible(R.id.copy, true);
        msgLongclickPop.setVisible(R.id.deleteOneMsg, false);
        msgLongclickPop.setVisible(R.id.withdraw, false);
        msgLongclickPop.setVisible(R.id.forwardingOneMsg, false);
        msgLongclickPop.setVisible(R.id.tv_addTodo, true);
        // 详情
        msgLongclickPop.setOnMenuItemClickListener(menuItem -> onNoticeMenuClick(messageBean, view, menuItem));
        msgLongclickPop.show(view);
        return false;
    }

    /**
     * Confirm path of showDeleteCommentDialog; type 2 of onCommentItemClick records the comment
     * and sends the delete request.
     */
    private void onDeleteCommentConfirmed(NoticeMessageBean messageBean, View widget, DialogInterface dialog, int which) {
        onCommentItemClick(2, messageBean, widget);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Callback of the post delete dialog, returning null for the Kotlin Unit return type. Only a
     * confirm sends the delete request and closes the dialog; the result arrives in
     * doSomethingSuccess type 1.
     */
    private Unit onDeleteNoticeConfirmed(String messageId, Boolean isConfirmed) {
        if (isConfirmed) {
            mPresenter.delMessage(messageId);
            deleteDialog.dismiss();
        }
        return null;
    }

    /**
     * Touch handler for the composer dialog's scroll view: on finger up it hides the keyboard and
     * dismisses the dialog. It returns true, so every touch on that view is consumed.
     */
    private boolean onInputTouch(EditText editText, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            KeyboardUtils.hideSoftInput(editText);
            inputDialog.dismiss();
        }
        return true;
    }

    /**
     * Clears the composer text on dismissal, whether after sending or after tapping away.
     */
    private void onInputDismiss(EditText editText, DialogInterface dialog) {
        commentEditText.setText("");
        editText.setText("");
    }

    /**
     * Checks the text in order: blank after removing newlines, containing '^', or longer than 200
     * characters; each failure shows a toast, and the last two also clear the field. A null
     * messageBean sends a top-level comment with null reply fields; otherwise the comment replies
     * to that comment's author and comment id.
     */
    private void submitComment(EditText editText, NoticeMessageBean messageBean, View view) {
        if (!FastClickUtil.isFastClick()) return;
        // Example: "\n \n" is empty after newline removal and trim, so it is refused.
        if (TextUtils.isEmpty(editText.getText().toString().replace("\n", "").trim())) {
            showToastMessage("不能发送空评论");
        } else if (editText.getText().toString().contains("^")) {
            editText.setText("");
            showToastMessage("输入包含非法字符");
        } else if (editText.getText().toString().length() > 200) {
            editText.setText("");
            showToastMessage("不能超过200个文字");
        } else {
            // Saved before dismissing, because the dismiss listener clears the field that
            // addCommentSuccess would otherwise need.
            pendingCommentText = editText.getText().toString();
            KeyboardUtils.hideSoftInput(editText);
            showLoading("评论中...");
            // Mention ids and texts come from the manager as they stand when sending.
            mPresenter.addComment(
                    pendingCommentText,
                    currentMessage.getId(),
                    messageBean == null ? null : messageBean.getUserId(),
                    messageBean == null ? null : messageBean.getUserName(),
                    messageBean == null ? null : messageBean.getCommentId(),
                    aitManager.getAitMembersIdStr(),
                    aitManager.getAitMembersText()
            );
            inputDialog.dismiss();
        }
    }

    /**
     * Chooses the detail request by infoType; any other value sends nothing and leaves the loading
     * layout shown. A blank commentId only shows a toast.
     */
    private void loadDetail() {
        if (!TextUtils.isEmpty(commentId)) {
            switch (infoType) {
                case 1:
                    mPresenter.getRaiseDetail(commentId);
                    break;
                case 2:
                    mPresenter.getNoticeDetail(commentId);
                    break;
                case 3:
                    mPresenter.getNoticeSearchDetail(commentId);
                    break;
            }
        } else {
            ToastUtil.getInstance().showToast("获取id失败");
        }
    }

    /**
     * Public users get the IM contact screen by id. Others get the enterprise contact screen,
     * which also takes a display name that falls back to a default label when empty.
     */
    private void openUserProfile(Context context, String userId, String userName) {
        String trimedName = TextUtils.isEmpty(userName) ? "用户" : userName;
        if (UserService.getInstance().getCurrentUser().isPublic()) {
            ImContactInfoActivity.goActivity(this, "", userId, true, true, true, false);
        } else {
            EnterpriseContactDetailActivity.goActivity(this, true, true, "", trimedName, userId, null);
        }
    }

    /**
     * accessMode 0 hides the audience row. Modes 1 and 2 show it, each with its own label, only to
     * the post's creator. Other modes leave the row as it was.
     */
    private void updateVisibilityControl(MainMessageBean messageBean) {
        switch (messageBean.getAccessMode()) {
            case 0:
                seeContainer.setVisibility(View.GONE);
                break;
            case 1:
                if (messageBean.getCreatorId().equals(currentUserImId)) {
                    seeContainer.setVisibility(View.VISIBLE);
                    visibleText.setText("部分可见");
                } else {
                    seeContainer.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (messageBean.getCreatorId().equals(currentUserImId)) {
                    seeContainer.setVisibility(View.VISIBLE);
                    visibleText.setText("不给谁看");
                } else {
                    seeContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Shows one attachment section chosen by fileType and hides the others: 0 none, 1 images, 2
     * video, 3 file, 4 shared link, 5 priced item, 6 contact card. A fileType outside 0 to 6
     * changes no visibility.
     */
    private void bindFileContent(MainMessageBean messageBean) {
        List<String> paths = messageBean.getFilePath();
        List<String> extends_ = messageBean.getFileExtendAttr();

        // With no extended attributes, a copy of the paths, or an empty list, is used instead, so
        // the image adapter gets a list even when the post lacks one.
        if (CommonUtils.isListEmpty(extends_)) {
            extends_ = CommonUtils.isListEmpty(paths) ? new ArrayList<>() : new ArrayList<>(paths);
        }

        switch (messageBean.getFileType()) {
            case 0:
                photoRecyclerView.setVisibility(View.GONE);
                fileContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                shareVideoLayout.setVisibility(View.GONE);
                raiseInfoLayout.setVisibility(View.GONE);
                break;

            case 1:
                photoRecyclerView.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                shareVideoLayout.setVisibility(View.GONE);
                fileContainer.setVisibility(View.GONE);
                raiseInfoLayout.setVisibility(View.GONE);

                // One image gets a single-column list; two or more get a three-column grid.
                if (extends_.size() == 1) {
                    photoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                } else {
                    photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                }
                // Turned off so the images scroll with the outer NestedScrollView rather than on
                // their own.
                photoRecyclerView.setNestedScrollingEnabled(false);

                // The adapter is created on the first bind; later binds give it the new data
                // through replace, so the same adapter stays on the RecyclerView.
                if (photoAdapter == null) {
                    photoAdapter = new PhotoDisplayAdapterRevision(this, extends_, messageBean, new IOnItemClick() {
                        @Override
                        public void onItemClick(int position, int type, Object data) {
                            // The viewer gets full URLs for all file paths and starts at the
                            // tapped position.
                            ArrayList<String> urls = new ArrayList<>();
                            for (int i = 0; i < messageBean.getFilePath().size(); i++) {
                                urls.add(HttpConstants.BASE_URL + messageBean.getFilePath().get(i));
                            }
                            PictureConfig mConfig = new PictureConfig.Builder()
                                    .setListData(urls)
                                    .setPosition(position)
                                    .setDownloadPath("xiaohui")
                                    .setIsShowNumber(true)
                                    .needDownload(true)
                                    .setPlaceHolder(R.drawable.shape_photo_holder_bg)
                                    .build();
                            mConfig.gotoActivity(NoticeDetailActivity.this, mConfig);
                        }

                        @Override
                        public void onItemClickWithView(int position, int type, View view, Object data) {

                        }

                        @Override
                        public void onCommentItemClick(View v, int type, int position, MainMessageBean bean, NoticeMessageBean messageCommentBean) {

                        }
                    });
                    photoRecyclerView.setAdapter(photoAdapter);
                } else {
                    photoAdapter.replace(extends_, messageBean, new IOnItemClick() {
                        @Override
                        public void onItemClick(int position, int type, Object data) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (int i = 0; i < messageBean.getFilePath().size(); i++) {
                                urls.add(HttpConstants.BASE_URL + messageBean.getFilePath().get(i));
                            }
                            PictureConfig mConfig = new PictureConfig.Builder()
                                    .setListData(urls)
                                    .setPosition(position)
                                    .setDownloadPath("xiaohui")
                                    .setIsShowNumber(true)
                                    .needDownload(true)
                                    .setPlaceHolder(R.drawable.shape_photo_holder_bg)
                                    .build();
                            mConfig.gotoActivity(NoticeDetailActivity.this, mConfig);
                        }

                        @Override
                        public void onItemClickWithView(int position, int type, View view, Object data) {

                        }

                        @Override
                        public void onCommentItemClick(View v, int type, int position, MainMessageBean bean, NoticeMessageBean messageCommentBean) {

                        }
                    });
                }
                break;

            case 2:
                videoContainer.setVisibility(View.VISIBLE);
                photoRecyclerView.setVisibility(View.GONE);
                fileContainer.setVisibility(View.GONE);
                shareVideoLayout.setVisibility(View.GONE);
                raiseInfoLayout.setVisibility(View.GONE);
                // Resets the cover to the placeholder, then loads it from the first path when the
                // post has one.
                videoImage.setImageResource(R.drawable.shape_photo_holder);
                if (paths != null && paths.size() > 0) {
                    String url = HttpConstants.BASE_URL + paths.get(0);
                    Glide.with(videoImage).load(url).apply(glideOptions).into(videoImage);
                }
                break;
            case 3:
                fileContainer.setVisibility(View.VISIBLE);
                photoRecyclerView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                shareVideoLayout.setVisibility(View.GONE);
                raiseInfoLayout.setVisibility(View.GONE);
                if (paths != null && paths.size() > 0) {
                    // The icon is picked from the type of the first attachment URL under the
                    // current skin.
                    Glide.with(this)
                            .load(FileTypeIconMapping.getFileTypeIconResId(SkinService.getSkinEntity(),
                                    HttpConstants.BASE_URL + paths.get(0))).into(fileIcon);
                    // Example: "upload/files/report.pdf" shows "report.pdf"; a path without
                    // slashes is shown whole.
                    String[] names = paths.get(0).split("/");
                    String name = names[names.length - 1];
                    fileNameText.setText(name);
                }
                break;

            case 4:
                shareVideoLayout.setVisibility(View.VISIBLE);
                photoRecyclerView.setVisibility(View.GONE);
                fileContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                raiseInfoLayout.setVisibility(View.GONE);
                Glide.with(this)
                        .load(messageBean.getSpaceIconPath())
                        .into(shareVideoImage);
                shareVideoDesc.setText(messageBean.getSpaceTitle());
                shareVideoLayout.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        String shareUrl = messageBean.getSpaceUrl();
                        String url = "/h5/webview";
                        // String.matches needs the whole URL to match: http or https, then
                        // "/doc/", then "T=25" later on, with no whitespace anywhere. Matching
                        // links open in ZenmeToWebActivity and all others in the generic web
                        // view.
                        if (shareUrl.matches("(http|https):\\/\\/\\S*/doc/\\S*T=25\\S*")) {
                            url = "/cloudaccount/ZenmeToWebActivity";
                        }
                        ARouter.getInstance()
                                .build(url)
                                .withString("url", shareUrl)
                                .navigation();
                    }
                });
                break;

            case 5:
                raiseInfoLayout.setVisibility(View.VISIBLE);
                shareVideoLayout.setVisibility(View.GONE);
                photoRecyclerView.setVisibility(View.GONE);
                fileContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);

                Glide.with(raiseThumb)
                        .load(messageBean.getSpaceIconPath())
                        .into(raiseThumb);
                raiseInfoText.setText(messageBean.getSpaceTitle());
                // Example: price 12.5 is shown as "¥12.50".
                raisePriceText.setText(String.format("¥%s", new DecimalFormat("0.00").format(messageBean.getPrice())));
                raiseInfoLayout.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        String shareUrl = messageBean.getSpaceUrl();
                        String url = "/h5/webview";
                        // Same document-link test as in case 4.
                        if (shareUrl.matches("(http|https):\\/\\/\\S*/doc/\\S*T=25\\S*")) {
                            url = "/cloudaccount/ZenmeToWebActivity";
                        }
                        // Shop product links get extra query parameters before opening.
                        // TemplateService returns a JSON object whose keys other than "code" and
                        // "message" are appended as key=value pairs joined by "&"; for example
                        // {code, message, a: 1, b: 2} adds "a=1&b=2". A URI error or a failed
                        // request shows the invalid-link toast, and the return skips the plain
                        // navigation below.
                        if (shareUrl.matches("(http|https):\\/\\/\\S*/shop/praise/detail\\S*productId\\S*")) {
                            String[] split = shareUrl.split("\\?");
                            if (!TextUtils.isEmpty(split[0])) {
                                // Copied into a local that is effectively final, since url is
                                // reassigned above and the lambda cannot capture it.
                                String finalUrl = url;
                                TemplateService.getInstance().getLinkParam(r -> {
                                    Iterator<String> iterator = r.keys();
                                    List<String> params = new LinkedList<>();
                                    while (iterator.hasNext()) {
                                        String k = iterator.next();
                                        if ("code".equals(k) || "message".equals(k)) {
                                            continue;
                                        }
                                        params.add(k + "=" + r.optString(k));
                                    }
                                    final String mergedUrl;
                                    try {
                                        mergedUrl = zenmeto.cn.xiaohui.utils.StringUtils.appendUri(shareUrl,
                                                zenmeto.cn.xiaohui.utils.StringUtils.append("&", params.toArray(new String[0])));
                                        ARouter.getInstance()
                                                .build(finalUrl)
                                                .withString("url", mergedUrl)
                                                .navigation();
                                    } catch (URISyntaxException e) {
                                        ToastUtils.showShort(R.string.shop_invalid_url);
                                    }
                                }, (code, msg) -> ToastUtils.showShort(R.string.shop_invalid_url));
                            }
                            return;
                        }
                        ARouter.getInstance()
                                .build(url)
                                .withString("url", shareUrl)
                                .navigation();
                    }
                });
                break;
            case 6:
                raiseInfoLayout.setVisibility(View.GONE);
                shareVideoLayout.setVisibility(View.GONE);
                photoRecyclerView.setVisibility(View.GONE);
                fileContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                cardInfoLayout.setVisibility(View.VISIBLE);
                // If any of the five keys is missing from shareInfo, JSONException is thrown and
                // caught with no action, leaving the card layout visible with the text it held.
                try {
                    String shareInfo = messageBean.getShareInfo();
                    if (!TextUtils.isEmpty(shareInfo)) {
                        JSONObject jsonObject = new JSONObject(shareInfo);
                        String department = jsonObject.getString("department");
                        String name1 = jsonObject.getString("name");
                        String company = jsonObject.getString("company");
                        String avatarUrl = jsonObject.getString("avatarUrl");
                        String shareUrl = jsonObject.getString("shareUrl");
                        cardName.setText(name1);
                        cardCompany.setText(company);
                        cardTitle.setText(department);
                        Glide.with(cardHead).load(avatarUrl).into(cardHead);
                        cardInfoLayout.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void noDoubleClick(View v) {
                                String url = "/h5/webview";
                                // Same document-link test as in case 4.
                                if (shareUrl.matches("(http|https):\\/\\/\\S*/doc/\\S*T=25\\S*")) {
                                    url = "/cloudaccount/ZenmeToWebActivity";
                                }
                                ARouter.getInstance()
                                        .build(url)
                                        .withString("url", shareUrl)
                                        .navigation();
                            }
                        });
                    }
                } catch (JSONException e) {

                }
                break;
        }
    }

    /**
     * Fills every section of the screen from messageBean, then installs click handlers that
     * capture it. After this, the like and comment callbacks redraw only their own sections
     * instead of calling it again.
     */
    private void bindMessage(MainMessageBean messageBean) {
        nickText.setTextColor(XiaohuiUtil.getMInstance().getXiaohui().getTitleBarColor(NoticeDetailActivity.this));
        timeText.setText(TimeUtils.Companion.getCreateData(messageBean.getCreateTime()));
        likeNumText.setVisibility(messageBean.getAwesomeCount() == 0 ? View.GONE : View.VISIBLE);
        likeNumText.setText(String.valueOf(messageBean.getAwesomeCount()));

        //评论的icon
        commentNumText.setVisibility(messageBean.getComment() != null && messageBean.getComment().size() != 0 ? View.VISIBLE : View.GONE);
        if (messageBean.getComment() != null && messageBean.getComment().size() > 0) {
            commentNumText.setText(String.valueOf(messageBean.getComment().size()));
        }

        visibleText.setTextColor(XiaohuiUtil.getMInstance().getXiaohui().getTitleBarColor(NoticeDetailActivity.this));
        nickText.setText(messageBean.getUserName());
        likeIcon.setSelected(messageBean.isAwesomeFlag());
        // Each bind starts with the content collapsed again.
        contentExpanded = false;
        // The listener runs once the real line count is known: more than three lines collapses the
        // text to three and shows the show-all control. It then removes itself, so later layouts,
        // such as after expanding, do not collapse the text again.
        contentText.setGetLinesListener(new AutoGetLinesSplitTextView.LinesListener() {
            @Override
            public void realLineNumber(int lineNumber) {
                if (lineNumber > 3) {
                    contentText.setMaxLines(3);
                    showAllText.setVisibility(View.VISIBLE);
                } else {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    showAllText.setVisibility(View.GONE);
                }
                contentText.setGetLinesListener(null);
            }
        });

        showAllText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                contentExpanded = true;
                contentText.setMaxLines(Integer.MAX_VALUE);
                contentText.requestLayout();
                showAllText.setVisibility(View.GONE);
            }
        });
        // Newlines become <br> because HTML treats raw newlines as spaces, and line breaks would
        // otherwise be lost.
        String htmlContent = messageBean.getContent().replace("\n", "<br>");
        setHtmlContent(contentText, htmlContent);
        deleteIcon.setVisibility(messageBean.isDelFlag() ? View.VISIBLE : View.GONE);
        GlideApp.with(headImage)
                .load(messageBean.getImageUrl())
                .apply(ImageUtil.getGlideCirCleCrop())
                .into(headImage);
        // Stored for the file-container click, which reads filePaths rather than the bean.
        filePaths = messageBean.getFilePath();
        fileExtendAttrs = messageBean.getFileExtendAttr();
        bindFileContent(messageBean);
        updateVisibilityControl(messageBean);
        showComments(messageBean);
        showAwesomeList(messageBean);
        bindClickListeners(messageBean);
    }

    /**
     * Sends a web-page card to WeChat: scene 0 targets a chat, any other value the timeline. It
     * downloads imageUrl through a blocking stream, which is why its callers run it on a worker
     * thread, and scales the image to 120 x 120 for the thumbnail. If the URL is blank, the
     * download fails or decoding gives null, a white-backed copy of the bundled share icon is used
     * instead.
     */
    private void shareToWeChat(int scene, String title, String desc, String imageUrl, String shareUrl) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        Bitmap sourceBitmap = null;
        Bitmap thumbBitmap = null;
        if (!zenmeto.cn.xiaohui.utils.StringUtils.isBlank(imageUrl)) {
            try {
                try (InputStream in = new URL(imageUrl).openStream()) {
                    sourceBitmap = BitmapFactory.decodeStream(in);
                }
                if (sourceBitmap != null) {
                    thumbBitmap = Bitmap.createScaledBitmap(sourceBitmap, 120, 120, true);
                    // createScaledBitmap may hand back the source itself when no scaling is needed
                    if (thumbBitmap != sourceBitmap) {
                        sourceBitmap.recycle();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A non-null sourceBitmap means a scaled thumbnail was made, even if the source itself was
        // recycled above.
        msg.setThumbImage(sourceBitmap == null
                ? changeColor(BitmapFactory.decodeResource(getResources(), R.drawable.icon_notice_board_share))
                : thumbBitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the current time in milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        LogUtils.v("NoticeDetail", "shareToOtherApp: ok" + title + ":" + desc + ":" + shareUrl);
        api.sendReq(req);
    }

    /**
     * -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; confirm deletes through
     * onDeleteCommentConfirmed, and cancel only dismisses.
     */
    private void showDeleteCommentDialog(NoticeMessageBean messageBean, View widget) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("删除评论");
        dialog.setMessage("确认删除评论?");
        dialog.setButton(-1, "确定", (dialog1, which) -> NoticeDetailActivity.this.onDeleteCommentConfirmed(messageBean, widget, dialog1, which));
        dialog.setButton(-2, "取消", NoticeDetailActivity::dismissDialog);
        dialog.show();
    }

    /**
     * Opens the overflow popup for the post. Its item types map to 0 like, 1 unlike, 2 delete, 6
     * share, 7 new comment and 8 report the author; other types are ignored.
     */
    @SuppressLint("RestrictedApi")
    private void showMoreMenu(View anchorView, MainMessageBean message) {
        NoticeBoardExtraPopupWindow popupWindow = new NoticeBoardExtraPopupWindow(NoticeDetailActivity.this);
        popupWindow.setData(message, 0, new IOnItemClick<MainMessageBean>() {
            private void shareToWeChatSession(MainMessageBean messageBean, ZenmeToCommonShareDialog.ShareDataBean shareDataBean) {
                NoticeDetailActivity.this.shareToWeChat(0, messageBean.getContent(), "", shareDataBean.imgUrl, shareDataBean.url);
            }

            private void shareToWeChatTimeline(MainMessageBean messageBean, ZenmeToCommonShareDialog.ShareDataBean shareDataBean) {
                NoticeDetailActivity.this.shareToWeChat(1, messageBean.getContent(), "", shareDataBean.imgUrl, shareDataBean.url);
            }

            // With no default mail account, the mail setup screen opens. Otherwise a draft is
            // built from the post text plus full attachment URLs (types 1 to 3) or the shared link
            // (types 4 and 5), one per <br>, and converted to plain text for the body.
            private void onDefaultMailChecked(MainMessageBean messageBean, Mail data) {
                if (data == null) {
                    ARouter.getInstance()
                            .build("/mail/prepare/send")
                            .withInt("showType", 1)
                            .navigation();
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(messageBean.getContent()).append("<br>");
                    if (messageBean.getFileType() == 1 || messageBean.getFileType() == 2 || messageBean.getFileType() == 3) {
                        for (String file : messageBean.getFilePath()) {
                            sb.append(HttpConstants.BASE_URL).append(file).append("<br>");
                        }
                    } else if (messageBean.getFileType() == 5 || messageBean.getFileType() == 4) {
                        sb.append(messageBean.getSpaceUrl()).append("<br>");
                    }

                    Intent intent = new Intent(NoticeDetailActivity.this, WriteMailActivity.class);
                    MailBox mail = new MailBox();
                    mail.confId = data.id;
                    mail.sendFrom = data.mailAccount;
                    mail.contentText = Html.fromHtml(sb.toString()).toString();
                    intent.putExtra("data", mail);
                    startActivity(intent);
                }
            }

            // Each share target uses the same web share link, built from the post id and the
            // current IM id. Type 0 forwards to a chat through the conversation list, 2 and 3 send
            // to a WeChat chat or the timeline on a worker thread when WeChat is available, and 7
            // checks for a default mail account first.
            private void onShareTypeClick(MainMessageBean messageBean, int type) {
                ZenmeToCommonShareDialog.ShareDataBean dataBean = new ZenmeToCommonShareDialog.ShareDataBean();
                dataBean.url = HttpConstants.BASE_URL + "#/m/wxshare?id=" + messageBean.getId() + "&xiaohui=" + currentUserImId;
                dataBean.title = messageBean.getContent();
                dataBean.desc = messageBean.getContent();
                switch (type) {
                    case 0:
                        ShareConversationListActivity.startFromWeb(
                                NoticeDetailActivity.this,
                                dataBean.title,
                                "",
                                dataBean.url,
                                "",
                                291
                        );
                        break;
                    case 3:
                        // shareToWeChat opens a network stream, so it runs on the global worker
                        // thread.
                        if (AbstractCommonWebActivity.isWeChatIsAvailable(NoticeDetailActivity.this)) {
                            HandlerThreadUtils.runOnGlobalWorkThread(() -> shareToWeChatTimeline(messageBean, dataBean));
                        } else {
                            ToastUtil.getInstance().showToast(getString(R.string.wechat_notinstall));
                        }
                        break;

                    case 2:
                        if (AbstractCommonWebActivity.isWeChatIsAvailable(NoticeDetailActivity.this)) {
                            HandlerThreadUtils.runOnGlobalWorkThread(() -> shareToWeChatSession(messageBean, dataBean));
                        } else {
                            ToastUtil.getInstance().showToast(getString(R.string.wechat_notinstall));
                        }
                        break;

                    case 7:
                        new MailPresenter(ArtUtils.obtainAppComponentFromContext(NoticeDetailActivity.this))
                                .checkUserDefaultEmail(
                                        ChatServerService.getInstance().getCurrentChatServer().getChatServerId(),
                                        UserService.getInstance().getCurrentUser().getImUser(),
                                        mailAccounts -> onDefaultMailChecked(messageBean, mailAccounts)

                                );
                        break;
                }
            }

            private void showShareDialog() {
                ZenmeToCommonShareDialog.ShareDataBean shareDataBeans = new ZenmeToCommonShareDialog.ShareDataBean();
                // The dialog offers the four targets handled by onShareTypeClick, in this order.
                shareDataBeans.orders = new Integer[]{0, 2, 3, 7};
                try {
                    shareDialog = new ZenmeToCommonShareDialog.Builder()
                            .addEmptyShareType(shareDataBeans)
                            .setItemClickListener(shareType -> onShareTypeClick(message, shareType))
                            .build();
                    shareDialog.show(
                            getSupportFragmentManager(), ""
                    );
                } catch (Exception e) {
                }
            }

            @Override
            public void onItemClick(int position, int type, MainMessageBean bean) {
                switch (type) {
                    case 0:
                        mPresenter.collectMessage(message.getId(), 0);
                        break;
                    case 1:
                        mPresenter.unCollectMessage(message.getId(), 0);
                        break;
                    case 6:
                        showShareDialog();
                        break;
                    case 2:
                        showDeleteDialog(message.getId());
                        break;
                    case 7:
                        // A new top-level comment whose composer keeps the menu icon clear of the
                        // input field.
                        showInputDialog(null, anchorView);
                        break;
                    case 8:
                        reportMsg(message.getCreatorId(), message.getUserName());
                        break;
                }
            }

            @Override
            public void onCommentItemClick(View v, int type, int position, MainMessageBean bean, NoticeMessageBean messageCommentBean) {

            }

            @Override
            public void onItemClickWithView(int position, int type, View view, MainMessageBean bean) {

            }
        });
        // Moves the popup 20 px in from the right screen edge before showing it.
        int[] pos = computePopupPosition(anchorView, popupWindow.getContentView());
        pos[0] = pos[0] - 20;
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, pos[0], pos[1]);
    }

    /**
     * Wires the back button and the comment bar, then starts the detail request. The mention
     * listener below writes into whichever composer EditText showInputDialog set last.
     */
    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                onBackPressed();
            }
        });
        commentLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                showInputDialog(null, v);
            }
        });
        loadDetail();
        aitManager.setTextChangeListener(new AitTextChangeListener() {
            @Override
            public void onAit() {
                // Typing the mention trigger opens the contact picker.
                openAitContactPicker();
            }

            @Override
            public void onTextAdd(String text, int start, int length) {
                commentEditText.getEditableText().insert(start, text);
                // Focus goes back to the field half a second after the inserted mention text.
                commentEditText.postDelayed(() -> requestInputFocus(), 500L);
            }

            private void requestInputFocus() {
                commentEditText.requestFocus();
            }

            @Override
            public void onTextDelete(int start, int length) {
                commentEditText.getEditableText().replace(start, start + length - 1, "");
            }

            @Override
            public void onReference() {
            }
        });
    }

    /**
     * Adds the new comment locally instead of reloading: it is built from pendingCommentText and
     * the current user's data with the returned id and the current time. For a reply, parent, ids
     * and name come from replyTarget. The comment list is then redrawn and the result updated.
     */
    @Override
    public void addCommentSuccess(String commentId) {
        NoticeMessageBean messageBean = new NoticeMessageBean(commentId, pendingCommentText, XiaohuiUtil.getMInstance().getXiaohui().getNick_name(), true, XiaohuiUtil.getMInstance().getXiaohui().getCreatorId());
        messageBean.setCommentId(commentId);
        messageBean.setUserId(currentUserImId);
        messageBean.setImageUrl(UserService.getInstance().getCurrentUser().getAvatarURL());
        messageBean.setCreateTime(System.currentTimeMillis());
        if (replyTarget != null) {
            messageBean.setParentName(replyTarget.getParentName())
                    .setParentId(replyTarget.getParentId())
                    .setUserId(replyTarget.getUserId())
                    .setReplyCommentId(commentId).setUserName(replyTarget.getUserName());
        }
        // Appends to currentMessage's own list, so the result attached by finishWithResult
        // includes the new comment.
        currentMessage.getComment().add(messageBean);
        showComments(currentMessage);
        finishWithResult();
    }

    @Override
    protected void initPresenter() {
        // Connects model and view to the presenter; every mPresenter call in this class depends on
        // this.
        mPresenter.bindModeAndView(mModel, this);
    }

    /**
     * Marks the post as liked. A positive number adds the current user to the liker list unless a
     * liker with the same true name is already there, and the count becomes the list size, not
     * number. Zero or below sets the count to 0; null leaves list and count alone. Example: likers
     * [Ann], number 2, user Bo gives [Ann, Bo] and count 2.
     */
    @Override
    public void doLikeResult(int type, Integer number) {
        currentMessage.setAwesomeFlag(true);
        if (number != null) {
            if (number > 0) {
                List<MessageRaiseBean> raiseBeans = currentMessage.getAwesomeList();
                boolean isThis = false;
                String name = UserService.getInstance().getCurrentUser().getTrueName();
                for (MessageRaiseBean bean : raiseBeans) {
                    if (name.equals(bean.getName())) {
                        isThis = true;
                        break;
                    }
                }
                if (!isThis) {
                    MessageRaiseBean messageRaiseBean = new MessageRaiseBean();
                    messageRaiseBean.setName(name);
                    messageRaiseBean.setId(UserService.getInstance().getCurrentUser().getImUser());
                    messageRaiseBean.setImageUrl(UserService.getInstance().getCurrentUser().getAvatarURL());
                    raiseBeans.add(messageRaiseBean);
                }
                currentMessage.setAwesomeCount(raiseBeans.size());
            } else {
                currentMessage.setAwesomeCount(0);
            }
        }
        showAwesomeList(currentMessage);
        finishWithResult();
    }

    /**
     * Type 1 is the post deletion: the result becomes "delete" and the screen closes. Type 4 is a
     * comment deletion, applied only when onCommentItemClick recorded a comment. Other types do
     * nothing here.
     */
    @Override
    public void doSomethingSuccess(int type) {
        if (type == 1) {
            resultAction = "delete";
            finishWithResult();
            onBackPressed();
        } else if (type == 4) {
            if (deletingComment != null) {
                List<NoticeMessageBean> comments = currentMessage.getComment();
                if (comments != null) {
                    // Removes the same comment object that the delete was started from, since the
                    // click spans capture the beans of this list.
                    comments.remove(deletingComment);
                }
                showComments(currentMessage);
                finishWithResult();
            }
        }
    }

    /**
     * Mirror of doLikeResult: clears the flag and, for a positive number, removes the first liker
     * whose name equals the user's true name, then sets the count to the list size. Example: [Ann,
     * Bo] with user Bo gives [Ann] and count 1.
     */
    @Override
    public void doUnLikeResult(int type, Integer number) {
        currentMessage.setAwesomeFlag(false);
        if (number != null) {
            if (number > 0) {
                List<MessageRaiseBean> raiseBeans = currentMessage.getAwesomeList();
                String name = UserService.getInstance().getCurrentUser().getTrueName();
                for (MessageRaiseBean bean : raiseBeans) {
                    if (name.equals(bean.getName())) {
                        // The loop breaks right after removing, so iteration does not go on over
                        // the changed list.
                        raiseBeans.remove(bean);
                        break;
                    }
                }
                currentMessage.setAwesomeCount(raiseBeans.size());
            } else {
                currentMessage.setAwesomeCount(0);
            }
        }
        showAwesomeList(currentMessage);
        finishWithResult();
    }

    /**
     * Looks up every view, sets up the liker avatar adapter over awesomeUsers, and shows only the
     * loading layout until the detail arrives.
     */
    @Override
    protected void initViews() {
        // Intent extras are read only when commentId was not already supplied; infoType then
        // defaults to -1 when absent.
        if (zenmeto.cn.xiaohui.utils.StringUtils.isBlank(commentId)) {
            commentId = getIntent().getStringExtra("comment_id");
            infoType = getIntent().getIntExtra("infoType", -1);
        }
        backButton = findViewById(R.id.llBack);
        headImage = (ImageView) findViewById(R.id.iv_head);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        nickText = (TextView) findViewById(R.id.tv_nick);
        contentText = (AutoGetLinesSplitTextView) findViewById(R.id.tv_content);
        showAllText = (TextView) findViewById(R.id.tvShowAllContent);
        timeText = (TextView) findViewById(R.id.tv_time_gone);
        deleteIcon = (ImageView) findViewById(R.id.iv_delete);
        likeIcon = (ImageView) findViewById(R.id.iv_like);
        likeLayout = findViewById(R.id.ll_like);
        likeNumText = (TextView) findViewById(R.id.tv_like_num);
        commentNumText = (TextView) findViewById(R.id.tv_comment_num);
        commentsLayout = (LinearLayout) findViewById(R.id.ll_comments);
        commentsContainer = (ConstraintLayout) findViewById(R.id.clComments);
        photoRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
        shareVideoLayout = (LinearLayout) findViewById(R.id.ll_share_video);
        shareVideoImage = (ImageView) findViewById(R.id.iv_share_video);
        shareVideoDesc = (TextView) findViewById(R.id.tv_share_video_des);
        visibleText = (TextView) findViewById(R.id.tv_visible);
        seeContainer = (RelativeLayout) findViewById(R.id.rl_see_container);
        videoContainer = (RelativeLayout) findViewById(R.id.rl_video_container);
        fileContainer = (RelativeLayout) findViewById(R.id.rl_file_container);
        fileNameText = (TextView) findViewById(R.id.tv_file_name);
        playVideoIcon = (ImageView) findViewById(R.id.iv_play_video);
        videoImage = (ImageView) findViewById(R.id.iv_video);
        fileIcon = (ImageView) findViewById(R.id.iv_file_icon);
        raiseInfoLayout = (ConstraintLayout) findViewById(R.id.id_cl_raise_info);
        raiseThumb = (ImageView) findViewById(R.id.id_iv_raise_thumb);
        raiseInfoText = (TextView) findViewById(R.id.id_tv_raise_info);
        raisePriceText = (TextView) findViewById(R.id.id_tv_raise_price);
        raiseLayout = (ConstraintLayout) findViewById(R.id.ll_raise);
        raiseText = (TextView) findViewById(R.id.tv_raise_info);
        raiseRecyclerView = (RecyclerView) findViewById(R.id.rvRaiseList);
        // Each row shows one liker's avatar, with a default image on error, during loading and for
        // a null URL.
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<MessageRaiseBean>(this, R.layout.item_notice_board_detail_raise, awesomeUsers) {
            @Override
            public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                MessageRaiseBean raiseBean = awesomeUsers.get(position);
                ImageView imageView = holder.getImageView(R.id.ivIcon);
                GlideApp.with(imageView)
                       .load(raiseBean.getImageUrl())
                       .error(R.drawable.default_normal_avator)
                       .placeholder(R.drawable.default_normal_avator)
                       .fallback(R.drawable.default_normal_avator)
                       .into(imageView);
            }
        };
        raiseRecyclerView.setAdapter(adapter);

        showDetailIcon = (ImageView) findViewById(R.id.iv_show_detail);
        raiseListIcon = (ImageView) findViewById(R.id.iv_raise_list);
        itemLayout = (ConstraintLayout) findViewById(R.id.clItem);
        emptyLayout = (LinearLayout) findViewById(R.id.llEmpty);
        loadingLayout = (ConstraintLayout) findViewById(R.id.clLoading);
        // Only the loading layout shows until getCommentDataSuccess or getCommentDataError swaps
        // it.
        itemLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        cardInfoLayout = (ConstraintLayout) findViewById(R.id.clCardInfo);
        cardTitle = (TextView) findViewById(R.id.tvCardTitle);
        cardName = (TextView) findViewById(R.id.tvCardName);
        cardCompany = (TextView) findViewById(R.id.tvCardCompany);
        cardHead = (ImageView) findViewById(R.id.ivCardHead);
        // 状态栏使用浅色字体
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Load failure shows the empty layout in place of the post.
     */
    @Override
    public void getCommentDataError(String message) {
        emptyLayout.setVisibility(View.VISIBLE);
        itemLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * General request failure clears the loading state and shows the server message.
     */
    @Override
    public void getDataError(String message) {
        isLoading = false;
        dismissLoading();
        ToastUtils.showShort(message);
    }

    /**
     * Applies the mention picker's choice to the composer. A trailing '@' is removed; each
     * existing mention whose id is not in the returned list is cut from the text and the manager;
     * each returned contact whose nickname is not in the text yet is inserted. An empty choice
     * clears the text, and the cursor ends at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == SELECT_CONTACT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    List<Conversation> conversationList = (List<Conversation>) data.getSerializableExtra("list");
                    if (commentEditText != null && commentEditText.getText() != null) {
                        int commentTextLength = commentEditText.getText().length();
                        int aitStartPos = commentEditText.getText().toString().lastIndexOf("@");
                        // Example: "hi @" has length 4 and its last '@' at 3, so it becomes "hi ".
                        if (aitStartPos == commentTextLength - 1) {
                            commentEditText.getText().delete(commentTextLength - 1, commentTextLength);
                        }
                    }
                    if (CommonUtils.isListNotEmpty(conversationList)) {
                        for (String aitId : aitManager.getAitMembersId()) {
                            boolean exists = false;
                            for (int i = 0; i < conversationList.size(); i++) {
                                if (aitId.equals(conversationList.get(i).getTargetImUserName())) {
                                    exists = true;
                                }
                            }
                            if (!exists) {
                                if (commentEditText != null && !TextUtils.isEmpty(commentEditText.getText())) {
                                    // The mention text is found by index in the manager's parallel
                                    // id and text lists, then located in the field by its first
                                    // occurrence.
                                    String colorText = aitManager.getAitMembersText().get(aitManager.getAitMembersId().indexOf(aitId));
                                    int deleteIndex = commentEditText.getText().toString().indexOf(colorText);
                                    aitManager.deleteSegment(deleteIndex, colorText.length());
                                    commentEditText.getText().replace(deleteIndex, deleteIndex + colorText.length(), "");
                                }
                            }
                        }
                        for (int i = 0; i < conversationList.size(); i++) {
                            Conversation conversation = conversationList.get(i);
                            // A null nickname is compared as an empty string, which every text
                            // contains, so that contact is not inserted.
                            if (!commentEditText.getText().toString().contains(conversation.getTargetNickName() != null ? conversation.getTargetNickName() : "")) {
                                aitManager.insertAitMember(conversation.getTargetImUserName(), conversation.getTargetNickName(), true);
                            }
                        }
                    } else {
                        commentEditText.setText("");
                    }
                }
                if (commentEditText != null) {
                    Editable editable = commentEditText.getText();
                    // Puts the cursor at the end of the updated text.
                    Selection.setSelection(editable, editable.length(), editable.length());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Type 1 opens a reply to the comment. Type 2 records it in deletingComment and requests
     * deletion by comment id; doSomethingSuccess type 4 finishes the job.
     */
    public void onCommentItemClick(int type, NoticeMessageBean messageBean, View view) {
        switch (type) {
            case 1:
                showInputDialog(messageBean, view);
                break;
            case 2:
                deletingComment = messageBean;
                mPresenter.deleteComment(messageBean.getCommentId());
                break;
        }
    }

    /**
     * Sends a local broadcast each time the screen is destroyed and clears the mention manager's
     * state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_REPORT_MESSAGE"));
        aitManager.reset();
    }

    /**
     * Opens the report screen for a single user rather than a group; returns false and does
     * nothing when the id or the name is empty.
     */
    public boolean reportMsg(String imUser, String userName) {
        if (!TextUtils.isEmpty(imUser) && !TextUtils.isEmpty(userName)) {
            Postcard pc = ARouter.getInstance().build("/me/report");
            pc.withString("report_im_user_name", imUser)
                    .withString("report_target_name", userName)
                    .withBoolean("is_from_group", false)
                    .navigation();
            return true;
        }
        return false;
    }

    /**
     * The dialog and its callback are made on the first call, so the callback keeps the id passed
     * then; later calls only show it again.
     */
    public void showDeleteDialog(String id) {
        if (deleteDialog == null) {
            deleteDialog = new CommonConfirmDialog();
            deleteDialog.setTitle(Cxt.getStr(R.string.hint_title));
            deleteDialog.setContent(Cxt.getStr(R.string.notice_board_del_hint));
            deleteDialog.setNegativeStr(Cxt.getStr(R.string.cancel));
            deleteDialog.setPositiveStr(Cxt.getStr(R.string.sure));
            deleteDialog.setClickCallBack(isConfirmed -> onDeleteNoticeConfirmed(id, isConfirmed));
        }
        deleteDialog.show(getSupportFragmentManager(), "NoticeDeleteDialog");
    }

    /**
     * Builds a new full-screen translucent composer dialog on each call. For a reply, replyTarget
     * names the tapped comment's author as parent and the current user as author; null means a
     * top-level comment. The new EditText becomes commentEditText, feeds the mention manager, and
     * scrolls the anchor clear of the field when its layout changes.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showInputDialog(NoticeMessageBean message, View anchor){
        if(message==null){
            replyTarget =null;
        }else{
            replyTarget =new NoticeMessageBean();
            replyTarget.setParentName(message.getUserName())
                .setParentId(message.getUserId())
                .setReplyCommentId(message.getReplyCommentId())
                .setUserId(UserService.getInstance().getCurrentUser().getImUser())
                .setUserName(UserService.getInstance().getCurrentUser().getTrueName());

        }
        inputDialog = new Dialog(NoticeDetailActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(NoticeDetailActivity.this).inflate(R.layout.dialog_input, (ViewGroup) getWindow().getDecorView(), false);
        EditText editText = (EditText) view.findViewById(R.id.et_comment);
        TextView tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        if(message==null){
            editText.setHint("评论: ");
        }else{
            editText.setHint("回复: " + message.getUserName());
        }
        commentEditText = editText;
        editText.addTextChangedListener(aitManager);
        commentEditText.addOnLayoutChangeListener(new InputOnLayoutChangeListener(anchor,scrollView));
        tvCommit.setOnClickListener(v-> submitComment(editText,message,v));
        inputDialog.setContentView(view);
        // Finger-up anywhere on the dialog's scroll view closes the composer.
        inputDialog.findViewById(R.id.scrollView).setOnTouchListener((v, event) -> onInputTouch(editText,v,event));
        inputDialog.setOnDismissListener(dialog -> {
            onInputDismiss(editText,dialog);
        });
        inputDialog.show();
        // Opens the keyboard at once so the user can type without tapping the field.
        KeyboardUtils.showSoftInput(editText);
    }

    /**
     * 构建点赞用户名列表，每个用户名都可以点击
     *
     * @param list 点赞用户
     * @return 拼接后的文本
     */
    public SpannableStringBuilder userNameClickable(List<MessageRaiseBean> list) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (int i = 0; i < list.size(); i++) {
            MessageRaiseBean raiseBean = list.get(i);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (!FastClickUtil.isFastClick()) return;
                    openUserProfile(widget.getContext(), raiseBean.getId(), raiseBean.getName());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ds.setColor(XiaohuiUtil.getMInstance().getXiaohui().getTitleBarColor(NoticeDetailActivity.this));
                    ds.setUnderlineText(false);
                }
            };
            // Example: names Ann and Bo give "Ann,Bo" with spans 0 to 3 and 4 to 6; the comma is
            // not clickable.
            int start = Math.max(spannableStringBuilder.length(), 0);
            spannableStringBuilder.append(raiseBean.getName());
            spannableStringBuilder.setSpan(clickableSpan, start, start + raiseBean.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (i != list.size() - 1) {
                spannableStringBuilder.append(",");
            }
        }
        return spannableStringBuilder;
    }

    @Override
    public void getNoticeDetailSuccess(NoticePageResponse messageBean) {

    }

    /**
     * Success path of the detail load: the post becomes currentMessage before binding, since later
     * callbacks work on that field.
     */
    @Override
    public void getCommentDataSuccess(MainMessageBean messageBean) {
        currentMessage = messageBean;
        bindMessage(messageBean);
        itemLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        // Layout with the post, comments, like list and the empty and loading states.
        return R.layout.activity_comment_detail;
    }

    /**
     * 输入框布局变化时滚动列表，使目标视图不被输入框遮挡
     */
    class InputOnLayoutChangeListener implements View.OnLayoutChangeListener {

        /**
         * View to keep visible above the input; when null, no scrolling happens.
         */
        View target;
        NestedScrollView scrollView;

        public InputOnLayoutChangeListener(View targetView, NestedScrollView scrollView) {
            this.target = targetView;
            this.scrollView = scrollView;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (target == null) {
                return;
            }
            int[] location = new int[2];
            int[] editLocation = new int[2];
            v.getLocationOnScreen(location);
            target.getLocationOnScreen(editLocation);
            // Distance from the target's bottom to the input's top on screen; a positive value
            // means the input covers the target. Example: target bottom 1500 and input top 1200
            // scroll by 300 + 20 = 320.
            int distance = (editLocation[1] + target.getHeight()) - location[1];
            if (distance > 0) {
                scrollView.scrollBy(0, distance + 20);
            }
        }
    }
}
