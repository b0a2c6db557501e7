/*
 * Backs a daily task screen for the signed-in user by loading the task list, sign-in info, sign-in
 * notify result and account, each into its own LiveData. completeTask reports a task and, on
 * success, reloads both account and tasks so the screen reflects the change. Every request builds
 * its own map holding the current uid. Loads toast on error, except signNotify and task
 * completion, which drop errors silently.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.Accout;
import com.zalterel.payplay.model.DailyTaskBean;
import com.zalterel.payplay.model.SignInBean;
import com.zalterel.payplay.model.SignInTask;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class DailyTaskViewModel extends AndroidViewModel {
    private final MutableLiveData<List<DailyTaskBean>> tasks = new MutableLiveData<>();
    private final MutableLiveData<SignInTask> signInTask = new MutableLiveData<>();
    private final MutableLiveData<SignInBean> signInBean = new MutableLiveData<>();
    private final MutableLiveData<Accout> account = new MutableLiveData<>();

    public DailyTaskViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends taskId with status fixed at "1"; the refreshes start only after the server accepts the
     * call.
     */
    public void completeTask(String id) {
        HashMap<String, String> map = new HashMap<>(3);
        map.put("uid", APP.getInstance().getUid());
        map.put("taskId", id);
        map.put("status", "1");
        ApiClient.taskNotify(map, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The two reloads are independent requests, so account and tasks may update in
                // either order.
                loadAccount();
                loadTasks();
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }

    public void loadSignInTask() {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getSignInfo(map, new ResultCallback<SignInTask>() {
            @Override
            public void onSuccess(SignInTask data) {
                // Unlike loadTasks, this stores a null body too, so observers must handle null.
                signInTask.setValue(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    public void loadTasks() {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getTaskList(map, new ListCallback<DailyTaskBean>() {
            @Override
            public void onSuccess(List<DailyTaskBean> datas) {
                if (datas != null) {
                    tasks.setValue(datas);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    public void loadSignInBean() {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("uid", APP.getInstance().getUid());
        ApiClient.signNotify(map, new ResultCallback<SignInBean>() {
            @Override
            public void onSuccess(SignInBean data) {
                // Stores the reply, null included; errors are dropped without a toast.
                signInBean.setValue(data);
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }

    public void loadAccount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getAccount(map, new ResultCallback<Accout>() {
            @Override
            public void onSuccess(Accout data) {
                // Stores any reply, null included; completeTask also calls this method.
                account.setValue(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    public MutableLiveData<Accout> getAccount() {
        return account;
    }

    public MutableLiveData<SignInBean> getSignInBean() {
        return signInBean;
    }

    public MutableLiveData<SignInTask> getSignInTask() {
        return signInTask;
    }

    public MutableLiveData<List<DailyTaskBean>> getTasks() {
        return tasks;
    }
}
