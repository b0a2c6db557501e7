package com.zalterel.payplay.manager;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.model.DailyTaskBean;
import com.zalterel.payplay.model.EventRefreshRedPoint;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * The user's daily tasks: refresh runs after an action that counts towards a task.
 */
public class MissionManager {
    private static final MissionManager INSTANCE = new MissionManager();

    public static MissionManager getInstance() {
        return INSTANCE;
    }

    /** Has the server re-count the task list, then lets the badges refresh. */
    public void refresh() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uid", APP.getInstance().getUid());
        ApiClient.getTaskList(params, new ListCallback<DailyTaskBean>() {
            @Override
            public void onSuccess(List<DailyTaskBean> list) {
                EventBus.getDefault().post(new EventRefreshRedPoint());
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }
}
