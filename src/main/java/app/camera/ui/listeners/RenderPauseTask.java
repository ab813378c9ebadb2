/*
 * Runnable that, when run, calls restartCamera on the renderer reached through the binding; it
 * holds no other state.
 */
package app.camera.ui.listeners;

import com.garlalor.tools.main.glessential.RenderBinding;

/**
 * 渲染器暂停任务类
 * <p>
 * 调用渲染器的 {@code restartCamera()}.
 */
public class RenderPauseTask implements Runnable {
    public final RenderBinding renderHost;

    public RenderPauseTask(RenderBinding renderHost) {
        this.renderHost = renderHost;
    }

    @Override
    public void run() {
        renderHost.render.restartCamera();
    }
}
