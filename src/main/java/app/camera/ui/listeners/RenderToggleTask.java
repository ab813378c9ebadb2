/*
 * Switches between the front and back camera. It flips isFrontCamera, reopens the camera for the
 * new side with zoom reset, and refreshes the current filter for that side.
 */
package app.camera.ui.listeners;

import app.camera.CameraDevice;

import com.garlalor.tools.main.glessential.GLRender;

/**
 * 渲染器镜像切换任务类
 * <p>
 * 反转镜像状态，重置相机状态并重新开始预览，
 * 最后按新的镜像状态刷新滤镜.
 */
public class RenderToggleTask implements Runnable {
    public final GLRender render;

    public RenderToggleTask(GLRender render) {
        this.render = render;
    }

    @Override
    public void run() {
        // 反转镜像状态标志
        render.isFrontCamera = !render.isFrontCamera;
        render.frameCount = 0;

        CameraDevice curCamera = render.cameraDevice;
        // lockCapture stays set until the new preview has started, covering the close and reopen.
        curCamera.lockCapture = true;
        curCamera.zoomStep = 0;
        curCamera.zoomIndex = 0;

        if (curCamera.previewing) {
            // 停止当前预览并释放相机
            curCamera.stopPreview();
            curCamera.release();
        }

        curCamera.open(render.isFrontCamera);
        curCamera.startPreview();
        curCamera.lockCapture = false;

        // The third argument is true only for the back camera.
        if (!render.isFrontCamera)
            render.refreshFilter(render.filterType, render.isFrontCamera, true);
        else
            render.refreshFilter(render.filterType, render.isFrontCamera, false);
    }
}
