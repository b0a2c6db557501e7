/*
 * Collects identity verification data: a name, an ID card number and three photos (card front,
 * card back and one holding the card). initView loads any existing record and fills the form from
 * it. Tapping a photo slot records the slot in photoType and opens the gallery with cropping.
 * takeSuccess then previews the cropped image and uploads it at once under a slot-specific type.
 * submit validates the text fields and checks that all three photo paths are set, then sends only
 * the name and card number; the submit result shows a toast and closes the screen. A loaded record
 * with status "0" locks the form and shows the waiting image.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseTakePhotoActivity;
import com.zalterel.payplay.config.FileUtil;
import com.zalterel.payplay.model.IdentifyInfo;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.viewmodel.IdentifyViewModel;
import com.zalterel.payplay.viewmodel.UpdateFileViewModel;

import org.devio.takephoto.model.TResult;

import java.util.HashMap;

public class IDAuthenticationActivity extends BaseTakePhotoActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idcard)
    EditText etCard;
    @BindView(R.id.iv_front)
    ImageView ivFront;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.iv_hand)
    ImageView ivHand;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Bound to the iv_close id; it is made visible only when showInfo locks the form.
     */
    @BindView(R.id.iv_close)
    ImageView ivWait;

    private Observer<String> resultObserver;
    private IdentifyViewModel identifyViewModel;
    // 1 = front side, 2 = back side, 3 = photo holding the card
    private int photoType;
    /**
     * Each path holds either a local compressed image path from takeSuccess or the value loaded
     * from the server record; submit only checks that it is non-empty.
     */
    private String frontPath;
    private String backPath;
    private String handPath;
    private UpdateFileViewModel updateViewModel;

    /**
     * Maps the slot number to the upload type key: 1 becomes authImgOne, 2 becomes authImgTwo, and
     * any other value becomes authImgThree. uniqueId is the slot number as text, so slot 2 sends
     * type authImgTwo with uniqueId "2".
     */
    private void uploadImage(int type,String path){
        HashMap<String,String> params = new HashMap<>();
        String t;
        if (type == 1)
            t = "authImgOne";
        else if (type == 2)
            t = "authImgTwo";
        else
            t = "authImgThree";
        params.put("type",t);
        params.put("uniqueId",""+type);
        params.put("duration","0");
        updateViewModel.uploadFile(params,path);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_authentication;
    }

    @Override
    public void takeSuccess(TResult result) {
        if (photoType == 1){
            frontPath = result.getImage().getCompressPath();
            Glide.with(this)
                    .load(frontPath)
                    .into(ivFront);
        }
        else if (photoType == 2){
            backPath = result.getImage().getCompressPath();
            Glide.with(this)
                    .load(backPath)
                    .into(ivBackground);
        }
        else {
            handPath  = result.getImage().getCompressPath();
            Glide.with(this)
                    .load(handPath)
                    .into(ivHand);
        }
        // The upload starts right after the preview, so each picked photo is sent on its own,
        // independent of submit.
        uploadImage(photoType,result.getImage().getCompressPath());
    }

    @Override
    protected void initView() {
        identifyViewModel = ViewModelProviders.of(this).get(IdentifyViewModel.class);
        updateViewModel = ViewModelProviders.of(this).get(UpdateFileViewModel.class);
        // Loading starts before the observers are registered; LiveData still delivers its latest
        // value to an observer that subscribes afterwards, so the loaded record reaches
        // onInfoLoaded.
        identifyViewModel.loadIdentifyInfo();

        identifyViewModel.getIdentifyInfo().observe(this,this::onInfoLoaded);

        if (resultObserver == null){
            resultObserver = this::onSubmitSuccess;
        }
        identifyViewModel.getIdentifyResult().observe(this,resultObserver);
    }

    /**
     * The result string is not read; any emission shows the toast and finishes the activity.
     */
    private void onSubmitSuccess(String str){
        ToastUtil.showShortToast("提交成功");
        finish();
    }

    private void onInfoLoaded(IdentifyInfo info){
        if (info != null){
            showInfo(info);
        }
    }

    private void showInfo(IdentifyInfo info){
        // Only non-empty image values overwrite the path fields. A slot with no server image stays
        // empty, and submit rejects the form until a photo is picked for it.
        if (!TextUtils.isEmpty(info.getAuthImgOne())) {
            frontPath = info.getAuthImgOne();
            Glide.with(this)
                    .load(info.getAuthImgOne())
                    .into(ivFront);
        }
        if (!TextUtils.isEmpty(info.getAuthImgTwo())) {
            backPath = info.getAuthImgTwo();
            Glide.with(this)
                    .load(info.getAuthImgTwo())
                    .into(ivBackground);
        }

        if (!TextUtils.isEmpty(info.getAuthImgThree())) {
            handPath = info.getAuthImgThree();
            Glide.with(this)
                    .load(info.getAuthImgThree())
                    .into(ivHand);
        }

        etName.setText(info.getName());
        etCard.setText(info.getCardno());
        // Status "0" disables every input and the confirm button and shows the waiting image; any
        // other status leaves the form editable.
        if ("0".equals(info.getStatus())){
            etName.setEnabled(false);
            etCard.setEnabled(false);
            ivBackground.setEnabled(false);
            ivFront.setEnabled(false);
            ivHand.setEnabled(false);
            btnConfirm.setEnabled(false);
            ivWait.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_front,R.id.iv_background,R.id.iv_hand,R.id.btn_confirm})
    void click(View v){
        switch (v.getId()){
            case R.id.iv_front:
                photoType = 1;
                // The crop URI and crop options come from FileUtil, and the picked image arrives
                // later in takeSuccess.
                takePhoto.onPickFromGalleryWithCrop(FileUtil.getCropUri(),FileUtil.getCropOptions());
                break;
            case R.id.iv_background:
                photoType = 2;
                takePhoto.onPickFromGalleryWithCrop(FileUtil.getCropUri(),FileUtil.getCropOptions());
                break;
            case R.id.iv_hand:
                photoType = 3;
                takePhoto.onPickFromGalleryWithCrop(FileUtil.getCropUri(),FileUtil.getCropOptions());
                break;
            case R.id.btn_confirm:
                submit();
                break;
        }
    }

    private void submit(){
        String name = etName.getText().toString().trim();
        String cardno = etCard.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            ToastUtil.showShortToast("姓名不能为空");
            return;
        }
        // An empty string from validateIdCard counts as valid; any other returned text is shown as
        // the toast.
        if (!"".equals(ClickUtils.validateIdCard(cardno))){
            ToastUtil.showShortToast(ClickUtils.validateIdCard(cardno));
            return;
        }
        // Photos are uploaded separately as they are picked, so this only checks that all three
        // slots hold a path; no photo goes into these params.
        if (TextUtils.isEmpty(frontPath) || TextUtils.isEmpty(backPath) || TextUtils.isEmpty(handPath)){
            ToastUtil.showShortToast("请选择身份证照片");
            return;
        }

        HashMap<String,String> params = new HashMap<>();
        params.put("name",name);
        params.put("cardno",cardno);
        identifyViewModel.submitIdentify(params);
    }

}
