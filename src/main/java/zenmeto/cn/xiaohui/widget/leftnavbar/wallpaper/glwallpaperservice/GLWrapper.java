package zenmeto.cn.xiaohui.widget.leftnavbar.wallpaper.glwallpaperservice;

import android.opengl.GLSurfaceView;

/**
 * A Wrapper for configuring GL.
 *
 */
@Deprecated
interface GLWrapper extends GLSurfaceView.GLWrapper {
}
