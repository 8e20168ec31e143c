/*
 * Shows one list of songs chosen by the launch intent's type extra, t0 to t6, each tied to one Mp
 * or PlaylistQueueCache query. onCreate picks a typeN method, which wires the RecyclerView and
 * adapter, then either starts a FileAsync task with a numeric code or first asks for storage
 * permission and starts the same task from onRequestPermissionsResult. The public load methods,
 * which nothing in this class calls, record the type in MPlayerTrans, fetch songs, share that list
 * with MPlayer and append one row per song. On API 23 and later, scrolling highlights the A–Z
 * index letter matching the first character of a row name.
 */
package com.evnonor.pro.mvp.foldersonglistactivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.evnonor.pro.R;
import com.evnonor.pro.async.FileAsync;
import com.evnonor.pro.cachelist.PlaylistQueueCache;
import com.evnonor.pro.components.Func;
import com.evnonor.pro.model.Foldersonglist;
import com.evnonor.pro.mvp.foldersonglistactivity.recycler.FoldersonglistRecyclerAdapter;
import com.evnonor.pro.mvp.foldersonglistactivity.recycler.FoldersonglistRecyclerModel;
import com.evnonor.pro.singleton.MPlayer;
import com.evnonor.pro.singleton.MPlayerTrans;
import com.evnonor.pro.singleton.Mp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FoldersonglistActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Row models passed to whichever adapter the typeN method builds; only addFoldersongList
     * changes this list, and it only appends, one model per fetched song.
     */
    List<FoldersonglistRecyclerModel> foldersongList = new ArrayList<>();
    public FoldersonglistRecyclerAdapter foldersonglistAdapter;
    RecyclerView recyclerView;
    /**
     * Songs from the most recent load; each load method also stores this same list object in
     * MPlayer.mSongList, so the player and this screen refer to one list.
     */
    public ArrayList<Foldersonglist> devicefoldersonglists;
    /**
     * Folder path from the intent, set only for type t0; it is the argument to getFolderSonglist
     * in loadFolderSong.
     */
    String path;
    /**
     * Id extra, assigned only for types t4, t5 and t6, and handed to FileAsync by getPlayList,
     * getAlbumList, getArtistList and getFolderInSonglist.
     */
    String id;
    AdView mAdView;
    /**
     * The 26 index letters; each string doubles as the resource id name of its TextView, looked up
     * with getIdentifier in setAlf, and as the set of letters setAlf accepts.
     */
    String [] alf =  {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    /**
     * Currently highlighted letter; it starts as "-", which is not in alf.
     */
    String letter ="-";
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_foldersonglist);
        // getExtras() is used without a null check, so every launch must carry extras with a type
        // string; an unknown type skips all branches and only the action bar title is set.
        String type = getIntent().getExtras().getString("type");
        // Cleared on every launch so that only a t2 launch, which sets it just below, leaves a
        // playlist key in MPlayerTrans for loadPlayList to read.
        MPlayerTrans.getInstance().playlistkey = "";
        if(type.equals("t0")){
            path = getIntent().getExtras().getString("path","");
            // With an empty or missing path nothing is set up for t0: no adapter, no RecyclerView
            // wiring and no load.
            if (!path.equals("")){
                File folder  = Environment.getExternalStorageDirectory();
                // The subtitle is the path relative to external storage: with root /sdcard, the
                // path /sdcard/Music gives /Music, and the root itself gives "" which becomes "/".
                // String.replace drops every occurrence of the root text, not only the leading
                // one.
                String str = path.replace(folder.getAbsolutePath(), "");
                if(str.equals("")) str = "/";
                getSupportActionBar().setSubtitle(str);
                type0();
            }
        }else if(type.equals("t1")){
            type1();
        }else if(type.equals("t2")){
            // Stored before type2 runs, so the key is already in MPlayerTrans when loadPlayList
            // reads it.
            MPlayerTrans.getInstance().playlistkey = getIntent().getExtras().getString("playlistkey");
            type2();
        }else if(type.equals("t3")){
            type3();
        }else if(type.equals("t4")){
            id = getIntent().getExtras().getString("id");
            // songlistid is written before loading starts, so MPlayerTrans holds this id even if
            // the load later fails.
            MPlayerTrans.getInstance().songlistid = id;
            type4();
        }else if(type.equals("t5")){
            id = getIntent().getExtras().getString("id");
            MPlayerTrans.getInstance().songlistid = id;
            type5();
        }else if(type.equals("t6")){
            // t6 keeps the id in the field but, unlike t4 and t5, does not copy it into
            // MPlayerTrans.songlistid.
            id = getIntent().getExtras().getString("id");
            type6();
        }
        // Runs after every branch, so the title is the playlist string for all types; only t0 sets
        // a subtitle.
        getSupportActionBar().setTitle(getResources().getString(R.string.playlist));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Each typeN method repeats the same setup and differs only in its permission request code and
     * the loader it calls: t0 uses 101 and getFolderSong, t1 102 and getAllSong, t2 103 and
     * getPlayList, t3 104 and getQueueList, t4 105 and getAlbumList, t5 106 and getArtistList, t6
     * 107 and getFolderInSonglist.
     */
    public void type0(){
        foldersonglistAdapter = new FoldersonglistRecyclerAdapter(FoldersonglistActivity.this,path,foldersongList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_foldersonglist);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(foldersonglistAdapter);
        // View.setOnScrollChangeListener exists only from API 23, so older devices get no letter
        // highlighting while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // v is the RecyclerView itself, so viewTextAlpSearch searches its row views
                    // for the first one with a name view.
                    viewTextAlpSearch(v);
                }
            });
        }
        // Only read access is checked, yet both write and read are requested; the answer comes
        // back to onRequestPermissionsResult under code 101. Below API 23 permissions are granted
        // at install, so loading starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSION_READ_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(FoldersonglistActivity.this, PERMISSION_READ_STORAGE, 101);
        } else {
            getFolderSong();
        }
    }
    public void type1(){
        foldersonglistAdapter = new FoldersonglistRecyclerAdapter(this,path,foldersongList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_foldersonglist);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(foldersonglistAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    viewTextAlpSearch(v);
                }
            });
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSION_READ_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(FoldersonglistActivity.this, PERMISSION_READ_STORAGE, 102);
        } else {
            getAllSong();
        }
    }
    // Highlights the index letter that matches the first visible item
    private void setAlf(String letter){
        // Anything outside A–Z, such as a digit, "-" or an accented capital, returns here and
        // leaves the current highlight as it is.
        if (!Arrays.asList(alf).contains(letter)) return;
        if (this.letter==letter) return;
        this.letter = letter;

        // Every letter is reset to 11sp, white and normal weight before the chosen one is set to
        // 16sp, color acikmavi and bold, so at most one letter stands out; letters with no view in
        // the layout are skipped by the null checks.
        for (String s: alf) {
            TextView view = (TextView) findViewById(getResources().getIdentifier(s, "id", getApplicationContext().getPackageName()));
            if (view!=null){
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                view.setTextColor(getResources().getColor(R.color.white));
                view.setTypeface(null, Typeface.NORMAL);
            }
        }
        TextView view = (TextView) findViewById(getResources().getIdentifier(letter, "id", getApplicationContext().getPackageName()));
        if (view!=null){
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            view.setTextColor(getResources().getColor(R.color.acikmavi));
            view.setTypeface(null, Typeface.BOLD);
        }
    }
    public void type3(){
        foldersonglistAdapter = new FoldersonglistRecyclerAdapter(this,path,foldersongList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_foldersonglist);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(foldersonglistAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    viewTextAlpSearch(v);
                }
            });
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSION_READ_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(FoldersonglistActivity.this, PERMISSION_READ_STORAGE, 104);
        } else {
            getQueueList();
        }
    }
    public void type2(){
        foldersonglistAdapter = new FoldersonglistRecyclerAdapter(this,path,foldersongList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_foldersonglist);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(foldersonglistAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    viewTextAlpSearch(v);
                }
            });
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSION_READ_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(FoldersonglistActivity.this, PERMISSION_READ_STORAGE, 103);
        } else {
            getPlayList();
        }
    }

    public void type4(){
        foldersonglistAdapter = new FoldersonglistRecyclerAdapter(this,path,foldersongList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_foldersonglist);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(foldersonglistAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    viewTextAlpSearch(v);
                }
            });
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSION_READ_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(FoldersonglistActivity.this, PERMISSION_READ_STORAGE, 105);
        } else {
            getAlbumList();
        }
    }
    public void type5(){
        foldersonglistAdapter = new FoldersonglistRecyclerAdapter(this,path,foldersongList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_foldersonglist);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(foldersonglistAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    viewTextAlpSearch(v);
                }
            });
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSION_READ_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(FoldersonglistActivity.this, PERMISSION_READ_STORAGE, 106);
        } else {
            getArtistList();
        }
    }

    public void type6(){
        foldersonglistAdapter = new FoldersonglistRecyclerAdapter(this,path,foldersongList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_foldersonglist);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(foldersonglistAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    viewTextAlpSearch(v);
                }
            });
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSION_READ_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(FoldersonglistActivity.this, PERMISSION_READ_STORAGE, 107);
        } else {
            getFolderInSonglist();
        }
    }

    public void getFolderInSonglist() {
        // Starts the background task with code 9 and the id field.
        FileAsync fileAsync = new FileAsync(FoldersonglistActivity.this,9,id);
        fileAsync.execute();
    }
    /**
     * Each load method sets songlisttype to the same code as its launch type, fetches the list, and
     * hands that same list to MPlayer before building rows.
     */
    public void loadFolderInSonglist(String id) {
        // If the fetch or row building throws, the exception is dropped; songlisttype has already
        // changed and any rows appended before the failure remain.
        try {
            MPlayerTrans.getInstance().songlisttype = "t6";
            devicefoldersonglists = Mp.getInstance().getFolderInSonglist(id);
            MPlayer.getInstance().mSongList = devicefoldersonglists;
            addFoldersongList();
        }catch(Exception e){

        }
    }
    public void getPlayList() {
        // Passes the id field, which onCreate assigns only for t4 to t6; the playlist itself is
        // picked in loadPlayList by MPlayerTrans.playlistkey.
        FileAsync fileAsync = new FileAsync(FoldersonglistActivity.this,4,id);
        fileAsync.execute();
    }
    public void loadPlayList() {
        try {
            MPlayerTrans.getInstance().songlisttype = "t2";
            // The key comes from MPlayerTrans, set in onCreate only on a t2 launch, rather than
            // from a parameter.
            devicefoldersonglists = new PlaylistQueueCache().getPlaylistFolderList( MPlayerTrans.getInstance().playlistkey);
            MPlayer.getInstance().mSongList = devicefoldersonglists;
            addFoldersongList();
        }catch(Exception e){

        }
    }

    public void getQueueList() {
        // The queue needs no id, so the task gets an empty string, as in getAllSong and
        // getFolderSong.
        FileAsync fileAsync = new FileAsync(FoldersonglistActivity.this,5,"");
        fileAsync.execute();
    }
    public void loadQueueList() {
        try {
            MPlayerTrans.getInstance().songlisttype = "t3";
            devicefoldersonglists = Mp.getInstance().getQueueList();
            MPlayer.getInstance().mSongList = devicefoldersonglists;
            addFoldersongList();
        }catch(Exception e){

        }
    }

    public void getAlbumList() {
        FileAsync fileAsync = new FileAsync(FoldersonglistActivity.this,6,id);
        fileAsync.execute();
    }
    /**
     * The album is picked by the id argument, not by the id field.
     */
    public void loadAlbumList(String id) {

        try {
            MPlayerTrans.getInstance().songlisttype = "t4";
            devicefoldersonglists = Mp.getInstance().getAlbumSongList(id);
            MPlayer.getInstance().mSongList = devicefoldersonglists;
            addFoldersongList();
        }catch(Exception e){

        }
    }
    public void getArtistList() {
        FileAsync fileAsync = new FileAsync(FoldersonglistActivity.this,7,id);
        fileAsync.execute();
    }
    public void loadArtistList(String id) {
        try {
            MPlayerTrans.getInstance().songlisttype = "t5";
            devicefoldersonglists = Mp.getInstance().getArtistSongList(id);
            MPlayer.getInstance().mSongList = devicefoldersonglists;
            addFoldersongList();
        }catch(Exception e){

        }
    }

    public void getAllSong() {
        // Code 1 with an empty id; loadAllSong calls getFolderAllSonglist with no argument, so the
        // t1 list depends on neither path nor id.
        FileAsync fileAsync = new FileAsync(FoldersonglistActivity.this,1,"");
        fileAsync.execute();
    }
    public void loadAllSong() {

        try {
            MPlayerTrans.getInstance().songlisttype = "t1";
            devicefoldersonglists = Mp.getInstance().getFolderAllSonglist();
            MPlayer.getInstance().mSongList = devicefoldersonglists;
            addFoldersongList();
        }catch(Exception e){

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getFolderSong();
                } else {
                    Toast.makeText(FoldersonglistActivity.this, R.string.storagepermission, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 102: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getAllSong();
                } else {
                    Toast.makeText(FoldersonglistActivity.this, R.string.storagepermission, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 103: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPlayList();
                } else {
                    Toast.makeText(FoldersonglistActivity.this, R.string.storagepermission, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 104: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getQueueList();
                } else {
                    Toast.makeText(FoldersonglistActivity.this, R.string.storagepermission, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 105: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getAlbumList();
                } else {
                    Toast.makeText(FoldersonglistActivity.this, R.string.storagepermission, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 106: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getArtistList();
                } else {
                    Toast.makeText(FoldersonglistActivity.this, R.string.storagepermission, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 107: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getFolderInSonglist();
                } else {
                    Toast.makeText(FoldersonglistActivity.this, R.string.storagepermission, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Called only from type0 and from the 101 permission result; starts the task with code 2 and
     * an empty id.
     */
    private void getFolderSong() {
        FileAsync fileAsync = new FileAsync(FoldersonglistActivity.this,2,"");
        fileAsync.execute();
    }
    public void loadFolderSong() {
        try {
            MPlayerTrans.getInstance().songlisttype = "t0";
            // Reads the path field, which onCreate sets only for a t0 launch with a non-empty
            // path.
            devicefoldersonglists = Mp.getInstance().getFolderSonglist(path);
            MPlayer.getInstance().mSongList = devicefoldersonglists;
            addFoldersongList();
        }catch(Exception e){

        }
    }


    /**
     * Copies the path, name, artist, album and time of each song into a row model, appending in
     * fetched order; the list is not cleared first. An empty fetch adds nothing, and a null list
     * throws inside the caller's try block, where it is dropped.
     */
    private void addFoldersongList() {
        for(Foldersonglist song : devicefoldersonglists){
            FoldersonglistRecyclerModel foldersonglistRecyclerModel = new FoldersonglistRecyclerModel(song.getPath(),song.getName(),song.getArtist(),song.getAlbum(),song.getTime());
            foldersongList.add(foldersonglistRecyclerModel);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, acts as the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * On API 23 or later with read permission granted, setting the ringtone needs the right to
     * write system settings. Without it, that settings screen opens with request code 200 and the
     * ringtone is not set.
     */
    public void rintonePermisson(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.getPackageName()));
                startActivityForResult(intent,200);
                return;
            } else {
                ringtoneSetting(path);
            }
        } else {
            // Below API 23, or when read permission is not granted, the ringtone is set without
            // checking write-settings access.
            ringtoneSetting(path);

        }
    }

    public void ringtoneSetting(String path) {
        // All ringtone work is delegated to Func.ringtoneSetting with the given path.
        Func.ringtoneSetting(path);
    }
    /**
     * Derives the index letter from the first character of the row name: a name "ocean" gives "O"
     * and highlights O; a name starting with a digit gives a string setAlf rejects, and an empty
     * name or a row with no name view changes nothing.
     */
    private void viewTextAlpSearch(View v){
        TextView tv = (TextView) v.findViewById(R.id.foldersonglist_recycler_view_name);
        if (tv==null) return;
        String name = tv.getText().toString();
        if (!name.equals("")) {
            String letter = String.valueOf(name.charAt(0)).toUpperCase();
            setAlf(letter);
        }
    }
    public void setSelectionFromTop(View view) {

    }
}
