/*
 * Shows a panel of nine image buttons: three aspect-ratio choices (16x9, 1x1, 4x3) and six collage
 * grids (1x2, 2x1, 2x2, 1x3, 3x1, 3x3). onCreateView inflates the layout, looks up the buttons,
 * gives all nine one shared click listener, and tints the 1x1 button as the starting choice. On a
 * click, the listener switches on the view id and tells the host activity what to do: hide the
 * collage panel, apply a grid layout string, or send a local broadcast. It then shows or hides the
 * activity's auto-collage button and redraws all nine buttons so only the clicked one looks
 * selected. Last, it hides the activity's collage background view. The listener reads the activity
 * and button fields, so it only works after onCreateView has set them.
 */
package com.garlalor.tools.main.ui;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.strings.AppHelpers;

import tapstudio.photoremove.unwanted.object.R;

/**
 * Works as one single-choice group across both rows, so picking a collage grid also clears any
 * ratio highlight and the reverse. The selection is never stored in a field; it exists only in
 * which button shows a "_slt" drawable and the accent tint.
 */
public class CollageFragment extends Fragment {
    /**
     * Set by the cast in onCreateView and used by the click listener for hideCollagePanel,
     * applyCollageLayout, findViewById and the LocalBroadcastManager context. It stays null until
     * onCreateView runs, so a click before that point cannot work.
     */
    public MainSelfie15Activity activity;
    /**
     * Keeps the inflated fragment_collage layout that onCreateView returns; the button lookups
     * below search only inside it.
     */
    public View rootView;

    /**
     * The three aspect-ratio buttons. Each click branch sets both the image and the color filter
     * on all of them.
     */
    public ImageButton ratio16x9Button;
    public ImageButton ratio1x1Button;
    public ImageButton ratio4x3Button;

    /**
     * The six collage-grid buttons. Each one matches a case that passes the same grid string, such
     * as "2x2", to activity.applyCollageLayout.
     */
    public ImageButton collage1x2Button;
    public ImageButton collage2x1Button;
    public ImageButton collage2x2Button;
    public ImageButton collage1x3Button;
    public ImageButton collage3x1Button;
    public ImageButton collage3x3Button;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; passing true would add it twice.
        rootView = inflater.inflate(R.layout.fragment_collage, container, false);
        // The cast throws ClassCastException if this fragment is placed in any activity that is
        // not a MainSelfie15Activity. The listener needs that type to call hideCollagePanel and
        // applyCollageLayout.
        activity = (MainSelfie15Activity)getActivity();

        // Each id must exist in fragment_collage. A missing one leaves its field null, and the
        // setOnClickListener call below then throws NullPointerException.
        ratio16x9Button = (ImageButton) rootView.findViewById(R.id.ib_ratio_16x9);
        ratio1x1Button = (ImageButton) rootView.findViewById(R.id.ib_ratio_1x1);
        ratio4x3Button = (ImageButton) rootView.findViewById(R.id.ib_ratio_4x3);

        collage1x2Button = (ImageButton) rootView.findViewById(R.id.ib_collage_1x2);
        collage2x1Button = (ImageButton) rootView.findViewById(R.id.ib_collage_2x1);
        collage2x2Button = (ImageButton) rootView.findViewById(R.id.ib_collage_2x2);
        collage1x3Button = (ImageButton) rootView.findViewById(R.id.ib_collage_1x3);
        collage3x1Button = (ImageButton) rootView.findViewById(R.id.ib_collage_3x1);
        collage3x3Button = (ImageButton) rootView.findViewById(R.id.ib_collage_3x3);

        // One shared listener serves all nine buttons, and it tells them apart by view id in its
        // switch. A new button needs both a registration here and its own case there.
        ratio16x9Button.setOnClickListener(clickListener);
        ratio1x1Button.setOnClickListener(clickListener);
        ratio4x3Button.setOnClickListener(clickListener);

        collage1x2Button.setOnClickListener(clickListener);
        collage2x1Button.setOnClickListener(clickListener);
        collage2x2Button.setOnClickListener(clickListener);
        collage1x3Button.setOnClickListener(clickListener);
        collage3x1Button.setOnClickListener(clickListener);
        collage3x3Button.setOnClickListener(clickListener);

        // Only the tint is set at start-up, so 1x1 is marked with the accent color while its image
        // stays whatever the layout XML gives. The other eight keep their layout tint until the
        // first click redraws all nine.
        ratio1x1Button.setColorFilter(getResources().getColor(R.color.s10_accent_color));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A field initializer runs when the fragment is constructed, before onCreateView. The listener
     * is therefore already non-null when the setOnClickListener calls above use it, even though it
     * is declared lower in the class.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Looked up through the activity, not rootView, because this view is searched for in
            // the activity's hierarchy and not in the fragment layout. It is found again on each
            // click. If the lookup returns null, every named case below throws
            // NullPointerException at its setVisibility call. The default case does not touch this
            // button.
            ImageButton autoCollageButton = (ImageButton) activity.findViewById(R.id.ib_auto_collage);

            // Every named case has the same shape: one action on the activity, then the
            // auto-collage visibility, then a full redraw of all nine buttons, then hiding
            // rl_collage_bg. Only the first step and which button gets "_slt" plus the accent tint
            // change from case to case.
            switch (v.getId()) {
                case R.id.ib_ratio_16x9: {
                    // 16:9 calls hideCollagePanel directly and sends no broadcast. In contrast,
                    // 1x1 signals through a broadcast and 4x3 may also remove a scene effect
                    // first.
                    activity.hideCollagePanel();
                    // The auto-collage button is shown only in the six collage cases. All three
                    // ratio cases hide it, so it is visible only while a grid is chosen.
                    autoCollageButton.setVisibility(View.INVISIBLE);

                    // All nine buttons get both an image and a tint in each branch. That clears
                    // the previous selection without knowing which button it was. If a button is
                    // left out of a branch, its old highlight can stay on screen next to the new
                    // one.
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9_slt);
                    ratio16x9Button.setColorFilter(getResources().getColor(R.color.s10_accent_color));
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);

                    // Every branch, the default included, hides rl_collage_bg after the redraw.
                    // Here INVISIBLE keeps its layout space, whereas GONE would remove it.
                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                }
                case R.id.ib_ratio_1x1: {
                    // Unlike 16:9 and 4:3, this case does not call hideCollagePanel. It only sends
                    // the "cancel_collage_mode" action through LocalBroadcastManager. Anything
                    // that should react must register a local receiver for that exact action
                    // string, because plain context broadcasts are not delivered through this
                    // manager.
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("cancel_collage_mode"));
                    autoCollageButton.setVisibility(View.INVISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio16x9Button.setColorFilter(Color.WHITE);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1_slt);
                    ratio1x1Button.setColorFilter(getResources().getColor(R.color.s10_accent_color));
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);

                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                }
                case R.id.ib_ratio_4x3: {
                    // Reads a static flag on CameraApplication. Only when it is true is
                    // "remove_scenes_effect_when_not_full_mode" sent, through AppHelpers with the
                    // local broadcast manager. This check appears only in the 4:3 case; the 16:9
                    // and 1x1 cases send no such broadcast.
                    if (CameraApplication.sceneEffectActive) {
                        AppHelpers.broadcastAction("remove_scenes_effect_when_not_full_mode", LocalBroadcastManager.getInstance(activity));
                    }
                    // The collage panel is hidden after the optional broadcast, so the
                    // scene-effect removal is sent before the panel goes away.
                    activity.hideCollagePanel();
                    autoCollageButton.setVisibility(View.INVISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio16x9Button.setColorFilter(Color.WHITE);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3_slt);
                    ratio4x3Button.setColorFilter(getResources().getColor(R.color.s10_accent_color));

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);

                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                }
                case R.id.ib_collage_1x2: {
                    // The string passed here names the grid as it appears in the button id, here
                    // "1x2", and applyCollageLayout receives it as is. Each collage case sends its
                    // own string, and all of them then show the auto-collage button.
                    activity.applyCollageLayout("1x2");
                    autoCollageButton.setVisibility(View.VISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio16x9Button.setColorFilter(Color.WHITE);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    // Selected state: the "_slt" drawable plus the accent tint from
                    // R.color.s10_accent_color. Every other button gets its plain drawable and
                    // Color.WHITE.
                    collage1x2Button.setImageResource(R.drawable.collage_1x2_slt);
                    collage1x2Button.setColorFilter(getResources().getColor(R.color.s10_accent_color));
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);

                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                }
                case R.id.ib_collage_2x1: {
                    // Same steps as 1x2, with "2x1" passed to the activity and the 2x1 button
                    // shown as selected.
                    activity.applyCollageLayout("2x1");
                    autoCollageButton.setVisibility(View.VISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio16x9Button.setColorFilter(Color.WHITE);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1_slt);
                    collage2x1Button.setColorFilter(getResources().getColor(R.color.s10_accent_color));
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);

                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                }
                case R.id.ib_collage_2x2: {
                    // Same steps with "2x2". Only collage2x2Button receives the "_slt" drawable in
                    // this branch.
                    activity.applyCollageLayout("2x2");
                    autoCollageButton.setVisibility(View.VISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio16x9Button.setColorFilter(Color.WHITE);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2_slt);
                    collage2x2Button.setColorFilter(getResources().getColor(R.color.s10_accent_color));
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);

                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                }
                case R.id.ib_collage_1x3: {
                    // Same steps with "1x3". The ratio row is redrawn as unselected, so switching
                    // from a ratio to a grid clears the ratio highlight.
                    activity.applyCollageLayout("1x3");
                    autoCollageButton.setVisibility(View.VISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio16x9Button.setColorFilter(Color.WHITE);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3_slt);
                    collage1x3Button.setColorFilter(getResources().getColor(R.color.s10_accent_color));
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);

                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                }
                case R.id.ib_collage_3x1: {
                    // Same steps with "3x1", then the full nine-button redraw and the hidden
                    // background.
                    activity.applyCollageLayout("3x1");
                    autoCollageButton.setVisibility(View.VISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio16x9Button.setColorFilter(Color.WHITE);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1_slt);
                    collage3x1Button.setColorFilter(getResources().getColor(R.color.s10_accent_color));
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);

                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                }
                case R.id.ib_collage_3x3: {
                    // Same steps with "3x3", the last of the six grid choices.
                    activity.applyCollageLayout("3x3");
                    autoCollageButton.setVisibility(View.VISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio16x9Button.setColorFilter(Color.WHITE);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3_slt);
                    collage3x3Button.setColorFilter(getResources().getColor(R.color.s10_accent_color));

                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                }
                // This branch makes no call on the activity and does not change the auto-collage
                // button's visibility. It only repaints the buttons with 16:9 shown as selected
                // and hides rl_collage_bg. Because onCreateView registers this listener only on
                // the nine buttons, whose ids all have cases, the branch runs only if the public
                // listener is attached to some other view.
                default: {
                    // Any other view falls back to highlighting the 16:9 ratio
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9_slt);
                    ratio16x9Button.setColorFilter(getResources().getColor(R.color.s10_accent_color));
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);

                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    break;
                }
            }
        }
    };
}
