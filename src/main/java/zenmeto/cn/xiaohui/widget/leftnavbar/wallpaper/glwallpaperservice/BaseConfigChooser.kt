/*
 * Picks an EGL configuration for a GLSurfaceView. The constructor turns a list of component sizes
 * into configSpec. The framework then calls chooseConfig(egl, display), which asks EGL for every
 * matching config in two passes. A subclass's chooseConfig(egl, display, configs) picks one config
 * from that list. ComponentSizeChooser filters by minimum depth and stencil sizes and scores the
 * rest by colour distance, and SimpleEGLConfigChooser queries with loose 4-bit sizes but scores
 * against 5/6/5. A failed query, an empty match or no pick ends in IllegalArgumentException.
 */
package zenmeto.cn.xiaohui.widget.leftnavbar.wallpaper.glwallpaperservice

import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay
import kotlin.math.abs

abstract class BaseConfigChooser(
        configSpec: IntArray,
        private val clientVersion: Int
) : GLSurfaceView.EGLConfigChooser {
    /**
     * The final attribute list handed to eglChooseConfig; the base init block assigns it from
     * addEglAttributes.
     */
    protected var configSpec: IntArray
    /**
     * Gets every config EGL matched against configSpec; returning null makes the framework-facing
     * overload throw.
     */
    abstract fun chooseConfig(
            egl: EGL10,
            display: EGLDisplay,
            configs: Array<EGLConfig>
    ): EGLConfig?

    override fun chooseConfig(
            egl: EGL10,
            display: EGLDisplay
    ): EGLConfig {
        // The first eglChooseConfig call passes a null array and size 0, so EGL only reports the
        // match count; the second call fills an array of exactly that size.
        val num_config = IntArray(1)
        require(egl.eglChooseConfig(display, configSpec, null, 0, num_config)) { "eglChooseConfig failed" }
        val numConfigs = num_config[0]
        require(numConfigs > 0) { "No configs match configSpec" }
        val configs = arrayOfNulls<EGLConfig>(numConfigs)
        require(
                egl.eglChooseConfig(
                        display,
                        configSpec,
                        configs,
                        numConfigs,
                        num_config
                )
        ) { "eglChooseConfig#2 failed" }
        // the array has been filled by eglChooseConfig above
        @Suppress("UNCHECKED_CAST")
        val config = chooseConfig(egl, display, configs as Array<EGLConfig>)
        return config ?: throw IllegalArgumentException("No config chosen")
    }

    /**
     * Requires a non-empty configSpec that ends in EGL_NONE: the last entry is dropped and
     * replaced by an EGL_RENDERABLE_TYPE pair plus a new terminator. Example: the 13-entry list
     * from ComponentSizeChooser becomes 15 entries, with indexes 0..11 copied, 12 and 13 the new
     * pair and 14 EGL_NONE. Any clientVersion other than 2 returns the list unchanged.
     */
    private fun addEglAttributes(configSpec: IntArray): IntArray {
        if (clientVersion != 2) {
            return configSpec
        }
        val len = configSpec.size
        val newConfigSpec = IntArray(len + 2)
        System.arraycopy(configSpec, 0, newConfigSpec, 0, len - 1)
        newConfigSpec[len - 1] = EGL10.EGL_RENDERABLE_TYPE
        newConfigSpec[len] = 0x0004
        newConfigSpec[len + 1] = EGL10.EGL_NONE
        return newConfigSpec
    }

    open class ComponentSizeChooser(
            redSize: Int,
            greenSize: Int,
            blueSize: Int,
            alphaSize: Int,
            depthSize: Int,
            stencilSize: Int,
            clientVersion: Int
    ) : BaseConfigChooser(
            intArrayOf(
                    EGL10.EGL_RED_SIZE,
                    redSize,
                    EGL10.EGL_GREEN_SIZE,
                    greenSize,
                    EGL10.EGL_BLUE_SIZE,
                    blueSize,
                    EGL10.EGL_ALPHA_SIZE,
                    alphaSize,
                    EGL10.EGL_DEPTH_SIZE,
                    depthSize,
                    EGL10.EGL_STENCIL_SIZE,
                    stencilSize,
                    EGL10.EGL_NONE
            ),
            clientVersion
    ) {
        /**
         * An out-parameter buffer reused by every eglGetConfigAttrib call on this instance.
         */
        private val attribValue = IntArray(1)
        protected var redSize: Int
        protected var greenSize: Int
        protected var blueSize: Int
        protected var alphaSize: Int
        protected var depthSize: Int
        protected var stencilSize: Int
        private fun getConfigAttrib(
                egl: EGL10,
                display: EGLDisplay,
                config: EGLConfig,
                attribute: Int,
                defaultValue: Int
        ): Int {
            // A failed query yields the caller's default, which is 0 at every call here, so a
            // config that cannot report a size counts as having none.
            return if (egl.eglGetConfigAttrib(display, config, attribute, attribValue)) {
                attribValue[0]
            } else defaultValue
        }

        /**
         * Keeps configs whose depth and stencil meet the minimums, then picks the lowest sum of
         * absolute red, green, blue and alpha differences; on a tie the earlier config stays.
         * Example with targets 5/6/5/0: an 8/8/8/8 config scores 3+2+3+8=16, while an exact
         * 5/6/5/0 config scores 0 and wins. Returns null when no config passes the filter or every
         * score is 1000 or more.
         */
        override fun chooseConfig(
                egl: EGL10,
                display: EGLDisplay,
                configs: Array<EGLConfig>
        ): EGLConfig? {
            var closestConfig: EGLConfig? = null
            var closestDistance = 1000
            for (config in configs) {
                val d = getConfigAttrib(
                        egl, display, config,
                        EGL10.EGL_DEPTH_SIZE, 0
                )
                val s = getConfigAttrib(
                        egl, display, config,
                        EGL10.EGL_STENCIL_SIZE, 0
                )
                if (d >= depthSize && s >= stencilSize) {
                    val r = getConfigAttrib(
                            egl, display, config,
                            EGL10.EGL_RED_SIZE, 0
                    )
                    val g = getConfigAttrib(
                            egl, display, config,
                            EGL10.EGL_GREEN_SIZE, 0
                    )
                    val b = getConfigAttrib(
                            egl, display, config,
                            EGL10.EGL_BLUE_SIZE, 0
                    )
                    val a = getConfigAttrib(
                            egl, display, config,
                            EGL10.EGL_ALPHA_SIZE, 0
                    )
                    val distance = abs(
                            r - redSize
                    ) + abs(g - greenSize) +
                            abs(b - blueSize) + abs(a - alphaSize)
                    if (distance < closestDistance) {
                        closestDistance = distance
                        closestConfig = config
                    }
                }
            }
            return closestConfig
        }

        init {
            this.redSize = redSize
            this.greenSize = greenSize
            this.blueSize = blueSize
            this.alphaSize = alphaSize
            this.depthSize = depthSize
            this.stencilSize = stencilSize
        }
    }

    /**
     * EGL treats the 4/4/4 sizes in configSpec as minimums, so the query matches broadly. The init
     * block changes only the scoring targets to 5/6/5, because the superclass has already built
     * configSpec. Depth is 16 or 0, and stencil is always 0.
     */
    class SimpleEGLConfigChooser(
            withDepthBuffer: Boolean,
            clientVersion: Int
    ) : ComponentSizeChooser(
            4, 4, 4, 0,
            if (withDepthBuffer) 16 else 0, 0, clientVersion
    ) {
        init {

            // Adjust target surface to be the exact pixel depth we want
            redSize = 5
            greenSize = 6
            blueSize = 5
        }
    }

    /**
     * This runs after the clientVersion constructor property is set, so addEglAttributes can read
     * it.
     */
    init {
        this.configSpec = addEglAttributes(configSpec)
    }
}
