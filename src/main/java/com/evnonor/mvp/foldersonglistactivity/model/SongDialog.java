/*
 * Shows a per-song options dialog for one row of the folder song list and carries out the chosen
 * action on that song's path and row index. showMainDialog picks one of three layouts from
 * MPlayerTrans's songlisttype ("t3", "t2" or anything else) and wires each button. The "t3" and
 * "t2" layouts add a button that removes the entry from the queue cache, or from the playlist
 * cache under playlistkey. Actions that change the list call the adapter's removeAt with the same
 * index, so the rows follow the caches. The dialog lives in a static field, so hideMainDialog
 * closes whichever dialog was shown last, across all instances.
 */
package com.evnonor.mvp.foldersonglistactivity.model;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evnonor.R;
import com.evnonor.cachelist.PlaylistCache;
import com.evnonor.cachelist.PlaylistQueueCache;
import com.evnonor.cachelist.QueuelistCache;
import com.evnonor.components.Func;
import com.evnonor.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.mvp.foldersonglistactivity.recycler.FoldersonglistRecyclerAdapter;
import com.evnonor.mvp.mainactivity.MainActivity;
import com.evnonor.singleton.MPlayerTrans;
import com.evnonor.singleton.Mp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one song's row index, file path and folder path as they were when the dialog was opened;
 * nothing here updates them if the list changes while it is open.
 */
public class SongDialog {
    private int index;
    private String path;
    private String folderPath;
    private FoldersonglistActivity foldersonglistActivity;
    private FoldersonglistRecyclerAdapter foldersonglistRecyclerAdapter;
    /**
     * Static and shared by every instance: each showMainDialog call replaces it, and
     * hideMainDialog throws a NullPointerException if it is called before any dialog was shown.
     */
    private static Dialog dialog;
    /**
     * Playlist names in the order shown in the picker, kept as a field so the item click handler
     * can map the clicked position back to a name.
     */
    String[] playlistArr;
    /**
     * Assigned in playListShow before the picker is shown, so the item handler that dismisses it
     * always finds the created dialog.
     */
    AlertDialog dialogPlaylist;

    public SongDialog(FoldersonglistActivity foldersonglistActivity,
                      FoldersonglistRecyclerAdapter foldersonglistRecyclerAdapter,
                      int index,
                      String path,
                      String folderPath
    ) {
        this.index = index;
        this.path = path;
        this.folderPath = folderPath;
        this.foldersonglistActivity = foldersonglistActivity;
        this.foldersonglistRecyclerAdapter = foldersonglistRecyclerAdapter;
    }

    public void showMainDialog() {

        // A new Dialog is built on every call and themed with R.style.SongDialog.
        dialog = new Dialog(this.foldersonglistActivity, R.style.SongDialog);
        if ("t3".equals(MPlayerTrans.getInstance().songlisttype)) {
            dialog.setContentView(R.layout.foldersongdialog_queue);
        } else if ("t2".equals(MPlayerTrans.getInstance().songlisttype)) {
            dialog.setContentView(R.layout.foldersongdialog_playlist);
        } else {
            dialog.setContentView(R.layout.foldersongdialog);
        }


        // findViewById on the dialog searches the content view set above, so every id looked up
        // below must exist in whichever of the three layouts was chosen.
        dialog.show();
        if ("t3".equals(MPlayerTrans.getInstance().songlisttype)) {
            ((ImageView) (dialog.findViewById(R.id.foldersongdialog_deletequeue)))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes entry index from the queue cache, then the same index from
                            // the adapter, so both stay aligned; deleting the third row removes
                            // index 2 from each.
                            QueuelistCache queuelistCache = new QueuelistCache();
                            queuelistCache.removeArrayIndex(index);
                            foldersonglistRecyclerAdapter.removeAt(index);
                            hideMainDialog();
                        }
                    });
        } else if ("t2".equals(MPlayerTrans.getInstance().songlisttype)) {
            ((ImageView) (dialog.findViewById(R.id.foldersongdialog_deleteplaylist)))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PlaylistQueueCache playlistQueueCache = new PlaylistQueueCache();
                            // The playlist entry is removed under the playlist key held in
                            // MPlayerTrans, using the same index that is then removed from the
                            // adapter.
                            playlistQueueCache.removeArrayIndex(MPlayerTrans.getInstance().playlistkey, index);
                            foldersonglistRecyclerAdapter.removeAt(index);
                            hideMainDialog();
                        }
                    });
        }

        ((ImageView) (dialog.findViewById(R.id.foldersongdialog_delete)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The file, the player entry and the row are removed in this order; a file
                        // that stays keeps both. If any step throws, the later steps are skipped and
                        // the error is shown, but the dialog still closes.
                        try {
                            File file = new File(path);
                            if (file.delete()) {
                                Mp.getInstance().delete(path);
                                foldersonglistRecyclerAdapter.removeAt(index);
                            }
                        } catch (Exception e) {
                            Toast.makeText(foldersonglistActivity, R.string.anerroroccurred, Toast.LENGTH_SHORT).show();
                        }
                        hideMainDialog();
                    }
                });

        ((ImageView) (dialog.findViewById(R.id.foldersongdialog_ringtone)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hands the path to the activity's rintonePermisson and closes the dialog
                        // without waiting for its outcome.
                        foldersonglistActivity.rintonePermisson(path);
                        dialog.dismiss();
                    }
                });

        ((ImageView) (dialog.findViewById(R.id.foldersongdialog_information)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closed first, so the dialog from Func.showDialogInformation is the only
                        // one on screen.
                        dialog.dismiss();
                        Func.showDialogInformation(foldersonglistActivity, path);
                    }
                });
        ((ImageView) (dialog.findViewById(R.id.foldersongdialog_queue)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        addQueue();
                    }
                });
        ((ImageView) (dialog.findViewById(R.id.foldersongdialog_playlist)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closed before the playlist picker opens; the picker is a separate
                        // AlertDialog held in dialogPlaylist.
                        dialog.dismiss();
                        playListShow();
                    }
                });
        ((ImageView) (dialog.findViewById(R.id.foldersongdialog_share)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Fallback when the media library has no row whose DATA column equals the
                        // path: the raw path is parsed as the URI instead.
                        Uri uri = Uri.parse(path);
                        // Other apps get the song's media library address, not a bare file path.
                        Cursor cursor = foldersonglistActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + " = ?", new String[]{path}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // The first matching row's _ID, column 0 of the projection, is
                            // appended to the media URI; an id of 42 gives EXTERNAL_CONTENT_URI
                            // followed by /42.
                            uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                        }
                        if (cursor != null) cursor.close();
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("audio/*");
                        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read a content URI
                        // it could not open on its own.
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        dialog.dismiss();
                        foldersonglistActivity.startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
                    }
                });
        ((ImageView) (dialog.findViewById(R.id.foldersongdialog_play)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(foldersonglistActivity.getApplicationContext(), MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
                        // MainActivity in the task, including this list screen, instead of
                        // stacking a new copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The folderpath extra is sent only when a folder path was given; position
                        // is this row's index in the list.
                        if (folderPath != null) {
                            intent.putExtra("folderpath", folderPath);
                        }

                        intent.putExtra("position", index);
                        intent.putExtra("type", MPlayerTrans.getInstance().songlisttype);
                        intent.putExtra("currentpath", path);
                        dialog.dismiss();
                        foldersonglistActivity.startActivity(intent);
                    }
                });
    }

    private void playListShow() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this.foldersonglistActivity);
        builder.setTitle("Playlist");
        builder.getContext().setTheme(R.style.SongDialog);
        PlaylistCache playlistCache = new PlaylistCache();
        // Names come from PlaylistCache in list order, so picker position j is also the index into
        // playlistArr.
        playlistArr = playlistCache.pullObject().getList().toArray(new String[0]);
        builder.setItems(playlistArr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int j) {
                List<String> strings = new ArrayList<>();
                // Wraps the single path in a one-element list, the form that putArray takes.
                strings.add(0, path);
                PlaylistQueueCache playlistQueueCache = new PlaylistQueueCache();
                // The key joins the picked position and name with an underscore: picking the
                // second entry, named "Rock", gives "1_Rock".
                playlistQueueCache.putArray(j + "_" + playlistArr[j], strings);
                Func.showToastView(foldersonglistActivity, R.layout.foldersongdialog_addplaylist);
                dialogPlaylist.dismiss();
            }
        });

        dialogPlaylist = builder.create();
        dialogPlaylist.show();
    }

    /**
     * Static, so code without an instance can close the current dialog; it dismisses whatever
     * dialog the static field holds.
     */
    public static void hideMainDialog() {
        dialog.dismiss();
    }

    private void addQueue() {

        // Passes this song as a one-element list to the queue cache's putArray, then shows the
        // foldersongdialog_addqueue toast view; the adapter's rows are left unchanged.
        List<String> strings = new ArrayList<>();
        strings.add(0, path);
        QueuelistCache queuelistCache = new QueuelistCache();
        queuelistCache.putArray(strings);
        Func.showToastView(foldersonglistActivity, R.layout.foldersongdialog_addqueue);
    }
}
