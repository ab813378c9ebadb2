/*
 * Chains a list of filters so each one's output texture becomes the next one's input, and only the
 * last filter draws to the group's final target. onOutputSizeChanged sizes every child and builds
 * an offscreen FrameBuffer for each filter except the last, and onDraw runs queued tasks before
 * walking the chain. Groups can nest, because a child group is handed the buffer its own chain
 * should end in. After init, changes to the list are queued with runOnDraw so they take effect on
 * the drawing thread between frames.
 */
package app.render;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class FilterGroup extends BaseGlFilter {
    /**
     * Indexed like filters; null until the first onOutputSizeChanged, and onDraw skips the frame
     * while it is null.
     */
    public FrameBuffer[] frameBuffers;
    public boolean initialized;
    /**
     * Target for the last filter, set by a parent group when this group is nested; when null, the
     * last filter draws into whatever framebuffer is bound.
     */
    public FrameBuffer outputFrameBuffer;
    public ArrayList<BaseGlFilter> filters = new ArrayList();

    /**
     * Any exception is swallowed, including the NullPointerException destroyFrameBuffers throws
     * when no size was ever set; in that case the children are not released and initialized stays
     * true.
     */
    public void release() {
        try {
            destroyFrameBuffers();
            Iterator<BaseGlFilter> iterator = this.filters.iterator();
            while (iterator.hasNext()) {
                iterator.next().release();
            }
            this.initialized = false;
        } catch (Exception unused) {
        }
    }

    public void init() {
        try {
            this.outputFrameBuffer = null;
            Iterator<BaseGlFilter> iterator = this.filters.iterator();
            while (iterator.hasNext()) {
                iterator.next().init();
            }
            this.initialized = true;
        } catch (Exception unused) {
        }
    }

    public void onDraw(int textureId) {
        LinkedList<Runnable> preTasks;
        LinkedList<Runnable> postTasks;
        try {
            // Each task is removed under the lock but run outside it, and tasks added while
            // draining still run in this frame.
            while (true) {
                preTasks = this.preDrawTasks;
                if (preTasks == null) break;
                Runnable preTask;
                synchronized (preTasks) {
                    if (preTasks.isEmpty()) break;
                    preTask = preTasks.removeFirst();
                }
                preTask.run();
            }
            FrameBuffer[] buffers = this.frameBuffers;
            if (buffers != null) {
                if (this.filters != null) {
                    // bufferIndex advances with index, so filter i writes to frameBuffers[i]. With
                    // three filters, filter 0 fills buffer 0, filter 1 samples buffer 0's texture
                    // into buffer 1, and filter 2 samples buffer 1 into the final target.
                    int bufferIndex = -1;
                    int count = this.filters.size();
                    // 除最后一个滤镜外，每个滤镜都绘制到自己的 FrameBuffer，其纹理作为下一个滤镜的输入
                    for (int index = 0; index < count; index++) {
                        BaseGlFilter baseGlFilter = this.filters.get(index);
                        bufferIndex++;
                        if (index < count - 1) {
                            GLES20.glViewport(0, 0, baseGlFilter.width, baseGlFilter.height);
                            this.frameBuffers[bufferIndex].bind();
                            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                            // A nested group is given this buffer so its own last filter ends up
                            // here, and the unbind below closes it after the group returns.
                            if (baseGlFilter instanceof FilterGroup) {
                                ((FilterGroup) baseGlFilter).outputFrameBuffer = this.frameBuffers[bufferIndex];
                            }
                            baseGlFilter.onDraw(textureId);
                            this.frameBuffers[bufferIndex].unbind();
                            textureId = this.frameBuffers[bufferIndex].texture;
                        } else {
                            // Last filter: drawn into outputFrameBuffer when a parent set one,
                            // otherwise into the currently bound framebuffer.
                            FrameBuffer frameBuffer = this.outputFrameBuffer;
                            if (frameBuffer != null) {
                                frameBuffer.bind();
                            }
                            GLES20.glViewport(0, 0, baseGlFilter.width, baseGlFilter.height);
                            baseGlFilter.onDraw(textureId);
                        }
                    }
                    while (true) {
                        postTasks = this.postDrawTasks;
                        if (postTasks != null && !postTasks.isEmpty()) {
                            this.postDrawTasks.removeFirst().run();
                        } else {
                            return;
                        }
                    }
                }
            }
        } catch (NullPointerException unused) {
        }
    }

    /**
     * Old buffers are deleted and rebuilt on every call, each sized from its child's width and
     * height after that child has been updated.
     */
    public void onOutputSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        int count = this.filters.size();
        for (int i = 0; i < count; i++) {
            this.filters.get(i).onOutputSizeChanged(width, height);
        }
        if (this.frameBuffers != null) {
            destroyFrameBuffers();
            this.frameBuffers = null;
        }
        // One filter needs no buffers and gets an empty array; an empty list gives -1, which
        // leaves frameBuffers null so onDraw draws nothing.
        int bufferCount = count - 1;
        if (this.frameBuffers == null && bufferCount >= 0) {
            this.frameBuffers = new FrameBuffer[bufferCount];
            for (int i = 0; i < bufferCount; i++) {
                BaseGlFilter baseGlFilter = this.filters.get(i);
                FrameBuffer[] buffers = this.frameBuffers;
                FrameBuffer frameBuffer = new FrameBuffer();
                frameBuffer.create(baseGlFilter.width, baseGlFilter.height);
                buffers[i] = frameBuffer;
            }
        }
    }

    /**
     * Before init the filter is only appended, and the group's init links it later. After init,
     * the queued task links it, appends it and rebuilds the buffers at the current size.
     */
    public void addFilter(final BaseGlFilter baseGlFilter) {
        if (baseGlFilter == null) {
            return;
        }
        if (!this.initialized) {
            this.filters.add(baseGlFilter);
        } else {
            runOnDraw(new Runnable() {
                public void run() {
                    baseGlFilter.init();
                    FilterGroup.this.filters.add(baseGlFilter);
                    FilterGroup filterGroup = FilterGroup.this;
                    filterGroup.onOutputSizeChanged(filterGroup.width, FilterGroup.this.height);
                }
            });
        }
    }

    /**
     * Only the GL names are deleted and the array is left in place, so onOutputSizeChanged nulls
     * it afterwards.
     */
    public final void destroyFrameBuffers() {
        this.outputFrameBuffer = null;
        FrameBuffer[] buffers = this.frameBuffers;

        for (final FrameBuffer frameBuffer : buffers) {
            int[] textures = new int[1]; textures[0] = frameBuffer.texture;
            int[] framebuffers = new int[1]; framebuffers[0] = frameBuffer.framebuffer;
            GLES20.glDeleteTextures(1, textures, 0);
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
        }
    }

    public void removeFilter(final int index) {
        if (!this.initialized) {
            this.filters.remove(index);
        } else {
            runOnDraw(new Runnable() {
                public void run() {
                    FilterGroup.this.filters.remove(index);
                }
            });
        }
    }

    public void replaceFilter(final BaseGlFilter baseGlFilter, final int index) {
        if (baseGlFilter == null || index >= this.filters.size()) {
            return;
        }
        runOnDraw(new Runnable() {
            public void run() {
                // The new filter is linked before the one at index is released, and the list is
                // rebuilt in order so every other position is kept.
                baseGlFilter.init();
                ArrayList<BaseGlFilter> arrayList = new ArrayList();
                int count = FilterGroup.this.filters.size();
                for (int i = 0; i < count; i++) {
                    BaseGlFilter current = FilterGroup.this.filters.get(i);
                    if (i == index) {
                        arrayList.add(baseGlFilter);
                        current.release();
                    } else {
                        arrayList.add(current);
                    }
                }
                FilterGroup.this.filters.clear();
                for (BaseGlFilter filter : arrayList) {
                    FilterGroup.this.filters.add(filter);
                }
                FilterGroup filterGroup = FilterGroup.this;
                filterGroup.onOutputSizeChanged(filterGroup.width, FilterGroup.this.height);
            }
        });
    }
}
