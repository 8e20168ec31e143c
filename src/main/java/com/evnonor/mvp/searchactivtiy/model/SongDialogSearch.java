/*
 * Shows the action dialog for one song picked from the search results, with buttons for delete,
 * ringtone, information, queue, playlist, share and play. The constructor captures the song's
 * path, its folder path, its row index and the adapter, and every button handler works only on
 * those captured values. The layout is chosen from `MPlayerTrans.songlisttype`, but all three
 * layouts are searched for the same view ids. The dialog sits in a static field, so
 * `hideMainDialog` and the handlers act on whichever dialog `showMainDialog` created last, and
 * `showMainDialog` must have run before `hideMainDialog` is called.
 */
package com.evnonor.mvp.searchactivtiy.model;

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

import com.evnonor.R;
import com.evnonor.cachelist.PlaylistCache;
import com.evnonor.cachelist.PlaylistQueueCache;
import com.evnonor.cachelist.QueuelistCache;
import com.evnonor.components.Func;
import com.evnonor.mvp.mainactivity.MainActivity;
import com.evnonor.mvp.searchactivtiy.SearchActivity;
import com.evnonor.mvp.searchactivtiy.recycler.SearchRecyclerAdapter;
import com.evnonor.singleton.MPlayerTrans;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SongDialogSearch {
    /**
     * Shared by every instance; each `showMainDialog` call replaces it, so an older dialog can no
     * longer be dismissed through this field.
     */
    private static Dialog dialog;
    private SearchRecyclerAdapter searchRecyclerAdapter;
    /**
     * Adapter position taken when the dialog opened; it is both the row that `removeAt` drops and
     * the "position" extra sent on play.
     */
    private int index;
    private String path,folderPath;
    private SearchActivity searchActivity;
    /**
     * Playlist names in the order shown, so the picker's `which` index points straight into this
     * array.
     */
    String[] playlistArr;
    /**
     * Kept as a field so the item click handler in `playListShow` can dismiss the picker it
     * belongs to.
     */
    AlertDialog dialogPlaylist;
    public SongDialogSearch(SearchActivity searchActivity, SearchRecyclerAdapter searchRecyclerAdapter, int index, String path, String folderPath) {
        this.index = index;
        this.path = path;
        this.folderPath = folderPath;
        this.searchActivity = searchActivity;
        this.searchRecyclerAdapter = searchRecyclerAdapter;
    }
    public void showMainDialog(){
        dialog = new Dialog(this.searchActivity, R.style.SongDialog);
        // "t3" selects the queue layout, "t2" the playlist layout, anything else (null included)
        // the folder layout. Each layout needs every id looked up below, because each
        // `findViewById` result is cast and used without a null check.
        if ("t3".equals(MPlayerTrans.getInstance().songlisttype))
            dialog.setContentView(R.layout.foldersongdialog_queue);
        else if ("t2".equals(MPlayerTrans.getInstance().songlisttype))
            dialog.setContentView(R.layout.foldersongdialog_playlist);
        else
            dialog.setContentView(R.layout.foldersongdialog);
        dialog.show();
        ((ImageView) dialog.findViewById(R.id.foldersongdialog_delete)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes the file first, then drops the row at the captured index, which
                        // must still match the row's list position. A file that stays keeps its row.
                        File file = new File(path);
                        if (file.delete()) searchRecyclerAdapter.removeAt(index);
                        hideMainDialog();
                    }
                }
        );
        ((ImageView) dialog.findViewById(R.id.foldersongdialog_ringtone)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the path to the activity, which deals with the ringtone
                        // permission, then closes this dialog.
                        searchActivity.rintonePermisson(path);
                        dialog.dismiss();
                    }
                }
        );
        ((ImageView) dialog.findViewById(R.id.foldersongdialog_information)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the action dialog before the information dialog opens, so only
                        // one is on screen.
                        dialog.dismiss();
                        Func.showDialogInformation(searchActivity, path);
                    }
                }
        );
        ((ImageView) dialog.findViewById(R.id.foldersongdialog_queue)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The dialog is dismissed before the song is queued and the toast appears.
                        addQueue();
                    }
                }
        );
        ((ImageView) dialog.findViewById(R.id.foldersongdialog_playlist)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The action dialog closes first, then the playlist picker replaces it.
                        playListShow();
                    }
                }
        );
        ((ImageView) dialog.findViewById(R.id.foldersongdialog_share)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v){
                        // Fallback address, used when the media library has no row whose DATA
                        // column equals this path.
                        Uri uri = Uri.parse(path);
                        // Other apps get the song's media library address, not a bare file path.
                        Cursor cursor = searchActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + " = ?", new String[]{path}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // For example, a matching row with _ID 42 turns the address into
                            // `EXTERNAL_CONTENT_URI` followed by "/42".
                            uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                        }
                        if (cursor != null) cursor.close();
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("audio/*");
                        // Lets the app chosen in the chooser read the shared content address.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        searchActivity.startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
                    }
                }
        );
        ((ImageView) dialog.findViewById(R.id.foldersongdialog_play)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Play request for `MainActivity`: it sends the captured index as
                        // "position" with no "playlistkey" and no `CLEAR_TOP`, unlike a plain row
                        // tap in the adapter.
                        Intent intent = new Intent(searchActivity.getApplicationContext(), MainActivity.class);
                        if (folderPath != null) {
                            intent.putExtra("folderpath", folderPath);
                        }
                        intent.putExtra("position", index);
                        intent.putExtra("type", MPlayerTrans.getInstance().songlisttype);
                        intent.putExtra("currentpath", path);
                        searchActivity.startActivity(intent);
                    }
                }
        );
    }
    /**
     * Reads the playlist names from `PlaylistCache` and lists them; picking one stores this song
     * under a key built from the entry's index and name.
     */
    private void playListShow(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this.searchActivity);
        builder.setTitle("Playlist");
        // The style is applied to the builder's context, so the picker created from it uses that
        // theme.
        builder.getContext().setTheme(R.style.SongDialog);
        PlaylistCache playlistCache = new PlaylistCache();
        playlistArr = playlistCache.pullObject().getList().toArray(new String[0]);

        builder.setItems(playlistArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                List<String> ls = new ArrayList<>();
                ls.add(0, path);
                // For example, picking the second entry "Rock" hands `PlaylistQueueCache` the key
                // "1_Rock" and a one-element list holding this path.
                new PlaylistQueueCache().putArray(which+"_"+playlistArr[which], ls);
                Func.showToastView(searchActivity, R.layout.foldersongdialog_addplaylist);
                dialogPlaylist.dismiss();
            }
        });
        dialogPlaylist = builder.create();
        dialogPlaylist.show();
    }

    /**
     * Static, so any caller can close the current dialog without a reference to this object.
     */
    public static void hideMainDialog(){
        dialog.dismiss();
    }
    /**
     * Wraps the single path in a list for `QueuelistCache.putArray`, then shows the queue toast.
     */
    private void addQueue(){
        List<String> ls = new ArrayList<>();
        ls.add(0, this.path);
        new QueuelistCache().putArray(ls);
        Func.showToastView(this.searchActivity, R.layout.foldersongdialog_addqueue);
    }
}
