/*
 * Edits the user's profile: nickname, age and constellation taken from a birth date, job, up to
 * three interests, signature, avatar, and up to four album photos. initView sets up the photo grid
 * and observes three view models. The loaded profile fills the form and becomes the baseline that
 * submitProfileChanges compares against, so only changed fields are sent. The complete button
 * submits the text changes first, then starts the avatar and album uploads and counts each one in
 * pendingUploads. The screen closes from onUpdateResult when nothing was uploaded, or from
 * onPicUploaded once finishedUploads reaches pendingUploads.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.PhotoGridAdapter;
import com.zalterel.payplay.base.BaseTakePhotoActivity;
import com.zalterel.payplay.config.FileUtil;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.model.CommonInfo;
import com.zalterel.payplay.model.MineInfo;
import com.zalterel.payplay.model.PicBean;
import com.zalterel.payplay.model.RoomTag;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.ImageLoader2;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.TagCloudView;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.view.wheelview.picker.DatePicker;
import com.zalterel.payplay.view.wheelview.picker.OptionPicker;
import com.zalterel.payplay.viewmodel.MineInfoViewModel;
import com.zalterel.payplay.viewmodel.ModifyInfoViewModel;
import com.zalterel.payplay.viewmodel.UpdateFileViewModel;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：修改基本资料
 */
public class ModifyInfoActivity extends BaseTakePhotoActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @ BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.et_name)
    EditText etName;//名字
    @BindView(R.id.tv_sex)
    TextView tvSex;//性别
    @BindView(R.id.tv_age)
    TextView tvAge;//年龄
    @ BindView(R.id.tv_star)
    TextView tvStar;//星座
    @BindView(R.id.tv_profession)
    TextView tvProfession;//职业
    @BindView(R.id.tv_interest)
    TextView tvInerest;//兴趣
    @BindView(R.id.et_sign)
    EditText etSign;
    @BindView(R.id.tv_pic_num)
    TextView tvPicNum;//上传形象照数目
    /**
     * Colour for fields that hold a value; grayColor1 below is used for the placeholder prompt
     * shown when a field is empty.
     */
    @BindColor(R.color.gray_color)
    int grayColor;
    @BindColor(R.color.tab_text_unselect_color)
    int grayColor1;

    /**
     * Comma-joined interest names chosen in the interest dialog. Like age, constellation and job
     * below, it stays null until the user picks a value, and submitProfileChanges then skips the
     * field.
     */
    private String interest;
    /**
     * Local paths of newly picked album photos still to be uploaded. After the photo list screen
     * returns, they are rebuilt from the picList entries whose id is "-1".
     */
    private List<String> picPaths;
    /**
     * Index 0 always holds an empty PicBean that acts as the add tile. The photo count is
     * therefore size minus one, and the grid is full at size 5.
     */
    private List<PicBean> picList;
    private PhotoGridAdapter picAdapter;
    /**
     * Last profile received from the view model; it is null until the first load, and in that case
     * submitting only asks for a reload.
     */
    private MineInfo mineInfo;
    private String nickname;//昵称
    private String age;
    private String constellation;//星座
    private String autograph;//个性签名
    private String job;//职业

    private CommonInfo commonInfo;
    private ModifyInfoViewModel modifyInfoViewModel;
    private MineInfoViewModel mineInfoViewModel;
    private UpdateFileViewModel updateFileViewModel;
    private Observer<MineInfo> mineInfoObserver;
    private Observer<String> picUploadObserver;
    private Observer<String> modifyResultObserver;
    /**
     * 0 while picking the avatar, 1 while picking album photos; onTakeSuccess uses it to decide
     * where the result goes.
     */
    private int pickTarget;
    /**
     * Number of tags currently selected in the open interest dialog.
     */
    private int interestCount;
    /**
     * Compressed local path of the cropped avatar; a non-empty value means an avatar upload is
     * needed.
     */
    private String headPath;
    /**
     * Incremented once per upload result received.
     */
    private int finishedUploads;//完成上传的数量
    /**
     * Incremented once per upload call started; the whole album batch counts as one.
     */
    private int pendingUploads;//要上传的数量

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_info;
    }

    @Override
    protected void initView() {
        // Stored JSON holding the shared option lists. The positions in its job, interest and
        // constellation lists are the ids sent to the server.
        String common = SettingsStore.getCommon();
        commonInfo = JSON.parseObject(common, CommonInfo.class);
        modifyInfoViewModel = ViewModelProviders.of(this).get(ModifyInfoViewModel.class);
        // Obtained through getInstance with the application rather than through
        // ViewModelProviders, so it is not scoped to this activity.
        mineInfoViewModel = MineInfoViewModel.getInstance(getApplication());
        updateFileViewModel = ViewModelProviders.of(this).get(UpdateFileViewModel.class);

        picList = new ArrayList<>();
        picPaths = new ArrayList<>();
        // The add tile goes in first, before any album pictures are appended after it.
        picList.add(new PicBean());
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 3.0F), true));
        // A zero change duration makes notifyDataSetChanged redraw tiles without the change
        // animation.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        picAdapter = new PhotoGridAdapter(R.layout.item_dynamic_pic_item, picList);
        recyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener((adapter, view, position) -> onPicItemClick(adapter, view, position));


        // Each observer is created only once, so the same instance is always the one registered.
        if (mineInfoObserver == null) {
            mineInfoObserver = this::showMineInfo;
        }

        if (picUploadObserver == null) {
            picUploadObserver = this::onPicUploaded;
        }

        if (modifyResultObserver == null) {
            modifyResultObserver = this::onUpdateResult;
        }

        // All three observers are tied to this activity's lifecycle, so LiveData stops delivering
        // to them once it is destroyed.
        modifyInfoViewModel.getResultData().observe(this, modifyResultObserver);
        MineInfoViewModel.getInstance(getApplication()).getMineInfo().observe(this, mineInfoObserver);
        updateFileViewModel.getResultData().observe(this, picUploadObserver);

    }

    /**
     * When album or avatar uploads were started, pendingUploads is above zero and this handler
     * leaves the screen open; onPicUploaded closes it instead.
     */
    private void onUpdateResult(String message) {
        if (pendingUploads == 0) {//没有图片需要上传时直接结束
            ToastUtil.showShortToast("修改成功");
            mineInfoViewModel.loadMineInfo();
            finish();
        }
    }

    /**
     * Runs once per upload result. For example, with an album batch and an avatar both started,
     * pendingUploads is 2, and the second result reloads the profile, hides the loading dialog and
     * closes the screen.
     */
    private void onPicUploaded(String messge) {//图片上传完毕
        finishedUploads++;
        if (finishedUploads >= pendingUploads) {
            mineInfoViewModel.loadMineInfo();
            LoadingDialogManager.getInstance().dismiss();
            finish();
        }
    }

    private void onPicItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 is the add tile. A size of 5 means four photos are already there. Otherwise
        // the picker allows up to 5 - size more; for example, two photos give size 3 and a limit
        // of 2.
        if (position == 0) {
            pickTarget = 1;
            if (picList.size() == 5) {
                ToastUtil.showShortToast("最多只能添加4张照片");
                return;
            }
            takePhoto.onPickMultiple(5 - picList.size());
        } else {
            // Other tiles open the full photo list. position - 1 skips the add tile, and the list
            // returns under request code 5 to onActivityResult.
            Intent intent = new Intent(this, PhotoListActivity.class);
            intent.putExtra("pos", position - 1);
            intent.putExtra("from", 0);
            intent.putExtra("pics", (Serializable) picList);
            startActivityForResult(intent, 5);
        }
    }

    private void showMineInfo(MineInfo info) {
        if (info != null) {
            mineInfo = info;
            // Album photos are appended after the add tile and capped at the first four to match
            // the grid limit.
            if (mineInfo.getAlbums() != null && mineInfo.getAlbums().size() > 4) {
                picList.addAll(mineInfo.getAlbums().subList(0, 4));
            } else if (mineInfo.getAlbums() != null) {
                picList.addAll(mineInfo.getAlbums());
            }
            ImageLoader2.load(this, mineInfo.getAvatar(), ivHeader);
            etName.setText(info.getNickname());
            // Gender id 1 shows the first label; any other value shows the second.
            tvSex.setText(info.getGenderId() == 1 ? "男" : "女");
            // An empty constellation, age 0, empty job or empty interest shows the placeholder
            // prompt in grayColor1; set values use grayColor.
            tvStar.setText("".equals(info.getConstellation())? "请选择" : info.getConstellation());
            tvStar.setTextColor("".equals(info.getConstellation())? grayColor1 : grayColor);
            tvAge.setText(info.getAge() == 0 ? "请选择" : info.getAge() + "岁");
            tvAge.setTextColor(info.getAge() == 0 ? grayColor1 : grayColor);
            tvProfession.setText("".equals(info.getJob())? "请选择" : info.getJob());
            tvProfession.setTextColor("".equals(info.getJob()) ? grayColor1 : grayColor);
            tvInerest.setText("".equals(info.getInterest())? "请选择" : info.getInterest());
            tvInerest.setTextColor("".equals(info.getInterest())? grayColor1 : grayColor);
            etSign.setText("".equals(info.getAutograph())? "": info.getAutograph());
        }
    }


    @OnClick({R.id.iv_header, R.id.rl_age, R.id.rl_profession, R.id.rl_star, R.id.rl_interest,
            R.id.btn_complete})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_header:
                // The avatar goes through a gallery pick with crop; pickTarget 0 sends the result
                // to the avatar branch of onTakeSuccess.
                pickTarget = 0;
                takePhoto.onPickFromGalleryWithCrop(FileUtil.getCropUri(),FileUtil.getCropOptions());
                break;
            case R.id.rl_sex://性别
                List<String> sexList = new ArrayList<>();
                sexList.add("男");
                sexList.add("女");
                showOptionPicker(sexList, "性别选择", 0);
                break;
            // Age and constellation both come from one birth date, so both rows open the same
            // picker.
            case R.id.rl_age:
                showBirthdayPicker();
                break;
            case R.id.rl_star:
                showBirthdayPicker();
                break;
            case R.id.rl_profession:
                showOptionPicker(commonInfo.getJob(), "职业选择", 1);
                break;
            case R.id.rl_interest:
                showInterestDialog();
                break;

            // Text changes are submitted before the uploads start. uploadImages raises
            // pendingUploads, which onUpdateResult checks to decide whether to close.
            case R.id.btn_complete:
                submitProfileChanges();
                uploadImages();
                break;
        }
    }

    /**
     * 选择兴趣
     */
    private void showInterestDialog() {
        // Reset because each dialog opens with every tag unselected.
        interestCount = 0;
        new BaseDialog(this, R.layout.dialog_tag_menu) {
            @Override
            public void bindView(ViewHolder holder) {
                TagCloudView tagCloudView = (TagCloudView) holder.findView(R.id.tagview);
                List<RoomTag> list = new ArrayList<>();
                StringBuilder stringBuilder = new StringBuilder();
                // One unselected tag is created per interest in commonInfo, so earlier choices are
                // not preselected.
                for (String s : commonInfo.getInterest()) {
                    list.add(new RoomTag(s, false));
                }

                tagCloudView.setTags(list);
                holder.setOnClickListener2(R.id.iv_close, view -> onCloseClick(view));

                holder.setOnClickListener2(R.id.tv_confirm, view -> {
                    tvInerest.setTextColor(grayColor);
                    for (RoomTag roomTag : list) {
                        if (roomTag.isSelect()) {
                            stringBuilder.append(roomTag.getName());
                            stringBuilder.append(",");
                        }
                    }

                    // Selected names are joined with commas and the trailing comma is dropped;
                    // tags A and C selected give "A,C". With nothing selected, the label and
                    // interest stay unchanged.
                    if (!TextUtils.isEmpty(stringBuilder)) {
                        interest = (String) stringBuilder.subSequence(0, stringBuilder.length() - 1);
                        tvInerest.setText(interest);
                        tvInerest.setTextColor(grayColor);
                    }
                    dismiss();

                });

                tagCloudView.setOnTagClickListener(i -> onTagSelected(list, tagCloudView, i));

            }

            private void onCloseClick(View view) {
                dismiss();
            }

            // Toggles only the tag at pos. Selecting a fourth tag is refused with a toast, while
            // deselecting always succeeds, so at most three stay selected; the tags are then
            // redrawn.
            private void onTagSelected(List list, TagCloudView tagCloudView, int pos) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == pos) {
                        if (((RoomTag) list.get(i)).isSelect()) {
                            ((RoomTag) list.get(i)).setSelect(false);
                            interestCount--;
                        } else {
                            if (interestCount >= 3) {
                                ToastUtil.showShortToast("最多只能选择三个兴趣");
                                return;
                            } else {
                                interestCount++;
                                ((RoomTag) list.get(i)).setSelect(true);
                            }
                        }
                    }
                }
                tagCloudView.setTags(list);
            }
        }.showAtBottom().setDimAmount(0.2).setFullWidth().show();

    }

    /**
     * 日期选择
     */
    private void showBirthdayPicker() {
        // The current year is both the last selectable year and the base for the age.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        DatePicker picker = new DatePicker(this);
        picker.setTitle("年龄/星座选择");
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setDateRangeStart(1970, 1, 1);
        picker.setDateRangeEnd(year, 12, 31);
        picker.setSelectedItem(2000, 1, 1);
        picker.setDividerColor(getResources().getColor(R.color.theme_color));
        picker.setOnDateSelectedListener((year1, month, day) -> onBirthdaySelected(year, year1, month, day));
        picker.show();
    }

    /**
     * 选择日期后设置显示值
     */
    private void onBirthdaySelected(int year, String year1, String month, String day) {
        ToastUtil.showShortToast(year1+ "/" + month + "/" + day);
        // Age is the difference in years only, with month and day ignored; a year picked 25 years
        // before the current one gives 25.
        tvAge.setText((year - Integer.parseInt(year1)) + "岁");
        age = String.valueOf(year - Integer.parseInt(year1));
        constellation = getConstellationName(Integer.parseInt(month), Integer.parseInt(day));
        tvStar.setText(constellation);
        tvStar.setTextColor(grayColor);
    }

    /**
     * 根据日期获取星座名称
     */
    private String getConstellationName(int month, int day) {
        // Thirteen names, with the first repeated at the end, so a late-December date past the
        // last cutoff maps to the same sign as early January.
        String[] starArr = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座",
                "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
                "射手座", "摩羯座"};
        // dayArr[m] is the first day of month m+1 that belongs to the next sign.
        int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month must be 1 to 12. For example, month 3, day 25 gives index 2; dayArr[2] is 21, and
        // since 25 >= 21, starArr[3] is returned, while day 10 would return starArr[2].
        int index = month - 1;
        /**
         * 传过来的天与基本数组中的天比较
         * 如果大于等于：索引+1 ：否则索引不变
         */
        if (day < dayArr[index]) {
            return starArr[index];
        } else {//大于等于
            return starArr[index + 1];
        }
    }

    /**
     * 单项选择弹窗
     */
    private void showOptionPicker(List<String> list, String title, int type) {
        // A single-column picker; type decides which field setOptionValue updates (0 gender, 1
        // job, 2 interest).
        OptionPicker<String> picker = new OptionPicker<>(this, list);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setDividerColor(getResources().getColor(R.color.theme_color));
        picker.setVisibleItemCount(1);
        picker.setTitle(title);
        picker.setCycleDisable(false);
        picker.setOnOptionSelectedListener((index, item) -> setOptionValue(type, index, item));
        picker.show();
    }

    /**
     * 设置选择的值
     */
    private void setOptionValue(int type, int index, String item) {
        // Only the job pick is stored in a field; gender and interest picks made here change only
        // their labels, so submitProfileChanges does not send them.
        if (type == 0) {
            tvSex.setText(item);
        } else if (type == 1) {
            job = item;
            tvProfession.setText(job);
            tvProfession.setTextColor(grayColor);
        } else if (type == 2) {
            tvInerest.setText(item);
            tvInerest.setTextColor(grayColor);
        }
    }

    /**
     * 提交修改的信息
     */
    private void submitProfileChanges() {
        // If the profile has not loaded yet, this requests a reload and sends nothing; click still
        // calls uploadImages afterwards.
        nickname = etName.getText().toString().trim();
        if(mineInfo == null) {
            mineInfoViewModel.loadMineInfo();
            return;
        }
        // Only non-empty values that differ from the loaded profile are added.
        HashMap<String, String> body = new HashMap<>();
        if (!TextUtils.isEmpty(nickname) && !nickname.equals(mineInfo.getNickname())) {
            body.put("nickname", nickname);
        }

        // The age is compared as text against the loaded integer: "25" against 25 counts as equal
        // and is skipped.
        if (!TextUtils.isEmpty(age) && !age.equals(""+mineInfo.getAge())) {
            body.put("age", age);
        }

        if (!TextUtils.isEmpty(constellation) && !constellation.equals(mineInfo.getConstellation())) {
            // The position of the tvStar text in the constellation list is sent as the id. It is
            // -1 when nothing matches, and if names repeat, the last match wins.
            int constellationId = -1;
            for (int i = 0; i < commonInfo.getConstellation().size(); i++) {
                if (tvStar.getText().toString().equals(commonInfo.getConstellation().get(i))) {
                    constellationId = i;
                }
            }
            body.put("constellation", "" + constellationId);
        }

        if (!TextUtils.isEmpty(job) && !job.equals(mineInfo.getJob())) {
            // Same lookup for the job: its position in the common job list, or -1 when absent.
            int jobId = -1;
            for (int i = 0; i < commonInfo.getJob().size(); i++) {
                if (job.equals(commonInfo.getJob().get(i))) {
                    jobId = i;
                }
            }
            body.put("job", "" + jobId);
        }

        if (!TextUtils.isEmpty(interest) && !interest.equals(mineInfo.getInterest())) {
            // Sends the position of every common interest whose name occurs inside interest; a
            // list [A, B, C] with interest "A,C" gives "0,2". Matching is by substring.
            StringBuilder list = new StringBuilder();
            for (int i = 0; i < commonInfo.getInterest().size(); i++) {
                if (interest.contains(commonInfo.getInterest().get(i))) {
                    list.append(i);
                    list.append(",");
                }
            }
            body.put("interest", list.substring(0, list.length() - 1));
        }


        // A signature cleared to empty is not sent, because empty values are skipped.
        autograph = etSign.getText().toString().trim();
        if (!TextUtils.isEmpty(autograph) && !autograph.equals(mineInfo.getAutograph())) {
            body.put("autograph", autograph);
        }

        // No request is made when nothing changed.
        if(body.size() != 0) {
            modifyInfoViewModel.updateInfo(body);
        }
    }



    /**
     * 上传形象照和头像
     */
    private void uploadImages() {
        // uniqueId and duration go out as "0" with each upload; type is set per upload.
        HashMap<String,String> map = new HashMap<>();
        map.put("uniqueId", "0");
        map.put("duration ", "0");
        // The whole album list goes out in one call and counts as one pending upload.
        if (picPaths.size() != 0) {//上传形象照
            LoadingDialogManager.getInstance().show(context, "正在上传...");
            pendingUploads++;
            map.put("type", "albumImg");
            updateFileViewModel.uploadFiles(map, picPaths);
        }

        if (!TextUtils.isEmpty(headPath)) {
            // Keeps a single loading dialog when both uploads run.
            if(!LoadingDialogManager.getInstance().isShowing()) {
                LoadingDialogManager.getInstance().show(context, "正在上传...");
            }
            pendingUploads++;
            map.put("type", "headImg");
            updateFileViewModel.uploadFile(map, headPath);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5 is the photo list screen; result code 3 carries the remaining photos in
        // delete_list.
        if (requestCode == 5 && resultCode == 3) {
            //接收返回的照片列表
            List<PicBean> deleteList = (List<PicBean>) data.getSerializableExtra("delete_list");
            //刷新列表
            if (deleteList != null && deleteList.size() != picList.size() - 1) {
                // Rebuilt only when the returned count differs from the current photo count, which
                // is size minus the add tile. The add tile is re-inserted first, and picPaths is
                // refilled from entries with id "-1", which are local photos not yet uploaded.
                picList.clear();
                picList.add(new PicBean());
                picList.addAll(deleteList);
                picPaths.clear();
                for (PicBean bean : deleteList) {
                    if ("-1".equals(bean.getId())) {
                        picPaths.add(bean.getUrl());
                    }
                }
                picAdapter.notifyDataSetChanged();
                // Shows the photo count out of four, excluding the add tile.
                tvPicNum.setText("上传形象照(" + (picList.size() - 1) + "/4)");
            }
        }
    }

    @Override
    public void onTakeSuccess(TResult result) {
        // Album branch: each picked image's compressed path is marked with id "-1" as not yet
        // uploaded and added to both picPaths and the grid.
        if (pickTarget == 1) {
            List<TImage> images = result.getImages();
            for (TImage image : images) {
                picPaths.add(image.getCompressPath());
                PicBean picBean = new PicBean();
                picBean.setId("-1");
                picBean.setUrl(image.getCompressPath());
                picList.add(picBean);
            }
            picAdapter.notifyDataSetChanged();
            tvPicNum.setText("上传形象照(" + (picList.size() - 1) + "/4)");
        } else {
            // Avatar branch: a single cropped image, stored for upload and previewed with rounded
            // corners.
            TImage image = result.getImage();
            headPath = image.getCompressPath();
            ImageLoader2.load(this, headPath, ivHeader,
                    ImageOptions.roundedOptions(7.0F));
        }
    }
}
