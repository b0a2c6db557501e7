/*
 * Lets the user attach one short video, either recorded on the capture screen or picked from the
 * device, write a caption, and publish it. Tapping publish sends only the caption through
 * PublishDynamicViewModel; when its Ids LiveData emits, the returned id is used to upload both the
 * video and its thumbnail through UpdateFileViewModel. Each upload result raises a shared counter,
 * and the screen closes once two results have arrived. The videoPath, thumbnailPath and duration
 * fields are filled in onActivityResult and read later by the menu, the preview and the uploads,
 * so a video must be chosen before publishing can proceed.
 */
package com.zalterel.payplay.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.leo.permission.PermissionRequest;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.util.VideoThumbnail;
import com.zalterel.payplay.util.MediaDuration;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.config.FileUtil;
import com.zalterel.payplay.manager.videorecorder.ui.videocapture.VideoCaptureActivity;
import com.zalterel.payplay.model.Ids;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.MediaUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.view.shape.ShapeBuilder;
import com.zalterel.payplay.viewmodel.PublishDynamicViewModel;
import com.zalterel.payplay.viewmodel.UpdateFileViewModel;

import java.io.File;
import java.util.HashMap;

public class PublishShortVideoActivity extends BaseActivity {

    @BindView(R.id.layout_content)
    View contentView;
    @BindView(R.id.et)
    EditText etInput;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.iv_video)
    ImageView ivVideo;

    /**
     * Comes from the capture result's "VIDEO_DURATION" extra (0 when the extra is absent) or from
     * MediaDuration for a gallery pick, and is sent as a string with the video upload.
     */
    private long duration;
    /**
     * Null or empty means no video is attached: publishing is refused and the menu hides play and
     * delete. A recording stores the result URI's string form here, while a gallery pick stores a
     * file path.
     */
    private String videoPath;
    private String thumbnailPath;

    /**
     * Counts upload results for the video and the thumbnail together; the screen closes when it
     * reaches 2.
     */
    private int uploadCount = 0;
    private Observer<Ids> idsObserver;
    private Observer<String> uploadObserver;
    private PublishDynamicViewModel publishViewModel;
    private UpdateFileViewModel updateFileViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_video;
    }

    @Override
    protected void initView() {
        etInput.setHint("输入视频描述或标题");
        tvNum.setText("0/20");
        // Both ViewModels are scoped to this activity, so their LiveData survives configuration
        // changes.
        publishViewModel = ViewModelProviders.of(this).get(PublishDynamicViewModel.class);
        updateFileViewModel = ViewModelProviders.of(this).get(UpdateFileViewModel.class);

        // Gives the content area a white background with 5dp rounded corners.
        ShapeBuilder.create()
                .setShape(GradientDrawable.RECTANGLE)
                .setColor(context.getResources().getColor(R.color.white))
                .setCornerRadius((float) DensityUtils.dp2px(context, 5.0F)).applyTo(contentView);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns at 20 or more characters; this listener does not shorten the text.
                if (s.length() >= 20) {
                    ToastUtil.showShortToast("已达到最大输入字数");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "abc" shows "3/20".
                tvNum.setText(s.length() + "/20");
            }
        });

        ivVideo.setOnClickListener(this::onVideoClick);
        // The publish button calls onBackClick, which goes straight to publishDynamic.
        tvPublish.setOnClickListener(this::onBackClick);

        // The observers are created only once, so a repeated initView reuses the same instances.
        if (idsObserver == null) {
            idsObserver = ids -> PublishShortVideoActivity.this.onIdsLoaded(ids);
        }
        if (uploadObserver == null) {
            uploadObserver = result -> PublishShortVideoActivity.this.onUploadFinished(result);
        }
        // Observation follows this activity's lifecycle; an Ids emission starts both uploads, and
        // each upload result feeds onUploadFinished.
        publishViewModel.getIdsData().observe(this, idsObserver);
        updateFileViewModel.getResultData().observe(this, uploadObserver);
    }


    private void onVideoClick(View view) {
        initJoinPoints();
    }

    private void onBackClick(View view) {
        publishDynamic();
    }

    private void onIdsLoaded(Ids ids) {
        // A null Ids starts no upload and shows no loading dialog. Both uploads share the same id,
        // and the video upload goes first and shows the loading dialog.
        if (ids != null) {
            uploadVideo(ids.getId());
            uploadThumbnail(ids.getId());
        }
    }

    /**
     * 弹出视频操作菜单：拍摄、相册选择、播放、删除
     */
    private void initJoinPoints() {
        new BaseDialog(this, R.layout.dialog_video_menu) {
            @Override
            public void bindView(ViewHolder holder) {
                // Without a video, only capture, gallery and cancel stay visible.
                if (TextUtils.isEmpty(videoPath)) {
                    holder.setGone(R.id.tv_play);
                    holder.setGone(R.id.tv_delete);
                }
                holder.setOnClickListener2(R.id.tv_cancel, this::onCancelClick);
                holder.setOnClickListener2(R.id.tv_camera, this::onCameraClick);
                holder.setOnClickListener2(R.id.tv_play, this::onPlayClick);
                holder.setOnClickListener2(R.id.tv_delete, this::onDeleteClick);
                holder.setOnClickListener2(R.id.tv_gallery, this::pickVideoFromGallery);
            }

            private void pickVideoFromGallery(View view) {
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 6 is handled by the gallery branch of onActivityResult.
                startActivityForResult(intent, 6);
                dismiss();
            }

            private void onDeleteClick(View view) {
                // Only the path is cleared; that alone hides play and delete and makes
                // publishDynamic refuse to proceed.
                videoPath = null;
                Glide.with(PublishShortVideoActivity.this.context).load(R.drawable.ic_add_pic).into(ivVideo);
                dismiss();
            }

            private void onPlayClick(View view) {
                openVideoPreview();
                dismiss();
            }

            private void onCameraClick(View view) {
                startVideoCaptureActivity();
                dismiss();
            }

            private void onCancelClick(View view) {
                dismiss();
            }

        }.showAtBottom().setDimAmount(0.2).setFullWidth().show();
    }

    // Around-body form run by PublishShortVideoTask.
    static void launchVideoCapture(PublishShortVideoActivity self, org.aspectj.lang.JoinPoint joinPoint) {
        // Calls startVideoCaptureActivity on the given instance; the join point is not read.
        self.startVideoCaptureActivity();
    }

    /**
     * Recording needs both the microphone and the camera, so both permissions are listed here.
     */
    @PermissionRequest({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA})
    private void startVideoCaptureActivity() {
        Intent intent = new Intent(PublishShortVideoActivity.this, VideoCaptureActivity.class);
        intent.putExtra("USE_CAMERA_FACING_FRONT", true);
        // Asks the capture screen for the front camera, with a minimum length of 1 and a limit of
        // 10 in the units that screen uses.
        intent.putExtra("MIN_DURATION", 1);
        intent.putExtra("DURATION_LIMIT", 10);
        intent.putExtra("VIDEO_OUTPUT_DIR", FileUtil.getVideoDir().getPath());
        intent.putExtra("VIDEO_THUMBNAIL_OUTPUT_DIR", FileUtil.getVideoThumbnailDir().getPath());
        // Request code 5 is handled by the capture branch of onActivityResult.
        startActivityForResult(intent, 5);
    }


    private void uploadVideo(String uniqueId) {
        HashMap map = new HashMap<>();
        map.put("uniqueId", uniqueId);
        map.put("duration ", duration + "");
        map.put("type", "dynamicVideo");
        // The loading dialog stays up until onUploadFinished has counted two results.
        LoadingDialogManager.getInstance().show(this, "正在上传视频...");
        updateFileViewModel.uploadFile(map, videoPath);
    }

    private void uploadThumbnail(String uniqueId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uniqueId", uniqueId);
        // The thumbnail is sent with duration "0" and is told apart from the video by its "type"
        // value.
        map.put("duration ", "0");
        map.put("type", "dynamicVideoImg");
        updateFileViewModel.uploadFile(map, thumbnailPath);
    }

    private void onUploadFinished(String result) {
        // The result string is not read, so any emitted result counts toward the two.
        uploadCount++;
        if (uploadCount == 2) {
            LoadingDialogManager.getInstance().dismiss();
            finish();
        }
    }

    private void publishDynamic() {
        String content = etInput.getText().toString().trim();
        // The caption is trimmed first, so whitespace alone counts as empty; the caption is
        // checked before the video.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast("说点什么吧！");
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtil.showShortToast("请录制或上传视频");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("content", content);
        map.put("price", "0");
        // Nothing is uploaded here; the uploads start only when the Ids result comes back.
        publishViewModel.publishDynamic(map);
    }

    private void openVideoPreview() {
        Intent intent = new Intent(this, PlayVideoActivity.class);
        intent.putExtra("pic", thumbnailPath);
        intent.putExtra("path", videoPath);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch ignores resultCode; only a null intent skips it.
        if (requestCode == 5) {
            if (data == null) return;
            duration = data.getLongExtra("VIDEO_DURATION", 0);
            thumbnailPath = data.getStringExtra("VIDEO_THUMBNAIL_PATH");
            videoPath = data.getData().toString();
            Glide.with(this).load(thumbnailPath).into(ivVideo);
        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            try {
                String videoPath = MediaUtils.getPath(this, data.getData());
                // The limit is 8 * 1024 * 1024 = 8,388,608 bytes. A null path skips both this
                // check and the suffix check.
                if (videoPath != null && new File(videoPath).length() > 8 * 1024 * 1024) {
                    ToastUtil.showShortToast("您选择的视频过大,请选择小于8兆的视频");
                    return;
                }
                // The suffix check is case-sensitive, so "clip.MP4" is rejected.
                if (videoPath != null && !videoPath.endsWith(".mp4")) {
                    ToastUtil.showShortToast("请选择MP4格式的视频");
                    return;
                }
                long videoDuration = MediaDuration.getVideoDuration(videoPath);
                Bitmap bitmap = VideoThumbnail.getVideoFrame(videoPath);
                String savedThumbnailPath = MediaUtils.saveBitmap(this, bitmap);
                // The fields change only after duration, frame and saved thumbnail have all been
                // obtained, so an exception in any of them leaves the earlier selection in place.
                duration = videoDuration;
                // The this. prefix is needed because a local variable with the same name hides the
                // field.
                this.videoPath = videoPath;
                thumbnailPath = savedThumbnailPath;
                Glide.with(this).load(bitmap).into(ivVideo);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToast("视频读取失败,请重新选择");
            }
        }
    }
}
