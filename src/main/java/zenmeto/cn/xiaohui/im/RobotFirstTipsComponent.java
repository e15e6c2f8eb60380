/*
 * Supplies the guideview Component for a tips layer: getView inflates the layer and wires its
 * close icon to the callback given to the constructor, while the other overrides return fixed
 * placement values.
 */
package zenmeto.cn.xiaohui.im;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;

import zenmeto.cn.xiaohui.R;

public class RobotFirstTipsComponent implements Component {


    private RobotFirstTipsComponent.OnCloseClickistener closeClickListener;

    public RobotFirstTipsComponent(RobotFirstTipsComponent.OnCloseClickistener closeClickistener) {
        this.closeClickListener = closeClickistener;
    }


    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent view. A null listener makes taps on the close icon do nothing.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.im_robot_first_tips_layer, null);
        ImageView imageView = layout.findViewById(R.id.iv_im_robot_tips_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.onClickClose();
                }
            }
        });
        return layout;
    }


    @Override
    public int getAnchor() {
        return 3;
    }


    @Override
    public int getFitPosition() {
        return 32;
    }


    @Override
    public int getXOffset() {
        return 5;
    }


    @Override
    public int getYOffset() {
        return 10;
    }


    /**
     * Implemented by the caller that must close the tips layer when its close icon is tapped.
     */
    public interface OnCloseClickistener {
        void onClickClose();
    }
}
