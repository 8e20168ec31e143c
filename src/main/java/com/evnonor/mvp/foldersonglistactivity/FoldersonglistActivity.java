/*
 * Opens a song list chosen by the intent's "type" extra, "t0" to "t6": a folder path, all songs, a
 * playlist, the queue, an album, an artist or a folder by id. onCreate stores the path or id and
 * calls the matching typeN. That method attaches an adapter over foldersongList and either loads
 * at once or first asks for storage permission, resuming in onRequestPermissionsResult through a
 * per-type request code. Loading starts a FileAsync, and the public loadX methods fill
 * devicefoldersonglists, publish it as MPlayer.mSongList, record the type in
 * MPlayerTrans.songlisttype and append display rows. The up button and a ringtone permission check
 * are handled here too.
 */
package com.evnonor.mvp.foldersonglistactivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evnonor.BuildConfig;
import com.evnonor.R;
import com.evnonor.async.FileAsync;
import com.evnonor.cachelist.PlaylistQueueCache;
import com.evnonor.components.Func;
import com.evnonor.model.Foldersonglist;
import com.evnonor.mvp.foldersonglistactivity.recycler.FoldersonglistRecyclerAdapter;
import com.evnonor.mvp.foldersonglistactivity.recycler.FoldersonglistRecyclerModel;
import com.evnonor.singleton.MPlayer;
import com.evnonor.singleton.MPlayerTrans;
import com.evnonor.singleton.Mp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/************************************************************************************************************
 * 説明：特定のフォルダ内リスト表示アクティビティ
 ************************************************************************************************************
 * ・保存フォルダ内や、プレイリスト、再生キューなどを表示のためのアクティビティ
 ************************************************************************************************************
 */
public class FoldersonglistActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    RecyclerView recyclerView;
    /**
     * This is the same list object each adapter is built with, so rows appended by
     * addFoldersongList become the adapter's data.
     */
    List<FoldersonglistRecyclerModel> foldersongList = new ArrayList<>();
    public FoldersonglistRecyclerAdapter foldersonglistAdapter;
    /**
     * path is set only for "t0", and id only for "t4" to "t6". The other types leave them null.
     */
    String path,id;
    /**
     * Holds the most recent fetch. The same list is also assigned to MPlayer.mSongList, so both
     * names refer to one object.
     */
    public ArrayList<Foldersonglist> devicefoldersonglists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foldersonglist);

        // 無料版広告
        if(BuildConfig.APPLICATION_ID.equals("com.evnonor")) {
            // Ads are set up only when the application id is "com.evnonor". Any other id skips the
            // whole block.
            AdView mAdView = (AdView) findViewById(R.id.foldersong_adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed ad load only logs, and the banner margin stays as the layout sets
                    // it.
                    Log.e("aa","failed");
                }

                @Override
                public void onAdLoaded() {

                    RelativeLayout settingBanner = (RelativeLayout) findViewById(R.id.foldersong_relativebanner);
                    RelativeLayout baner = (RelativeLayout) findViewById(R.id.foldersong_banner);
                    // Keeps the banner's height free below the container so the list is not
                    // covered. The layout file's rules stay, and a later load sets the same margin.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) settingBanner.getLayoutParams();
                    params.bottomMargin = baner.getHeight();
                    settingBanner.setLayoutParams(params);

                }
            });
        }

        // The intent must carry a "type" string, because type.equals is called on it directly.
        String type = getIntent().getExtras().getString("type");
        // Cleared on every open, so only a "t2" screen leaves a playlist key in the shared
        // MPlayerTrans state.
        MPlayerTrans.getInstance().playlistkey = "";
        if(type.equals("t0")){
            // An absent path defaults to empty. In that case no adapter is attached and nothing
            // loads.
            path = getIntent().getExtras().getString("path","");
            if(path.equals("") == false) {
                File f = Environment.getExternalStorageDirectory();
                // The subtitle shows the path relative to external storage. With a root of
                // /sdcard, /sdcard/Music becomes /Music, and /sdcard itself becomes /.
                String res = path.replace( f.getAbsolutePath(), "");
                if(res.isEmpty()) res = "/";
                getSupportActionBar().setSubtitle(res);
                type0();
            }
        }else if(type.equals("t1")){
            type1();
        }else if(type.equals("t2")){
            // loadPlayList later reads this key to pick the playlist.
            MPlayerTrans.getInstance().playlistkey = getIntent().getExtras().getString("playlistkey");
            type2();
        }else if(type.equals("t3")){
            type3();
        }else if(type.equals("t4")){
            id = getIntent().getExtras().getString("id");
            // The album and artist types also publish the id as MPlayerTrans.songlistid. "t6"
            // keeps it only in the id field.
            MPlayerTrans.getInstance().songlistid = id;
           type4();
        }else if(type.equals("t5")){
            id = getIntent().getExtras().getString("id");
            MPlayerTrans.getInstance().songlistid = id;
            type5();
        }else if(type.equals("t6")) {
            id = getIntent().getExtras().getString("id");
            type6();
        }

        // The title is set to the playlist string for every type, after any subtitle set above.
        getSupportActionBar().setTitle(getResources().getString(R.string.playlist));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * The adapter is attached before loading starts, so rows appended later land in the list it
     * already holds. Request code 101 ties the permission answer back to getFolderSong.
     */
    public void type0(){
        foldersonglistAdapter = new FoldersonglistRecyclerAdapter(this,path,foldersongList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_foldersonglist);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(foldersonglistAdapter);

        // Runtime permission checks apply only from API 23 (M). Earlier versions load straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Write is listed first, so grantResults[1] in the callback is the read result,
                // and loading resumes once read is granted.
                ActivityCompat.requestPermissions(FoldersonglistActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            }else getFolderSong();
        }else getFolderSong();
    }
    /**
     * Same setup as type0, but for all songs. Request code 102 resumes with getAllSong.
     */
    public void type1(){
        foldersonglistAdapter = new FoldersonglistRecyclerAdapter(this,path,foldersongList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_foldersonglist);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(foldersonglistAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(FoldersonglistActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
            }else getAllSong();
        }else getAllSong();
    }
    /**
     * Same setup as type0, but for the queue. Request code 104 resumes with getQueueList.
     */
    public void type3(){
        foldersonglistAdapter = new FoldersonglistRecyclerAdapter(this,path,foldersongList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_foldersonglist);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(foldersonglistAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(FoldersonglistActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 104);
            }else getQueueList();
        }else getQueueList();
    }
    /**
     * Same setup as type0, but for a playlist chosen by MPlayerTrans.playlistkey. Request code 103
     * resumes with getPlayList.
     */
    public void type2(){
        foldersonglistAdapter = new FoldersonglistRecyclerAdapter(this,path,foldersongList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_foldersonglist);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(foldersonglistAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(FoldersonglistActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
            }else getPlayList();
        }else getPlayList();
    }

    /**
     * Same setup as type0, but for one album by id. Request code 105 resumes with getAlbumList.
     */
    public void type4(){

        foldersonglistAdapter = new FoldersonglistRecyclerAdapter(this,path,foldersongList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_foldersonglist);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(foldersonglistAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(FoldersonglistActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 105);
            }else getAlbumList();
        }else getAlbumList();
    }
    /**
     * Same setup as type0, but for one artist by id. Request code 106 resumes with getArtistList.
     */
    public void type5(){
        foldersonglistAdapter = new FoldersonglistRecyclerAdapter(this,path,foldersongList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_foldersonglist);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(foldersonglistAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(FoldersonglistActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 106);
            }else getArtistList();
        }else getArtistList();
    }

    /**
     * Same setup as type0, but for a folder chosen by id. Request code 107 resumes with
     * getFolderInSonglist.
     */
    public void type6(){
        foldersonglistAdapter = new FoldersonglistRecyclerAdapter(this,path,foldersongList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_foldersonglist);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(foldersonglistAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(FoldersonglistActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 107);
            }else getFolderInSonglist();
        }else getFolderInSonglist();
    }

    /************************************************************************************************************
     * ・特定のフォルダ内の曲リストを取得
     ***********************************************************************************************************/
    public void getFolderInSonglist(){
        // The id field set in onCreate is the only input here, while loadFolderInSonglist takes an
        // id as a parameter instead of reading the field.
        FileAsync fileAsync = new FileAsync(this,9,id);
        fileAsync.execute();
    }

    /**
     * Every load method keeps the same order: mark the list type, fetch the songs, publish them as
     * MPlayer.mSongList, then append rows. An exception at any step is caught without a message,
     * so the later steps are skipped and the screen can stay empty.
     */
    public void loadFolderInSonglist(String id){
        try {
            MPlayerTrans.getInstance().songlisttype = "t6";
            devicefoldersonglists = Mp.getInstance().getFolderInSonglist(id);
            MPlayer.getInstance().mSongList = devicefoldersonglists;
            addFoldersongList();
        }catch(Exception e){
        }

    }
    /************************************************************************************************************
     * ・プレイリスト内の曲リストを取得
     ***********************************************************************************************************/
    public void getPlayList() {
        // id is never set for "t2". The playlist is instead chosen by MPlayerTrans.playlistkey,
        // which loadPlayList reads.
        FileAsync fileAsync = new FileAsync(this, 4, id);
        fileAsync.execute();
    }

    public void loadPlayList() {
        try {
            // Reads from PlaylistQueueCache using the playlist key that onCreate set for "t2".
            MPlayerTrans.getInstance().songlisttype = "t2";
            devicefoldersonglists = new PlaylistQueueCache().getPlaylistFolderList(MPlayerTrans.getInstance().playlistkey);
            MPlayer.getInstance().mSongList = devicefoldersonglists;
            addFoldersongList();
        }catch(Exception e){

        }
    }

    /************************************************************************************************************
     * ・キューリストを取得
     ***********************************************************************************************************/
    public void getQueueList(){
        // Queue and all-songs loads need no id, so an empty string is passed to FileAsync.
        FileAsync fileAsync = new FileAsync(this,5,"");
        fileAsync.execute();
    }

    public void loadQueueList(){
        try {
            MPlayerTrans.getInstance().songlisttype = "t3";
            devicefoldersonglists = Mp.getInstance().getQueueList();
            MPlayer.getInstance().mSongList = devicefoldersonglists;
            addFoldersongList();
        }catch(Exception e){

        }
    }
    /************************************************************************************************************
     * ・アルバムリストから特定のアルバム内の曲リストを取得
     ***********************************************************************************************************/
    public void getAlbumList(){
        FileAsync fileAsync = new FileAsync(this,6,id);
        fileAsync.execute();
    }

    public void loadAlbumList(String id){
        try {
            // songlisttype matches the type extra that opens this list, for example "t4" for an
            // album, so MPlayerTrans records which kind of list MPlayer.mSongList holds.
            MPlayerTrans.getInstance().songlisttype = "t4";
            devicefoldersonglists = Mp.getInstance().getAlbumSongList(id);
            MPlayer.getInstance().mSongList = devicefoldersonglists;
            addFoldersongList();
        }catch(Exception e){

        }
    }
    /************************************************************************************************************
     * ・アーティストリストから特定のアーティスト内の曲リストを取得
     ***********************************************************************************************************/
    public void getArtistList(){
        FileAsync fileAsync = new FileAsync(this,7,id);
        fileAsync.execute();
    }

    public void loadArtistList(String id){
        try {
            MPlayerTrans.getInstance().songlisttype = "t5";
            // The artist id comes in as a parameter, and it is the same value onCreate stored in
            // MPlayerTrans.songlistid.
            devicefoldersonglists = Mp.getInstance().getArtistSongList(id);
            MPlayer.getInstance().mSongList = devicefoldersonglists;
            addFoldersongList();
        }catch(Exception e){

        }
    }
    /************************************************************************************************************
     * ・全曲を取得
     ***********************************************************************************************************/
    public void getAllSong(){
        FileAsync fileAsync = new FileAsync(this,1,"");
        fileAsync.execute();
    }
    public void loadAllSong(){
        try {
            MPlayerTrans.getInstance().songlisttype = "t1";
            // Loads every song with no filter, so no path or id is used.
            devicefoldersonglists = Mp.getInstance().getFolderAllSonglist();
            MPlayer.getInstance().mSongList = devicefoldersonglists;
            addFoldersongList();
        }catch(Exception e){

        }
    }
    /************************************************************************************************************
     * ・Overrideメソッド
     ***********************************************************************************************************/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each request code maps back to the loader for the type that asked. Any other code falls
        // through and does nothing.
        switch (requestCode) {
            case 101: {
                // Index 1 is the read permission. If fewer than two results come back, for example
                // when the dialog is interrupted, the request counts as denied and only a toast is
                // shown.
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getFolderSong();
                } else {
                    // readパーミッション取得できなさそう
                    Toast.makeText(FoldersonglistActivity.this, R.string.storagepermission , Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 102: {
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getAllSong();
                } else {
                    // readパーミッション取得できなさそう
                    Toast.makeText(FoldersonglistActivity.this, R.string.storagepermission , Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 103:{
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getPlayList();
                } else {
                    // readパーミッション取得できなさそう
                    Toast.makeText(FoldersonglistActivity.this, R.string.storagepermission , Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 104:{
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getQueueList();
                } else {
                    // readパーミッション取得できなさそう
                    Toast.makeText(FoldersonglistActivity.this, R.string.storagepermission , Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 105:{
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getAlbumList();
                } else {
                    // readパーミッション取得できなさそう
                    Toast.makeText(FoldersonglistActivity.this, R.string.storagepermission , Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 106:{
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getArtistList();
                } else {
                    // readパーミッション取得できなさそう
                    Toast.makeText(FoldersonglistActivity.this, R.string.storagepermission , Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 107:{
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getFolderInSonglist();
                } else {
                    // readパーミッション取得できなさそう
                    Toast.makeText(FoldersonglistActivity.this, R.string.storagepermission , Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
    /**
     * Folder load by path. It passes an empty id because loadFolderSong reads the path field
     * instead.
     */
    private void getFolderSong() {
        FileAsync fileAsync = new FileAsync(this,2,"");
        fileAsync.execute();
    }
    /**
     * Uses the path field from the intent, not an id.
     */
    public void loadFolderSong(){
        try {
            MPlayerTrans.getInstance().songlisttype = "t0";
            devicefoldersonglists = Mp.getInstance().getFolderSonglist(path);
            MPlayer.getInstance().mSongList = devicefoldersonglists;
            addFoldersongList();
        }catch(Exception e){

        }
    }
    /**
     * Appends one row per song, in order, copying path, name, artist, album and time. Rows are
     * added after whatever foldersongList already holds. A null fetch result throws here and is
     * caught by the calling load method.
     */
    private void addFoldersongList(){
        for(Foldersonglist foldersonglist :devicefoldersonglists){
            FoldersonglistRecyclerModel foldersongData = new FoldersonglistRecyclerModel(foldersonglist.getPath(), foldersonglist.getName(), foldersonglist.getArtist(), foldersonglist.getAlbum(), foldersonglist.getTime());
            foldersongList.add(foldersongData);
        }
    }
    /************************************************************************************************************
     * ・メニューバー関係
     ***********************************************************************************************************/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow enabled in onCreate acts like the back button.
        if (itemId == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //着信許可処理
    public void rintonePermisson(String path){
        // When read permission is granted, the ringtone is set only if system write settings are
        // already allowed. Otherwise the settings screen opens with request code 200.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (!Settings.System.canWrite(this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.getPackageName()));
                        startActivityForResult(intent, 200);

                    } else {
                        ringtoneSetting(path);
                    }
            }else ringtoneSetting(path);
        }else ringtoneSetting(path);
    }

    public void ringtoneSetting(String path){
       // Passes the path straight to Func.ringtoneSetting, where the ringtone work happens.
       Func.ringtoneSetting(path);
    }
}
