/*
 * Loads a list into an activity on a background thread, then refreshes that activity's adapter.
 * The type code picks both the load method and, later, the adapter to notify, so the activity
 * passed in must be the class that code casts it to. id goes only to the lookups that take one
 * (types 6 to 9). doInBackground cancels the task itself, so completion runs through onCancelled
 * rather than onPostExecute, and that is where the dialog is dismissed and the list refreshed.
 */
package com.evnonor.pro.async;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.pro.mvp.searchactivtiy.SearchActivity;

public class FileAsync extends AsyncTask<Void, Void, Void> {

    /* Global variable declaration */
    private Activity activity;
    private int type;
    private String id;
    private Dialog dialog;

    /* Constructor*/
    public FileAsync(Activity activity, int type, String id){
        this.activity = activity;
        this.type = type;
        this.id = id;
    }

    /* drawing loader */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The loading dialog is built here on the UI thread and dismissed in onCancelled.
        dialog = new Dialog(activity,R.style.LoadingDialog);
        dialog.setContentView(R.layout.loadingprogress);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /* Async doInBackground*/
    @Override
    protected Void doInBackground(Void... params) {
        // If the activity is the wrong class for the code, the ClassCastException is caught here,
        // and onCancelled still runs.
        try {
            if(type == 1){
                ((FoldersonglistActivity) activity).loadAllSong();
            }
            else if(type == 2){
                ((FoldersonglistActivity) activity).loadFolderSong();
            }
            else if (type == 3) {
                ((FoldersLibraryActivity) activity).tab1.loadFolderList();
            }
            else if (type == 4) {
                ((FoldersonglistActivity) activity).loadPlayList();
            }
            else if (type == 5) {
                ((FoldersonglistActivity) activity).loadQueueList();
            }
            else if (type == 6) {
                (( FoldersonglistActivity) activity).loadAlbumList(id);
            }else if (type == 7) {
               (( FoldersonglistActivity) activity).loadArtistList(id);
            }else if (type == 8){
                ((FoldersLibraryActivity) activity).tab3.showFolder(id, false);
            }else if (type == 9){
                (( FoldersonglistActivity) activity).loadFolderInSonglist(id);
            }else if (type == 20) {
                (( SearchActivity) activity).loadSearchList();
            }
        }catch (Exception e){}
        // Cancelling routes the finish to onCancelled on the UI thread; AsyncTask does not call
        // onPostExecute for a cancelled task, so the refresh below depends on this line.
        cancel(true);
        return null;
    }

    /* Async onPostExecute*/
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    /* Async onProgressUpdate*/
    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    /* Async onCancelled*/
    @Override
    protected void onCancelled(Void result) {
        super.onCancelled(result);
        dialog.dismiss();
        // This must mirror the mapping in doInBackground. Types 1, 2, 4 to 7 and 9 share
        // FoldersonglistActivity's adapter, 3 and 8 use tab1 and tab3 of FoldersLibraryActivity,
        // and 20 uses the search adapter.
        if(type == 1 || type == 2 || type == 4 || type == 5 || type == 6 || type == 7 || type == 9){
            (( FoldersonglistActivity) activity).foldersonglistAdapter.notifyDataSetChanged();
        }else if(type == 3){
            (( FoldersLibraryActivity) activity).tab1.folderlistAdapter.notifyDataSetChanged();
        }else if(type == 8){
            (( FoldersLibraryActivity) activity).tab3.folderlistAdapter.notifyDataSetChanged();
        }else if(type == 20){
            (( SearchActivity) activity).searchAdapter.notifyDataSetChanged();
        }
    }
}
