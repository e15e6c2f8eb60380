/*
 * Feeds a list widget with cloud menu headers taken from AllCloudHeadBean items. getView reuses
 * rows through a holder kept in the view tag. It sets the title, then picks an icon source based
 * on whether the current user is public and which tab the row is. Rows whose bean reports empty
 * are greyed out. Clicks are debounced and forwarded by position to the single listener given to
 * setListener.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class CloudMenuBaseAdapter  extends BaseAdapter {

    private List<AllCloudHeadBean> beans;
    private  Context context;
    private  LayoutInflater inflater ;
    private OnItemClickListener listener;


    /**
     * The list is kept by reference, and getCount and getView read it directly, so later edits to
     * it show up once the widget redraws.
     */
    public CloudMenuBaseAdapter(Context context,List<AllCloudHeadBean> beans) {
        this.context = context;
        this.beans = beans;
        this.inflater= LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        AllCloudHeadBean allCloudHeadBean= beans.get(position);
        boolean isEmpty=allCloudHeadBean.isEmpty();
        String iconPath=allCloudHeadBean.getIconPath();
        int disPlayNameId=allCloudHeadBean.getDisPlayNameId();
        // A new row is inflated and its two child views are cached in a holder stored as the tag;
        // a recycled row reads the holder back and skips the lookups.
        if (convertView == null) {
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_cloudfragment_opt,null,false);
            holder.title =(TextView)convertView.findViewById(R.id.tv_opt);
            holder.icon =(ImageView)convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.title.setText(disPlayNameId);
        // Only the all tab and the non-empty tab have fallback drawables. A fallback is used when
        // the path is blank or is the literal text "null". Public users get the default drawables
        // and other users get the origin drawables. For example, a public user on the all tab with
        // iconPath "null" sees all_cloud_default. Every other tab loads its path as given.
        if (UserService.getInstance().getCurrentUser().isPublic()){
            if (allCloudHeadBean.getDisPlayNameId() == R.string.tab_name_allcloud){
                if (StringUtils.isBlank(iconPath) || "null".equals(iconPath)){
                    Glide.with(context).load(R.drawable.all_cloud_default).into(holder.icon);
                }else {
                    Glide.with(context).load(iconPath).into(holder.icon);
                }
            }else if (allCloudHeadBean.getDisPlayNameId() == R.string.tab_name_notnullcloud){
                if (StringUtils.isBlank(iconPath) || "null".equals(iconPath)){
                    Glide.with(context).load(R.drawable.allcloud_notnull_default).into(holder.icon);
                }else {
                    Glide.with(context).load(iconPath).into(holder.icon);
                }
            }else {
                Glide.with(context).load(iconPath).into(holder.icon);
            }
        }else {
            if (allCloudHeadBean.getDisPlayNameId() == R.string.tab_name_allcloud){
                if (StringUtils.isBlank(iconPath) || "null".equals(iconPath)){
                    Glide.with(context).load(R.drawable.all_cloud_origin).into(holder.icon);
                }else {
                    Glide.with(context).load(iconPath).into(holder.icon);
                }
            }else if (allCloudHeadBean.getDisPlayNameId() == R.string.tab_name_notnullcloud){
                if (StringUtils.isBlank(iconPath) || "null".equals(iconPath)){
                    Glide.with(context).load(R.drawable.allcloud_notnull_origin).into(holder.icon);
                }else {
                    Glide.with(context).load(iconPath).into(holder.icon);
                }
            }else {
                Glide.with(context).load(iconPath).into(holder.icon);
            }
        }
        // Zero saturation renders the icon in greyscale. The else branch clears the filter and
        // resets the colour, which a recycled row needs so that it does not keep a grey look from
        // an empty bean.
        if (isEmpty){
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.icon.setColorFilter(filter);
            holder.title.setTextColor(Color.GRAY);
        }else{
            holder.icon.clearColorFilter();
            holder.title.setTextColor(CommonUtils.parseColor("#666666"));
        }
        // A fresh listener on each bind captures the current position, so a reused view reports
        // the row it now shows; clicks that arrive before setListener are ignored.
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                if(listener!=null) {
                        listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    interface  OnItemClickListener {
         void onItemClick(int position);
    }

    /**
     * Lives in the convertView tag so the child lookups happen only once per inflated row.
     */
    class ViewHolder {
        TextView title;
        ImageView icon;
    }
}
