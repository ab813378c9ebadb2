// Stand-in for the video encoder's EGL wrapper (part of the GL renderer, which is not rebuilt): keeps the
// shared context and the window surface it was given. No EGL calls: nothing is made current or swapped.
package video.encoder;

import android.opengl.EGLContext;

public class EglCore {
    public EGLContext sharedContext;
    public boolean recordable;

    public EglCore(EGLContext sharedContext, boolean flag, boolean recordable) {
        this.sharedContext = sharedContext;
        this.recordable = recordable;
    }

    public void release() {
        this.sharedContext = null;
    }

    /** An EGL window surface on a Surface/SurfaceTexture of the encoder. */
    public static class EglWindowSurface {
        public EglCore eglCore;
        public Object surface;

        public EglWindowSurface(EglCore eglCore, Object surface) {
            this.eglCore = eglCore;
            this.surface = surface;
        }

        public void makeCurrent() {
        }

        public void doneCurrent() {
        }

        /** Nothing was drawn, so there is nothing to swap: it succeeds. */
        public boolean swap() {
            return true;
        }

        public void release() {
            this.surface = null;
        }
    }
}
