/*
 * Handles a tap on the background tab of ClipboardActivity. A second tap while bgDirty is set goes
 * to the activity's back button. Otherwise the open panel is exited, only the background layout
 * stays visible, a new ClipboardBgFragment is attached to it, bgDirty becomes the only set flag,
 * and the tab bar is repainted around background. It shares the activity's fields and flags with
 * the add and scale listeners, and any exception silently ends the handler.
 */
package app.clipboard.ui;

import android.view.View;

import app.media.MediaUtils;

import com.bramerel.clipboard.ClipboardActivity;
import com.bramerel.clipboard.ClipboardBgFragment;

public class ClipboardBgClickListener implements View.OnClickListener {
    
    public final ClipboardActivity activity;
    
    public ClipboardBgClickListener(ClipboardActivity activity){
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		try{
			// Tapping the active tab again closes it
			if(activity.bgDirty){
				activity.backButton.performClick();
				return;
			}
			// Close whichever panel is currently open before switching
			if(activity.scaleFragmentLayout.getVisibility() == View.VISIBLE){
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
			// All four references are cleared before the new fragment is made, so afterwards the
			// activity holds at most the background fragment.
			activity.scaleFragment = null;
			activity.bgFragment = null;
			activity.borderFragment = null;
			activity.frameFragment = null;
			activity.scaleFragmentLayout.setVisibility(View.GONE);
			activity.bgFragmentLayout.setVisibility(View.VISIBLE);
			activity.borderFragmentLayout.setVisibility(View.GONE);
			activity.frameFragmentLayout.setVisibility(View.GONE);
			// The activity is handed to the fragment through a public field rather than fragment
			// arguments, and is set before the add transaction is queued.
			activity.bgFragment = new ClipboardBgFragment();
			activity.bgFragment.activity = activity;
			// The add runs only when the container holds no fragment and none is tagged Bg; if
			// either check finds one, the new fragment stays in bgFragment without being attached.
			if (activity.getSupportFragmentManager().findFragmentById(ViewIds.bg_fragment_layout) == null && !activity.bgFragment.isAdded()) {
				if (activity.getSupportFragmentManager().findFragmentByTag("Bg") == null) {
					try{
						// Pending transactions are run first so earlier ones finish before this
						// add. commitAllowingStateLoss lets the add go through even after the
						// activity has saved its state, where commit would throw.
						activity.getSupportFragmentManager().executePendingTransactions();
						activity.getSupportFragmentManager().beginTransaction().add(ViewIds.bg_fragment_layout, activity.bgFragment, "Bg").commitAllowingStateLoss();
					}catch (Exception e){
	
					}
				}
			}
			activity.scaleDirty = false;
			// bgDirty is the flag the next tap on this tab checks to decide whether to close the
			// panel instead.
			activity.bgDirty = true;
			activity.borderDirty = false;
			activity.frameDirty = false;
			activity.addIcon.setImageResource(DrawableIds.ic_clipboard_add);
			activity.addText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
			activity.scaleIcon.setImageResource(DrawableIds.ic_clipboard_scale);
			activity.scaleText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
			if(MediaUtils.matchesEncodedValueC(activity.getPackageName())){
				activity.bgIcon.setImageResource(DrawableIds.art_ic_clipboard_background_select);
			}else if(MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
				activity.bgIcon.setImageResource(DrawableIds.poster_ic_clipboard_background_select);
			}else{
				activity.bgIcon.setImageResource(DrawableIds.ic_clipboard_background_select);
			}
			activity.bgText.setTextColor(activity.getResources().getColor(ColorRes.accent_color));
			activity.borderIcon.setImageResource(DrawableIds.ic_clipboard_border);
			activity.borderText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
			activity.frameIcon.setImageResource(DrawableIds.ic_clipboard_frame);
			activity.frameText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
		}catch (Exception e){
		}
	}
}
