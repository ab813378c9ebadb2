/*
 * Lets the user pick a decorative overlay from four categories (cartoon, festival, flower,
 * nature). Each category is a horizontal list of eleven thumbnails, and all of them share the same
 * position-indexed arrays of icons, download URLs and zip names. selectedMode (1 to 4) and
 * selectedPosition (-1 for nothing) are the shared state that the tabs, the adapter and the two
 * buttons read and write. Tapping a thumbnail either applies an already unpacked folder under the
 * app's external files directory to the host ClipboardActivity, or starts downloadFrame, which
 * shows a progress dialog around an HTTP GET. The commit button saves the mode and position to
 * default SharedPreferences, and the exit button reapplies the last saved choice before the
 * fragment removes itself from the host.
 */
package com.bramerel.clipboard;

import app.media.MediaUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galdarix.ImageUtils;
import app.util.DensityUtils;
import app.util.FileUtils;
import app.clipboard.ui.ClipboardDownloadCallback;
import app.clipboard.ui.ClipboardDeleteListener;
import app.clipboard.ui.DrawableIds;
import app.clipboard.ui.ViewIds;
import app.clipboard.ui.StringResIds;
import app.resource.LayoutIds;
import app.toast.ToastUtils;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.base.common.helper.SpeedLinearLayoutManager;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * Hosted by ClipboardActivity, which owns frameFragmentLayout, frameFragment and frameView. The
 * activity field is never assigned in this class, so it must be set from outside before taps or
 * the exit button can reach the editor; while it is null, those steps are skipped.
 */
public class ClipboardFrameFragment extends Fragment implements View.OnClickListener {

    /**
     * Cached root view: it is inflated once, reused while non-null and cleared in onDestroyView so
     * the next onCreateView inflates it again.
     */
    public View rootView;
    public ImageView exitButton;
    public ImageView commitButton;
    public RecyclerView frameList;
    /**
     * One adapter instance serves all four categories; switching a tab only changes selectedMode
     * and calls notifyDataSetChanged.
     */
    public FrameAdapter2 adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Index of the highlighted thumbnail in the current category: -1 means no highlight, and 0 is
     * the "none" entry. It is reset to -1 on every tab switch because position n in one category
     * is a different item than position n in another.
     */
    public int selectedPosition = -1;
    /**
     * 1 = cartoon, 2 = festival, 3 = flower, 4 = nature; the same numbers are stored under
     * "select_item_mode" and decoded again in onActivityCreated and in the exit branch.
     */
    public int selectedMode = 1;
    /**
     * Null-checked before every use and set to null on exit, commit and onDestroyView, so after
     * any of these the fragment stops driving the editor until the host assigns it again.
     */
    public ClipboardActivity activity;

    /**
     * Tab containers; their clicks go to onClick, where they are matched by identity.
     */
    public FrameLayout cartoonTab;
    public FrameLayout festivalTab;
    public FrameLayout flowerTab;
    public FrameLayout natureTab;

    /**
     * Labels inside the tabs; their background drawable is the only visual sign of which category
     * is active.
     */
    public TextView cartoonText;
    public TextView festivalText;
    public TextView flowerText;
    public TextView natureText;

    /**
     * Thumbnail arrays, one per category, each with eleven entries: index 0 is the shared "none"
     * drawable and indexes 1 to 10 are the category's items. The adapter indexes these, the URL
     * arrays and downloadFileNames with the same position, so all of them must stay the same
     * length.
     */
    public int[] cartoonIcons = {DrawableIds.ic_clipboard_frame_none, DrawableIds.frame_cartoon_1,
            DrawableIds.frame_cartoon_2, DrawableIds.frame_cartoon_3, DrawableIds.frame_cartoon_4,
            DrawableIds.frame_cartoon_5, DrawableIds.frame_cartoon_6, DrawableIds.frame_cartoon_7,
            DrawableIds.frame_cartoon_8, DrawableIds.frame_cartoon_9, DrawableIds.frame_cartoon_10};

    public int[] festivalIcons = {DrawableIds.ic_clipboard_frame_none, DrawableIds.frame_festival_1, DrawableIds.frame_festival_2,
            DrawableIds.frame_festival_3, DrawableIds.frame_festival_4, DrawableIds.frame_festival_5,
            DrawableIds.frame_festival_6, DrawableIds.frame_festival_7, DrawableIds.frame_festival_8,
            DrawableIds.frame_festival_9, DrawableIds.frame_festival_10};

    public int[] flowerIcons = {DrawableIds.ic_clipboard_frame_none, DrawableIds.frame_flower_1, DrawableIds.frame_flower_2,
            DrawableIds.frame_flower_3, DrawableIds.frame_flower_4, DrawableIds.frame_flower_5,
            DrawableIds.frame_flower_6, DrawableIds.frame_flower_7, DrawableIds.frame_flower_8,
            DrawableIds.frame_flower_9, DrawableIds.frame_flower_10};

    public int[] natureIcons = {DrawableIds.ic_clipboard_frame_none, DrawableIds.frame_nature_1, DrawableIds.frame_nature_2,
            DrawableIds.frame_nature_3, DrawableIds.frame_nature_4, DrawableIds.frame_nature_5,
            DrawableIds.frame_nature_6, DrawableIds.frame_nature_7, DrawableIds.frame_nature_8,
            DrawableIds.frame_nature_9, DrawableIds.frame_nature_10};


    /**
     * Download sources indexed like the icon arrays. Index 0 is empty because the click handlers
     * treat position 0 separately and never download it.
     */
    public String[] cartoonUrls = {"",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_1.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_2.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_3.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_4.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_5.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_6.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_7.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_8.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_9.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_10.zip"};

    public String[] festivalUrls = {"",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_1.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_2.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_3.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_4.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_5.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_6.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_7.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_8.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_9.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_10.zip"};

    public String[] flowerUrls = {"",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_1.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_2.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_3.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_4.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_5.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_6.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_7.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_8.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_9.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_10.zip"};

    public String[] natureUrls = {"",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_1.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_2.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_3.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_4.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_5.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_6.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_7.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_8.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_9.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_10.zip"};

    /**
     * Zip names shared by all four categories, so position 4 in any category downloads to
     * "download_frame_4.zip" inside the PhotoEditor folder; only desPath differs per category.
     */
    public String[] downloadFileNames = {"",
            "download_frame_1.zip", "download_frame_2.zip",
            "download_frame_3.zip", "download_frame_4.zip",
            "download_frame_5.zip", "download_frame_6.zip",
            "download_frame_7.zip", "download_frame_8.zip",
            "download_frame_9.zip", "download_frame_10.zip"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call's returned view is ignored; the fragment's view is always rootView.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated only on the first call after creation or after onDestroyView; otherwise the
        // same view object is returned again.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_clipboard_frame, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // All view lookups use rootView, so this relies on onCreateView having run and set it.
        super.onActivityCreated(savedInstanceState);
        cartoonTab = rootView.findViewById(ViewIds.cartoon);
        festivalTab = rootView.findViewById(ViewIds.festival);
        flowerTab = rootView.findViewById(ViewIds.flower);
        natureTab = rootView.findViewById(ViewIds.nature);

        cartoonText = rootView.findViewById(ViewIds.cartoon_text);
        festivalText = rootView.findViewById(ViewIds.festival_text);
        flowerText = rootView.findViewById(ViewIds.flower_text);
        natureText = rootView.findViewById(ViewIds.nature_text);


        exitButton = rootView.findViewById(ViewIds.btn_exit);
        commitButton = rootView.findViewById(ViewIds.btn_commit);
        cartoonTab.setOnClickListener(this);
        festivalTab.setOnClickListener(this);
        flowerTab.setOnClickListener(this);
        natureTab.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        frameList = rootView.findViewById(ViewIds.frame_list);
        // SpeedLinearLayoutManager is used as a plain LinearLayoutManager here, switched to
        // horizontal so the thumbnails scroll sideways.
        layoutManager = new SpeedLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        frameList.setLayoutManager(layoutManager);

        adapter = new FrameAdapter2();
        frameList.setAdapter(adapter);

        // The saved choice written by the commit button; with nothing saved, the defaults are
        // position -1 (no highlight) and mode 1 (cartoon).
        int textureIndex = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getInt("select_item_position", -1);

        int textureMode = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getInt("select_item_mode", 1);
        // performClick goes through onClick, which highlights the tab, sets selectedMode and
        // resets selectedPosition to -1. A stored mode outside 1 to 4 clicks no tab, leaving
        // selectedMode at 1 with no tab label highlighted.
        if (textureMode == 1) {
            cartoonTab.performClick();
        } else if (textureMode == 2) {
            festivalTab.performClick();
        } else if (textureMode == 3) {
            flowerTab.performClick();
        } else if (textureMode == 4) {
            natureTab.performClick();
        }
        // Must come after the simulated tab click, which has just cleared it. Example: saved mode
        // 3 and position 4 → flower tab clicked → selectedPosition -1 → set to 4 → rebind shows
        // the highlight on the fifth flower thumbnail.
        selectedPosition = textureIndex;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        // Dropping rootView forces a fresh inflate and fresh view lookups if the fragment's view
        // is created again; dropping activity stops callbacks into a host that may be going away.
        super.onDestroyView();

        if (rootView != null) {
            rootView = null;
        }
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The four tab branches follow one pattern: set the mode, give the chosen label a
        // highlight drawable, reset the other three to item_tab_bg, clear the selection and
        // rebind.
        if (v == cartoonTab) {
            //卡通边框
            selectedMode = 1;
            // The highlight drawable depends on the package name: the MediaUtils C check is tried
            // first, then the S check, and otherwise the default select background is used.
            // getActivity() is dereferenced, so the fragment must be attached.
            if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())) {
                cartoonText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
            } else if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
                cartoonText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
            } else {
                cartoonText.setBackgroundResource(DrawableIds.item_tab_select_bg);
            }
            festivalText.setBackgroundResource(DrawableIds.item_tab_bg);
            flowerText.setBackgroundResource(DrawableIds.item_tab_bg);
            natureText.setBackgroundResource(DrawableIds.item_tab_bg);
            // The rebind redraws the thumbnails from the new category's array and hides every
            // selectView, since no position equals -1.
            selectedPosition = -1;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (v == festivalTab) {
            //节日边框
            selectedMode = 2;
            cartoonText.setBackgroundResource(DrawableIds.item_tab_bg);
            if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())) {
                festivalText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
            } else if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
                festivalText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
            } else {
                festivalText.setBackgroundResource(DrawableIds.item_tab_select_bg);
            }
            flowerText.setBackgroundResource(DrawableIds.item_tab_bg);
            natureText.setBackgroundResource(DrawableIds.item_tab_bg);
            selectedPosition = -1;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (v == flowerTab) {
            //花边边框
            selectedMode = 3;
            cartoonText.setBackgroundResource(DrawableIds.item_tab_bg);
            festivalText.setBackgroundResource(DrawableIds.item_tab_bg);
            if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())) {
                flowerText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
            } else if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
                flowerText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
            } else {
                flowerText.setBackgroundResource(DrawableIds.item_tab_select_bg);
            }
            natureText.setBackgroundResource(DrawableIds.item_tab_bg);
            selectedPosition = -1;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (v == natureTab) {
            //自然边框
            selectedMode = 4;
            cartoonText.setBackgroundResource(DrawableIds.item_tab_bg);
            festivalText.setBackgroundResource(DrawableIds.item_tab_bg);
            flowerText.setBackgroundResource(DrawableIds.item_tab_bg);
            if (MediaUtils.matchesEncodedValueC(getActivity().getPackageName())) {
                natureText.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
            } else if (MediaUtils.matchesEncodedValueS(getActivity().getPackageName())) {
                natureText.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
            } else {
                natureText.setBackgroundResource(DrawableIds.item_tab_select_bg);
            }
            selectedPosition = -1;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (v == exitButton) {
            // Exit discards whatever was previewed by tapping and puts back the choice last saved
            // by commit.
            if (activity != null) {
                // The mode default here is -1, not the 1 used in onActivityCreated. If a position
                // is stored but no mode is, none of the mode branches match, and the panel is only
                // closed.
                int textureIndex = PreferenceManager.getDefaultSharedPreferences(activity)
                        .getInt("select_item_position", -1);

                int textureMode = PreferenceManager.getDefaultSharedPreferences(activity)
                        .getInt("select_item_mode", -1);
                // No saved position: a null clip rect is set and the view is redrawn, so no frame
                // is drawn.
                if (textureIndex == -1) {
                    activity.frameView.setClipRectF(null);
                    activity.frameView.invalidate();
                } else if (textureMode == 1) {
                    activity.applyBorderStyle(textureIndex, activity.getExternalFilesDir(null)
                            .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Cartoon_Frame_" + (textureIndex + 1));
                } else if (textureMode == 2) {
                    activity.applyFrameStyle(textureIndex, activity.getExternalFilesDir(null)
                            .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Festival_Frame_" + (textureIndex + 1));
                } else if (textureMode == 3) {
                    activity.applyShapeStyle(textureIndex, activity.getExternalFilesDir(null)
                            .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Flower_Frame_" + (textureIndex + 1));
                } else if (textureMode == 4) {
                    activity.applyCornerStyle(textureIndex, activity.getExternalFilesDir(null)
                            .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Nature_Frame_" + (textureIndex + 1));
                }
                // The container is hidden and the fragment removed. commitAllowingStateLoss lets
                // the removal go through even after the host has saved its instance state, at the
                // cost of it possibly not being restored.
                activity.frameFragmentLayout.setVisibility(View.GONE);
                activity.getSupportFragmentManager().beginTransaction().remove(activity.frameFragment).commitAllowingStateLoss();
            }
            // Clears the highlight so the list shows no selection if this instance is shown again.
            if (adapter != null) {
                selectedPosition = -1;
                adapter.notifyDataSetChanged();
            }
            activity = null;
        } else if (v == commitButton) {
            // Both values are written with apply(), which updates the in-memory preferences at
            // once and writes to disk in the background. selectedPosition can be -1 here if a tab
            // was switched without tapping a thumbnail; a later exit then clears the frame instead
            // of applying one.
            PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .edit().putInt("select_item_mode", selectedMode).apply();
            PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .edit().putInt("select_item_position", selectedPosition).apply();

            // Commit only saves and closes. The frame already shown in the editor is the one
            // applied by the last thumbnail tap.
            if (activity != null) {
                activity.frameFragmentLayout.setVisibility(View.GONE);
                activity.getSupportFragmentManager().beginTransaction().remove(activity.frameFragment).commitAllowingStateLoss();
            }
            if (adapter != null) {
                selectedPosition = -1;
                adapter.notifyDataSetChanged();
            }
            activity = null;
        }
    }

    /**
     * Binds the current category's thumbnails, decides on the primeIcon overlay and attaches the
     * tap handler. It reads selectedMode and selectedPosition from the enclosing fragment on every
     * bind.
     */
    public class FrameAdapter2 extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.clipboard_frame_list_item, parent, false);
            RecyclerView.ViewHolder holder = new FrameViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            // Modes 1 and 2: primeIcon can only appear when the package matches the MediaUtils R
            // check. Modes 3 and 4 also have a second rule based on the L check.
            if (selectedMode == 1) {
                // With an R match, primeIcon is hidden when "is_sub_success" or "is_pay_success"
                // is true. Otherwise it is shown from position 2 up, so positions 0 and 1 stay
                // unmarked: for example, position 1 gets GONE and position 2 gets VISIBLE.
                if (MediaUtils.matchesEncodedValueR(getActivity().getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_sub_success", false)
                            || PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_pay_success", false)) {
                        ((FrameViewHolder) holder).primeIcon.setVisibility(View.GONE);
                    } else {
                        if (position > 1) {
                            ((FrameViewHolder) holder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((FrameViewHolder) holder).primeIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ((FrameViewHolder) holder).primeIcon.setVisibility(View.GONE);
                }
                ((FrameViewHolder) holder).icon.setImageResource(cartoonIcons[position]);
            } else if (selectedMode == 2) {
                // Same R rule as mode 1, with the festival thumbnails.
                if (MediaUtils.matchesEncodedValueR(getActivity().getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_sub_success", false)
                            || PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_pay_success", false)) {
                        ((FrameViewHolder) holder).primeIcon.setVisibility(View.GONE);
                    } else {
                        if (position > 1) {
                            ((FrameViewHolder) holder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((FrameViewHolder) holder).primeIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ((FrameViewHolder) holder).primeIcon.setVisibility(View.GONE);
                }
                ((FrameViewHolder) holder).icon.setImageResource(festivalIcons[position]);
            } else if (selectedMode == 3) {
                // Flower: the R rule is checked first; only when the package does not match R is
                // the L rule below considered.
                if (MediaUtils.matchesEncodedValueR(getActivity().getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_sub_success", false)
                            || PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_pay_success", false)) {
                        ((FrameViewHolder) holder).primeIcon.setVisibility(View.GONE);
                    } else {
                        if (position > 1) {
                            ((FrameViewHolder) holder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((FrameViewHolder) holder).primeIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // With an L match, primeIcon is hidden when "is_remove_ad" or "is_prime_month"
                    // is true; otherwise it shows on every position above 0, so only the "none"
                    // entry stays unmarked. A package matching neither check never shows it.
                    if (MediaUtils.matchesEncodedValueL(getActivity().getPackageName())) {
                        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_remove_ad", false)
                                || PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_prime_month", false)) {
                            ((FrameViewHolder) holder).primeIcon.setVisibility(View.GONE);
                        } else {
                            if (position > 0) {
                                ((FrameViewHolder) holder).primeIcon.setVisibility(View.VISIBLE);
                            } else {
                                ((FrameViewHolder) holder).primeIcon.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ((FrameViewHolder) holder).primeIcon.setVisibility(View.GONE);
                    }
                }

                ((FrameViewHolder) holder).icon.setImageResource(flowerIcons[position]);
            } else if (selectedMode == 4) {
                // Nature uses the same two-level R-then-L rule as flower.
                if (MediaUtils.matchesEncodedValueR(getActivity().getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_sub_success", false)
                            || PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_pay_success", false)) {
                        ((FrameViewHolder) holder).primeIcon.setVisibility(View.GONE);
                    } else {
                        if (position > 1) {
                            ((FrameViewHolder) holder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((FrameViewHolder) holder).primeIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (MediaUtils.matchesEncodedValueL(getActivity().getPackageName())) {
                        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_remove_ad", false)
                                || PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_prime_month", false)) {
                            ((FrameViewHolder) holder).primeIcon.setVisibility(View.GONE);
                        } else {
                            if (position > 0) {
                                ((FrameViewHolder) holder).primeIcon.setVisibility(View.VISIBLE);
                            } else {
                                ((FrameViewHolder) holder).primeIcon.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ((FrameViewHolder) holder).primeIcon.setVisibility(View.GONE);
                    }
                }
                ((FrameViewHolder) holder).icon.setImageResource(natureIcons[position]);
            }

            ((FrameViewHolder) holder).icon.setOnClickListener(new View.OnClickListener() {

                // A new listener is attached on every bind and captures the bound position;
                // notifyDataSetChanged rebinds all rows, so each listener matches the row it sits
                // on.
                @Override
                public void onClick(View v) {
                    // Each mode branch does the same thing: position 0 applies directly, while
                    // other positions apply a local folder if it has files and otherwise download
                    // it. The category decides the folder prefix, the host method and the arrays
                    // used.
                    if (selectedMode == 1) {
                        // The "none" entry needs no files, so it is applied without a folder
                        // check, still passing a path built from position + 1 (Cartoon_Frame_1).
                        if (position == 0) {
                            // The list is scrolled before the highlight moves, so the tapped item
                            // and its neighbour come into view.
                            MediaUtils.scrollToNeighborItem(frameList, position);
                            selectedPosition = position;
                            FrameAdapter2.this.notifyDataSetChanged();

                            if (activity != null) {
                                activity.applyBorderStyle(position, getActivity().getExternalFilesDir(null)
                                        .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Cartoon_Frame_" + (position + 1));
                            }
                        } else {
                            // Any exception from the lookup, the cast, the size check or the apply
                            // call ends in the error toast, and selectedPosition stays unchanged.
                            ArrayList<String> list = null;
                            try {
                                // A non-empty listing of Cartoon_Frame_<position + 1> is taken to
                                // mean the frame was already downloaded and unpacked. Example:
                                // tapping position 3 looks in PhotoEditor/Cartoon_Frame_4.
                                list = (ArrayList<String>) FileUtils.listFiles(getActivity().getExternalFilesDir(null)
                                        .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Cartoon_Frame_" + (position + 1));
                                if (list.size() > 0) {
                                    MediaUtils.scrollToNeighborItem(frameList, position);
                                    selectedPosition = position;
                                    FrameAdapter2.this.notifyDataSetChanged();

                                    if (activity != null) {
                                        activity.applyBorderStyle(position, getActivity().getExternalFilesDir(null)
                                                .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Cartoon_Frame_" + (position + 1));
                                    }
                                } else {
                                    // Nothing is selected or highlighted on this path; the
                                    // fragment, the position and the destination folder are passed
                                    // on, so the download callback can act on them. The icon
                                    // becomes the dialog logo.
                                    downloadFrame(ClipboardFrameFragment.this, getActivity(),
                                            cartoonIcons[position],
                                            cartoonUrls[position],
                                            position,
                                            downloadFileNames[position],
                                            getActivity().getExternalFilesDir(null)
                                                    .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Cartoon_Frame_" + (position + 1));
                                }
                            } catch (Exception ee) {
                                ToastUtils.showToastError(getActivity(),
                                        getResources().getString(StringResIds.error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (selectedMode == 2) {
                        // Festival mirrors the cartoon branch, using applyFrameStyle and
                        // Festival_Frame_ folders.
                        if (position == 0) {
                            MediaUtils.scrollToNeighborItem(frameList, position);
                            selectedPosition = position;
                            FrameAdapter2.this.notifyDataSetChanged();

                            if (activity != null) {
                                activity.applyFrameStyle(position, getActivity().getExternalFilesDir(null)
                                        .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Festival_Frame_" + (position + 1));
                            }
                        } else {
                            ArrayList<String> list = null;
                            try {
                                list = (ArrayList<String>) FileUtils.listFiles(getActivity().getExternalFilesDir(null)
                                        .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Festival_Frame_" + (position + 1));
                                if (list.size() > 0) {
                                    MediaUtils.scrollToNeighborItem(frameList, position);
                                    selectedPosition = position;
                                    FrameAdapter2.this.notifyDataSetChanged();

                                    if (activity != null) {
                                        activity.applyFrameStyle(position, getActivity().getExternalFilesDir(null)
                                                .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Festival_Frame_" + (position + 1));
                                    }
                                } else {
                                    downloadFrame(ClipboardFrameFragment.this, getActivity(),
                                            festivalIcons[position],
                                            festivalUrls[position],
                                            position,
                                            downloadFileNames[position],
                                            getActivity().getExternalFilesDir(null)
                                                    .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Festival_Frame_" + (position + 1));
                                }
                            } catch (Exception ee) {
                                ToastUtils.showToastError(getActivity(),
                                        getResources().getString(StringResIds.error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (selectedMode == 3) {
                        // Flower mirrors cartoon, using applyShapeStyle and Flower_Frame_ folders,
                        // with an extra gate for positions above 0.
                        if (position == 0) {
                            MediaUtils.scrollToNeighborItem(frameList, position);
                            selectedPosition = position;
                            FrameAdapter2.this.notifyDataSetChanged();

                            if (activity != null) {
                                activity.applyShapeStyle(position, getActivity().getExternalFilesDir(null)
                                        .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Flower_Frame_" + (position + 1));
                            }
                        } else {
                            ArrayList<String> list = null;
                            try {
                                // With an L match and neither "is_remove_ad" nor "is_prime_month"
                                // set, a local "show_prime_view" broadcast is sent. The return
                                // inside the try skips the folder check, the selection and any
                                // download. The R rule used for primeIcon display is not checked
                                // on this click path.
                                if (MediaUtils.matchesEncodedValueL(getActivity().getPackageName())) {
                                    if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_remove_ad", false)
                                            && !PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_prime_month", false)) {
                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("show_prime_view"));
                                        return;
                                    }
                                }
                                // Reached only when the L gate above passes or does not apply.
                                list = (ArrayList<String>) FileUtils.listFiles(getActivity().getExternalFilesDir(null)
                                        .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Flower_Frame_" + (position + 1));
                                if (list.size() > 0) {
                                    MediaUtils.scrollToNeighborItem(frameList, position);
                                    selectedPosition = position;
                                    FrameAdapter2.this.notifyDataSetChanged();

                                    if (activity != null) {
                                        activity.applyShapeStyle(position, getActivity().getExternalFilesDir(null)
                                                .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Flower_Frame_" + (position + 1));
                                    }
                                } else {
                                    downloadFrame(ClipboardFrameFragment.this, getActivity(),
                                            flowerIcons[position],
                                            flowerUrls[position],
                                            position,
                                            downloadFileNames[position],
                                            getActivity().getExternalFilesDir(null)
                                                    .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Flower_Frame_" + (position + 1));
                                }
                            } catch (Exception ee) {
                                ToastUtils.showToastError(getActivity(),
                                        getResources().getString(StringResIds.error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (selectedMode == 4) {
                        // Nature mirrors flower, using applyCornerStyle, Nature_Frame_ folders and
                        // the same L gate.
                        if (position == 0) {
                            MediaUtils.scrollToNeighborItem(frameList, position);
                            selectedPosition = position;
                            FrameAdapter2.this.notifyDataSetChanged();

                            if (activity != null) {
                                activity.applyCornerStyle(position, getActivity().getExternalFilesDir(null)
                                        .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Nature_Frame_" + (position + 1));
                            }
                        } else {
                            ArrayList<String> list = null;
                            try {
                                // The same gate as for flower: without either stored flag, the
                                // broadcast is sent and the tap goes no further.
                                if (MediaUtils.matchesEncodedValueL(getActivity().getPackageName())) {
                                    if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_remove_ad", false)
                                            && !PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_prime_month", false)) {
                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("show_prime_view"));
                                        return;
                                    }
                                }
                                list = (ArrayList<String>) FileUtils.listFiles(getActivity().getExternalFilesDir(null)
                                        .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Nature_Frame_" + (position + 1));
                                if (list.size() > 0) {
                                    MediaUtils.scrollToNeighborItem(frameList, position);
                                    selectedPosition = position;
                                    FrameAdapter2.this.notifyDataSetChanged();

                                    if (activity != null) {
                                        activity.applyCornerStyle(position, getActivity().getExternalFilesDir(null)
                                                .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Nature_Frame_" + (position + 1));
                                    }
                                } else {
                                    downloadFrame(ClipboardFrameFragment.this, getActivity(),
                                            natureIcons[position],
                                            natureUrls[position],
                                            position,
                                            downloadFileNames[position],
                                            getActivity().getExternalFilesDir(null)
                                                    .getAbsolutePath() + File.separator + "PhotoEditor" + File.separator + "Nature_Frame_" + (position + 1));
                                }
                            } catch (Exception ee) {
                                ToastUtils.showToastError(getActivity(),
                                        getResources().getString(StringResIds.error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });

            // Only the row whose position equals selectedPosition shows selectView; with -1, none
            // do.
            if (selectedPosition == position) {
                ((FrameViewHolder) holder).selectView.setVisibility(View.VISIBLE);
            } else {
                ((FrameViewHolder) holder).selectView.setVisibility(View.GONE);
            }
        }

        /**
         * Always eleven, whatever the mode; this holds only because all four icon arrays have the
         * same length as cartoonIcons.
         */
        @Override
        public int getItemCount() {
            return cartoonIcons.length;
        }
    }


    /**
     * Looks up the three child views once per inflated row, so binds do no findViewById calls.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public View selectView;
        public ImageView primeIcon;

        public FrameViewHolder(View view) {
            super(view);
            icon = view.findViewById(ViewIds.icon);
            selectView = view.findViewById(ViewIds.icon_select);
            primeIcon = view.findViewById(ViewIds.prime_icon);
        }
    }

    /**
     * Starts a download with a non-cancelable progress dialog. buttonId is the list position, used
     * as the request tag and passed to the callback and the close listener. The download itself
     * and the dialog's later updates are left to ClipboardDownloadCallback.
     */
    public static void downloadFrame(ClipboardFrameFragment fragment, final Context context, int commentIcon,
                                     final String url, int buttonId,
                                     final String fileName, final String desPath) {
        //无网禁止下载
        if (!ImageUtils.isNetworkAvailable(context)) {
            // A failure while showing the toast is swallowed, so this check never throws to the
            // click handler.
            try {
                ToastUtils.makeText(context, StringResIds.no_network_tip, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
            return;
        }
        // Inflated with no parent because its only container is the dialog's content view.
        View view = View.inflate(context, LayoutIds.dialog_base_download, null);
        ImageView logoView = view.findViewById(ViewIds.logo);
        ImageView closeView = view.findViewById(ViewIds.close);
        final MarqueeTextView contentView = view.findViewById(ViewIds.content);
        final NumberProgressBar progressBar = view.findViewById(ViewIds.number_bar);
        logoView.setImageResource(commentIcon);
        final Dialog downloadDialog = new Dialog(context);
        downloadDialog.setContentView(view);
        // A transparent window background lets the layout's own shape show instead of the dialog
        // frame.
        downloadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Looks up the platform title divider by name at runtime; on devices where it is not
        // found, getIdentifier yields 0, findViewById returns null and the recolouring is skipped.
        View divider = downloadDialog.findViewById(context.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        // The request is tagged with the position, so it can later be matched by that same value.
        GetRequest request = new GetRequest<>(url).tag(buttonId);
        // The callback gets the PhotoEditor base folder and the zip name where the file is
        // written, desPath as the target folder, the position, and the dialog and its text and
        // progress views to update as the download runs.
        request.execute(new ClipboardDownloadCallback(fragment, context.getExternalFilesDir(null)
                .getAbsolutePath() + File.separator + "PhotoEditor",
                fileName, desPath, buttonId, downloadDialog, contentView, progressBar));

        // The close button gets the same fragment, position, zip name and dialog, so it can act on
        // this download.
        closeView.setOnClickListener(new ClipboardDeleteListener(fragment,
                buttonId, context, fileName, downloadDialog));
        // Window attributes are changed after show(), and cancelling by back press or outside
        // touch is turned off, so the dialog closes only through code such as the close listener
        // or the callback. If show() throws, the exception is swallowed, the dialog does not
        // appear and the request already started keeps running.
        try {
            downloadDialog.show();
            WindowManager.LayoutParams p = downloadDialog.getWindow().getAttributes();
            // The width is converted from 305 dp to pixels and rounded, so the dialog has a fixed
            // width across screen densities, and its height follows the content.
            p.width = Math.round(DensityUtils.dpToPx(305.0F));
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.gravity = Gravity.CENTER_VERTICAL;
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.getWindow().setAttributes(p);
        } catch (Exception ee) {

        }
    }
}
