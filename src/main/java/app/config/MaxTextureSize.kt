/*
 * Reads the device's largest allowed texture size by briefly creating an offscreen EGL display,
 * config, 64x64 pbuffer and OpenGL ES 2 context, then caches the value in a single shared
 * instance. getMaxTextureSize runs this probe only while maxTextureSize is 0 and unsupported is
 * false, and later calls return the cached number. It falls back to 2048 when no config matches or
 * GL reports 0, and caps any result at 20480.
 */
package app.config

import android.opengl.EGL14.*
import android.opengl.EGLConfig
import android.opengl.GLES20.GL_MAX_TEXTURE_SIZE
import android.opengl.GLES20.glGetIntegerv

class MaxTextureSize private constructor() {
    companion object {
        /**
         * Taken from InstanceHolder, which creates the one MaxTextureSize the private constructor
         * allows.
         */
        @JvmField
        val INSTANCE: MaxTextureSize = InstanceHolder.INSTANCE
    }

    /**
     * Cached result, where 0 means no probe has stored a value yet.
     */
    @JvmField
    var maxTextureSize = 0
    /**
     * Once true, later calls skip the EGL probe and go straight to the clamp below.
     */
    @JvmField
    var unsupported = false

    fun getMaxTextureSize(): Int {
        if (maxTextureSize == 0 && !unsupported) {
            val egl = eglGetDisplay(0)
            val version = IntArray(2) //EGL version
            // EGL writes the major version into version[0] and the minor version into version[1].
            eglInitialize(egl, version, 0, version, 1)
            // EGL config attributes
            val confAttr = intArrayOf(
                EGL_COLOR_BUFFER_TYPE, EGL_RGB_BUFFER,
                EGL_LEVEL, 0,
                EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL_SURFACE_TYPE, EGL_PBUFFER_BIT,
                EGL_NONE
            )
            // EGL config
            val configs: Array<EGLConfig?> = arrayOfNulls(1)
            val numConfigsIn = intArrayOf(0)
            // Asks for at most one config matching the pbuffer-capable ES2 RGB attributes; the
            // match count lands in numConfigsIn[0].
            eglChooseConfig(
                egl,
                confAttr, 0,
                configs, 0,
                1, numConfigsIn, 0
            )
            val numConfigs = numConfigsIn[0]
            // With no matching config no context can exist, so the display is released and 2048 is
            // returned at once, bypassing the clamp.
            if (numConfigs == 0) {
                unsupported = true //EGL config not available
                eglTerminate(egl)
                maxTextureSize = 2048
                return maxTextureSize
            }
            val config = configs[0]
            // create EGL surface
            val surfAttr = intArrayOf(
                EGL_WIDTH, 64,
                EGL_HEIGHT, 64,
                EGL_NONE
            )
            // The pbuffer exists only so the context has a surface to be made current on;
            // glGetIntegerv needs a current context.
            val surf = eglCreatePbufferSurface(egl, config, surfAttr, 0)
            // create EGL context
            val ctxAttrib = intArrayOf(
                EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL_NONE
            )
            val ctx = eglCreateContext(egl, config, EGL_NO_CONTEXT, ctxAttrib, 0)
            // bind context
            eglMakeCurrent(egl, surf, surf, ctx)
            // get max texture size
            val maxSize = IntArray(1)
            // This must run between the two eglMakeCurrent calls; outside them there is no current
            // context, and the 0 left in the array is treated as unsupported.
            glGetIntegerv(GL_MAX_TEXTURE_SIZE, maxSize, 0)
            // unbind and destroy
            eglMakeCurrent(egl, EGL_NO_SURFACE, EGL_NO_SURFACE, EGL_NO_CONTEXT)
            eglDestroySurface(egl, surf)
            eglDestroyContext(egl, ctx)
            eglTerminate(egl)
            // result
            if (maxSize[0] == 0) {
                unsupported = true //opengl not available
            }
            maxTextureSize = maxSize[0]
        }
        // Clamp, for example 0 becomes 2048, 32768 becomes 20480 and 16384 is kept.
        if (maxTextureSize == 0) {
            maxTextureSize = 2048
        } else if (maxTextureSize > 20480) {
            maxTextureSize = 20480
        }
        return maxTextureSize
    }

    class InstanceHolder {
        companion object {
            @JvmField
            val INSTANCE = MaxTextureSize()
        }

        private constructor() {}
    }
}
