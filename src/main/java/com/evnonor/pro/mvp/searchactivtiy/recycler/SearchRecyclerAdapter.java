/*
 * Shows search results as rows of name, artist, album and duration, read from a list shared with
 * the caller. Tapping a row opens the main screen to play that song's path. Tapping the more icon
 * or long pressing opens SongDialogSearch with this adapter, the row's position and its path, and
 * that menu calls removeAt after deleting a file.
 */
package com.evnonor.pro.mvp.searchactivtiy.recycler;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.mainactivity.MainActivity;
import com.evnonor.pro.mvp.searchactivtiy.SearchActivity;
import com.evnonor.pro.mvp.searchactivtiy.model.SongDialogSearch;
import com.evnonor.pro.singleton.MPlayerTrans;

import java.util.List;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.MyViewHolder> {
    /**
     * The caller's list itself, not a copy, so clearAll and removeAt change it in place.
     */
    private List<SearchRecyclerModel> searchsonglist;
    private View selectedView;
    private SearchRecyclerListener searchRecyclerListener;
    private String folderPath;
    private SearchActivity searchActivity;
    public SearchRecyclerAdapter(SearchActivity searchActivity, List<SearchRecyclerModel> searchsonglist){
        this.searchsonglist=searchsonglist;
        this.searchActivity=searchActivity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foldersonglist_view, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Any exception while binding is swallowed, leaving the holder showing whatever text it
        // last held.
        try{
            SearchRecyclerModel song = searchsonglist.get(position);
            holder.name.setText(song.getName());
            holder.artist.setText(song.getArtist());
            holder.album.setText(song.getAlbum());
            holder.time.setText(song.getTime());
        }catch (Exception e){

        }

    }

    @Override
    public int getItemCount() {
        return searchsonglist.size();
    }
    /**
     * Sends no change notice; a caller that needs the rows redrawn must notify the adapter itself.
     */
    public void clearAll() {
        searchsonglist.clear();
    }

    /**
     * Position must be inside the list, or remove throws. Rows from position onward are marked
     * changed so they rebind; e.g. removing index 1 of 5 leaves 4 items and rebinds from index 1.
     */
    public void removeAt(int position) {
        searchsonglist.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, searchsonglist.size());
    }
    /**
     * One listener serves both the more icon and the row layout; onClick tells them apart by view
     * id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView name;
        public TextView album;
        public TextView artist;
        public TextView time;
        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.foldersonglist_recycler_view_name);
            album = view.findViewById(R.id.foldersonglist_recycler_view_album);
            artist = view.findViewById(R.id.foldersonglist_recycler_view_artist);
            time = view.findViewById(R.id.foldersonglist_recycler_view_time);
            ImageView morebut = view.findViewById(R.id.foldersongclickbut);
            morebut.setOnClickListener(this);
            LinearLayout folderSongList = view.findViewById(R.id.foldersonglistln1);
            folderSongList.setOnLongClickListener(this);
            folderSongList.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.foldersongclickbut) {
                openDialog();
            } else if (view.getId() == R.id.foldersonglistln1) {
                // A row that is leaving the list has no position and plays nothing.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                SearchRecyclerModel song = searchsonglist.get(getAdapterPosition());
                Intent intent = new Intent(searchActivity.getApplicationContext(), MainActivity.class);
                // If the main screen is already in the task, the activities above it are closed
                // and it receives this intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if(folderPath!=null){
                    intent.putExtra("folderpath",folderPath);
                }
                // Position is sent as 0 with an empty playlist key, so the main screen locates the
                // song by its path rather than by this row's index.
                intent.putExtra("position", 0);
                intent.putExtra("type", MPlayerTrans.getInstance().songlisttype);
                intent.putExtra("currentpath", song.getPath());
                intent.putExtra("playlistkey", "");
                searchActivity.startActivity(intent);
            }
        }
        /**
         * The position captured here is the one the menu later passes to removeAt.
         */
        public void openDialog() {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            SearchRecyclerModel song = searchsonglist.get(getAdapterPosition());
            SongDialogSearch songDialog = new SongDialogSearch(searchActivity,SearchRecyclerAdapter.this,getAdapterPosition(),song.getPath(),folderPath);
            songDialog.showMainDialog();
        }

        @Override
        public boolean onLongClick(View v) {
            openDialog();
            // Consumed, so no click follows on release.
            return true;
        }
    }
    }
