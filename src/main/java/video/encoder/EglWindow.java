/*
 * Runs a dedicated render thread that draws filter output into an EGL window surface. create
 * starts the thread and blocks until run has reset its state. Producers then raise pendingFrames
 * and set frameIndex under lock and notify, and the loop draws once per pending frame through the
 * FilterView consumer and swaps buffers. Setting needsSetup makes the loop build a fresh EGL
 * context on pendingSurface; setting released ends the loop, which tears down EGL and notifies
 * whoever waits on lock.
 */
package video.encoder;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.text.TextUtils;

import app.render.BaseGlFilter;
import app.render.CameraPreviewFilter;
import app.ui.filter.FilterView;

public final class EglWindow implements Runnable {
	public final Object lock = new Object();
	public EGLContext sharedContext;
	public boolean recordable;
	public Object pendingSurface;
	public int texWidth;
	public int texHeight;
	public ParameterListener consumer;
	public int pendingFrames;
	public int frameIndex = -1;
	public boolean needsSetup;
	public boolean released;
	public EglCore.EglWindowSurface eglSurface;
	public EglCore eglCore;

	public EglWindow(final int width, final int height) {
		texWidth = width;
		texHeight = height;
	}

	public static final EglWindow create(final String name, final int width, final int height) {
		final EglWindow handler = new EglWindow(width, height);
		// The lock is held while the thread starts, so run's first synchronized block cannot
		// notify before this wait has released the lock, and the wake-up is not lost. An
		// interruption still returns the handler.
		synchronized (handler.lock) {
			new Thread(handler, !TextUtils.isEmpty(name) ? name : "RenderHandler").start();
			try {
				handler.lock.wait();
			} catch (final InterruptedException e) {
			}
		}
		return handler;
	}
	/**
	 * create EGLContext and GLSurface
	 *
	 * call this on render thread
	 */
	public final void setupEgl() {
		// Tearing down any earlier surface, consumer state and context first lets setup run again
		// without stacking contexts.
		releaseEgl();
		eglCore = new EglCore(sharedContext, false, recordable);
		eglSurface = new EglCore.EglWindowSurface(eglCore, pendingSurface);
		eglSurface.makeCurrent();
		eglSurface.makeCurrent();
		((CameraPreviewFilter) consumer).init();
		BaseGlFilter filter = (FilterView) consumer;
		filter.width = texWidth;
		filter.height = texHeight;
		pendingSurface = null;
		lock.notifyAll();
	}

	public final void releaseEgl() {
		if (eglSurface != null) {
			try {
				eglSurface.release();
			} catch (final Exception e) {
			}
			eglSurface = null;
		}
		if (consumer != null) {
			((FilterView) consumer).release();
		}
		if (eglCore != null) {
			eglCore.release();
			eglCore = null;
		}
	}
	//需要渲染的场景并进行渲染工作
	@Override
	public final void run() {
		synchronized (lock) {
			released = false;
			needsSetup = false;
			pendingFrames = 0;
			lock.notifyAll();
		}
		for (; ; ) {
			if (EffectFilter.stopped) {
				continue;
			}
			boolean hasFrame = false;
			synchronized (lock) {
				if (released) {
					break;
				}
				if (needsSetup) {
					needsSetup = false;
					setupEgl();
				}
				hasFrame = (pendingFrames > 0);
				if (hasFrame) {
					pendingFrames--;
				}
			}
			if (hasFrame) {
				// frameIndex starts at -1, so pending frames are used up without drawing until a
				// producer sets a non-negative index, and also while no EGL context exists.
				if ((eglCore != null) && (frameIndex >= 0)) {
					eglSurface.makeCurrent();
					((FilterView) consumer).onDraw(frameIndex);
					if (!eglSurface.swap()) {
						EGL14.eglGetError();
					}
				}
			} else {
				synchronized (lock) {
					try {
						// State is checked again under the lock, so a notify that came after the
						// earlier check is not slept through.
						if (!released && !needsSetup && (pendingFrames <= 0)) {
							lock.wait();
						}
					} catch (final InterruptedException e) {
						break;
					}
				}
			}
		}
		synchronized (lock) {
			released = true;
			releaseEgl();
			lock.notifyAll();
		}
	}

	///////////////////////////////////////////
	/**
	 * rendere interface
	 */

	public interface ParameterListener {
	}
}
