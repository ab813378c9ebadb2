/*
 * Reads the stored chat history text on a background thread and hands it to the activity's handler
 * with what 300, which FeedbackHandler answers by parsing it into the message list.
 */
package feedback.chat;

import android.os.Message;

import app.ui.listeners.AppPrefsUtils;

import com.feedback.FeedbacSelfie15kMainActivity;

public class ChatLoaderThread extends Thread {
  public final FeedbacSelfie15kMainActivity activity;

  public ChatLoaderThread(FeedbacSelfie15kMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public synchronized void run() {
    try {
      AppPrefsUtils.createFileIfMissing(AppPrefsUtils.getFeedbackFilePath(this.activity, FeedbacSelfie15kMainActivity.packageName), "CHATDATA.txt");
      // pendingText is assigned before the message is sent because the handler reads it when 300
      // arrives; any exception or OutOfMemoryError ends the run silently with no message posted.
      this.activity.pendingText = AppPrefsUtils.readFileText(AppPrefsUtils.getFeedbackFilePath(this.activity, FeedbacSelfie15kMainActivity.packageName), "CHATDATA.txt");
      Message msg = new Message();
      msg.what = 300;
      this.activity.handler.sendMessage(msg);
    } catch (Exception | OutOfMemoryError exception) {}
  }
}
