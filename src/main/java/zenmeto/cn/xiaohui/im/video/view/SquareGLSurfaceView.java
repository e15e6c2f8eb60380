/*
 * Square camera preview that renders frames from a SurfaceTexture through OpenGL ES 2.0. On the GL
 * thread, onSurfaceCreated creates an external OES texture, compiles the shaders and wraps the
 * texture in a SurfaceTexture. The camera streams into that SurfaceTexture, and each new frame
 * triggers a render that draws the texture over the whole view. setCamera may arrive before or
 * after the surface exists. Both paths call attachCamera on the GL thread, and only the call that
 * finds both the camera and the SurfaceTexture starts the preview.
 */
package zenmeto.cn.xiaohui.im.video.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 正方形的相机预览：相机画面输出到 OES 纹理，由 OpenGL 绘制到整个视图
 */
public class SquareGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    private static final String VERTEX = "attribute vec4 aPos;attribute vec4 aTex;uniform mat4 uTex;varying vec2 vTex;"
            + "void main(){gl_Position=aPos;vTex=(uTex*aTex).xy;}";
    /**
     * Camera frames arrive as external images, so the shader needs the OES extension and
     * samplerExternalOES instead of a plain sampler2D.
     */
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;"
            + "varying vec2 vTex;uniform samplerExternalOES sTex;void main(){gl_FragColor=texture2D(sTex,vTex);}";
    /**
     * Four interleaved vertices of x, y, u, v covering clip space from -1 to 1; drawn as a
     * triangle strip, they fill the viewport.
     */
    private static final float[] QUAD = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};
    /**
     * Vertex data must be in a direct, native-order buffer to be passed to glVertexAttribPointer.
     */
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
    private final float[] texMatrix = new float[16];
    private SurfaceTexture surfaceTexture;
    private Camera camera;
    private int program;
    private int texture;

    public SquareGLSurfaceView(Context context) {
        this(context, null);
    }

    public SquareGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Renders only on request; onFrameAvailable requests a render for each camera frame, so
        // nothing is redrawn while no frames arrive.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Height is forced to the measured width, making the view square whatever height the
        // layout asked for.
        setMeasuredDimension(width, width);
    }

    /** 设置要预览的相机；预览纹理准备好后开始预览 */
    public void setCamera(Camera camera) {
        this.camera = camera;
        // Runs attachCamera on the GL thread, where the SurfaceTexture is created, so the two
        // cannot race.
        queueEvent(this::attachCamera);
    }

    private void attachCamera() {
        // Returns early when either side is missing; onSurfaceCreated calls this again once the
        // texture exists.
        if (camera == null || surfaceTexture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("SquareGLSurfaceView", "start camera preview failed", e);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs again whenever the GL context is recreated, so the texture, program and
        // SurfaceTexture are all rebuilt here.
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        texture = ids[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        // External OES textures accept only nearest or linear filtering and have no mipmaps.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        // The old SurfaceTexture belonged to the lost context, so it is released before being
        // replaced.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(texture);
        surfaceTexture.setOnFrameAvailableListener(this);
        // Reattaches the current camera to the new texture, which also covers a setCamera call
        // made before the surface existed.
        attachCamera();
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Latches the newest camera frame into the texture; this must happen on the GL thread that
        // owns the context.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        GLES20.glUseProgram(program);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        quad.position(0);
        // A stride of 16 bytes is four floats per vertex; position starts at float 0 and texture
        // coordinates at float 2.
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // May be called off the GL thread; requestRender only schedules onDrawFrame on the GL
        // thread.
        requestRender();
    }
}
