/*
 * Runs a GL render loop for a TextureView on a dedicated thread that exists from surface-texture
 * creation until its destruction. The TextureView listener callbacks start the thread, forward
 * size changes and stop it. The public setters and the thread share one lock that guards the
 * render mode, pause and request flags and the thread's size and exit flags. Changes are signalled
 * with notifyAll so the waiting loop wakes. setRenderer must be called before the surface texture
 * becomes available, because onSurfaceTextureAvailable reads it once to decide whether to start a
 * thread.
 */
package com.tuya.smart.ipc.yuv.monitor.texture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

import com.tuya.smart.android.common.utils.L;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView that drives a {@link GLSurfaceView.Renderer} on its own GL thread, like
 * GLSurfaceView does for a SurfaceView. The thread lives while the view's surface texture exists;
 * it draws continuously or, in RENDERMODE_WHEN_DIRTY, once per requestRender, and not while
 * paused. When no EGL context can be made the thread logs it and draws nothing.
 */
public class GLESTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "GLESTextureView";
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    /**
     * Monitor shared by UI-thread callers and the GL thread, and the object the render loop waits
     * on. Every write to the flags below and to the thread's width, height, sizeChanged and exit
     * happens while it is held.
     */
    private final Object lock = new Object();
    private GLSurfaceView.Renderer renderer;
    /**
     * Read only in GLThread.run when the context is created. A change therefore applies from the
     * next surface texture on.
     */
    private int eglContextClientVersion = 2;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private GLThread glThread;
    private boolean paused;
    /**
     * Starts true so that, in RENDERMODE_WHEN_DIRTY, the first frame is drawn without a
     * requestRender call.
     */
    private boolean renderRequested = true;

    public GLESTextureView(Context context) {
        this(context, null);
    }

    public GLESTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        eglContextClientVersion = version;
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        synchronized (lock) {
            this.renderMode = renderMode;
            // Waking the loop lets a switch to RENDERMODE_CONTINUOUSLY resume drawing at once
            // instead of waiting for the next request.
            lock.notifyAll();
        }
    }

    public void requestRender() {
        synchronized (lock) {
            renderRequested = true;
            lock.notifyAll();
        }
    }

    public void onPause() {
        synchronized (lock) {
            // No notify is needed here: the loop finishes any frame in progress and then blocks at
            // its wait check because paused is set.
            paused = true;
        }
    }

    public void onResume() {
        synchronized (lock) {
            paused = false;
            // Forces one frame after resuming, even in RENDERMODE_WHEN_DIRTY, so the view is
            // redrawn.
            renderRequested = true;
            lock.notifyAll();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Without a renderer no thread starts, and glThread stays null, so the size and destroy
        // callbacks do nothing for this surface.
        if (renderer == null) {
            return;
        }
        // Each new surface texture gets its own thread and EGL context; the initial size reaches
        // the renderer through sizeChanged, which starts true.
        glThread = new GLThread(surface, width, height);
        glThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (glThread != null) {
            glThread.resize(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (glThread != null) {
            // Blocks the UI thread for at most one second while the loop leaves and EGL objects
            // are released.
            glThread.exitAndWait();
            glThread = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself once this returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private class GLThread extends Thread {
        private final SurfaceTexture surfaceTexture;
        private int width;
        private int height;
        private boolean sizeChanged = true;
        private boolean exit;

        GLThread(SurfaceTexture surfaceTexture, int width, int height) {
            super("GLESTextureView-GL");
            this.surfaceTexture = surfaceTexture;
            this.width = width;
            this.height = height;
        }

        void resize(int w, int h) {
            synchronized (lock) {
                width = w;
                height = h;
                sizeChanged = true;
                // Also marks a render request, so RENDERMODE_WHEN_DIRTY redraws at the new size.
                renderRequested = true;
                lock.notifyAll();
            }
        }

        void exitAndWait() {
            synchronized (lock) {
                exit = true;
                lock.notifyAll();
            }
            // Joining from the GL thread itself would only wait out the timeout, so the join is
            // skipped there.
            if (Thread.currentThread() != this) {
                try {
                    // If onDrawFrame is still running after 1000 ms, this returns while the thread
                    // is still finishing.
                    join(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        @Override
        public void run() {
            // Declared outside the try so the finally block can release whatever was created
            // before a failure.
            EGL10 egl = null;
            EGLDisplay display = null;
            EGLContext context = null;
            EGLSurface surface = null;
            try {
                egl = (EGL10) EGLContext.getEGL();
                display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                EGLConfig[] configs = new EGLConfig[1];
                int[] count = new int[1];
                // Requests 8 bits for each of red, green, blue and alpha, and an ES 2 renderable
                // type; only the first matching config is kept.
                int[] spec = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                        EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
                // The short-circuit order means eglInitialize runs only on a valid display, and
                // eglChooseConfig runs only after initialization succeeds.
                if (display == null || display == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(display, new int[2])
                        || !egl.eglChooseConfig(display, spec, configs, 1, count) || count[0] == 0) {
                    L.e(TAG, "no EGL display or config, nothing is drawn");
                    // Returning still runs the finally block, which terminates the initialized
                    // display.
                    return;
                }
                context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT,
                        new int[]{EGL_CONTEXT_CLIENT_VERSION, eglContextClientVersion, EGL10.EGL_NONE});
                surface = egl.eglCreateWindowSurface(display, configs[0], surfaceTexture, null);
                if (context == null || context == EGL10.EGL_NO_CONTEXT || surface == null
                        || surface == EGL10.EGL_NO_SURFACE || !egl.eglMakeCurrent(display, surface, surface, context)) {
                    L.e(TAG, "EGL context or surface failed: " + egl.eglGetError());
                    return;
                }
                GL10 gl = (GL10) context.getGL();
                renderer.onSurfaceCreated(gl, configs[0]);
                while (true) {
                    int w;
                    int h;
                    boolean changed;
                    synchronized (lock) {
                        // Drawing proceeds when not paused and either the mode is continuous or a
                        // render was requested. For example, in RENDERMODE_WHEN_DIRTY the loop
                        // waits here until requestRender sets the flag. It then draws one frame
                        // and clears the flag again.
                        while (!exit && (paused || (renderMode == GLSurfaceView.RENDERMODE_WHEN_DIRTY && !renderRequested))) {
                            lock.wait();
                        }
                        if (exit) {
                            break;
                        }
                        // Values are copied under the lock so the renderer calls below run without
                        // holding it. A resize during a draw sets sizeChanged again, and the next
                        // pass picks it up.
                        renderRequested = false;
                        w = width;
                        h = height;
                        changed = sizeChanged;
                        sizeChanged = false;
                    }
                    if (changed) {
                        renderer.onSurfaceChanged(gl, w, h);
                    }
                    renderer.onDrawFrame(gl);
                    // Presents the drawn frame on the SurfaceTexture, which the TextureView then
                    // shows.
                    egl.eglSwapBuffers(display, surface);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (RuntimeException | LinkageError e) {
                L.e(TAG, "GL thread stopped: " + e);
            } finally {
                // Releases in dependency order: unbind the context, destroy the surface and the
                // context, then terminate the display.
                if (egl != null && display != null && display != EGL10.EGL_NO_DISPLAY) {
                    try {
                        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                        if (surface != null && surface != EGL10.EGL_NO_SURFACE) {
                            egl.eglDestroySurface(display, surface);
                        }
                        if (context != null && context != EGL10.EGL_NO_CONTEXT) {
                            egl.eglDestroyContext(display, context);
                        }
                        egl.eglTerminate(display);
                    } catch (RuntimeException | LinkageError ignored) {
                        // nothing to release without EGL
                    }
                }
            }
        }
    }
}
