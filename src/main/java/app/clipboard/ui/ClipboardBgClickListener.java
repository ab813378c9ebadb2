package app.clipboard.ui;

import android.view.View;

import app.media.MediaUtils;

import com.bramerel.clipboard.ClipboardActivity;
import com.bramerel.clipboard.ClipboardBgFragment;

/**
 * Opens the background panel and marks the background tab as the only selected one.
 */
public class ClipboardBgClickListener implements View.OnClickListener {
    
    public final ClipboardActivity activity;
    
    public ClipboardBgClickListener(ClipboardActivity activity){
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		try{
			// Tapping the active tab again closes it
			if(activity.bgSelected){
				activity.closeButton.performClick();
				return;
			}
			// Close whichever panel is currently open before switching
			if(activity.scaleContainer.getVisibility() == View.VISIBLE){
				// When a container is visible, its fragment is assumed to be non-null. A null
				// fragment throws, and the outer catch then skips the rest.
				if(activity.scaleFragment.closeButton != null){
					activity.scaleFragment.closeButton.performClick();
				}
			}else if(activity.bgContainer.getVisibility() == View.VISIBLE){
				if(activity.bgFragment.closeButton != null){
					activity.bgFragment.closeButton.performClick();
				}
			}else if(activity.borderContainer.getVisibility() == View.VISIBLE){
				if(activity.borderFragment.closeButton != null){
					activity.borderFragment.closeButton.performClick();
				}
			}else if(activity.frameContainer.getVisibility() == View.VISIBLE){
				if(activity.frameFragment.closeButton != null){
					activity.frameFragment.closeButton.performClick();
				}
			}
			// Cleared after the close clicks above, which still need these references.
			activity.scaleFragment = null;
			activity.bgFragment = null;
			activity.borderFragment = null;
			activity.frameFragment = null;
			activity.scaleContainer.setVisibility(View.GONE);
			activity.bgContainer.setVisibility(View.VISIBLE);
			activity.borderContainer.setVisibility(View.GONE);
			activity.frameContainer.setVisibility(View.GONE);
			// A new fragment is made on every open. The back-reference goes in its field named
			// activity before the add transaction.
			activity.bgFragment = new ClipboardBgFragment();
			activity.bgFragment.activity = activity;
			// If a fragment is already in the container or tagged "Bg", the new instance is not
			// added. bgFragment then points at an unattached fragment.
			if (activity.getSupportFragmentManager().findFragmentById(ViewIds.bg_fragment_layout) == null && !activity.bgFragment.isAdded()) {
				if (activity.getSupportFragmentManager().findFragmentByTag("Bg") == null) {
					try{
						// Pending transactions are flushed first. A failure here is swallowed so
						// the tab state below is still updated.
						activity.getSupportFragmentManager().executePendingTransactions();
						activity.getSupportFragmentManager().beginTransaction().add(ViewIds.bg_fragment_layout, activity.bgFragment, "Bg").commitAllowingStateLoss();
					}catch (Exception e){
	
					}
				}
			}
			// Exactly one tab flag is true after this, and the re-tap check above relies on it.
			activity.scaleSelected = false;
			activity.bgSelected = true;
			activity.borderSelected = false;
			activity.frameSelected = false;
			activity.addIcon.setImageResource(DrawableIds.ic_clipboard_add);
			activity.addText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
			activity.scaleIcon.setImageResource(DrawableIds.ic_clipboard_scale);
			activity.scaleText.setTextColor(activity.getResources().getColor(ColorRes.white_text_color));
			// The selected icon depends on the package variant, and all other packages get the
			// default one.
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
