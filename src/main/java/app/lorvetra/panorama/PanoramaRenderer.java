/*
 * Draws an image on the inside of a sphere with OpenGL ES 2.0. The constructor builds the sphere
 * mesh and its texture coordinates into direct buffers once. onSurfaceCreated compiles the asset
 * shaders, points them at those buffers and uploads bitmap as a texture if it is set.
 * onSurfaceChanged sets a projection for the surface's aspect, and onDrawFrame rotates the sphere
 * by rotationX and rotationY and draws it. Setting captureRequested makes the next frame with a
 * texture reset the rotation, read the pixels back and post them to the main thread as screenshot.
 */
package app.lorvetra.panorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;

import app.detail.util.LorveTraUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PanoramaRenderer implements GLSurfaceView.Renderer {
    /**
     * 36 slices of longitude by 36 stacks of latitude, with six vertices per patch, give 36 × 36 ×
     * 6 = 7776 vertices.
     */
    private static final int EARTH_SLICES = 36;
    private static final int EARTH_STACKS = 36;

    public float rotationX = 0.0F;
    public float rotationY = 90.0f;
    /**
     * 0 until a texture is uploaded; while it is 0 a frame shows only the clear color.
     */
    public int textureId;
    public Context context;


    public boolean isReady;

    public int vertexCount;
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureCoordBuffer;

    /**
     * Volatile so a write from another thread is seen by the GL thread that reads it in
     * onSurfaceCreated.
     */
    public volatile Bitmap bitmap;

    public final float[] modelMatrix = new float[16]; // 模型矩阵
    public final float[] projectionMatrix = new float[16]; // 投影矩阵
    public final float[] mvpMatrix = new float[16]; //最终计算矩阵(投影矩阵x模型矩阵)
    public int projectionLocation;
    public Handler mainHandler;

    public Drawable screenshot;
    public boolean captureRequested;

    public int width;
    public int height;

    public PanoramaRenderer(Context context) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());

        // 2π/36 is 10 degrees. Latitude steps use half of that, 5 degrees, so 36 stacks span 0 to
        // 180 degrees, pole to pole, while 36 slices cover the full 360 degrees of longitude.
        double sliceAngle = 2 * Math.PI / EARTH_SLICES;
        double sTexDelta = 1.0f / EARTH_SLICES;
        List<Float> coordVertices = new ArrayList<>();
        List<Float> texVertices = new ArrayList<>();

        // Each patch of the sphere is drawn as two triangles; positions are stored as (x, z, y).
        for (int i = 0; i < EARTH_STACKS; i++) {
            for (int j = 0; j < EARTH_SLICES; j++) {

                // s follows the stack and t the slice, and each pair is stored as (t, s), so the
                // horizontal texture axis runs with longitude and the vertical one with latitude,
                // in steps of 1/36 ≈ 0.0278.
                float sTex1 = (float) (sTexDelta * i);
                float tTex1 = (float) (sTexDelta * j);
                float sTex2 = (float) (sTexDelta * (i + 1));
                float tTex2 = (float) (sTexDelta * (j + 1));

                // The six pairs match the six positions below: (phi1,theta1), (phi2,theta1),
                // (phi2,theta2), then (phi2,theta2), (phi1,theta2), (phi1,theta1).
                texVertices.add(tTex1);
                texVertices.add(sTex1);

                texVertices.add(tTex1);
                texVertices.add(sTex2);

                texVertices.add(tTex2);
                texVertices.add(sTex2);

                texVertices.add(tTex2);
                texVertices.add(sTex2);

                texVertices.add(tTex2);
                texVertices.add(sTex1);

                texVertices.add(tTex1);
                texVertices.add(sTex1);


                // e.g. i = 18 gives phi1 = 90 degrees, the equator, where z = 0.
                double phi1 = i * sliceAngle / 2;
                double theta1 = j * sliceAngle;

                float x = (float) (Math.sin(phi1) * Math.cos(theta1));
                float y = (float) (Math.sin(phi1) * Math.sin(theta1));
                float z = (float) Math.cos(phi1);


                // z, the pole axis of these formulas, goes second, so the poles lie on the GL y
                // axis.
                coordVertices.add(x);
                coordVertices.add(z);
                coordVertices.add(y);

                double phi2 = (i + 1) * sliceAngle / 2;

                double m = Math.sin(phi2) * Math.cos(theta1);
                x = (float) m;
                m = Math.sin(phi2) * Math.sin(theta1);
                y = (float) m;

                m = Math.cos(phi2);
                z = (float) m;
                coordVertices.add(x);
                coordVertices.add(z);
                coordVertices.add(y);

                x = (float) (Math.sin(phi2) * Math.cos((j + 1) * sliceAngle));
                y = (float) (Math.sin(phi2) * Math.sin((j + 1) * sliceAngle));
                z = (float) Math.cos(phi2);
                coordVertices.add(x);
                coordVertices.add(z);
                coordVertices.add(y);

                x = (float) (Math.sin(phi2) * Math.cos((j + 1) * sliceAngle));
                y = (float) (Math.sin(phi2) * Math.sin((j + 1) * sliceAngle));
                z = (float) Math.cos(phi2);
                coordVertices.add(x);
                coordVertices.add(z);
                coordVertices.add(y);

                x = (float) (Math.sin(phi1) * Math.cos((j + 1) * sliceAngle));
                y = (float) (Math.sin(phi1) * Math.sin((j + 1) * sliceAngle));
                z = (float) Math.cos(phi1);
                coordVertices.add(x);
                coordVertices.add(z);
                coordVertices.add(y);

                x = (float) (Math.sin(phi1) * Math.cos(theta1));
                y = (float) (Math.sin(phi1) * Math.sin(theta1));
                z = (float) Math.cos(phi1);
                coordVertices.add(x);
                coordVertices.add(z);
                coordVertices.add(y);
            }
        }
        vertexCount = coordVertices.size() / 3;

        {
            float[] mTextureCoord = new float[texVertices.size()];
            for (int i = 0; i < mTextureCoord.length; i++) {
                mTextureCoord[i] = (texVertices.get(i));
            }
            // glVertexAttribPointer needs a direct buffer in native byte order; 4 bytes per float.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(mTextureCoord.length * 4);
            byteBuffer.order(ByteOrder.nativeOrder());
            textureCoordBuffer = byteBuffer.asFloatBuffer();

            textureCoordBuffer.put(mTextureCoord);
            textureCoordBuffer.position(0);
        }
        {
            float[] mVertices = new float[coordVertices.size()];
            for (int i = 0; i < mVertices.length; i++) {
                mVertices[i] = (coordVertices.get(i));
            }
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(mVertices.length * 4);
            byteBuffer.order(ByteOrder.nativeOrder());

            vertexBuffer = byteBuffer.asFloatBuffer();
            vertexBuffer.put(mVertices);
            vertexBuffer.position(0);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.90625f, 0.90625f, 0.90625f, 1.0f);
        Context context = this.context;

        // The names uProjectMatrix, aPosition and aTextureCoord looked up below must match those
        // in these shader sources.
        String vertexShaderCode = LorveTraUtils.readAssetText(context, "vertex.glsl");
        String fragmentShaderCode = LorveTraUtils.readAssetText(context, "fragment.glsl");


        int mProgram = GLES20.glCreateProgram();
        int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        int vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vertexShader, vertexShaderCode);
        GLES20.glShaderSource(fragmentShader, fragmentShaderCode);

        GLES20.glCompileShader(vertexShader);
        GLES20.glCompileShader(fragmentShader);

        GLES20.glAttachShader(mProgram, vertexShader);
        GLES20.glAttachShader(mProgram, fragmentShader);

        GLES20.glLinkProgram(mProgram);

        GLES20.glUseProgram(mProgram);

        int loactionProjectMatrix = GLES20.glGetUniformLocation(mProgram, "uProjectMatrix");

        projectionLocation = loactionProjectMatrix;

        int loactionPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int locationTextureCoord = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");

        // Three floats per position and two per texture coordinate, tightly packed with stride 0.
        GLES20.glVertexAttribPointer(loactionPosition, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glVertexAttribPointer(locationTextureCoord, 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);

        GLES20.glEnableVertexAttribArray(loactionPosition);
        GLES20.glEnableVertexAttribArray(locationTextureCoord);

        // This is the only place the texture is uploaded, so a bitmap set later is not shown until
        // the surface is created again.
        if (bitmap != null) {
            textureId = LorveTraUtils.loadTexture(bitmap);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);

        // The shorter side gets ±ratio so pixels stay square; e.g. 1080×1920 gives ratio 0.5625
        // and a frustum of x ±0.5625, y ±1, near 1, far 4.
        if (width > height) {
            float ratio = (float) height / width;

            Matrix.frustumM(projectionMatrix, 0, -1.0f, 1.0f, -ratio, ratio, 1.0f, 4.0f);
        } else {
            float ratio = (float) width / height;
            Matrix.frustumM(projectionMatrix, 0, -ratio, ratio, -1.0f, 1.0f, 1.0f, 4.0f);
        }
        // Scaling by 4 makes the unit sphere radius 4 around the camera at the origin, so its
        // visible surface lies between the near and far planes.
        Matrix.scaleM(projectionMatrix, 0, 4, 4, 4);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // A capture always shows the starting orientation, whatever rotation was set.
        if (this.captureRequested) {
            rotationX = 0;
            rotationY = 90;
        }

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);


        // Returning here also skips the capture, so a pending request waits for a frame that has a
        // texture.
        if (textureId == 0) {
            return;
        }
        // rotateM post-multiplies, so vertices are turned about Y first and then about X.
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.rotateM(modelMatrix, 0, -rotationX, 1.0f, 0.0f, 0.0f);
        Matrix.rotateM(modelMatrix, 0, -rotationY, 0.0f, 1.0f, 0.0f);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);
        GLES20.glUniformMatrix4fv(projectionLocation, 1, false, mvpMatrix, 0);

        // 7776 vertices make 2592 triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);


        if (this.captureRequested) {
            this.captureRequested = false;

            int width = this.width, height = this.height;
            int[] mPixels = new int[width * height];
            int[] mColors = new int[width * height];
            IntBuffer intBuffer = IntBuffer.wrap(mPixels);
            intBuffer.position(0);
            Bitmap captured = null;
            try {
                // Each pixel arrives as R, G, B, A bytes, which on a little-endian device read as
                // the int 0xAABBGGRR; GL rows start at the bottom.
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);

                // flip vertically and swap red and blue channels
                int offset1, offset2;
                // Row i goes to row height - 1 - i, e.g. with height 100 row 0 becomes row 99,
                // which turns the image upright.
                for (int i = 0; i < height; i++) {
                    offset1 = i * width;
                    offset2 = (height - i - 1) * width;
                    for (int j = 0; j < width; j++) {
                        int texturePixel = mPixels[offset1 + j];
                        // e.g. 0xFF332211 (R 0x11, G 0x22, B 0x33): blue = 0x33, red = 0x00110000,
                        // the mask keeps 0xFF002200, giving 0xFF112233, the ARGB int Bitmap
                        // expects.
                        int blue = (texturePixel >> 16) & 0xff;
                        int red = (texturePixel << 16) & 0x00ff0000;
                        int pixel = (texturePixel & 0xff00ff00) | red | blue;
                        mColors[offset2 + j] = pixel;
                    }
                }
                captured = Bitmap.createBitmap(mColors, width, height, Bitmap.Config.ARGB_8888);
            } catch (GLException e) {
                // reading failed; the screenshot is set without a bitmap
            }
            final Bitmap bmp = captured;
            // The drawable is built and assigned on the main thread, not the GL thread.
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    screenshot = new BitmapDrawable(bmp);
                }
            });
        }
    }
}
