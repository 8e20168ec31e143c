/*
 * Shows folders in a RecyclerView with a single row layout. Each row shows the model's name, its
 * path relative to external storage, a count and an image. The adapter keeps the caller's list by
 * reference, and clearAll empties that same list in place.
 */
package com.evnonor.mvp.folderslibraryactivity.recycler;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonor.R;
import com.evnonor.mvp.folderslibraryactivity.FoldersLibraryActivity;

import java.io.File;
import java.util.List;

public class FolderlistRecyclerAdapter extends RecyclerView.Adapter<FolderlistRecyclerAdapter.MyViewHolder> {
    /**
     * Stored by reference, not copied, so the caller and the adapter share one list object.
     */
    private List<FolderlistRecyclerModel> folderlist;
    private FoldersLibraryActivity folderlistActivity;
    private FolderlistRecyclerListener folderlistRecyclerListener;
    private View selectedView;

    public FolderlistRecyclerAdapter(List<FolderlistRecyclerModel> folderlist) {
        this.folderlist = folderlist;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_folderlist_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        FolderlistRecyclerModel folderlistRecyclerModel = folderlist.get(position);
        holder.name.setText(folderlistRecyclerModel.getName());
        File f = Environment.getExternalStorageDirectory();
        String path = folderlistRecyclerModel.getUrl();
        // Strips the external storage root for display. With a root of /sdcard, /sdcard/Music
        // shows as /Music, and /sdcard itself leaves an empty string that the next line turns into
        // /.
        String res = path.replace(f.getAbsolutePath(), "");
        if(res.isEmpty()) res = "/";
        holder.url.setText(res);
        holder.count.setText(folderlistRecyclerModel.getCount());
        // A null bitmap shows the layout's folder icon again, not a recycled holder's image.
        if(folderlistRecyclerModel.getSongImage() != null) {
            holder.songImage.setImageBitmap(folderlistRecyclerModel.getSongImage());
        } else {
            holder.songImage.setImageResource(R.drawable.folder);
        }
    }

    @Override
    public int getItemCount() {
        return folderlist.size();
    }

    /**
     * Empties the caller's list object in place. No change event is sent from this method.
     */
    public void clearAll() {
        this.folderlist.clear();
    }

    /**
     * Finds each row view once per holder, so onBindViewHolder only writes values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name,url,count;
        public ImageView songImage;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.folderlist_recycler_view_name);
            url = (TextView) view.findViewById(R.id.folderlist_recycler_view_url);
            count = (TextView) view.findViewById(R.id.folderlist_recycler_view_count);
            songImage = (ImageView) view.findViewById(R.id.folderlist_recycler_view_image);
        }
    }

}
