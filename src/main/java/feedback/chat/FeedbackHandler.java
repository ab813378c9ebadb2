/*
 * Applies results from background work to the feedback screen, switching on msg.what. A success
 * adds the sent text as a new entry at the top of the shared messages list and clears the saved
 * draft; a failure keeps the text as the draft; a load result appends the stored history. Each
 * branch that changes the list ends with notifyDataSetChanged, so MessageAdapter redraws from that
 * same list.
 */
package feedback.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.ui.listeners.AppPrefsUtils;

import com.feedback.FeedbacSelfie15kMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import app.resource.StringResources;

public class FeedbackHandler extends Handler {
  public final FeedbacSelfie15kMainActivity activity;

  public FeedbackHandler(FeedbacSelfie15kMainActivity activity) {
    this.activity = activity;
  }

  // 100: feedback sent, 200: sending failed, 300: chat history loaded
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 100:
        this.activity.progressDialog.cancel();
        this.activity.typeGroup.clearCheck();
        AppPrefsUtils.makeToastSafe(this.activity, this.activity.getResources().getString(StringResources.feedback_succeed), Toast.LENGTH_SHORT).show();
        // The pattern yields a 19-character text of year, month, day, hour, minute and second,
        // which becomes the time shown under the bubble.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.activity.currentMessage = new ChatMessage();
        this.activity.currentMessage.time = df.format(new Date());
        this.activity.currentMessage.content = this.activity.contentText;
        // Type 0 makes MessageAdapter inflate the client layout, and colors depend on unread only
        // for type 1, so the flag has no visible effect on this row.
        this.activity.currentMessage.type = 0;
        this.activity.currentMessage.unread = true;
        // Index 0 puts the newest sent message first.
        this.activity.messages.add(0, this.activity.currentMessage);
        // Emptying content_cache drops the draft that case 200 saves; commit writes it
        // synchronously.
        this.activity.preferencesEditor.putString("content_cache", "");
        this.activity.preferencesEditor.commit();
        this.activity.messageInput.setText("");
        this.activity.addImageText.setText(this.activity.getResources().getString(StringResources.feedback_add_image));
        this.activity.imageDeleteView.setVisibility(View.GONE);
        this.activity.imagePreview.setVisibility(View.VISIBLE);
        this.activity.addImageLayout.setClickable(true);
        this.activity.messageAdapter.notifyDataSetChanged();
        break;
      case 200:
        this.activity.progressDialog.cancel();
        AppPrefsUtils.makeToastSafe(this.activity, this.activity.getResources().getString(StringResources.feedback_fail), Toast.LENGTH_SHORT).show();
        this.activity.preferencesEditor.putString("content_cache", this.activity.contentText);
        this.activity.preferencesEditor.commit();
        break;
      case 300:
        // A null or empty pendingText adds nothing, but the adapter is still notified.
        if (this.activity.pendingText != null && !this.activity.pendingText.equals("")) {
          this.activity.messages.addAll(AppPrefsUtils.getMessageList(this.activity.pendingText));
        }
        this.activity.messageAdapter.notifyDataSetChanged();
        break;
    }
    super.handleMessage(msg);
  }
}
