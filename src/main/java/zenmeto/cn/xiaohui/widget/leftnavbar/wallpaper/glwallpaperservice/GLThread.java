/*
 * Runs a GL render loop on its own thread for the surface behind a SurfaceHolder. Callers on other
 * threads report surface, size, pause and resume changes or queue work; each such method sets
 * flags under the inner manager's monitor and calls notifyAll. guardedRun waits on that same
 * monitor until it can draw or has events to run. For a new surface the loop starts EglHelper and
 * creates the surface, then calls onSurfaceCreated, onSurfaceChanged and onDrawFrame in that order
 * before swapping. requestExitAndWait ends the loop, and the finally blocks release the EGL
 * surface and call finish.
 */
package zenmeto.cn.xiaohui.widget.leftnavbar.wallpaper.glwallpaperservice;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

class GLThread extends Thread {
    /**
     * Its monitor guards the state flags and is the object the loop waits on; each GLThread makes
     * its own.
     */
    private final GLThreadManager threadManager;
    private EglHelper eglHelper;
    /**
     * Set by requestRender, onResume and a newly acquired EGL surface, and cleared when a frame is
     * taken. In a render mode other than RENDERMODE_CONTINUOUSLY, one request yields one frame.
     */
    private boolean wantRender = true;
    /**
     * Read and written through GLThreadManager; null means no thread holds the EGL surface.
     */
    private GLThread eglSurfaceOwner;
    private boolean hasEglSurface;
    /**
     * Also set by threadExiting once the loop has ended, which lets surfaceDestroyed stop waiting.
     */
    public boolean exitRequested = false;
    private boolean hasSurface;
    /**
     * Set once the loop has dropped its EGL surface after the holder's surface went away.
     * surfaceDestroyed blocks until it is set, and the loop clears it when a surface returns.
     */
    private boolean surfaceReleased;
    private int width = 0;
    private int height = 0;
    private int renderMode = RENDERMODE_CONTINUOUSLY;
    private GLSurfaceView.GLWrapper glWrapper;
    public SurfaceHolder surfaceHolder;
    private GLSurfaceView.Renderer renderer;
    /**
     * Set by onWindowResize and consumed by the loop, which recreates the surface and calls
     * onSurfaceChanged.
     */
    private boolean sizeChanged = true;
    private GLSurfaceView.EGLContextFactory contextFactory;
    private GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory;
    private GLSurfaceView.EGLConfigChooser configChooser;
    /**
     * Lets a waiting loop wake to run queued events even when it cannot draw.
     */
    private boolean eventsPending;
    private boolean paused;
    /**
     * Guarded by this GLThread's own monitor, not by the manager's.
     */
    private ArrayList<Runnable> eventQueue = new ArrayList<>();
    private static final boolean DEBUG = false;

    GLThread(GLSurfaceView.Renderer renderer, GLSurfaceView.EGLConfigChooser configChooser,
             GLSurfaceView.EGLContextFactory eglContextFactory, GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory,
             GLSurfaceView.GLWrapper glWrapper) {
        super();
        this.threadManager = new GLThreadManager();
        this.renderer = renderer;
        this.configChooser = configChooser;
        this.contextFactory = eglContextFactory;
        this.surfaceFactory = surfaceFactory;
        this.glWrapper = glWrapper;
    }
    /**
     * Removes events in the order they were queued and returns null when none are left. The lock
     * covers only the removal, so each event runs unlocked.
     */
    private Runnable dequeueEvent() {
        synchronized (this) {
            if (eventQueue.size() > 0) {
                return eventQueue.remove(0);
            }
        }
        return null;
    }
    private void guardedRun() throws InterruptedException {
        eglHelper = new EglHelper(configChooser, contextFactory, surfaceFactory,
                glWrapper);
        GL10 gl = null;
        // Starts true, so the first frame calls onSurfaceCreated; it is set again whenever a new
        // EGL surface is acquired.
        boolean createEglContext = true;
        boolean callRenderer = true;

        try {
            while (true) {
                if (shouldExit()) {
                    return;
                }
                boolean createEglSurface;
                boolean runEvents;
                boolean sizeChanged;
                int w;
                int h;
                // The decision to draw, run events or wait is made under the lock. The rendering
                // itself happens after the lock is released, so callers are not blocked while a
                // frame draws.
                synchronized (threadManager) {
                    createEglSurface = false;
                    while (true) {
                        // While paused, the EGL surface is dropped on each pass; the render test
                        // below then fails and the loop waits.
                        if (paused) {
                            releaseEglSurfaceIfHeld();
                        }
                        // The surface is gone: release once, record it, and wake surfaceDestroyed,
                        // which is blocked on surfaceReleased.
                        if (!hasSurface) {
                            if (!surfaceReleased) {
                                releaseEglSurfaceIfHeld();
                                surfaceReleased = true;
                                threadManager.notifyAll();
                            }
                        } else {
                            if (!hasEglSurface) {
                                if (threadManager.tryAcquireEglSurface(this)) {
                                    hasEglSurface = true;
                                    eglHelper.start();
                                    wantRender = true;
                                    createEglSurface = true;
                                }
                            }
                        }
                        if (this.exitRequested) {
                            return;
                        }

                        // Pending events are handled before drawing. A frame needs a surface, an
                        // EGL surface, no pause and a positive size; after onWindowResize(0, 0)
                        // the loop keeps waiting even with a surface.
                        if (!eventsPending) {
                            if (!paused && hasSurface && hasEglSurface && width > 0 && height > 0
                                    && (wantRender || (
                                    renderMode == RENDERMODE_CONTINUOUSLY))) {
                                sizeChanged = this.sizeChanged;
                                w = width;
                                h = height;
                                this.sizeChanged = false;
                                wantRender = false;
                                // A surface came back after a release: clear the flag, wake any
                                // waiter and force a size change so the EGL surface is recreated.
                                if (hasSurface && surfaceReleased) {
                                    surfaceReleased = false;
                                    threadManager.notifyAll();
                                    sizeChanged = true;
                                }
                                runEvents = false;
                                break;
                            }
                            // Sleeps until a public method calls notifyAll; every pass of the
                            // inner loop rechecks all flags.
                            threadManager.wait();
                        } else {
                            eventsPending = false;
                            runEvents = true;
                            // These values are never read, because the events path continues
                            // before reaching the drawing code.
                            w = 0;
                            h = 0;
                            sizeChanged = false;
                            break;
                        }
                    }
                }
                if (runEvents) {
                    // run queued events until the queue is empty or an exit is requested
                    Runnable event;
                    while ((event = dequeueEvent()) != null) {
                        event.run();
                        if (shouldExit()) {
                            return;
                        }
                    }
                    continue;
                }
                // A newly acquired EGL surface requires both onSurfaceCreated and a fresh
                // createSurface and onSurfaceChanged pass.
                if (createEglSurface) {
                    createEglContext = true;
                    sizeChanged = true;
                }
                if (sizeChanged) {
                    gl = (GL10) eglHelper.createSurface(surfaceHolder);
                    callRenderer = true;
                }
                if (createEglContext) {
                    renderer.onSurfaceCreated(gl, eglHelper.eglConfig);
                    createEglContext = false;
                }
                if (callRenderer) {
                    renderer.onSurfaceChanged(gl, w, h);
                    callRenderer = false;
                }
                if (w > 0 && h > 0) {
                    renderer.onDrawFrame(gl);
                    // After each frame the thread sleeps 10 ms, which limits the continuous mode
                    // to about 100 frames a second minus draw time.
                    eglHelper.swap();
                    Thread.sleep(10);
                }
            }
        } finally {
            // Runs whether the loop returned or threw, releasing the EGL surface and calling
            // finish under the manager's lock.
            synchronized (threadManager) {
                releaseEglSurfaceIfHeld();
                eglHelper.finish();
            }
        }
    }
    private boolean shouldExit() {
        synchronized (threadManager) {
            return exitRequested;
        }
    }
    /**
     * Clears the flag before the calls; each call site holds the manager's monitor.
     */
    private void releaseEglSurfaceIfHeld() {
        if (hasEglSurface) {
            hasEglSurface = false;
            eglHelper.destroySurface();
            threadManager.releaseEglSurface(this);
        }
    }

    public int getRenderMode() {
        synchronized (threadManager) {
            return renderMode;
        }
    }

    /**
     * Returns at once; the loop drops its EGL surface on its next pass.
     */
    public void onPause() {
        synchronized (threadManager) {
            paused = true;
            threadManager.notifyAll();
        }
    }

    /**
     * Setting wantRender makes sure at least one frame is drawn after resuming.
     */
    public void onResume() {
        synchronized (threadManager) {
            paused = false;
            wantRender = true;
            threadManager.notifyAll();
        }
    }

    public void onWindowResize(int w, int h) {
        synchronized (threadManager) {
            this.width = w;
            this.height = h;
            sizeChanged = true;
            threadManager.notifyAll();
        }
    }

    /**
     * The event is added under this thread's monitor; the pending flag is then set under the
     * manager's monitor, which wakes the waiting loop.
     */
    public void queueEvent(Runnable r) {
        synchronized (this) {
            eventQueue.add(r);
            synchronized (threadManager) {
                eventsPending = true;
                threadManager.notifyAll();
            }
        }
    }

    /**
     * Blocks until the thread ends. An interrupt restores the interrupt flag and returns without
     * waiting further.
     */
    public void requestExitAndWait() {
        synchronized (threadManager) {
            exitRequested = true;

            threadManager.notifyAll();
        }
        try {
            this.join();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    public void requestRender() {
        synchronized (threadManager) {
            wantRender = true;
            threadManager.notifyAll();
        }
    }

    /**
     * An InterruptedException from wait or sleep ends the loop quietly. threadExiting then marks
     * the exit and frees the surface ownership.
     */
    @Override
    public void run() {
        setName("GLThread " + getId());

        try {
            guardedRun();
        } catch (InterruptedException e) {
        } finally {
            threadManager.threadExiting(this);
        }
    }

    public static final int RENDERMODE_CONTINUOUSLY = 1;

    public static final int RENDERMODE_COUNT = 2;

    /**
     * Only 0 and RENDERMODE_CONTINUOUSLY are accepted, so 2 throws. Only the continuous mode wakes
     * the loop here; the other mode waits for requestRender.
     */
    public void setRenderMode(int renderMode) {
        if (renderMode < 0 || renderMode > RENDERMODE_CONTINUOUSLY) {
            throw new IllegalArgumentException("renderMode");
        }
        synchronized (threadManager) {
            this.renderMode = renderMode;
            if (renderMode == RENDERMODE_CONTINUOUSLY) {
                threadManager.notifyAll();
            }
        }
    }

    /**
     * The holder is stored before the lock is taken; the loop later passes it to createSurface.
     */
    public void surfaceCreated(SurfaceHolder surHolder) {
        this.surfaceHolder = surHolder;
        synchronized (threadManager) {
            hasSurface = true;
            threadManager.notifyAll();
        }
    }

    /**
     * Blocks the caller until the loop has released the surface, the thread is no longer alive, or
     * an exit has been requested. For a thread that was never started, isAlive is false and the
     * method returns at once.
     */
    public void surfaceDestroyed() {
        synchronized (threadManager) {
            hasSurface = false;
            threadManager.notifyAll();
            while ((!surfaceReleased) && isAlive() && !exitRequested) {
                try {
                    threadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
    /**
     * An inner class whose synchronized methods lock the same monitor as the synchronized
     * (threadManager) blocks, so the loop calls them while already holding that lock.
     */
    private class GLThreadManager {
        /**
         * Grants the surface when it is free or already held by this thread, and wakes any
         * waiters.
         */
        public synchronized boolean tryAcquireEglSurface(GLThread thread) {
            if ((eglSurfaceOwner == thread) || (eglSurfaceOwner == null)) {
                eglSurfaceOwner = thread;
                this.notifyAll();
                return true;
            }
            return false;
        }


        /**
         * Clears ownership only for the current owner, but wakes waiters in either case.
         */
        public synchronized void releaseEglSurface(GLThread thread) {
            if (eglSurfaceOwner == thread) {
                eglSurfaceOwner = null;
            }
            this.notifyAll();
        }

        /**
         * Marks the thread as exiting so waiters in surfaceDestroyed stop, and frees the surface
         * if this thread held it.
         */
        public synchronized void threadExiting(GLThread thread) {
            thread.exitRequested = true;
            if (eglSurfaceOwner == thread) {
                eglSurfaceOwner = null;
            }
            this.notifyAll();
        }
    }
}
