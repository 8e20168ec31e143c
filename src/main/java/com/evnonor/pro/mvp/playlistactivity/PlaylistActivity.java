/*
 * Shows saved playlist names, artists or albums in one RecyclerView, chosen by boolean intent
 * extras checked in the order playlist, artistlist, albumlist. Each branch wires its own adapter
 * to a field list and calls buildList. buildList either requests storage permission, whose result
 * comes back to fillList, or calls fillList directly, which refills the list from PlaylistCache or
 * the Mp singleton. Tapping a row opens FoldersonglistActivity with a type code and key. Only
 * playlist mode adds an options menu for typing a new name and a long-press action mode for
 * deleting one.
 */
package com.evnonor.pro.mvp.playlistactivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.adapter.RecyclerItemClickListener;
import com.evnonor.pro.cachelist.PlaylistCache;
import com.evnonor.pro.components.Func;
import com.evnonor.pro.model.Albumlist;
import com.evnonor.pro.model.Artistlist;
import com.evnonor.pro.model.Playlist;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.pro.mvp.playlistactivity.recycler.PlaylistRecyclerAdapter;
import com.evnonor.pro.mvp.playlistactivity.recycler.PlaylistRecyclerModel;
import com.evnonor.pro.mvp.playlistactivity.recycleralbum.recycler.AlbumlistRecyclerAdapter;
import com.evnonor.pro.mvp.playlistactivity.recycleralbum.recycler.AlbumlistRecyclerModel;
import com.evnonor.pro.mvp.playlistactivity.recylerartist.recycler.ArtistlistRecyclerAdapter;
import com.evnonor.pro.mvp.playlistactivity.recylerartist.recycler.ArtistlistRecyclerModel;
import com.evnonor.pro.singleton.Mp;
import com.evnonor.pro.singleton.Qamp;

import java.util.ArrayList;
import java.util.List;

public class PlaylistActivity extends AppCompatActivity {

    private PlaylistRecyclerAdapter playlistAdapter;
    private AlbumlistRecyclerAdapter albumlistAdapter;
    private ArtistlistRecyclerAdapter artistlistAdapter;
    private RecyclerView recyclerView;
    private List<PlaylistRecyclerModel> playList = new ArrayList<>();
    private List<AlbumlistRecyclerModel> albumList = new ArrayList<>();
    private List<ArtistlistRecyclerModel> artistList = new ArrayList<>();
    /**
     * True while the add row with the text field is shown; the add menu item flips it, and
     * addPlayList resets it.
     */
    private Boolean addview = false;
    private EditText edit1;
    private LinearLayout linearLayout;
    private int playlistSelectId;
    private View playlistRecyclerSelectView;
    private ActionMode actionMode;

    /**
     * onCreate sets at most one of these, and fillList and onCreateOptionsMenu branch on them; if
     * the intent carries none of the three extras, all stay false, no list is set up, and only the
     * up button is configured.
     */
    private Boolean playlist = false,artistlist = false,albumlist = false,genreslist = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_playlist);

        edit1 = findViewById(R.id.playlist_edt1);

        linearLayout = findViewById(R.id.playlist_linerar_visibadd);

        // getBoolean returns false when the key is absent, so a missing extra falls through to the
        // next branch.
        if(getIntent().getExtras() != null && getIntent().getExtras().getBoolean("playlist")){
            getSupportActionBar().setTitle(getResources().getString(R.string.playlist));

            playlist = true;

            // The adapter gets playList; fillList fills that same list and then notifies the
            // adapter.
            playlistAdapter = new PlaylistRecyclerAdapter(playList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView = findViewById(R.id.playlist_recycler_view);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(playlistAdapter);

            // The list is built after the adapter is attached, because fillList calls
            // notifyDataSetChanged on it.
            buildList();

            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                        Func.recyclerClickSelect(v);

                        Intent intent = new Intent(Qamp.getInstance().getApplicationContext(), FoldersonglistActivity.class);
                        intent.putExtra("name", getResources().getString(R.string.playlist) + " - " + playList.get(position).getName());
                        // Key of row position and name joined by an underscore, e.g. row 2 named
                        // Road gives "2_Road".
                        intent.putExtra("playlistkey", position + "_" + playList.get(position).getName());
                        intent.putExtra("type", "t2");
                        startActivity(intent);
                }

                @Override
                public void onLongItemClick(View view, int position) {
                    // A running mode ends first, so it clears its own row. The row index and view
                    // are kept so that delete and onDestroyActionMode can act on them.
                    if (actionMode != null) actionMode.finish();
                    playlistSelectId = position;
                    playlistRecyclerSelectView = view;

                    // Highlight for the pressed row; onDestroyActionMode sets it back to
                    // transparent.
                    view.setBackgroundColor(Color.parseColor("#80cbc4"));

                    PlaylistActionModeCallback actionModeCallback = new PlaylistActionModeCallback();
                    // Kept so that the next long press, or a delete, can finish this mode.
                    actionMode = startActionMode(actionModeCallback);
                }
            }));

        }else if(getIntent().getExtras() != null && getIntent().getExtras().getBoolean("artistlist")){
            getSupportActionBar().setTitle(getResources().getString(R.string.artistlist));

            artistlist = true;

            artistlistAdapter = new ArtistlistRecyclerAdapter(artistList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView = findViewById(R.id.playlist_recycler_view);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(artistlistAdapter);

            buildList();

            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Artist rows open the song list with type t5, the artist name as id, and the
                    // title taken from the albumlist string.
                    Func.recyclerClickSelect(v);

                    Intent intent = new Intent(getApplicationContext(),FoldersonglistActivity.class);
                    intent.putExtra("name",getResources().getString(R.string.albumlist));
                    intent.putExtra("type","t5");
                    intent.putExtra("id",artistList.get(position).getName());
                    startActivity(intent);
                }

                @Override
                public void onLongItemClick(View view, int position) {

                }
            }));

        }else if(getIntent().getExtras() != null && getIntent().getExtras().getBoolean("albumlist")){
            getSupportActionBar().setTitle(getResources().getString(R.string.albumlist));

            albumlist = true;

            albumlistAdapter = new AlbumlistRecyclerAdapter(albumList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView = findViewById(R.id.playlist_recycler_view);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(albumlistAdapter);

            buildList();

            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Album rows open the song list with type t4 and the album name as id.
                    Func.recyclerClickSelect(v);

                    Intent intent = new Intent(getApplicationContext(),FoldersonglistActivity.class);
                    intent.putExtra("name",getResources().getString(R.string.albumlist));
                    intent.putExtra("type","t4");
                    intent.putExtra("id",albumList.get(position).getName());
                    startActivity(intent);
                }

                @Override
                public void onLongItemClick(View view, int position) {

                }
            }));

        }

        // Set in every branch; onOptionsItemSelected handles the resulting home item.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Runs on first display and again after each add and delete, so every refresh passes through
     * the permission check.
     */
    private void buildList(){
        // From API 23, with READ_EXTERNAL_STORAGE not granted, both storage permissions are
        // requested under code 101 and the list stays empty until onRequestPermissionsResult;
        // below API 23 the list is filled at once.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)){
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},101);
        }else{
            fillList();
        }
    }

    /**
     * The build methods only append and this runs again after every change, so each rebuild relies
     * on clearAll emptying the list first; with no mode flag set, nothing happens.
     */
    private void fillList(){
        if(playlist){
            playlistAdapter.clearAll();
            playlistBuild();
            playlistAdapter.notifyDataSetChanged();
        }else if(albumlist){
            albumlistAdapter.clearAll();
            albumlistBuild();
            albumlistAdapter.notifyDataSetChanged();
        }else if(artistlist){
            artistlistAdapter.clearAll();
            artistlistBuild();
            artistlistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],int[] grantResults) {
        switch (requestCode) {
            case 101:
                // The second result is READ_EXTERNAL_STORAGE, which the list needs; WRITE comes
                // first in the request array.
                if (grantResults.length> 1 && grantResults[1]==PackageManager.PERMISSION_GRANTED)
                    fillList();
                else {
                    // On denial, the list stays as it was and only a message is shown.
                    Toast.makeText(this, R.string.storagepermission, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void artistlistBuild(){
        // One row per artist in the order Mp returns them, with name and song count.
        for(Artistlist artistlist : Mp.getInstance().getArtistlist()){
            ArtistlistRecyclerModel artistlistRecyclerModel = new ArtistlistRecyclerModel(artistlist.getName(),artistlist.getSongcount());
            artistList.add(artistlistRecyclerModel);
        }
    }

    private void albumlistBuild(){
        // One row per album in the order Mp returns them, with name, artist and song count.
        for(Albumlist albumlist : Mp.getInstance().getAlbumlist()){
            AlbumlistRecyclerModel albumlistRecyclerModel = new AlbumlistRecyclerModel(albumlist.getName(),albumlist.getArtist(),albumlist.getSongcount());
            albumList.add(albumlistRecyclerModel);
        }
    }

    /**
     * Rows are added in cache order, so a row's position equals its index in the cached names;
     * delete passes that position to removeArrayIndex, and the tap handler puts it in playlistkey.
     */
    private void playlistBuild() {
        Playlist pl = new PlaylistCache().pullObject();
        // A null cache object or a null list ends in the caught NullPointerException, which leaves
        // the list empty.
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
        // Only playlist mode has a menu; returning false shows none for artist and album lists.
        if(playlist) {
            getMenuInflater().inflate(R.menu.menu_playlist, menu);
            return super.onCreateOptionsMenu(menu);
        }else{
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The up arrow acts like the back button.
            case android.R.id.home:
            super.onBackPressed();
            return true;
            case R.id.menuplaylist_add:
                // Each tap of the add item flips the add row, showing the keyboard when the row
                // opens and hiding it when the row closes.
                if(!addview) {
                    linearLayout.setVisibility(View.VISIBLE);
                    edt1Focus();
                    addview = true;
                }else{
                    linearLayout.setVisibility(View.GONE);
                    keyboardHide();
                    addview = false;
                }
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Focus comes first, because showSoftInput acts on the focused field.
     */
    private void edt1Focus(){
        edit1.requestFocus();
        InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.showSoftInput(edit1, InputMethodManager.SHOW_IMPLICIT);
    }

    private void keyboardHide(){
        // With no focused view there is no window token to use, so the keyboard is left as it is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Public with a View argument so it can serve as a layout click handler. The name is trimmed,
     * and an empty name is not stored.
     */
    public void addPlayList(View view) {
        // The name is placed in a single-element list, the form putArray takes.
        List<String> names = new ArrayList<String>();
        names.add(0, edit1.getText().toString().trim());

        if (!names.get(0).isEmpty())
            new PlaylistCache().putArray(names);

        // The field, keyboard and add row are reset whether or not a name was stored.
        edit1.setText("");

        keyboardHide();

        linearLayout.setVisibility(View.GONE);
        // Reset here too, so the next tap on the add item opens the row again rather than closing
        // it.
        addview = false;

        // Rebuilt so a newly stored name shows at once.
        buildList();
    }

    /**
     * Action mode for a long-pressed playlist row; its only action deletes the row at
     * playlistSelectId.
     */
    class PlaylistActionModeCallback implements android.view.ActionMode.Callback{
        //Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(android.view.ActionMode actionMode, Menu menu) {
            getMenuInflater().inflate(R.menu.menu_playlistselect,menu);
            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode
        @Override
        public boolean onPrepareActionMode(android.view.ActionMode actionMode, Menu menu) {
            // Returning false tells Android that the menu was not changed.
            return false;
        }
        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(android.view.ActionMode actionMode, MenuItem item) {
            switch (item.getItemId()){
                case R.id.menuplaylist_delete:
                    try{
                        // Removes by the saved row position, which matches the cache index as
                        // playlistBuild keeps them in the same order.
                        new PlaylistCache().removeArrayIndex(playlistSelectId);
                        buildList();
                    }catch (Exception e){
                        // Any exception from removal or rebuild is reported as a short message,
                        // and the mode still ends below.
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.anerroroccurred),Toast.LENGTH_SHORT).show();
                    }
                    // Finishing runs onDestroyActionMode, which clears the highlight and the
                    // stored mode.
                    actionMode.finish();
                    return true;
                default:return false;
            }
        }
        // Called when user exits the action mode
        @Override
        public void onDestroyActionMode(android.view.ActionMode actionMode) {
            // Cleared so a later long press does not try to finish a mode that has already ended.
            PlaylistActivity.this.actionMode = null;
            playlistRecyclerSelectView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
