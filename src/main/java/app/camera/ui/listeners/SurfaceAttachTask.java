/*
 * Hands a recording session's input surface to that session's EglWindow thread and blocks until
 * that thread responds. It shares the caller's current EGL context and the renderer's output
 * texture through fields guarded by the window's lock. It then records the session on the
 * renderer.
 */
package app.camera.ui.listeners;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.view.Surface;
import android.view.SurfaceHolder;

import video.encoder.EglWindow;
import video.encoder.RenderSession;
import app.ui.filter.FilterView;

import com.garlalor.tools.main.glessential.GLRender;

/**
 * 表面连接任务类
 * <p>
 * 将当前线程的 EGL 上下文、渲染器的纹理和会话的渲染表面交给会话的
 * {@link EglWindow}，等待其响应后把该会话记录为渲染器的当前会话.
 */
public class SurfaceAttachTask implements Runnable {
    public final GLRender render;
    public final RenderSession session;

    public SurfaceAttachTask(GLRender render, RenderSession session) {
        this.render = render;
        this.session = session;
    }

    @Override
    public void run() {
        if (session != null) {
            session.renderThread.consumer = new FilterView(render.rootView);
            // This is the context current on the calling thread, so it is only meaningful when the
            // task runs on the thread that owns the renderer's context.
            EGLContext context = EGL14.eglGetCurrentContext();
            int textureId = render.outputTexture.textureId;
            EglWindow eglWindow = session.renderThread;
            Surface surface = session.inputSurface;
            // inputSurface is typed as Surface, so only a null value fails all three checks and
            // throws.
            if (!(surface instanceof Surface) && !((Object) surface instanceof SurfaceTexture) && !(surface instanceof SurfaceHolder)) {
                throw new RuntimeException("unsupported window type:" + surface);
            }
            synchronized (eglWindow.lock) {
                // A released window is left untouched, yet the session is still recorded below.
                if (!eglWindow.released) {
                    eglWindow.sharedContext = context;
                    eglWindow.frameIndex = textureId;
                    eglWindow.pendingSurface = surface;
                    // needsSetup makes the render thread build its EGL surface on this context and
                    // surface in one wake-up; recordable marks the surface as an encoder input.
                    eglWindow.needsSetup = true;
                    eglWindow.recordable = true;
                    eglWindow.lock.notifyAll();
                    // 等待 EglWindow 一侧处理完新的上下文和表面
                    try {
                        // Blocks until the window thread notifies the lock; an interrupt ends the
                        // wait without further handling.
                        eglWindow.lock.wait();
                    } catch (InterruptedException e) {}
                }
            }
            render.renderSession = session;
        }
    }
}
