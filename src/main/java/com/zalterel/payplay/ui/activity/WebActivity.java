/*
 * Shows a web page in a WebView, with an optional title, from the intent's "url" and "title"
 * extras. initView sets the zoom and viewport options and enables JavaScript, DOM storage and
 * automatic window opening. It then loads url in the way loadType selects.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;

public class WebActivity extends BaseActivity {
    // 加载本地网页还是网络
    private int loadType = 0;
    /**
     * Holds an address, or HTML source when loadType is 1.
     */
    private String url;

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        // 获取传递过来的 url
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            // A missing title makes the view INVISIBLE, so it keeps its space in the layout.
            if (title != null) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.INVISIBLE);
            }
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 根据屏幕密度设置默认缩放
        int mDensity = dm.densityDpi;
        // Only 240, 160 and 120 dpi get a zoom setting; other densities keep the WebView default.
        if (mDensity == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Text is drawn at 200% of its normal size.
        webView.getSettings().setTextZoom(200);

        // loadType starts at 0 and nothing in this class changes it, so the loadUrl branch is the
        // one taken.
        if (loadType == 0) {
            webView.loadUrl(url);
        } else if (loadType == 1) {
            // Renders the string itself as UTF-8 HTML, with a null base URL and a null history
            // URL.
            webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
