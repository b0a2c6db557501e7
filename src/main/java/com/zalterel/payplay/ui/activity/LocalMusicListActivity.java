/*
 * Lists audio from the device's MediaStore, lets the user tick songs one by one, all at once, or
 * within a title search, and returns the ticked songs to the calling screen. initView builds the
 * adapter over allSongs, shows a loading dialog and calls getMusicData, which is annotated to run
 * in the background. getMusicData filters the cursor rows and hands them to refreshView, which is
 * annotated to run on the UI thread; refreshView appends them to allSongs and closes the dialog.
 * The search box swaps the shown data between searchResults and allSongs, which hold the same Song
 * objects, so ticks survive filtering.
 */
package com.zalterel.payplay.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.leo.magic.annotation.RunOnBackGround;
import cn.leo.magic.annotation.RunOnUIThread;

import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.SongAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.Song;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.view.SpacingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalMusicListActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @BindView(R.id.cp_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_all)
    TextView tvAll;

    @BindView(R.id.iv_add_music)
    ImageView ivAddMusic;

    @BindView(R.id.cp_search_box)
    EditText etSearch;

    private SongAdapter musicAdapter;
    /**
     * Every song that passed the filter in getMusicData; the adapter is created over this exact
     * list, so refreshView's addAll shows new rows without calling setNewData.
     */
    private List<Song> allSongs;
    /**
     * Reused buffer for the current title search: cleared and refilled on each non-empty text
     * change, never replaced by a new list.
     */
    private List<Song> searchResults;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_music_list;
    }

    @Override
    protected void initView() {
        allSongs = new ArrayList<>();
        searchResults = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 1.0F)));
        musicAdapter = new SongAdapter(R.layout.item_local_music, allSongs);
        recyclerView.setAdapter(musicAdapter);
        // Flips the flag of the song at this position in the shown list and redraws only that row.
        musicAdapter.setOnItemClickListener((adapter, view, position) -> {
            // searchResults holds the same Song instances as allSongs, so a tick set here while a
            // search is shown is still seen by onBackClick and toggleSelectAll.
            if (!musicAdapter.getData().get(position).isSelect()) {
                musicAdapter.getData().get(position).setSelect(true);
            } else {
                musicAdapter.getData().get(position).setSelect(false);
            }
            musicAdapter.notifyItemChanged(position);
        });

        tvCancel.setOnClickListener(this::onCancelClick);
        // Shown before the scan starts; refreshView dismisses it even when nothing is found, since
        // getMusicData calls refreshView with an empty list too.
        LoadingDialogManager.getInstance().show(this, "正在搜索本地音乐...");
        getMusicData(this);
        ivSelect.setOnClickListener(this::onSelectClick);
        tvAll.setOnClickListener(this::onAllClick);
        ivAddMusic.setOnClickListener(this::onBackClick);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text filters; clearing the box puts allSongs back as the shown
                // list.
                if (!TextUtils.isEmpty(s.toString())) {
                    searchResults.clear();
                    for (Song song : allSongs) {
                        // Case-sensitive substring match on getSong(): typing "lo" keeps "Hello"
                        // but not "LOVE".
                        if (song.getSong().contains(s)) {
                            searchResults.add(song);
                        }
                    }
                    musicAdapter.setNewData(searchResults);
                } else {
                    musicAdapter.setNewData(allSongs);
                }
                musicAdapter.notifyDataSetChanged();
            }
        });
    }


    @RunOnBackGround
    public void getMusicData(Context context) {
        List<Song> musicData = new ArrayList<>();
//      获取系统SD卡音乐列表
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Song song = new Song();
                song.song = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                song.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                song.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                song.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                // A row is kept only if its size exceeds 800,000 bytes, its duration is positive,
                // its path and title are non-empty, and its path ends with one of eight
                // extensions. A 500,000-byte mp3 fails the first check. Extension matching is
                // case-sensitive, so a path ending in ".MP3" is dropped as well.
                if (song.size > 1000 * 800) {
                    if (song.duration > 0) {
                        if (!TextUtils.isEmpty(song.path) && !TextUtils.isEmpty(song.song)) {
                            if (song.path.endsWith(".mp3") || song.path.endsWith(".mp4") ||
                                    song.path.endsWith(".m4a") || song.path.endsWith(".aac") ||
                                    song.path.endsWith(".3gp") ||
                                    song.path.endsWith(".mkv") || song.path.endsWith(".wav") ||
                                    song.path.endsWith(".flac")) {
                                musicData.add(song);
                            }
                        }
                    }
                }

            }
            cursor.close();
        }

        // Reached even when the cursor is null, so the loading dialog still closes.
        refreshView(musicData);

    }

    // Around-body forms run by LocalMusicListTask and LocalMusicContextTask.
    static void appendSongs(LocalMusicListActivity self, List<Song> list, org.aspectj.lang.JoinPoint joinPoint) {
        self.refreshView(list);
    }

    /**
     * Counterpart of appendSongs for the scan: forwards the context to getMusicData on the given
     * instance.
     */
    static void loadLocalSongs(LocalMusicListActivity self, Context context, org.aspectj.lang.JoinPoint joinPoint) {
        self.getMusicData(context);
    }

    @RunOnUIThread
    private void refreshView(List<Song> list) {
        // Appends without clearing, so each call adds rows. While a search is active the adapter
        // shows searchResults, and new songs appear there only after the search text changes.
        allSongs.addAll(list);
        musicAdapter.notifyDataSetChanged();
        LoadingDialogManager.getInstance().dismiss();
    }

    /**
     * Bound to ivAddMusic. Walks allSongs, not the shown list, so ticked songs hidden by a search
     * still count; with nothing ticked an empty list is returned.
     */
    private void onBackClick(View view) {
        List<Song> selectSongs = new ArrayList<>();
        for (Song song : allSongs) {
            if (song.isSelect()) {
                selectSongs.add(song);
            }
        }
        Intent intent = new Intent();
        // ArrayList implements Serializable, so the cast holds; the receiver reads the list back
        // under the key "music".
        intent.putExtra("music", (Serializable) selectSongs);
        setResult(111, intent);
        finish();
    }

    private void onAllClick(View view) {
        toggleSelectAll();
    }

    private void onSelectClick(View view) {
        toggleSelectAll();
    }

    /**
     * Both tvAll and ivSelect come here, and ivSelect's selected state is the toggle. If it is
     * set, every song in allSongs is unticked; otherwise every song is ticked, including those
     * filtered out of the current search.
     */
    private void toggleSelectAll() {
        if (ivSelect.isSelected()) {
            ivSelect.setSelected(false);
            for (Song song : allSongs) {
                song.setSelect(false);
            }
        } else {
            ivSelect.setSelected(true);
            for (Song song : allSongs) {
                song.setSelect(true);
            }
        }
        musicAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves without putting any selection into an Intent, unlike onBackClick.
     */
    private void onCancelClick(View v) {
        onBackPressed();
    }

}
