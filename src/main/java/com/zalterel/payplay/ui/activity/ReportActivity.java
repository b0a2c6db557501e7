/*
 * Lets the user report another user: pick exactly one reason from a fixed list, add an optional
 * description and up to four photos, then submit. TakePhoto handles picking, compressing and the
 * permission prompts, and feeds the compressed file paths back through takeSuccess. Submitting is
 * a chain: submitReport sends the reason through ReportViewModel, and its result reaches
 * onReportIdLoaded. That handler then uploads the photos under the returned id through
 * UpdateFileViewModel, and the upload result closes the screen in onReportFinished. A loading
 * dialog stays up from submission until the screen finishes.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.PhotoGridAdapter;
import com.zalterel.payplay.adapter.ReportReasonAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.Ids;
import com.zalterel.payplay.model.PicBean;
import com.zalterel.payplay.model.ReportReason;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.ReportViewModel;
import com.zalterel.payplay.viewmodel.UpdateFileViewModel;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.rv_pic)
    RecyclerView recyclerViewPic;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_des)
    EditText etDes;


    private ReportViewModel reportViewModel;
    private UpdateFileViewModel uploadViewModel;
    private List<ReportReason> reasons;
    /**
     * Compressed file paths of the picked photos, in pick order; these are the files uploaded
     * after the report is created.
     */
    private List<String> compressPaths;
    /**
     * Grid items. Index 0 is always a null "add" tile, and each picked photo follows it, so this
     * list is always one longer than compressPaths.
     */
    private List<PicBean> picList;

    private PhotoGridAdapter picAdapter;
    private ReportReasonAdapter reasonAdapter;
    private TakePhoto takePhoto;
    /**
     * Kept only while TakePhoto waits on a runtime permission, so the pending call can be resumed
     * once the user answers.
     */
    private InvokeParam invokeParam;
    /**
     * Empty string means no reason is selected; submitReport refuses to send in that state.
     */
    private String selectedReason = "";

    /**
     * The observers are created once and registered in initView; each one hands its LiveData value
     * to the next step of the submit chain.
     */
    private Observer<String> uploadObserver;

    private Observer<Ids> reportObserver;

    private String otherUserId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    /**
     * 获取TakePhoto实例
     *
     * @return
     */
    public TakePhoto getTakePhoto() {
        // The proxy from TakePhotoInvocationHandler runs the permission check in invoke before
        // each TakePhoto call. onPicItemClick reads the field directly, so the instance must
        // already exist by then; onPreCreate creates it.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        // Compression is re-enabled on every call. takeSuccess relies on the compressed path, not
        // the original.
        takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), true);
        return takePhoto;
    }

    /**
     * 拍照成功回调方法
     */
    @Override
    public void takeSuccess(TResult result) {
        // Each picked image is appended to both lists in step. The id "-1" marks a local photo
        // that has not been uploaded, and its grid URL is the local compressed file.
        ArrayList<TImage> images = result.getImages();
        for (TImage imageItem : images) {
            compressPaths.add(imageItem.getCompressPath());

            PicBean picBean = new PicBean();
            picBean.setId("-1");
            picBean.setUrl(imageItem.getCompressPath());
            picList.add(picBean);
        }
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void takeCancel() {
        ToastUtil.showShortToast("取消选择");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the picker and camera results so that TakePhoto can finish and call
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw grant result into TakePhoto's permission type, then resumes or drops the
        // call saved in invokeParam.
        PermissionManager.TPermissionType checkWay = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, checkWay, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        //该类提供的checkPermission实现了TakePhoto要求的Android权限适配的基本功能，如果需要确定的可以自行实现。
        PermissionManager.TPermissionType permissionManager = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a system permission dialog is now showing. The request is stored so that
        // onRequestPermissionsResult can continue it.
        if (PermissionManager.TPermissionType.WAIT.equals(permissionManager)) {
            this.invokeParam = invokeParam;
        }
        return permissionManager;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pending capture state when the activity is recreated, for
        // example while the camera app is in front.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        // Restores that state, and creates the TakePhoto instance before any photo tile can be
        // tapped.
        getTakePhoto().onCreate(savedInstanceState);
    }

    private void onBackClick(View view) {
        // The submit button is wired to this handler, so it only starts the report submission.
        submitReport();
    }

    private void onReportFinished(String s) {
        // Last step of the submit chain. It is reached after the upload result arrives, or
        // straight from submitAccusation when there are no photos.
        LoadingDialogManager.getInstance().dismiss();
        finish();
    }

    private void onReasonItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a row toggles it. The loop below then clears every other row, so at most one
        // reason is selected. Tapping the selected row again clears selectedReason.
        reasons.get(position).setSelect(!reasons.get(position).isSelect());
        if (reasons.get(position).isSelect())
            selectedReason = reasons.get(position).getReason();
        else
            selectedReason = "";
        for (int i = 0; i < reasons.size(); i++) {
            if (i != position)
                reasons.get(i).setSelect(false);
        }
        reasonAdapter.notifyDataSetChanged();
    }

    private void onPicItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the leading null "add" tile opens the picker. Taps on photo tiles do nothing.
        if (position == 0) {
            // A size of 5 means the add tile plus four photos, which is the limit.
            if (picList.size() == 5) {
                ToastUtil.showShortToast("最多只能添加4张照片");
                return;
            }
            // Asks for at most the remaining slots. With two photos, picList.size() is 3, so up to
            // 2 more can be picked.
            takePhoto.onPickMultiple(5 - picList.size());
        }
    }

    private void submitAccusation(String uniqueId) {
        // With no photos there is nothing to upload, so the screen closes as soon as the report is
        // created.
        if (compressPaths.size() == 0) {
            LoadingDialogManager.getInstance().dismiss();
            finish();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // uniqueId is the id returned for the new report, which ties the uploaded files to it.
        map.put("uniqueId", uniqueId);
        map.put("duration ", "0");
        map.put("type", "useraccusation");

        // The outcome comes back through uploadObserver to onReportFinished.
        uploadViewModel.uploadFiles(map, compressPaths);
    }

    private void submitReport() {
        // A reason is required. The description may be empty.
        if (TextUtils.isEmpty(selectedReason)) {
            ToastUtil.showShortToast("请选择举报原因");
            return;
        }

        // Stays visible until onReportFinished or the no-photo branch of submitAccusation
        // dismisses it.
        LoadingDialogManager.getInstance().show(context,"正在提交...");

        String des = etDes.getText().toString().trim();

        HashMap<String, String> map = new HashMap<>();
        // otheruid is the user being reported, as passed in the "otherId" extra.
        map.put("otheruid", otherUserId);
        map.put("accusation", selectedReason);
        map.put("remark", des);
        // The created report's ids come back asynchronously through reportObserver to
        // onReportIdLoaded.
        reportViewModel.submitReport(map);
    }

    private void onReportIdLoaded(Ids ids) {
        // A null result is ignored, so no upload is attempted.
        if (ids != null)
            submitAccusation(ids.getId());
    }


    private void initPicList() {
        recyclerViewPic.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 3.0f)
                , true));
        picAdapter = new PhotoGridAdapter(R.layout.item_dynamic_pic_item, picList);
        recyclerViewPic.setAdapter(picAdapter);

        picAdapter.setOnItemClickListener((adapter, view, position) -> onPicItemClick(adapter, view, position));
    }

    @Override
    protected void initView() {
        compressPaths = new ArrayList<>();
        picList = new ArrayList<>();
        // Placeholder for the "add photo" tile at index 0, which onPicItemClick and the size limit
        // depend on.
        picList.add(null);

        // May be null if the caller did not pass "otherId"; it is sent as-is.
        otherUserId = getIntent().getStringExtra("otherId");

        reportViewModel = ViewModelProviders.of(this).get(ReportViewModel.class);
        uploadViewModel = ViewModelProviders.of(this).get(UpdateFileViewModel.class);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 1.5f)));

        reasons = new ArrayList<>();
        reasons.add(new ReportReason("诈骗", false));
        reasons.add(new ReportReason("政治", false));
        reasons.add(new ReportReason("侵权举报", false));
        reasons.add(new ReportReason("侮辱诋毁", false));
        reasons.add(new ReportReason("色情", false));
        reasons.add(new ReportReason("广告", false));
        reasons.add(new ReportReason("现金单", false));

        reasonAdapter = new ReportReasonAdapter(R.layout.item_report, reasons);
        recyclerView.setAdapter(reasonAdapter);

        reasonAdapter.setOnItemClickListener((adapter, view, position) -> onReasonItemClick(adapter, view, position));

        initPicList();

        btnSubmit.setOnClickListener(view -> onBackClick(view));

        // The null checks keep the same observer instances if initView runs again.
        if (uploadObserver == null)
            uploadObserver = s -> onReportFinished(s);

        if (reportObserver == null)
            reportObserver = ids -> onReportIdLoaded(ids);

        // Observing with this activity as the lifecycle owner delivers results only while the
        // screen is active, and stops delivery after it is destroyed.
        reportViewModel.getReportData().observe(this,
                reportObserver);

        uploadViewModel.getResultData().observe(this,
                uploadObserver);
    }
}
