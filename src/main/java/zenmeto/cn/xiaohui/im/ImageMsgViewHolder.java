/*
 * Binds one image chat message to a row that holds both a sent and a received layout, showing one
 * side and hiding the other. setData picks the side, shows the local thumbnail or starts a
 * thumbnail download, and for sent messages shows a spinner and upload progress while sending. A
 * long click builds a pop menu from what the message allows, including a QR scan entry when the
 * image decodes as a QR code. Menu picks go to the adapter or to the scan handler. The message and
 * imageAvailable fields are reset on each bind and read later by the click and menu paths.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.google.zxing.Result;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.IMImageContent;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.scan.AbstractScanResultHandler;
import zenmeto.cn.xiaohui.scan.ScanException;
import zenmeto.cn.xiaohui.scan.ScanResult;
import zenmeto.cn.xiaohui.system.ImageService;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.upcoming.UpcomingPops;
import zenmeto.cn.xiaohui.utils.QRCode;
import zenmeto.cn.xiaohui.widget.DonutProgress;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;

import org.json.JSONException;

public class ImageMsgViewHolder extends AbstractMsgViewHolder {


	private static final String TAG = "ImageMsgViewHolder";

	//以下正常布局消息用 {
	View sendImageItem;
	ImageView sendImageIcon;

	View receiveImageItem;
	ImageView receiveImageIcon;

	FrameLayout sendImageIconContainer;
	FrameLayout receiveImageIconContainer;

	//}

	boolean imageAvailable = true;
	/**
	 * The message last passed to setData, null until the first bind; download callbacks compare
	 * against it to drop results for a message this row no longer shows.
	 */
	protected AbstractIMMessage message;

	ImageView multiChatFlagIcon7;

	LinearLayout sendStatusLayout;
	ImageView sendStatusImage;
	TextView sendPercentText;
	DonutProgress donutProgress;

	ImageMsgViewHolder(AbstractChatMsgAdapter adapter, View itemView) {
		super(itemView,adapter);
		sendImageItem = itemView.findViewById(R.id.send_image_item);
		sendImageIcon = itemView.findViewById(R.id.send_image_icon);
		receiveImageItem = itemView.findViewById(R.id.receive_image_item);
		receiveImageIcon = itemView.findViewById(R.id.receive_image_icon);
		sendImageIconContainer = itemView.findViewById(R.id.send_image_icon_container);
		receiveImageIconContainer = itemView.findViewById(R.id.receive_image_icon_container);
		multiChatFlagIcon7 = itemView.findViewById(R.id.multi_chat_flag_icon);

		sendStatusLayout = itemView.findViewById(R.id.send_status_ll);
		sendStatusImage = itemView.findViewById(R.id.send_status_image);
		sendPercentText = itemView.findViewById(R.id.send_percent_image);
		donutProgress = itemView.findViewById(R.id.donut_progress);

	}

	/**
	 * A zero width or height falls back to the screen size, e.g. width 0 and height 800 on a
	 * 1080-wide screen gives getFixedSize(1080, 800). A JSON read error returns null, which
	 * callers treat as showing the thumbnail unsized.
	 */
	private ImageService.FixedWidthHeight computeFixedSize(AbstractIMMessageContent imageContent) {
		try {
			int width = imageContent.getInt("width");
			int height = imageContent.getInt("height");
			if (width == 0) {
				width = ScreenUtils.getScreenWidth();
			}
			if (height == 0) {
				height = ScreenUtils.getScreenHeight();
			}
			return ImageService.getInstance().getFixedSize(width, height);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Always returns true, so the long click is consumed even when no menu appears, which is the
	 * case in multi-select mode and while the message is created or still sending. The computed
	 * flag (group message, single-chat permission, not blacklisted, multi-chat type 1, a chat room
	 * present) becomes showPopMenu's first flag and gates Switch to single chat, while hasSendFlag
	 * is passed on as the side used by show().
	 */
	private boolean onItemLongClick(boolean hasSendFlag, View view) {
		//判断是否是选择模式，如果是选择模式不弹窗
		if (adapter.isMultiSelectMode()) {
			return true;
		}
		//如果是创建状态或者发送中
		if (message.imMessageStatus == IMMessageStatus.created || message.imMessageStatus == IMMessageStatus.send_going) {
			return true;
		}
		boolean flag = message instanceof GroupChatMessage && adapter.hasSingleChatPermission
				&& !adapter.userBlackListStatus && message.getMultiChatType() == 1//可写时显示
				&& adapter.activity.m2oChatRoom != null;//真正的多人聊天室
		boolean isQuoteEnable = IMMsgQuoteHelper.isQuoteFunctionEnable(message, adapter.activity);
		showPopMenu(view, flag,imageAvailable,isQuoteEnable,hasSendFlag);
		return true;
	}

	private static void doNothing() {
		Nil.doNothing();
	}

	/**
	 * Closes the hosting chat screen and every ConversationActivity still in the activity list; it
	 * is handed to the scan handler as its finish callback.
	 */
	private void finishChatActivities() {
		adapter.activity.finish();
		List<Activity> activityList = ActivityUtils.getActivityList();
		if (activityList != null) {
			for (Activity needFinishActivity : activityList) {
				if (needFinishActivity instanceof ConversationActivity) {
					needFinishActivity.finish();
				}
			}
		}
	}

	/**
	 * Download callback for received images: an existing file is shown, sized when a size was
	 * computed; code 404 marks the image unavailable and shows the 404 image; any other failure
	 * shows the default image.
	 */
	private void showReceiveImage(IMImageContent content, ImageService.FixedWidthHeight size, int code, String msg, File file) {
		showReceiveLayout(content);
		if (file != null && file.exists()) {
			if (size != null) {
				ImageService.getInstance().showThumbnailImage(adapter.activity, receiveImageIcon, file, size);
			} else {
				ImageService.getInstance().showThumbnailImage(adapter.activity, receiveImageIcon, file);
			}
		} else {
			if (code == 404) {
				imageAvailable = false;
				ImageService.getInstance().show404Image(adapter.activity, receiveImageIcon);
			} else {
				ImageService.getInstance().showDefaultImage(adapter.activity, receiveImageIcon);
			}
		}
	}

	/**
	 * Same as showReceiveImage for the sent side, except that the sized path also needs a positive
	 * maxWidth and maxHeight, and the status overlay is resized afterwards.
	 */
	private void showSendImage(IMImageContent content, ImageService.FixedWidthHeight size, int code, String msg, File file) {
		showSendLayout(content);
		if (file != null && file.exists()) {
			if (size != null && size.maxWidth > 0 && size.maxHeight > 0) {
				ImageService.getInstance().showThumbnailImage(adapter.activity, sendImageIcon, file, size);
			} else {
				ImageService.getInstance().showThumbnailImage(adapter.activity, sendImageIcon, file);
			}
			// Copies the icon's width and height to the status overlay so the spinner and progress
			// cover the same area as the image.
			ViewGroup.LayoutParams layoutParams = sendImageIcon.getLayoutParams();
			ViewGroup.LayoutParams sendStatusLLLayoutParams = sendStatusLayout.getLayoutParams();
			sendStatusLLLayoutParams.width = layoutParams.width;
			sendStatusLLLayoutParams.height = layoutParams.height;
		} else {
			if (code == 404) {
				imageAvailable = false;
				ImageService.getInstance().show404Image(adapter.activity, sendImageIcon);
			} else {
				ImageService.getInstance().showDefaultImage(adapter.activity, sendImageIcon);
			}
		}
	}

	protected View.OnLongClickListener createLongClickListener(boolean hasSendFlag) {
		return view -> onItemLongClick(hasSendFlag, view);
	}

	/**
	 * In multi-select mode a forwardable message is toggled instead of zoomed; otherwise the image
	 * opens in the zoom view.
	 */
	private void onReceiveImageClick(View view) {
		if (adapter.isMultiSelectMode() && message.canForward()) {
			adapter.handleItemClickInMultiSelectMode(message, itemView);
		} else {
			adapter.activity.zoomImg(receiveImageIcon, message, false);
		}
	}

	private void onSendImageClick(View view) {
		if (adapter.isMultiSelectMode() && message.canForward()) {
			adapter.handleItemClickInMultiSelectMode(message, itemView);
		} else {
			// A sent image that is still created or sending does not open the zoom view.
			if (message.imMessageStatus == IMMessageStatus.created || message.imMessageStatus == IMMessageStatus.send_going) {
				return;
			}
			adapter.activity.zoomImg(sendImageIcon, message, true);
		}
	}

	/**
	 * A null result does nothing; a ScanException from parsing or handling is logged and
	 * swallowed, so a bad code leaves the chat as it is.
	 */
	void handleQrCodeResult(Result result) {
		if (result == null) {
			return;
		}
		try {
			ScanResult scanResult = new ScanResult(result.getText());
			Map<String, String> params = scanResult.getParams();
			// For a non-empty "r" parameter, adds isInCurrentConversation as the string "true" or
			// "false", comparing it with what subStringDomain takes from the message's target.
			if(!TextUtils.isEmpty(params.get("r"))) {
				params.put("isInCurrentConversation", "" + params.get("r").equals(CommonUtils.subStringDomain("@", message.getTargetAtDomain())));
			}
			if (message.getContent() instanceof IMImageContent) {
				IMImageContent imageContent = (IMImageContent) message.getContent();
				TextUtils.isEmpty(imageContent.getLocalPath());
			}
			// The handler is chosen from the params; its two callbacks are a no-op and
			// finishChatActivities.
			AbstractScanResultHandler.getTargetHandlerChat(params, adapter.activity).handleResult(params, ImageMsgViewHolder::doNothing, this::finishChatActivities);
		} catch (ScanException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}


	/**
	 * Each function showPopMenu can add has a case here; qrCodeResult is the one decoded when the
	 * menu opened, so scanning does not decode the image again.
	 */
	private void handlePopFunction(View view, Result qrCodeResult, MsgPopExtraFunction function) {
		switch (function) {
			case FUNCTION_ADD_EMOJI_IMAGE:
				adapter.addImageToEmoji(message);
				break;
			case FUNCTION_QUOTE:
				quoteMessage(message);
				break;
			case FUNCTION_DELETE:
				adapter.deleteOneMsg(message);
				break;
			case FUNCTION_WITHDRAW:
				adapter.withdrawMessage(message);
				break;
			case FUNCTION_FORWARD:
				adapter.forwardMessage(message);
				break;
			case FUNCTION_BACKLOG:
				showAddPop(view, message);
				break;
			case FUNCTION_SCAN_QR_CODE:
				handleQrCodeResult(qrCodeResult);
				break;
			case FUNCTION_UPLOAD_TO_CLOUD_SPACE:
				adapter.relayToNewSpace(message);
				break;
			case FUNCTION_SWITCH_TO_SINGLE_CHAT:
				adapter.forwardToSingleChat(message);
				break;
			case FUNCTION_MULTI_SELECT:
				enterMultiSelectMode(message);
				break;

		}
	}

	/**
	 * Returns the icon to WRAP_CONTENT and CENTER_CROP before a placeholder or download, so a size
	 * left from an earlier bind of this reused row does not carry over.
	 */
	private void resetImageLayout(ImageView imageView) {
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}


	private static void ignoreText(String text) {

	}

	/**
	 * Only image content opens the to-do pop; messages from others get a "nickname:" prefix and
	 * own messages an empty one, and both image and thumbnail URLs are passed.
	 */
	protected void showAddPop(View view, AbstractIMMessage currentmsg) {
		if (currentmsg.getContent() instanceof IMImageContent) {
			String senderPrefix = currentmsg.isLeftMsg() && !adapter.isSelfSendMessage(currentmsg) ?
					currentmsg.getTargetUserNickName() + ":" : "";
			IMImageContent imContent = (IMImageContent) currentmsg.getContent();
			UpcomingPops.getInstance().showAddPop(view.getContext(), view,
					senderPrefix,
					imContent.getImageURL(), imContent.getThumbnailURL(), false, null, ImageMsgViewHolder::ignoreText, null);

		}
	}


	private void showReceiveLayout(IMImageContent content) {
		receiveImageItem.setVisibility(View.VISIBLE);
		sendImageItem.setVisibility(View.GONE);
		receiveImageIcon.setOnClickListener(this::onReceiveImageClick);
	}


	private void showSendLayout(IMImageContent content) {
		sendImageItem.setVisibility(View.VISIBLE);
		receiveImageItem.setVisibility(View.GONE);
		sendImageIcon.setOnClickListener(this::onSendImageClick);
	}


	protected void clearReceiveBackground(AbstractIMMessage msg, ImageView imageView) {
		if (receiveImageIconContainer.getBackground() == null) {
			return;
		}
		receiveImageIconContainer.setBackground(null);
	}

	protected void clearSendBackground(AbstractIMMessage msg, ImageView imageView) {
		if (sendImageIconContainer.getBackground() == null) {
			return;
		}
		sendImageIconContainer.setBackground(null);

	}

	/**
	 * Decodes the local original, or the local thumbnail when there is no local path, and tries to
	 * read a QR code from it on the caller's thread; returns null unless the view is an ImageView
	 * and the content is an image.
	 */
	@Nullable
	public Result getQrCodeResult(View view) {
		Result qrCodeResult= null;
		if (view instanceof ImageView
				&& message != null && message.getContent() != null && message.getContent() instanceof IMImageContent) {
			//检测是否是二维码
			IMImageContent imageContent = (IMImageContent) this.message.getContent();
			Bitmap bitmap = null;
			if (!TextUtils.isEmpty(imageContent.getLocalPath())){
				bitmap= BitmapFactory.decodeFile(imageContent.getLocalPath());
			}else{
				bitmap = BitmapFactory.decodeFile(imageContent.getLocalThumbnailPath());

			}
			qrCodeResult = QRCode.parseQrCode(bitmap);

		}
		return qrCodeResult;
	}

	/**
	 * Menu order follows the order of the adds, with multi-select always last. hasSendFlag here
	 * gates Switch to single chat, and hasSendFlag2 is the side passed to show. Forward needs both
	 * canForward and an image that did not 404. The new helper is stored on the adapter, replacing
	 * any earlier one.
	 */
	private void showPopMenu(View view, boolean hasSendFlag,boolean isFileExitsInServer,boolean isQuoteFunctionEnable,boolean hasSendFlag2) {
		adapter.longClickPopHelper = new ChatMsgLongClickPopHelper(adapter.activity,adapter, view, message);
		ArrayList<MsgPopExtraFunction> functions = new ArrayList<>();
		Result qrCodeResult = getQrCodeResult(view);

		if (message.canAddToEmoji()){
			functions.add(MsgPopExtraFunction.FUNCTION_ADD_EMOJI_IMAGE);
		}
		if (isQuoteFunctionEnable) {
			functions.add(MsgPopExtraFunction.FUNCTION_QUOTE);
		}
		if (message.canWithdraw() || groupWithdrawEnabled) {
			functions.add(MsgPopExtraFunction.FUNCTION_WITHDRAW);
		}
		if (message.canForward()) {
			if (isFileExitsInServer) {
				functions.add(MsgPopExtraFunction.FUNCTION_FORWARD);
			}
		}
		if (message.canAddTodo()) {
			functions.add(MsgPopExtraFunction.FUNCTION_BACKLOG);
		}
		if (qrCodeResult != null) {
			functions.add(MsgPopExtraFunction.FUNCTION_SCAN_QR_CODE);
		}
		if (message.canForwardToNewSpace()) {
			functions.add(MsgPopExtraFunction.FUNCTION_UPLOAD_TO_CLOUD_SPACE);
		}
		if (message.canDelete()) {
			functions.add(MsgPopExtraFunction.FUNCTION_DELETE);
		}
		if (hasSendFlag) {
			functions.add(MsgPopExtraFunction.FUNCTION_SWITCH_TO_SINGLE_CHAT);
		}
		functions.add(MsgPopExtraFunction.FUNCTION_MULTI_SELECT);
		adapter.longClickPopHelper.preInitFunction(functions);
		//监听菜单点击
		adapter.longClickPopHelper.setMItemClickListener(viewidx -> handlePopFunction(view,qrCodeResult,viewidx));
		adapter.longClickPopHelper.show(view, hasSendFlag2);
	}

	/**
	 * The cast assumes image content; null content returns right after super.setData and the
	 * message assignment.
	 */
	@Override
	public void setData(AbstractIMMessage msg) {
		super.setData(msg);
		this.message = msg;
		IMImageContent imageContent = (IMImageContent) msg.getContent();
		if (imageContent == null) {
			return;
		}
		String thumbnailPath = imageContent.getLocalThumbnailPath();
		ImageService.FixedWidthHeight fixedSize = computeFixedSize(imageContent);
		// Reset per bind because the row is reused; a 404 for this message sets it false again.
		imageAvailable = true;
		// Left-side messages not sent by this user use the receive layout; all others, including
		// own messages marked left, use the send layout.
		if (msg.isLeftMsg() && !adapter.isSelfSendMessage(msg)) {
			clearReceiveBackground(msg, receiveImageIcon);
			// 对方发的
			this.adapter.showTargetAvatar(msg, itemView, targetAvatar);
			if (thumbnailPath != null && new File(thumbnailPath).exists()) {
				long beginTime = System.currentTimeMillis();
				File file = new File(thumbnailPath);
				showReceiveLayout(imageContent);
				if (fixedSize != null) {
					ImageService.getInstance().showThumbnailImage(adapter.activity, receiveImageIcon, file, fixedSize);
				} else {
					ImageService.getInstance().showThumbnailImage(adapter.activity, receiveImageIcon, file);
				}
				Log.i(TAG, "showThumbnailImage receive:" + (System.currentTimeMillis() - beginTime) + "ms");
			} else {
				// With no local thumbnail, the default image is shown and a download starts; its
				// callback paints only while message is still msg, so a recycled row is not
				// overwritten by an older download.
				resetImageLayout(receiveImageIcon);
				ImageService.getInstance().showDefaultImage(adapter.activity, receiveImageIcon);
				Disposable disposable = imageContent.downloadThumbnailImage((code, msg1, file) -> {
					if (message == msg) {
						showReceiveImage(imageContent, fixedSize, code, msg1, file);
					}
				});
				adapter.activity.addDisposable(disposable);
			}
			this.receiveImageIcon.setOnLongClickListener(createLongClickListener(false));
		} else {
			clearSendBackground(msg, sendImageIcon);
			//如果是多人聊天室 显示一个标签标签
			updateMultiChatVisibility(msg, adapter.activity.m2oChatRoom, this.multiChatFlagIcon7);
			this.bindSendStatus(msg);
			IMMessageStatus imMessageStatus = msg.getStatus();
			// Created and sending show the loading gif and upload progress; any other status hides
			// the overlay, which a recycled row may still be showing.
			switch (imMessageStatus) {
				case created:
				case send_going:
					sendStatusLayout.setVisibility(View.VISIBLE);
					Glide.with(sendStatusView.getContext())
							.load(R.drawable.loading_gif)
							.into(sendStatusImage);
					bindPercentProgress(msg.getMessageId(), sendPercentText, donutProgress);
					break;
				default:
					sendStatusLayout.setVisibility(View.GONE);
				break;
			}
			if (thumbnailPath != null &&new File(thumbnailPath).exists()) {
				long beginTime = System.currentTimeMillis();
				File file = new File(thumbnailPath);
				showSendLayout(imageContent);
				if (fixedSize != null && fixedSize.maxWidth > 0 && fixedSize.maxHeight > 0) {
					ImageService.getInstance().showThumbnailImage(adapter.activity, sendImageIcon, file, fixedSize);
				} else {
					ImageService.getInstance().showThumbnailImage(adapter.activity, sendImageIcon, file);
				}
				Log.i(TAG, "showThumbnailImage send:" + (System.currentTimeMillis() - beginTime) + "ms");
				ViewGroup.LayoutParams layoutParams = sendImageIcon.getLayoutParams();
				ViewGroup.LayoutParams sendStatusLLLayoutParams = sendStatusLayout.getLayoutParams();
				sendStatusLLLayoutParams.width = layoutParams.width;
				sendStatusLLLayoutParams.height = layoutParams.height;
			} else {
				// Unlike the receive side, no default placeholder is shown here; the inherited
				// progressDisposable is registered with the activity too.
				resetImageLayout(sendImageIcon);
				Disposable disposable = imageContent.downloadThumbnailImage((code, msg1, file) -> {
					if (message == msg) {
						showSendImage(imageContent, fixedSize, code, msg1, file);
					}
				});
				adapter.activity.addDisposable(disposable);
				adapter.activity.addDisposable(progressDisposable);
			}
			// The listener carries which side this is: false for received, true for sent.
			this.sendImageIcon.setOnLongClickListener(createLongClickListener(true));
		}
		adapter.setSelfAvatarListener(itemView, userAvatar, msg);
	}
}
