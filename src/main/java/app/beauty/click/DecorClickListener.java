/*
 * Handles a tap on one decor row in BeautyDecorAdapter and gets that decor's image in one of three
 * ways: from an asset path in the adapter's resUrls, from a file already on disk found through
 * BeautyDecorPaths, or by starting a download through AppPrefsUtils.showStickerDownloadDialog. The
 * adapter's type, 4 to 8, picks the per-type path, URL and folder; other types end with null paths
 * or the error toast. DecorDownloadCallback finishes a download using the same adapter, view
 * holder and position captured here. Unless the first check returns early, each tap ends with a
 * per-type AppHelpers.noopSum call for the position.
 */
package app.beauty.click;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.resource.StringResources;
import app.beauty.decor.BeautyDecorPaths;

import app.media.MediaUtils;

import app.strings.AppHelpers;
import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.ui.listeners.AppPrefsUtils;

import image.beauty.com.imagebeauty.adapter.BeautyDecorAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps the adapter, row position, context and view holder it was created with, and every branch
 * of onClick reads these fixed values.
 */
public class DecorClickListener implements View.OnClickListener {
    public final BeautyDecorAdapter adapter;

    public final int position;

    public final Context context;

    public final BeautyDecorAdapter.DecorViewHolder holder;

    public DecorClickListener(BeautyDecorAdapter adapter, int position, Context context, BeautyDecorAdapter.DecorViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // When none of the four MediaUtils checks accepts the fragment's package name, any
        // position above 2 broadcasts "show_prime_view" locally and returns before selection or
        // tracking. Positions 0, 1 and 2 always pass: with no match, position 3 returns here while
        // position 2 goes on.
        if (!MediaUtils.matchesEncodedValueR(adapter.fragment.getContext().getPackageName())
                && !MediaUtils.matchesEncodedValueP(adapter.fragment.getContext().getPackageName()) && !MediaUtils.matchesEncodedValueW(adapter.fragment.getContext().getPackageName()) && !MediaUtils.matchesEncodedValueF(adapter.fragment.getContext().getPackageName()) && position > 2) {
            AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(adapter.fragment.getContext()));
            return;
        }
        // isPositionEnabled is checked before isDecorAvailable, so an enabled position is always
        // read from assets, even if a file for it also exists.
        if (adapter.isPositionEnabled(position)) {
            // Selection is updated and the whole list redrawn before the image is decoded, so the
            // highlight moves even if decoding yields nothing.
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            String decorPath = adapter.resUrls.get(position);
            Bitmap bitmap = null;
            try {
                // decorPath is an asset-relative path from resUrls here; on IOException bitmap
                // stays null and applyDecor is still called with it.
                InputStream stream = adapter.fragment.getResources().getAssets().open(decorPath);
                Bitmap decoded = BitmapFactory.decodeStream(stream);
                stream.close();
                bitmap = decoded;
            } catch (IOException e) {
            }
            BeautyDecorAdapter.applyDecor(adapter, position, bitmap, decorPath);
        } else if (adapter.isDecorAvailable(context, position)) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();

            // Types outside 4 to 8 leave decorPath null, and it is passed on unchanged to
            // decodeFile and applyDecor.
            String decorPath = null;
            switch (adapter.type) {
                case 4:
                    decorPath = BeautyDecorPaths.getEyeLashPath(context, position);
                    break;
                case 5:
                    decorPath = BeautyDecorPaths.getEyeShadowPath(context, position);
                    break;
                case 6:
                    decorPath = BeautyDecorPaths.getContactsPath(context, position);
                    break;
                case 7:
                    decorPath = BeautyDecorPaths.getEyeBrowPath(context, position);
                    break;
                case 8:
                    decorPath = BeautyDecorPaths.getBlushPath(context, position);
                    break;
                default:
                    break;
            }

            BeautyDecorAdapter.applyDecor(adapter, position, BitmapFactory.decodeFile(decorPath), decorPath);
        } else {
            // Without a network the row is put back to its idle look: the download icon is shown,
            // the spinner stopped and the background cleared. No download starts.
            if (!ImageUtils.isNetworkAvailable(context)) {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.loadingView.stop();
                try {
                    // Resource id 0 removes the background; any exception here is ignored so the
                    // toast still shows.
                    holder.background.setBackgroundResource(0);
                } catch (Exception e) {
                }
                ToastUtils.makeText(context, StringResources.no_network_tip, Toast.LENGTH_SHORT).show();
            } else {
                String url = null;
                String folderPath;
                String fileName;
                String itemName;
                // Each type uses its own URL array, indexed by position, so position must be
                // within that array. Contacts uses its own file-name array; the other types share
                // blushNames.
                switch (adapter.type) {
                    case 4:
                        url = BeautyDecorPaths.eyeLashUrls[position];
                        // The folder path is the files dir followed by rootDir, then the separator
                        // and the type's folder name are joined on with appendTwoStrings. For
                        // example, type 6 at position 3 takes contactsUrls[3], a Contacts folder
                        // and contactsNames[3].
                        folderPath = AppHelpers.appendTwoStrings(new StringBuilder().append(context.getFilesDir()).append(BeautyDecorPaths.rootDir),
                                File.separator, "EyeLash");
                        fileName = BeautyDecorPaths.blushNames[position];
                        itemName = BeautyDecorPaths.getDecorName("EyeLash", position);
                        break;
                    case 5:
                        url = BeautyDecorPaths.eyeShadowUrls[position];
                        folderPath = AppHelpers.appendTwoStrings(new StringBuilder().append(context.getFilesDir()).append(BeautyDecorPaths.rootDir),
                                File.separator, "EyeShadow");
                        fileName = BeautyDecorPaths.blushNames[position];
                        itemName = BeautyDecorPaths.getDecorName("EyeShadow", position);
                        break;
                    case 6:
                        url = BeautyDecorPaths.contactsUrls[position];
                        folderPath = AppHelpers.appendTwoStrings(new StringBuilder().append(context.getFilesDir()).append(BeautyDecorPaths.rootDir),
                                File.separator, "Contacts");
                        fileName = BeautyDecorPaths.contactsNames[position];
                        itemName = BeautyDecorPaths.getDecorName("Contacts", position);
                        break;
                    case 7:
                        url = BeautyDecorPaths.eyeBrowUrls[position];
                        folderPath = AppHelpers.appendTwoStrings(new StringBuilder().append(context.getFilesDir()).append(BeautyDecorPaths.rootDir),
                                File.separator, "EyeBrow");
                        fileName = BeautyDecorPaths.blushNames[position];
                        itemName = BeautyDecorPaths.getDecorName("EyeBrow", position);
                        break;
                    case 8:
                        url = BeautyDecorPaths.blushUrls[position];
                        folderPath = AppHelpers.appendTwoStrings(new StringBuilder().append(context.getFilesDir()).append(BeautyDecorPaths.rootDir),
                                File.separator, "Blush");
                        fileName = BeautyDecorPaths.blushNames[position];
                        itemName = BeautyDecorPaths.getDecorName("Blush", position);
                        break;
                    // Any other type leaves url and the other three values null, which sends
                    // control to the error branch below.
                    default:
                        folderPath = null;
                        fileName = null;
                        itemName = null;
                        break;
                }
                // All four values must be non-null before a download is offered; the default case
                // above leaves them null.
                if (url != null && folderPath != null && fileName != null && itemName != null) {
                    File folder = new File(folderPath);
                    // mkdirs also creates missing parent folders; its result is not checked, so
                    // the dialog is shown either way.
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // The dialog gets a new DecorDownloadCallback over the same adapter, holder,
                    // position and context, which updates this row when the download starts,
                    // succeeds or fails.
                    AppPrefsUtils.showStickerDownloadDialog(context, url, folderPath, fileName, itemName,
                            new DecorDownloadCallback(adapter, holder, position, context), adapter.fragment.getActivity());
                } else {
                    if (context != null) {
                        ToastUtils.makeText(context, StringResources.error, Toast.LENGTH_SHORT).show();
                    }
                    // This is the same idle reset as in the no-network case, done after the error
                    // toast.
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.loadingView.stop();
                    try {
                        holder.background.setBackgroundResource(0);
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Reached after every branch above, including the no-network and error paths; only the
        // check at the top returns before it. Types outside 4 to 8 make no call.
        switch (adapter.type) {
            case 4:
                AppHelpers.noopSum(position, 1, adapter.fragment.getContext(), "beauty_click_lash_para");
                break;
            case 5:
                AppHelpers.noopSum(position, 1, adapter.fragment.getContext(), "beauty_click_shadow_para");
                break;
            case 6:
                AppHelpers.noopSum(position, 1, adapter.fragment.getContext(), "beauty_click_contact_para");
                break;
            case 7:
                AppHelpers.noopSum(position, 1, adapter.fragment.getContext(), "beauty_click_brow_para");
                break;
            case 8:
                AppHelpers.noopSum(position, 1, adapter.fragment.getContext(), "beauty_click_blush_para");
                break;
            default:
                break;
        }
    }
}
