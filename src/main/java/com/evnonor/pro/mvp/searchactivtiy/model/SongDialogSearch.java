/*
 * Builds the action menu for one search result, holding that row's adapter index, file path and
 * folder path for every action. showMainDialog picks one of three layouts from the shared song
 * list type, shows it, then wires each icon. Delete removes the file, its player entry and the
 * adapter row. Ringtone, information, queue and playlist hand the path on, while share and play
 * build intents. The menu is kept in a static field, which lets hideMainDialog close it from the
 * delete confirmation; opening another menu replaces it there.
 */
package com.evnonor.pro.mvp.searchactivtiy.model;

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

import com.evnonor.pro.R;
import com.evnonor.pro.cachelist.PlaylistCache;
import com.evnonor.pro.cachelist.PlaylistQueueCache;
import com.evnonor.pro.cachelist.QueuelistCache;
import com.evnonor.pro.components.Func;
import com.evnonor.pro.mvp.mainactivity.MainActivity;
import com.evnonor.pro.mvp.searchactivtiy.SearchActivity;
import com.evnonor.pro.mvp.searchactivtiy.recycler.SearchRecyclerAdapter;
import com.evnonor.pro.singleton.MPlayerTrans;
import com.evnonor.pro.singleton.Mp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SongDialogSearch {
    /**
     * Adapter position when the menu opened; delete passes it to removeAt and play sends it as the
     * "position" extra.
     */
    private int index;
    private String path;
    private String folderPath;
    private SearchActivity searchActivity;
    private SearchRecyclerAdapter searchRecyclerAdapter;
    /**
     * Playlist names in cache order; the clicked item's index is paired with its name to form the
     * storage key.
     */
    String[] playlistArr;
    AlertDialog dialogPlaylist;
    /**
     * Shared by all instances, so it refers to the most recently shown menu; showMainDialog must
     * have run before hideMainDialog uses it.
     */
    private static Dialog dialog;

    public SongDialogSearch(SearchActivity searchActivity, SearchRecyclerAdapter searchRecyclerAdapter, int index, String path, String folderPath){
        this.index=index;
        this.path=path;
        this.folderPath=folderPath;
        this.searchActivity=searchActivity;
        this.searchRecyclerAdapter=searchRecyclerAdapter;
    }

    public void showMainDialog() {
        dialog =new Dialog(searchActivity,R.style.SongDialog);
        // The literal comes first in equals, so a null list type falls through to the default
        // layout along with any unknown value.
        if("t3".equals(MPlayerTrans.getInstance().songlisttype)){
            dialog.setContentView(R.layout.foldersongdialog_queue);
        }else if("t2".equals(MPlayerTrans.getInstance().songlisttype)){
            dialog.setContentView(R.layout.foldersongdialog_playlist);
        }else{
            dialog.setContentView(R.layout.foldersongdialog);
        }
        dialog.show();

        // Every layout chosen above must contain each id looked up here, or the lookup returns
        // null and attaching the listener fails.
        ImageView deleteBut = dialog.findViewById(R.id.foldersongdialog_delete);
        deleteBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answering no closes only this confirmation and leaves the menu open.
                new AlertDialog.Builder(searchActivity, R.style.SongDialog)
                        .setTitle(searchActivity.getResources().getString(R.string.songfiledelete))
                        .setMessage(searchActivity.getResources().getString(R.string.youwantsongdelete))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                File file = new File(path);
                                // A file that stays keeps its entry and row. Uses the index
                                // captured when the dialog opened, so the list must not have
                                // shifted since then.
                                if (file.delete()) {
                                    Mp.getInstance().delete(path);
                                    searchRecyclerAdapter.removeAt(index);
                                }
                                // The menu closes whether or not the file was deleted.
                                SongDialogSearch.hideMainDialog();
                            }
                        }).setNegativeButton(android.R.string.no, null).show();
            }
        });

        ImageView ringtoneBut = dialog.findViewById(R.id.foldersongdialog_ringtone);
        ringtoneBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission handling is left to the activity, which gets the path; the menu
                // closes at once without waiting for it.
                searchActivity.rintonePermisson(path);
                dialog.dismiss();
            }
        });
        ImageView informationBut = dialog.findViewById(R.id.foldersongdialog_information);
        informationBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Func.showDialogInformation(searchActivity, path);
            }
        });
        ImageView queueBut = dialog.findViewById(R.id.foldersongdialog_queue);
        queueBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                addQueue();
            }
        });
        ImageView playlistBut = dialog.findViewById(R.id.foldersongdialog_playlist);
        playlistBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                playListShow();
            }
        });
        ImageView shareBut = dialog.findViewById(R.id.foldersongdialog_share);
        shareBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fallback when the media store has no row for this path: the raw path string is
                // shared as the address.
                Uri soundUri = Uri.parse(path);
                // Other apps get the song's media library address, not a bare file path.
                Cursor cursor = searchActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + " = ?", new String[]{path}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    soundUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                }
                // The cursor is closed whether or not a row matched.
                if (cursor != null) cursor.close();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("audio/*");
                // Lets the receiving app read the media store address it is handed.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, soundUri);
                searchActivity.startActivity(Intent.createChooser(share, "Share Sound File"));
            }
        });
        ImageView playBut = dialog.findViewById(R.id.foldersongdialog_play);
        playBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other actions, play leaves the menu open; the folder path extra is
                // added only when one was given.
                Intent intent = new Intent(searchActivity.getApplicationContext(), MainActivity.class);
                if(folderPath!=null){
                    intent.putExtra("folderpath",folderPath);
                }
                intent.putExtra("position", index);
                intent.putExtra("type", MPlayerTrans.getInstance().songlisttype);
                intent.putExtra("currentpath", path);
                searchActivity.startActivity(intent);
            }
        });
    }
    /**
     * Offers saved playlists; choosing one stores a one-path list under a key of index and name,
     * e.g. picking the third entry "Road" gives the key "2_Road".
     */
    private void playListShow(){
        AlertDialog.Builder builder = new AlertDialog.Builder(searchActivity);
        builder.setTitle("Playlist");
        // The theme is applied to the builder's context before create(), so the created dialog
        // uses it.
        builder.getContext().setTheme(R.style.SongDialog);
        PlaylistCache playlistCache = new PlaylistCache();
        playlistArr = playlistCache.pullObject().getList().toArray(new String[0]);
        builder.setItems(playlistArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                List<String> pathList = new ArrayList<>();
                pathList.add(0, path);
                new PlaylistQueueCache().putArray(which + "_" + playlistArr[which], pathList);
                Func.showToastView(searchActivity, R.layout.foldersongdialog_addplaylist);
                dialogPlaylist.dismiss();
            }
        });
         // Assigned before show(), so dialogPlaylist is already set by the time any item can be clicked.
         dialogPlaylist = builder.create();
        dialogPlaylist.show();
    }

    /**
     * Closes whichever menu the static field holds, which is the one the delete callback belongs
     * to when called from there.
     */
    public static void hideMainDialog() {
        dialog.dismiss();
    }

    /**
     * Hands a one-element list holding this song's path to the queue cache, then shows a
     * confirmation toast.
     */
    private void addQueue() {
        List<String> pathList = new ArrayList<>();
        pathList.add(0, path);
        new QueuelistCache().putArray(pathList);
        Func.showToastView(searchActivity, R.layout.foldersongdialog_addqueue);
    }

}
