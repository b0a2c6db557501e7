/*
 * Lets the user write a text post with up to nine pictures and publish it. Pictures come from the
 * take-photo base class and sit in a three-column grid behind a placeholder entry at index 0.
 * Tapping a real picture opens PhotoListActivity, whose result can replace the grid list.
 * Publishing has two stages: the text goes out through PublishDynamicViewModel, then, if pictures
 * exist, the returned id is used to upload them through UpdateFileViewModel. The screen closes
 * after the last stage it needs.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.PhotoGridAdapter;
import com.zalterel.payplay.base.BaseTakePhotoActivity;
import com.zalterel.payplay.model.Ids;
import com.zalterel.payplay.model.PicBean;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.shape.ShapeBuilder;
import com.zalterel.payplay.viewmodel.PublishDynamicViewModel;
import com.zalterel.payplay.viewmodel.UpdateFileViewModel;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishDynamicActivity extends BaseTakePhotoActivity {


    @BindView(R.id.layout_content)
    View contentView;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.et)
    EditText etInput;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_publish)
    TextView tvPublish;


    private PhotoGridAdapter adapter;
    // The first entry is a placeholder for the "add picture" item
    private List<PicBean> picList;
    private PublishDynamicViewModel publishViewModel;
    private UpdateFileViewModel uploadViewModel;

    /**
     * Click handler of the publish button; it only calls publish().
     */
    private void onBackClick(View v) {
        publish();
    }

    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Position 0 is the add-picture placeholder. Any other position is a picList index, shown
        // in the viewer at position - 1 because the viewer drops the placeholder.
        if (position == 0) {
            // Ten entries mean the placeholder plus nine pictures, the limit. For example, with
            // four entries (three pictures) the picker may return up to 10 - 4 = 6 more.
            if (picList.size() == 10) {
                ToastUtil.showShortToast("最多只能添加9张照片");
                return;
            }
            takePhoto.onPickMultiple(10 - picList.size());
        } else {
            Intent intent = new Intent(this, PhotoListActivity.class);
            intent.putExtra("pos", position - 1);
            intent.putExtra("from", 0);
            intent.putExtra("pics", (Serializable) picList);
            // Request code 5 is matched in onActivityResult together with result code 3 from the
            // viewer.
            startActivityForResult(intent, 5);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    public void onTakeSuccess(TResult result) {
        for (TImage image : result.getImages()) {
            PicBean bean = new PicBean();
            // The compressed file path is stored as the URL, and uploadImages later sends it as a
            // file path.
            bean.setUrl(image.getCompressPath());
            // "-1" marks the picture as local only, so the viewer deletes it without a server
            // call.
            bean.setId("-1");
            picList.add(bean);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        picList = new ArrayList<>();
        // The empty bean is the placeholder; it has no URL, which is how uploadImages skips it.
        picList.add(new PicBean());
        publishViewModel = ViewModelProviders.of(this).get(PublishDynamicViewModel.class);
        uploadViewModel = ViewModelProviders.of(this).get(UpdateFileViewModel.class);
        // Paints the content panel white with corners of 5 dp.
        ShapeBuilder.create()
                .setShape(GradientDrawable.RECTANGLE)
                .setSolidColor(context.getResources().getColor(R.color.white))
                .setCornerRadius((float) DensityUtils.dp2px(context, 5.0F))
                .into(contentView);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 5.0F), true));
        adapter = new PhotoGridAdapter(R.layout.item_dynamic_pic_item, picList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The toast repeats on every change while the length is 150 or more; nothing here
                // cuts the text.
                if (s.length() >= 150) {
                    ToastUtil.showShortToast("已达到最大输入字数");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 150, e.g. "42/150", after each edit.
                tvNum.setText(s.length() + "/150");
            }
        });
        tvPublish.setOnClickListener(this::onBackClick);
        // Observed once here, so each post result, null or not, reaches onPublishSuccess.
        publishViewModel.getIdsData().observe(this, ids -> {
            onPublishSuccess(ids);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the viewer's answer (request 5, result 3) is handled; its list excludes the
        // placeholder.
        if (requestCode == 5 && resultCode == 3) {
            List<PicBean> deleteList = (List<PicBean>) data.getSerializableExtra("delete_list");
            // The grid is rebuilt only when the count changed. For example, with the placeholder
            // plus three pictures (4 entries) and two returned, 2 != 3, so the list becomes the
            // placeholder plus those two. Equal sizes leave it untouched.
            if (deleteList != null && deleteList.size() != picList.size() - 1) {
                picList.clear();
                picList.add(new PicBean());
                picList.addAll(deleteList);
                adapter.notifyDataSetChanged();
            }
        }
    }


    private void publish() {
        // The trimmed text must not be empty; pictures alone are not enough to post.
        String content = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast("说点什么吧！");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("content", content);
        params.put("price", "0");
        // Disabled so the post cannot be sent twice; onPublishSuccess enables it again only on
        // failure.
        tvPublish.setEnabled(false);
        publishViewModel.publishDynamic(params);
    }

    private void onPublishSuccess(Ids ids) {
        // A failed post hands on null and lets the user publish again.
        if (ids == null) {
            tvPublish.setEnabled(true);
            return;
        }
        // Only the placeholder is left, so no upload is needed and the screen closes.
        if (picList.size() <= 1) {
            finish();
        } else {
           uploadImages(ids.getId());
        }
    }

    private void uploadImages(String dynamicId){
        HashMap<String, String> params = new HashMap<>();
        params.put("uniqueId", dynamicId);
        params.put("duration ", "0");
        List<String> paths = new ArrayList<>();
        // Collects the URL of every entry that has one; the placeholder has none and drops out.
        for (PicBean bean : picList) {
            if (bean.getUrl() != null) {
                paths.add(bean.getUrl());
            }
        }
        // With nothing collected, the method returns without showing the dialog or closing the
        // screen.
        if(paths.size()==0){
            return;
        }
        params.put("type", "dynamicImg");
        LoadingDialogManager.getInstance().show(this, "正在上传图片...");
        uploadViewModel.uploadFiles(params, paths);

        // The observer is added after the upload starts, on each call. LiveData still delivers a
        // value set in between once the activity is active.
        uploadViewModel.getResultData().observe(
                this,
                s -> onUploadSuccess(s));
    }

    private void onUploadSuccess(String s) {
        // Any upload result, whatever its content, dismisses the loading dialog and closes the
        // screen.
        LoadingDialogManager.getInstance().dismiss();
        finish();
    }

}
