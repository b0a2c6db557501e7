/*
 * Runs the drift-bottle recording screen, which either replays an existing bottle's voice or lets
 * the user press and hold to record a new one. initData picks the mode from the "bottle" extra,
 * loads swipeable cards and wires three LiveData observers. A hold of at least 7 seconds unlocks
 * the play, re-record and confirm controls. Confirming uploads the file through the
 * activity-scoped view model. A non-null URL then makes the shared DriftBottleViewModel instance
 * fetch bottle details, and its observer opens DriftBottleActivity. The fields recordUri,
 * recordedDuration and uploadSucceeded carry state between the touch handler, the click handler
 * and these callbacks.
 */
package com.zalterel.payplay.ui.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.permission.PermissionRequest;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.BottleCardAdapter;
import com.zalterel.payplay.base.BaseChatRoomActivity;
import com.zalterel.payplay.config.FileUtil;
import com.zalterel.payplay.manager.audio.AudioRecorder;
import com.zalterel.payplay.manager.audio.PlayerListener;
import com.zalterel.payplay.manager.audio.VoicePlayerManager;
import com.zalterel.payplay.model.BottleBean;
import com.zalterel.payplay.model.CardItem;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.BubbleView;
import com.zalterel.payplay.view.CardSlidePanel.CardSlidePanel;
import com.zalterel.payplay.view.CircleProgressView1;
import com.zalterel.payplay.view.VoiceWaveView;
import com.zalterel.payplay.viewmodel.DriftBottleViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyBottleActivity extends BaseChatRoomActivity {

    @BindView(R.id.bubble_view)
    BubbleView bubbleView;
    @BindView(R.id.iv_record_pic)
    ImageView ivRecorder;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.circle_progress)
    CircleProgressView1 progressView;
    @BindView(R.id.iv_re_record)
    ImageView ivReRecord;
    @BindView(R.id.tv_re_record)
    TextView tvReRecord;
    @BindView(R.id.iv_ok)
    ImageView ivComplete;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_record_play)
    ImageView ivPlay;
    @BindView(R.id.iv_listen)
    ImageView ivListen;
    @BindView(R.id.ripple)
    VoiceWaveView ripple;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.my_bottle_layout)
    View myBottleView;
    @BindView(R.id.my_record_view)
    View myRecordView;
    @BindView(R.id.slide_panel)
    CardSlidePanel slidePanel;


    /**
     * Activity-scoped view model that handles card loading and uploads. Bottle details come from
     * the separate DriftBottleViewModel.getInstance object instead.
     */
    private DriftBottleViewModel viewModel;

    private CountDownTimer recordTimer;

    private Observer<BottleBean> bottleObserver;
    private Observer<String> uploadObserver;
    private Observer<List<CardItem>> cardsObserver;

    /**
     * Elapsed milliseconds of the current hold, written on each timer tick. It is read on release
     * for the minimum-length check and in uploadVoice.
     */
    private long recordedDuration;
    /**
     * 30 000 ms is both the countdown length and the denominator for the progress percentage.
     */
    private long maxRecordDuration = 30 * 1000;
    /**
     * The same list object is handed to BottleCardAdapter, so setCards and onShow change the
     * adapter's data in place.
     */
    private List<CardItem> cards;
    /**
     * Set only when the activity was opened with a bottle that has a voice URL. The listen button
     * refuses to play while this is empty.
     */
    private String voiceUrl;
    /**
     * Null means there is no usable recording. The recorder callback sets it, and resetRecordView
     * clears it.
     */
    private Uri recordUri;
    /**
     * Gates navigateToDriftBottle so that bottle-detail emissions only navigate once an upload
     * result has arrived.
     */
    private boolean uploadSucceeded;

    private PlayerListener playListener = new PlayerListener() {
        @Override
        public void onStart(Uri recordUri, long duration) {
        }

        @Override
        public void onProgress(Uri recordUri, long duration) {
        }

        @Override
        public void onComplete(Uri recordUri) {
            ivPlay.setSelected(false);
            ivListen.setSelected(false);
            ivCover.setVisibility(View.VISIBLE);
            bubbleView.setVisibility(View.GONE);
        }
    };

    /**
     * Shows a loading dialog that onUploadResult dismisses. The duration is sent as whole seconds
     * by integer division, so 9500 ms becomes "9".
     */
    private void uploadVoice(Uri uri) {
        LoadingDialogManager.getInstance().show(this, "正在上传...");
        HashMap<String, String> params = new HashMap<>();
        params.put("duration", recordedDuration / 1000 + "");
        viewModel.submitBottleAction(params, uri.getPath());
    }

    /**
     * Invoked by the recorder listener that onRecordTouch registers on each ACTION_DOWN.
     */
    private void saveRecordUri(Uri recordedUri, int duration) {
        recordUri = recordedUri;
    }

    private void navigateToDriftBottle(BottleBean bottleBean) {
        // LiveData replays its latest value to a new observer, so without this check a detail
        // already held by the shared view model could navigate away right after opening.
        if (uploadSucceeded) {
            Intent i = new Intent(this, DriftBottleActivity.class);
            i.putExtra("bottle", bottleBean);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    // Around-body form run by MyBottleTask.
    static void setupRecorder(MyBottleActivity self, org.aspectj.lang.JoinPoint joinPoint) {
        self.initOnTouch();
    }

    @PermissionRequest({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"})
    @SuppressLint("ClickableViewAccessibility")
    private void initOnTouch() {
        // The recorder is initialised with the record directory before the touch listener can
        // start a recording.
        AudioRecorder.getInstance(this).init(MyBottleActivity.this, FileUtil.getRecordDir().getPath());
        ivRecorder.setOnTouchListener((view, motionEvent) -> {
            return onRecordTouch(view, motionEvent);
        });
    }

    /**
     * Used for both the remote voiceUrl and the local recording path, which is parsed back into a
     * Uri. On completion, both play buttons return to unselected, the cover shows again and the
     * bubbles hide.
     */
    private void playVoice(String url) {
        VoicePlayerManager.getInstance().play(context, Uri.parse(url), 0, new PlayerListener() {
            @Override
            public void onStart(Uri recordUri, long duration) {

            }

            @Override
            public void onProgress(Uri recordUri, long duration) {

            }

            @Override
            public void onComplete(Uri recordUri) {
                ivPlay.setSelected(false);
                ivListen.setSelected(false);
                ivCover.setVisibility(View.VISIBLE);
                bubbleView.setVisibility(View.GONE);
            }
        });
    }

    private void setCards(List<CardItem> cardItems) {
        // A null list is ignored and the previous cards stay. Otherwise a new adapter is built
        // over the reused cards list.
        if (cardItems != null) {
            cards.clear();
            // Short lists are doubled so the panel has enough cards to cycle through
            if (cardItems.size() <= 3)
                cards.addAll(cardItems);
            cards.addAll(cardItems);
            slidePanel.setAdapter(new BottleCardAdapter(cards));
            slidePanel.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bottle;
    }

    @Override
    protected void initData() {
        cards = new ArrayList<>();
        viewModel = ViewModelProviders.of(this).get(DriftBottleViewModel.class);
        Glide.with(this).load(R.mipmap.ic_drift_bottle_bg).into(ivBg);
        ripple.setDuration(5000);
        ripple.setStyle(Paint.Style.FILL);
        ripple.setColor(Color.WHITE);
        ripple.setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator());

        // The mode depends on this extra: with a voice URL the listen layout shows, and otherwise
        // the record layout.
        BottleBean bottle = (BottleBean) getIntent().getSerializableExtra("bottle");

        if (bottle != null && !TextUtils.isEmpty(bottle.getVoiceurl())) {
            myRecordView.setVisibility(View.GONE);
            myBottleView.setVisibility(View.VISIBLE);
            voiceUrl = bottle.getVoiceurl();
        } else {
            myRecordView.setVisibility(View.VISIBLE);
            myBottleView.setVisibility(View.GONE);
        }

        List<Drawable> bubbles = new ArrayList<>();
        bubbles.add(getResources().getDrawable(R.drawable.ic_float_1));
        bubbles.add(getResources().getDrawable(R.drawable.ic_float_2));
        bubbles.add(getResources().getDrawable(R.drawable.ic_float_3));
        bubbles.add(getResources().getDrawable(R.drawable.ic_float_4));
        bubbleView.setDrawableList(bubbles);

        // The result reaches setCards through getCards(), which is observed further down.
        viewModel.fetchCards();
        slidePanel.setCardSwitchListener(new CardSlidePanel.OnCardSwitchListener() {
            @Override
            public void onShow(int currentIndex) {
                // Move the first card to the end so the panel never runs out
                if ((cards.size() - currentIndex) <= 3) {
                    CardItem item = cards.get(0);
                    cards.remove(0);
                    cards.add(item);
                    slidePanel.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onCardVanish(int index, int type) {

            }
        });


        // Attaches the press-and-hold recorder to ivRecorder.
        initOnTouch();

        // Each observer is created only once, so it is not recreated if initData runs again.
        if (bottleObserver == null)
            bottleObserver = bottleBean -> navigateToDriftBottle(bottleBean);

        if (uploadObserver == null)
            uploadObserver = url -> onUploadResult(url);

        if (cardsObserver == null)
            cardsObserver = cards -> setCards(cards);

        viewModel.getResult().observe(this, uploadObserver);

        viewModel.getCards().observe(this, cardsObserver);

        // This is the same shared instance on which onUploadResult calls fetchBottleDetail, which
        // is what ties an upload to navigation.
        DriftBottleViewModel.getInstance(APP.getInstance()).getBottleDetail().observe(this, bottleObserver);
    }

    @OnClick({R.id.iv_re_record, R.id.iv_ok, R.id.iv_listen, R.id.iv_record_play, R.id.iv_record})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_re_record:
            case R.id.iv_record:
                // Playback is stopped before the layout resets, so a running clip does not keep
                // playing over the record view.
                VoicePlayerManager.getInstance().stop(this);
                resetRecordView();
                break;
            case R.id.iv_ok:
                // Covers a tap on confirm before any recording has been saved, or after a reset.
                if (recordUri == null) {
                    ToastUtil.showShortToast("录音损坏，请重新录音");
                    return;
                }
                uploadVoice(recordUri);
                break;
            case R.id.iv_listen:
                if (TextUtils.isEmpty(voiceUrl)) {
                    ToastUtil.showShortToast("录音损坏，请重新录音");
                    resetRecordView();
                    return;
                }
                // The selected state serves as a play/stop toggle. It is cleared again by
                // playVoice's completion listener.
                ivListen.setSelected(!ivListen.isSelected());
                if (ivListen.isSelected()) {
                    playVoice(voiceUrl);
                    startBubbleAnimation();
                    ivCover.setVisibility(View.GONE);
                } else {
                    VoicePlayerManager.getInstance().stop(this);
                    bubbleView.setVisibility(View.GONE);
                    ivCover.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_record_play:
                if (recordUri == null) {
                    resetRecordView();
                    ToastUtil.showShortToast("录音损坏，请重新录音");
                    return;
                }

                // Toggles local playback of the recording. There is no bubble animation here,
                // unlike the listen button.
                ivPlay.setSelected(!ivPlay.isSelected());
                if (ivPlay.isSelected()) {
                    playVoice(recordUri.getPath());
                } else {
                    VoicePlayerManager.getInstance().stop(this);
                }
                break;
        }
    }


    /**
     * Always returns true, so the view keeps receiving the rest of the gesture up to ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean onRecordTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ripple.start();
                AudioRecorder.getInstance(this).startRecord(this);
                tvTime.setVisibility(View.VISIBLE);
                // A fresh listener is registered on every press, so the most recent recording's
                // Uri lands in recordUri.
                AudioRecorder.getInstance(this).setOnRecordListener((uri, duration) -> saveRecordUri(uri, duration));

                // Ticks every 16 ms for a smooth ring. The timer only drives the UI and does not
                // stop the recorder itself.
                recordTimer = new CountDownTimer(maxRecordDuration, 16) {
                    @Override
                    public void onTick(long l) {
                        // l is the time remaining. With l = 21 000, recordedDuration = 9000,
                        // progress = 9000 * 100 / 30 000 = 30, and formatSeconds receives 9.
                        recordedDuration = maxRecordDuration - l;
                        progressView.setProgress((int) (recordedDuration * 100 / maxRecordDuration));
                        tvTime.setText(ClickUtils.formatSeconds(recordedDuration / 1000));
                    }

                    @Override
                    public void onFinish() {
                        cancel();
                    }
                };
                recordTimer.start();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                ripple.stop();
                // Integer seconds are compared, so 6999 ms gives 6 and is discarded along with its
                // file, while 7000 ms gives 7 and is kept.
                if (recordedDuration / 1000 < 7) {
                    ToastUtil.showShortToast("录制时间不能少于7秒");
                    AudioRecorder.getInstance(MyBottleActivity.this).stopRecord();
                    AudioRecorder.getInstance(MyBottleActivity.this).release();
                    AudioRecorder.getInstance(MyBottleActivity.this).deleteRecordFile();
                    progressView.setProgress(0);
                    tvTime.setVisibility(View.GONE);
                    recordTimer.onFinish();
                    recordTimer.cancel();
                    return true;
                }

                // A long enough recording swaps the record button for the play, re-record and
                // confirm controls.
                ivReRecord.setVisibility(View.VISIBLE);
                tvReRecord.setVisibility(View.VISIBLE);
                ivComplete.setVisibility(View.VISIBLE);
                tvOk.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.INVISIBLE);
                ivPlay.setVisibility(View.VISIBLE);
                ivPlay.setSelected(false);
                ivRecorder.setVisibility(View.INVISIBLE);
                tvDes.setText("试听");
                recordTimer.onFinish();
                recordTimer.cancel();
                AudioRecorder.getInstance(MyBottleActivity.this).stopRecord();
                AudioRecorder.getInstance(MyBottleActivity.this).release();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A non-null URL means success and triggers fetchBottleDetail, whose result reaches
     * navigateToDriftBottle. Null returns the user to the record view.
     */
    private void onUploadResult(String voiceUrl) {
        uploadSucceeded = true;
        LoadingDialogManager.getInstance().dismiss();
        if (voiceUrl != null) {
            ToastUtil.showShortToast("上传成功");
            DriftBottleViewModel.getInstance(APP.getInstance()).fetchBottleDetail();
        } else {
            resetRecordView();
            ToastUtil.showShortToast("上传失败，请重新录制");
        }
    }

    private void startBubbleAnimation() {
        // Existing bubbles are cleared first so that repeated listens do not stack animations. The
        // float area is the view's current size.
        bubbleView.removeAllViews();
        bubbleView.setVisibility(View.VISIBLE);
        bubbleView.startFloating(bubbleView.getWidth(), bubbleView.getHeight(), 100);
    }

    /**
     * Restores the record layout and clears recordUri, so confirm and play report a broken
     * recording until a new one is saved.
     */
    private void resetRecordView() {
        myRecordView.setVisibility(View.VISIBLE);
        myBottleView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        ivRecorder.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.GONE);
        tvDes.setText("长按开始录音，最少7秒");
        ivReRecord.setVisibility(View.INVISIBLE);
        tvReRecord.setVisibility(View.INVISIBLE);
        ivComplete.setVisibility(View.INVISIBLE);
        tvTime.setVisibility(View.GONE);
        progressView.setProgress(0);
        tvOk.setVisibility(View.INVISIBLE);
        recordUri = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops shared-player playback so audio does not continue after the screen is gone.
        VoicePlayerManager.getInstance().stop(this);
    }
}
