/*
 * Lists the bottles held by DriftBottleViewModel and lets the user play one voice clip at a time,
 * send a gift to a bottle's uid, or delete a bottle. The list is copied from the view model once
 * in initView and then edited locally, with each deletion also sent through deleteBottle.
 * playVoice goes through PermissionAspect, which handles the storage permissions and then runs
 * playVoiceAroundBody. Playback stops on pause, on destroy and whenever another item starts. The
 * tv_my_bottle button clears the play flags and opens MyBottleActivity, passing on this activity's
 * own bottle extra.
 */
package com.zalterel.payplay.ui.activity;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.permission.PermissionAspect;
import cn.leo.permission.PermissionRequest;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.FavoriteBottleAdapter;
import com.zalterel.payplay.base.BaseChatRoomActivity;
import com.zalterel.payplay.manager.GiftManager;
import com.zalterel.payplay.manager.audio.VoicePlayerManager;
import com.zalterel.payplay.model.BottleBean;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.DriftBottleViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteBottleActivity extends BaseChatRoomActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_wait)
    TextView tvWait;

    /**
     * Local copy shared with the adapter. The isPlay flags on its entries record which one is
     * playing.
     */
    private List<BottleBean> bottles;
    private FavoriteBottleAdapter adapter;
    private DriftBottleViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_favorite_bottle;
    }

    @Override
    protected void initView() {
        viewModel = ViewModelProviders.of(this).get(DriftBottleViewModel.class);

        Glide.with(this).load(R.mipmap.ic_drift_bottle_bg).into(ivBg);

        bottles = new ArrayList<>();
        // A snapshot taken once. Later changes in the view model are not picked up, and deletions
        // made here are sent back to it through deleteBottle.
        bottles.addAll(viewModel.getBottles());
        // With nothing to show, the background is swapped for a waiting image and the waiting text
        // is shown. This second Glide load into ivBg replaces the first.
        if (bottles.size() == 0) {
            Glide.with(this).load(R.mipmap.ic_bottle_wait).into(ivBg);
            tvWait.setVisibility(View.VISIBLE);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 12.0F)));

        adapter = new FavoriteBottleAdapter(R.layout.item_my_favorite_bottle, bottles);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_play:

                // Tapping the playing item stops it. Tapping any other item first clears every
                // flag and stops playback, so at most one entry is marked as playing.
                if (bottles.get(position).isPlay()) {
                    bottles.get(position).setPlay(false);
                    stopVoice();
                } else {
                    for (int i = 0; i < bottles.size(); i++) {
                        bottles.get(i).setPlay(false);
                    }
                    stopVoice();
                    bottles.get(position).setPlay(true);
                    // An empty url leaves this flag set to true, while playVoiceAroundBody returns
                    // without playing.
                    playVoice(bottles.get(position).getVoiceurl());
                }

                // A full refresh is used because flags on several rows may have changed.
                this.adapter.notifyDataSetChanged();

                break;
            case R.id.iv_pay:
                GiftManager.getInstance().showSendGiftDialog(MyFavoriteBottleActivity.this, bottles.get(position).getUid(), "", "", null, 0);
                break;
            case R.id.iv_delete:

                // Playback is stopped only when the deleted bottle was the one playing.
                if (bottles.get(position).isPlay()) {
                    stopVoice();
                }

                // Deleted from the store while position still points at this bottle. The adapter
                // shares this list, so the remove must come before notifyItemRemoved.
                viewModel.deleteBottle(bottles.get(position));
                bottles.remove(position);
                this.adapter.notifyItemRemoved(position);

                break;
        }
    }

    /**
     * Static description of the playVoice execution. It is built once when the class loads and
     * reused for every call.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        createJoinPoints();
    }

    private static void createJoinPoints() {
        Factory factory = new Factory("MyFavoriteBottleActivity.java",
                MyFavoriteBottleActivity.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "playVoice", "com.zalterel.payplay.ui.activity.MyFavoriteBottleActivity", "java.lang.String", "url", "", "void"), 116);
    }

    // Woven body of playVoice, invoked through the aspect closure.
    static final void playVoiceAroundBody(MyFavoriteBottleActivity activity, String url, JoinPoint voiceJoinPoint) {
        // A null or empty url starts nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Plays through the shared VoicePlayerManager with the activity's context. The listener
        // ignores every callback.
        VoicePlayerManager.getInstance().play(activity.context, Uri.parse(url), 1, new MyFavoriteBottleActivity$1(activity));
    }

    @PermissionRequest({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    private void playVoice(final String url) {
        try {
            // Packs the receiver and url into a join point, so that PermissionAspect can decide
            // whether and when the wrapped body runs.
            JoinPoint voiceJoinPoint = Factory.makeJP(joinPoint, this, this, url);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, url, voiceJoinPoint};
            aspect.aroundJoinPoint(new MyFavoriteBottleTask(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect is rethrown unchanged, checked or not, without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    private void stopVoice() {
        // Callers run this even when nothing is playing.
        VoicePlayerManager.getInstance().stop(this);
    }

    @OnClick({R.id.tv_my_bottle})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_my_bottle:

                //清除播放状态
                for (int i = 0; i < bottles.size(); i++) {
                    bottles.get(i).setPlay(false);
                }
                adapter.notifyDataSetChanged();

                // The extra is forwarded as received. If this activity was started without it,
                // MyBottleActivity receives null.
                Intent intent = new Intent(this, MyBottleActivity.class);
                intent.putExtra("bottle", getIntent().getSerializableExtra("bottle"));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopVoice();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground, not only when it is
        // destroyed.
        stopVoice();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as it is.
        // The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
