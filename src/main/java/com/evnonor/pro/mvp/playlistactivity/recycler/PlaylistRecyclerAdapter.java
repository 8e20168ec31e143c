/*
 * Shows each PlaylistRecyclerModel as a single name line in the shared folder-row layout.
 * onCreateViewHolder inflates a row and hides its second and third lines, onBindViewHolder writes
 * the name for a position, and getItemCount follows the caller's list.
 */
package com.evnonor.pro.mvp.playlistactivity.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;

import java.util.List;

/**
 * Adapter for the playlist names. Clicks and long presses are handled by the caller's
 * RecyclerItemClickListener.
 */
public class PlaylistRecyclerAdapter extends RecyclerView.Adapter<PlaylistRecyclerAdapter.MyViewHolder> {

    /**
     * The same list object the caller passed in, so clearAll empties it for the caller too.
     */
    private List<PlaylistRecyclerModel> playlist;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView name, url, count;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.folderlist_recycler_view_name);
            url = (TextView) view.findViewById(R.id.folderlist_recycler_view_url);
            count = (TextView) view.findViewById(R.id.folderlist_recycler_view_count);
            // A playlist row has only a name.
            url.setVisibility(View.GONE);
            count.setVisibility(View.GONE);
        }
    }

    public PlaylistRecyclerAdapter(List<PlaylistRecyclerModel> playlist) {
        this.playlist = playlist;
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
        // Only the name is set; the hidden url and count views are never filled.
        holder.name.setText(playlist.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // Reads the live size, so it follows clearAll at once.
        return playlist.size();
    }

    /**
     * Empties the caller's list and sends no change notification itself.
     */
    public void clearAll() {
        this.playlist.clear();
    }

}
