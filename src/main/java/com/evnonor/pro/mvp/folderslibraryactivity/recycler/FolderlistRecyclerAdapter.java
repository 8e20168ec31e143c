/*
 * Shows a caller-owned list of folders in a RecyclerView with a single row layout. Each row shows
 * the folder's name, its path relative to external storage, a count, and either the folder's image
 * or the default folder icon.
 */
package com.evnonor.pro.mvp.folderslibraryactivity.recycler;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;

import java.io.File;
import java.util.List;

public class FolderlistRecyclerAdapter extends RecyclerView.Adapter<FolderlistRecyclerAdapter.MyViewHolder> {


    /**
     * The caller's list itself, so clearAll and outside changes act on the same entries.
     */
    private List<FolderlistRecyclerModel> folderlist;

    private View selectedView;

    private FoldersLibraryActivity folderlistActivity;

    private FolderlistRecyclerListener folderlistRecyclerListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView name, url, count;

        public ImageView songImage;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.folderlist_recycler_view_name);
            url = (TextView) view.findViewById(R.id.folderlist_recycler_view_url);
            count = (TextView) view.findViewById(R.id.folderlist_recycler_view_count);
            songImage = (ImageView) view.findViewById(R.id.folderlist_recycler_view_image);
        }
    }

    public FolderlistRecyclerAdapter(List<FolderlistRecyclerModel> folderlist) {
        this.folderlist = folderlist;

    }

    /**
     * There is only one row kind, so viewType is ignored.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_folderlist_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        FolderlistRecyclerModel folderlistRecyclerModel = folderlist.get(position);
        holder.name.setText(folderlistRecyclerModel.getName());

        // Used as the root that is cut out of each folder path.
        File directory = Environment.getExternalStorageDirectory();

        // Show the path relative to external storage; the storage root itself becomes "/"
        String url = folderlistRecyclerModel.getUrl().replace(directory.getAbsolutePath(), "");
        // For example, with storage at /storage/emulated/0, the path /storage/emulated/0/Music
        // becomes /Music, while the root path itself becomes an empty string and is shown as "/".
        if(url.isEmpty()) url="/";
        holder.url.setText(url);
        holder.count.setText(folderlistRecyclerModel.getCount());

        // With no image, the row shows the layout's folder icon again.
        if (folderlistRecyclerModel.getSongImage() != null) {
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
     * Empties the shared list but sends no change notification, so the RecyclerView keeps its old
     * rows until the adapter is notified.
     */
    public void clearAll() {
        this.folderlist.clear();
    }

}
