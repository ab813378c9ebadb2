/*
 * On any touch of its view, sets unread to true on every message, which MessageAdapter draws in
 * the plain server colors, then refreshes the list and sets the static enabled flag.
 */
package feedback.chat;

import android.view.MotionEvent;
import android.view.View;

import com.feedback.FeedbacSelfie15kMainActivity;

public class MarkReadTouchListener implements View.OnTouchListener {
  public final FeedbacSelfie15kMainActivity activity;

  public MarkReadTouchListener(FeedbacSelfie15kMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(final View v, MotionEvent event) {
    for (int i = 0; i < this.activity.messages.size(); i++)
      this.activity.messages.get(i).unread = true;
    this.activity.messageAdapter.notifyDataSetChanged();
    FeedbacSelfie15kMainActivity.enabled = true;
    // Returning false leaves the touch unconsumed, so the view still handles it normally.
    return false;
  }
}
