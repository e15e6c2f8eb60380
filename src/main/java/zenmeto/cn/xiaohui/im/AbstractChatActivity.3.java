package zenmeto.cn.xiaohui.im;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.lzy.imagepicker.bean.ImageItem;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.cloudaccount.CreateVideoMeetingActivity;
import zenmeto.cn.xiaohui.im.bean.IMChatDraft;
import zenmeto.cn.xiaohui.im.bean.IMQuoteSubMsgContent;
import zenmeto.cn.xiaohui.im.callback.SyncDeleteMessageListener;
import zenmeto.cn.xiaohui.im.chatlet.ComplexChatletViewBean;
import zenmeto.cn.xiaohui.im.contacts.AbstractIMActivity;
import zenmeto.cn.xiaohui.im.emoji.db.EmojiDbUtil;
import zenmeto.cn.xiaohui.im.quote.adapter.QuoteMsgInputAdapter;
import zenmeto.cn.xiaohui.im.smack.FileUploaderService;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.matisse.internal.entity.Item;
import zenmeto.cn.xiaohui.matisse.internal.utils.PathUtils;
import zenmeto.cn.xiaohui.presenter.IMChatProtocol;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.ViewPagerFixed;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper;
import zenmeto.com.xhbizlib.route.IMNotificationProvider;
import org.json.JSONArray;

public abstract class AbstractChatActivity extends AbstractIMActivity implements WithdrawMessageListener,
		IMChatProtocol.View,
		SyncDeleteMessageListener
{
	private final static KeyValueDao chatKeyValueDao = KeyValueDao.getDao("chat");

	private static String currentChatTarget;

	EditText inputEditText;
	TextView multiDeleteButton;
	public RecyclerView recyclerView;
	protected volatile boolean keyboardVisible;
	protected CustomViewVpAdpter chatkitAdapter;
	protected List<ChatkitViewBean> chatkitViewBeans;
	protected Map<String, Serializable> extraData;
	protected SortedList<AbstractIMMessage> messageList2;
	ViewPagerFixed chatImage;
	RelativeLayout chatImageContainer;
	protected ChatPageRefresh pageRefresh;

	private final List<Fragment> fragmentList = new ArrayList<>();

	protected String atDomain;

	protected String chatId;

	/**
	 * QuoteMessage reference
	 */
	protected ArrayList<AbstractIMMessage> quoteMessages;
	TabLayout tabLayout2;
	/**
	 * Input text watcher
	 */
	private TextWatcher inputTextWatcher;
	protected EmojiDbUtil emojiDbUtil;

	//== region 消息引用
	protected long markHistoryId;
	private long markQuoteHistoryId;
	protected QuoteMsgInputAdapter quoteAdapter;
	RecyclerView quoteRecyclerView;
	ConstraintLayout quoteLayout;
	ConstraintLayout actionBar;
	private LinearLayoutManager layoutManager2;

	private SortedList<AbstractIMMessage> messageList;

	private void initQuoteAdapter()
	{
		quoteAdapter = new QuoteMsgInputAdapter(this, quoteMessages);
		layoutManager2 = new LinearLayoutManager(this);
		quoteRecyclerView.setLayoutManager(layoutManager2);
		quoteRecyclerView.setAdapter(quoteAdapter);
		quoteAdapter.setOnQuoteMsgDeleteListener(imMessage -> removeQuoteMessage(imMessage));
	}
	//== endregion

	/**
	 * 获取聊天系统诸如记住键盘高度这样的通过保存Key-Value来实现的功能
	 *
	 * @return
	 */
	public static int getDefaultKeyboardHeight()
	{
		// The height is stored as a string. A missing or unparsable value falls back to 280dp
		// converted to pixels.
		if (chatKeyValueDao.has("DEFAULT_KEYBOARD_HEIGHT"))
		{
			String value = chatKeyValueDao.get("DEFAULT_KEYBOARD_HEIGHT");
			try
			{
				return Integer.parseInt(value);
			} catch (Throwable e)
			{
				// 解析失败时返回默认高度
				return XiaohuiApp.getApp().dp2pixel(280);
			}
		} else
		{
			// 如果没有键盘高度提供默认高度
			return XiaohuiApp.getApp().dp2pixel(280);
		}
	}

	public static String getGlobalChattingTargetAtDomain()
	{
		return currentChatTarget;
	}

	private SortedList<AbstractIMMessage> selectedMessages;

	private void initListener()
	{
		inputTextWatcher = new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				// s is the text before the pending edit, so start + after is the length the field
				// would reach. For example, start 990 and after 15 gives remain -5, which triggers
				// the reset.
				int remain = 1000 - (start + after);
				LogUtils.v("AbstractChatActivity", "beforeTextChanged:" + s
						+ "\nstart:" + start
						+ "---count:" + count
						+ "---after:" + after
						+ "---remain:" + remain);
				if (remain <= 0)
				{
					displayToast(Cxt.getStr(R.string.user_im_input_reach_max));
					// The watcher is detached around setText because setText fires these callbacks
					// again and would re-enter this check. It is attached again afterwards.
					inputEditText.removeTextChangedListener(inputTextWatcher);
					inputEditText.setText(s);
					inputEditText.setSelection(s.length());
					inputEditText.addTextChangedListener(inputTextWatcher);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				LogUtils.v("AbstractChatActivity", "onTextChanged:" + s
						+ "\nstart:" + start
						+ "---count:" + count);
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				LogUtils.v("AbstractChatActivity", "afterTextChanged:" + s);
			}
		};
		inputEditText.addTextChangedListener(inputTextWatcher);
	}

	protected boolean scrollPending;

	private Handler uiHandler;

	private void scrollToLastMessage()
	{
		// With an empty list the position passed is -1.
		recyclerView.scrollToPosition(messageList2.size() - 1);
	}

	private void copyFile(File inFile, File outFile) throws IOException
	{
		try (FileInputStream in = new FileInputStream(inFile);
		     FileOutputStream out = new FileOutputStream(outFile))
		{
			// read returns -1 at end of stream, which ends the loop. Both streams are closed by
			// try-with-resources, even when an IOException is thrown.
			byte[] buffer = new byte[1024];
			int bytesRead;
			while ((bytesRead = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, bytesRead);
			}
		}
	}

	private void markQuoteWithdrawn(AbstractIMMessage withDrawMessage)
	{
		String historyId = withDrawMessage.getMessageId();
		int size = messageList2.size();
		for (int i = 0; i < size; i++)
		{
			AbstractIMMessage imMessage = messageList2.get(i);
			IMQuoteTextContent quoteTextContent;
			if (imMessage.getContent() instanceof IMQuoteTextContent)
			{
				quoteTextContent = (IMQuoteTextContent) imMessage.getContent();
			} else
			{
				continue;
			}
			List<IMQuoteSubMsgContent> quoteSubMsgContents = quoteTextContent.getQuoteSubMsgContents();
			for (IMQuoteSubMsgContent quoteSubMsgContent : quoteSubMsgContents)
			{
				// A match in either direction counts, so an id that contains the other, or is
				// contained in it, is flagged. An empty historyId is contained in every quote id
				// and therefore matches all quotes.
				boolean isQuoteWithdraw =
						quoteSubMsgContent.getQuoteMessageId().contains(historyId)
								|| historyId.contains(quoteSubMsgContent.getQuoteMessageId());
				if (isQuoteWithdraw)
				{
					quoteSubMsgContent.setWithdraw(true);
					// i is the index in messageList2 and is passed as the adapter position. Only
					// the first matching quote in each message is flagged because of the break
					// below.
					msgAdapter.notifyItemChanged(i, quoteSubMsgContent);
					break;
				}
			}
		}
	}

	private void requestPhoneStateAndProceed()
	{
		requestPhoneStatePermission(this::exitVoiceInputMode);
	}

	private void saveConversationDraft()
	{
		// Blank input is saved as an empty draft, but the quotes are still saved.
		String inputText = inputEditText.getText().toString();
		// 保存草稿
		JSONArray quoteMsgIdArray = IMMsgQuoteHelper.convertImMsgToQuoteMsgJson(quoteMessages,
				getMessageService(),
				groupNickName);
		ConversationService.getInstance().setConversationDraft(atDomain,
				StringUtils.isNotBlank(inputText) ? inputText : "",
				getChatType(),
				quoteMsgIdArray);
	}

	private void createQuoteMessageList()
	{
		messageList = new SortedList<>(AbstractIMMessage.class, new SortedListAdapterCallback<AbstractIMMessage>(msgAdapter)
		{
			@Override
			public boolean areItemsTheSame(AbstractIMMessage item1, AbstractIMMessage item2)
			{
				String id1 = item1.getMessageId();
				String id2 = item2.getMessageId();
				// Messages with an empty id never count as the same item, so they are never
				// replaced or merged by id.
				return !TextUtils.isEmpty(id1) && !TextUtils.isEmpty(id2) && id1.equals(id2);
			}

			@Override
			public int compare(AbstractIMMessage o1, AbstractIMMessage o2)
			{
				// Ids are checked first so that the same message with a changed createTime still
				// resolves to a single entry. Otherwise messages are ordered by createTime, oldest
				// first.
				if (areItemsTheSame(o1, o2))
				{
					return 0;
				}
				long time1 = o1.getCreateTime();
				long time2 = o2.getCreateTime();
				if (time1 > time2)
				{
					return 1;
				} else if (time1 < time2)
				{
					return -1;
				} else
				{
					// Different messages with equal createTime compare as 0. SortedList then uses
					// areItemsTheSame to choose between replacing and inserting.
					return 0;
				}
			}

			@Override
			public boolean areContentsTheSame(AbstractIMMessage oldItem, AbstractIMMessage newItem)
			{
				// Always false, so every replaced message is reported as changed and re-bound.
				return false;
			}
		});
	}

	private void onMediaPermissionGranted()
	{
		startCameraRecorder();
	}

	private void showImageOverlay(View thumbView)
	{
		hideKeyboard();
		actionBar.setVisibility(View.GONE);
		setStatusBarColor2(R.color.black_overlay);
		chatImageContainer.setVisibility(View.VISIBLE);
		// 顶部边距置零
		onTopMarginChanged(0);
		// The thumbnail is hidden while the viewer is shown. Both the viewer and its container
		// close it through the same listener.
		thumbView.setAlpha(0f);
		chatImage.setVisibility(View.VISIBLE);
		final View.OnClickListener listener = view -> onImageViewerClosed(thumbView, view);
		chatImage.setOnClickListener(listener);
		chatImageContainer.setOnClickListener(listener);
	}

	private void checkMediaPermission()
	{
		requestMediaPermission(this::onMediaPermissionGranted);
	}

	private void compressAndSendImages(List<ImageItem> images)
	{
		if (images == null || images.size() == 0)
			return;

		// Compression runs on the computation scheduler and sending runs on the main thread. The
		// subscription is held in compositeDisposable.
		compositeDisposable.add(
				Observable.unsafeCreate(observer -> compressImagesInBackground(images, observer))
						.subscribeOn(Schedulers.computation())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(list -> sendImageList((List<ImageItem>) list))
		);
	}

	private void scrollToLastMessageAfterUpload(int inputLength,
                                                String filePath, File videoFile)
	{
		scrollToLastMessage();
	}

	private void sendImageFile(final String picPath, final String ttl)
	{
		File file = new File(picPath);
		LogUtils.d("AbstractChatActivity", "is file exist::" + file.exists());
		if (!file.exists())
		{
			LogUtils.e("AbstractChatActivity", "image no found after selected:" + picPath);
			return;
		}
		File f1 = FileUploaderService.getInstance().compressFile(file, this);

		// A null result from compression means the original file is sent.
		boolean useFallback = (f1 == null);

		// 消息扩展数据
		if (isGroupConvertCoupleFromConversation || isMultiChatRoom())
		{
			extraData.clear();
			extraData.put("isMultiChat", getMessageService().isMultiChat() ? 1 : 0);
		}

		File targetFile = useFallback ? file : f1;
		AbstractIMMessage progressMessage = getMessageService().sendImageMessage(targetFile, extraData, false, ttl,
				new FileMessageCallback("sendImageMessage")
				{
				});
		addSendingMessage(progressMessage);
	}

	private void fetchWithdrawHistoryId(String quoteMessageId, Observer<Long> callback)
	{
		// Reset on every call, so an empty quoteMessageId reports -1 and not a stale id.
		// quoteMessageId must not be null. Exactly one value is emitted, then the call completes.
		markQuoteHistoryId = -1L;
		if (!quoteMessageId.isEmpty())
		{
			String currentUserId = UserService.getInstance().getCurrentUser().getUserAtDomain();
			markQuoteHistoryId = getMessageService().getChatHistoryIdByMessageIdWithdraw(quoteMessageId, currentUserId);
		}
		callback.onNext(markQuoteHistoryId);
		callback.onComplete();
	}

	private void createHistoryMessageList()
	{
		selectedMessages = new SortedList<>(AbstractIMMessage.class, new SortedListAdapterCallback<AbstractIMMessage>(msgAdapter)
		{
			@Override
			public boolean areItemsTheSame(AbstractIMMessage item1, AbstractIMMessage item2)
			{
				String id1 = item1.getMessageId();
				String id2 = item2.getMessageId();
				return !TextUtils.isEmpty(id1) && !TextUtils.isEmpty(id2) && id1.equals(id2);
			}

			@Override
			public int compare(AbstractIMMessage o1, AbstractIMMessage o2)
			{
				if (areItemsTheSame(o1, o2))
				{
					return 0;
				}
				long time1 = o1.getCreateTime();
				long time2 = o2.getCreateTime();
				if (time1 > time2)
				{
					return 1;
				} else if (time1 < time2)
				{
					return -1;
				} else
				{
					return 0;
				}
			}

			@Override
			public boolean areContentsTheSame(AbstractIMMessage oldItem, AbstractIMMessage newItem)
			{
				return false;
			}
		});


	}

	private List loadMessagesForQuote(String quoteMessageId, Long historyId) throws Exception
	{
		List<AbstractIMMessage> messagesFromNewest = new ArrayList<>();
		// -1 means no history id was found. The empty list makes onQuoteMessagesLoaded show the
		// link-failed toast.
		if (historyId == -1L)
		{
			return messagesFromNewest;
		}
		final int pageSize = 20;
		if (!TextUtils.isEmpty(quoteMessageId))
		{
			messagesFromNewest = getMessageService().getMessagesByMessageId(quoteMessageId, pageSize);
			int dataCount = messagesFromNewest.size();
			// currentPage is dataCount / pageSize rounded up. For example, 45 messages give page
			// 3, 40 give 2 and 0 give 0.
			pageRefresh.currentPage = dataCount % pageSize == 0 ? dataCount / pageSize : dataCount / pageSize + 1;
			msgAdapter.setMarkHistoryId(historyId);
			msgAdapter.setMarkQuoteMsg(true);
		} else
		{
			messagesFromNewest = loadMessagesPage(0, pageSize);
		}
		return messagesFromNewest;
	}

	private void onQuoteMessagesLoaded(List items) throws Exception
	{
		List<AbstractIMMessage> messagesFromNewest = items;
		if (messagesFromNewest.isEmpty())
		{
			ToastUtils.showShort(Cxt.getStr(R.string.user_im_quote_msg_link_failed));
		} else
		{
			LogUtils.i("DevLog", "Origin list size:" + messageList2.size()
					+ "\t--messagesFromNewestSize:" + messagesFromNewest.size());
			// Batching coalesces the inserts into fewer adapter notifications. The scroll runs
			// only after the batch has been applied.
			messageList2.beginBatchedUpdates();
			messageList2.addAll(messagesFromNewest);
			messageList2.endBatchedUpdates();
			scrollToMessage(markQuoteHistoryId, messagesFromNewest);
			LogUtils.i("DevLog", "newListSize:" + messageList2.size());
		}
	}
	//== endregion

	private boolean isLandscape(){
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics newMetrics = new DisplayMetrics();
		// getRealMetrics includes system bars, so the comparison uses the full display size. A
		// square display counts as not landscape.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealMetrics(newMetrics);
		} else {
			display.getMetrics(newMetrics);
		}

		int screenHeight = newMetrics.heightPixels;
		int screenWidth = newMetrics.widthPixels;
		return screenWidth > screenHeight;
	}

	private static void logInitError(Throwable throwable) throws Exception
	{
		LogUtils.e("AbstractChatActivity", throwable.getMessage());
	}

	private boolean isAtBottom()
	{
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		if (layoutManager == null)
		{
			return true;
		}
		// 获取最后一个可见的itemPosition
		int lastItemPosition = layoutManager.findLastVisibleItemPosition();
		int itemCount = layoutManager.getItemCount();
		// Number of items below the last visible one. For example, 10 items with position 8 last
		// visible gives 1, which counts as at the bottom, while position 9 gives 0, which does
		// not. A missing layout manager counts as at the bottom.
		int lastItemCount = itemCount - lastItemPosition - 1;
		return lastItemCount == 1;
	}

	private void onChatPageResumed()
	{
		resetUnreadStatus();
		clearTopMsgCount2(atDomain);
	}

	private void handleBackPressed(FireImageFragment.BackPressListener callback)
	{
		// Only the first fragment is consulted. With an empty list or any other fragment type, the
		// callback is never invoked.
		if (fragmentList != null && fragmentList.size() > 0)
		{
			Fragment fragment = fragmentList.get(0);
			if (fragment instanceof FireImageFragment)
			{
				((FireImageFragment) fragment).exit(callback);
			} else if (fragment instanceof ChatImageFragment)
			{
				callback.callback();
			}
		}
	}

	protected AbstractChatMsgAdapter msgAdapter;

	public boolean isGroupConvertCoupleFromConversation;

	public String groupNickName;

	private void loadMessagesByHistoryId(long historyId, String searchKey, Observer observer)
	{
		List<AbstractIMMessage> messagesFromNewest;
		if (historyId != -1L)
		{
			final int pageSize = 20;
			messagesFromNewest = getMessageService().getMessagesByHistoryId(historyId, pageSize);
			int dataCount = messagesFromNewest.size();
			// Same rounding-up page count as the quote load, for example 21 messages give page 2.
			pageRefresh.currentPage = dataCount % pageSize == 0 ? dataCount / pageSize : dataCount / pageSize + 1;
			if (searchKey != null)
			{
				msgAdapter.setMarkSearchKey(true);
				msgAdapter.setMarkHistoryId(historyId);
				msgAdapter.setSearchKey(searchKey);
			}
		} else
		{
			messagesFromNewest = loadMessagesPage(0, 20);
		}
		observer.onNext(messagesFromNewest);
		observer.onComplete();
	}

	private void handleImagePickerResult(int resultCode, Intent data)
	{

		if (resultCode == RESULT_OK && data != null)
		{

			ArrayList<Item> mSelected =
					data.getParcelableArrayListExtra(
							"state_selection");
			boolean isOriginal =
					data.getBooleanExtra(
							"extra_result_original_enable", false);

			// 将Item列表转换为ImageItem列表
			List<ImageItem> imageItems = new ArrayList<>();
			for (Item item : mSelected)
			{
				ImageItem imageItem = new ImageItem();
				imageItem.path =
						PathUtils.getPath(this,
								item.uri);
				imageItem.size = item.size;
				// The picker result gives no dimensions, so width and height are left at 0.
				imageItem.width = 0;
				imageItem.height = 0;
				imageItem.mimeType = item.mimeType;
				imageItem.name = item.name;
				imageItem.uri = item.uri;
				imageItem.addTime = System.currentTimeMillis();
				// 设置视频时长
				imageItem.videoDuration = item.duration;
				// 传递原图标志
				imageItem.isOrigin = isOriginal;
				imageItems.add(imageItem);
			}

			if (imageItems.size() > 0)
			{
				// When the original-image option is chosen, images are sent without compression.
				if (isOriginal)
				{
					sendImageList(imageItems);
				} else
				{
					compressAndSendImages(imageItems);
				}
			}
		}
	}

	private void requestPayMode(double userInputMoney, ComplexChatletViewBean complexChatletViewBean)
	{
		NdbConfigHelper.getInstance().getPayMode(this, ndbPayModeBean ->
				onRedPacketModeChecked(userInputMoney, complexChatletViewBean, ndbPayModeBean));
	}

	private void appendMessageList(long historyId, List items) throws Exception
	{
		LogUtils.v("AutoAudioMsgPlayHelper", "更新完列表数据了---");
		List<AbstractIMMessage> messagesFromNewest = items;
		messageList2.addAll(messagesFromNewest);
		scrollToMessage(historyId, messagesFromNewest);
	}

	private void sendShareDesktopLiveMessage(String businessId, String name, String topic, String uuid)
	{
		addSendingMessage(getMessageService().sendShareDesktopLiveMsg(
				uuid,
				businessId,
				name,
				topic,
				new MessageCallback("sendShareDesktopLiveMsg")
				{
				}));
	}

	private void clearTopMsgCount2(String targetAtDomain)
	{
		// Only the part before the first '@' is passed on, for example "abc@host" becomes "abc". A
		// target without '@' clears nothing.
		if (!TextUtils.isEmpty(targetAtDomain) && targetAtDomain.contains("@"))
		{
			targetAtDomain = targetAtDomain.substring(0, targetAtDomain.indexOf("@"));
			((IMNotificationProvider) ARouter.getInstance()
					.build("/im/notification").navigation()).clearTopMsgCount(targetAtDomain);
		}
	}


	private void handleDownloadResult(TextView expiredTipTv, AbstractDownloadableContent content,
	                                  int errorCode, String description)
	{
		// 0 hides the tip. 501 marks the content overdue and shows the expired text without
		// changing the tip's visibility. Any other code hides the tip.
		if (errorCode == 0)
		{
			LogUtils.i("AbstractChatActivity", description);
			expiredTipTv.setVisibility(View.GONE);
		} else if (errorCode == 501)
		{
			content.setOverdue(true);
			expiredTipTv.setText(getString(R.string.user_expired));
		} else
		{
			expiredTipTv.setVisibility(View.GONE);
			LogUtils.i("AbstractChatActivity", description);
		}
	}

	private static void logLoadError(Throwable throwable) throws Exception
	{
		LogUtils.e("AbstractChatActivity", throwable.getMessage());
	}

	private Unit startVideoMeeting()
	{
		startActivity(new Intent(mContext, CreateVideoMeetingActivity.class));
		// null is the value returned for the Kotlin Unit return type.
		return null;
	}

	private void showChatletActionResult(int messageResId)
	{
		uiHandler.sendEmptyMessage(512);
		LogUtils.d("AbstractChatActivity", "sendChatletWebActionMsg resId =" + messageResId);
		// A toast is shown only for a positive resource id.
		if (messageResId > 0)
		{
			displayToast(messageResId);
		}
	}

	/**
	 * Compress image in background with RxJava
	 */
	private void compressImagesInBackground(List<ImageItem> images, Observer observer)
	{
		for (ImageItem imageItem : images)
		{
			// 视频文件不需要压缩
			if (!imageItem.isVideo())
			{
				try
				{
					// A failed compression is only logged, so compressFilePath keeps its previous
					// value and the item is still emitted. Videos are never compressed.
					imageItem.compressFilePath = FileUploaderService.getInstance().compressFile(new File(imageItem.path), mContext).getPath();
				} catch (Exception e)
				{
					LogUtils.e("AbstractChatActivity", e.toString());
				}
			}
		}
		observer.onNext(images);
	}

	/**
	 * 发送多张图片
	 * 会将图片列表中的视频文件和图片文件分别处理
	 *
	 * @param images 待发送的图片/视频列表
	 */
	private void sendImageList(List<ImageItem> images)
	{
		LogUtils.i("AbstractChatActivity", "sendMsg >> deal send images." + "images=" + images.size());

		for (ImageItem mediaItem : images)
		{
			if (mediaItem.isVideo())
			{
				sendMediaItem(mediaItem);
			} else
			{
				sendImageMessage(mediaItem);
			}
		}
	}

	private void loadConversationDraft(ObservableEmitter emitter) throws Exception
	{
		emitter.onNext(ConversationService.getInstance().getConversationDraft(atDomain));
		emitter.onComplete();
	}

	private void restoreDraft(IMChatDraft imChatDraft) throws Exception
	{
		// 显示草稿
		String draft = imChatDraft.getDraft();
		if (StringUtils.isNotBlank(draft))
		{
			// scrollPending is set before setText so that the layout change caused by the restored
			// text can act on it.
			scrollPending = true;
			inputEditText.setText(draft);
			inputEditText.setSelection(draft.length());
			// The keyboard opens only when markHistoryId is -1.
			if (markHistoryId == -1)
			{
				showKeyboard();
			}
		}
		// The restored quotes replace any quotes already held.
		quoteMessages.clear();
		quoteMessages.addAll(imChatDraft.getQuoteDraftMessageList());
		if (CommonUtils.isListEmpty(quoteMessages))
		{
			quoteRecyclerView.setVisibility(View.GONE);
		} else
		{
			quoteRecyclerView.setVisibility(View.VISIBLE);
			if (chatkitAdapter != null)
			{
				chatkitAdapter.notifyDataSetChanged();
			}
		}
	}

	private void sendCloudDesktopMessage(String cloudAccountId, String cloudName,
	                                     String cloudRemark, String cloudType,
	                                     Long timeStamp)
	{
		sendCloudAccountMessage(cloudType,
				cloudAccountId,
				cloudName,
				CloudAccountType.DESKTOP.value(),
				timeStamp,
				cloudRemark);
	}

	private void refreshFireImage()
	{
		if (fragmentList.size() > 0)
		{
			Fragment fragment = fragmentList.get(0);
			if (fragment instanceof FireImageFragment)
			{
				((FireImageFragment) fragment).showRealFireImage();
			}
		}
	}

	private static void logSendError(Throwable throwable) throws Exception
	{
		LogUtils.e("AbstractChatActivity", throwable.getMessage());
	}

	private void sendCloudDesktopInfo(String cloudAccountId, String cloudName,
	                                  String cloudRemark, String cloudType,
	                                  Long timeStamp)
	{
		sendCloudAccountMessage(cloudType,
				cloudAccountId,
				cloudName,
				CloudAccountType.DESKTOP.value(),
				timeStamp,
				cloudRemark);
	}

	private void sendMediaItem(ImageItem mediaItem)
	{
		String mimeType = mediaItem.mimeType;
		// A non-video mimeType is sent as an image. With no mimeType, the file extension decides
		// instead.
		if (mimeType != null && !mimeType.startsWith("video/"))
		{
			// 如果本身不是视频，直接按图片处理
			sendImageMessage(mediaItem);
			return;
		}
		// mimeType为空时根据路径后缀判断
		if (mediaItem.mimeType == null)
		{
			String path = mediaItem.path;
			// Matching is case-insensitive, so "clip.MOV" counts as video. A path with no dot is
			// matched as a whole. A null path with a null mimeType falls through and is sent as
			// video.
			if (path != null && !path.substring(path.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT)
					.matches("mp4|3gp|avi|mov|wmv|flv|mkv|webm|m4v"))
			{
				sendImageMessage(mediaItem);
				return;
			}
		}

		// Video sending runs on the IO pool, not the calling thread.
		ThreadPoolUtils.executeOnIo(()->{
			sendVideoMessage2(mediaItem);
		});
	}
}
