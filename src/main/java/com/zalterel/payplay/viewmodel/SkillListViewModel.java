/*
 * Fetches the current user's skill list through ApiClient.getSkillList and publishes it to
 * skillData. loadSkills builds its own map holding only the uid, so callers pass nothing and
 * cannot add parameters. A failed request only shows a toast, and a null SkillBean is dropped, so
 * skillData holds the last good result or stays unset.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.SkillBean;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

public class SkillListViewModel extends AndroidViewModel {
    public SkillListViewModel(@NonNull Application application) {
        super(application);
    }

    private final MutableLiveData<SkillBean> skillData = new MutableLiveData<>();

    public void loadSkills() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getSkillList(map, new ResultCallback<SkillBean>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(SkillBean info) {
                if (info != null) {
                    skillData.setValue(info);
                }
            }
        });
    }

    public MutableLiveData<SkillBean> getSkillData() {
        return skillData;
    }
}
