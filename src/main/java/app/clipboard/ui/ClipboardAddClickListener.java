/*
 * Handles a tap on the add tab of ClipboardActivity. It closes any open edit panel through that
 * panel's own exit button, hides and drops all four panel fragments, asks for a new photo, then
 * repaints the tab bar with add highlighted. It works only through public fields of the activity,
 * which it shares with the other tab listeners; the four dirty flags mark the active tab, and this
 * handler clears all of them. Any exception ends the handler silently, so later steps are left
 * undone.
 */
package app.clipboard.ui;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.media.MediaUtils;

import com.bramerel.clipboard.ClipboardActivity;

public class ClipboardAddClickListener implements View.OnClickListener {
    
    /**
     * The activity whose views, fragments and flags the handler reads and rewrites; it is set once
     * by the constructor.
     */
    public final ClipboardActivity activity;
    
    public ClipboardAddClickListener(ClipboardActivity activity){
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		try{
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
				// The fragments are dropped only after the exit click above, because that click
				// still needs the old reference to reach its button.
				activity.scaleFragment = null;
				activity.bgFragment = null;
				activity.borderFragment = null;
				activity.frameFragment = null;
				activity.scaleFragmentLayout.setVisibility(View.GONE);
				activity.bgFragmentLayout.setVisibility(View.GONE);
				activity.borderFragmentLayout.setVisibility(View.GONE);
				activity.frameFragmentLayout.setVisibility(View.GONE);
				
				// A package that passes any of the three MediaUtils checks picks an image through
				// the system picker, and the result returns to the activity's onActivityResult
				// under request code 18. Any other package posts an in-process clipboard_add_photo
				// broadcast through LocalBroadcastManager.
				if(MediaUtils.matchesEncodedValueC(activity.getPackageName()) || MediaUtils.matchesEncodedValueE(activity.getPackageName()) || MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_PICK);
					intent.setType("image/*");
					activity.startActivityForResult(intent, 18);
				}else{
					LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("clipboard_add_photo"));
				} 
				// No tab is marked active after this, so the next tap on Bg or Scale opens its
				// panel instead of going to the back button.
				activity.scaleDirty = false;
				activity.bgDirty = false;
				activity.borderDirty = false;
				activity.frameDirty = false;
				// The icon choice tests only the C and S checks, so a package that passes only the
				// E check still takes the picker path yet shows the default selected icon.
				if(MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
					activity.addIcon.setImageResource(DrawableIds.art_ic_clipboard_add_select);
				}else if(MediaUtils.matchesEncodedValueS(activity.getPackageName())) {
					activity.addIcon.setImageResource(DrawableIds.poster_ic_clipboard_add_select);
				}else{
					activity.addIcon.setImageResource(DrawableIds.ic_clipboard_add_select);
				}
				activity.addText.setTextColor(activity.getResources().getColor(ColorRes.accent_color));
				activity.scaleIcon.setImageResource(DrawableIds.ic_clipboard_scale);
				activity.scaleText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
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
