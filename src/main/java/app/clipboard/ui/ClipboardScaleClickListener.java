/*
 * Handles a tap on the scale tab of ClipboardActivity, following the background tab's handler with
 * the scale panel in its place. A repeat tap while scaleDirty is set presses the activity's back
 * button. Otherwise any open panel is exited, only scale_fragment_layout stays visible, a new
 * ClipboardScaleFragment is attached under the tag Scale, scaleDirty becomes the only set flag,
 * and the tab icons and colours are reset around scale. Any exception ends the handler without a
 * trace.
 */
package app.clipboard.ui;

import android.view.View;

import app.media.MediaUtils;

import com.bramerel.clipboard.ClipboardActivity;
import com.bramerel.clipboard.ClipboardScaleFragment;

public class ClipboardScaleClickListener implements View.OnClickListener {
    
    public final ClipboardActivity activity;
    
    public ClipboardScaleClickListener(ClipboardActivity activity){
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		try{
			// Tapping the active tab again closes it
			if(activity.scaleDirty){
				// performClick runs the back button's listener at once, and the return skips the
				// panel rebuild below.
				activity.backButton.performClick();
				return;
			}
			// Close whichever panel is currently open before switching
			if(activity.scaleFragmentLayout.getVisibility() == View.VISIBLE){
				// Only the first visible layout in this chain is exited, checked in the order
				// scale, bg, border, frame.
				if(activity.scaleFragment.exitButton != null){
					activity.scaleFragment.exitButton.performClick();
				}
			}else if(activity.bgFragmentLayout.getVisibility() == View.VISIBLE){
				if(activity.bgFragment.exitButton != null){
					activity.bgFragment.exitButton.performClick();
				}
			}else if(activity.borderFragmentLayout.getVisibility() == View.VISIBLE){
				if(activity.borderFragment.exitButton != null){
					activity.borderFragment.exitButton.performClick();
				}
			}else if(activity.frameFragmentLayout.getVisibility() == View.VISIBLE){
				if(activity.frameFragment.exitButton != null){
					activity.frameFragment.exitButton.performClick();
				}
			}
			activity.scaleFragment = null;
			activity.bgFragment = null;
			activity.borderFragment = null;
			activity.frameFragment = null;
			activity.scaleFragmentLayout.setVisibility(View.VISIBLE);
			activity.bgFragmentLayout.setVisibility(View.GONE);
			activity.borderFragmentLayout.setVisibility(View.GONE);
			activity.frameFragmentLayout.setVisibility(View.GONE);
			activity.scaleFragment = new ClipboardScaleFragment();
			// The activity goes to the fragment through its hsi field, assigned before the add
			// transaction below.
			activity.scaleFragment.hsi = activity;
			// Both guards stop a second fragment from stacking in the container; when either
			// fails, scaleFragment still holds the new, unattached instance.
			if (activity.getSupportFragmentManager().findFragmentById(ViewIds.scale_fragment_layout) == null && !activity.scaleFragment.isAdded()) {
				if (activity.getSupportFragmentManager().findFragmentByTag("Scale") == null) {
					try{
						activity.getSupportFragmentManager().executePendingTransactions();
						// The tag Scale is the string the guard above looks up, so the two must
						// stay the same.
						activity.getSupportFragmentManager().beginTransaction().add(ViewIds.scale_fragment_layout, activity.scaleFragment, "Scale").commitAllowingStateLoss();
					}catch (Exception e){
	
					}
				}
			}
			activity.scaleDirty = true;
			activity.bgDirty = false;
			activity.borderDirty = false;
			activity.frameDirty = false;
			activity.addIcon.setImageResource(DrawableIds.ic_clipboard_add);
			activity.addText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
			// The selected icon variant follows the package-name checks: C first, then S,
			// otherwise the default scale_select drawable.
			if(MediaUtils.matchesEncodedValueC(activity.getPackageName())){
				activity.scaleIcon.setImageResource(DrawableIds.art_ic_clipboard_scale_select);
			}else if(MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
				activity.scaleIcon.setImageResource(DrawableIds.poster_ic_clipboard_scale_select);
			}else{
				activity.scaleIcon.setImageResource(DrawableIds.ic_clipboard_scale_select);
			}
			// accent_color marks the active tab's label and white_text_color marks every other
			// label; both come from ColorRes's static block.
			activity.scaleText.setTextColor(activity.getResources().getColor(ColorRes.accent_color));
			activity.bgIcon.setImageResource(DrawableIds.ic_clipboard_background);
			activity.bgText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
			activity.borderIcon.setImageResource(DrawableIds.ic_clipboard_border);
			activity.borderText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
			activity.frameIcon.setImageResource(DrawableIds.ic_clipboard_frame);
			activity.frameText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
		}catch (Exception e){
		}
	}
}
