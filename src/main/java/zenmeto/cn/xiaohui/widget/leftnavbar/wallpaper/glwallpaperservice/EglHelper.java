/*
 * Manages the EGL display, config, context and window surface for a GL renderer. The supplied
 * chooser and factories create each object. start creates the display, config and context once and
 * keeps them. createSurface replaces the window surface and makes it current, returning a GL that
 * the optional wrapper may wrap. swap presents a frame and reports a lost context. destroySurface
 * unbinds and frees the surface. finish frees only the context and the display, so a live surface
 * needs destroySurface beforehand.
 */
package zenmeto.cn.xiaohui.widget.leftnavbar.wallpaper.glwallpaperservice;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

class EglHelper {
    private final GLSurfaceView.EGLConfigChooser configChooser;
    private final GLSurfaceView.EGLContextFactory contextFactory;
    private final GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory;
    private final GLSurfaceView.GLWrapper glWrapper;
    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLSurface eglSurface;
    private EGLContext eglContext;
    /**
     * Package-visible and kept across start calls. Once chosen, the config is reused for every
     * later context and surface.
     */
    EGLConfig eglConfig;

    EglHelper(GLSurfaceView.EGLConfigChooser configChooser, GLSurfaceView.EGLContextFactory contextFactory,
              GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory, GLSurfaceView.GLWrapper glWrapper) {
        this.configChooser = configChooser;
        this.contextFactory = contextFactory;
        this.surfaceFactory = surfaceFactory;
        this.glWrapper = glWrapper;
    }

    void start() {
        // Each object is created only if missing, so calling start again after createSurface
        // reuses the display, config and context.
        if (egl == null) egl = (EGL10) EGLContext.getEGL();
        if (eglDisplay == null) {
            eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(eglDisplay, new int[2]);
        }
        if (eglConfig == null) eglConfig = configChooser.chooseConfig(egl, eglDisplay);
        if (eglContext == null) {
            eglContext = contextFactory.createContext(egl, eglDisplay, eglConfig);
            // The factory may return null or EGL_NO_CONTEXT on failure. Both are turned into an
            // exception so later calls never run without a context.
            if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) throw new RuntimeException("createContext failed");
        }
        // Only the reference is cleared here. A surface made earlier is not destroyed by start.
        eglSurface = null;
    }

    GL createSurface(SurfaceHolder holder) {
        // Frees any previous surface first, so a new holder never leaves an old surface bound.
        destroySurface();
        eglSurface = surfaceFactory.createWindowSurface(egl, eglDisplay, eglConfig, holder);
        if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) throw new RuntimeException("createWindowSurface failed");
        // Binds the same surface for drawing and reading. GL calls on this thread then target it.
        if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) throw new RuntimeException("eglMakeCurrent failed");
        GL gl = eglContext.getGL();
        return glWrapper != null ? glWrapper.wrap(gl) : gl;
    }

    boolean swap() {
        egl.eglSwapBuffers(eglDisplay, eglSurface);
        // False only for EGL_CONTEXT_LOST, which tells the caller to rebuild the context. Other
        // errors are treated as success.
        return egl.eglGetError() != EGL11.EGL_CONTEXT_LOST;
    }

    void destroySurface() {
        if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
            // The surface is unbound from the context before it is destroyed.
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            surfaceFactory.destroySurface(egl, eglDisplay, eglSurface);
            eglSurface = null;
        }
    }

    void finish() {
        if (eglContext != null) {
            // The context is destroyed before the display is terminated, because destroyContext
            // still needs a valid display.
            contextFactory.destroyContext(egl, eglDisplay, eglContext);
            eglContext = null;
        }
        if (eglDisplay != null) {
            egl.eglTerminate(eglDisplay);
            eglDisplay = null;
        }
    }
}
