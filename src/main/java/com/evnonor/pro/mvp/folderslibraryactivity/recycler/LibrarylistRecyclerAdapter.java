/*
 * Shows each LibrarylistRecyclerModel as one menu row in the shared folder-row layout.
 * onCreateViewHolder inflates a row and hides its extra lines, onBindViewHolder fills the name and
 * icon for a position, and getItemCount follows the size of the caller's list.
 */
package com.evnonor.pro.mvp.folderslibraryactivity.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;

import java.util.List;

/**
 * Adapter for the library menu rows: an icon and a name. Clicks are handled by the caller's
 * RecyclerItemClickListener.
 */
public class LibrarylistRecyclerAdapter extends RecyclerView.Adapter<LibrarylistRecyclerAdapter.MyViewHolder> {

    /**
     * The caller's own list, not a copy, so clearAll and any outside change act on it directly.
     */
    private List<LibrarylistRecyclerModel> librarylist;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView name, url, count;

        public ImageView image;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.folderlist_recycler_view_name);
            url = (TextView) view.findViewById(R.id.folderlist_recycler_view_url);
            count = (TextView) view.findViewById(R.id.folderlist_recycler_view_count);
            // The layout's image view, whose drawable onBindViewHolder replaces on each bind.
            image = (ImageView) view.findViewById(R.id.folderlist_recycler_view_image);
            // Menu rows have only a name.
            url.setVisibility(View.GONE);
            count.setVisibility(View.GONE);
        }
    }

    public LibrarylistRecyclerAdapter(List<LibrarylistRecyclerModel> librarylist) {
        this.librarylist = librarylist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so its layout params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_folderlist_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LibrarylistRecyclerModel librarylistRecyclerModel = librarylist.get(position);
        holder.name.setText(librarylistRecyclerModel.getName());
        // getImage is a drawable resource id, resolved on each bind.
        holder.image.setImageResource(librarylistRecyclerModel.getImage());
    }

    @Override
    public int getItemCount() {
        // Reads the list's live size, so it drops to zero right after clearAll, even though the
        // views change only after a notify call.
        return librarylist.size();
    }

    /**
     * Empties the caller's list and sends no change notification itself.
     */
    public void clearAll() {
        this.librarylist.clear();
    }

}
