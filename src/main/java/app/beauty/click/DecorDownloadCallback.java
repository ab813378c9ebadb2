/*
 * Receives download progress for one decor row started from DecorClickListener, and keeps that
 * row's view holder and the adapter's loadingPossitions in step. onStarted shows the spinner and
 * records the position; onSucceeded and onFailed remove it and stop the spinner. On success, if
 * the adapter's fragment is null or visible, the downloaded file is decoded from its
 * BeautyDecorPaths location and applied, and the selection moves to this row.
 */
package app.beauty.click;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import app.resource2.ResourceIds;
import app.beauty.decor.BeautyDecorPaths;

import app.image.resources.ResourceCallback;

import image.beauty.com.imagebeauty.adapter.BeautyDecorAdapter;

public class DecorDownloadCallback implements ResourceCallback {

    public final BeautyDecorAdapter adapter;

    public final BeautyDecorAdapter.DecorViewHolder holder;

    public final int position;

    public final Context context;

    public DecorDownloadCallback(BeautyDecorAdapter adapter, BeautyDecorAdapter.DecorViewHolder holder, int position, Context context) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.context = context;
    }

    @Override
    public void onStarted() {
        // Hides the download icon, starts the spinner, and records this row's position in
        // loadingPossitions while the download runs.
        holder.downloadIcon.setVisibility(View.GONE);
        holder.loadingView.start();
        adapter.loadingPossitions.add(position);
    }

    @Override
    public void onSucceeded() {
        // The entry added in onStarted is removed first, so it is cleared even when the early
        // return below is taken.
        adapter.loadingPossitions.remove(position);
        holder.downloadIcon.setVisibility(View.GONE);
        holder.loadingView.stop();
        try {
            holder.background.setBackgroundResource(ResourceIds.shape_fliter_item_bg);
        } catch (Exception e) {
        }
        String itemPath = null;

        // A hidden fragment stops here, after the row has been reset: nothing is decoded or
        // applied, and selectedPosition keeps its old value. A null fragment does not stop here.
        if (adapter.fragment != null && !adapter.fragment.isVisible()) {
            return;
        }
        switch (adapter.type) {
            case 4:
                itemPath = BeautyDecorPaths.getEyeLashPath(context, position);
                break;
            case 5:
                itemPath = BeautyDecorPaths.getEyeShadowPath(context, position);
                break;
            case 6:
                itemPath = BeautyDecorPaths.getContactsPath(context, position);
                break;
            case 7:
                itemPath = BeautyDecorPaths.getEyeBrowPath(context, position);
                break;
            case 8:
                itemPath = BeautyDecorPaths.getBlushPath(context, position);
                break;
            default:
                break;
        }

        BeautyDecorAdapter.applyDecor(adapter, position, BitmapFactory.decodeFile(itemPath), itemPath);
        // Only the old and new selected rows are redrawn. For example, with the selection at 2 and
        // this download at 5, rows 2 and 5 are refreshed and selectedPosition becomes 5.
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(adapter.selectedPosition);
    }

    @Override
    public void onFailed() {
        // Undoes onStarted and shows the download icon again, so the row returns to its
        // not-downloaded look.
        adapter.loadingPossitions.remove(position);
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.loadingView.stop();
        try {
            holder.background.setBackgroundResource(0);
        } catch (Exception e) {
        }
    }

}
