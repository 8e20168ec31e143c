/*
 * Builds the options sheet for one row of the folder song list and ties each icon to an action on
 * that song's path and row index. MPlayerTrans songlisttype picks the layout. "t3" adds a
 * remove-from-queue icon backed by QueuelistCache, "t2" adds a remove-from-playlist icon backed by
 * PlaylistQueueCache under the current playlistkey, and any other value shows only the shared
 * icons. Each action that drops a row removes the stored entry first and then calls the adapter's
 * removeAt with the same index, which keeps the cache and the visible rows aligned. The sheet sits
 * in a static field, so hideMainDialog closes the sheet most recently shown by any instance.
 * Adding to a playlist opens a second picker filled with names from PlaylistCache.
 */
package com.evnonor.pro.mvp.foldersonglistactivity.model;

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

import com.evnonor.pro.R;
import com.evnonor.pro.cachelist.PlaylistCache;
import com.evnonor.pro.cachelist.PlaylistQueueCache;
import com.evnonor.pro.cachelist.QueuelistCache;
import com.evnonor.pro.components.Func;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.pro.mvp.foldersonglistactivity.recycler.FoldersonglistRecyclerAdapter;
import com.evnonor.pro.mvp.mainactivity.MainActivity;
import com.evnonor.pro.singleton.MPlayer;
import com.evnonor.pro.singleton.MPlayerTrans;
import com.evnonor.pro.singleton.Mp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SongDialog {

    /**
     * Adapter position of the song when the sheet was opened. It is used as the list index both in
     * the caches and in the adapter.
     */
    private int index;
    /**
     * folderPath may be null and is only forwarded to MainActivity when set.
     */
    private String path, folderPath;
    /**
     * Static and shared by every instance. Each showMainDialog call replaces it, and
     * hideMainDialog and the icon handlers close whatever it holds.
     */
    private static Dialog dialog;
    private FoldersonglistActivity foldersonglistActivity;
    private FoldersonglistRecyclerAdapter foldersonglistRecyclerAdapter;
    /**
     * Kept as a field so the picker's click handler can turn the tapped position back into a
     * playlist name.
     */
    String[] playlistArr;
    /**
     * Kept so the item click handler can close the picker after storing the song.
     */
    AlertDialog dialogPlaylist;

    public SongDialog(FoldersonglistActivity foldersonglistActivity, FoldersonglistRecyclerAdapter foldersonglistRecyclerAdapter, int index, String path, String folderPath) {
        this.index = index;
        this.path = path;
        this.folderPath = folderPath;
        this.foldersonglistActivity = foldersonglistActivity;
        this.foldersonglistRecyclerAdapter = foldersonglistRecyclerAdapter;
    }


    public void showMainDialog() {

        // The layout must be set before any findViewById below, because each icon is looked up in
        // the chosen layout.
        dialog = new Dialog(foldersonglistActivity, R.style.SongDialog);
        if ("t3".equals(MPlayerTrans.getInstance().songlisttype)) {
            dialog.setContentView(R.layout.foldersongdialog_queue);
        } else if ("t2".equals(MPlayerTrans.getInstance().songlisttype)) {
            dialog.setContentView(R.layout.foldersongdialog_playlist);
        } else {
            dialog.setContentView(R.layout.foldersongdialog);
        }
        dialog.show();

        // Only the "t3" and "t2" layouts have an extra remove icon looked up here. Other list
        // types skip this block.
        if ("t3".equals(MPlayerTrans.getInstance().songlisttype)) {
            ImageView foldersongdialog_deletequeue = (ImageView) dialog.findViewById(R.id.foldersongdialog_deletequeue);
            foldersongdialog_deletequeue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Cache entry first, then the row, both at the same index. For example, index
                    // 2 drops the third queued entry and the third row.
                    new QueuelistCache().removeArrayIndex(index);
                    foldersonglistRecyclerAdapter.removeAt(index);

                    hideMainDialog();
                }
            });
        } else if ("t2".equals(MPlayerTrans.getInstance().songlisttype)) {
            ImageView foldersongdialog_deleteplaylist = (ImageView) dialog.findViewById(R.id.foldersongdialog_deleteplaylist);
            foldersongdialog_deleteplaylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // playlistkey picks which playlist's stored song list loses the entry at
                    // index.
                    new PlaylistQueueCache().removeArrayIndex(MPlayerTrans.getInstance().playlistkey, index);
                    foldersonglistRecyclerAdapter.removeAt(index);

                    hideMainDialog();
                }
            });
        }

        ImageView foldersongdialog_delete = (ImageView) dialog.findViewById(R.id.foldersongdialog_delete);
        foldersongdialog_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(foldersonglistActivity, R.style.SongDialog)
                        .setTitle(foldersonglistActivity.getResources().getString(R.string.songfiledelete))
                        .setMessage(foldersonglistActivity.getResources().getString(R.string.youwantsongdelete))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            // Order is file, then the Mp entry, then the row; a file that stays
                            // keeps both. An exception skips the remaining steps and is shown,
                            // and the sheet is still closed below.
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    File file = new File(path);
                                    if (file.delete()) {
                                        Mp.getInstance().delete(path);
                                        foldersonglistRecyclerAdapter.removeAt(index);
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(foldersonglistActivity, R.string.anerroroccurred, Toast.LENGTH_SHORT).show();
                                }
                                // The parameter named dialog shadows the static field inside this
                                // handler. The confirm box closes itself, while hideMainDialog
                                // closes the options sheet behind it.
                                hideMainDialog();
                            }
                        }).setNegativeButton(android.R.string.no, null).show();
            }
        });

        ImageView foldersongdialog_ringtone = (ImageView) dialog.findViewById(R.id.foldersongdialog_ringtone);
        foldersongdialog_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity takes the path and handles the ringtone permission step. Here
                // dialog means the static sheet.
                foldersonglistActivity.rintonePermisson(path);
                dialog.dismiss();
            }
        });

        ImageView foldersongdialog_information = (ImageView) dialog.findViewById(R.id.foldersongdialog_information);
        foldersongdialog_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is closed first, so the information dialog opens over the list rather
                // than over the sheet.
                dialog.dismiss();
                Func.showDialogInformation(foldersonglistActivity, path);
            }
        });

        ImageView foldersongdialog_queue = (ImageView) dialog.findViewById(R.id.foldersongdialog_queue);
        foldersongdialog_queue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                addQueue();
            }
        });

        ImageView foldersongdialog_playlist = (ImageView) dialog.findViewById(R.id.foldersongdialog_playlist);
        foldersongdialog_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                playListShow();
            }
        });

        ImageView foldersongdialog_share = (ImageView) dialog.findViewById(R.id.foldersongdialog_share);
        foldersongdialog_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fallback used when no MediaStore row matches the path. Receivers then get the
                // path parsed as a Uri.
                Uri uri = Uri.parse(path);
                // Other apps get the song's media library address, not a bare file path.
                Cursor cursor = foldersonglistActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + " = ?", new String[]{path}, null);
                // moveToFirst returns false when nothing matched, which leaves the fallback uri in
                // place.
                if (cursor != null && cursor.moveToFirst()) {
                    uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                }
                if (cursor != null) cursor.close();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("audio/*");
                // The read grant lets the receiving app open the content Uri.
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, uri);

                dialog.dismiss();

                foldersonglistActivity.startActivity(Intent.createChooser(share, "Share Sound File"));
            }
        });

        // Sends the same extras as a tap on the row body in the adapter. The position sent is the
        // stored index.
        ImageView foldersongdialog_play = (ImageView) dialog.findViewById(R.id.foldersongdialog_play);
        foldersongdialog_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(foldersonglistActivity.getApplicationContext(), MainActivity.class);
                // If a MainActivity is already in the task, CLEAR_TOP drops the activities above
                // it, so it comes back to the top instead of being stacked again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                if (folderPath != null) {
                    intent.putExtra("folderpath", folderPath);
                }
                intent.putExtra("position", index);
                intent.putExtra("type", MPlayerTrans.getInstance().songlisttype);
                intent.putExtra("currentpath", path);
                intent.putExtra("songlist_id", MPlayerTrans.getInstance().songlistid);
                intent.putExtra("playlistkey", MPlayerTrans.getInstance().playlistkey);

                // Called before startActivity, so MPlayer is updated before MainActivity reads the
                // extras.
                MPlayer.getInstance().setSongListFolderPath();

                dialog.dismiss();

                foldersonglistActivity.startActivity(intent);
            }
        });


    }

    /**
     * Shows every playlist name from PlaylistCache. A tap stores a one-item list holding this
     * song's path under a key made of the tapped position and the name. For example, tapping the
     * second entry "Road" gives the key "1_Road".
     */
    private void playListShow() {

        AlertDialog.Builder builder = new AlertDialog.Builder(foldersonglistActivity);
        builder.setTitle("Playlist");
        builder.getContext().setTheme(R.style.SongDialog);

        PlaylistCache playlistCache = new PlaylistCache();
        playlistArr = playlistCache.pullObject().getList().toArray(new String[0]);

        // which is the tapped position in playlistArr, the same array the names were drawn from.
        builder.setItems(playlistArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                List<String> list = new ArrayList<String>();
                list.add(0, path);
                new PlaylistQueueCache().putArray(which + "_" + playlistArr[which], list);


                Func.showToastView(foldersonglistActivity, R.layout.foldersongdialog_addplaylist);
                // dialogPlaylist is assigned at create below, before any tap can reach this
                // handler.
                dialogPlaylist.dismiss();
            }
        });


        dialogPlaylist = builder.create();
        dialogPlaylist.show();
    }

    /**
     * Needs showMainDialog to have run at least once, since dialog starts as null.
     */
    public static void hideMainDialog() {
        dialog.dismiss();
    }

    /**
     * Hands QueuelistCache a one-item list holding this song's path, then shows the add-to-queue
     * toast layout.
     */
    private void addQueue() {

        List<String> list = new ArrayList<String>();
        list.add(0, path);
        new QueuelistCache().putArray(list);

        Func.showToastView(foldersonglistActivity, R.layout.foldersongdialog_addqueue);
    }
}
