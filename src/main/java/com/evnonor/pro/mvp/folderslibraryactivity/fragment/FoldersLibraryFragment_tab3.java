/*
 * Browses folders as a tree: each screen lists the subfolders of the current folder first, then
 * the songs lying directly in it. The nested map from Mp gives, for each folder key, its
 * subfolders and their songs. history is a stack of shown keys with the current one on top.
 * Tapping a folder pushes it, the back button pops to the parent, and refresh reloads the map and
 * redraws the top. Tapping a song hands that folder's song list to the player singletons and
 * starts MainActivity at the song's index.
 */
package com.evnonor.pro.mvp.folderslibraryactivity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.adapter.RecyclerItemClickListener;
import com.evnonor.pro.components.Func;
import com.evnonor.pro.model.FolderAndSonglist;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibrayPresenter;
import com.evnonor.pro.mvp.folderslibraryactivity.recycler.FolderAndSonglistRecyclerAdapter;
import com.evnonor.pro.mvp.folderslibraryactivity.recycler.FolderAndSonglistRecyclerModel;
import com.evnonor.pro.mvp.mainactivity.MainActivity;
import com.evnonor.pro.singleton.MPlayer;
import com.evnonor.pro.singleton.MPlayerTrans;
import com.evnonor.pro.singleton.Mp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoldersLibraryFragment_tab3 extends Fragment {
    private View view;
    public List<FolderAndSonglistRecyclerModel> folderList = new ArrayList<>();
    public FolderAndSonglistRecyclerAdapter folderlistAdapter;
    private RecyclerView folderlistView;
    FoldersLibrayPresenter presenter;
    /**
     * The outer key is a folder, with "" as the starting one; the inner key is a subfolder name
     * mapped to its songs.
     */
    private HashMap<String, HashMap<String, ArrayList<FolderAndSonglist>>> map;
    /**
     * Keys shown so far, oldest first; the last is the folder on screen, and the first is "" once
     * getFolders has run.
     */
    private ArrayList<String> history = new ArrayList<>();
    /**
     * Number of folder rows at the top of the current list, used to turn a row position into a
     * song index.
     */
    private int folderCount;
    private String folderName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = ((FoldersLibraryActivity) getActivity()).presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = ((FoldersLibraryActivity) getActivity()).presenter;
        view = inflater.inflate(R.layout.folderslibrary_tab3, container, false);
        // The view is inflated before this call, so getFolders can use it even if it runs
        // synchronously from here.
        presenter.getTab3Permisson();
        return view;

    }

    /**
     * Reads the folder map again and wires the back and refresh buttons; setOnClickListener
     * replaces any earlier listener, so calling this again does not stack handlers.
     */
    private void load() {
        map = Mp.getInstance().getFolderAndSonglist();

        ImageView tab3_back = view.findViewById(R.id.tab3_back);
        tab3_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drop the current and the parent entry; the parent is added again when it is shown
                if (history.size() - 2 >= 0) {
                    // With history ["", "A", "B"], previous is "A", both removals leave [""], and
                    // showFolder pushes "A" back; at the root the size check fails and nothing
                    // happens.
                    String previous = history.get(history.size() - 2);
                    history.remove((history.size() - 2));
                    history.remove(history.size() - 1);
                    folderlistAdapter.clearAll();
                    showFolder(previous, false);
                }
            }
        });

        ImageView tab3_refresh = view.findViewById(R.id.tab3_refresh);
        tab3_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();

                folderlistAdapter.clearAll();
                // Redraws the folder on top of history with isrefresh true, so it is not pushed a
                // second time.
                showFolder(history.get(history.size() - 1), true);
            }
        });
    }

    public void getFolders() {

        try {
            // load must run first because showFolder reads map, and showFolder also needs the
            // adapter made below.
            load();


            folderlistAdapter = new FolderAndSonglistRecyclerAdapter(folderList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            folderlistView = view.findViewById(R.id.folderslibrary_tab3_recycler_view);


            folderlistView.setLayoutManager(layoutManager);
            folderlistView.setItemAnimator(new DefaultItemAnimator());
            folderlistView.setAdapter(folderlistAdapter);
            folderlistView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity().getApplicationContext(), folderlistView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {

                    Func.recyclerClickSelect(view);


                    FolderAndSonglistRecyclerModel row = folderList.get(position);

                    if (row.getIsFolder()) {
                        folderlistAdapter.clearAll();
                        showFolder(row.getName(), false);


                    } else {
                        Intent intent = new Intent(getActivity().getApplicationContext(), MainActivity.class);

                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Folder rows come first, so subtracting their count gives the index among
                        // song rows: with 3 folders, row 5 is song 2.
                        intent.putExtra("position", position - folderCount);
                        intent.putExtra("type", "t6");
                        intent.putExtra("currentpath", row.getPath());
                        intent.putExtra("fo", folderName);
                        // The player-side list id becomes the folder key.
                        MPlayerTrans.getInstance().songlistid = folderName;
                        // The service plays on in this folder's songs, which position indexes.
                        MPlayer.getInstance().mSongList = Mp.getInstance().getFolderInSonglist(folderName);
                        MPlayer.getInstance().setSongListFolderPath();


                        getActivity().startActivity(intent);


                    }
                }

                @Override
                public void onLongItemClick(View view, int position) {
                }
            }));


            // Shows the "" key as the root and pushes it as the bottom of history, which the back
            // and refresh buttons rely on.
            showFolder("", false);
            // The list was filled before its first layout, so the adapter is told once more.
            folderlistAdapter.notifyDataSetChanged();

        } catch (Exception e) {
        }
    }

    /**
     * Appends rows for the folder key and tells the adapter. Callers clear the adapter first. Folder rows always come
     * before songs, but their order among themselves follows HashMap iteration and is not fixed.
     */
    public void showFolder(String key, boolean isrefresh) {

        folderName = key;
        // Reset on each call, since folderCount must count only this screen's folder rows.
        folderCount = 0;
        if (!isrefresh) {
            // A refresh redraws the current key without pushing it again.
            history.add(key);
        }
        FolderAndSonglistRecyclerModel foldermodel;

        ArrayList<FolderAndSonglist> musicList = new ArrayList<>();


        // A key missing from map gives null, so nothing is appended.
        HashMap<String, ArrayList<FolderAndSonglist>> list = map.get(key);
        if (list != null && list.size() > 0) {
            for (Map.Entry<String, ArrayList<FolderAndSonglist>> entry : list.entrySet()) {
                String subfolder = entry.getKey();
                ArrayList<FolderAndSonglist> songs = entry.getValue();

                // an empty key holds the songs lying directly in this folder
                if (!subfolder.equals("")) {
                    folderCount++;
                    FolderAndSonglist foldersong = new FolderAndSonglist();
                    foldersong.setName(subfolder);
                    // The count shown is the size of that subfolder's entry in this map.
                    foldersong.setFilecount(songs.size());
                    foldersong.setIsFolder(true);
                    foldermodel = new FolderAndSonglistRecyclerModel(foldersong);
                    folderList.add(foldermodel);
                } else {

                    for (FolderAndSonglist fs : songs) {
                        musicList.add(fs);
                    }
                }
            }


            // Songs are collected first and added after the loop, which keeps them below every
            // folder row.
            for (FolderAndSonglist f : musicList) {

                foldermodel = new FolderAndSonglistRecyclerModel(f);
                folderList.add(foldermodel);
            }

        }
        // Reports every row as newly inserted from index 0; 2 folders and 3 songs give start 0 and
        // count 5.
        folderlistAdapter.notifyItemRangeInserted(0, folderList.size());


    }
}
