/*
 * Drives payment from a bottom dialog. showPayDialog loads the user's pay types, lets one be
 * picked and on confirm calls startPay, which stores amount and order id on the shared singleton.
 * submitPay posts those values to the chosen type's own URL and routes the reply by the type
 * string: URL and HTML kinds open WebViewActivity with the reply's url field, JSON kinds go to an
 * empty handler. getOutNetIP hands fetchClientIp to ThreadAspect's IO advice; that method reads
 * one IP lookup endpoint by index and, for the first two, stores the parsed address and then
 * submits. Because money and orderId live on the singleton, each startPay overwrites what a later
 * submitPay will send.
 */
package com.zalterel.payplay.pay;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.leo.magic.annotation.RunOnIOThread;
import cn.leo.magic.aspect.ThreadAspect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.PayTypeAdapter;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.PayType;
import com.zalterel.payplay.ui.activity.OrderDetailActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PayManager {
    /**
     * Written by startPay and sent by submitPay as a string; the dialog shows it divided by 100.
     */
    private int money;
    /**
     * submitPay sends orderId only when this is non-empty, so dialog payments, which pass an empty
     * string, go without one.
     */
    private String orderId = "";
    private String clientIp = "127.0.0.1";
    private static PayManager instance = null;
    /**
     * Indexed by fetchClientIp: indexes 0 and 1 expect a body containing a JSON object with a cip
     * field, index 2 a body that is JSON as a whole.
     */
    private static String[] ipServiceUrls = new String[]{"http://pv.sohu.com/cityjson", "http://pv.sohu.com/cityjson?ie=utf-8", "http://ip.chinaz.com/getip.aspx"};


    /**
     * Values of PayType.getType() that submitPay switches on; the WX and ALI constant of each kind
     * are handled the same way.
     */
    public static final String WX_URL = "wxurl";
    public static final String WX_HTML = "wxhtml";
    public static final String WX_JSON = "wxjson";
    public static final String ALI_URL = "aliurl";
    public static final String ALI_HTML = "alihtml";
    public static final String ALI_JSON = "alijson";


    /**
     * The second null test inside the lock stops two threads that both saw null from each creating
     * a manager.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null)
                    instance = new PayManager();
            }
        }
        return instance;
    }


    /**
     * money is passed through in the unit startPay expects and cut to an int on confirm, so 1999.7
     * becomes 1999. itemtype becomes the id of whichever PayType is selected, and submitPay sends
     * that id as type.
     */
    public void showPayDialog(Context context, float money, int itemtype) {
        new BaseDialog(context, R.layout.dialog_pay) {

            // Null until the pay types load; confirming before then reaches startPay with null,
            // which only shows a toast.
            private PayType selectPayType;

            @Override
            public void bindView(ViewHolder holder) {
                // Shared by the adapter and the callbacks below; it is filled only when the
                // network reply arrives, so the dialog opens with an empty list.
                List<PayType> list = new ArrayList<>();
                RecyclerView rv = holder.findView(R.id.rv);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                rv.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(context, 1.5f)));
                rv.setLayoutManager(layoutManager);
                PayTypeAdapter adapter = new PayTypeAdapter(R.layout.item_pay, list);
                rv.setAdapter(adapter);
                // With money 1500 this shows 15.0.
                holder.setText2(R.id.tv_money, "支付金额：" + (money / 100f) + "元");
                holder.setOnClickListener2(R.id.tv_ok, v -> payWithAmount(context, money, v));
                holder.setOnClickListener2(R.id.iv_close, v -> closeDialog(v));
                adapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) (adapter1, view, position) -> selectPayType(list, itemtype, adapter, adapter1, view, position));

                HashMap<String, String> params = new HashMap<>();
                params.put("uid", APP.getInstance().getUid());
                ApiClient.getPayTypes(params, new ListCallback<PayType>(){

                    @Override
                    public void onError(int code, String errorMessage) {
                        ToastUtil.showShortToast(errorMessage);
                    }

                    @Override
                    public void onSuccess(List<PayType> resultData) {
                        // A null or empty reply leaves the list empty and selectPayType null.
                        if (resultData == null || resultData.size() == 0) {
                            return;
                        }
                        list.clear();
                        // The first type is preselected so confirming without a tap still has a
                        // type; its id is then replaced by itemtype.
                        resultData.get(0).setSelect(true);
                        selectPayType = resultData.get(0);
                        selectPayType.setId(itemtype);
                        list.addAll(resultData);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            // Passes an empty order id and dismisses the dialog whether or not startPay goes on to
            // submit.
            private void payWithAmount(Context context, float money, View v) {
                startPay(context, selectPayType, (int) money, "");
                dismiss();
            }

            private void closeDialog(View v) {
                dismiss();
            }

            // Marks only the tapped row as selected and clears every other row. Tapping the row
            // that is already selected leaves selectPayType unchanged.
            private void selectPayType(List<PayType> list, int payItemType, PayTypeAdapter adapter, com.chad.library.adapter.base.BaseQuickAdapter adapter1, View view, int position) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        if (!list.get(i).isSelect()) {
                            selectPayType = list.get(i);
                            selectPayType.setId(payItemType);
                            list.get(i).setSelect(true);
                        }
                    } else {
                        list.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }.showAtBottom().setDimAmount(0.3).setFullWidth().show();
    }

    /**
     * The amount and order id are stored before the null check, so they are kept even when payType
     * is null. Only pay types 1 and 2 are submitted; any other value returns without a message.
     */
    public void startPay(Context context, PayType payType, int money, String orderId) {
        this.money = money;
        this.orderId = orderId;
        if (payType == null) {
            ToastUtil.showShortToast("网络故障,请退出当前页面重试");
            return;
        }
        if (payType.getPayType() == 1 || payType.getPayType() == 2) {
            submitPay(context, payType);
        }
    }

    /**
     * Builds the form fields uid, type (the PayType id), an optional orderId, payType and money,
     * all as strings, and posts them to the type's own URL.
     */
    private void submitPay(Context context, PayType payType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        map.put("type", payType.getId() + "");
        if (!TextUtils.isEmpty(orderId)) {
            map.put("orderId", orderId);
        }
        map.put("payType", payType.getPayType() + "");
        map.put("money", money + "");
        ApiClient.postToPath(map, payType.getUrl(), new ResultCallback<String>(){

            @Override
            public void onError(int code, String errorMessage) {
                ToastUtil.showShortToast(errorMessage);
            }

            @Override
            public void onSuccess(String resultData) {
                // A null body shows a failure toast. A null type string, or one that matches none
                // of the six constants, ends without any action.
                if (resultData == null) {
                    ToastUtil.showShortToast("支付失败,请重试");
                    return;
                }
                if (payType.getType() == null) {
                    return;
                }
                switch (payType.getType()) {
                    case WX_URL:
                    case ALI_URL: {
                        openWebPage(context, resultData, WebViewActivity.LOAD_MODE_URL);
                    }
                    break;
                    case WX_HTML:
                    case ALI_HTML: {
                        openWebPage(context, resultData, WebViewActivity.LOAD_MODE_BODY);
                    }
                    break;
                    case WX_JSON:
                    case ALI_JSON: {
                        handleJsonType();
                    }
                    break;
                }
            }
        });
    }

    private void handleJsonType() {
        //Json string类型回包的处理
    }

    /**
     * html must be JSON text with a url field, and WebViewActivity loads that value as an address
     * or as a page body according to type. The calling activity is closed after the launch only
     * when it is an OrderDetailActivity.
     */
    private void openWebPage(Context context, String html, int type) {
        String url = JSON.parseObject(html).getString("url");
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        context.startActivity(intent);

        if(context instanceof OrderDetailActivity){
            ((OrderDetailActivity)context).finish();
        }
    }


    /**
     * Does no work of its own: it packs this, the arguments and a join point into a
     * PayJoinPointRunner and hands that closure to ThreadAspect's IO around advice, then calls the
     * after advice with null.
     */
    @RunOnIOThread
    public void getOutNetIP(int index, Context context, PayType payType) {
        // Pairs the static part built in initJoinPoint with this instance and the boxed arguments.
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint, this, this, new Object[]{Conversions.intObject(index), context, payType});
        ThreadAspect.aspectOf().aroundJoinPointIO(new PayJoinPointRunner(new Object[]{this, Conversions.intObject(index), context, payType, thisJoinPoint}).linkClosureAndJoinPoint(69648));
        ThreadAspect.aspectOf().afterJoinPointIO(null);
    }

    /**
     * Static, so the closure can call it with the instance passed in. An index at or past the
     * array length does nothing. Only a 200 response is read; any other code, or any exception,
     * ends the call with at most a printed stack trace.
     */
    static final void fetchClientIp(PayManager thisInstance, int index, Context context, PayType payType, JoinPoint thisJoinPoint) {
        if (index < ipServiceUrls.length) {
            InputStream inputStream = null;
            BufferedReader bufferedReader = null;
            StringBuilder stringBuilder = null;
            try {
                String firstUrl = ipServiceUrls[index];
                URL connectUrl = new URL(firstUrl);
                HttpURLConnection httpConnection = (HttpURLConnection) connectUrl.openConnection();
                httpConnection.setRequestMethod("GET");
                // Five-second read and connect timeouts limit how long the IO thread waits.
                httpConnection.setReadTimeout(5 * 1000);
                httpConnection.setConnectTimeout(5 * 1000);
                httpConnection.setDoInput(true);
                httpConnection.setUseCaches(false);
                int responseCode = httpConnection.getResponseCode();
                if (responseCode == 200) {//返回结果成功
                    inputStream = httpConnection.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String str = null;
                    stringBuilder = new StringBuilder();
                    // Lines are joined with no separator, so the body becomes a single string.
                    while ((str = bufferedReader.readLine()) != null) {
                        stringBuilder.append(str);
                    }
                    bufferedReader.close();
                    httpConnection.disconnect();
                    if (index == 0 || index == 1) {
                        // Takes the span from the first opening brace to the first closing brace,
                        // so prefix {"cip":"a"} suffix gives {"cip":"a"}. A body with no brace
                        // makes substring throw, and the catch below handles it.
                        int start = stringBuilder.indexOf("{");
                        int end = stringBuilder.indexOf("}");
                        String jsonStr = stringBuilder.substring(start, end + 1);
                        JSONObject obj = JSON.parseObject(jsonStr);
                        String cip = obj.getString("cip");
                        thisInstance.clientIp = cip;
                        // Submits with the money and orderId left by the last startPay.
                        thisInstance.submitPay(context, payType);
                    } else if (index == 2) {
                        JSONObject obj = JSON.parseObject(stringBuilder.toString());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Describes getOutNetIP's signature as a static join-point part; the static block runs it, so
     * joinPoint is set before any getOutNetIP call.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("PayManager.java", PayManager.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOutNetIP", "com.zalterel.payplay.pay.PayManager", "int:android.content.Context:com.zalterel.payplay.model.PayType", "index:context:payType", "", "void"), 201);
    }


    /**
     * Set once when the class loads and read by getOutNetIP for each join point it builds.
     */
    private static JoinPoint.StaticPart joinPoint;


    static {
        initJoinPoint();
    }
}
