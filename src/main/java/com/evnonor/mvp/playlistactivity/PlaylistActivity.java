/*
 * Activity that lists saved playlists, artists or albums in one RecyclerView. Boolean extras
 * choose the list and are checked in the order playlist, artistlist, albumlist. onCreate attaches
 * the matching adapter and calls buildList. On newer platforms buildList may first request storage
 * permission, with onRequestPermissionsResult resuming the load. fillList clears the chosen
 * adapter and refills its backing list from PlaylistCache or the Mp singleton. Tapping a row opens
 * FoldersonglistActivity. In playlist mode, an options menu shows an input row for adding names,
 * and a long press starts an action mode that deletes the selected playlist by position.
 */
package com.evnonor.mvp.playlistactivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evnonor.R;
import com.evnonor.adapter.RecyclerItemClickListener;
import com.evnonor.cachelist.PlaylistCache;
import com.evnonor.components.Func;
import com.evnonor.model.Albumlist;
import com.evnonor.model.Artistlist;
import com.evnonor.model.Playlist;
import com.evnonor.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.mvp.playlistactivity.recycler.PlaylistRecyclerAdapter;
import com.evnonor.mvp.playlistactivity.recycler.PlaylistRecyclerModel;
import com.evnonor.mvp.playlistactivity.recycleralbum.recycler.AlbumlistRecyclerAdapter;
import com.evnonor.mvp.playlistactivity.recycleralbum.recycler.AlbumlistRecyclerModel;
import com.evnonor.mvp.playlistactivity.recylerartist.recycler.ArtistlistRecyclerAdapter;
import com.evnonor.mvp.playlistactivity.recylerartist.recycler.ArtistlistRecyclerModel;
import com.evnonor.singleton.Cache;
import com.evnonor.singleton.Mp;
import com.evnonor.singleton.Qamp;

import java.util.ArrayList;
import java.util.List;

public class PlaylistActivity extends AppCompatActivity {
    /**
     * Non-null while the delete action mode is open; long presses are ignored until
     * onDestroyActionMode clears it.
     */
    private ActionMode actionMode;
    private PlaylistRecyclerAdapter playlistAdapter;
    private AlbumlistRecyclerAdapter albumlistAdapter;
    private ArtistlistRecyclerAdapter artistlistAdapter;
    /**
     * Row view highlighted by the long press; its background is reset when the action mode ends.
     */
    private View playlistRecyclerSelectView;
    /**
     * Position of the long-pressed row, used as the index removed from PlaylistCache.
     */
    private int playlistSelectId;
    private RecyclerView recyclerView;
    /**
     * Flipped by each press of the add menu item to choose between showing and hiding the input
     * row.
     */
    private Boolean addview = false;
    /**
     * The build methods append to these lists, and the click handlers index into them by row
     * position.
     */
    private List<PlaylistRecyclerModel> playList = new ArrayList<>();
    private List<AlbumlistRecyclerModel> albumList = new ArrayList<>();
    private List<ArtistlistRecyclerModel> artistList = new ArrayList<>();
    /**
     * onCreate sets at most one of these flags. That flag picks which adapter fillList refills.
     */
    private Boolean playlist = false;
    private Boolean artistlist = false;
    private Boolean albumlist = false;
    private Boolean genreslist = false;
    /**
     * Input field and its containing row, used for entering a new playlist name.
     */
    private EditText edit1;
    private LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        edit1 = (EditText) findViewById(R.id.playlist_edt1);
        linearLayout = (LinearLayout) findViewById(R.id.playlist_linerar_visibadd);

        // A missing key reads as false, so with no extras or none of the three flags set, no
        // branch runs and the list gets no adapter.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("playlist")) {
            getSupportActionBar().setTitle(getResources().getString(R.string.playlist));
            playlist = true;
            playlistAdapter = new PlaylistRecyclerAdapter(playList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView = (RecyclerView) findViewById(R.id.playlist_recycler_view);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(playlistAdapter);
            // Called after setAdapter, so fillList's notifyDataSetChanged reaches an attached
            // adapter.
            buildList();
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Func.recyclerClickSelect(view);
                    Intent intent = new Intent(Qamp.getInstance().getApplicationContext(), FoldersonglistActivity.class);
                    intent.putExtra("name", getResources().getString(R.string.playlist) + " - " + playList.get(position).getName());
                    // The key joins position and name, so position 2 with name Road gives 2_Road.
                    intent.putExtra("playlistkey", position + "_" + playList.get(position).getName());
                    intent.putExtra("type", "t2");
                    PlaylistActivity.this.startActivity(intent);
                }

                @Override
                public void onLongItemClick(View view, int position) {
                    // The check allows only one selection at a time.
                    if (actionMode == null) {
                        if (playlist) {
                            playlistSelectId = position;
                            playlistRecyclerSelectView = view;
                            // Highlights the chosen row until onDestroyActionMode resets it to
                            // transparent.
                            view.setBackgroundColor(Color.parseColor("#80cbc4"));
                            PlaylistActionModeCallback actionModeCallback = new PlaylistActionModeCallback();
                            actionMode = startActionMode(actionModeCallback);
                        }
                    }
                }
            }));
        } else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("artistlist")) {
            getSupportActionBar().setTitle(getResources().getString(R.string.artistlist));
            artistlist = true;
            artistlistAdapter = new ArtistlistRecyclerAdapter(artistList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView = (RecyclerView) findViewById(R.id.playlist_recycler_view);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(artistlistAdapter);
            buildList();
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Func.recyclerClickSelect(view);
                    Intent intent = new Intent(getApplicationContext(), FoldersonglistActivity.class);
                    // Sends the albumlist title string, type t5 and the artist's name as id.
                    intent.putExtra("name", getResources().getString(R.string.albumlist));
                    intent.putExtra("type", "t5");
                    intent.putExtra("id", artistList.get(position).getName());
                    PlaylistActivity.this.startActivity(intent);
                }

                @Override
                public void onLongItemClick(View view, int position) {

                }
            }));
        } else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("albumlist")) {
            getSupportActionBar().setTitle(getResources().getString(R.string.albumlist));
            albumlist = true;
            albumlistAdapter = new AlbumlistRecyclerAdapter(albumList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView = (RecyclerView) findViewById(R.id.playlist_recycler_view);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(albumlistAdapter);
            buildList();
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Func.recyclerClickSelect(view);
                    Intent intent = new Intent(getApplicationContext(), FoldersonglistActivity.class);
                    intent.putExtra("name", getResources().getString(R.string.albumlist));
                    intent.putExtra("type", "t4");
                    intent.putExtra("id", albumList.get(position).getName());
                    PlaylistActivity.this.startActivity(intent);
                }

                @Override
                public void onLongItemClick(View view, int position) {

                }
            }));
        }

        // The Up arrow arrives as android.R.id.home in onOptionsItemSelected, which goes back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * On API 23 and above, a missing READ permission triggers a request for WRITE and READ under
     * code 101 and returns without loading. The load then happens in onRequestPermissionsResult.
     * Below API 23 the list is filled directly.
     */
    private void buildList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},101);
                }else{
                    fillList();
                }
        }else{
            fillList();
        }
    }

    /**
     * Clearing first stops a rebuild from duplicating rows. For example, after addPlayList, the
     * whole playlist list is re-read from the cache. Only the first true flag is used.
     */
    private void fillList(){
        if (playlist) {
            playlistAdapter.clearAll();
            playlistBuild();
            playlistAdapter.notifyDataSetChanged();
        } else if (albumlist) {
            albumlistAdapter.clearAll();
            albumlistBuild();
            albumlistAdapter.notifyDataSetChanged();
        } else if (artistlist) {
            artistlistAdapter.clearAll();
            artistlistBuild();
            artistlistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case 101:
                // If request is cancelled, the result arrays are empty.
                // The second result is READ, which the list needs.
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
             fillList();
                }else{
                    // On denial the list stays empty; it is only requested again when buildList
                    // next runs.
                    Toast.makeText(PlaylistActivity.this,R.string.storagepermission,Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Appends one row per artist from the Mp singleton, with its name and song count; relies on
     * fillList having cleared the list first.
     */
    private void artistlistBuild() {
        for (Artistlist model : Mp.getInstance().getArtistlist()) {
            ArtistlistRecyclerModel artistlistRecyclerModel = new ArtistlistRecyclerModel(model.getName(), model.getSongcount());
            artistList.add(artistlistRecyclerModel);
        }
    }

    /**
     * Appends one row per album with its name, artist and song count, in the order Mp returns
     * them.
     */
    private void albumlistBuild() {
        for (Albumlist model : Mp.getInstance().getAlbumlist()) {
            AlbumlistRecyclerModel albumlistRecyclerModel = new AlbumlistRecyclerModel(model.getName(), model.getArtist(), model.getSongcount());
            albumList.add(albumlistRecyclerModel);
        }
    }

    /**
     * Row order follows the cached list, which the delete action relies on when removing by
     * position. A null Playlist or null name list throws NullPointerException here, which is
     * caught and leaves the list as cleared.
     */
    private void playlistBuild() {
        Playlist pl = new PlaylistCache().pullObject();
        try {
            List<String> names = pl.getList();
            if (!names.isEmpty()) {
                for (String name : names) {
                    PlaylistRecyclerModel playlistRecyclerModel = new PlaylistRecyclerModel(name);
                    playList.add(playlistRecyclerModel);
                }
            }
        }catch (NullPointerException e){

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The add menu exists only in playlist mode; returning false for other modes shows no
        // options menu.
        if (playlist) {
            getMenuInflater().inflate(R.menu.menu_playlist, menu);
            return super.onCreateOptionsMenu(menu);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.menuplaylist_add:
                // After toggling, control leaves the switch and returns the superclass's result.
                if (!addview) {
                    linearLayout.setVisibility(View.VISIBLE);
                    edt1Focus();
                    addview = true;
                } else {
                    linearLayout.setVisibility(View.GONE);
                    keyboardHide();
                    addview = false;
                }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Focus comes first so that showSoftInput targets the input field.
     */
    private void edt1Focus() {
        edit1.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit1, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hiding needs the window token of the focused view; if nothing has focus, the keyboard is
     * left as it is.
     */
    private void keyboardHide() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Wraps the trimmed text in a one-element list for PlaylistCache.putArray, which decides how
     * it is stored. The field is then cleared, the row hidden and the list reloaded through
     * buildList, which may request permission again.
     */
    public void addPlayList(View view){
        List<String> names = new ArrayList<>();
        names.add(0,edit1.getText().toString().trim());
        new PlaylistCache().putArray(names);
        edit1.setText("");
        keyboardHide();
        linearLayout.setVisibility(View.GONE);
        buildList();
    }

    /**
     * Action mode opened by a long press in playlist mode, offering a delete item for the selected
     * playlist.
     */
    class PlaylistActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            getMenuInflater().inflate(R.menu.menu_playlistselect, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false means the menu is not changed after creation.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menuplaylist_delete:
                    Cache.getInstance().getString("playlist", "");
                    try {
                        // Removes by the long-pressed position, which matches the cache index
                        // because playlistBuild keeps the cache order. Any failure shows a toast
                        // instead of reloading.
                        new PlaylistCache().removeArrayIndex(playlistSelectId);
                        buildList();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.anerroroccurred), Toast.LENGTH_SHORT).show();
                    }
                    // Finishing the mode triggers onDestroyActionMode, which resets the selection
                    // state.
                    mode.finish();
                    return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing this lets the next long press open a new action mode.
            actionMode = null;
            playlistRecyclerSelectView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
