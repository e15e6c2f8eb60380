/*
 * Creates and destroys EGL contexts, asking for the GLES client version given to the constructor.
 */
package zenmeto.cn.xiaohui.widget.leftnavbar.wallpaper.glwallpaperservice;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class DefaultContextFactory implements GLSurfaceView.EGLContextFactory {
    /**
     * Attribute key that carries the requested client version in the eglCreateContext attribute
     * list.
     */
    private static final int CONTEXT_CLIENT_VERSION = 0x3098;
    private int clientVersion;

    DefaultContextFactory(int glesVersion) {
        this.clientVersion = glesVersion;
    }

    /**
     * The list is key, value, then the EGL_NONE terminator. A version of 0 passes no list, so
     * EGL's defaults apply. EGL_NO_CONTEXT means the new context shares objects with no other
     * context.
     */
    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] attrib_list = {CONTEXT_CLIENT_VERSION, clientVersion,
                EGL10.EGL_NONE };

        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, clientVersion != 0 ? attrib_list : null);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display,
                               EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
