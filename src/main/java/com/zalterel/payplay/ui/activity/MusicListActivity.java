/*
 * Shows and edits the chat room's music playlist and acts as the playback console for
 * ChatRoomPlayManager. On start it restores the songs the manager holds, or else reads the list
 * saved in SettingsStore as JSON. Songs picked in LocalMusicListActivity come back through
 * onActivityResult and are merged by file path. Every list change goes through refreshList, which
 * sorts, redraws and pushes the list back to the manager; merges, deletions and clears also save
 * the list as JSON. Play state lives in the manager's static fields, which the click handlers
 * change and the icons read, and the manager calls back through onPositionChanged and the song
 * listener until onDestroy detaches them.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.leo.magic.annotation.RunOnIOThread;
import cn.leo.magic.annotation.RunOnUIThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.PlaylistAdapter;
import com.zalterel.payplay.base.BaseTransparentActivity;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.model.Song;
import com.zalterel.payplay.netease.SeekBarTouchListener;
import com.zalterel.payplay.util.DateUtil;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.util.ViewStyles;
import com.zalterel.payplay.view.CircleImageView;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.SwipeItemLayout;
import com.zalterel.payplay.view.shape.SelectorBuilder;
import com.zalterel.payplay.view.shape.ShapeBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MusicListActivity extends BaseTransparentActivity
		implements ChatRoomPlayManager.PositionListener {


	/**
	 * Called by the manager with the play position; returns early once the seek bar field is null
	 * after unbind. The max is read again on every call so that a new song's duration takes
	 * effect.
	 */
	@Override
	public void onPositionChanged(int progress) {
		if (playSeekBar == null) {
			return;
		}
		playSeekBar.setMax(ChatRoomPlayManager.getInstance().getMusicDuration());
		playSeekBar.setProgress(progress);
		tvTimeCurrent.setText(DateUtil.formatDuration(progress));
		tvTimeTotal.setText(DateUtil.formatDuration(ChatRoomPlayManager.getInstance().getMusicDuration()));
	}

	/**
	 * Result code that onActivityResult checks before reading the chosen songs from the "music"
	 * extra.
	 */
	public static final int RESULT_MUSIC_SELECTED = 111;

	@BindView(R.id.tv_add)
	TextView tvAdd;
	@BindView(R.id.rv)
	RecyclerView recyclerView;
	@BindView(R.id.iv_header)
	CircleImageView ivHeader;

	@BindView(R.id.seekbar)
	SeekBar playSeekBar;
	@BindView(R.id.seekbar_volume)
	SeekBar seekBarVolume;
	@BindView(R.id.iv_pause)
	ImageView ivPause;
	@BindView(R.id.iv_next)
	ImageView ivNext;
	@BindView(R.id.iv_play_type)
	ImageView ivPlayType;

	@BindView(R.id.tv_clear)
	TextView tvClear;

	@BindView(R.id.iv_bg)
	ImageView ivBg;
	@BindView(R.id.tv_music)
	TextView tvMusic;
	@BindView(R.id.tv_name)
	TextView tvName;

	@BindView(R.id.tv_volume)
	TextView tvVolume;

	@BindView(R.id.tv_time_current)
	TextView tvTimeCurrent;
	@BindView(R.id.tv_time_total)
	TextView tvTimeTotal;

	/**
	 * songs is the adapter's backing list, so it is cleared and refilled in place rather than
	 * replaced; songsByPath keys the same Song objects by path so that each path appears once.
	 */
	private List<Song> songs;
	private HashMap<String, Song> songsByPath;
	private PlaylistAdapter adapter;
	private SeekBarTouchListener playSeekListener;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_music_list;
	}

	@Override
	protected void initView() {
		applyButtonStyle(tvAdd);
		songs = new ArrayList<>();
		songsByPath = new HashMap<>();
		// Background image source passed in the "bg" extra of the starting intent.
		String bg = getIntent().getStringExtra("bg");
		Glide.with(this)
				.load(bg)
				.apply(ImageOptions.chatRoomBackgroundOptions(this))
				.into(ivBg);

		Glide.with(this)
				.load(APP.getInstance().getUserBean().getAvatar())
				.into(ivHeader);


		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 1.5f)));
		adapter = new PlaylistAdapter(R.layout.item_music_list, songs);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeItemTouchListener(this));

		// musicVolume is a 0..1 fraction while the seek bar and label use percent, e.g. 0.5 shows
		// as progress 50 and "50%".
		seekBarVolume.setProgress((int) (ChatRoomPlayManager.musicVolume * 100));
		tvVolume.setText((int) (ChatRoomPlayManager.musicVolume * 100) + "%");

		adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
			onItemChildClick(quickAdapter, view, position);
		});


		tvAdd.setOnClickListener(view -> {
			openLocalMusic(view);
		});

		// 恢复状态
		if (ChatRoomPlayManager.getInstance().getSongs() != null && ChatRoomPlayManager.getInstance().getSongs().size() != 0) {
			// The manager's songs are copied and sorted locally; the size check keeps a stale
			// currentSongIndex from throwing, e.g. index 5 with 3 songs shows nothing as now
			// playing.
			songs.addAll(ChatRoomPlayManager.getInstance().getSongs());
			Collections.sort(songs);
			adapter.notifyDataSetChanged();
			for (Song song : songs) {
				songsByPath.put(song.getPath(), song);
			}
			if (songs.size() > ChatRoomPlayManager.currentSongIndex) {
				showNowPlaying(songs.get(ChatRoomPlayManager.currentSongIndex));
			}
		} else {
			// When the manager holds no songs, the saved JSON list is loaded instead.
			getLocalData();
		}

		updatePlayModeIcon();
		bindListeners();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Switches on the result code, not the request code; the selected list is expected as a
		// serializable "music" extra whenever the code is RESULT_MUSIC_SELECTED.
		switch (resultCode) {
			case RESULT_MUSIC_SELECTED:
				List<Song> newSongs = (List<Song>) data.getSerializableExtra("music");
				dealWithData(newSongs);
				break;
		}
	}

	// Around-body forms run by MusicListTaskWithList, MusicListTaskA and MusicListTaskB.
	static void mergeSongs(MusicListActivity self, List<Song> list, org.aspectj.lang.JoinPoint joinPoint) {
		self.dealWithData(list);
	}

	static void restoreSongs(MusicListActivity self, org.aspectj.lang.JoinPoint joinPoint) {
		self.getLocalData();
	}

	static void sortPlaylist(MusicListActivity self, org.aspectj.lang.JoinPoint joinPoint) {
		self.refreshList();
	}

	/**
	 * 从本地歌曲列表返回选择
	 */
	@RunOnUIThread
	private void dealWithData(List<Song> list) {
		// Merging by path means a song whose path is already present replaces the old entry, e.g.
		// existing A,B plus picked B,C gives A,B,C. The list is rebuilt from the map's values,
		// whose order is unspecified, so the sort in refreshList sets the order.
		for (Song song : list) {
			songsByPath.put(song.getPath(), song);
		}
		songs.clear();
		songs.addAll(songsByPath.values());
		refreshList();

		// The merged list is saved so getLocalData can restore it when the manager holds no songs.
		SettingsStore.setMusicList(JSON.toJSONString(songs));
	}

	@RunOnUIThread
	private void refreshList() {
		// Sorting uses Song's natural order, and the manager receives the same list object that
		// the adapter shows.
		Collections.sort(songs);
		adapter.notifyDataSetChanged();
		ChatRoomPlayManager.getInstance().setSongs(songs);
	}

	/**
	 * 获取本地已添加的播放列表
	 */
	@RunOnIOThread
	private void getLocalData() {
		// An empty or missing saved string leaves everything unchanged; otherwise the parsed list
		// replaces songs, goes through refreshList, and then refills the path map.
		String musicListStr = SettingsStore.getMusicList();
		if (!TextUtils.isEmpty(musicListStr)) {
			List<Song> list = JSONArray.parseArray(musicListStr, Song.class);
			songs.clear();
			songs.addAll(list);
			refreshList();

			// 更新映射
			for (Song song : songs) {
				songsByPath.put(song.getPath(), song);
			}
		}
	}

	private void openLocalMusic(View view) {
		// Request code 0 is never checked; onActivityResult relies on the result code alone.
		startActivityForResult(new Intent(this, LocalMusicListActivity.class), 0);
	}

	/**
	 * 按钮统一样式
	 */
	private void applyButtonStyle(View view) {
		// The normal state uses the stroked style and the pressed state uses the gradient style;
		// the selector switches between them on android's pressed state.
		ShapeBuilder normalStyle = ViewStyles.createStrokedStyle(this, 1f, R.color.white, 16f);
		ShapeBuilder selectedStyle = ViewStyles.createGradientStyle(this, R.color.white_percent_30, 1f, R.color.white, 16f);
		SelectorBuilder
				.withDefault(normalStyle.build())
				.addState(selectedStyle.build(), android.R.attr.state_pressed)
				.applyTo(view);
	}

	/**
	 * 播放、删除
	 */

	private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
		// The map entry is removed first because it needs the song at position before the list
		// removal shifts the later items; the shortened list is then saved.
		if (view.getId() == R.id.delete) {
			// 移除列表
			songsByPath.remove(songs.get(position).getPath());
			songs.remove(position);
			refreshList();
			SettingsStore.setMusicList(JSON.toJSONString(songs));
		} else if (view.getId() == R.id.ll) {

			// Tapping a row marks only that song as clicked and clears the flag on all the others.
			// Playback starts only if the row was not already clicked, so tapping the current song
			// again leaves it playing.
			for (int i = 0; i < songs.size(); i++) {
				if (i == position) {
					if (!songs.get(position).isClick()) {
						songs.get(position).setClick(true);
						ChatRoomPlayManager.currentSongIndex = position;
						showNowPlaying(songs.get(position));
						ChatRoomPlayManager.musicPlaying = true;
						updatePlayPauseIcon();
						ChatRoomPlayManager.getInstance().playSong(position);
					}
				} else {
					songs.get(i).setClick(false);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 将要播放的歌曲显示到控制台
	 */
	private void showNowPlaying(Song song) {
		tvMusic.setText(song.getSong());
		// The sharer label shows the current user's nickname, not a value taken from the song.
		tvName.setText("分享者：" + APP.getInstance().getUserBean().getNickname());
		adapter.notifyDataSetChanged();
	}

	private void bindListeners() {
		updatePlayPauseIcon();
		// Registers this activity for position updates; onBackPressed and onDestroy clear the
		// registration again.
		ChatRoomPlayManager.getInstance().setPositionListener(this);

		// 播放控制
		ivPause.setOnClickListener(this::onPlayPauseClick);
		ivNext.setOnClickListener(MusicListActivity::playNext);

		ivPlayType.setOnClickListener(this::togglePlayMode);

		// 拖动进度条
		playSeekListener = new SeekBarTouchListener() {
			@Override
			protected void onProgressCommitted(int progress) {
				// Seeks the manager to the bar's progress when SeekBarTouchListener reports a
				// committed value.
				ChatRoomPlayManager.getInstance().seekMusic(progress);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				super.onProgressChanged(seekBar, progress, fromUser);

				// Only user drags update the time labels here; updates from the manager set them
				// in onPositionChanged.
				if (fromUser) {
					tvTimeCurrent.setText(DateUtil.formatDuration(progress));
					tvTimeTotal.setText(DateUtil.formatDuration(seekBar.getMax()));
				}

			}
		};
		playSeekBar.setOnSeekBarChangeListener(playSeekListener);

		//修改音量
		seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Volume is applied only when the drag ends: as a percent to the manager and as a
				// 0..1 fraction to musicVolume, e.g. progress 40 gives 0.4.
				ChatRoomPlayManager.getInstance().setMusicVolume(seekBar.getProgress());
				tvVolume.setText(seekBar.getProgress() + "%");
				ChatRoomPlayManager.musicVolume = seekBar.getProgress() * 1f / 100;
			}
		});

		// 歌曲变换监听器
		ChatRoomPlayManager.getInstance().setSongListener(this::onSongChanged);

		tvClear.setOnClickListener(view -> clearPlaylist(view));

	}

	@Override
	public void onBackPressed() {


		super.onBackPressed();
		// The position listener is removed after the base handling, while the song listener stays
		// until onDestroy.
		ChatRoomPlayManager.getInstance().setPositionListener(null);

	}

	@Override
	protected void onDestroy() {
		ChatRoomPlayManager.getInstance().setSongListener(null);
		ChatRoomPlayManager.getInstance().setPositionListener(null);
		super.onDestroy();
	}

	/**
	 * 清空播放列表
	 */
	private void clearPlaylist(View view) {
		// A paused song still counts through pendingPlay, so it is stopped too and both flags are
		// reset. Afterwards, play taps only show the add-songs toast until songs are added again.
		if (ChatRoomPlayManager.musicPlaying || ChatRoomPlayManager.pendingPlay) {
			ChatRoomPlayManager.musicPlaying = false;
			ChatRoomPlayManager.pendingPlay = false;
			updatePlayPauseIcon();
			ChatRoomPlayManager.getInstance().stopMusic();
		}
		songs.clear();
		songsByPath.clear();
		refreshList();
		// Saving the empty list keeps getLocalData from bringing back the old songs.
		SettingsStore.setMusicList(JSON.toJSONString(songs));
	}

	private static void playNext(View view) {
		ChatRoomPlayManager.getInstance().playNext();
	}

	private void onSongChanged(Song song) {
		// Song changes reported by the manager refresh the console text and the mode icon.
		showNowPlaying(song);
		updatePlayModeIcon();
	}

	private void togglePlayMode(View view) {
		// Cycles the modes 1 → 2 → 3 → 1; any other value restarts at 1.
		if (ChatRoomPlayManager.playMode == 1) {
			ChatRoomPlayManager.playMode = 2;
		} else if (ChatRoomPlayManager.playMode == 2) {
			ChatRoomPlayManager.playMode = 3;
		} else {
			ChatRoomPlayManager.playMode = 1;
		}
		updatePlayModeIcon();
	}


	/**
	 * 更新播放模式图标
	 */
	private void updatePlayModeIcon() {
		// Mode 1 shows the order icon, mode 2 the random icon, and any other value the single
		// icon.
		if (ChatRoomPlayManager.playMode == 1) {
			ivPlayType.setImageResource(R.mipmap.ic_play_order);
		} else if (ChatRoomPlayManager.playMode == 2) {
			ivPlayType.setImageResource(R.mipmap.ic_play_random);
		} else {
			ivPlayType.setImageResource(R.mipmap.ic_play_single);
		}
	}

	private void onPlayPauseClick(View view) {
		// Pausing sets pendingPlay so the next tap resumes instead of restarting. When stopped
		// with pendingPlay false, play starts at index 0, and an empty list only shows a toast
		// asking the user to add local songs.
		if (ChatRoomPlayManager.musicPlaying) {
			ChatRoomPlayManager.musicPlaying = false;
			ChatRoomPlayManager.pendingPlay = true;
			ChatRoomPlayManager.getInstance().pauseMusic();
		} else if (songs.size() == 0) {
			ToastUtil.showShortToast("请先去添加本地歌曲");
		} else {
			ChatRoomPlayManager.musicPlaying = true;
			if (ChatRoomPlayManager.pendingPlay) {
				ChatRoomPlayManager.pendingPlay = false;
				ChatRoomPlayManager.getInstance().resumeMusic();
			} else {
				ChatRoomPlayManager.getInstance().playSong(0);
			}
		}

		updatePlayPauseIcon();
	}


	private void updatePlayPauseIcon() {
		// The icon shows pause while music is playing and play otherwise.
		if (ChatRoomPlayManager.musicPlaying) {
			ivPause.setImageResource(R.mipmap.ic_play_pause);
		} else {
			ivPause.setImageResource(R.mipmap.ic_play_play);
		}
	}

}
