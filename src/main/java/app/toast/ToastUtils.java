package app.toast;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Holds one android Toast. The screens keep the holder to give the toast their own view, to move it
 * (toast.setGravity) or to change its text later (textView) before showing it again.
 */
public class ToastUtils
{
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    public Toast toast;
    public TextView textView;

    public ToastUtils(Toast toast)
    {
        this.toast = toast;
        View view = toast.getView();
        // getView returns null for default text toasts on recent Android versions, so textView can
        // stay null.
        if (view != null)
        {
            // android.R.id.message is the text view of the platform's default toast layout.
            this.textView = (TextView) view.findViewById(android.R.id.message);
        }
    }

    public static ToastUtils makeText(Context context, CharSequence text, int duration)
    {
        return new ToastUtils(Toast.makeText(context, text, duration));
    }

    public static ToastUtils makeText(Context context, int resId, int duration)
    {
        // resId must be a string resource. The text is resolved now, not when the toast is shown.
        return makeText(context, context.getResources().getText(resId), duration);
    }

    /**
     * This and the factories below all behave exactly like makeText(context, text, duration).
     */
    public static ToastUtils makeToast(Context context, CharSequence text, int duration)
    {
        return makeText(context, text, duration);
    }

    public static ToastUtils create(Context context, CharSequence text, int duration)
    {
        return makeText(context, text, duration);
    }

    public static ToastUtils showToast(Context context, CharSequence text, int duration)
    {
        return makeText(context, text, duration);
    }

    public static ToastUtils showToastError(Context context, CharSequence text, int duration)
    {
        return makeText(context, text, duration);
    }

    /** The caller keeps this toast and later changes its text, so the toast gets a text view of its own. */
    public static ToastUtils createToast(Context context, CharSequence text, int duration)
    {
        ToastUtils result = makeText(context, text, duration);
        // Replaced only when the default view gave no text view; otherwise the platform's view is
        // kept.
        if (result.textView == null)
        {
            result.textView = new TextView(context);
            result.textView.setText(text);
            // The plain TextView replaces the platform toast layout.
            result.toast.setView(result.textView);
        }
        return result;
    }

    public void setView(View view)
    {
        toast.setView(view);
        // If view lacks android.R.id.message, textView becomes null. If that id is not a TextView,
        // the cast throws.
        textView = (TextView) view.findViewById(android.R.id.message);
    }

    public void show()
    {
        toast.show();
    }

    public void cancel()
    {
        toast.cancel();
    }
}
