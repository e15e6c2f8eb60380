/*
 * Media control contract adding nothing to MediaController.MediaPlayerControl.
 */
package zenmeto.cn.xiaohui.view.video.controller;

import android.widget.MediaController;

public interface  VideoPlayController extends MediaController.MediaPlayerControl {
}
