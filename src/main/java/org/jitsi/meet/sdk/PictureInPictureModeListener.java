package org.jitsi.meet.sdk;

import android.view.View;

/**
 * Implementations receive both true and false, so they must handle leaving picture-in-picture as
 * well as entering it.
 */
public interface PictureInPictureModeListener {

    /**
     * called by jitsi when the picture in picture mode changes
     * @param inPictureInPictureMode boolean true if the sdk's view must be in picture in picture mode
     */
     View onPipModeShow(boolean inPictureInPictureMode);  //返回自定义布局view 返回null时，按jitsi默认的布局

}
