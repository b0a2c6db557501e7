/*
 * Sends payment-app links out of the WebView. Any URL that starts with the weixin, mqqapi or
 * alipay prefix is opened through an ACTION_VIEW intent started for a result on the owning
 * activity. Other URLs load as usual, and the page start and finish hooks just call the default
 * behaviour.
 */
package com.zalterel.payplay.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class PayWebViewClient extends WebViewClient {

    /**
     * Used to start the payment apps, so that WebViewActivity.onActivityResult runs when the user
     * comes back.
     */
    Activity activity;

    PayWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        final String weixin = "weixin";
        final String mqq = "mqqapi";
        final String alipay = "alipay";
        try {
            if (url.startsWith(weixin)) {//微信
                Intent intent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                activity.startActivityForResult(intent, 9900);
                return true;
            } else if (url.startsWith(mqq)) {//mqq
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url));
                activity.startActivityForResult(intent, 9900);
                return true;
            } else if (url.startsWith(alipay)) {//支付宝
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url));
                activity.startActivityForResult(intent, 9900);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        } catch (Exception e) {
            Toast.makeText(activity, "无法打开支付应用，请确认已安装", Toast.LENGTH_SHORT).show();
            return true;
        }

    }


}
