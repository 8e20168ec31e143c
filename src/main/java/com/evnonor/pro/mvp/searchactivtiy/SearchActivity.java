package com.evnonor.pro.mvp.searchactivtiy;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.async.FileAsync;
import com.evnonor.pro.components.Func;
import com.evnonor.pro.mvp.searchactivtiy.recycler.SearchRecyclerAdapter;
import com.evnonor.pro.mvp.searchactivtiy.recycler.SearchRecyclerModel;
import com.evnonor.pro.singleton.Mp;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the songs by title, album or artist as the user types.
 */
public class SearchActivity extends AppCompatActivity {
    List<SearchRecyclerModel> searchList = new ArrayList<>();
    public SearchRecyclerAdapter searchAdapter;
    RecyclerView recyclerView;
    /**
     * The text loadSearchList looks for. It is read on FileAsync's background thread.
     */
    private volatile String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_search));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchAdapter = new SearchRecyclerAdapter(SearchActivity.this, searchList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(searchAdapter);

        EditText searchText = (EditText) findViewById(R.id.search_text);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                query = s.toString().trim();
                searchAdapter.clearAll();
                if (query.equals("")) {
                    searchAdapter.notifyDataSetChanged();
                } else {
                    // FileAsync runs loadSearchList in the background and then refreshes searchAdapter.
                    new FileAsync(SearchActivity.this, 20, "").execute();
                }
            }
        });
    }

    /**
     * Runs on FileAsync's background thread: it only refills the adapter's list and touches no
     * view. The list is replaced, not appended to, so searches queued behind each other leave
     * only the latest text's results.
     */
    public void loadSearchList() {
        String key = query;
        if (key.equals("")) {
            searchList.clear();
            return;
        }
        ArrayList<SearchRecyclerModel> found = Mp.getInstance().searchSong(key);
        searchList.clear();
        searchList.addAll(found);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
                startActivityForResult(intent, 200);
                return;
            } else {
                ringtoneSetting(path);
            }
        } else {
            ringtoneSetting(path);
        }
    }

    public void ringtoneSetting(String path) {
        Func.ringtoneSetting(path);
    }
}
