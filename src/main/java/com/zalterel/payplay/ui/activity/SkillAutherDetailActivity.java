/*
 * Edits one skill's certification material: a cover picture, a video with its thumbnail, a
 * recorded voice clip, and a description with a 150-character counter. initView reads the skill id
 * and title from the intent, loads the saved info and the auth type through SkillViewModel, and
 * the auth type decides whether the picture section or the video section is shown. On submit, the
 * chosen files upload one at a time through UpdateFileViewModel in the order picture, video,
 * audio, video cover. Each upload result starts the next upload, and after the last one, or when
 * no file was chosen, submitDescription runs. mediaType carries the current step from one callback
 * to the next.
 */
package com.zalterel.payplay.ui.activity;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.permission.PermissionRequest;

import com.zalterel.payplay.util.VideoThumbnail;
import com.zalterel.payplay.util.MediaDuration;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseTakePhotoActivity;
import com.zalterel.payplay.config.FileUtil;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.manager.DialogManager2;
import com.zalterel.payplay.manager.videorecorder.ui.videocapture.VideoCaptureActivity;
import com.zalterel.payplay.model.AutherType;
import com.zalterel.payplay.model.SkillInfo;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.MediaUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.util.ViewStyles;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.viewmodel.SkillViewModel;
import com.zalterel.payplay.viewmodel.UpdateFileViewModel;

import org.devio.takephoto.model.TResult;

import java.io.File;
import java.util.HashMap;

public class SkillAutherDetailActivity extends BaseTakePhotoActivity {

	/**
	 * Request code for VideoCaptureActivity. The gallery pick uses the literal 6 instead, and
	 * onActivityResult checks for that.
	 */
	public final static int REQUEST_CODE_VIDEO_CAPTURE = 5;

	@BindView(R.id.iv_video)
	ImageView ivVideo;
	@BindView(R.id.iv_voice)
	ImageView ivVoice;
	@BindView(R.id.iv_pic)
	ImageView ivSkillPic;
	@BindView(R.id.tv_voice_p)
	TextView tvVoice;
	@BindView(R.id.tv_nums)
	TextView tvNums;
	@BindView(R.id.et_des)
	EditText etDes;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.layout_pic)
	View picLayout;
	@BindView(R.id.layout_video)
	View videoLayout;

	//当前媒体上传类型的值
	private int mediaType = 1;

	private UpdateFileViewModel uploadViewModel;
	private SkillViewModel skillViewModel;

	private String skillId;
	//技能封面
	private String compressedPath;
	//视频路径
	private String videoPath;
	//视频自动截取的帧图
	private String coverPath;
	private String audioPath;

	private long videoDuration;
	private long audioDuration;

	/**
	 * uploadCount is incremented in uploadFile for each started upload, and callbackCount in
	 * onUploadResult for each result.
	 */
	private int uploadCount, callbackCount;

	private Observer<SkillInfo> skillInfoObserver;
	private Observer<String> uploadObserver;
	private Observer<AutherType> authTypeObserver;

	/**
	 * Maps a media type code to the upload's "type" and "duration" parameters, then starts one
	 * upload. Code 1 is the cover image, 2 is the video with videoDuration, 3 is the audio with
	 * audioDuration, and any other code is the video cover. mediaType is set first so that
	 * onUploadResult knows which step finished. With an empty path, mediaType still changes but no
	 * upload starts.
	 */
	private void uploadFile(int type, String filePath) {

		mediaType = type;
		HashMap<String, String> params = new HashMap<>();
		String duration = "0";

		switch (type) {
			case 1:
				params.put("type", "skillImg");
				duration = "0";
				break;
			case 2:
				params.put("type", "skillVideo");
				duration = videoDuration + "";
				break;
			case 3:
				params.put("type", "skillAudio");
				duration = audioDuration + "";
				break;
			default:
				params.put("type", "skillVideoImg");
				duration = "0";
				break;
		}

		params.put("duration", duration);
		params.put("uniqueId", skillId);
		if (!TextUtils.isEmpty(filePath)) {
			uploadCount++;
			uploadViewModel.uploadFile(params, filePath);
		}
	}

	/**
	 * The picture section is shown only for auth type "img" and the video section only for
	 * "video". Any other value, including null, hides both.
	 */
	private void updateLayoutByType(AutherType type) {

		picLayout.setVisibility(TextUtils.equals("img", type.getAuthtype())? View.VISIBLE:View.GONE);
		videoLayout.setVisibility(TextUtils.equals("video", type.getAuthtype())? View.VISIBLE:View.GONE);
	}

	// Around-body forms run by SkillAutherDetailTaskA and SkillAutherDetailTaskB.
	static void recordAudioWithPermission(SkillAutherDetailActivity self, org.aspectj.lang.JoinPoint joinPoint) {
		self.showRecordDialog();
	}

	/**
	 * Forwards to startVideoCaptureActivity, whose PermissionRequest annotation lists RECORD_AUDIO
	 * and CAMERA.
	 */
	static void startVideoCaptureWithPermission(SkillAutherDetailActivity self, org.aspectj.lang.JoinPoint joinPoint) {
		self.startVideoCaptureActivity();
	}

	@PermissionRequest({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
	private void showRecordDialog() {

		// The current audioPath, which is null before the first recording, goes to the record
		// dialog, and the callback receives the new file path.
		DialogManager2 dialogManager2 = DialogManager2.show();
		dialogManager2.showRecordVoiceDialog(this, audioPath, path -> onAudioRecorded(path));
	}

	/**
	 * The duration is turned into whole seconds, so 3700 ms becomes 3. Storing the path adds audio
	 * as a step of the next submit chain.
	 */
	private void onAudioRecorded(String audioPath) {

		showVoice(audioPath);
		audioDuration = MediaDuration.getVideoDuration(audioPath) / 1000;
		this.audioPath = audioPath;
	}

	private void onAuthTypeChanged(AutherType type) {

		if (type != null) {
			updateLayoutByType(type);
		}
	}

	/**
	 * Fills only the views from the saved info. compressedPath, videoPath, audioPath and coverPath
	 * are not set here, so a later submit uploads only files picked in this session. A null
	 * SkillInfo dismisses any loading dialog and closes the screen.
	 */
	private void bindSkillInfo(SkillInfo info) {

		if (info != null) {
			if (!TextUtils.isEmpty(info.getSkillImg())) {
				com.bumptech.glide.Glide.with(this).load(info.getSkillImg()).into(ivSkillPic);
			}
			if (!TextUtils.isEmpty(info.getSkillVideoImg())) {
				com.bumptech.glide.Glide.with(this)
						.load(info.getSkillVideoImg())
						.apply(ImageOptions.roundedOptions(7.0F))
						.into(ivVideo);
			}

			TextUtils.isEmpty(info.getSkillVideo());

			if (!TextUtils.isEmpty(info.getSkillAudio())) {
				showVoice(info.getSkillAudio());
			}

			if (!TextUtils.isEmpty(info.getAuditDesc())) {
				etDes.setText(info.getAuditDesc());
			}
		} else {
			LoadingDialogManager.getInstance().dismiss();
			finish();
		}
	}

	/**
	 * Styles tvVoice with voice_blue_bg and the value 18, then shows it in place of the record
	 * icon. INVISIBLE keeps ivVoice's space in the layout.
	 */
	private void showVoice(String url) {

		ViewStyles.applySolidStyle(context, R.color.voice_blue_bg, 18, tvVoice);
		ivVoice.setVisibility(View.INVISIBLE);
		tvVoice.setVisibility(View.VISIBLE);
	}

	/**
	 * Requests a front-camera recording with MIN_DURATION 1 and DURATION_LIMIT 10, with the video
	 * and thumbnail written to FileUtil's directories. The result comes back under
	 * REQUEST_CODE_VIDEO_CAPTURE.
	 */
	@PermissionRequest({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA})
	private void startVideoCaptureActivity() {

		Intent intent = new Intent(this, VideoCaptureActivity.class);
		intent.putExtra("USE_CAMERA_FACING_FRONT", true);
		intent.putExtra("MIN_DURATION", 1);
		intent.putExtra("DURATION_LIMIT", 10);
		intent.putExtra("VIDEO_OUTPUT_DIR", FileUtil.getVideoDir().getPath());
		intent.putExtra("VIDEO_THUMBNAIL_OUTPUT_DIR", FileUtil.getVideoThumbnailDir().getPath());
		startActivityForResult(intent, REQUEST_CODE_VIDEO_CAPTURE);
	}

	/**
	 * Handles each value from the upload result LiveData. A name containing "fail" shows the toast
	 * for the step in mediaType and closes the screen, so later uploads never start. Otherwise it
	 * starts the first remaining step after the current one, skipping null paths. For example,
	 * with a picture and audio chosen, step 1 leads to 3, and 3 leads to submitDescription when
	 * coverPath is null.
	 */
	private void onUploadResult(String fileName) {

		callbackCount++;

		if (fileName.contains("fail")) {
			//当前上传媒体为技能封面
			if (mediaType == 1) {
				ToastUtil.showShortToast("上传技能封面失败");
			} else if (mediaType == 2) {
				ToastUtil.showShortToast("上传技能视频失败");
			} else if (mediaType == 3) {
				ToastUtil.showShortToast("上传技能语音失败");
			} else if (mediaType == 4) {
				ToastUtil.showShortToast("上传视频封面失败");
			}

			LoadingDialogManager.getInstance().dismiss();
			finish();
		} else {
			//依次上传下一个文件，全部上传完成后提交描述
			switch (mediaType) {
				case 1:
					if (videoPath != null) {
						uploadFile(2, videoPath);
					} else if (audioPath != null) {
						uploadFile(3, audioPath);
					} else if (coverPath != null) {
						uploadFile(4, coverPath);
					} else {
						submitDescription();
					}
					break;
				case 2:
					if (audioPath != null) {
						uploadFile(3, audioPath);
					} else if (coverPath != null) {
						uploadFile(4, coverPath);
					} else {
						submitDescription();
					}
					break;
				case 3:
					if (coverPath != null) {
						uploadFile(4, coverPath);
					} else {
						submitDescription();
					}
					break;
				// The video cover is always the last step.
				case 4:
					submitDescription();
					break;
			}
		}
	}

	/**
	 * Re-checks the description before sending, because the text can change while uploads run. It
	 * then sends the description with the skill id under "type" through clearSkillInfo. In this
	 * method, the loading dialog is dismissed only when the description is empty.
	 */
	private void submitDescription() {

		String des = etDes.getText().toString().trim();

		if (TextUtils.isEmpty(des)) {
			ToastUtil.showShortToast("请输入技能描述");
			LoadingDialogManager.getInstance().dismiss();
			return;
		}

		HashMap<String, String> params = new HashMap<>();
		params.put("skilldesc", des);
		params.put("type", skillId);

		skillViewModel.clearSkillInfo(params);
	}

	/**
	 * Hands the local cover and video paths to PlayVideoActivity as "pic" and "path".
	 */
	private void previewVideo() {

		Intent intent = new Intent(this, PlayVideoActivity.class);
		intent.putExtra("pic", coverPath);
		intent.putExtra("path", videoPath);
		startActivity(intent);
	}

	/**
	 * Opens a full-width bottom menu with the dim amount at 0.2. Until a video is chosen, play and
	 * delete are hidden, leaving camera, gallery and cancel.
	 */
	private void showVideoMenu() {

		new BaseDialog(this, R.layout.dialog_video_menu) {
			@Override
			public void bindView(ViewHolder holder) {

				if (TextUtils.isEmpty(videoPath)) {
					holder.setGone(R.id.tv_play);
					holder.setGone(R.id.tv_delete);
				}

				holder.setOnClickListener2(R.id.tv_cancel, v -> onCancelClick(v));
				holder.setOnClickListener2(R.id.tv_camera, v -> onCameraClick(v));
				holder.setOnClickListener2(R.id.tv_play, v -> onPlayClick(v));
				holder.setOnClickListener2(R.id.tv_delete, v -> onDeleteClick(v));
				holder.setOnClickListener2(R.id.tv_gallery, v -> onGalleryClick(v));
			}

			// Any app offering video content can answer. The pick returns under request code 6.
			private void onGalleryClick(View view) {
				Intent intent = new Intent();
				intent.setType("video/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);

				SkillAutherDetailActivity.this.startActivityForResult(intent, 6);
				dismiss();
			}

			private void onCancelClick(View view) {
				dismiss();
			}

			private void onCameraClick(View view) {
				startVideoCaptureActivity();
				dismiss();
			}

			private void onPlayClick(View view) {
				previewVideo();
				dismiss();
			}

			private void onDeleteClick(View view) {
				dismiss();
			}
		}.showAtBottom()
				.setDimAmount(0.2)
				.setFullWidth()
				.show();
	}

	/**
	 * Both choices go through the TakePhoto helper from BaseTakePhotoActivity, and a successful
	 * result arrives in takeSuccess.
	 */
	private void showPicMenu() {

		new BaseDialog(this, R.layout.dialog_pic_menu) {
			@Override
			public void bindView(ViewHolder holder) {

				holder.setOnClickListener2(R.id.tv_cancel, v -> onCancelClick(v));
				holder.setOnClickListener2(R.id.tv_camera, v -> onCameraClick(v));
				holder.setOnClickListener2(R.id.tv_gallery, v -> onGalleryClick(v));
			}

			private void onGalleryClick(View view) {
				takePhoto.onPickFromGallery();
				dismiss();
			}

			private void onCameraClick(View view) {
				// The camera writes to the URI from FileUtil.getImageUri.
				takePhoto.onPickFromCapture(FileUtil.getImageUri());
				dismiss();
			}

			private void onCancelClick(View view) {
				dismiss();
			}
		}.showAtBottom()
				.setDimAmount(0.2)
				.setFullWidth()
				.show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_skill_auther_detail;
	}

	/**
	 * Keeps the compressed image path, which makes the picture the first step of the next submit,
	 * and shows a rounded preview. If there is no image, the exception is printed and
	 * compressedPath keeps its earlier value.
	 */
	@Override
	public void takeSuccess(TResult result) {

		try {
			compressedPath = result.getImage().getCompressPath();
			com.bumptech.glide.Glide.with(this)
					.load(compressedPath)
					.apply(ImageOptions.roundedOptions(7.0F))
					.into(ivSkillPic);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initView() {

		// The "id" extra is the skill id used in every request on this screen.
		skillId = getIntent().getStringExtra("id");
		String title = getIntent().getStringExtra("title");
		tvTitle.setText(title);
		uploadViewModel = ViewModelProviders.of(this).get(UpdateFileViewModel.class);
		skillViewModel = ViewModelProviders.of(this).get(SkillViewModel.class);
		com.bumptech.glide.Glide.with(this)
				.load(R.drawable.ic_add_pic)
				.apply(ImageOptions.roundedOptions(7.0F))
				.into(ivVideo);

		// The skill id is sent under "type" here and in submitDescription, but under "uniqueId" in
		// uploadFile.
		HashMap<String, String> params = new HashMap<>();
		params.put("type", skillId);
		skillViewModel.loadSkillInfo(params);
		skillViewModel.loadAutherType(skillId);

		if (skillInfoObserver == null) {
			skillInfoObserver = info -> bindSkillInfo(info);
		}

		if (uploadObserver == null) {
			uploadObserver = s -> onUploadResult(s);
		}

		if (authTypeObserver == null) {
			authTypeObserver = type -> onAuthTypeChanged(type);
		}

		// Observers are attached after the load requests. LiveData delivers any result that was
		// already posted once observation starts.
		skillViewModel.getAutherTypeData().observe(this, authTypeObserver);

		uploadViewModel.getResultData().observe(this, uploadObserver);
		skillViewModel.getSkillInfoData().observe(this, skillInfoObserver);
		etDes.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// The toast fires once the length reaches 150 or more. The text itself is not cut in
			// this listener.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() >= 150) {
					ToastUtil.showShortToast("已达到最大输入字数");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the current length over 150, for example "37/150".
				tvNums.setText(s.length() + "/150");
			}
		});
	}

	@OnClick({R.id.iv_video, R.id.iv_voice, R.id.iv_pic
			, R.id.tv_voice_p, R.id.btn_submit})
	void click(View view) {

		switch (view.getId()) {
			case R.id.iv_pic:
				showPicMenu();
				break;
			case R.id.iv_video:
				showVideoMenu();
				break;
			// The voice icon and the voice label both open the recorder.
			case R.id.iv_voice:
			case R.id.tv_voice_p:
				showRecordDialog();
				break;
			// Submit requires a description, then shows the loading dialog and starts the chain at
			// the first chosen file, in the order picture, video, audio, cover. With no files
			// chosen, it goes straight to submitDescription.
			case R.id.btn_submit:
				if (TextUtils.isEmpty(etDes.getText().toString().trim())) {
					ToastUtil.showShortToast("请输入技能描述");
					break;
				}
				LoadingDialogManager.getInstance().show(this, "正在提交");

				int type = 0;
				String path = null;
				if (compressedPath != null) {
					type = 1;
					path = compressedPath;
				} else if (videoPath != null) {
					type = 2;
					path = videoPath;
				} else if (audioPath != null) {
					type = 3;
					path = audioPath;
				} else if (coverPath != null) {
					type = 4;
					path = coverPath;
				} else {
					submitDescription();
					return;
				}

				uploadFile(type, path);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Capture results are used whatever the resultCode, and the method returns only when data
		// is null. Gallery results require RESULT_OK.
		if (requestCode == REQUEST_CODE_VIDEO_CAPTURE) {
			if (data == null) return;
			videoDuration = data.getLongExtra("VIDEO_DURATION", 0);
			coverPath = data.getStringExtra("VIDEO_THUMBNAIL_PATH");
			// videoPath holds the returned URI's string form here, while the gallery branch stores
			// a file path.
			videoPath = data.getData().toString();
			com.bumptech.glide.Glide.with(this)
					.load(coverPath)
					.apply(ImageOptions.roundedOptions(7.0F))
					.into(ivVideo);
		} else if (requestCode == 6) {
			if (resultCode == RESULT_OK) {
				try {
					String path = MediaUtils.getPath(this, data.getData());
					// The limit is 10 * 1024 * 1024 = 10485760 bytes. A null path skips both
					// checks and goes on to the duration lookup, where any exception is caught
					// below.
					if (path != null && new File(path).length() > (10 * 1024 * 1024)) {
						ToastUtil.showShortToast("您选择的视频过大,请选择小于10兆的视频");
						return;
					} else if (path != null && !path.endsWith(".mp4")) {
						ToastUtil.showShortToast("请选择MP4格式的视频");
						return;
					}

					// The duration is turned into whole seconds, as for audio. The frame from
					// VideoThumbnail is saved as coverPath, so a gallery video also gets a cover
					// upload as step 4.
					videoDuration = MediaDuration.getVideoDuration(path) / 1000;
					videoPath = path;
					Bitmap bitmap = VideoThumbnail.getVideoFrame(path);
					coverPath = MediaUtils.saveBitmap(this, bitmap);
					com.bumptech.glide.Glide.with(this)
							.load(bitmap)
							.apply(ImageOptions.roundedOptions(7.0F))
							.into(ivVideo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
