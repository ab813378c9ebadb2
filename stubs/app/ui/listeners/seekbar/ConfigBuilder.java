// Stand-in for xw BubbleSeekBar's BubbleConfigBuilder (com.xw.repo:bubbleseekbar, not served), under the
// name the camera code imports: the settings of one BubbleSeekBar, copied from it by getConfigBuilder().
package app.ui.listeners.seekbar;

import com.garlalor.tools.main.ui.seekbar.BubbleSeekBar;

public class ConfigBuilder {
    public BubbleSeekBar seekBar;
    public float min;
    public float max;
    public float progress;
    public boolean floatType;
    public int trackSize;
    public int secondTrackSize;
    public int thumbRadius;
    public int thumbRadiusOnDragging;
    public int trackColor;
    public int secondTrackColor;
    public int thumbColor;
    public int sectionCount;
    public boolean showSectionMark;
    public boolean autoAdjustSectionMark;
    public boolean showSectionText;
    public int sectionTextSize;
    public int sectionTextColor;
    public int sectionTextPosition;
    public int sectionTextInterval;
    public boolean showThumbText;
    public int thumbTextSize;
    public int thumbTextColor;
    public boolean showProgressInFloat;
    public long animDuration;
    public boolean touchToSeek;
    public boolean seekStepSection;
    public boolean seekBySection;
    public int bubbleColor;
    public int bubbleTextSize;
    public int bubbleTextColor;
    public boolean alwaysShowBubble;
    public long alwaysShowBubbleDelay;
    public boolean hideBubble;
    public boolean rtl;

    /**
     * Fields only: unlike BubbleConfigBuilder, nothing here applies them back to the seek bar.
     */
    public ConfigBuilder(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
