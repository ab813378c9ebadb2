/*
 * Shows a four-column staggered grid of the entry names found in the online effect directory, or
 * an empty view when there are none. A LoadStickersTask lists that directory off the main thread,
 * then in onPostExecute stores the result in stickerNames and hands it to a new
 * ManageStickerAdapter. A load starts in onCreate and again on each local
 * "update_download_stickers" broadcast, and every restart cancels the running task before
 * replacing it. onDestroy cancels the task and unregisters the receiver that onCreate registered.
 */
package com.garlalor.tools.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.galdarix.LoadingDialogHelper;
import app.effect.resource.EffectPaths;

import tapstudio.photoremove.unwanted.object.R;

import java.io.File;
import java.util.ArrayList;

public class ManageSelfie15StickerActivity extends AppCompatActivity implements View.OnClickListener {
    public RecyclerView stickerList;
    public ManageStickerAdapter adapter;
    public ImageView backButton;

    public LoadStickersTask loadTask;
    /**
     * Holds the most recently loaded names and is replaced as a whole in onPostExecute, never
     * edited in place.
     */
    public ArrayList<String> stickerNames = new ArrayList<>();
    public StaggeredGridLayoutManager gridLayoutManager;
    public LinearLayout emptyView;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
            // Called right after finish so the closing screen plays activity_out while the screen
            // underneath gets no enter animation (0); the back key path does the same.
            overridePendingTransition(0,R.anim.activity_out);
        }
    }


    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(tapstudio.photoremove.unwanted.object.R.layout.activity_manage_sticker);
        IntentFilter intentFilter = new IntentFilter();

        // Must match the action string checked in onReceive, or broadcasts will be delivered but
        // ignored.
        intentFilter.addAction("update_download_stickers");

        // updateReceiver is an instance field initializer, so it already exists when onCreate
        // runs; LocalBroadcastManager only delivers broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, intentFilter);

        backButton = findViewById(R.id.back_btn);
        backButton.setColorFilter(getResources().getColor(tapstudio.photoremove.unwanted.object.R.color.s10_accent_color));

        stickerList = findViewById(tapstudio.photoremove.unwanted.object.R.id.sticker_list);
        stickerList.setHasFixedSize(true);
        // Four columns laid out top to bottom, with each column's items stacked independently.
        gridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        stickerList.setLayoutManager(gridLayoutManager);
        emptyView = findViewById(tapstudio.photoremove.unwanted.object.R.id.empty_view);

        // Cancelling any running task before starting a new one stops two loads from racing to set
        // the adapter; the receiver below repeats this pattern.
        if (loadTask == null) {
            loadTask = new LoadStickersTask();
            loadTask.execute();
        } else {
            loadTask.cancel(true);
            loadTask = new LoadStickersTask();
            loadTask.execute();
        }
        backButton.setOnClickListener(this);
        // The window draws no background behind the layout.
        getWindow().setBackgroundDrawable( null );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so no result reaches views after the
            // activity is gone.
            loadTask.cancel(true);
            loadTask = null;
        }

        if (updateReceiver !=null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        }
    }
    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && action.equals("update_download_stickers")) {
                    // Any reload request, however many arrive, leaves just the newest task in
                    // loadTask.
                    if (loadTask == null) {
                        loadTask = new LoadStickersTask();
                        loadTask.execute();
                    } else {
                        loadTask.cancel(true);
                        loadTask = new LoadStickersTask();
                        loadTask.execute();
                    }
                }
            }
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            finish();
            overridePendingTransition(0,R.anim.activity_out);

            // Returning true consumes the key, so the default back handling does not finish the
            // activity a second time.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** Lists the downloaded sticker folders and fills the grid. */
    public class LoadStickersTask extends AsyncTask<Void, Void, ArrayList<String>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // Errors from the dialog are swallowed so the directory scan still runs.
                LoadingDialogHelper.showLoading(ManageSelfie15StickerActivity.this, "Loading...");
            } catch (Exception ignored) {
            }
        }

        @Override
        public ArrayList<String> doInBackground(Void... voids) {
            // Each run fills a fresh list, so the one the grid is showing is never changed here.
            ArrayList<String> stickerNames = new ArrayList<>();

            File directory = new File(EffectPaths.getOnlineEffectDir());

            // If the directory is missing or is a plain file, the list stays empty and the empty
            // view is shown.
            if (directory.exists() && directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        // Only bare entry names are kept; the adapter uses them as keys, in the
                        // order listFiles returns them.
                        stickerNames.add(files[i].getName());
                    }
                }
            }
            return stickerNames;
        }

        @Override
        public void onPostExecute(ArrayList<String> stickerNames) {
            super.onPostExecute(stickerNames);
            // Runs on the main thread, so swapping the field and touching views here is allowed.
            ManageSelfie15StickerActivity.this.stickerNames = stickerNames;
            try {
                LoadingDialogHelper.dismissLoading();

            } catch (Exception ignored) { }
            if (stickerNames.size() > 0) {
                stickerList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                // A fresh adapter is made per load rather than updating the old one, so the grid
                // always reflects the latest list.
                adapter = new ManageStickerAdapter(ManageSelfie15StickerActivity.this, stickerNames);
                stickerList.setAdapter(adapter);

            }else {
                stickerList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

        }
    }
}
