/*
 * Holds a single process-wide LiveData of a User, so every caller of getInstance reads and writes
 * the same value.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.netease.nim.uikit.common.User;

public class LoginViewModel1 extends AndroidViewModel {


    private static LoginViewModel1 instance;

    private final MutableLiveData<User> userData = new MutableLiveData<User>();

    private LoginViewModel1(@NonNull Application application) {
        super(application);
        // userData starts with an explicit null passed to setValue.
        userData.setValue(null);
    }


    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances. The
     * Application from the first call is kept, and later arguments are ignored.
     */
    public static LoginViewModel1 getInstance(Application application) {
        if (instance == null) {
            synchronized (LoginViewModel1.class) {
                if (instance == null) {
                    instance = new LoginViewModel1(application);
                }
            }
        }
        return instance;
    }

    public MutableLiveData<User> getUserData() {
        return userData;
    }
}
