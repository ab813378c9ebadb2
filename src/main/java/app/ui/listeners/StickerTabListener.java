/*
 * Rebuilds the sticker panel for the selected tab by choosing which list view is visible, what
 * adapter and data it shows, and which item is highlighted. Tab 0 lists the local online-effect
 * directory, while tabs 2 to 6 bind remote URL lists from OnlineAssets only when those lists have
 * their expected counts. When capture has started, the current sticker's name is matched against
 * the list to select it. The shared filePaths list is cleared on every call, and the sticker
 * selection is cleared at the end unless an early return occurs.
 */
package app.ui.listeners;

import android.view.View;

import app.effect.resource.EffectPaths;
import app.misc.OnlineAssets;
import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.StickerTabAdapter;

import java.io.File;

/**
 * Handles sticker tab selection: positions 0 to 6 show effectList with a per-tab adapter, 7 shows
 * bundled assets in stickerList, and any other position treats the label as a directory path.
 */
public class StickerTabListener implements StickerTabAdapter.OnTabClickListener {
    public final MainSelfie15Activity activity;

    public StickerTabListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(View view, int position, String label) {
        // Clearing on every tab means a directory tab starts from an empty list, so paths from an
        // earlier directory or a missing folder never linger.
        activity.filePaths.clear();
        if (position == 0) {
            // The list is rebuilt each time with "delete" at position 0, so downloaded effect
            // names start at position 1.
            activity.recentItems.clear();
            activity.recentItems.add("delete");
            File downloadsFolder = new File(EffectPaths.getOnlineEffectDir());
            if (downloadsFolder.exists() && downloadsFolder.isDirectory()) {
                // Names are added in listFiles order, which File does not guarantee to be sorted.
                File[] dirFiles = downloadsFolder.listFiles();
                if (dirFiles.length > 0) {
                    for (int i = 0; i < dirFiles.length; i++) {
                        activity.recentItems.add(dirFiles[i].getName());
                    }
                }
            }
            // pad the list with placeholders up to 20 entries
            int count = activity.recentItems.size();
            // For example, "delete" plus 5 folder entries gives 6 items, so 14 "null" strings are
            // added to reach 20; 20 or more items get none. The placeholders are the string
            // "null", not null references.
            if (count < 20) {
                int deficit = 20 - count;
                for (int i = 0; i < deficit; i++) {
                    activity.recentItems.add("null");
                }
            }
            // The adapter receives the same list object, so later changes to recentItems,
            // including the clear at the next tab 0 click, show up in it.
            activity.downloadEffectAdapter.effectKeys = activity.recentItems;
            activity.downloadEffectAdapter.notifyDataSetChanged();
            // Tabs 0 to 6 share this layout: scrollContainer, effectList and filterRecycler
            // visible, effectRecyclerView and stickerList hidden, effectListView gone; only the
            // adapter bound to effectList differs.
            activity.scrollContainer.setVisibility(View.VISIBLE);
            activity.effectListView.setVisibility(View.GONE);
            activity.effectList.setVisibility(View.VISIBLE);
            activity.effectRecyclerView.setVisibility(View.INVISIBLE);
            activity.stickerList.setVisibility(View.INVISIBLE);
            activity.filterRecycler.setVisibility(View.VISIBLE);
            activity.effectList.setAdapter(activity.downloadEffectAdapter);
            // Only after capture has started is the current sticker looked up; contains makes it a
            // substring match, so the first entry whose text includes the sticker's name is
            // selected, and the return skips clearSelection at the end. With no match the loop
            // finishes and the selection is cleared.
            if (activity.captureStarted) {
                try {
                    for (int i = 0; i < activity.recentItems.size(); i++) {
                        if (activity.currentStickerItem != null && activity.recentItems.get(i).contains(activity.currentStickerItem.name)) {
                            activity.downloadEffectAdapter.selectedPosition = i;
                            activity.downloadEffectAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } catch (Exception e) {

                }
            }
        } else if (position == 1) {
            activity.scrollContainer.setVisibility(View.VISIBLE);
            activity.effectListView.setVisibility(View.GONE);
            activity.effectList.setVisibility(View.VISIBLE);
            activity.effectRecyclerView.setVisibility(View.INVISIBLE);
            activity.stickerList.setVisibility(View.INVISIBLE);
            activity.filterRecycler.setVisibility(View.VISIBLE);
            // Tab 1 only swaps in its adapter; it neither checks OnlineAssets counts nor looks up
            // the current sticker.
            activity.effectList.setAdapter(activity.onlineEffectAdapter);
        } else if (position == 2) {
            activity.scrollContainer.setVisibility(View.VISIBLE);
            activity.effectListView.setVisibility(View.GONE);
            activity.effectList.setVisibility(View.VISIBLE);
            activity.effectRecyclerView.setVisibility(View.INVISIBLE);
            activity.stickerList.setVisibility(View.INVISIBLE);
            activity.filterRecycler.setVisibility(View.VISIBLE);
            activity.effectList.setAdapter(activity.onlineNewAdapter);
            // All four lists must hold exactly newCount entries before data is bound; otherwise
            // effectList still shows onlineNewAdapter with whatever data it already held, and no
            // selection is made. The equal sizes also keep index i from the Cn list within the
            // adapter's Us-based list.
            if (OnlineAssets.newCnUrls.size() == OnlineAssets.newCount && OnlineAssets.newUsUrls.size() == OnlineAssets.newCount && OnlineAssets.newCnThumbnails.size() == OnlineAssets.newCount && OnlineAssets.newUsThumbnails.size() == OnlineAssets.newCount) {

                // The adapter displays the Us URLs and thumbnails while the selection search scans
                // the Cn URLs, so both lists must correspond entry by entry for the chosen
                // position to be right.
                activity.onlineNewAdapter.setFilePaths(OnlineAssets.newUsUrls, OnlineAssets.newUsThumbnails);
                if (activity.captureStarted) {
                    try {
                        for (int i = 0; i < OnlineAssets.newCnUrls.size(); i++) {
                            String url = OnlineAssets.newCnUrls.get(i);
                            if (url != null && activity.currentStickerItem != null && url.contains(activity.currentStickerItem.name)) {
                                activity.onlineNewAdapter.selectedPosition = i;
                                activity.onlineNewAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        } else if (position == 3) {
            activity.scrollContainer.setVisibility(View.VISIBLE);
            activity.effectListView.setVisibility(View.GONE);
            activity.effectList.setVisibility(View.VISIBLE);
            activity.effectRecyclerView.setVisibility(View.INVISIBLE);
            activity.stickerList.setVisibility(View.INVISIBLE);
            activity.filterRecycler.setVisibility(View.VISIBLE);
            activity.effectList.setAdapter(activity.onlineSummerAdapter);
            // Tabs 3 to 6 follow the tab 2 pattern but check only the Cn and Us URL lists against
            // their count, with no thumbnail lists.
            if (OnlineAssets.summerCnUrls.size() == OnlineAssets.summerCount && OnlineAssets.summerUsUrls.size() == OnlineAssets.summerCount) {
                activity.onlineSummerAdapter.setFilePaths(OnlineAssets.summerUsUrls);
                if (activity.captureStarted) {
                    try {
                        for (int i = 0; i < OnlineAssets.summerCnUrls.size(); i++) {
                            String url = OnlineAssets.summerCnUrls.get(i);
                            if (url != null && activity.currentStickerItem != null && url.contains(activity.currentStickerItem.name)) {
                                activity.onlineSummerAdapter.selectedPosition = i;
                                activity.onlineSummerAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        } else if (position == 4) {
            activity.scrollContainer.setVisibility(View.VISIBLE);
            activity.effectListView.setVisibility(View.GONE);
            activity.effectList.setVisibility(View.VISIBLE);
            activity.effectRecyclerView.setVisibility(View.INVISIBLE);
            activity.stickerList.setVisibility(View.INVISIBLE);
            activity.filterRecycler.setVisibility(View.VISIBLE);
            activity.effectList.setAdapter(activity.glassesAdapter);
            if (OnlineAssets.glassesCnUrls.size() == OnlineAssets.glassesCount && OnlineAssets.glassesUsUrls.size() == OnlineAssets.glassesCount) {

                // The glasses and frame adapters take their list through setUrls rather than
                // setFilePaths.
                activity.glassesAdapter.setUrls(OnlineAssets.glassesUsUrls);
                if (activity.captureStarted) {
                    try {
                        for (int i = 0; i < OnlineAssets.glassesCnUrls.size(); i++) {
                            String url = OnlineAssets.glassesCnUrls.get(i);
                            if (url != null && activity.currentStickerItem != null && url.contains(activity.currentStickerItem.name)) {
                                activity.glassesAdapter.selectedPosition = i;
                                activity.glassesAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        } else if (position == 5) {
            activity.scrollContainer.setVisibility(View.VISIBLE);
            activity.effectListView.setVisibility(View.GONE);
            activity.effectList.setVisibility(View.VISIBLE);
            activity.effectRecyclerView.setVisibility(View.INVISIBLE);
            activity.stickerList.setVisibility(View.INVISIBLE);
            activity.filterRecycler.setVisibility(View.VISIBLE);
            activity.effectList.setAdapter(activity.onlineScenesAdapter);
            if (OnlineAssets.scenesCnUrls.size() == OnlineAssets.scenesCount && OnlineAssets.scenesUsUrls.size() == OnlineAssets.scenesCount) {
                activity.onlineScenesAdapter.setFilePaths(OnlineAssets.scenesUsUrls);
                if (activity.captureStarted) {
                    try {
                        for (int i = 0; i < OnlineAssets.scenesCnUrls.size(); i++) {
                            String url = OnlineAssets.scenesCnUrls.get(i);
                            if (url != null && activity.currentStickerItem != null && url.contains(activity.currentStickerItem.name)) {
                                activity.onlineScenesAdapter.selectedPosition = i;
                                activity.onlineScenesAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        } else if (position == 6) {
            activity.scrollContainer.setVisibility(View.VISIBLE);
            activity.effectListView.setVisibility(View.GONE);
            activity.effectList.setVisibility(View.VISIBLE);
            activity.effectRecyclerView.setVisibility(View.INVISIBLE);
            activity.stickerList.setVisibility(View.INVISIBLE);
            activity.filterRecycler.setVisibility(View.VISIBLE);
            activity.effectList.setAdapter(activity.onlineFrameAdapter);
            if (OnlineAssets.frameCnUrls.size() == OnlineAssets.frameCount && OnlineAssets.frameUsUrls.size() == OnlineAssets.frameCount) {

                activity.onlineFrameAdapter.setUrls(OnlineAssets.frameUsUrls);
                if (activity.captureStarted) {
                    try {
                        for (int i = 0; i < OnlineAssets.frameCnUrls.size(); i++) {
                            String url = OnlineAssets.frameCnUrls.get(i);
                            if (url != null && activity.currentStickerItem != null && url.contains(activity.currentStickerItem.name)) {
                                activity.onlineFrameAdapter.selectedPosition = i;
                                activity.onlineFrameAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        } else if (position == 7) {
            // Tab 7 switches the sticker adapter to bundled assets and leaves its filePaths as
            // they were; only stickerList is shown, and filterRecycler and effectRecyclerView keep
            // their previous visibility.
            activity.stickerAdapter.useAssets = true;
            activity.stickerAdapter.notifyDataSetChanged();
            activity.stickerList.setVisibility(View.VISIBLE);
            activity.scrollContainer.setVisibility(View.INVISIBLE);
            activity.effectListView.setVisibility(View.GONE);
            activity.effectList.setVisibility(View.INVISIBLE);
        } else {
            activity.stickerList.setVisibility(View.VISIBLE);
            activity.scrollContainer.setVisibility(View.INVISIBLE);
            activity.effectListView.setVisibility(View.GONE);
            activity.effectList.setVisibility(View.INVISIBLE);
            // Any position above 7, or below 0, treats the label as a filesystem path and replaces
            // activity.outputFile with it on every such click.
            activity.outputFile = new File(label);
            if (activity.outputFile != null && activity.outputFile.exists() && activity.outputFile.isDirectory()) {
                String absolutePath = activity.outputFile.getAbsolutePath();

                // scanDirectory runs only for an existing directory; for any other label filePaths
                // stays empty from the clear at the top, and the adapter gets that empty list.
                activity.scanDirectory(absolutePath);
            }
            activity.stickerAdapter.useAssets = false;
            // Shares the list that was cleared at the top of this method, filled by
            // scanDirectory.
            activity.stickerAdapter.filePaths = activity.filePaths;
            activity.stickerAdapter.notifyDataSetChanged();
        }
        // Reached by every tab unless a current-sticker match returned early, in which case the
        // found selection is kept because clearSelection is skipped.
        activity.stickerAdapter.clearSelection();
    }
}
