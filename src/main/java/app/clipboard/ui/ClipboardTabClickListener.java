/*
 * On a click, either treats the tap as back or makes the border panel the only visible tool panel.
 * In the second case it commits whichever panel is open, drops all four fragment references, shows
 * only the border container and attaches a fresh border fragment. It then seeds that fragment's
 * seek bars from the selected sticker's settings and updates the dirty flags and tab highlighting.
 * All state lives in ClipboardActivity fields, which must be initialised before clicks arrive. Any
 * exception is swallowed, so a failure partway leaves the UI wherever it stopped.
 */
package app.clipboard.ui;

import android.view.View;
import android.widget.SeekBar;

import beauty.core.app.main.sticker.model.Sticker;
import app.clipboard.sticker.StickerItem;
import app.media.MediaUtils;
import com.bramerel.clipboard.ClipboardActivity;
import com.bramerel.clipboard.ClipboardBorderFragment;

/**
 * Switches the clipboard editor to the border tab, committing whichever tool panel is open first.
 */
public class ClipboardTabClickListener implements View.OnClickListener {
    public final ClipboardActivity activity;

    public ClipboardTabClickListener(ClipboardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // A second tap on the already active border tab acts as back and skips every reset
            // below.
            if (activity.borderDirty) {
                activity.backButton.performClick();
                return;
            }
            // The else-if chain commits at most one panel, checked in the order scale, background,
            // border, frame; a null commit button skips that commit silently.
            if (activity.scaleFragmentLayout.getVisibility() == View.VISIBLE) {
                if (activity.scaleFragment.commitButton != null) {
                    activity.scaleFragment.commitButton.performClick();
                }
            } else if (activity.bgFragmentLayout.getVisibility() == View.VISIBLE) {
                if (activity.bgFragment.commitButton != null) {
                    activity.bgFragment.commitButton.performClick();
                }
            } else if (activity.borderFragmentLayout.getVisibility() == View.VISIBLE) {
                if (activity.borderFragment.commitButton != null) {
                    activity.borderFragment.commitButton.performClick();
                }
            } else if (activity.frameFragmentLayout.getVisibility() == View.VISIBLE) {
                if (activity.frameFragment.commitButton != null) {
                    activity.frameFragment.commitButton.performClick();
                }
            }
            // References are cleared only after committing, because the commit clicks above reach
            // the panels through these fields.
            activity.scaleFragment = null;
            activity.bgFragment = null;
            activity.borderFragment = null;
            activity.frameFragment = null;
            activity.scaleFragmentLayout.setVisibility(View.GONE);
            activity.bgFragmentLayout.setVisibility(View.GONE);
            activity.borderFragmentLayout.setVisibility(View.VISIBLE);
            activity.frameFragmentLayout.setVisibility(View.GONE);
            activity.borderFragment = new ClipboardBorderFragment();
            activity.borderFragment.clipboardActivity = activity;
            // The fragment is added only if neither the container nor the "Border" tag already
            // holds one; otherwise the new instance stays unattached while the activity still
            // points at it.
            if (activity.getSupportFragmentManager().findFragmentById(ViewIds.border_fragment_layout) == null) {
                if (!activity.borderFragment.isAdded()) {
                    if (activity.getSupportFragmentManager().findFragmentByTag("Border") == null) {
                        try {
                            // Flushing queued transactions first makes the tag check reflect
                            // earlier adds; commitAllowingStateLoss lets the add go through even
                            // after state is saved, at the risk of it not being restored.
                            activity.getSupportFragmentManager().executePendingTransactions();
                            activity.getSupportFragmentManager().beginTransaction().add(ViewIds.border_fragment_layout, activity.borderFragment, "Border").commitAllowingStateLoss();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            Sticker currentSticker = activity.stickerView.getCurrentSticker();
            if (currentSticker != null) {
                // Assumes the current sticker is a StickerItem whose tag is a BorderSettings; any
                // other type throws ClassCastException, and the outer catch then abandons all
                // remaining tab updates.
                BorderSettings borderSettings = (BorderSettings) ((StickerItem) currentSticker).tag;
                if (borderSettings != null) {
                    ClipboardBorderFragment fragment = activity.borderFragment;
                    int borderValue = borderSettings.borderWidth;
                    SeekBar borderSeekBar = fragment.borderSeekBar;
                    // Commits run asynchronously, so a just-added fragment has likely not built
                    // its seek bars yet; when they are null the values are not applied here.
                    if (borderSeekBar != null) {
                        borderSeekBar.setProgress(borderValue);
                    }
                    ClipboardBorderFragment cornerFragment = activity.borderFragment;
                    int cornerValue = borderSettings.cornerRadius;
                    SeekBar cornerSeekBar = cornerFragment.cornerSeekBar;
                    if (cornerSeekBar != null) {
                        cornerSeekBar.setProgress(cornerValue);
                    }
                }
            }
            // Exactly one dirty flag is set, marking border as the active tab for the check at the
            // top of onClick.
            activity.scaleDirty = false;
            activity.bgDirty = false;
            activity.borderDirty = true;
            activity.frameDirty = false;
            activity.addIcon.setImageResource(DrawableIds.ic_clipboard_add);
            activity.addText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
            activity.scaleIcon.setImageResource(DrawableIds.ic_clipboard_scale);
            activity.scaleText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
            activity.bgIcon.setImageResource(DrawableIds.ic_clipboard_background);
            activity.bgText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
            // Chooses among three selected-border icons using two package-name checks, and the
            // first match wins.
            if (MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
                activity.borderIcon.setImageResource(DrawableIds.art_ic_clipboard_border_select);
            } else if (MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
                activity.borderIcon.setImageResource(DrawableIds.poster_ic_clipboard_border_select);
            } else {
                activity.borderIcon.setImageResource(DrawableIds.ic_clipboard_border_select);
            }
            activity.borderText.setTextColor(activity.getResources().getColor(ColorRes.accent_color));
            activity.frameIcon.setImageResource(DrawableIds.ic_clipboard_frame);
            activity.frameText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
        } catch (Exception ignored) {
        }
    }
}
