/*
 * Re-blurs the clipboard preview when the user releases the seek bar; progress and touch-start
 * events are ignored.
 */
package app.clipboard.ui;

import android.widget.SeekBar;

import app.ui.listeners.AppPrefsUtils;

import com.bramerel.clipboard.ClipboardActivity;

public class ClipboardSeekListener implements SeekBar.OnSeekBarChangeListener {
    
    public final ClipboardActivity activity;
    
    public ClipboardSeekListener(ClipboardActivity activity){
        this.activity = activity;
    }
    
    
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
       
    }
                                        
    public void onStartTrackingTouch(SeekBar seekBar) {
        
        
    }
                                        
    public void onStopTrackingTouch(SeekBar seekBar) {
        try{
            // Each blur reads workingBitmap, not the last preview, with radius progress/4 in
            // integer division, e.g. progress 50 gives 12 and progress 0 to 3 gives 0. An
            // exception or OutOfMemoryError leaves the old preview on screen.
            activity.previewBitmap = AppPrefsUtils.stackBlur(activity.workingBitmap, seekBar.getProgress()/4);
            activity.mainImage.setImageBitmap(activity.previewBitmap);
        }catch (Exception e){
        }catch (OutOfMemoryError e){
        }
        
    }
}
