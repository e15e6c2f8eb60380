/*
 * Builds one page of a chat panel's function grid. A page holds up to eight items from a shared
 * list: one row when it has fewer than four, otherwise two rows of four, with an optional row of
 * page dots below. newInstance packs the full item list, a 1-based page number, the page count and
 * the dot flag into arguments, and onCreateView reads them back and calls createPageView.
 * createPageView calls countItemsInPage, which sets the static pageOffset, before createItemView
 * builds each cell from beans starting at that offset. Taps on an item's icon go to the listener
 * set through setCustomViewItemListener, and release drops that listener and the context.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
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
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.chatlet.ComplexChatletViewBean;
import zenmeto.cn.xiaohui.im.chatlet.OpenUserDefineChatletBean;
import zenmeto.cn.xiaohui.im.chatlet.SimpleChatletViewBean;
import zenmeto.cn.xiaohui.skin.IconUriListener;
import zenmeto.cn.xiaohui.skin.SkinService;

/**
 * 描述：聊天窗口的自定义功能表情
 * <p>
 */
public class ChatCustomFunctionFragment extends Fragment {
    private static final String TAG = "ChatCustomFunctionFragment";

    private static final String KEY_DATAS = "datas";
    private static final String KEY_PAGE_NUM = "pageNum";
    private static final String KEY_TOTAL_PAGE_NUM = "totalPageNum";
    private static final String KEY_IS_SHOW_SPOT = "isShowSpot";
    /**
     * Taken from getContext in onCreateView and used for every view and Glide load; release sets
     * it to null.
     */
    private Context context;
    private List<ChatkitViewBean> beans;
    /**
     * Overwritten by each createItemView call, so once a page is built it refers to the icon of
     * the last item created; release clears only that icon's click listener.
     */
    private ImageView iconView;
    /**
     * 1-based: page 1 covers beans 0 to 7, and the indicator selects dot pageNum - 1.
     */
    private int pageNum;
    private int totalPageNum;
    private boolean isShowSpot = true;
    /**
     * Static, so it is shared by every instance; countItemsInPage writes it and createPageView
     * reads it right after, so the two must run together for the same page.
     */
    private static int pageOffset;
    private int keyboardHeight = 0;
    /**
     * Fixed height of the item table, 200dp converted to pixels when the instance is created.
     */
    private int itemHeight = ConvertUtils.dp2px(200);
    private int itemCount;
    private CustomViewItemListener customViewItemListener;

    @NonNull
    private LinearLayout createIndicatorLayout() {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        //增加params
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ConvertUtils.dp2px(200));
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(params);
        for (int i = 0; i < totalPageNum; i++) {
            ImageView imageView = new ImageView(context);
            StateListDrawable stateListDrawable = new StateListDrawable(); //创建一个状态选择器
            //给 stateListDrawable中添加颜色或者shape.
            GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_black_point, null);
            gradientDrawable.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, gradientDrawable);
            // 假如这个状态不是选中状态的话，设置它为原型
            stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, getResources().getDrawable(R.drawable.bg_gray_point,null));
            imageView.setBackground(stateListDrawable);//绑定Shape.
            imageView.setPadding(ConvertUtils.dp2px(3), 0, 0, ConvertUtils.dp2px(3));
            if (i == pageNum - 1) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
            linearLayout.addView(imageView);
        }
        return linearLayout;
    }

    //计算每页表情数
    private int countItemsInPage(int itemCount, int pageNum) {
        pageOffset = (pageNum - 1) * 8;
        return itemCount / (pageNum * 8) < 1 ? itemCount - pageOffset : 8;
    }

    @NonNull
    private LinearLayout createPageView(LayoutInflater mInflater) {
        LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.fragment_custom_view, null, false);
        keyboardHeight = AbstractChatActivity.getDefaultKeyboardHeight();
        int verticalPadding = (keyboardHeight - itemHeight)/2/2;
        linearLayout.setPadding(0, verticalPadding ,0 , verticalPadding);

        TableLayout tableLayout = new TableLayout(getContext());//每页建立一个表格
        LinearLayout.LayoutParams tableLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, itemHeight);
        //表格中的行布局参数
        TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the second row is given these params, so this margin spaces that row 10dp below the
        // first.
        tableRowParams.topMargin = ConvertUtils.dp2px(10);
        tableLayout.setPadding(0, 0, 0, 0);
        // Must run before the loops below, because it sets the pageOffset they index beans with.
        int itemCountPerPage = countItemsInPage(itemCount, pageNum);
        //小于四个图标，只显示一行(第一行)
        if (itemCountPerPage < 4) {
            // Left-aligned, so a short single row starts at the left edge instead of being
            // centered.
            tableLayoutParams.gravity = Gravity.LEFT;
            TableRow tableRow = new TableRow(getContext());
            //循环添加表情
            for (int passedPageItems = 0; passedPageItems <
                    itemCountPerPage; passedPageItems++) {
                tableRow.addView(createItemView(mInflater, beans.get(pageOffset + passedPageItems)));
            }
            tableLayout.addView(tableRow);//添加一行
        } else { //四个及以上图标，显示两行(第一、二行)
            tableLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            TableRow tableRow = new TableRow(getContext());
            TableRow secondTableRow = new TableRow(getContext());
            secondTableRow.setLayoutParams(tableRowParams);
            //循环添加表情
            for (int passedPageItems = 0; passedPageItems <
                    itemCountPerPage; passedPageItems++) {
                View view = createItemView(mInflater, beans.get(pageOffset + passedPageItems));
                // Slots 0 to 3 fill the first row and slots 4 to 7 the second, as countItemsInPage
                // never returns more than 8.
                if (passedPageItems < 4) {
                    tableRow.addView(view);
                } else {
                    secondTableRow.addView(view);
                }
            }

            tableLayout.addView(tableRow);//添加一行
            tableLayout.addView(secondTableRow);//添加一行
        }
        tableLayout.setLayoutParams(tableLayoutParams);
        linearLayout.addView(tableLayout);
        //如果显示指示器，那么再添加
        if (isShowSpot) {
            linearLayout.addView(createIndicatorLayout());
        }
        return linearLayout;
    }

    private void onItemClicked(ChatkitViewBean viewBean, View view) {
       if(customViewItemListener != null){
           customViewItemListener.customViewItemClick(viewBean);
       }

    }

    @NonNull
    private View createItemView(LayoutInflater mInflater, ChatkitViewBean bean) {
        View view = mInflater.inflate(R.layout.cloud_desklive_msg_view_item, null, false);
        iconView = view.findViewById(R.id.desktop_live);
        TextView tvName = view.findViewById(R.id.tvName);
        //设定表情之间的间距 itemWidth
        int itemWidth = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(60) * 4) / 10;
        // The column comes from the bean's index in the whole list, and pages start at multiples
        // of 8, so this matches the bean's slot in its row. indexOf returns the first equal
        // element, so equal beans all take the first one's column.
        int flag = beans.indexOf(bean) % 4;
        switch (flag){
            case 0:
                view.setPadding(itemWidth * 2,0, itemWidth,0);
                break;
            case 3:
                view.setPadding(itemWidth, 0, itemWidth *2 ,0);
                break;
            default:
                view.setPadding(itemWidth ,0,itemWidth,0);
                break;
        }
        if (bean instanceof FixedChatkitViewBean) {
            FixedChatkitViewBean fixedChatkitViewBean = (FixedChatkitViewBean) bean;
            tvName.setText(fixedChatkitViewBean.getNameStrId());
            IconUriListener iconUriListener = fixedChatkitViewBean.getUriListener();
            if(iconUriListener != null){
                File f = new File(iconUriListener.getPath());
                // Uses the local icon file when it exists, otherwise the bean's bundled drawable;
                // a bean with no uri listener falls back to the drawable the same way.
                if(f.exists() || f.isFile()){
                    Glide.with(context).load(iconUriListener.getPath()).into(iconView);
                }else{
                    Glide.with(context).load(fixedChatkitViewBean.getIconDrawable()).into(iconView);
                }
            }else{
                Glide.with(context).load(fixedChatkitViewBean.getIconDrawable()).into(iconView);
            }

        } else if (bean instanceof SimpleChatletViewBean) {
            SimpleChatletViewBean simpleChatletViewBean = (SimpleChatletViewBean) bean;
            tvName.setText(simpleChatletViewBean.getChatkitDisplayName());
            String iconUrl = simpleChatletViewBean.getIconUrl();
            Log.d(TAG, "simple chatlet icon displaying:" + iconUrl);
            // The listener only logs; returning false from both callbacks leaves Glide to set the
            // image or error on iconView as usual.
            Glide.with(context).load(iconUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.d(TAG, iconUrl + " load failed");
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Log.d(TAG, iconUrl + " load success");
                    return false;
                }
            }).into(iconView);
        } else if (bean instanceof ComplexChatletViewBean) {
            ComplexChatletViewBean simpleChatletViewBean = (ComplexChatletViewBean) bean;
            tvName.setText(simpleChatletViewBean.getChatkitDisplayName());
            String iconUrl = simpleChatletViewBean.getIconUrl();
            Log.d(TAG, "complex chatlet icon displaying:" + iconUrl);
            // Same logging-only load as the simple chatlet branch.
            Glide.with(context).load(iconUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.d(TAG, iconUrl + " load failed");
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Log.d(TAG, iconUrl + " load success");
                    return false;
                }
            }).into(iconView);
        } else if (bean instanceof EmbedChatkitViewBean) {
            EmbedChatkitViewBean embedChatkitViewBean = (EmbedChatkitViewBean) bean;
            tvName.setText(embedChatkitViewBean.getName());
            Glide.with(context).load(embedChatkitViewBean.getIcon()).into(iconView);
        } else if (bean instanceof OpenUserDefineChatletBean) {
            OpenUserDefineChatletBean open = (OpenUserDefineChatletBean) bean;
            tvName.setText(open.getNameStr());
            Glide.with(context).load(open.getIconDrawable()).into(iconView);
        }
        // Each handler captures its own bean, so every icon reports the bean it was built from.
        iconView.setOnClickListener((v) -> onItemClicked(bean, v));
        return view;
    }

    public ChatCustomFunctionFragment() {
        // Required empty public constructor
    }

    /**
     * totalPageNume is the page count. The cast throws if the list implementation is not
     * Serializable.
     */
    public static ChatCustomFunctionFragment newInstance(List<ChatkitViewBean> beans, int pageNum, int totalPageNume, boolean isShowSpot) {
        ChatCustomFunctionFragment fragment = new ChatCustomFunctionFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATAS, (Serializable) beans);
        args.putInt(KEY_PAGE_NUM, pageNum);
        args.putInt(KEY_TOTAL_PAGE_NUM, totalPageNume);
        args.putBoolean(KEY_IS_SHOW_SPOT, isShowSpot);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read here, so the fields are reset from them each time the view is
        // recreated; with no arguments the fields keep their defaults.
        if (getArguments() != null) {
            context = getContext();
            beans = (List<ChatkitViewBean>) getArguments().getSerializable(KEY_DATAS);
            pageNum = getArguments().getInt(KEY_PAGE_NUM);
            totalPageNum = getArguments().getInt(KEY_TOTAL_PAGE_NUM);
            isShowSpot = getArguments().getBoolean(KEY_IS_SHOW_SPOT);
            itemCount = beans.size();
        }
        return createPageView(inflater);
    }

    /**
     * Clears the click listener of the icon held in iconView, then drops the item listener and the
     * context.
     */
    public void release(){
        if(iconView != null){
            iconView.setOnClickListener(null);
        }
        customViewItemListener = null;
        context = null;
    }

    public void setCustomViewItemListener(CustomViewItemListener customViewItemListener){
        this.customViewItemListener = customViewItemListener;
    }

    public interface CustomViewItemListener{
        void customViewItemClick(ChatkitViewBean viewBean);
    }

}
