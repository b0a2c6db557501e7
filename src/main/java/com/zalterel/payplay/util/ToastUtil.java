/*
 * Holds a lazily created singleton that owns two custom Toast objects built from caller-supplied
 * layouts. initShortToast and initLongToast must run before cancelToasts, showResourceToast or
 * showLongToast, which dereference those toasts and their views. showShortToast ignores the custom
 * short toast and shows a plain toast on the application context.
 */
package com.zalterel.payplay.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalterel.payplay.APP;

/**
 * Toast 工具类
 */
public class ToastUtil {
    private static ToastUtil instance;

    private Toast shortToast;
    private Toast longToast;

    private int shortTextId;
    private int longTextId;


     /**
      * Throws NullPointerException unless both init methods have already run.
      */
     public static void cancelToasts(){
         getInstance().shortToast.cancel();
         getInstance().longToast.cancel();
     }

    public static void showResourceToast(int id) {
        // Resolves the string through the custom short toast's view context, so initShortToast
        // must run first. The text is then displayed by showShortToast's plain toast.
        Resources resources = getInstance().shortToast.getView().getContext().getResources();
         String str = resources.getString(id);
        showShortToast(str);
    }

    public static void initShortToast(Context context, int layoutId, int textId){
        getInstance().shortToast = new Toast(context);
        View toastView = LinearLayout.inflate(context, layoutId, null);
        getInstance().shortToast.setView(toastView);
        getInstance().shortToast.setDuration(Toast.LENGTH_SHORT);
        getInstance().shortTextId = textId;
    }

    public static void showShortToast(String content){
        // Null or empty text shows nothing.
        if(!TextUtils.isEmpty(content))Toast.makeText(APP.getInstance(),content,Toast.LENGTH_SHORT).show();
    }

    public static void initLongToast(Context context, int layoutId, int textId){
        getInstance().longToast = new Toast(context);
        View toastView = LinearLayout.inflate(context, layoutId, null);
        getInstance().longToast.setView(toastView);
        getInstance().longToast.setDuration(Toast.LENGTH_LONG);
        getInstance().longTextId = textId;
    }

    public static void showLongToast(String content){
        if(!TextUtils.isEmpty(content)) {
            // The text view is found by the id given to initLongToast, and the toast is re-centred
            // on every call.
            TextView textView =  getInstance().longToast.getView().findViewById(getInstance().longTextId);
            textView.setText(content);
            getInstance().longToast.setGravity(Gravity.CENTER, 0, 0);
            getInstance().longToast.show();
        }
    }

    private static ToastUtil getInstance(){
        // Locking on the class makes the lazy creation happen once across threads.
        synchronized (ToastUtil.class) {
            if (instance == null) {
                instance = new ToastUtil();
            }
            return instance;
        }
    }
}
