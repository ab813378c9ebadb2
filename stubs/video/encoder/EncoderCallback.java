// Stand-in for the video encoder's callback type (part of the GL renderer's recording, not rebuilt).
// RenderSession casts it to GLRender.RecorderCallback to report its input surface; nothing else is called.
package video.encoder;

public interface EncoderCallback {
}
