/*
 * Shows the folder's songs, one row per FoldersonglistRecyclerModel with name, artist, album and
 * time. A tap on the row body starts MainActivity with the song's position and path plus the list
 * type, id and playlist key from MPlayerTrans. A tap on the row's button or a long press on the
 * body opens a SongDialog for that row, and SongDialog calls removeAt back with the same index
 * after a delete. The list passed in is held rather than copied, so clearAll and removeAt also
 * change the caller's list.
 */
package com.evnonor.pro.mvp.foldersonglistactivity.recycler;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.pro.mvp.foldersonglistactivity.model.SongDialog;
import com.evnonor.pro.mvp.mainactivity.MainActivity;
import com.evnonor.pro.singleton.MPlayer;
import com.evnonor.pro.singleton.MPlayerTrans;

import java.util.List;

public class FoldersonglistRecyclerAdapter extends RecyclerView.Adapter<FoldersonglistRecyclerAdapter.MyViewHolder> {


    private List<FoldersonglistRecyclerModel> foldersonglist;
    private FoldersonglistActivity foldersonglistActivity;
    private View selectedView = null;
    private FoldersonglistRecyclerListener foldersonglistRecyclerListener;
    /**
     * May be null. In that case no folderpath extra is sent.
     */
    private String folderPath;

    public FoldersonglistRecyclerAdapter(FoldersonglistActivity foldersonglistActivity, String folderPath, List<FoldersonglistRecyclerModel> songlist) {
        this.foldersonglist = songlist;
        this.folderPath = folderPath;
        this.foldersonglistActivity = foldersonglistActivity;
    }

    /**
     * One handler serves both the button and the row body, and onClick tells them apart by view
     * id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView name, album, artist, time;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.foldersonglist_recycler_view_name);
            album = (TextView) itemView.findViewById(R.id.foldersonglist_recycler_view_album);
            artist = (TextView) itemView.findViewById(R.id.foldersonglist_recycler_view_artist);
            time = (TextView) itemView.findViewById(R.id.foldersonglist_recycler_view_time);

            ImageView foldersongclickbut = (ImageView) itemView.findViewById(R.id.foldersongclickbut);
            foldersongclickbut.setOnClickListener(this);

            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.foldersonglistln1);

            linearLayout.setOnLongClickListener(this);
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Any exception is caught and the tap does nothing. This includes get with NO_POSITION
            // (-1) while a row is being removed.
            try {

                if (view.getId() == R.id.foldersongclickbut) {
                    openDialog();
                } else if (view.getId() == R.id.foldersonglistln1) {

                    // getAdapterPosition is read again for the position extra. Both reads happen
                    // in the same tap, so they match.
                    FoldersonglistRecyclerModel song = foldersonglist.get(getAdapterPosition());

                    Intent intent = new Intent(foldersonglistActivity.getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    if (folderPath != null) {
                        intent.putExtra("folderpath", folderPath);
                    }

                    // The tap-time adapter index, matching song above. It is sent with the list
                    // type, id and playlist key read from MPlayerTrans.
                    intent.putExtra("position", getAdapterPosition());
                    intent.putExtra("type", MPlayerTrans.getInstance().songlisttype);
                    intent.putExtra("songlist_id", MPlayerTrans.getInstance().songlistid);
                    intent.putExtra("currentpath", song.getPath());
                    intent.putExtra("playlistkey", MPlayerTrans.getInstance().playlistkey);

                    // Called before startActivity, as in SongDialog's play action.
                    MPlayer.getInstance().setSongListFolderPath();

                    foldersonglistActivity.startActivity(intent);
                }
            } catch (Exception e) {
            }
        }

        public void openDialog() {
            // A row that is leaving the list has no position and opens nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            FoldersonglistRecyclerModel selectedSongModel = foldersonglist.get(getAdapterPosition());
            // The adapter itself is passed so the dialog can call removeAt on this list.
            SongDialog songDialog = new SongDialog(foldersonglistActivity, FoldersonglistRecyclerAdapter.this, getAdapterPosition(), selectedSongModel.getPath(), folderPath);
            songDialog.showMainDialog();
        }

        @Override
        public boolean onLongClick(View view) {
            openDialog();
            // Consumed, so no click follows on release.
            return true;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foldersonglist_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        FoldersonglistRecyclerModel song = foldersonglist.get(position);
        holder.name.setText(song.getName());
        holder.artist.setText(song.getArtist());
        holder.album.setText(song.getAlbum());
        holder.time.setText(song.getTime());
    }

    @Override
    public int getItemCount() {
        return foldersonglist.size();
    }

    public void clearAll() {
        foldersonglist.clear();
    }

    /**
     * Removes the entry, announces the removal, then rebinds the rows from position onward so the
     * remaining holders get their new positions. An index past the end, such as 5 on a five-item
     * list, throws before any notice and is ignored.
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
