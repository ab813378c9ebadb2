/*
 * Runnable that defers a photo write. It holds the JPEG bytes, bitmap and target file until run()
 * passes all three to the renderer's savePhoto.
 */
package app.camera.ui.listeners;

import android.graphics.Bitmap;

import com.garlalor.tools.main.glessential.RenderBinding;

import java.io.File;

/**
 * 照片文件写入任务类
 * <p>
 * 将照片数据、位图和目标文件交给渲染器的 {@code savePhoto()}.
 */
public class PhotoWriteTask implements Runnable {
    public final RenderBinding renderHost;
    public final byte[]                 jpegData;
    public final Bitmap                 bitmap;
    // 输出文件
    public final File                   outputFile;

    public PhotoWriteTask(RenderBinding renderHost,
                          byte[] jpegData,
                          Bitmap bitmap,
                          File outputFile) {
        this.renderHost = renderHost;
        this.jpegData = jpegData;
        this.bitmap = bitmap;
        this.outputFile = outputFile;
    }

    @Override
    public void run() {
        // The fields are final and set once in the constructor, so the task writes the values
        // captured when it was created.
        renderHost.render.savePhoto(jpegData, bitmap, outputFile);
    }
}
