/*
 * Drives a mixed recycler list of meeting-space rows, where the layout comes from the type stored
 * in each MeetingInfo entry: headers, meeting items or folders, footers, dividers, an empty
 * placeholder, and public or back folder rows. onCreateViewHolder inflates its own layout for
 * head, foot, divide and the two folder-row types. It leaves item and empty rows to the base
 * class, which the constructor gives the item layout. onBindViewHolderSafe fills each row and
 * attaches one of the four click listeners supplied by the setters, passing the clicked entry or
 * position through the view's tag. The caller builds the list in display order, so that order
 * decides where headers and dividers appear.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.VideoMeetingScanInfo;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.videomeeting.common.FileTypeIconMapping;

public class Meeting1025Adapter extends BaseRecyclerAdapter<Meeting1025Adapter.MeetingInfo>{

    /**
     * Receives clicks on an item row's check area, whose tag then holds the row position.
     */
    private View.OnClickListener switchClickListener;
    /**
     * Row-click listeners for public folder rows, back folder rows and folder items; each can read
     * the clicked MeetingInfo from the row's tag, and when one is left null its rows get no click
     * handler.
     */
    private View.OnClickListener publicFoldClickListener;
    private View.OnClickListener backFoldClickListener;
    private View.OnClickListener foldClickListener;
    public Meeting1025Adapter(Context context, List<MeetingInfo> list) {
        super(context,R.layout.item_meeting1025_item, list);
    }


    /**
     * View-type ids stored in MeetingInfo.type and returned unchanged by getItemViewType.
     */
    public static final int TYPE_HEAD=10,TYPE_ITEM=11,TYPE_FOOT=12,TYPE_DIVIDE=13,TYPE_EMPTY=14;
    public static final int TYPE_FILE_PUB=15, TYPE_FILE_BACK=16;

    @Override
    public int getItemViewType(int position) {
        // No position arithmetic: each entry carries its own view type.
        return getList().get(position).type;
    }

    public void setOnBackFoldClickListener(View.OnClickListener backFoldClickListener) {
        this.backFoldClickListener = backFoldClickListener;
    }


    public void setOnFoldClickListener(View.OnClickListener foldClickListener) {
        this.foldClickListener = foldClickListener;
    }


    public void setOnPublicFoldClickListener(View.OnClickListener publicFoldClickListener){
        this.publicFoldClickListener = publicFoldClickListener;
    }

    public void setOnSwichCLicklistener(View.OnClickListener switchCLicklistener) {
        this.switchClickListener = switchCLicklistener;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
        MeetingInfo meeting=getList().get(position);
        // A recycled holder may still carry a listener from an earlier folder or folder-row
        // binding, so it is cleared first and only the branches below that set one make the row
        // clickable.
        holder.itemView.setOnClickListener(null);
        switch (getItemViewType(position)){
            case TYPE_HEAD:
                holder.setTextView(R.id.tv_title,meeting.title);
                break;
            case TYPE_ITEM:
                holder.setTextView(R.id.tv_title,meeting.info.getName());
                // An entry with a positive all() count and isFold() true is drawn as a folder:
                // small icon, no check area, and a whole-row click.
                if(meeting.info.all()>0 && meeting.info.isFold()){//显示文件夹
                    holder.getView(R.id.fl_check).setVisibility(View.GONE);
                    ImageView picture=holder.getImageView(R.id.iv_pic);
                    ViewGroup.LayoutParams lp=picture.getLayoutParams();
                    lp.width=DensityUtil.dp2px(25);
                    lp.height=DensityUtil.dp2px(25);
                    picture.setLayoutParams(lp);
                    // Cancels any image request left by an earlier binding so it cannot replace
                    // the folder icon when it completes.
                    Glide.with(mContext).clear(picture);
                    picture.setImageResource(R.drawable.icon_folder);
                    // The fold listener reads this MeetingInfo back from the row with getTag().
                    holder.itemView.setTag(meeting);
                    holder.itemView.setOnClickListener(foldClickListener);

                }else{
                    // Restores the 48dp size because a recycled view may have been shrunk to 25dp
                    // by the folder branch.
                    ViewGroup.LayoutParams lp=holder.getImageView(R.id.iv_pic).getLayoutParams();
                    lp.width=DensityUtil.dp2px(48);
                    lp.height=DensityUtil.dp2px(48);
                    holder.getImageView(R.id.iv_pic).setLayoutParams(lp);
                    // Without an image URL, the icon is picked from the entry's name by
                    // FileTypeIconMapping, after clearing Glide so a pending load does not
                    // overwrite it.
                    if(TextUtils.isEmpty(meeting.info.getImage())){
                        int res = FileTypeIconMapping.INSTANCE.getFileTypeIconResIdByMaterial(meeting.info.getName());
                        Glide.with(mContext).clear(holder.getImageView(R.id.iv_pic));
                        holder.getImageView(R.id.iv_pic).setImageResource(res);
                    }else{
                        Glide.with(mContext).load(meeting.info.getImage()).into(holder.getImageView(R.id.iv_pic));
                    }
                    holder.getView(R.id.fl_check).setVisibility(View.VISIBLE);
                    holder.getView(R.id.fl_check).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            // Tags the check area with the position captured at bind time, and
                            // that view is what switchClickListener receives.
                            v.setTag(position);
                            if(switchClickListener!=null){
                                switchClickListener.onClick(v);
                            }
                        }
                    });
                    // The checkbox shows the entry's isShare() state on every bind.
                    holder.getCheckBox(R.id.cb_check).setChecked(meeting.info.isShare());
                }
                break;
            // Footer and divider rows are static layouts with nothing to bind.
            case TYPE_FOOT:
                break;
            case TYPE_DIVIDE:
                break;
            case TYPE_EMPTY:
                holder.setTextView(R.id.tv_title,"暂无内容");
                // The skin may supply an empty-state image; when that string is empty, the
                // layout's own image stays.
                String emptyPic= SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_null();
                if(!TextUtils.isEmpty(emptyPic)){
                    RequestOptions options=new RequestOptions().centerCrop();
                    Glide.with(mContext).load(emptyPic).apply(options).into(holder.getImageView(R.id.iv_pic));
                }
                holder.getView(R.id.fl_check).setVisibility(View.GONE);
                break;
            // Back and public folder rows both reset the text color and tag the row with its
            // MeetingInfo; they differ only in background color and listener.
            case TYPE_FILE_BACK:
                holder.getTextView(R.id.tv_name).setTextColor(Color.BLACK);
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_d));
                holder.itemView.setTag(meeting);
                holder.itemView.setOnClickListener(backFoldClickListener);
                break;
            case TYPE_FILE_PUB:
                holder.getTextView(R.id.tv_name).setTextColor(Color.BLACK);
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.itemView.setTag(meeting);
                holder.itemView.setOnClickListener(publicFoldClickListener);
                break;
        }
    }

    @Override
    public BaseRecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_HEAD:
                return new BaseRecViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_meeting1025_head,parent,false));
            case TYPE_FOOT:
                return new BaseRecViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_meeting1025_foot,parent,false));
            case TYPE_DIVIDE:
                return new BaseRecViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_meeting1025_divide,parent,false));
            case TYPE_FILE_PUB:
                return new BaseRecViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_meeting_space_file_pub,parent,false));
            case TYPE_FILE_BACK:
                return new BaseRecViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_meeting_space_file_back,parent,false));
            default:
                // Item and empty rows fall through to the base class holder.
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * One list entry: its view type, a title used by header rows, and meeting data that item rows
     * need non-null because binding dereferences it.
     */
    public static class MeetingInfo{
        public MeetingInfo(@IntRange(from = TYPE_HEAD, to = TYPE_FILE_PUB) int type, VideoMeetingScanInfo.IVideoMeeting info){
            this.type=type;
            this.info=info;
        }
        public MeetingInfo(@IntRange(from = TYPE_HEAD, to = TYPE_FILE_PUB) int type, String title,VideoMeetingScanInfo.IVideoMeeting info){
            this.type=type;
            this.title=title;
            this.info=info;
        }
        @IntRange(from = TYPE_HEAD, to = TYPE_FILE_PUB) public int type;
        public String title;
        public VideoMeetingScanInfo.IVideoMeeting info;
    }

}
