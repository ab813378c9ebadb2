package app.galdarix;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.MediaUtils;
import app.util.DensityUtils;
import tapstudio.photoremove.unwanted.object.R;

/**
 * The rate prompt of the effect, filter and share screens. Each screen counts taps in one of the
 * counters below and shows the prompt every so many taps; the prompt offers the store page.
 */
public class RateDialogHelper {
    public static int promptCount;
    public static int rateCount;
    public static int clickCount;
    public static int rateClickCount;

    public static void showRateDialog(Context context) {
        showRateDialog(context, false);
    }

    /**
     * Same dialog as the photo viewer's own: 305 dp wide, 20 dp above the centre; close and "later"
     * dismiss it, rate opens the store page and, when resetRateState is set, clears
     * had_goto_google_play_rate. A failure to show it is swallowed.
     */
    public static void showRateDialog(final Context context, final boolean resetRateState) {
        View inflate;
        // The package name alone decides which of the two layouts is used.
        if (MediaUtils.matchesEncodedValueP(context.getPackageName())) {
            inflate = View.inflate(context, R.layout.dialog_rate_style_two, null);
        } else {
            inflate = View.inflate(context, R.layout.dialog_rate_style_one, null);
        }
        ImageView close = (ImageView) inflate.findViewById(R.id.close);
        Button rate = (Button) inflate.findViewById(R.id.rate);
        TextView later = (TextView) inflate.findViewById(R.id.later);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(inflate);
        // The transparent window background lets the layout's own shape and corners show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        };
        close.setOnClickListener(dismiss);
        later.setOnClickListener(dismiss);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store page opens before the dialog is dismissed.
                MediaUtils.openInPlayStore(context, context.getPackageName());
                // Only callers passing true clear the flag. With false the preference is left
                // untouched.
                if (resetRateState) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("had_goto_google_play_rate", false).apply();
                }
                dialog.dismiss();
            }
        });
        try {
            // Window size and position are applied after show(). Anything thrown by show or these
            // calls is swallowed, so callers never see a failure.
            dialog.show();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = DensityUtils.dpToPx(305.0f);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With vertical-centre gravity, a negative y lifts the dialog that far above the
            // centre.
            attributes.gravity = Gravity.CENTER_VERTICAL;
            attributes.y = -DensityUtils.dpToPx(20.0f);
            // Back closes the dialog, but a tap outside does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(attributes);
        } catch (Exception e) {
        }
    }
}
