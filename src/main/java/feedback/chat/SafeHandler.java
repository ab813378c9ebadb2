package feedback.chat;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

// Forwards messages and ignores BadTokenException raised when the window is gone.
public class SafeHandler extends Handler {
  public Handler target;

  public SafeHandler(Handler target) {
    this.target = target;
  }

  @Override
  public void handleMessage(Message msg) {
    try {
      // Runs on this handler's looper, not the target's. Only BadTokenException is swallowed;
      // other exceptions propagate.
      this.target.handleMessage(msg);
    } catch (WindowManager.BadTokenException badTokenException) {}
  }
}
