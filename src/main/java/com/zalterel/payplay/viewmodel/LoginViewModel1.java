package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.m;
import android.support.annotation.af;

import com.netease.nim.uikit.common.User;

public class LoginViewModel1 extends AndroidViewModel {


    private static LoginViewModel1 instance;

    private final m<User> userData = new m<User>();

    private LoginViewModel1(@af Application application) {
        super(application);
        // userData starts with an explicit null passed to b.
        userData.b(null);
    }


    /**
     * Lazily created process-wide instance. The application argument is used only by the first
     * call, and later calls ignore it.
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

    public m<User> getUserData() {
        return userData;
    }
}
