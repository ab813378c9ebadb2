/*
 * Opens the sticker management screen from the adapter's activity, with a custom enter animation.
 */
package app.effect.click;

import android.content.Intent;
import android.view.View;

import tapstudio.photoremove.unwanted.object.R;
import com.garlalor.tools.main.flyu.DownloadEffectAdapter;
import com.garlalor.tools.main.ui.ManageSelfie15StickerActivity;

public class OpenStickerStoreListener implements View.OnClickListener {

    public final DownloadEffectAdapter adapter;

    public OpenStickerStoreListener(DownloadEffectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(adapter.activity, ManageSelfie15StickerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        adapter.activity.startActivity(intent);
        // activity_in animates the incoming screen, and 0 means the outgoing screen gets no exit
        // animation.
        adapter.activity.overridePendingTransition(R.anim.activity_in, 0);

    }
}
