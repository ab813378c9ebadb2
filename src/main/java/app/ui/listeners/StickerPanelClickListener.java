/*
 * Click handler that opens the sticker and effect panel and restores the tab stored under
 * sticker_tab_click_index, which defaults to 1. After the throttle check, it sets the shared panel
 * views to show the online effect list. A labeled block then switches on the tab index: tabs 0 to
 * 6 fill effectList with an effect adapter, and tabs 7 to 10 show stickerList, whose sticker
 * adapter reads either assets or a scanned folder. When capture has started, the effect tabs try
 * to select the entry that contains the current effect's name. A final step after the block sets
 * the bottom frame and the blur view.
 */
package app.ui.listeners;

import android.preference.PreferenceManager;
import android.view.View;

import com.garlalor.tools.main.flyu.DownloadEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineFrameEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineGlassesEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineNewEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineScenesEffectAdapter;
import com.garlalor.tools.main.flyu.OnlineSummerEffectAdapter;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.StickerTabAdapter;

import java.io.File;

import app.effect.resource.EffectPaths;
import app.misc.ClickThrottle;
import app.misc.OnlineAssets;
import tapstudio.photoremove.unwanted.object.R;

public class StickerPanelClickListener
implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public StickerPanelClickListener(MainSelfie15Activity mainSelfie15Activity) {
        this.activity = mainSelfie15Activity;
    }

    public void onClick(View view) {
        // When verifyCode returns true, the click is ignored and no view changes.
        if (ClickThrottle.verifyCode(CameraApplication.channelId)) {
            return;
        }
        // The more button is reset first, and only when flash is selected, before any panel view
        // changes.
        if (this.activity.isFlashSelected()) {
            this.activity.resetMoreButton();
        }
        this.activity.hideTipLayout();
        // These steps give the layout of tab 1: effectList visible with the online effect adapter,
        // effectListView gone, stickerList hidden and filterRecycler shown. Each tab branch below
        // repeats or overrides them.
        this.activity.effectRecyclerView.setVisibility(View.INVISIBLE);
        this.activity.scrollContainer.setVisibility(View.VISIBLE);
        this.activity.colorOverlayPanel.setVisibility(View.INVISIBLE);
        MainSelfie15Activity mainSelfie15Activity = this.activity;
        mainSelfie15Activity.effectListView.setVisibility(View.GONE);
        mainSelfie15Activity.effectList.setVisibility(View.VISIBLE);
        mainSelfie15Activity.effectList.setAdapter(mainSelfie15Activity.onlineEffectAdapter);
        mainSelfie15Activity.effectRecyclerView.setVisibility(View.INVISIBLE);
        mainSelfie15Activity.findViewById(R.id.effect_top_divider).setVisibility(View.VISIBLE);
        mainSelfie15Activity.findViewById(R.id.effect_bottom_divider).setVisibility(View.VISIBLE);
        mainSelfie15Activity.layoutAdjuster.hideOverlay();
        mainSelfie15Activity.hideControls();
        this.activity.stickerList.setVisibility(View.INVISIBLE);
        this.activity.filterRecycler.setVisibility(View.VISIBLE);
        // a matched selection leaves this block early and skips the final sticker adapter refresh
        showStickerTab: {
            // Every exception inside the tab restore is caught and dropped. A failure partway
            // leaves the views as far as they got, and the step after the block still runs.
            try {
                // The tab comes from the default shared preferences; with no stored value, tab 1,
                // the online effect list, is restored.
                int tabIndex = PreferenceManager.getDefaultSharedPreferences(mainSelfie15Activity).getInt("sticker_tab_click_index", 1);
                StickerTabAdapter stickerTabAdapter = mainSelfie15Activity.stickerTabAdapter;
                // The tab strip gets the selected index before any content is built, so the
                // highlight moves even if a later step throws.
                stickerTabAdapter.selectedIndex = tabIndex;
                stickerTabAdapter.notifyDataSetChanged();
                // filePaths is cleared for every tab; only tabs 8 to 10 hand it to the sticker
                // adapter, after scanDirectory runs on their folder.
                mainSelfie15Activity.filePaths.clear();
                // Tab 0 lists downloaded effects: a leading delete entry, then the name of each
                // entry in the online effect directory.
                if (tabIndex == 0) {
                    mainSelfie15Activity.recentItems.clear();
                    mainSelfie15Activity.recentItems.add("delete");
                    File file = new File(EffectPaths.getOnlineEffectDir());
                    if (file.exists() && file.isDirectory()) {
                        // listFiles gives no guaranteed order, so the order of the names follows
                        // what the file system returns.
                        File[] files = file.listFiles();
                        // An empty directory adds no names, which leaves only the delete entry
                        // before padding.
                        if (files.length > 0) {
                            for (int i = 0; i < files.length; i++) {
                                mainSelfie15Activity.recentItems.add(files[i].getName());
                            }
                        }
                    }
                    // Pads the list with the string null until it holds 20 entries. For example,
                    // delete plus 3 names gives 4 entries and 16 placeholders; lists that already
                    // hold 20 or more are left as they are.
                    if (mainSelfie15Activity.recentItems.size() < 20) {
                        int deficit = 20 - mainSelfie15Activity.recentItems.size();
                        for (int i = 0; i < deficit; i++) {
                            mainSelfie15Activity.recentItems.add("null");
                        }
                    }
                    DownloadEffectAdapter downloadEffectAdapter = mainSelfie15Activity.downloadEffectAdapter;
                    // effectKeys is assigned the same list object as recentItems, so the adapter
                    // reads the list just built, including the padding.
                    downloadEffectAdapter.effectKeys = mainSelfie15Activity.recentItems;
                    downloadEffectAdapter.notifyDataSetChanged();
                    mainSelfie15Activity.scrollContainer.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectListView.setVisibility(View.GONE);
                    mainSelfie15Activity.effectList.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectRecyclerView.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.stickerList.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.filterRecycler.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectList.setAdapter(mainSelfie15Activity.downloadEffectAdapter);
                    // Preselection runs only once capture has started. Matching is by substring,
                    // so the first entry that contains the current effect's name wins, and a null
                    // currentEffect matches nothing.
                    if (mainSelfie15Activity.captureStarted) {
                        try {
                            for (int i = 0; i < mainSelfie15Activity.recentItems.size(); i++) {
                                if (mainSelfie15Activity.currentEffect != null && mainSelfie15Activity.recentItems.get(i).contains(mainSelfie15Activity.currentEffect.name)) {
                                    DownloadEffectAdapter selectedAdapter = mainSelfie15Activity.downloadEffectAdapter;
                                    selectedAdapter.selectedPosition = i;
                                    selectedAdapter.notifyDataSetChanged();
                                    // This break skips the rest of the block, but the bottom frame
                                    // and blur steps after it still run.
                                    break showStickerTab;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (tabIndex == 1) {
                    // Tab 1 repeats the default layout above with the online effect adapter and
                    // has no preselection step.
                    mainSelfie15Activity.scrollContainer.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectListView.setVisibility(View.GONE);
                    mainSelfie15Activity.effectList.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectRecyclerView.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.stickerList.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.filterRecycler.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectList.setAdapter(mainSelfie15Activity.onlineEffectAdapter);
                } else if (tabIndex == 2) {
                    mainSelfie15Activity.scrollContainer.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectListView.setVisibility(View.GONE);
                    mainSelfie15Activity.effectList.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectRecyclerView.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.stickerList.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.filterRecycler.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectList.setAdapter(mainSelfie15Activity.onlineNewAdapter);
                    // The adapter for tab 2 gets new lists only when all four lists, the CN and US
                    // urls and thumbnails, have reached newCount. Otherwise it is shown with
                    // whatever it already holds, and no preselection happens.
                    if (OnlineAssets.newCnUrls.size() == OnlineAssets.newCount && OnlineAssets.newUsUrls.size() == OnlineAssets.newCount && OnlineAssets.newCnThumbnails.size() == OnlineAssets.newCount && OnlineAssets.newUsThumbnails.size() == OnlineAssets.newCount) {
                        OnlineNewEffectAdapter onlineNewAdapter = mainSelfie15Activity.onlineNewAdapter;
                        // The adapter shows the US urls and thumbnails, while the preselection
                        // below searches the CN url list and selects the same index, so the two
                        // lists must line up position by position.
                        onlineNewAdapter.setFilePaths(OnlineAssets.newUsUrls, OnlineAssets.newUsThumbnails);
                        if (mainSelfie15Activity.captureStarted) {
                            try {
                                for (int i = 0; i < OnlineAssets.newCnUrls.size(); i++) {
                                    String url = OnlineAssets.newCnUrls.get(i);
                                    if (url != null && mainSelfie15Activity.currentEffect != null && url.contains(mainSelfie15Activity.currentEffect.name)) {
                                        OnlineNewEffectAdapter selectedAdapter = mainSelfie15Activity.onlineNewAdapter;
                                        selectedAdapter.selectedPosition = i;
                                        selectedAdapter.notifyDataSetChanged();
                                        break showStickerTab;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (tabIndex == 3) {
                    mainSelfie15Activity.scrollContainer.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectListView.setVisibility(View.GONE);
                    mainSelfie15Activity.effectList.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectRecyclerView.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.stickerList.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.filterRecycler.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectList.setAdapter(mainSelfie15Activity.onlineSummerAdapter);
                    // Tabs 3 to 6 (summer, glasses, scenes, frame) follow the pattern of tab 2 but
                    // check only the CN and US url lists against their counts. They hand over only
                    // the US url list, through setFilePaths or setUrls depending on the adapter.
                    if (OnlineAssets.summerCnUrls.size() == OnlineAssets.summerCount && OnlineAssets.summerUsUrls.size() == OnlineAssets.summerCount) {
                        OnlineSummerEffectAdapter onlineSummerAdapter = mainSelfie15Activity.onlineSummerAdapter;
                        onlineSummerAdapter.setFilePaths(OnlineAssets.summerUsUrls);
                        if (mainSelfie15Activity.captureStarted) {
                            try {
                                for (int i = 0; i < OnlineAssets.summerCnUrls.size(); i++) {
                                    String url = OnlineAssets.summerCnUrls.get(i);
                                    if (url != null && mainSelfie15Activity.currentEffect != null && url.contains(mainSelfie15Activity.currentEffect.name)) {
                                        OnlineSummerEffectAdapter selectedAdapter = mainSelfie15Activity.onlineSummerAdapter;
                                        selectedAdapter.selectedPosition = i;
                                        selectedAdapter.notifyDataSetChanged();
                                        break showStickerTab;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (tabIndex == 4) {
                    mainSelfie15Activity.scrollContainer.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectListView.setVisibility(View.GONE);
                    mainSelfie15Activity.effectList.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectRecyclerView.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.stickerList.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.filterRecycler.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectList.setAdapter(mainSelfie15Activity.glassesAdapter);
                    if (OnlineAssets.glassesCnUrls.size() == OnlineAssets.glassesCount && OnlineAssets.glassesUsUrls.size() == OnlineAssets.glassesCount) {
                        OnlineGlassesEffectAdapter glassesAdapter = mainSelfie15Activity.glassesAdapter;
                        glassesAdapter.setUrls(OnlineAssets.glassesUsUrls);
                        if (mainSelfie15Activity.captureStarted) {
                            try {
                                for (int i = 0; i < OnlineAssets.glassesCnUrls.size(); i++) {
                                    String url = OnlineAssets.glassesCnUrls.get(i);
                                    if (url != null && mainSelfie15Activity.currentEffect != null && url.contains(mainSelfie15Activity.currentEffect.name)) {
                                        OnlineGlassesEffectAdapter selectedAdapter = mainSelfie15Activity.glassesAdapter;
                                        selectedAdapter.selectedPosition = i;
                                        selectedAdapter.notifyDataSetChanged();
                                        break showStickerTab;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (tabIndex == 5) {
                    mainSelfie15Activity.scrollContainer.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectListView.setVisibility(View.GONE);
                    mainSelfie15Activity.effectList.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectRecyclerView.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.stickerList.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.filterRecycler.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectList.setAdapter(mainSelfie15Activity.onlineScenesAdapter);
                    if (OnlineAssets.scenesCnUrls.size() == OnlineAssets.scenesCount && OnlineAssets.scenesUsUrls.size() == OnlineAssets.scenesCount) {
                        OnlineScenesEffectAdapter onlineScenesAdapter = mainSelfie15Activity.onlineScenesAdapter;
                        onlineScenesAdapter.setFilePaths(OnlineAssets.scenesUsUrls);
                        if (mainSelfie15Activity.captureStarted) {
                            try {
                                for (int i = 0; i < OnlineAssets.scenesCnUrls.size(); i++) {
                                    String url = OnlineAssets.scenesCnUrls.get(i);
                                    if (url != null && mainSelfie15Activity.currentEffect != null && url.contains(mainSelfie15Activity.currentEffect.name)) {
                                        OnlineScenesEffectAdapter selectedAdapter = mainSelfie15Activity.onlineScenesAdapter;
                                        selectedAdapter.selectedPosition = i;
                                        selectedAdapter.notifyDataSetChanged();
                                        break showStickerTab;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (tabIndex == 6) {
                    mainSelfie15Activity.scrollContainer.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectListView.setVisibility(View.GONE);
                    mainSelfie15Activity.effectList.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectRecyclerView.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.stickerList.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.filterRecycler.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.effectList.setAdapter(mainSelfie15Activity.onlineFrameAdapter);
                    if (OnlineAssets.frameCnUrls.size() == OnlineAssets.frameCount && OnlineAssets.frameUsUrls.size() == OnlineAssets.frameCount) {
                        OnlineFrameEffectAdapter onlineFrameAdapter = mainSelfie15Activity.onlineFrameAdapter;
                        onlineFrameAdapter.setUrls(OnlineAssets.frameUsUrls);
                        if (mainSelfie15Activity.captureStarted) {
                            try {
                                for (int i = 0; i < OnlineAssets.frameCnUrls.size(); i++) {
                                    String url = OnlineAssets.frameCnUrls.get(i);
                                    if (url != null && mainSelfie15Activity.currentEffect != null && url.contains(mainSelfie15Activity.currentEffect.name)) {
                                        OnlineFrameEffectAdapter selectedAdapter = mainSelfie15Activity.onlineFrameAdapter;
                                        selectedAdapter.selectedPosition = i;
                                        selectedAdapter.notifyDataSetChanged();
                                        break showStickerTab;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (tabIndex == 7) {
                    // Tab 7 sets useAssets so the sticker adapter draws from bundled assets; it
                    // scans no folder and does not hand over filePaths.
                    mainSelfie15Activity.stickerAdapter.useAssets = true;
                    mainSelfie15Activity.stickerAdapter.notifyDataSetChanged();
                    mainSelfie15Activity.stickerList.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.scrollContainer.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.effectListView.setVisibility(View.GONE);
                    mainSelfie15Activity.effectList.setVisibility(View.INVISIBLE);
                } else if (tabIndex == 8) {
                    mainSelfie15Activity.stickerList.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.scrollContainer.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.effectListView.setVisibility(View.GONE);
                    mainSelfie15Activity.effectList.setVisibility(View.INVISIBLE);
                    // Tabs 8, 9 and 10 differ only in the subfolder of the sticker directory:
                    // wave, emojis and other. outputFile is kept on the activity and scanned only
                    // when it exists as a directory; otherwise the adapter gets the list cleared
                    // above.
                    mainSelfie15Activity.outputFile = new File(EffectPaths.getStickerDir() + File.separator + "wave");
                    if (mainSelfie15Activity.outputFile.exists() && mainSelfie15Activity.outputFile.isDirectory()) {
                        mainSelfie15Activity.scanDirectory(mainSelfie15Activity.outputFile.getAbsolutePath());
                    }
                    mainSelfie15Activity.stickerAdapter.useAssets = false;
                    // The sticker adapter gets the activity's filePaths list itself after the
                    // scan, with useAssets turned off, and then redraws.
                    mainSelfie15Activity.stickerAdapter.filePaths = mainSelfie15Activity.filePaths;
                    mainSelfie15Activity.stickerAdapter.notifyDataSetChanged();
                } else if (tabIndex == 9) {
                    mainSelfie15Activity.stickerList.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.scrollContainer.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.effectListView.setVisibility(View.GONE);
                    mainSelfie15Activity.effectList.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.outputFile = new File(EffectPaths.getStickerDir() + File.separator + "emojis");
                    if (mainSelfie15Activity.outputFile.exists() && mainSelfie15Activity.outputFile.isDirectory()) {
                        mainSelfie15Activity.scanDirectory(mainSelfie15Activity.outputFile.getAbsolutePath());
                    }
                    mainSelfie15Activity.stickerAdapter.useAssets = false;
                    mainSelfie15Activity.stickerAdapter.filePaths = mainSelfie15Activity.filePaths;
                    mainSelfie15Activity.stickerAdapter.notifyDataSetChanged();
                } else if (tabIndex == 10) {
                    mainSelfie15Activity.stickerList.setVisibility(View.VISIBLE);
                    mainSelfie15Activity.scrollContainer.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.effectListView.setVisibility(View.GONE);
                    mainSelfie15Activity.effectList.setVisibility(View.INVISIBLE);
                    mainSelfie15Activity.outputFile = new File(EffectPaths.getStickerDir() + File.separator + "other");
                    if (mainSelfie15Activity.outputFile.exists() && mainSelfie15Activity.outputFile.isDirectory()) {
                        mainSelfie15Activity.scanDirectory(mainSelfie15Activity.outputFile.getAbsolutePath());
                    }
                    mainSelfie15Activity.stickerAdapter.useAssets = false;
                    mainSelfie15Activity.stickerAdapter.filePaths = mainSelfie15Activity.filePaths;
                    mainSelfie15Activity.stickerAdapter.notifyDataSetChanged();
                }
                // clearSelection is reached by every tab except an effect tab that broke out on a
                // match. Any index above 10 or below 0 also reaches it, with only the default
                // layout set before the block.
                mainSelfie15Activity.stickerAdapter.clearSelection();
            } catch (Exception e) {
            }
        }
        MainSelfie15Activity current = this.activity;
        // After the block, the effect frame (bottomFrame) is shown and the blur view hidden while capture is
        // running; otherwise filterActive alone hides the blur view.
        if (current.captureStarted) {
            current.bottomFrame.setVisibility(View.VISIBLE);
            this.activity.blurView.setVisibility(View.INVISIBLE);
        } else if (current.filterActive) {
            current.blurView.setVisibility(View.INVISIBLE);
        }
    }
}
