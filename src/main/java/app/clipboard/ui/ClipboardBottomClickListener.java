/*
 * Handles a tap on the frame tab of ClipboardActivity's bottom bar. If the frame panel is already
 * marked dirty, the tap acts as the back button. Otherwise it clicks the commit button of
 * whichever panel is showing, clears all four fragment references, and shows the frame layout with
 * a fresh ClipboardFrameFragment. It then sets frameDirty as the only dirty flag and recolors the
 * five tab icons and labels. Any exception aborts the rest silently, leaving the UI as far as it
 * had got.
 */
package app.clipboard.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.bramerel.clipboard.ClipboardActivity;
import com.bramerel.clipboard.ClipboardFrameFragment;

import app.media.MediaUtils;

public class ClipboardBottomClickListener implements View.OnClickListener {

    public final ClipboardActivity activity;

    public ClipboardBottomClickListener(ClipboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // This method sets frameDirty to true at its end, so a second tap while the frame
            // panel is open is routed to back instead of rebuilding the panel.
            if (activity.frameDirty) {
                activity.backButton.performClick();
                return;
            }
            // Commit whichever panel is currently open before switching to the frame panel
            if (activity.scaleFragmentLayout.getVisibility() == View.VISIBLE) {
                if (activity.scaleFragment.commitButton != null)
                    activity.scaleFragment.commitButton.performClick();
            } else if (activity.bgFragmentLayout.getVisibility() == View.VISIBLE) {
                if (activity.bgFragment.commitButton != null)
                    activity.bgFragment.commitButton.performClick();
            } else if (activity.borderFragmentLayout.getVisibility() == View.VISIBLE) {
                if (activity.borderFragment.commitButton != null)
                    activity.borderFragment.commitButton.performClick();
            } else if (activity.frameFragmentLayout.getVisibility() == View.VISIBLE) {
                if (activity.frameFragment.commitButton != null)
                    activity.frameFragment.commitButton.performClick();
            }
            // References are cleared only after the commit clicks above, because those clicks
            // reach the buttons through these fields.
            activity.scaleFragment = null;
            activity.bgFragment = null;
            activity.borderFragment = null;
            activity.frameFragment = null;
            activity.scaleFragmentLayout.setVisibility(View.GONE);
            activity.bgFragmentLayout.setVisibility(View.GONE);
            activity.borderFragmentLayout.setVisibility(View.GONE);
            activity.frameFragmentLayout.setVisibility(View.VISIBLE);
            // A new fragment is created on every pass, and its activity field is set before any
            // transaction so it can reach the activity.
            activity.frameFragment = new ClipboardFrameFragment();
            activity.frameFragment.activity = activity;
            // Three guards must all pass before anything is added: an empty container, the
            // fragment not yet added, and no fragment tagged "Frame". If any guard fails,
            // frameFragment points to an instance that is never attached.
            if (activity.getSupportFragmentManager().findFragmentById(ViewIds.frame_fragment_layout) == null) {
                if (!activity.frameFragment.isAdded()) {
                    if (activity.getSupportFragmentManager().findFragmentByTag("Frame") == null) {
                        try {
                            // Queued transactions run first, so the add below follows any earlier
                            // pending changes; commitAllowingStateLoss lets it go through even
                            // after state has been saved.
                            activity.getSupportFragmentManager().executePendingTransactions();
                            FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
                            beginTransaction.add(ViewIds.frame_fragment_layout, activity.frameFragment, "Frame");
                            beginTransaction.commitAllowingStateLoss();
                        } catch (Exception unused) {
                        }
                    }
                }
            }
            // Only the frame flag stays set, which the check at the top relies on the next time
            // this tab is tapped.
            activity.scaleDirty = false;
            activity.bgDirty = false;
            activity.borderDirty = false;
            activity.frameDirty = true;
            activity.addIcon.setImageResource(DrawableIds.ic_clipboard_add);
            activity.addText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
            activity.scaleIcon.setImageResource(DrawableIds.ic_clipboard_scale);
            activity.scaleText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
            activity.bgIcon.setImageResource(DrawableIds.ic_clipboard_background);
            activity.bgText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
            activity.borderIcon.setImageResource(DrawableIds.ic_clipboard_border);
            activity.borderText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
            // The selected frame icon is one of three drawables, chosen by package-name checks in
            // MediaUtils; the other tabs get their plain icons and white labels.
            if (MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
                activity.frameIcon.setImageResource(DrawableIds.art_ic_clipboard_frame_select);
            } else if (MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
                activity.frameIcon.setImageResource(DrawableIds.poster_ic_clipboard_frame_select);
            } else {
                activity.frameIcon.setImageResource(DrawableIds.ic_clipboard_frame_select);
            }
            activity.frameText.setTextColor(activity.getResources().getColor(ColorRes.accent_color));
        } catch (Exception e) {
        }
    }
}
