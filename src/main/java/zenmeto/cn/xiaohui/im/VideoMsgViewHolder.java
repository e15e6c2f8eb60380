/*
 * Binds one chat-list row for a video message, showing either the received (left) or the sent
 * (right) layout, each with a thumbnail and a duration label, plus an upload overlay on the sent
 * side. bindData first works out a display size from the message's width and height and shows a
 * default video image. It then loads the thumbnail from a local file when one exists, or downloads
 * it and applies the result only if the row still shows that message. The currentMessage field is
 * shared state: the tap, long-press and popup-menu handlers all act on whichever message was bound
 * last. A tap opens the player, and a long press builds a menu of the actions that message allows.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.utils.Cxt;

import java.io.File;
import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;
import zenmeto.cn.xiaohui.im.groupseach.SearchTimeLimitViewHelper;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.IMVideoContent;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.im.video.VideoPlayActivity;
import zenmeto.cn.xiaohui.system.ImageService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.widget.DonutProgress;
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption;
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;

import org.json.JSONException;

public class VideoMsgViewHolder extends AbstractMsgViewHolder {
  LinearLayout receiveItem;
  ConstraintLayout receivePhotoItem;
  ImageView receivePhoto;
  LinearLayout sendItem;
  ConstraintLayout sendPhotoItem;
  ImageView sendPhoto;
  ImageView multiChatFlagIcon17;
  TextView receiveVideoTime;
  TextView sendVideoTime;
  View bgView;
  DonutProgress donutProgress;
  ProgressBar receiveProgress;
  /**
   * Replaced on every bind; the download callbacks compare it with their captured message so a
   * recycled row drops a thumbnail meant for an earlier message.
   */
  private AbstractIMMessage currentMessage;

  /**
   * Both the send and receive subtrees live in the same item layout and are looked up once here;
   * bindData hides the one it does not use.
   */
  VideoMsgViewHolder(AbstractChatMsgAdapter adapter, View itemView) {
    super(itemView,adapter);
    receiveItem = (LinearLayout)itemView.findViewById(R.id.receive_item);
    receivePhotoItem = (ConstraintLayout) itemView.findViewById(R.id.receive_photo_item);
    receivePhoto = (ImageView)itemView.findViewById(R.id.receive_photo);
    sendItem = (LinearLayout)itemView.findViewById(R.id.send_item);
    sendPhotoItem = (ConstraintLayout) itemView.findViewById(R.id.send_photo_item);
    sendPhoto = (ImageView)itemView.findViewById(R.id.send_photo);
    multiChatFlagIcon17 = itemView.findViewById(R.id.multi_chat_flag_icon);
    receiveVideoTime = itemView.findViewById(R.id.tvReceiveVideoTime);
    sendVideoTime = itemView.findViewById(R.id.tvSendVideoTime);
    bgView = itemView.findViewById(R.id.view_bg);
    donutProgress = itemView.findViewById(R.id.donut_progress);
    receiveProgress = itemView.findViewById(R.id.receive_progress);
  }

  /**
   * Sizes from the file's own pixels. With a 1080x1920 screen, an 800x600 landscape picture gets
   * 540 wide and 540*600/800 = 405 high. A 600x800 portrait picture gets 1920*2/7 = 548 high and
   * 548*600/800 = 411 wide.
   */
  @Deprecated
  private void loadPhotoScaled(ImageView imageView, File file) {
    if (file != null && file.exists() && file.isFile()) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and decodes no
      // pixels.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(file.getAbsolutePath(), options);
      int imageWidth = options.outWidth;
      int imageHeight = options.outHeight;
      int screenWidth = ScreenUtils.getScreenWidth();
      int screenHeight = ScreenUtils.getScreenHeight();
      int longX = screenWidth > screenHeight?screenWidth:screenHeight;
      int shortY = screenWidth < screenHeight?screenWidth:screenHeight;
      int picHeight = 0;
      int picWidth = 0;
      if (imageWidth >= imageHeight) {
        picWidth = shortY / 2;
        picHeight = picWidth * imageHeight / imageWidth;
      } else {
        picHeight = longX * 2 / 7;
        picWidth = picHeight * imageWidth / imageHeight;
      }
      RequestOptions mOptions = new RoundCornerOption(DisplayUtil.dp2px(4.0F), RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP).override(picWidth,picHeight);
      // Glide refuses a destroyed activity, so loading is skipped once the screen is gone.
      if(!adapter.activity.isDestroyed()){
        Glide.with(adapter.activity).load(file).apply(mOptions).into(imageView);
      }
    }

  }

  /**
   * Uses the precomputed size for both the real file and the missing-picture placeholder, so the
   * bubble keeps the same dimensions either way; a null size loads nothing.
   */
  private void loadPhotoWithSize(ImageView imageView, File file,ImageService.FixedWidthHeight imageFixSizeFile) {
    if(imageFixSizeFile != null) {
      RequestOptions mOptions = new RoundCornerOption(DisplayUtil.dp2px(4.0F), RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP).override(imageFixSizeFile.maxWidth, imageFixSizeFile.maxHeight);
      if (file != null && file.exists() && file.isFile()) {
          if(!adapter.activity.isDestroyed()){
            Glide.with(adapter.activity).load(file).apply(mOptions).into(imageView);
          }
      }else{
          if(!adapter.activity.isDestroyed()){
              Glide.with(adapter.activity).load(R.drawable.ic_default_missing_pic).apply(mOptions).into(imageView);
          }
      }
    }
  }

  // Landscape: half the short screen side wide; portrait: 2/7 of the long screen side high.
  private ImageService.FixedWidthHeight computeImageSize(AbstractIMMessageContent msgContent) {
    // If either key is missing the result is 460x340, because the catch resets the width and the
    // height keeps its starting value. On a 1080x1920 screen that default is landscape, so it
    // becomes 540 wide and 540*340/460 = 399 high.
    int imageWidth;
    int imageHeight = 340;
    try{
      imageWidth = msgContent.getInt("width");
      imageHeight = msgContent.getInt("height");
    }catch (JSONException e){
      imageWidth = 460;
    }
    int screenWidth = ScreenUtils.getScreenWidth();
    int screenHeight = ScreenUtils.getScreenHeight();
    int longX = Math.max(screenWidth,screenHeight);
    int finalWidth = 0;
    int finalHeight = 0;
    // A square image counts as landscape.
    if (imageWidth >= imageHeight) {
      finalWidth = Math.min(screenWidth,screenHeight) / 2;
      finalHeight = finalWidth * imageHeight / imageWidth;
    } else {
      finalHeight = longX * 2 / 7;
      finalWidth = finalHeight * imageWidth / imageHeight;
    }
    ImageService.FixedWidthHeight imageWidthHeight = new ImageService.FixedWidthHeight();
    imageWidthHeight.maxWidth  = finalWidth;
    imageWidthHeight.maxHeight = finalHeight;
    return imageWidthHeight;
  }

  /**
   * 125 seconds gives "02:05". Minutes are taken modulo 60, so 3725 seconds also gives "02:05".
   * Zero or a missing value gives an empty label.
   */
  private String formatVideoTime(IMVideoContent msgContent){
    // The duration is in seconds. It is shown as mm:ss, without the device's time zone.
    int videoTime = 0;//秒
    try{
      videoTime = msgContent.getInt("video_time");

    }catch (JSONException e){
      return  "";
    }
    if(videoTime == 0){
      return "";
    }
    // A fixed locale keeps the digits in plain ASCII form regardless of device settings.
    return String.format(java.util.Locale.CHINA, "%02d:%02d", videoTime / 60 % 60, videoTime % 60);
  }
  /**
   * Runs for every bind of a recycled row, so every view it touches is reset here rather than
   * assumed clean.
   */
  void bindData(final int position, final AbstractIMMessage msg) {
    super.setData(msg);
    this.currentMessage = msg;
    IMVideoContent msgContent = (IMVideoContent) msg.getContent();
    // Copies the ids into the content object, which is later handed to the download callbacks and
    // put into the player intent.
    msgContent.setMsgID(msg.getMessageId());
    msgContent.setChatHistoryId(msg.getHistoryId());
    String photo = msgContent.getPhotoFilepath();
    adapter.setSelfAvatarListener(itemView,userAvatar,msg);
    String videoTime = formatVideoTime(msgContent);
    ImageService.FixedWidthHeight imageFixSizeFile = computeImageSize(msgContent);
    // The received layout is used only for left-side messages not sent by this user; self-sent
    // messages take the send branch even when marked left.
    if(msg.isLeftMsg() && !adapter.isSelfSendMessage(msg)){
      // The default image goes in first so a recycled row never shows the previous message's
      // thumbnail while this one loads.
      ImageService.getInstance().showDefaultVideoImage(adapter.activity,this.receivePhoto);
      receiveProgress.setVisibility(View.GONE);
      receivePhotoItem.setVisibility(View.VISIBLE);
      receiveVideoTime.setText(videoTime);
      adjustTimeConstraint(receiveVideoTime,imageFixSizeFile);
      adapter.showTargetAvatar(msg, itemView, targetAvatar);
      sendItem.setVisibility(View.GONE);
      receiveItem.setVisibility(View.VISIBLE);
      // Listeners are rebuilt on each bind so the lambdas capture this bind's position and
      // content.
      receivePhoto.setOnLongClickListener(createLongClickListener(false));
      receivePhoto.setOnClickListener(view -> {
        handleReceiveClick(position, msgContent, view);
      });
      File file = null;
      // A local thumbnail file wins; the return ends bindData, which is fine because the send-only
      // status code below is not on this path.
      if (!StringUtils.isBlank(photo)) {
        file = new File(photo);
        if (file.exists() && file.isFile()) {
          if(imageFixSizeFile != null) {
            ImageService.getInstance().showThumbnailImage(adapter.activity, this.receivePhoto, file,imageFixSizeFile);
          }else {
            this.loadPhotoScaled(receivePhoto, file);
          }
          receivePhotoItem.setVisibility(View.VISIBLE);
          return;
        }
      }
      // A literal "null" string is treated the same as no URL, and the placeholder is shown at the
      // computed size.
      if(TextUtils.isEmpty(msgContent.getPhotoUrl()) || "null".equals(msgContent.getPhotoUrl())){
        this.loadPhotoWithSize(receivePhoto, file,imageFixSizeFile);
        receivePhotoItem.setVisibility(View.VISIBLE);
      }else {
        // The spinner stays visible until either download callback hides it.
        receiveProgress.setVisibility(View.VISIBLE);
        msgContent.downloadPhoto((param) -> {
              // Identity check: if the row was rebound while downloading, the result belongs to
              // another message and is ignored.
              if (currentMessage == msg) {
                showReceiveDownloadedPhoto(imageFixSizeFile, param);
              }
            },
            (errCode, errorMessage) -> {
              if (currentMessage == msg) {
                showReceivePhotoError(errCode, errorMessage);
              }
            });
      }
    }else {
      ImageService.getInstance().showDefaultVideoImage(adapter.activity,this.sendPhoto);
      sendVideoTime.setText(videoTime);
      adjustTimeConstraint(sendVideoTime,imageFixSizeFile);
      bindSendStatus(msg);
      receiveItem.setVisibility(View.GONE);
      sendItem.setVisibility(View.VISIBLE);
      sendPhoto.setOnLongClickListener(createLongClickListener(true));
      sendPhoto.setOnClickListener(view -> {
        handleSendClick(position, msgContent, view);
      });
      File file = null;
      // A flag is used instead of returning early because the send branch must still reach the
      // multi-chat flag and the status overlay code below.
      boolean downloadPhotoFlag = true;
      if (!StringUtils.isBlank(photo)) {
        file = new File(photo);
        if (file.exists() && file.isFile()) {
          if(imageFixSizeFile != null) {
            ImageService.getInstance().showThumbnailImage(adapter.activity, this.sendPhoto, file,imageFixSizeFile);
          }else {
            this.loadPhotoScaled(sendPhoto, file);
          }
          sendPhotoItem.setVisibility(View.VISIBLE);
          downloadPhotoFlag = false;
        }
      }
      if(downloadPhotoFlag){
        if(TextUtils.isEmpty(msgContent.getPhotoUrl()) || "null".equals(msgContent.getPhotoUrl())){
          this.loadPhotoWithSize(sendPhoto,file,imageFixSizeFile );
        }else {
          msgContent.downloadPhoto((param) -> {
                if (currentMessage == msg) {
                  showSendDownloadedPhoto(imageFixSizeFile, param);
                }
              },
              (errCode, errorMessage) -> {
                // Also skips the error image when the activity is finishing, not only when it is
                // destroyed.
                if (currentMessage == msg && !adapter.activity.isFinishing() && !adapter.activity.isDestroyed()) {
                  ImageService.getInstance().show404Image(adapter.activity, sendPhoto);
                }
              });
        }
      }
        // Hidden first so the helper only has to turn it on when it applies to this message.
        multiChatFlagIcon17.setVisibility(View.GONE);
        updateMultiChatVisibility(msg, adapter.activity.m2oChatRoom, multiChatFlagIcon17);
        IMMessageStatus status = msg.getStatus();
        // Messages still being created or sent show the circular progress over a dimmed background
        // and hide the status view. Any other status removes both overlays.
        switch (status) {
          case send_going:
          case created: {
            donutProgress.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.VISIBLE);
            sendStatusView.setVisibility(View.GONE);
            bindDonutProgress(msg.getMessageId(), donutProgress);
            break;
          }
          default: {
            donutProgress.setVisibility(View.GONE);
            bgView.setVisibility(View.GONE);
            break;
          }
        }
      }
    }
    /**
     * Always returns true, so a long press is consumed and never also fires the tap handler. It
     * does nothing while long presses are limited or multi-select mode is on.
     */
    private boolean handleLongClick(boolean isRight, View v) {
      if(adapter.isLimitLongClick()){
        return true;
      }
      if (this.adapter.isMultiSelectMode()) {
        return  true;
      }
      boolean showSwitchToSingleMsg = false;
      // Switch to single chat is offered only for a group message with multiChatType 1 when the
      // user has single-chat permission, is not blacklisted, and the activity has an m2oChatRoom.
      if (this.currentMessage instanceof GroupChatMessage) {
        if (this.adapter.hasSingleChatPermission && !this.adapter.userBlackListStatus) {
          if (this.currentMessage.getMultiChatType() == 1) {
            if (this.adapter.activity.m2oChatRoom != null) {
              showSwitchToSingleMsg = true;
            }
          }
        }
      }
      boolean showQuote = IMMsgQuoteHelper.isQuoteFunctionEnable(currentMessage,adapter.activity);
      showLongClickPop(v, showSwitchToSingleMsg, isRight, showQuote);
      return true;
    }

    /**
     * In multi-select mode a forwardable message toggles its selection. A message that cannot be
     * forwarded still opens the player even in that mode.
     */
    private void handleReceiveClick(int position, IMVideoContent content, View view) {
      if (this.adapter.isMultiSelectMode() && this.currentMessage.canForward())  {
        adapter.handleItemClickInMultiSelectMode(currentMessage, itemView);
      }else {
        openVideoPlay(position, content);
      }
    }

    /**
     * Hides the spinner and then shows the downloaded file at the precomputed size.
     */
    private void showReceiveDownloadedPhoto(ImageService.FixedWidthHeight imageFixSizeFile,IMVideoContent param) {
      receiveProgress.setVisibility(View.GONE);
      if(imageFixSizeFile != null) {
        ImageService.getInstance().showThumbnailImage(adapter.activity, VideoMsgViewHolder.this.receivePhoto, new File(param.getPhotoFilepath()),imageFixSizeFile);
      }else {
        VideoMsgViewHolder.this.loadPhotoScaled(receivePhoto, new File(param.getPhotoFilepath()));
      }
    }

    /**
     * Guards against a missing adapter or activity and a finishing or destroyed screen before
     * touching views.
     */
    private void showReceivePhotoError(int errCode, String errorMessage) {
      if (adapter != null && adapter.activity != null && !adapter.activity.isFinishing() && !adapter.activity.isDestroyed()) {
        ImageService.getInstance().show404Image(adapter.activity, receivePhoto);
        receiveProgress.setVisibility(View.GONE);
      }
    }

    private void handleSendClick(int position, IMVideoContent content, View view) {
      if (this.adapter.isMultiSelectMode() && this.currentMessage.canForward())  {
        adapter.handleItemClickInMultiSelectMode(currentMessage, itemView);
      }else {
        openVideoPlay(position, content);
      }
    }

    /**
     * The send side has no spinner, so only the container is made visible.
     */
    private void showSendDownloadedPhoto(ImageService.FixedWidthHeight imageFixSizeFile,IMVideoContent param) {
      if(imageFixSizeFile != null) {
        ImageService.getInstance().showThumbnailImage(adapter.activity, sendPhoto, new File(param.getPhotoFilepath()),imageFixSizeFile);
      }else {
        loadPhotoScaled(sendPhoto, new File(param.getPhotoFilepath()));
      }
      sendPhotoItem.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the popup choice onto the adapter or base-class action, always for the message bound
     * last. Unknown choices are ignored.
     */
    private void dispatchPopFunction(MsgPopExtraFunction msgPopExtraFunction) {
      switch (msgPopExtraFunction) {
        case FUNCTION_ADD_EMOJI_IMAGE:
          this.adapter.addImageToEmoji(currentMessage);
          break;
        case FUNCTION_MULTI_SELECT:
          enterMultiSelectMode(currentMessage);
          break;
        case FUNCTION_SWITCH_TO_SINGLE_CHAT: {
          this.adapter.forwardToSingleChat(currentMessage);
          break;
        }
        case FUNCTION_WITHDRAW:
          this.adapter.withdrawMessage(currentMessage);
          break;
        case FUNCTION_FORWARD:
          this.adapter.forwardMessage(currentMessage);
          break;
        case FUNCTION_DELETE:
          this.adapter.deleteOneMsg(currentMessage);
          break;
        case FUNCTION_UPLOAD_TO_CLOUD_SPACE:
          this.adapter.relayToNewSpace(currentMessage);
          break;
          case FUNCTION_QUOTE:
            quoteMessage(currentMessage);
          break;
        default:
          break;
      }
    }

    /**
     * isRight is captured so the popup knows which side the bubble is on.
     */
    private View.OnLongClickListener createLongClickListener(boolean isRight) {
      return (view -> handleLongClick(isRight,view));
    }
    /**
     * Videos whose creation time falls under the search time limit only show a toast. Otherwise
     * the player is started with the row position and content, using request code 295 so the
     * activity can match the result.
     */
    private void openVideoPlay(int position,IMVideoContent videoContent) {
      if(videoContent != null && videoContent.getCreateDate() != null){
        boolean hasLimit = SearchTimeLimitViewHelper.SearchFileLimitUtil.isVideoTimeLimit(videoContent.getCreateDate().getTime());
        if(hasLimit){
          ToastUtils.showShort(Cxt.getStr(R.string.video_with_time_limit));
          return;
        }
      }
      Intent intent = new Intent(adapter.activity,VideoPlayActivity.class);
      intent.putExtra("msg_position",position);
      intent.putExtra("video_content",videoContent);
      adapter.activity.startActivityForResult(intent,295);
    }

    /**
     * For landscape sizes (width greater than height) the label is unpinned from the start and
     * sits 16dp from the end and 10dp above the bottom. Otherwise it is centred horizontally, 10dp
     * above the bottom. Target id 0 is ConstraintSet.PARENT_ID.
     */
    private void adjustTimeConstraint(TextView tvTime,ImageService.FixedWidthHeight imageFixSizeFile) {
      ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) tvTime.getLayoutParams();
      ConstraintLayout parentView = (ConstraintLayout) tvTime.getParent();
      ConstraintSet set = new ConstraintSet();
      if(imageFixSizeFile != null && imageFixSizeFile.maxWidth > imageFixSizeFile.maxHeight){
        // The set is cloned from the parent each time, so changes from an earlier bind are
        // overwritten, not stacked.
        set.clone(parentView);
        set.clear(tvTime.getId(), ConstraintSet.START);
        set.connect(tvTime.getId(), ConstraintSet.END, 0, ConstraintSet.END, SizeUtils.dp2px(16f));
        set.connect(tvTime.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, SizeUtils.dp2px(10));
      }else{
        set.clone(parentView);
        set.connect(tvTime.getId(), ConstraintSet.START, 0, ConstraintSet.START);
        set.connect(tvTime.getId(), ConstraintSet.END, 0, ConstraintSet.END);
        set.connect(tvTime.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, SizeUtils.dp2px(10));
      }
      set.applyTo(parentView);
    }

    /**
     * The helper is stored on the adapter, so only one popup helper exists at a time across rows.
     * Entries are added in a fixed order, and multi-select is always present and always last.
     */
    private void showLongClickPop(View v, boolean showSwitchToSingleMsg, boolean mySend,  boolean showQuote) {
      adapter.longClickPopHelper = new ChatMsgLongClickPopHelper(adapter.activity, adapter, v, currentMessage);
      ArrayList<MsgPopExtraFunction> functions = new ArrayList<>();
      if (currentMessage.canAddToEmoji()) {
        functions.add(MsgPopExtraFunction.FUNCTION_ADD_EMOJI_IMAGE);
      }
      if (showQuote) {
        functions.add(MsgPopExtraFunction.FUNCTION_QUOTE);
      }
      // groupWithdrawEnabled comes from the base holder and allows withdrawal even when the
      // message itself reports it cannot be withdrawn.
      if (currentMessage.canWithdraw() || groupWithdrawEnabled) {
        functions.add(MsgPopExtraFunction.FUNCTION_WITHDRAW);
      }

      if (currentMessage.canForward()) {
        functions.add(MsgPopExtraFunction.FUNCTION_FORWARD);
      }
      if(currentMessage.canForwardToNewSpace()){
        functions.add(MsgPopExtraFunction.FUNCTION_UPLOAD_TO_CLOUD_SPACE);
      }
      if (currentMessage.canDelete()) {
        functions.add(MsgPopExtraFunction.FUNCTION_DELETE);
      }

      if (showSwitchToSingleMsg) {
        functions.add(MsgPopExtraFunction.FUNCTION_SWITCH_TO_SINGLE_CHAT);
      }
      functions.add(MsgPopExtraFunction.FUNCTION_MULTI_SELECT);
      adapter.longClickPopHelper.preInitFunction(functions);
      // The listener is set before show so the first tap on an entry is already routed to
      // dispatchPopFunction.
      adapter.longClickPopHelper.setMItemClickListener(msgPopExtraFunction -> {
        dispatchPopFunction(msgPopExtraFunction);
      });
      adapter.longClickPopHelper.show(v, mySend);
    }


}
