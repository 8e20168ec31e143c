/*
 * Shows the device's folders as a vertical list and opens a folder's song list when a row is
 * tapped. When its view is created, the fragment asks the activity's presenter for the tab 1
 * callback. getFolders then builds the adapter over folderList. On its first run, getFolders pulls
 * the folders from Mp once through loadFolderList and caches them in devicefolderlists; later runs
 * rebuild the rows from that cache, and a row's position doubles as an index into it.
 */
package com.evnonor.pro.mvp.folderslibraryactivity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.adapter.RecyclerItemClickListener;
import com.evnonor.pro.components.Func;
import com.evnonor.pro.model.Folderlist;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibrayPresenter;
import com.evnonor.pro.mvp.folderslibraryactivity.recycler.FolderlistRecyclerAdapter;
import com.evnonor.pro.mvp.folderslibraryactivity.recycler.FolderlistRecyclerModel;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.pro.singleton.Mp;
import com.evnonor.pro.singleton.Qamp;

import java.util.ArrayList;
import java.util.List;

public class FoldersLibraryFragment_tab1 extends Fragment {
    public View view;
    public List<FolderlistRecyclerModel> folderList = new ArrayList<>();
    public FolderlistRecyclerAdapter folderlistAdapter;
    private RecyclerView folderlistView;
    /**
     * Set once a folder query from Mp has returned, so later getFolders calls reuse
     * devicefolderlists instead of querying again.
     */
    private boolean isload = false;
    FoldersLibrayPresenter presenter;
    private ArrayList<Folderlist> devicefolderlists;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = ((FoldersLibraryActivity) getActivity()).presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = ((FoldersLibraryActivity) getActivity()).presenter;
        // getFolders reads the view field, which is assigned only below, so it has to run after
        // this method returns.
        presenter.getTab1Permisson();
        view = inflater.inflate(R.layout.folderslibrary_tab1, container, false);
        return view;
    }

    public void getFolders() {
        try {
            folderlistAdapter = new FolderlistRecyclerAdapter(folderList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(Qamp.getInstance().getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            folderlistView = view.findViewById(R.id.folderslibrary_tab1_recycler_view);
            folderlistView.setLayoutManager(layoutManager);
            folderlistView.setItemAnimator(new DefaultItemAnimator());
            folderlistView.setAdapter(folderlistAdapter);

            folderlistView.addOnItemTouchListener(new RecyclerItemClickListener(Qamp.getInstance().getApplicationContext(), folderlistView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {

                    Func.recyclerClickSelect(view);

                    // addFolderList appends rows in devicefolderlists order, so the tapped
                    // position indexes the same folder here.
                    Folderlist folderlist = devicefolderlists.get(position);
                    Intent intent = new Intent(Qamp.getInstance().getApplicationContext(), FoldersonglistActivity.class);
                    intent.putExtra("path", folderlist.getUrl());
                    intent.putExtra("name", folderlist.getName());
                    // t0 marks a folder listing; tab 2 sends t1 to t5 from its own list positions.
                    intent.putExtra("type", "t0");
                    startActivity(intent);
                }

                @Override
                public void onLongItemClick(View view, int position) {
                }
            }));


            if (!isload) {
                loadFolderList();
            } else {
                // Second and later calls clear the adapter and re-add rows from the cached
                // folders, without asking Mp again.
                folderlistAdapter.clearAll();
                addFolderList();
            }
        } catch (Exception e) {
        }
    }

    public void loadFolderList() {
        try {
            devicefolderlists = Mp.getInstance().getDeviceFolder();
            // isload turns true only after getDeviceFolder returns, so a query that throws is
            // tried again on the next getFolders call.
            isload = true;
            addFolderList();
        } catch (Exception e) {

        }
    }

    private void addFolderList() {
        for (Folderlist folderlist : devicefolderlists) {
            // The subtitle joins the songcount string and the file count; a count of 12 gives that
            // text followed by ": 12".
            FolderlistRecyclerModel folderlistModel = new FolderlistRecyclerModel(folderlist.getName(), folderlist.getUrl(), getResources().getString(R.string.songcount) + ": " + String.valueOf(folderlist.getFilecount()), folderlist.getSongImage());
            folderList.add(folderlistModel);
        }
    }
}
