/*
 * Captures a directory and an address so that, when run, they go with the RefreshListener's outer
 * activity to FilterSelfie15ShopActivity.onDownloadFinished as one queued task.
 */
package app.editor.selfie.filter;

import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterSelfie15ShopActivity;

public class ShopDownloadTask implements Runnable {

    private final FilterSelfie15ShopActivity.RefreshListener holder;

    private final String directory;

    private final String address;

    public ShopDownloadTask(FilterSelfie15ShopActivity.RefreshListener holder, String directory, String address) {
        this.holder = holder;
        this.directory = directory;
        this.address = address;
    }

    @Override
    public void run() {
        // holder.outer is read when run executes, not when the task is built.
        FilterSelfie15ShopActivity.onDownloadFinished(holder.outer, directory, address);
    }

}
