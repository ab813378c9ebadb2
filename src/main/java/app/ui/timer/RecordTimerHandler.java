/*
 * Handler that calls onTick on its looper's thread for each message and, while running is true,
 * reposts itself after delayMillis. A caller starts the ticks by setting running and sending one
 * message, and stops them by clearing running; with the default delayMillis of 0 the ticks follow
 * each other at once.
 */
package app.ui.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class RecordTimerHandler extends Handler
{
    public TimerCallback listener;
    public boolean running;
    public long delayMillis;

    public RecordTimerHandler(Looper looper, TimerCallback timerListener)
    {
        super(looper);
        this.listener= timerListener;
        this.running=false;
    }

    @Override
    public void handleMessage(Message msg)
    {
       
        if (listener != null)
        {
            listener.onTick();
        }
        if (running)
        {
            // keep ticking while the timer runs
            sendEmptyMessageDelayed(0, delayMillis);
        }
    }

    public interface TimerCallback
    {
        void onTick();
    }
}
