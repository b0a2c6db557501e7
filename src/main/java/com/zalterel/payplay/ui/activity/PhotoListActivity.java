/*
 * Pages through a list of pictures passed in the "pics" extra. When opened with from = 0, it lets
 * the user delete the shown picture. A picture with a server id is sent to MineInfoViewModel, and
 * the picture is removed only when its avatar LiveData fires; local pictures with id "-1" are
 * removed at once. The page listener and deleteCurrent keep the pager, the dot indicator and
 * currentPos in step. Pressing back returns the remaining list under "delete_list" with result
 * code 3.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.PhotoPagerAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.PicBean;
import com.zalterel.payplay.view.ActiveSlide;
import com.zalterel.payplay.view.ViewPagerFixed;
import com.zalterel.payplay.viewmodel.MineInfoViewModel;

import java.io.Serializable;
import java.util.List;

public class PhotoListActivity extends BaseActivity {


    @BindView(R.id.viewpager)
    ViewPagerFixed viewpager;
    @BindView(R.id.page_indicator)
    ActiveSlide pageIndicator;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_delete)
    TextView tvDelete;


    private PhotoPagerAdapter adapter;
    private List<PicBean> picList;
    /**
     * Index of the shown page in picList; the page listener updates it and delete uses it as the
     * target.
     */
    private int currentPos = 0;
    /**
     * 0 means the caller's list starts with a placeholder, which is dropped, and deletion is
     * offered. Any other value shows the list as given.
     */
    private int fromType = 0;

    private MineInfoViewModel viewModel;

    private void onBackClick(View v) {
        // The observer is registered on the first delete only and then stays bound to this
        // activity's lifecycle.
        if (deleteObserver == null) {
            deleteObserver = s -> onDeleteSuccess(s);
            viewModel.getAvatarUrl().observe(this, deleteObserver);
        }
        // Pictures with id "-1" are only local and are removed without a server call
        if (!"-1".equals(picList.get(currentPos).getId())) {
            // Set before the request so that only the answer to this call removes the picture, not
            // a value the LiveData already held.
            pendingDelete = true;
            viewModel.updateAvatar(picList.get(currentPos).getId());
        } else {
            deleteCurrent();
        }
    }

    private Observer<String> deleteObserver;
    /**
     * True only between a server delete request and its answer. A value already held by the
     * LiveData is delivered as soon as the observer starts, while this flag is still false, so
     * onDeleteSuccess ignores it.
     */
    private boolean pendingDelete = false;

    private void onDeleteSuccess(String s) {
        if (!pendingDelete) {
            return;
        }
        pendingDelete = false;
        // Reloads the user's info after the server change, then drops the picture locally.
        viewModel.getMineInfo();
        deleteCurrent();
    }

    /**
     * Any exception from the removal or the view refresh is printed and swallowed, and the empty
     * check below still runs.
     */
    private void deleteCurrent() {
        try {
            picList.remove(currentPos);
            adapter.setPics(picList);
            pageIndicator.setTagImage(picList.size());
            pageIndicator.setCurrentDot(currentPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the last picture gone, the screen closes through onBackPressed, which returns the
        // now-empty list.
        if (picList.size() == 0) {
           onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_list;
    }

    @Override
    protected void initView() {
        viewModel = MineInfoViewModel.getInstance(getApplication());
        currentPos = getIntent().getIntExtra("pos", 0);
        fromType = getIntent().getIntExtra("from", 0);
        // The caller must pass a non-null List of PicBean under "pics".
        picList = (List<PicBean>) getIntent().getSerializableExtra("pics");
        if (fromType == 0) {
            // Drops the caller's leading placeholder, so page 0 is the first real picture;
            // PublishDynamicActivity passes pos already shifted down by one for this reason.
            picList.remove(0);
            tvDelete.setVisibility(View.VISIBLE);
        }
        adapter = new PhotoPagerAdapter(picList, this, false);
        pageIndicator.setDotImages(R.drawable.dot_focused,
                R.drawable.dot_normal);
        pageIndicator.setTagImage(picList.size());
        // Only onPageSelected acts: it records the page for deletion and moves the dot while the
        // indicator is visible.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPos = i;
                if (pageIndicator.getVisibility() == View.VISIBLE) {
                    pageIndicator.setCurrentDot(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewpager.setAdapter(adapter);
        // Set after the adapter so that the pager opens on the picture the caller asked for.
        viewpager.setCurrentItem(currentPos);
        tvDelete.setOnClickListener(this::onBackClick);
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("delete_list", (Serializable) picList);
        // PublishDynamicActivity checks result code 3 together with its request code 5 before
        // replacing its grid with the returned list.
        setResult(3, intent);
        super.onBackPressed();
    }


}
