/*
 * Shows one page of a grid of chat tools: up to eight items, each an icon with a name, with an
 * optional row of page dots below. newInstance packs the item list, the 1-based page number, the
 * page count and the dots flag into arguments. onCreateView reads them back and builds a table
 * with one or two rows, depending on how many items fall on this page. Each item's icon source
 * depends on its bean type. A tap on an icon goes to the listener set through
 * setCustomViewItemListener. The page start index is a static field: computePageItemCount writes
 * it and the layout loops read it right after, so all instances share it.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.chatlet.ComplexChatletViewBean;
import zenmeto.cn.xiaohui.im.chatlet.OpenUserDefineChatletBean;
import zenmeto.cn.xiaohui.im.chatlet.SimpleChatletViewBean;
import zenmeto.cn.xiaohui.skin.IconUriListener;

public class CustomViewFragment extends Fragment {
    private final static String LOG_TAG = "CustomViewFragment";
    private final static String DATAS_KEY = "datas";
    private static final String PAGE_NUM_KEY = "pageNum";
    private static final String TOTAL_PAGE_NUM_KEY = "totalPageNum";
    private static final String IS_SHOW_SPOT_KEY = "isShowSpot";
    /**
     * The full list for every page; this fragment shows only the slice starting at pageStartIndex.
     */
    private List<ChatkitViewBean> datas;
    private int itemCount;
    private Context context;
    /**
     * The page number is 1-based: page 1 covers items 0 to 7.
     */
    private int pageNum;
    private int totalPageNum;
    /**
     * The number of items per page; the two-row layout puts 4 in each row.
     */
    private int static_pageSize = 8;
    /**
     * This field is static, so it is shared by all instances. It stays valid only between
     * computePageItemCount and the loops that follow it in the same build.
     */
    private static  int pageStartIndex;
    /**
     * Looked up at tap time, so it may be set before or after the view is built.
     */
    private CustomViewItemListener customViewItemListener;
    private boolean showSpot = true;

    /**
     * The list is cast to Serializable, so the caller must pass a serializable List such as
     * ArrayList. pageNum is expected to run from 1 to totalPageNum.
     */
    public static CustomViewFragment newInstance(List<ChatkitViewBean> datas, int pageNum, int totalPageNum,boolean showSpot) {
        CustomViewFragment fragment = new CustomViewFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATAS_KEY,(Serializable)datas);
        args.putInt(PAGE_NUM_KEY,pageNum);
        args.putInt(TOTAL_PAGE_NUM_KEY,totalPageNum);
        args.putBoolean(IS_SHOW_SPOT_KEY,showSpot);
        fragment.setArguments(args);
        return fragment;
    }
    private int computePageItemCount(int total,int pageNum){
        // This is the index of the first item on the page; for example, page 3 starts at (3-1)*8 =
        // 16.
        pageStartIndex = (pageNum -1) *static_pageSize;
        // The quotient is 1 or more only when the list reaches the end of this page. With 19
        // items, page 2 gives 19/16 = 1, so 8 items; page 3 gives 19/24 = 0, so the result is
        // 19-16 = 3. A pageNum of 0 would divide by zero.
        int appSizeOneRowCountPageZero = total /(pageNum*static_pageSize);
        if(appSizeOneRowCountPageZero >=1){
            return static_pageSize;
        }
        return total - pageStartIndex;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, datas stays null and pageNum stays 0, which computePageItemCount
        // cannot divide by.
        if(getArguments() != null){
            context = getContext();
            datas = (List<ChatkitViewBean>)getArguments().getSerializable(DATAS_KEY);
            pageNum = getArguments().getInt(PAGE_NUM_KEY);
            totalPageNum = getArguments().getInt(TOTAL_PAGE_NUM_KEY);
            showSpot = getArguments().getBoolean(IS_SHOW_SPOT_KEY);
            // itemCount is the size of the whole list, not of this page; the page share is worked
            // out later.
            itemCount= datas.size();
        }
        return buildContentLayout(inflater);
    }

    @NonNull
    private LinearLayout buildContentLayout(LayoutInflater inflater) {
        // The layout is inflated without a parent, so the LinearLayout params set on the table
        // below decide its size inside resultRoot.
        LinearLayout resultRoot = (LinearLayout) inflater.inflate(R.layout.fragment_custom_view,null,false);
        TableLayout tableLayout_cloud = new TableLayout(getContext());

        // The table is 200dp high and wraps its width. Its gravity is set by the branch below, and
        // the params are applied only after the rows are added.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(200));
        TableLayout.LayoutParams rowLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        rowLayoutParams.topMargin=ConvertUtils.dp2px(10);
        // A 25dp left inset, matching the 25dp right padding on each item.
        tableLayout_cloud.setPadding(ConvertUtils.dp2px(25),0,0,0);
        // This call must come before either loop, because it sets the pageStartIndex that the
        // loops start from.
        int currentPageItemCount = computePageItemCount(itemCount, pageNum);
        // A page with fewer than 4 items is one left-aligned row; otherwise the page is split into
        // two centred rows.
        if(currentPageItemCount < 4) {
            layoutParams.gravity = Gravity.LEFT;
            TableRow tableRow_cloud = new TableRow(getContext());
            // The loop runs over absolute list positions, from pageStartIndex to pageStartIndex
            // plus the page count.
            for (int ij = pageStartIndex; ij < currentPageItemCount +pageStartIndex; ij++) {
                View inflate = inflater.inflate(R.layout.cloud_desklive_msg_view_item, null, false);
                inflate.setPadding(0,0,ConvertUtils.dp2px(25),0);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.desktop_live);
                TextView textView_name = (TextView) inflate.findViewById(R.id.cloud_desklive_msg_item_name);

                ChatkitViewBean chatkitViewBean = datas.get(ij);
                // The bean type decides where the name and icon come from. A bean of any other
                // type keeps the inflated defaults but still gets the click listener.
                if(chatkitViewBean instanceof FixedChatkitViewBean){

                        FixedChatkitViewBean fixedChatkitViewBean = (FixedChatkitViewBean)chatkitViewBean;
                        textView_name.setText(fixedChatkitViewBean.getNameStrId());
                        IconUriListener iconUriListener = fixedChatkitViewBean.getUriListener();
                        //如果用户已经设置
                        if(iconUriListener != null){
                            File file = new File(iconUriListener.getPath());
                            if(file.exists() || file.isFile()){
                                Glide.with(context).load(iconUriListener.getPath()).into(imageView);
                            }else{
                                Glide.with(context).load(fixedChatkitViewBean.getIconDrawable()).into(imageView);
                            }

                        }else{
                            Glide.with(context).load(fixedChatkitViewBean.getIconDrawable()).into(imageView);
                        }
                } else if(chatkitViewBean instanceof SimpleChatletViewBean){
                    SimpleChatletViewBean simpleChatkitViewBean = (SimpleChatletViewBean)chatkitViewBean;
                    textView_name.setText(simpleChatkitViewBean.getChatkitDisplayName());
                    // The remote chatlet icon is loaded from a URL, and its success or failure is
                    // only logged.
                    String iconUrl = simpleChatkitViewBean.getIconUrl();
                    Log.d(LOG_TAG,"simple chatlet icon displaying:" + iconUrl);
                    // The listener returns false in both callbacks, so Glide still sets the image
                    // or the failure state itself; the listener only logs.
                    Glide.with(context).load(iconUrl).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.d(LOG_TAG,iconUrl+" load failed");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d(LOG_TAG,iconUrl+" load success");
                            return false;
                        }
                    }).into(imageView);
                }else if(chatkitViewBean instanceof ComplexChatletViewBean){
                    ComplexChatletViewBean complexChatkitViewBean = (ComplexChatletViewBean)chatkitViewBean;
                    textView_name.setText(complexChatkitViewBean.getChatkitDisplayName());
                    String iconUrl = complexChatkitViewBean.getIconUrl();
                    Log.d(LOG_TAG,"complex chatlet icon displaying:" + iconUrl);
                    Glide.with(context).load(iconUrl).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.d(LOG_TAG,iconUrl+" load failed");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d(LOG_TAG,iconUrl+" load success");
                            return false;
                        }
                    }).into(imageView);
                } else if (chatkitViewBean instanceof EmbedChatkitViewBean){
                    // Embedded items supply their own name and icon object, and Glide loads that
                    // icon directly.
                    EmbedChatkitViewBean embedChatkitViewBean = (EmbedChatkitViewBean)chatkitViewBean;
                    textView_name.setText(embedChatkitViewBean.getName());
                    Glide.with(context).load(embedChatkitViewBean.getIcon()).into(imageView);
                } else if(chatkitViewBean instanceof OpenUserDefineChatletBean){
                    OpenUserDefineChatletBean openUserDefineChatletBean = (OpenUserDefineChatletBean)chatkitViewBean;
                    textView_name.setText(openUserDefineChatletBean.getNameStr());
                    Glide.with(context).load(openUserDefineChatletBean.getIconDrawable()).into(imageView);

                }
                // The lambda captures the bean rather than an index, so the tap does not depend on
                // pageStartIndex after the page is built.
                imageView.setOnClickListener(v -> onItemClick(chatkitViewBean,v));
                tableRow_cloud.addView(inflate);
            }
            tableLayout_cloud.addView(tableRow_cloud);
        }else{
            // Four or more items are centred across two rows.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            TableRow tableRow_cloud = new TableRow(getContext());
            TableRow tableRow_cloud2 = new TableRow(getContext());
            // Only the second row gets the 10dp top margin, which separates it from the first row.
            tableRow_cloud2.setLayoutParams(rowLayoutParams);

            for (int ij = pageStartIndex; ij < pageStartIndex + currentPageItemCount; ij++) {
                View inflate = inflater.inflate(R.layout.cloud_desklive_msg_view_item, null, false);
                inflate.setPadding(0,0,ConvertUtils.dp2px(25),0);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.desktop_live);
                TextView textView_name = (TextView) inflate.findViewById(R.id.cloud_desklive_msg_item_name);
                ChatkitViewBean chatkitViewBean = datas.get(ij);
                if(chatkitViewBean instanceof FixedChatkitViewBean){
                    FixedChatkitViewBean fixedChatkitViewBean = (FixedChatkitViewBean)chatkitViewBean;
                    textView_name.setText(fixedChatkitViewBean.getNameStrId());
                    // This uses the same fallback as the single-row branch: the user's file if its
                    // path exists, and otherwise the built-in drawable.
                    IconUriListener iconUriListener = fixedChatkitViewBean.getUriListener();
                   if(iconUriListener != null){
                       File file = new File(iconUriListener.getPath());
                       if(file.exists() || file.isFile()){
                           Glide.with(context).load(iconUriListener.getPath()).into(imageView);
                       }else{
                           Glide.with(context).load(fixedChatkitViewBean.getIconDrawable()).into(imageView);
                       }

                    }else{
                        Glide.with(context).load(fixedChatkitViewBean.getIconDrawable()).into(imageView);
                    }
                } else if(chatkitViewBean instanceof SimpleChatletViewBean){
                    // The name fixedChatkitViewBean is reused here, but the object is a
                    // SimpleChatletViewBean.
                    SimpleChatletViewBean fixedChatkitViewBean = (SimpleChatletViewBean)chatkitViewBean;
                    textView_name.setText(fixedChatkitViewBean.getChatkitDisplayName());
                    String iconUrl = fixedChatkitViewBean.getIconUrl();
                    Log.d(LOG_TAG,"simple chatlet icon displaying:" + iconUrl);
                    Glide.with(context).load(iconUrl).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.d(LOG_TAG,iconUrl+" load failed");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d(LOG_TAG,iconUrl+" load success");
                            return false;
                        }
                    }).into(imageView);
                }else if(chatkitViewBean instanceof ComplexChatletViewBean){
                    ComplexChatletViewBean complexChatkitViewBean = (ComplexChatletViewBean)chatkitViewBean;
                    textView_name.setText(complexChatkitViewBean.getChatkitDisplayName());
                    String iconUrl = complexChatkitViewBean.getIconUrl();
                    Log.d(LOG_TAG,"complex chatlet icon displaying:" + iconUrl);
                    Glide.with(context).load(iconUrl).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.d(LOG_TAG,iconUrl+" load failed");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d(LOG_TAG,iconUrl+" load success");
                            return false;
                        }
                    }).into(imageView);
                } else if (chatkitViewBean instanceof EmbedChatkitViewBean){
                    EmbedChatkitViewBean embedChatkitViewBean = (EmbedChatkitViewBean)chatkitViewBean;
                    textView_name.setText(embedChatkitViewBean.getName());
                    Glide.with(context).load(embedChatkitViewBean.getIcon()).into(imageView);
                } else if(chatkitViewBean instanceof OpenUserDefineChatletBean){
                    OpenUserDefineChatletBean openUserDefineChatletBean = (OpenUserDefineChatletBean)chatkitViewBean;
                    textView_name.setText(openUserDefineChatletBean.getNameStr());
                    Glide.with(context).load(openUserDefineChatletBean.getIconDrawable()).into(imageView);
                }
                 imageView.setOnClickListener(v -> onItemClick(chatkitViewBean,v));
                // The offset within the page decides the row. Offsets 0 to 3 go in the first row
                // and the rest in the second, so 7 items become 4 and 3.
                if(ij  - pageStartIndex< 4){
                    tableRow_cloud.addView(inflate);
                }else{
                    tableRow_cloud2.addView(inflate);
                }

            }
            tableLayout_cloud.addView(tableRow_cloud);
            // The second row is always added here, but with exactly 4 items it stays empty.
            tableLayout_cloud.addView(tableRow_cloud2);
        }
        // The layout params are applied only now, after the branch has picked the gravity.
        tableLayout_cloud.setLayoutParams(layoutParams);
        resultRoot.addView(tableLayout_cloud);
        //显示指示器
       if(showSpot)
            resultRoot.addView(buildIndicators());
        // The root holds the table and, if the flag is set, the dot row.
        return resultRoot;
    }

    private void onItemClick(ChatkitViewBean chatkitViewBean, View v) {
        // Taps are dropped while no listener is set.
        if(customViewItemListener != null)
            customViewItemListener.customViewItemClick(chatkitViewBean);
    }

    public void setCustomViewItemListener(CustomViewItemListener customViewItemListener) {
        this.customViewItemListener = customViewItemListener;
    }

    @NonNull
    private LinearLayout buildIndicators() {
        // Builds a row of page dots, one per page, and marks the current page's dot as selected.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The dot row matches the parent's width and is 200dp high.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ConvertUtils.dp2px(200));
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        // With a page count of 0 or less, the row stays empty.
        for(int i = 0; i< totalPageNum; i++){
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.bg_indicator_customview);
            imageView.setPadding(ConvertUtils.dp2px(15),0,0,0);
            // pageNum is 1-based, so the dot at index pageNum-1 is selected; the selected state
            // lets the indicator drawable show the current page.
            if(i == pageNum-1){
                imageView.setSelected(true);
            }else{
                imageView.setSelected(false);
            }
            linearLayout.addView(imageView);
        }
        return linearLayout;
    }

    /**
     * Receives the bean of the tapped icon; the page and index are not passed on.
     */
    public interface CustomViewItemListener{
        void customViewItemClick(ChatkitViewBean chatkitViewBean);
    }

}
