/*
 * Binds message search results to rows that show an avatar, a display name, a shortened preview
 * with the keyword highlighted, and the send time. Tapping a row opens the group or one-to-one
 * chat at that message's history entry. The caller supplies state through the setters before
 * binding: the list to show, the keyword to highlight, and the conversation title, icon and
 * subject used when opening a chat. Avatar and name lookups finish asynchronously, so each holder
 * records its bound message and the callbacks drop results once the row has been rebound.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.CoupleChatMessage;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.AssistantUtils;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class SearchMsgRecordDetailAdapter extends RecyclerAdapterSafe<SearchMsgRecordDetailAdapter.ViewHolder> {

	/**
	 * May be null until setList is called, in which case getItemCount reports zero rows.
	 */
	private List<AbstractIMMessage> messages;
	private final ChatServerService chatServerService= ChatServerService.getInstance();
	private String jumpConversationName;
	/**
	 * Passed only when opening a group chat.
	 */
	private long jumpSubjectId;

	/**
	 * Sent as an extra only when opening a one-to-one chat.
	 */
	private boolean fromXiaoHuiAssistant=false;

	/**
	 * A null keyword turns highlighting off; otherwise it is matched as literal text.
	 */
	private String keyword;
	private ItemClickListener itemClickListener;

	/**
	 * Used only in the one-to-one chat intent.
	 */
	private String jumpConIcon;

	static class ViewHolder extends RecyclerView.ViewHolder{

		ImageView avatar;//头像
		TextView nickName;
		TextView message;
		TextView time;
		/**
		 * Set at the start of each bind; async callbacks compare it with the message they captured
		 * so a recycled row is not given another message's avatar or name.
		 */
		AbstractIMMessage boundMessage;


		public ViewHolder(View itemView) {
			super(itemView);
			avatar = (ImageView)itemView.findViewById(R.id.iv_icon);
			nickName = (TextView) itemView.findViewById(R.id.tv_nikeName);
			message = (TextView) itemView.findViewById(R.id.tv_msg);
			time = (TextView) itemView.findViewById(R.id.tv_msgTime);
		}
	}

	public void setFromXiaoHuiAssistant(boolean fromXiaoHuiAssistant) {
		this.fromXiaoHuiAssistant = fromXiaoHuiAssistant;
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Stores the title, icon and subject id that openChat forwards to the opened chat screen.
	 */
	public void setJumpParams(String jumpConversationName,String conIcon,long jumpSubjectId){
		this.jumpConversationName = jumpConversationName;
		this.jumpConIcon = conIcon;
		this.jumpSubjectId = jumpSubjectId;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setList(List<AbstractIMMessage> list) {
		this.messages = list;
	}

	@Override
	public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_msg_record_detail, parent, false);
		ViewHolder holder = new ViewHolder(v);
		return holder;
	}

	@Override
	public void onBindViewHolderSafe(@NonNull final ViewHolder holder, int position){
		final Context context = holder.itemView.getContext();
		// Requires setList to have supplied a list that covers this position.
		AbstractIMMessage message = messages.get(position);
		holder.boundMessage = message;
		String targetAtDomain = message.getTargetAtDomain();
		//内容
		AbstractIMMessageContent messageContent = message.getContent();
		CharSequence showContent;
		// Plain text longer than 12 characters is cut; a 20-character text keeps its first 12 and
		// is passed through the groupfilelist_filenamemore format string.
		if(messageContent instanceof IMTextContent){
			showContent = ((IMTextContent) messageContent).getText();
			if(showContent.length()>12){//截取前12个字符
				showContent = context.getString(R.string.groupfilelist_filenamemore,showContent.subSequence(0,12));
			}
		}else if(messageContent instanceof IMRichTextContent){
			// Rich text is rendered from its HTML "content" extra, and the resulting visible text
			// is cut at 18 characters instead of 12.
			CharSequence charSequence = Html.fromHtml(((IMRichTextContent) messageContent).getStringExtra("content"));
			if(charSequence.length()>18){//截取前18个字符
				charSequence = context.getString(R.string.groupfilelist_filenamemore,charSequence.subSequence(0,18));
			}
			showContent = charSequence;
		}else{
			// Any content that is neither plain nor rich text is read as file content; its
			// formatted file label is cut at 12 characters like plain text.
			SIMFileContent nowContent = (SIMFileContent) messageContent;
			// Null content shows an empty preview.
			if(nowContent==null){
				showContent = "";
			}else {
				showContent = context.getString(R.string.search_type_file_filename,nowContent.getFileName());
			}
			if(showContent.length()>12){//截取前12个字符
				showContent = context.getString(R.string.groupfilelist_filenamemore,showContent.subSequence(0,12));
			}
		}
		holder.message.setText(showContent);

		// Runs on the already shortened text, so only matches in the visible preview are coloured,
		// including any in text added by the format string.
		highlightKeyword(message,holder.message.getText(),holder.message);

		// The creation time is read as epoch milliseconds.
		holder.time.setText(TimeFormatUtil.formatTimeHumanly(new Date(message.getCreateTime()),false));

		//头像与昵称:匿名群消息显示匿名信息,否则优先显示备注
		if(message instanceof GroupChatMessage&& ((GroupChatMessage) message).isAnomymityEnable()){
			GroupChatMessage groupChatMessage = (GroupChatMessage) message;
			String anonymityNickName = groupChatMessage.getAnonymityNickName();
			String anonymityAvatar = groupChatMessage.getAnonymityAvatar();
			Glide.with(context).load(anonymityAvatar).into(holder.avatar);
			holder.nickName.setText(anonymityNickName);
		}else {
			// Received messages take the sender's avatar; sent ones take the current user's.
			if(message.getDirect().equals(IMMessageDirect.receive)) {
				if(message instanceof GroupChatMessage) {
					if(TextUtils.isEmpty(message.getFromAvatarUrl())){
						// With no avatar URL on a group message, the sender is loaded by user; the
						// callback sets the default avatar, square or circle-cropped depending on
						// the current user's head-shape setting.
						ChatUserService.getInstance().into(XiaohuiApp.getApp(), ((GroupChatMessage) message).getTargetUserAtDomain(), holder.avatar,(drawable,error)->{
							if(UserService.getInstance().getCurrentUser().isUserHeadShape()){
								holder.avatar.setImageResource(R.drawable.default_avatar);
							}else {
								GlideApp.with(holder.avatar).load(R.drawable.default_avatar).circleCrop().into(holder.avatar);
							}
						});
					}else {
						GlideApp.with(context).load(message.getFromAvatarUrl()).circleCrop().into(holder.avatar);
					}
				}else{
					// A one-to-one message from the current user's robot account shows the bundled
					// assistant image instead of a fetched avatar.
					if(targetAtDomain.equals(UserService.getInstance().getCurrentUser().getImRobotNameAtDomain())){
						GlideApp.with(context).load(R.drawable.xiaohui_assistant).into(holder.avatar);
					}else {
						ChatUserService.getInstance().loadChatUser(targetAtDomain, chatUser -> {
							if(holder.boundMessage!=message){
								return;
							}
							Glide.with(context).load(chatUser.getAvatarURL()).into(holder.avatar);
						}, (code, msg) -> Nil.doNothing(code, msg));
					}
				}
			}else {
				// Outgoing messages always show the current user's own avatar, circle-cropped.
				GlideApp.with(context).load(UserService.getInstance().getCurrentUser().getAvatarURL()).circleCrop().into(holder.avatar);
			}
			// With no nickname on the message, the name comes from a chat-user lookup for received
			// messages, or from the current user for sent ones.
			if(StringUtils.isBlank(message.getTargetUserNickName())){//空作处理
				if(message.getDirect().equals(IMMessageDirect.receive)) {
					ChatUserService.getInstance().loadChatUser(targetAtDomain, chatUser -> { if(holder.boundMessage==message) holder.nickName.setText(chatUser.getTrueName()); }, (code, msg) -> Nil.doNothing(code, msg));
				}else {
					holder.nickName.setText(UserService.getInstance().getCurrentUser().getTrueName());
				}
			}else {
				// A remark name found for the target user takes priority over the nickname stored
				// on the message.
				String remarkName = IMRemarkService.Companion.getInstance().getTargetUserDomainName(message.getTargetUserName());
				if(!TextUtils.isEmpty(remarkName)){
					holder.nickName.setText(remarkName);
				}else {
					holder.nickName.setText(message.getTargetUserNickName());
				}
				if(message instanceof CoupleChatMessage) {
					ChatUserService.getInstance().loadChatUser(message.getTargetAtDomain(), chatUser -> {
						// The true name replaces the nickname just shown when no remark name is
						// set and it differs from the nickname on the message.
						if (holder.boundMessage == message && TextUtils.isEmpty(remarkName) && chatUser != null && !chatUser.getTrueName().equals(message.getTargetUserNickName())) {
							holder.nickName.setText(chatUser != null ? chatUser.getTrueName() : "");
						}
					}, (code, msg) -> {});
				}
			}
			// Checked after the other naming branches, so it replaces any name those set
			// synchronously.
			if(AssistantUtils.isXiaohuiAssistant(message.getUserAtDomain(),message.getTargetAtDomain())){
				holder.nickName.setText(context.getString(R.string.user_im_robot_title));
			}
		}

		// The listener captures this bind's message and target, so a click opens the chat for the
		// message shown at bind time.
		holder.itemView.setOnClickListener(view -> {
			openChat(message,context,targetAtDomain,view);
		});
	}
	/**
	 * Group messages go through ChatGroupActivity with the subject id; the others start
	 * CoupleChatActivity with extras. Both pass the current chat server id, the history id to jump
	 * to, and the activity's static keyWord rather than this adapter's keyword. The item-click
	 * listener is notified after the chat has been started.
	 */
	private void openChat(AbstractIMMessage message,Context context,String targetAtDomain,View view){
		if(message instanceof GroupChatMessage){
			ChatGroupActivity.goActivity(context,targetAtDomain,jumpConversationName,jumpSubjectId,
					chatServerService.getCurrentChatServerId(),
					message.getHistoryId(),SearchMsgRecordDetailActivity.keyWord);
		}else{
			Context viewContext = view.getContext();
			Intent intent = new Intent(viewContext, CoupleChatActivity.class);
			intent.putExtra("username",targetAtDomain);
			intent.putExtra("conTitle",jumpConversationName);
			intent.putExtra("conIcon", jumpConIcon);
			intent.putExtra("companyId",chatServerService.getCurrentChatServerId());
			intent.putExtra("markHistoryId",message.getHistoryId());
			intent.putExtra("searchKey",SearchMsgRecordDetailActivity.keyWord);
			intent.putExtra("isXiaohuiAssistant",fromXiaoHuiAssistant);
			viewContext.startActivity(intent);
		}
		if(itemClickListener!=null){
			itemClickListener.callBack();
		}
	}
	/**
	 * Quoting makes regex characters literal, so the keyword "a.b" matches only "a.b" and not
	 * "axb". Each non-overlapping match gets a colour span, and the spanned copy replaces the
	 * view's text. An empty keyword matches only at zero length, so no characters are coloured.
	 */
	private void highlightKeyword(AbstractIMMessage message, CharSequence content, TextView textView){
		if (keyword == null) {
			return;
		}
		// 匹配关键字(按字面内容)
		Pattern pattern = Pattern.compile(Pattern.quote(keyword));
		Matcher matcher = pattern.matcher(content);

		// 创建新的Spannable
		Spannable spannableString = Spannable.Factory.getInstance().newSpannable(content);

		// 进行关键字匹配，并设置高亮颜色
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();

			spannableString.setSpan(new ForegroundColorSpan(0xFF3BB7FE), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(spannableString);
	}

	@Override
	public int getItemCount() {
		return messages!=null?messages.size():0;
	}

	/**
	 * Notified after a row click has started its chat screen.
	 */
	public interface ItemClickListener{
		void callBack();
	}

}
