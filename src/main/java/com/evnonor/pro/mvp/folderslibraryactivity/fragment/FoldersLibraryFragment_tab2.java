/*
 * Shows a fixed menu of five library entries (all songs, playlists, queue, albums, artists) and
 * routes each tap to the screen for that entry. The entries are built once into libraryEntries
 * from string and drawable resources. Each time the view is created, buildLibrary makes a fresh
 * adapter over libraryList and copies the entries into it. Row positions follow the build order in
 * libraryListBuild, and the click handler dispatches on those positions.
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
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;
import com.evnonor.pro.mvp.folderslibraryactivity.recycler.LibrarylistRecyclerAdapter;
import com.evnonor.pro.mvp.folderslibraryactivity.recycler.LibrarylistRecyclerModel;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.pro.mvp.playlistactivity.PlaylistActivity;

import java.util.ArrayList;
import java.util.List;

public class FoldersLibraryFragment_tab2 extends Fragment {
    private View view;
    /**
     * Backs the adapter; holds copies of libraryEntries and is the list that click handling reads.
     */
    public List<LibrarylistRecyclerModel> libraryList = new ArrayList<>();
    private LibrarylistRecyclerAdapter librarylistAdapter;
    private RecyclerView librarylistView;
    /**
     * Survives view recreation while the fragment instance lives, so libraryEntries is filled only
     * once.
     */
    private boolean isload = false;
    private FoldersLibraryActivity foldersLibraryActivity;
    /**
     * Template rows in fixed order; their index is the position the click handler switches on.
     */
    private List<LibrarylistRecyclerModel> libraryEntries = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is a FoldersLibraryActivity.
        foldersLibraryActivity = (FoldersLibraryActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.folderslibrary_tab2, container, false);
        buildLibrary();
        return view;
    }


    /**
     * The first call builds the five entries into libraryEntries. Every call makes a new adapter on
     * libraryList and copies the entries into it.
     */
    public void buildLibrary() {
        try {
            if (!isload) {
                isload = true;

                libraryListBuild();

            } else {
                // On rebuilds the previous adapter is cleared before addLibraryList copies the
                // entries in again.
                librarylistAdapter.clearAll();

            }

            librarylistAdapter = new LibrarylistRecyclerAdapter(libraryList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(foldersLibraryActivity.getApplicationContext());

            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            librarylistView = view.findViewById(R.id.folderslibrary_tab2_recycler_view);

            librarylistView.setLayoutManager(layoutManager);

            librarylistView.setItemAnimator(new DefaultItemAnimator());
            librarylistView.setAdapter(librarylistAdapter);

            librarylistView.addOnItemTouchListener(new RecyclerItemClickListener(foldersLibraryActivity.getApplicationContext(), librarylistView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {


                    // Positions follow libraryListBuild: 1 (playlists), 3 (albums) and 4 (artists)
                    // open PlaylistActivity with a boolean extra naming the list.
                    if (position == 1) {
                        Intent intent = new Intent(getActivity(), PlaylistActivity.class);
                        intent.putExtra("playlist", true);
                        startActivity(intent);
                    } else if (position == 3) {
                        Intent intent = new Intent(getActivity(), PlaylistActivity.class);
                        intent.putExtra("albumlist", true);
                        startActivity(intent);
                    } else if (position == 4) {
                        Intent intent = new Intent(getActivity(), PlaylistActivity.class);
                        intent.putExtra("artistlist", true);
                        startActivity(intent);
                    } else {
                        // Positions 0 (all songs) and 2 (queue) fall through here; type is t plus
                        // position plus one, so 0 gives t1 and 2 gives t3.
                        LibrarylistRecyclerModel model = libraryList.get(position);
                        Intent intent = new Intent(foldersLibraryActivity.getApplicationContext(), FoldersonglistActivity.class);
                        intent.putExtra("name", model.getName());
                        intent.putExtra("type", "t" + (position + 1));
                        startActivity(intent);
                    }
                }

                @Override
                public void onLongItemClick(View view, int position) {
                }
            }));

            // Copying happens after the adapter is attached, so the notifyDataSetChanged at the
            // end reaches it.
            addLibraryList();


        } catch (Exception e) {

        }
    }


    /**
     * Copies each entry into a new model, so libraryEntries stays untouched for later rebuilds.
     */
    public void addLibraryList() {
        for (LibrarylistRecyclerModel model : libraryEntries) {
            LibrarylistRecyclerModel librarylistRecyclerModel = new LibrarylistRecyclerModel();
            librarylistRecyclerModel.setImage(model.getImage());
            librarylistRecyclerModel.setName(model.getName());
            libraryList.add(librarylistRecyclerModel);
        }

        librarylistAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the five entries in the order the click handler expects; moving or inserting one shifts
     * every later position and changes where taps go.
     */
    private void libraryListBuild() {


        LibrarylistRecyclerModel model = new LibrarylistRecyclerModel();
        model.setName(getResources().getString(R.string.allsong));
        model.setImage(R.drawable.allsong);
        libraryEntries.add(model);

        model = new LibrarylistRecyclerModel();
        model.setName(getResources().getString(R.string.playlist));
        model.setImage(R.drawable.playlist);
        libraryEntries.add(model);

        model = new LibrarylistRecyclerModel();
        model.setName(getResources().getString(R.string.queue));
        model.setImage(R.drawable.diolog_queue);
        libraryEntries.add(model);

        model = new LibrarylistRecyclerModel();
        model.setName(getResources().getString(R.string.albumlist));
        model.setImage(R.drawable.album);
        libraryEntries.add(model);

        model = new LibrarylistRecyclerModel();
        model.setName(getResources().getString(R.string.artistlist));
        model.setImage(R.drawable.artist);
        libraryEntries.add(model);

    }
}
