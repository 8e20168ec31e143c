/*
 * Shows a mixed list in a RecyclerView where each model is drawn either as a folder row or as a
 * song row. getItemViewType reads the model's folder flag and returns 0 or 2. onCreateViewHolder
 * inflates the matching layout into a FolderViewHolder or a SongViewHolder. onBindViewHolder then
 * casts the holder by its view type and copies the model's fields into its views. The adapter
 * keeps the caller's list by reference, so getItemCount and clearAll act on that same list object.
 */
package com.evnonor.mvp.folderslibraryactivity.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonor.R;
import com.evnonor.mvp.folderslibraryactivity.FoldersLibraryActivity;

import java.util.List;

public class FolderAndSonglistRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored by reference, not copied, so the caller and the adapter share one list object.
     */
    private List<FolderAndSonglistRecyclerModel> folderlist;
    private FoldersLibraryActivity folderlistActivity;
    private FolderAndSonglistRecyclerListener folderlistRecyclerListener;
    private View selectedView;
    private int position = 100;

    public FolderAndSonglistRecyclerAdapter(List<FolderAndSonglistRecyclerModel> folderlist) {
        this.folderlist = folderlist;
    }

    @Override
    public int getItemViewType (int position)    {
        // Type 0 is a folder row and 2 a song row. onCreateViewHolder and onBindViewHolder switch
        // on these same two numbers, so a new row type must be added in all three places.
        if(folderlist.get(position).getIsFolder()){
            return 0;
        }else{
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The folder holder is built first as a default, so a view type other than 0 or 2 still
        // returns a holder rather than null.
        RecyclerView.ViewHolder viewHolder=new FolderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_folderlist_view2, parent, false));
        switch(viewType)    {

            case 0:
                viewHolder=new FolderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_folderlist_view2, parent, false));

                break;

            case 2:

                viewHolder=new SongViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_foldersonglist_view, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
               this.position = position;
       FolderAndSonglistRecyclerModel folderlistRecyclerModel = folderlist.get(position);

        // Switches on the holder's own type, which matches the cast below because
        // onCreateViewHolder built the holder for that same type.
        int viewType = holder.getItemViewType();
        switch(viewType)    {

            case 0:
                FolderViewHolder folderHolder = (FolderViewHolder)holder;
                folderHolder.name.setText(folderlistRecyclerModel.getName());

                folderHolder.count.setText(folderlistRecyclerModel.getCount());
                // A null bitmap shows the layout's folder icon again, not a recycled holder's
                // image.
                if(folderlistRecyclerModel.getSongImage() != null) {
                    folderHolder.songImage.setImageBitmap(folderlistRecyclerModel.getSongImage());
                } else {
                    folderHolder.songImage.setImageResource(R.drawable.folder);
                }
                break;

            case 2:
                // Song rows fill name, album, artist and time, and have no image to reset on
                // reuse.
                SongViewHolder songHolder = (SongViewHolder) holder;
                songHolder.name.setText(folderlistRecyclerModel.getName());
                songHolder.album.setText(folderlistRecyclerModel.getAlbum());
                songHolder.artist.setText(folderlistRecyclerModel.getArtist());
                songHolder.time.setText(folderlistRecyclerModel.getTime());
                break;
        }


    }

    @Override
    public int getItemCount() {
        return folderlist.size();
    }

    /**
     * Removes index 0 once per original item, so the caller's list object itself ends empty. It
     * then sends one range-removed event for all of them. For example, 5 items give five remove(0)
     * calls and notifyItemRangeRemoved(0, 5). An empty list sends no event.
     */
    public void clearAll() {
        int size = this.folderlist.size();
        if (size > 0) {
            for(int i=0; i<size; i++) {
                this.folderlist.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Looks up the folder row's views once per holder, so each bind only writes values.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder{
        public TextView name,url,count;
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
     * Uses the song layout's view ids, which differ from the ids the folder holder looks up.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder{
        public TextView name,url,count;
        public TextView album,artist,time;
        public ImageView songImage;

        public SongViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.foldersonglist_recycler_view_name);
            album = (TextView) view.findViewById(R.id.foldersonglist_recycler_view_album);
            artist = (TextView) view.findViewById(R.id.foldersonglist_recycler_view_artist);
            time = (TextView) view.findViewById(R.id.foldersonglist_recycler_view_time);
        }
    }
}
