/*
 * Shows the payment page that PayManager hands over and closes once the payment result is known.
 * initView loads the url extra either as an address or as an HTML body, and registers an observer
 * for NIM custom notifications. Two flags join the two events: orderReady is set by a 200 or 201
 * notification, and resultReceived is set when a payment app returns. Whichever event comes second
 * finishes the screen, and a 200 also notifies the provider. Five seconds after the return, the
 * screen closes anyway if it is still open.
 */
package com.zalterel.payplay.pay;

import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.NotificationOrder;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.viewmodel.MineInfoViewModel;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Values of the type extra; PayManager passes one of these two.
     */
    public static final int LOAD_MODE_URL = 0;
    public static final int LOAD_MODE_BODY = 1;

    private int loadMode = LOAD_MODE_URL;

    private String url;

    /**
     * The last command seen, 200 or 201; onActivityResult reads it to decide whether to notify the
     * provider.
     */
    private int command;
    private boolean orderReady;
    private boolean resultReceived;
    private NotificationOrder order;

    /**
     * Every notification hides the loading dialog and reloads basic info. A 200 keeps the order
     * and a 201 keeps only the command. If the user is still in the payment app it waits;
     * otherwise it finishes, notifying the provider for a 200. Any other command, or content that
     * does not parse to an order, leaves the screen open.
     */
    private Observer<CustomNotification> notificationObserver = param -> {
        LoadingDialogManager.getInstance().dismiss();
        NotificationOrder execute = JSON.parseObject(param.getContent(), NotificationOrder.class);
        MineInfoViewModel.getInstance(APP.getInstance()).loadBasicInfo();

        if(execute != null && execute.getCommand() == 200){
            order = execute;
            command = 200;
            orderReady = true;
            if(!resultReceived) return;
            APP.getInstance().notifyProviderPay(this, order.getInfo().getProviderId());
        }else if(execute != null && execute.getCommand() == 201){
            orderReady = true;
            command = 201;
            if(!resultReceived) return;
        }else{
            return;
        }
        finish();
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if(intent != null){
            url = intent.getStringExtra("url");
            // A missing type extra keeps LOAD_MODE_URL.
            loadMode = intent.getIntExtra("type", loadMode);
            String title = intent.getStringExtra("title");
            if(title != null){
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }else{
                tvTitle.setVisibility(View.INVISIBLE);
            }
        }

        /*根据屏幕密度设置webview缩放等级*/
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // Only high, medium and low densities choose a zoom; other densities keep the WebView
        // default.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }

        //设置*缩放
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);


        /*其他客户端细设*/
        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient());
        //设置WebViewClient类
        webView.setWebViewClient(new PayWebViewClient(WebViewActivity.this));
        //启用支持JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);

        switch (loadMode) {
            case LOAD_MODE_URL:
                webView.loadUrl(url);
                break;
            case LOAD_MODE_BODY:
                // In body mode the url extra holds the HTML itself, which is loaded with no base
                // URL.
                webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
                break;
        }

        // Registered here and removed in onDestroy by passing false, so the observer lasts only as
        // long as this screen.
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(notificationObserver, true);

        // Downloads are handed to whatever app handles ACTION_VIEW for the link.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs for any request code. It marks the return, shows a loading dialog that the next
     * notification dismisses, and finishes at once if the notification has already arrived.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //从微信支付页面或支付宝支付页面跳转回来
        super.onActivityResult(requestCode, resultCode, data);
        resultReceived = true;
        LoadingDialogManager.getInstance().show(this, "正在获取支付结果...");
        if(orderReady){
            if(command == 200){
                APP.getInstance().notifyProviderPay(this, order.getInfo().getProviderId());
            }
            finish();
        }

        if(webView != null){
            // Five seconds later the screen closes anyway if it is still open, so a notification
            // that never arrives does not leave the user waiting.
            webView.postDelayed(this::finishIfActive, 5000);
        }

    }

    /**
     * Skips finish when the screen is already finishing, for example after a notification closed
     * it during the delay.
     */
    private void finishIfActive() {
        if(!isFinishing()){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(notificationObserver, false);
    }
}
