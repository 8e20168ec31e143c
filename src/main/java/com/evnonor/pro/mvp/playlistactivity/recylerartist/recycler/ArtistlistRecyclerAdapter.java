/*
 * Lists artists in the shared folder-row layout, with the name on the first line and a song-count
 * label below it. onCreateViewHolder inflates a row and hides its url line. onBindViewHolder fills
 * the name and count for a position. getItemCount follows the size of the caller's list, which
 * clearAll empties in place.
 */
package com.evnonor.pro.mvp.playlistactivity.recylerartist.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;

import java.util.List;

/**
 * Adapter for the artist rows: artist name and song count.
 */
public class ArtistlistRecyclerAdapter extends RecyclerView.Adapter<ArtistlistRecyclerAdapter.MyViewHolder> {

    /**
     * Held by reference, so changes by the caller or by clearAll show once the adapter is
     * notified.
     */
    private List<ArtistlistRecyclerModel> artistlist;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView name, url, count;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.folderlist_recycler_view_name);
            url = (TextView) view.findViewById(R.id.folderlist_recycler_view_url);
            // Unlike the playlist and menu rows, count stays visible here to carry the song count.
            count = (TextView) view.findViewById(R.id.folderlist_recycler_view_count);
            // An artist row has no second line.
            url.setVisibility(View.GONE);
        }
    }

    public ArtistlistRecyclerAdapter(List<ArtistlistRecyclerModel> artistlist) {
        this.artistlist = artistlist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_folderlist_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ArtistlistRecyclerModel artistlistRecyclerModel = artistlist.get(position);
        // The label prefix is read from the row's resources on each bind.
        holder.name.setText(artistlistRecyclerModel.getName());
        // Same label as the folder rows, e.g. "<songcount>: 12".
        holder.count.setText(holder.itemView.getContext().getString(R.string.songcount) + ": " + artistlistRecyclerModel.getSongcount());
    }

    @Override
    public int getItemCount() {
        // Reads the live size, so it follows clearAll at once.
        return artistlist.size();
    }

    /**
     * Empties the caller's list and sends no change notification itself.
     */
    public void clearAll() {
        this.artistlist.clear();
    }

}
