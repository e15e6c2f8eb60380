/*
 * Full-screen image viewer driven by a PictureConfig passed as a Serializable extra. It writes
 * config values into static fields of the preview fragment and the download util, then builds a
 * black frame with a ViewPager. The pager holds one fragment per image and shows an optional
 * "n/total" counter at the bottom. The pager opens at the configured position, clamped into range.
 */
package zenmeto.cn.xiaohui.cof.image;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import zenmeto.cn.xiaohui.cof.image.utils.ImageDownloadUtil;
import zenmeto.cn.xiaohui.cof.ui.ImagePreviewFragment;

public class ImagePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PictureConfig config = (PictureConfig) getIntent().getSerializableExtra(PictureConfig.EXTRA_CONFIG);
        // A missing config or an empty image list closes the screen at once, before any static
        // field is touched.
        if (config == null || config.listData.isEmpty()) {
            finish();
            return;
        }
        // These are static, so they apply to every preview fragment and download until another
        // preview overwrites them.
        ImagePreviewFragment.placeholderResId = config.placeHolder;
        ImagePreviewFragment.canSaveImage = config.needDownload;
        ImageDownloadUtil.downloadPath = config.downloadPath;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        // The pager is built in code and needs an id, because the fragment adapter places its
        // fragments in the pager's container by that id.
        pager.setId(View.generateViewId());
        root.addView(pager);
        TextView number = new TextView(this);
        number.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 40 dp converted to pixels. Example: at density 3.0 the margin is 120 px.
        lp.bottomMargin = (int) (40 * getResources().getDisplayMetrics().density);
        root.addView(number, lp);
        // The counter shows only when asked for and when there are at least two images; it is
        // still updated while hidden.
        number.setVisibility(config.isShowNumber && config.listData.size() > 1 ? View.VISIBLE : View.GONE);
        setContentView(root);
        // Only the visible fragment is resumed; the pages next to it stay started but not resumed.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return ImagePreviewFragment.newInstance(config.listData.get(position));
            }

            @Override
            public int getCount() {
                return config.listData.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions count from 0, labels from 1. Example: position 2 of 5 reads "3/5".
                number.setText((position + 1) + "/" + config.listData.size());
            }
        });
        // Clamps the start page. Example: position 7 with 5 images gives 4, and -1 gives 0.
        int start = Math.max(0, Math.min(config.position, config.listData.size() - 1));
        pager.setCurrentItem(start, false);
        // Writes the label directly instead of relying on the page-change listener for the first
        // page.
        number.setText((start + 1) + "/" + config.listData.size());
    }
}
