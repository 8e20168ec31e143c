/*
 * Feeds a RecyclerView from one caller-owned list in which each entry is either a folder or a
 * song. getItemViewType reads the entry's folder flag to choose type 0 or 2. onCreateViewHolder
 * inflates the matching layout into a FolderViewHolder or SongViewHolder, and onBindViewHolder
 * casts the holder by that same type before filling it. Folder rows show name, count and an image,
 * and song rows show name, album, artist and time. clearAll empties the shared list in place and
 * tells the RecyclerView which rows went away.
 */
package com.evnonor.pro.mvp.folderslibraryactivity.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;

import java.util.List;

public class FolderAndSonglistRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the most recently bound position; it starts at 100 until the first bind overwrites it.
     */
    private int position = 100;

    /**
     * The caller's own list, not a copy, so changes made through either side are seen by both.
     */
    private List<FolderAndSonglistRecyclerModel> folderlist;

    private View selectedView;

    private FoldersLibraryActivity folderlistActivity;

    private FolderAndSonglistRecyclerListener folderlistRecyclerListener;


    /**
     * Caches the four views of a folder row so binding does not search the layout again.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public TextView name, url, count;

        public ImageView songImage;

        public FolderViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.folderlist_recycler_view_name);
            url = (TextView) view.findViewById(R.id.folderlist_recycler_view_url);
            count = (TextView) view.findViewById(R.id.folderlist_recycler_view_count);
            songImage = (ImageView) view.findViewById(R.id.folderlist_recycler_view_image);
        }
    }

    /**
     * Caches the text views of a song row layout.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {

        public TextView name, album, artist, count, url;

        public ImageView songImage;

        public TextView time;

        public SongViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.foldersonglist_recycler_view_name);
            album = (TextView) view.findViewById(R.id.foldersonglist_recycler_view_album);
            artist = (TextView) view.findViewById(R.id.foldersonglist_recycler_view_artist);
            time = (TextView) view.findViewById(R.id.foldersonglist_recycler_view_time);

        }
    }

    // 0 = folder row, 2 = song row
    public int getItemViewType(int position) {
        return folderlist.get(position).getIsFolder() ? 0 : 2;
    }

    public FolderAndSonglistRecyclerAdapter(List<FolderAndSonglistRecyclerModel> folderlist) {
        this.folderlist = folderlist;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starting from a folder holder means a view type other than 0 or 2 still gets a folder
        // row rather than null.
        RecyclerView.ViewHolder viewHolder = new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_folderlist_view2, parent, false));
        switch (viewType) {
            case 0:
                viewHolder = new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_folderlist_view2, parent, false));
                break;
            case 2:
                viewHolder = new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foldersonglist_view, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        this.position = position;
        FolderAndSonglistRecyclerModel folderAndSonglistRecyclerModel = folderlist.get(position);
        // The holder's type came from getItemViewType for this row's entry, so each cast below
        // matches the holder class created for it.
        switch (holder.getItemViewType()) {
            case 0:
                FolderViewHolder folderHolder = (FolderViewHolder) holder;
                folderHolder.name.setText(folderAndSonglistRecyclerModel.getName());

                folderHolder.count.setText(folderAndSonglistRecyclerModel.getCount());

                // With no image, the row shows the layout's folder icon again.
                if (folderAndSonglistRecyclerModel.getSongImage() != null) {
                    folderHolder.songImage.setImageBitmap(folderAndSonglistRecyclerModel.getSongImage());
                } else {
                    folderHolder.songImage.setImageResource(R.drawable.folder);
                }
                break;
            case 2:
                SongViewHolder songHolder = (SongViewHolder) holder;
                songHolder.name.setText(folderAndSonglistRecyclerModel.getName());
                songHolder.album.setText(folderAndSonglistRecyclerModel.getAlbum());
                songHolder.artist.setText(folderAndSonglistRecyclerModel.getArtist());
                songHolder.time.setText(folderAndSonglistRecyclerModel.getTime());

                break;
        }


    }

    @Override
    public int getItemCount() {
        return folderlist.size();
    }

    /**
     * Removes the head entry size times and then reports one range removal. For example, with 3
     * entries it removes index 0 three times and calls notifyItemRangeRemoved(0, 3). An empty list
     * sends no notification.
     */
    public void clearAll() {
        int size = this.folderlist.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.folderlist.remove(0);
            }
            // This is sent only after the list is already empty, so the RecyclerView sees a count
            // that matches the removed range.
            this.notifyItemRangeRemoved(0, size);
        }
    }


}
