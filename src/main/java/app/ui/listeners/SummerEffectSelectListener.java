/*
 * Handles a choice from the online summer effect adapter. Choosing the entry that is already
 * currentStickerItem resets the effect state and hides the bottom frame; the album button stays
 * visible only while a filter or beauty is active. Any other entry is logged and gets beauty level
 * 10004, the bottom frame and the sticker applied. The selection in every other effect adapter is
 * then cleared before the effect UI is refreshed.
 */
package app.ui.listeners;

import android.view.View;

import app.effect.resource.EffectRegistry;
import com.garlalor.tools.main.flyu.OnlineSummerEffectAdapter;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class SummerEffectSelectListener implements OnlineSummerEffectAdapter.OnEffectChangeListener {
   public final MainSelfie15Activity activity;

   public SummerEffectSelectListener(MainSelfie15Activity activity) {
      this.activity = activity;
   }

   @Override
   public void onEffectSelected(EffectRegistry.ResourceEntry style) {
      // Entries are compared by name, so tapping the current entry again turns it off.
      if (this.activity.currentStickerItem != null && this.activity.currentStickerItem.name.equals(style.name)) {
         this.activity.resetEffectState();
         this.activity.bottomFrame.setVisibility(View.INVISIBLE);
         this.activity.albumButton.setVisibility(View.INVISIBLE);
         if (this.activity.filterActive || this.activity.beautyActive) {
            this.activity.albumButton.setVisibility(View.VISIBLE);
         }
      } else {
         String name = style.name;
         // The chosen name is logged under main_click_summer_effect_para before it is applied.
         AppPrefsUtils.logEventType(this.activity, "main_click_summer_effect_para", name);
         this.activity.captureStarted = true;
         boolean hasContent = true;
         if (hasContent) {
            this.activity.applyBeautyLevel2(10004);
         }

         this.activity.bottomFrame.setVisibility(View.VISIBLE);
         this.activity.removeFilterButton.setVisibility(View.INVISIBLE);

         this.activity.applyStickerItem(style);
         this.activity.albumButton.setVisibility(View.VISIBLE);
         this.activity.onEffectApplied();
         this.activity.resetMivaVan();
         this.activity.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
         // Each other effect list drops its selection, leaving only this adapter's choice marked.
         this.activity.effectAdapter.clearSelection();
         this.activity.onlineEffectAdapter.clearSelection();
         this.activity.glassesAdapter.clearSelection();
         this.activity.onlineScenesAdapter.resetSelection();
         this.activity.onlineFrameAdapter.clearSelection();
         this.activity.onlineNewAdapter.resetSelection();
         this.activity.downloadEffectAdapter.clearSelection();
         this.activity.refreshEffectUi();
      }
   }
}
