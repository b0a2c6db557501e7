/*
 * Screen for editing an existing skill service. It fills the form from the ServiceInfo in the
 * "info" extra and lets the user replace the cover image, video and voice clip. On submit it sends
 * the new price and description and uploads each replaced file. Dialog callbacks and
 * onActivityResult store the chosen paths and durations in fields that submit reads later. Two
 * counters tie the service and upload observers together: the activity closes when the service
 * result arrives with no upload pending, or when the number of upload results reaches the number
 * of uploads requested.
 */
package com.zalterel.payplay.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.permission.PermissionRequest;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.util.VideoThumbnail;
import com.zalterel.payplay.util.MediaDuration;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseTakePhotoActivity;
import com.zalterel.payplay.config.FileUtil;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.manager.DialogManager2;
import com.zalterel.payplay.manager.videorecorder.ui.videocapture.VideoCaptureActivity;
import com.zalterel.payplay.model.RoomTag;
import com.zalterel.payplay.model.ServiceInfo;
import com.zalterel.payplay.model.SkillInfo;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.MediaUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.util.ViewStyles;
import com.zalterel.payplay.view.TagCloudView;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.viewmodel.SkillViewModel;
import com.zalterel.payplay.viewmodel.UpdateFileViewModel;

import org.devio.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModifySillDetailsActivity extends BaseTakePhotoActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_skill)
    EditText etSkillDes;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.tv_tag2)
    TextView tvTag2;
    @BindView(R.id.tv_tag1)
    TextView tvTag1;
    @BindView(R.id.et_price)
    TextView etPrice;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    /**
     * Number of tags currently selected in the tag dialog; toggleTag lets it rise only while it is
     * below 2.
     */
    private int selectedTagCount;
    private ServiceInfo serviceInfo;
    private SkillViewModel skillViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_skill_details;
    }

    /**
     * Keeps the compressed image path for submit to upload as the cover and previews it with
     * rounded corners of 7; an exception is printed and ignored.
     */
    @Override
    public void onTakeSuccess(TResult result) {
        try {
            coverPath = result.getImage().getCompressPath();
            Glide.with(this)
                    .load(coverPath)
                    .apply(ImageOptions.roundedOptions(7f))
                    .into(ivCover);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Observer<SkillInfo> skillInfoObserver;
    private Observer<ServiceInfo> serviceInfoObserver;

    @Override
    protected void initView() {
        // ViewModelProviders scopes both view models to this activity, so their LiveData can be
        // observed below with the activity as owner.
        skillViewModel = ViewModelProviders.of(this).get(SkillViewModel.class);
        updateFileViewModel = ViewModelProviders.of(this).get(UpdateFileViewModel.class);
        serviceInfo = (ServiceInfo) getIntent().getSerializableExtra("info");
        // Without the "info" extra the method stops here, leaving the form empty and neither
        // observer registered, so no service or upload result is handled.
        if (serviceInfo == null) return;
        tos = serviceInfo.getTos();
        ViewStyles.applyStrokedStyle(context, 1f, R.color.tag_red, 8f, tvTag1);
        ViewStyles.applyStrokedStyle(context, 1f, R.color.goden, 8f, tvTag2);
        // Price is shown but not editable; submit reads it back from this field.
        etPrice.setEnabled(false);
        if (serviceInfo != null) {
            // Price is stored in hundredths: "1500" parses to 1500.0 and is shown as "15.0".
            etPrice.setText(Float.parseFloat(serviceInfo.getPrice()) / 100f + "");
            tvTitle.setText(serviceInfo.getTypename());
            tvUnit.setText("元/" + serviceInfo.getUnit());
            etSkillDes.setText(serviceInfo.getRemark());
            Glide.with(this)
                    .load(serviceInfo.getSkillImg().getUrl())
                    .apply(ImageOptions.roundedOptions(7f))
                    .into(ivCover);
            Glide.with(this)
                    .load(serviceInfo.getSkillVideoImg().getUrl())
                    .apply(ImageOptions.roundedOptions(7f))
                    .into(ivVideo);
        }
        // Each observer is created only once, so a repeated initView passes the same instance to
        // observe.
        if (serviceInfoObserver == null) {
            serviceInfoObserver = info -> {
                onModifySuccess(info);
            };
        }
        if (uploadObserver == null) {
            uploadObserver = s -> {
                onUploadFinished(s);
            };
        }

        // Observing with this activity as lifecycle owner delivers results only while it is active
        // and stops them when it is destroyed.
        updateFileViewModel.getResultData().observe(this, uploadObserver);

        skillViewModel.getServiceData().observe(this, serviceInfoObserver);
    }

    /**
     * A clicked view whose id matches none of the cases below falls through the switch, and
     * nothing happens.
     */
    @OnClick({2131297272, 2131297264, 2131296404, 2131296784, 2131297262, 2131297280, 2131297282})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_modify:
                submit();
                break;
            case R.id.iv_edit:
                etSkillDes.setEnabled(true);
                etSkillDes.requestFocus();
                break;
            case R.id.rl_pic:
                showPicMenu();
                break;
            case R.id.rl_video:
                showVideoMenu();
                break;
            case R.id.rl_voice:
                showRecordDialog();
        }
    }

    private void submit() {
        remark = etSkillDes.getText().toString().trim();
        // Float.parseFloat throws on text that is not a number; the field holds the value initView
        // set, for example "15.0".
        price = Float.parseFloat(etPrice.getText().toString().trim());
        HashMap<String, String> map = new HashMap<>();
        map.put("tos", tos);
        // Converts back to hundredths as a float string: 15.0 becomes "1500.0".
        map.put("price", price * 100f + "");
        map.put("remark", remark);
        map.put("tag", "");
        // The service result reaches onModifySuccess through serviceInfoObserver.
        skillViewModel.loadServiceInfo(map);
        LoadingDialogManager.getInstance().show(this, "正在提交");
        // Each media path is set only after the user picked or recorded that item, so only
        // replaced media is uploaded; uploadFile maps the type codes.
        if (coverPath != null) uploadFile(1, coverPath);
        if (videoPath != null) uploadFile(2, videoPath);
        // Audio and the video thumbnail are each uploaded whenever they are set.
        if (audioPath != null) {
            uploadFile(3, audioPath);
        }
        if (thumbnailPath != null) {
            uploadFile(4, thumbnailPath);
        }
    }

    private void onModifySuccess(ServiceInfo serviceInfo) {
        // A null result leaves the loading dialog showing and the screen open.
        if (serviceInfo == null) return;
        // When uploads were requested, closing is left to onUploadFinished; for example, after
        // submitting a new cover only, pendingUploadCount is 1 and this returns without finishing.
        if (pendingUploadCount == 0) {
            LoadingDialogManager.getInstance().dismiss();
            ToastUtil.showShortToast("修改成功");
            finish();
        }
    }

    private void showTagMenu() {
        BaseDialog dialog = new BaseDialog(this, R.layout.dialog_tag_menu) {
            @Override
            public void bindView(ViewHolder holder) {
                TagCloudView tagCloudView = (TagCloudView) holder.findView(R.id.tagview);
                List<RoomTag> tagList = new ArrayList<>();
                tagList.add(new RoomTag("萝莉音", false));
                tagList.add(new RoomTag("运动", false));
                tagList.add(new RoomTag("视频聊天", false));
                tagList.add(new RoomTag("情感交流", false));
                tagList.add(new RoomTag("游戏狂人", false));
                tagList.add(new RoomTag("长腿美眉", false));
                tagList.add(new RoomTag("长腿美眉", false));
                tagList.add(new RoomTag("长腿美眉", false));
                // The list is built fresh each time the dialog opens, while selectedTagCount lives
                // on the activity.
                tagCloudView.setTags(tagList);
                holder.setOnClickListener2(R.id.iv_close, view -> onCloseClick(view));
                tagCloudView.setOnTagClickListener(position -> toggleTag(tagList, tagCloudView, position));
            }

            private void onCloseClick(View view) {
                dismiss();
            }

            private void toggleTag(List<RoomTag> tagList, TagCloudView tagCloudView, int position) {
                // Only the tapped position changes: a selected tag is cleared, and an unselected
                // one is selected while fewer than two are chosen; a third pick shows a toast and
                // returns before the view is redrawn.
                for (int i = 0; i < tagList.size(); i++) {
                    if (i == position) {
                        if (tagList.get(i).isSelect()) {
                            tagList.get(i).setSelect(false);
                            selectedTagCount--;
                        } else {
                            if (selectedTagCount < 2) {
                                selectedTagCount++;
                                tagList.get(i).setSelect(true);
                            } else {
                                ToastUtil.showShortToast("最多只能选择两个标签");
                                return;
                            }
                        }
                    }
                }
                // Passes the same list again so the cloud redraws with the new selection flags.
                tagCloudView.setTags(tagList);
            }
        };
        dialog.showAtBottom()
                .setDimAmount(0.2)
                .setFullWidth()
                .show();
    }

    private String videoPath;

    private void showVideoMenu() {
        BaseDialog dialog = new BaseDialog(this, R.layout.dialog_video_menu) {
            @Override
            public void bindView(ViewHolder holder) {
                // Play and Delete are hidden until a video path exists.
                if (TextUtils.isEmpty(videoPath)) {
                    holder.setGone(R.id.tv_play);
                    holder.setGone(R.id.tv_delete);
                }
                holder.setOnClickListener2(R.id.tv_cancel, view -> onCancelClick(view));
                holder.setOnClickListener2(R.id.tv_camera, view -> onCameraClick(view));
                holder.setOnClickListener2(R.id.tv_play, view -> onPlayClick(view));
                holder.setOnClickListener2(R.id.tv_delete, view -> onDeleteClick(view));
                holder.setOnClickListener2(R.id.tv_gallery, view -> onGalleryClick(view));
            }

            private void onGalleryClick(View view) {
                Intent i = new Intent();
                i.setType("video/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 6 is matched in onActivityResult, which checks the picked file's
                // size and extension before using it.
                startActivityForResult(i, 6);
                dismiss();
            }

            private void onDeleteClick(View view) {
                dismiss();
            }

            private void onPlayClick(View view) {
                playVideo();
                dismiss();
            }

            private void onCameraClick(View view) {
                // Goes through the permission-annotated method, whose result comes back under
                // REQUEST_CODE_VIDEO_CAPTURE.
                startVideoCaptureActivity();
                dismiss();
            }

            private void onCancelClick(View view) {
                dismiss();
            }
        };
        dialog.showAtBottom()
                .setDimAmount(0.2)
                .setFullWidth()
                .show();
    }

    private void playVideo() {
        Intent intent = new Intent(this, PlayVideoActivity.class);
        // After capture, the video path is the returned data Uri as a string; after a gallery
        // pick, it is a file path.
        intent.putExtra("pic", thumbnailPath);
        intent.putExtra("path", videoPath);
        startActivity(intent);
    }

    private Observer<String> uploadObserver;

    /**
     * Request code for VideoCaptureActivity; onActivityResult reads the duration, thumbnail and
     * video from its result.
     */
    public static final int REQUEST_CODE_VIDEO_CAPTURE = 5;

    private void showPicMenu() {
        BaseDialog dialog = new BaseDialog(this, R.layout.dialog_pic_menu) {
            @Override
            public void bindView(ViewHolder holder) {
                holder.setOnClickListener2(R.id.tv_cancel, view -> onCancelClick(view));
                holder.setOnClickListener2(R.id.tv_camera, view -> onCameraClick(view));
                holder.setOnClickListener2(R.id.tv_gallery, view -> onGalleryClick(view));
            }

            private void onGalleryClick(View view) {
                takePhoto.onPickFromGallery();
                dismiss();
            }

            private void onCameraClick(View view) {
                // takePhoto comes from BaseTakePhotoActivity; the camera option writes to the Uri
                // that FileUtil.getImageUri returns.
                takePhoto.onPickFromCapture(FileUtil.getImageUri());
                dismiss();
            }

            private void onCancelClick(View view) {
                dismiss();
            }
        };
        dialog.showAtBottom()
                .setDimAmount(0.2)
                .setFullWidth()
                .show();
    }

    private void uploadFile(int type, String path) {
        HashMap<String, String> map = new HashMap<>();
        String duration;
        // Type codes: 1 is the cover image, 2 the video and 3 the audio; any other value, which
        // submit passes as 4, means the video thumbnail. Only video and audio send a real
        // duration, for example "7" for a stored duration of 7.
        switch (type) {
            case 1:
                map.put("type", "skillImg");
                duration = "0";
                break;
            case 2:
                map.put("type", "skillVideo");
                duration = videoDuration + "";
                break;
            case 3:
                map.put("type", "skillAudio");
                duration = audioDuration + "";
                break;
            default:
                map.put("type", "skillVideoImg");
                duration = "0";
        }
        map.put("duration", duration);
        // Each call counts one expected upload result; onUploadFinished closes the screen once as
        // many results have come back.
        pendingUploadCount++;
        if (serviceInfo == null) return;
        map.put("uniqueId", serviceInfo.getTos());
        // An empty path sends no request.
        if (!TextUtils.isEmpty(path)) {
            updateFileViewModel.uploadFile(map, path);
        }

    }

    private void onUploadFinished(String response) {
        // Runs once per upload result. For example, with the cover and audio uploading, the first
        // result gives 1 of 2, and the second reaches 2 == 2, hiding the loading dialog and
        // closing.
        finishedUploadCount++;
        if (finishedUploadCount == pendingUploadCount) {
            LoadingDialogManager.getInstance().dismiss();
            finish();
        }
    }


    /**
     * Paths and durations of replaced media are written by the pick and record callbacks and read
     * by submit and uploadFile; a null path means that item was not replaced.
     */
    private String coverPath;
    private String thumbnailPath;
    private long videoDuration;
    private int pendingUploadCount;
    private int finishedUploadCount;

    private UpdateFileViewModel updateFileViewModel;
    /**
     * tos is copied from the ServiceInfo and sent in submit's request; uploads take their uniqueId
     * from the same getTos value.
     */
    private String tos;
    private String remark;
    private float price;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class is called first so that its own result handling still runs.
        super.onActivityResult(requestCode, resultCode, data);

        // The capture result is read whatever resultCode says; a null intent returns early.
        if (requestCode == REQUEST_CODE_VIDEO_CAPTURE) {
            if (data == null) return;
            // The duration extra is stored as given, while the gallery branch divides its value by
            // 1000.
            videoDuration = data.getLongExtra("VIDEO_DURATION", 0);
            thumbnailPath = data.getStringExtra("VIDEO_THUMBNAIL_PATH");
            videoPath = data.getData().toString();
            Glide.with(this)
                    .load(thumbnailPath)
                    .apply(ImageOptions.roundedOptions(7f))
                    .into(ivVideo);

        } else if (requestCode == 6
                && resultCode == Activity.RESULT_OK) {
            try {
                String path = MediaUtils.getPath(this, data.getData());
                if (path != null) {
                    File f = new File(path);
                    // 6291456 bytes is 6 × 1024 × 1024, the 6 MB limit the toast states; a larger
                    // file is rejected and the previous video stays.
                    if (f.length() > 6291456L) {
                        ToastUtil.showShortToast("您选择的视频过大,请选择小于6兆的视频");
                        return;
                    }

                    // The extension test is case-sensitive, so only names ending in lower-case
                    // ".mp4" pass.
                    if (!path.endsWith(".mp4")) {
                        ToastUtil.showShortToast("请选择MP4格式的视频");
                        return;
                    }
                }
                // Integer division by 1000: 7500 becomes 7.
                videoDuration = MediaDuration.getVideoDuration(path) / 1000;
                videoPath = path;
                // One frame is taken from the video and saved to a file that submit uploads as the
                // thumbnail; the bitmap itself is shown as the preview.
                Bitmap bitmap = VideoThumbnail.getVideoFrame(path);
                thumbnailPath = MediaUtils.saveBitmap(this, bitmap);
                Glide.with(this)
                        .load(bitmap)
                        .into(ivVideo);
            } catch (Exception e) {
                // The exception is printed; fields assigned before the failure keep their new
                // values.
                e.printStackTrace();
            }
        }
    }


    private long audioDuration;
    private String audioPath;

    // Around-body forms run by ModifySillDetailsTaskA and ModifySillDetailsTaskB.
    static void recordVoice(ModifySillDetailsActivity self, org.aspectj.lang.JoinPoint joinPoint) {
        // Runs showRecordDialog on the given activity; the join point is not read here.
        self.showRecordDialog();
    }

    static void launchVideoCapture(ModifySillDetailsActivity self, org.aspectj.lang.JoinPoint joinPoint) {
        self.startVideoCaptureActivity();
    }

    /**
     * The annotation names the permissions the recording dialog needs: microphone and external
     * storage.
     */
    @PermissionRequest({Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void showRecordDialog() {
        ModifySillDetailsActivity activity = this;
        // The current audioPath is passed in, and the callback stores the new recording through
        // setAudioPath.
        DialogManager2.getInstance().showRecordVoiceDialog(activity, audioPath, path -> {
            setAudioPath(path);
        });
    }

    private void setAudioPath(String path) {
        audioPath = path;
        // Duration is divided by 1000, as for a gallery video, and submit later uploads the file
        // with type 3.
        audioDuration = MediaDuration.getVideoDuration(audioPath) / 1000;
    }

    @PermissionRequest({Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA})
    private void startVideoCaptureActivity() {
        Intent intent = new Intent(ModifySillDetailsActivity.this, VideoCaptureActivity.class);
        // Extras configure the capture screen: front camera, a minimum of 1 and a limit of 10 as
        // that screen reads them, and output folders from FileUtil.
        intent.putExtra("USE_CAMERA_FACING_FRONT", true);
        intent.putExtra("MIN_DURATION", 1);
        intent.putExtra("DURATION_LIMIT", 10);
        intent.putExtra("VIDEO_OUTPUT_DIR", FileUtil.getVideoDir().getPath());
        intent.putExtra("VIDEO_THUMBNAIL_OUTPUT_DIR", FileUtil.getVideoThumbnailDir().getPath());
        startActivityForResult(intent, REQUEST_CODE_VIDEO_CAPTURE);
    }
}
