/*
 * Binds the list of search results to rows showing name, artist, album and time. A tap on a row
 * opens `MainActivity` to play that song, while a tap on the row's button or a long press opens
 * `SongDialogSearch` for that row. The dialog receives this adapter and the row's position and
 * calls `removeAt` when the file is deleted, so positions must stay in step with the list.
 */
package com.evnonor.mvp.searchactivtiy.recycler;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnonor.R;
import com.evnonor.mvp.mainactivity.MainActivity;
import com.evnonor.mvp.searchactivtiy.SearchActivity;
import com.evnonor.mvp.searchactivtiy.model.SongDialogSearch;
import com.evnonor.singleton.MPlayerTrans;

import java.util.List;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.MyViewHolder> {
    private SearchRecyclerListener searchRecyclerListener;
    /**
     * Held by reference as passed in, so `clearAll` and `removeAt` change the caller's list too.
     */
    private List<SearchRecyclerModel> searchsonglist;
    private String folderPath;
    private SearchActivity searchActivity;
    private View selectedView;

    public SearchRecyclerAdapter(SearchActivity searchActivity, List<SearchRecyclerModel> searchsonglist) {
        this.searchsonglist = searchsonglist;
        this.searchActivity = searchActivity;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here, because the `RecyclerView` adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_foldersonglist_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any exception while binding is swallowed, leaving the recycled row with the text from
        // its previous binding.
        try {
            SearchRecyclerModel song = searchsonglist.get(position);
            holder.name.setText(song.getName());
            holder.artist.setText(song.getArtist());
            holder.album.setText(song.getAlbum());
            holder.time.setText(song.getTime());
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return searchsonglist.size();
    }

    public void clearAll() {
        // Sends no change notification, so a caller must notify the adapter afterwards for the
        // screen to match.
        searchsonglist.clear();
    }

    /**
     * The position must be between 0 and size-1. The range notification makes the rows after it
     * rebind, so their stored positions shift down by one.
     */
    public void removeAt(int position) {
        searchsonglist.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, searchsonglist.size());
    }

    /**
     * Acts as click and long-click listener for its own views and tells them apart by view id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView name;
        public TextView album;
        public TextView artist;
        public TextView time;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.foldersonglist_recycler_view_name);
            album = (TextView) view.findViewById(R.id.foldersonglist_recycler_view_album);
            artist = (TextView) view.findViewById(R.id.foldersonglist_recycler_view_artist);
            time = (TextView) view.findViewById(R.id.foldersonglist_recycler_view_time);
            ImageView clickbut = (ImageView) view.findViewById(R.id.foldersongclickbut);
            clickbut.setOnClickListener(this);

            LinearLayout ln = (LinearLayout) view.findViewById(R.id.foldersonglistln1);
            // The row takes both gestures: a tap plays the song, a long press opens the dialog.
            ln.setOnLongClickListener(this);
            ln.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.foldersongclickbut) {
                openDialog();
            } else if (view.getId() == R.id.foldersonglistln1) {
                // getAdapterPosition() is -1 while a layout is pending; such a row plays nothing.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                SearchRecyclerModel item = searchsonglist.get(getAdapterPosition());
                Intent intent = new Intent(searchActivity.getApplicationContext(), MainActivity.class);
                // If a `MainActivity` is already in the task, the activities above it are closed
                // and it receives this intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (folderPath != null) {
                    intent.putExtra("folderpath", folderPath);
                }
                // Always 0 here; the song is picked out by "currentpath" and the empty
                // "playlistkey".
                intent.putExtra("position", 0);
                intent.putExtra("type", MPlayerTrans.getInstance().songlisttype);
                intent.putExtra("currentpath", item.getPath());
                intent.putExtra("playlistkey", "");
                searchActivity.startActivity(intent);
            }
        }
        public void openDialog(){
            // The same adapter position becomes the index that SongDialogSearch later passes to
            // removeAt(). A row that is leaving the list opens nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            final SearchRecyclerModel item = searchsonglist.get(getAdapterPosition());
            // Passes this adapter so a delete in the dialog can remove the row at this same
            // position.
            new SongDialogSearch(searchActivity, SearchRecyclerAdapter.this, getAdapterPosition(), item.getPath(), folderPath).showMainDialog();
        }
        @Override
        public boolean onLongClick(View view) {
            openDialog();
            // Consumed, so lifting the finger sends no click to the row.
            return true;
        }
    }
}
