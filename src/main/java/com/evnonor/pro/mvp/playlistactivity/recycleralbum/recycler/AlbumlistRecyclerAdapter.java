/*
 * Binds album models to rows inflated from the shared folder-list layout, reusing its name,
 * second-line and count views for the album name, artist and song count. RecyclerView calls
 * onCreateViewHolder to build a row and onBindViewHolder to fill one for a position below
 * getItemCount. The adapter reads the caller's list directly, so any change to that list, clearAll
 * included, shows only after the caller notifies the adapter.
 */
package com.evnonor.pro.mvp.playlistactivity.recycleralbum.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;

import java.util.List;

/**
 * Adapter for the album rows: album name, artist and song count.
 */
public class AlbumlistRecyclerAdapter extends RecyclerView.Adapter<AlbumlistRecyclerAdapter.MyViewHolder> {

    private List<AlbumlistRecyclerModel> albumlist;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView name, artist, count;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.folderlist_recycler_view_name);
            // The layout's url view is reused here as the artist line and, unlike in the playlist
            // and artist adapters, it stays visible.
            artist = (TextView) view.findViewById(R.id.folderlist_recycler_view_url);
            count = (TextView) view.findViewById(R.id.folderlist_recycler_view_count);
        }
    }

    /**
     * Keeps a reference to the given list, not a copy.
     */
    public AlbumlistRecyclerAdapter(List<AlbumlistRecyclerModel> albumlist) {
        this.albumlist = albumlist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_folderlist_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Positions come from RecyclerView, so get stays in range only while the list and the
        // notifications sent about it agree.
        AlbumlistRecyclerModel albumlistRecyclerModel = albumlist.get(position);
        holder.name.setText(albumlistRecyclerModel.getName());
        holder.artist.setText(albumlistRecyclerModel.getArtist());
        // Same label as the folder rows, e.g. "<songcount>: 12".
        holder.count.setText(holder.itemView.getContext().getString(R.string.songcount) + ": " + albumlistRecyclerModel.getSongcount());
    }

    @Override
    public int getItemCount() {
        return albumlist.size();
    }

    /**
     * Empties the caller's list and sends no change notification itself.
     */
    public void clearAll() {
        this.albumlist.clear();
    }

}
