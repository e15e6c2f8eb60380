/*
 * Deprecated alias of GLSurfaceView.EGLWindowSurfaceFactory that adds no members.
 */
package zenmeto.cn.xiaohui.widget.leftnavbar.wallpaper.glwallpaperservice;

import android.opengl.GLSurfaceView;

@Deprecated
interface EGLWindowSurfaceFactory extends GLSurfaceView.EGLWindowSurfaceFactory{

}
