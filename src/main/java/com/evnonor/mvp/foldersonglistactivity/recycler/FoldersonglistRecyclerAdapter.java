/*
 * Binds a list of song models to rows that show name, artist, album and time, and turns taps into
 * either playback or the song options dialog. Tapping the row body starts MainActivity with the
 * row's position and path, plus the list type, id and playlist key from MPlayerTrans. Tapping the
 * row's button, or long-pressing the row, opens a SongDialog for that position. The adapter shares
 * its list with the caller, and SongDialog calls removeAt after a deletion so the rows match the
 * list.
 */
package com.evnonor.mvp.foldersonglistactivity.recycler;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnonor.R;
import com.evnonor.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.mvp.foldersonglistactivity.model.SongDialog;
import com.evnonor.mvp.mainactivity.MainActivity;
import com.evnonor.singleton.MPlayer;
import com.evnonor.singleton.MPlayerTrans;

import java.util.List;

public class FoldersonglistRecyclerAdapter extends RecyclerView.Adapter<FoldersonglistRecyclerAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied, so removals made here also change the caller's list.
     */
    private List<FoldersonglistRecyclerModel> foldersonglist;
    private String folderPath;
    private FoldersonglistActivity foldersonglistActivity;
    private View selectedView;
    private FoldersonglistRecyclerListener foldersonglistRecyclerListener;

    /**
     * The holder is its own click and long-click listener and tells the sources apart by view id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView name, album, artist, time;

        public MyViewHolder(final View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.foldersonglist_recycler_view_name);
            album = (TextView) view.findViewById(R.id.foldersonglist_recycler_view_album);
            artist = (TextView) view.findViewById(R.id.foldersonglist_recycler_view_artist);
            time = (TextView) view.findViewById(R.id.foldersonglist_recycler_view_time);
            ((ImageView) view.findViewById(R.id.foldersongclickbut)).setOnClickListener(this);
            LinearLayout ln = (LinearLayout) view.findViewById(R.id.foldersonglistln1);
            ln.setOnLongClickListener(this);
            ln.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {

                if (view.getId() == R.id.foldersongclickbut) {
                    openDialog();
                } else if (view.getId() == R.id.foldersonglistln1) {
                    // getAdapterPosition gives the row's current place at click time, which stays
                    // correct after earlier rows are removed, unlike the position passed to
                    // onBindViewHolder.
                    FoldersonglistRecyclerModel foldersonglistRecyclerModel = foldersonglist.get(getAdapterPosition());

                    Intent intent = new Intent(foldersonglistActivity.getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (folderPath != null)
                        intent.putExtra("folderpath", folderPath);
                    intent.putExtra("position", getAdapterPosition());
                    intent.putExtra("type", MPlayerTrans.getInstance().songlisttype);
                    intent.putExtra("songlist_id", MPlayerTrans.getInstance().songlistid);
                    intent.putExtra("currentpath", foldersonglistRecyclerModel.getPath());
                    intent.putExtra("playlistkey", MPlayerTrans.getInstance().playlistkey);
                    // Called after the extras are set and just before MainActivity starts.
                    MPlayer.getInstance().setSongListFolderPath();
                    foldersonglistActivity.startActivity(intent);
                }
            } catch (Exception e) {
            }
        }

        public void openDialog() {
            // A row that is leaving the list has no position and opens nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            FoldersonglistRecyclerModel foldersonglistRecyclerModel = foldersonglist.get(getAdapterPosition());
            // The dialog receives this adapter so its delete actions can call removeAt with this
            // same position.
            SongDialog songDialog = new SongDialog(foldersonglistActivity,
                    FoldersonglistRecyclerAdapter.this,
                    getAdapterPosition(),
                    foldersonglistRecyclerModel.getPath(),
                    folderPath);
            songDialog.showMainDialog();

        }

        @Override
        public boolean onLongClick(View v) {
            openDialog();
            // Consumed, so the framework delivers no click on release.
            return true;
        }


    }

    public FoldersonglistRecyclerAdapter(FoldersonglistActivity foldersonglistActivity,
                                         String folderPath,
                                         List<FoldersonglistRecyclerModel> foldersonglist) {
        this.foldersonglist = foldersonglist;
        this.folderPath = folderPath;
        this.foldersonglistActivity = foldersonglistActivity;

    }

    @Override
    public FoldersonglistRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_foldersonglist_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Only text is set here; click handlers read the position when clicked, so rows need no
        // rebinding to handle clicks correctly.
        FoldersonglistRecyclerModel foldersonglistRecyclerModel = foldersonglist.get(position);
        holder.name.setText(foldersonglistRecyclerModel.getName());
        holder.artist.setText(foldersonglistRecyclerModel.getArtist());
        holder.album.setText(foldersonglistRecyclerModel.getAlbum());
        holder.time.setText(foldersonglistRecyclerModel.getTime());
    }

    @Override
    public int getItemCount() {
        return foldersonglist.size();
    }

    public void clearAll() {
        foldersonglist.clear();
    }

    /**
     * Drops the item, animates its removal and rebinds the rows from position onward. A position
     * outside the list throws before any notification and is ignored, leaving the list unchanged.
     */
    public void removeAt(int position) {
        try {

            foldersonglist.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, foldersonglist.size());
        } catch (IndexOutOfBoundsException e) {
        }
    }


}
