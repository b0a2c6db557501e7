/*
 * Shows the user's dresses in a two-column grid split into two tabs, and previews the dress in use
 * as an SVGA animation. initView sets up the adapter and observers and asks OnlineStoreViewModel
 * for the list. Each delivered list replaces allDresses, and filterByTab then copies the entries
 * whose cateId matches the selected tab into shownDresses, which is the same list the adapter
 * holds. Tapping a use button sends a use or un-use request, and any value on getCateIdResult
 * triggers a reload that comes back through the same path.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.DressAdapter;
import com.zalterel.payplay.base.BaseTransparentActivity;
import com.zalterel.payplay.model.Dress;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.viewmodel.OnlineStoreViewModel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MyDressActivity extends BaseTransparentActivity {

    @BindColor(R.color.theme_color)
    int themeColor;
    @BindColor(R.color.gray_color)
    int grayColor;
    @BindColor(R.color.white)
    int whiteColor;

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_mount)
    TextView tvMount;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.iv_svg)
    SVGAImageView svgaImageView;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter's
     * reference stays valid, and positions from click callbacks index into it.
     */
    private List<Dress> shownDresses;
    /**
     * Last full list from the view model, kept so switching tabs can refilter without a new
     * request.
     */
    private List<Dress> allDresses;
    private OnlineStoreViewModel viewModel;
    private DressAdapter adapter;

    /**
     * 1 selects the first tab and 2 the second. With any other value filterByTab leaves the grid
     * empty.
     */
    private int selectedTab = 1;

    private Observer<List<Dress>> dressesObserver;
    private Observer<String> messageObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_dress;
    }

    @Override
    protected void initView() {
        shownDresses = new ArrayList<>();
        allDresses = new ArrayList<>();
        viewModel = ViewModelProviders.of(this).get(OnlineStoreViewModel.class);
        Glide.with(this).load(APP.getInstance().getUserBean().getAvatar()).into(ivHeader);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 4.0F), true));

        adapter = new DressAdapter(R.layout.item_my_dress, shownDresses);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter, view, position) -> onUseClick(adapter, view, position));

        loadDresses();

        // The null checks keep a single observer instance per field if initView runs again.
        if (dressesObserver == null) {
            dressesObserver = dresses -> onDressesLoaded(dresses);
        }
        if (messageObserver == null) {
            messageObserver = message -> onMessage(message);
        }

        // Both observers are tied to this activity's lifecycle. A value on getCateIdResult only
        // triggers a reload, and its text is ignored.
        viewModel.getCateIdResult().observe(this, messageObserver);
        viewModel.getDressList().observe(this, dressesObserver);
    }

    private void onMessage(String message) {
        loadDresses();
    }

    private void onDressesLoaded(List<Dress> dresses) {
        // A null or empty delivery is ignored, leaving the previous list and grid as they were.
        if (dresses == null || dresses.size() == 0) {
            return;
        }

        allDresses.clear();
        allDresses.addAll(dresses);

        // Refilters with the remembered tab so that a reload keeps the user on the same tab.
        filterByTab(selectedTab);
    }

    private void onUseClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.btn_use:
                // position indexes shownDresses, the list backing the adapter, not allDresses.
                Dress dress = shownDresses.get(position);

                // useDress gets 0 to take off a dress that is in use, and 1 otherwise. Only taking
                // a dress off touches the preview here; playSvga runs only when filterByTab later
                // sees an in-use entry on tab 1.
                if (shownDresses.get(position).getInUse() == 1) {
                    viewModel.useDress(0, dress);
                    stopSvga();
                } else {
                    viewModel.useDress(1, dress);
                }

                break;
        }
    }

    private void stopSvga() {
        svgaImageView.stopAnimation();
        svgaImageView.setVisibility(View.GONE);
    }

    private void loadDresses() {
        viewModel.loadDressList();
    }

    private void selectTab(int tab) {
        selectedTab = tab;

        // Highlights the chosen tab label in the theme colour, greys the other label and shows
        // only that tab's underline. Any other tab value changes no styling but still refilters.
        if (tab == 1) {
            tvHeader.setTextColor(themeColor);
            tvMount.setTextColor(grayColor);
            line2.setVisibility(View.GONE);
            line1.setVisibility(View.VISIBLE);
        } else if (tab == 2) {
            tvHeader.setTextColor(grayColor);
            tvMount.setTextColor(themeColor);
            line2.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
        }

        filterByTab(tab);
    }

    private void filterByTab(int tab) {
        // Cleared in place rather than replaced, because the adapter holds this same list object.
        shownDresses.clear();
        if (tab == 1) {
            for (Dress dress : allDresses) {
                if ("11".equals(dress.getCateId())) {
                    shownDresses.add(dress);

                    // Only tab 1 starts the preview, once for each in-use entry it finds. Tab 2
                    // never touches the animation view.
                    if (dress.getInUse() == 1) {
                        playSvga(dress.getSvga());
                    }
                }
            }
        } else if (tab == 2) {
            for (Dress dress : allDresses) {
                if ("12".equals(dress.getCateId())) {
                    shownDresses.add(dress);
                }
            }
        }

        // A full refresh is needed because the whole backing list was rebuilt.
        adapter.notifyDataSetChanged();
    }

    /**
     * Created on the first playSvga call and reused afterwards.
     */
    private SVGAParser svgaParser;

    private void playSvga(String frame) {
        // The view is made visible before parsing finishes, so it stays visible even when loading
        // fails.
        svgaImageView.setVisibility(View.VISIBLE);
        if (svgaParser == null) {
            svgaParser = new SVGAParser(this);
        }

        try {
            // frame must be an absolute URL. A malformed one is only printed, and no new animation
            // is set.
            svgaParser.parse(new URL(frame), new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    Log.d("xxxx", "礼物加载失败");
                }

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // On success the parsed entity is wrapped in a drawable and played in the same
                    // view.
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_header, R.id.tv_mount})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_header:
                selectTab(1);
                break;
            case R.id.tv_mount:
                selectTab(2);
                break;
        }
    }

    /**
     * Shows an anonymous BaseDialog built from dialog_exchange at a width of 66 with a dim of 0.3,
     * which closes on an outside tap. Its bindView attaches nothing.
     */
    public void showExchangeDialog(Context context) {
        BaseDialog dialog = new BaseDialog(context, R.layout.dialog_exchange) {
            @Override
            public void bindView(ViewHolder holder) {

            }
        }.setCanceledOnTouchOutside(true)
                .setWidthPercent(context, 66)
                .setDimAmount(0.3);
        dialog.show();
    }
}
