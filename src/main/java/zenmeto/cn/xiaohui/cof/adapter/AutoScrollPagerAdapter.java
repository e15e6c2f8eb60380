/*
 * Pager adapter that cycles through a list of text tips without end by reporting a huge page count
 * and mapping each page back onto the list by remainder. Each page inflates one tip layout and
 * adds it to the container, and destroyItem removes it again.
 */
package zenmeto.cn.xiaohui.cof.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import zenmeto.cn.xiaohui.cof.R;

public class AutoScrollPagerAdapter extends PagerAdapter {

    private Context  context;
    private List<String> tips;
    public AutoScrollPagerAdapter(Context context,List<String> tips){
        this.context  = context;
        this.tips = tips;
    }

    @Override
    public int getCount() {
        // A null or empty list reports 0 pages, which also keeps instantiateItem from taking a
        // remainder by zero; any other list reports Integer.MAX_VALUE pages.
        int coutTemp = 0;
        if(null != tips){
            coutTemp = tips.size();
        }else{
            coutTemp = 0;
        }
        if(null == tips || tips.size() == 0){
            coutTemp = 0;
        }else{
            coutTemp = tips.size();
        }

        if(coutTemp == 0){
            return  0;
        }
        return Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemContentView = LayoutInflater.from(context).inflate(R.layout.item_elective_select_tip,container,false);
        // Example: with 3 tips, page 7 shows tips[7 % 3], which is tips[1].
        int truePosition = position % tips.size();

        TextView tvContent = itemContentView.findViewById(R.id.tv_tip);
        tvContent.setText(tips.get(truePosition));
        container.addView(itemContentView);
        return itemContentView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough here.
        return view == object;
    }
}
