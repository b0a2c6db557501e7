/*
 * Runs a store screen where the user picks a headwear or mount product from a two-column grid,
 * previews its SVGA animation, sets a quantity and pays in diamonds or gold coins, either for
 * themself or as a gift to a contact. Tab and currency choices feed loadProducts, which sends its
 * request through OnlineStoreViewModel. The product list, the account balance and the purchase
 * result come back through LiveData observers registered in initView. selectedProduct, buyCount,
 * currencyType and otherUid are shared by the click handlers, dialogs and price texts. A purchase
 * result other than "0" also sends an IM text to the recipient.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.permission.PermissionAspect;
import cn.leo.permission.PermissionRequest;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.ProductAdapter;
import com.zalterel.payplay.base.BaseTransparentActivity;
import com.zalterel.payplay.helper.KeyboardHeightHelper;
import com.zalterel.payplay.model.Accout;
import com.zalterel.payplay.model.Product;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.KeyboardUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.TextEditTextView;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.viewmodel.DailyTaskViewModel;
import com.zalterel.payplay.viewmodel.OnlineStoreViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnlineStoreActivity extends BaseTransparentActivity {


    @BindView(R.id.tv_golden_tag)
    TextView tvGoldenTag;
    @BindView(R.id.tv_diamond_tag)
    TextView tvDiamondTag;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;
    @BindView(R.id.iv_svg)
    SVGAImageView svgaImageView;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_header)
    TextView tvHeader;//头饰
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tv_mount)
    TextView tvMount;//座驾
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.et_msg)
    TextEditTextView etInput;//数量
    @BindView(R.id.tv_all)
    TextView tvAll;//全部
    @BindView(R.id.tv_ok)
    TextView tvOk;//确定
    @BindView(R.id.input_layout)
    View inputView;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @BindColor(R.color.theme_color)
    int themeColor;
    @BindColor(R.color.gray_color)
    int grayColor;
    @BindColor(R.color.white)
    int whiteColor;

    /**
     * selectedTab 1 is sent as cateId "11" and any other value as "12". currencyType 1 is sent as
     * priceUnit "1" and shows the diamond balance, while 2 is sent as "4" and shows gold coins.
     */
    private int selectedTab = 1,//选中的是头饰还是坐驾
            currencyType = 1;//1为钻石，2为金币
    /**
     * "0" marks a purchase for oneself. It is replaced by the id returned from the contact list
     * and set back to "0" whenever the gift dialog closes. sendGift sends it as "otheruid".
     */
    private String otherUid = "0";//赠送礼物出去的
    private ProductAdapter adapter;
    private List<Product> products;
    private SVGAParser svgaParser;
    private Product selectedProduct;
    /**
     * buyCount is reset to 1 on every item click. Both balances are filled by updateBalance,
     * whichever currency is currently shown.
     */
    private int buyCount, diamondCount, goldCoinCount;//购买数量，钻石余额，金币余额
    private DailyTaskViewModel dailyTaskViewModel;
    private OnlineStoreViewModel onlineStoreViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_store;
    }

    @Override
    protected void initView() {
        products = new ArrayList<>();
        dailyTaskViewModel = ViewModelProviders.of(this).get(DailyTaskViewModel.class);
        onlineStoreViewModel = ViewModelProviders.of(this).get(OnlineStoreViewModel.class);
        Glide.with(this).load(APP.getInstance().getUserBean().getAvatar()).into(ivHeader);
        // Plays the headwear the user already wears if it has an SVGA path; otherwise the preview
        // view is hidden.
        if (APP.getInstance().getUserBean().getToushi() != null && !TextUtils.isEmpty(APP.getInstance().getUserBean().getToushi().getSvga())) {
            showSvga(APP.getInstance().getUserBean().getToushi().getSvga());
        } else {
            hideSvga();
        }

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 4), true));
        // The adapter shares the products list, so updateProducts changes the grid by editing that
        // list in place rather than replacing it.
        adapter = new ProductAdapter(R.layout.item_online_store, products);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });

        // The first load uses the defaults, tab 1 and currency 1, which gives cateId "11" and
        // priceUnit "1".
        loadProducts();

        etInput.setOnKeyBoardHideListener((height, event) -> onKeyBoardHide(height, event));
        tvAll.setOnClickListener(view -> {
            showCountInput(view);
        });

        tvOk.setOnClickListener(view -> {
            onCountConfirm(view);
        });
        tvExchange.setOnClickListener(view -> {
            onConfirmBuy(view);
        });

        // The balance comes back asynchronously and reaches updateBalance through the account
        // observer registered below.
        dailyTaskViewModel.loadAccount();
        // The observers are created only once and kept in fields, so the same instances are what
        // get registered with the LiveData.
        if (accountData == null) {
            accountData = accout -> updateBalance(accout);
        }
        if (productListData == null) {
            productListData = productList ->updateProducts(productList) ;
        }
        if (giftResultData == null) {
            giftResultData = resultOtherUid -> onGiftSent(resultOtherUid);
        }
        // Observing with this activity as lifecycle owner ties delivery to the screen's lifecycle,
        // so no explicit removal is needed.
        onlineStoreViewModel.getTargetUid().observe(this, giftResultData);
        onlineStoreViewModel.getProductList().observe(this, productListData);
        dailyTaskViewModel.getAccount().observe(this, accountData);
        KeyboardHeightHelper.register(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int screenHeight = dm.heightPixels;
                // The bias places the 55dp input bar just above the keyboard. For example, with a
                // 2000px screen, an 800px keyboard and 15dp = 45px, the ratio is 1 - 845/2000 =
                // 0.5775.
                float ratio = 1.0f - ((keyboardHeight + DensityUtils.dp2px(OnlineStoreActivity.this, 15f)) * 1.0f / screenHeight);
                ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(OnlineStoreActivity.this, 55f));
                layoutParams1.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams1.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams1.verticalBias = ratio;
                inputView.setLayoutParams(layoutParams1);
            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                inputView.setVisibility(View.GONE);
            }
        });
    }

    private Observer<String> giftResultData;
    private Observer<List<Product>> productListData;
    private Observer<Accout> accountData;

    /**
     * A null or empty list leaves the grid empty instead of keeping the previous category's items.
     */
    private void updateProducts(List<Product> productList) {
        products.clear();
        if (productList != null && productList.size() != 0) {
            products.addAll(productList);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * A null account is ignored and the old balances stay. Otherwise both balances are stored, and
     * only the one matching currencyType is displayed.
     */
    private void updateBalance(Accout accout) {
        if (accout != null) {
            diamondCount = accout.getDiamond();
            goldCoinCount=accout.getGoldCoin();
            if (currencyType == 2) {
                tvDiamond.setText(goldCoinCount + "金币");
            } else if (currencyType == 1) {
                tvDiamond.setText(diamondCount  + "钻石");
            }
        }
    }

    /**
     * Keeps exactly one product flagged as selected, then resets the quantity to 1. For example,
     * price 30 gives a total of "30钻石" while diamonds are the currency.
     */
    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        for (int i = 0; i < products.size(); i++) {
            if (i == position) {
                if (!products.get(position).isSelect()) {
                    products.get(position).setSelect(true);
                }
            } else {
                products.get(i).setSelect(false);
            }
        }
        selectedProduct = products.get(position);
        buyCount = 1;
        tvTotalPrice.setText((selectedProduct.getPrice() * buyCount) + (currencyType==1?"钻石":"金币"));
        tvAll.setText("数量");
        adapter.notifyDataSetChanged();
        showSvga(selectedProduct.getSvga());
    }

    //展示svg
    @PermissionRequest({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    private void showSvga(String path) {
        // The load does not run directly. This activity, the path and a join point built from the
        // static joinPoint are packed into an OnlineStoreTask and passed to
        // PermissionAspect.aroundJoinPoint; showSvgaBody holds the actual loading.
        try {
            OnlineStoreTask closure =
                    new OnlineStoreTask(new Object[]{this, path, Factory.makeJP(joinPoint, this, this, path)});
            PermissionAspect
                    .aspectOf().aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unchanged.
            throw rethrow(throwable);
        }
    }
    //真正的加载svg
    static final void showSvgaBody(OnlineStoreActivity onlineStoreActivity, String path, JoinPoint joinPoint) {
        // The view is made visible before parsing. The parser is created on first use and reused
        // for every later preview.
        onlineStoreActivity.svgaImageView.setVisibility(View.VISIBLE);
        if (onlineStoreActivity.svgaParser == null) {
            onlineStoreActivity.svgaParser = new SVGAParser(onlineStoreActivity);
        }
        try {
            // The path must be an absolute URL. A malformed one only prints a stack trace and
            // leaves the view showing whatever drawable it already had. A successful parse ends in
            // SvgaLoadCallback.
            onlineStoreActivity.svgaParser.parse(new URL(path), new SvgaLoadCallback(onlineStoreActivity));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void hideSvga() {
        this.svgaImageView.setVisibility(View.GONE);
    }

    /**
     * Checks the total against the balance of the current currency. For example, price 30 × 3 = 90
     * against 80 diamonds shows "钻石不足". A currencyType other than 1 or 2 returns without any
     * message.
     */
    private void onConfirmBuy(View view) {
        if (selectedProduct == null) {
            ToastUtil.showShortToast("请选择要购买的物品");
            return;
        }
        if (currencyType == 1) {
            if (selectedProduct.getPrice()*buyCount > diamondCount) {
                ToastUtil.showShortToast("钻石不足");
                return;
            }
        } else if (currencyType == 2) {
            if (selectedProduct.getPrice()*buyCount > goldCoinCount) {
                ToastUtil.showShortToast("金币不足");
                return;
            }
        } else {
            return;
        }
        showExchangeDialog(this);
    }

    /**
     * Used for buying. sendGift reads otherUid as it stands, which is "0" unless a gift recipient
     * is still pending.
     */
    public void showExchangeDialog(Context context) {
        BaseDialog baseDialog = new BaseDialog(context, R.layout.dialog_exchange) {
            @Override
            public void bindView(ViewHolder viewHolder) {
                viewHolder.setText2(R.id.tv1, "购买\"" + selectedProduct.getName() + "\"需消耗");
                viewHolder.setText2(R.id.tv_num, (selectedProduct.getPrice() * buyCount) + (currencyType == 1 ? "钻石" : "金币"));
                viewHolder.setText2(R.id.tv_cancel, "取消购买");
                viewHolder.setText2(R.id.tv_ok, "确认购买");
                viewHolder.setOnClickListener2(R.id.tv_cancel, view -> onCancel(view));
                viewHolder.setOnClickListener2(R.id.tv_ok, view -> onConfirm(view));
            }

            private void onCancel(View view) {
                dismiss();
            }

            private void onConfirm(View view) {
                sendGift();
                dismiss();
            }
        };
        // The dialog takes 66 percent of the screen width, dims the background by 0.3 and closes
        // on an outside touch.
        baseDialog.setCanceledOnTouchOutside(true)
                .setWidthPercent(context, 66)
                .setDimAmount(0.3)
                .show();
    }

    /**
     * The quantity is sent as a string. The server result reaches onGiftSent through the
     * giftResultData observer.
     */
    private void sendGift() {
        HashMap hashMap = new HashMap();
        hashMap.put("productId", selectedProduct.getId());
        hashMap.put("number", buyCount + "");
        hashMap.put("otheruid", otherUid);
        onlineStoreViewModel.fetchTargetUid(hashMap);
    }

    private void onGiftSent(String targetUid) {
        // A "0" result means the item was bought for the user. Any other value is taken as the
        // recipient's id and is messaged.
        if ("0".equals(targetUid)) {
            ToastUtil.showShortToast("购买成功,请去我的装扮里使用哦");
        } else {
            ToastUtil.showShortToast("赠送成功,已经通知对方啦");
            //发IM消息通知对方
            sendGiftMessage(selectedProduct.getName(), targetUid);
        }
    }


    /**
     * The quantity bar is shown together with the keyboard only when a product is selected.
     */
    private void showCountInput(View view) {
        if (selectedProduct == null) {
            ToastUtil.showShortToast("请选择要购买的物品");
        } else {
            inputView.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(etInput);
        }
    }

    /**
     * For example, entering 5 with price 30 shows "150钻石" and "x5". A value of 0 or below sets the
     * count back to 1, leaves the price and quantity texts unchanged, and keeps the keyboard open.
     */
    private void onCountConfirm(View view) {
        if (selectedProduct == null) {
            ToastUtil.showShortToast("请选择要购买的物品");
            return;
        }
        // Empty input, or input that is not a number, counts as 0 and is rejected below.
        String input = etInput.getText().toString().trim();
        try {
            buyCount = TextUtils.isEmpty(input) ? 0 : Integer.parseInt(input);
        } catch (NumberFormatException e) {
            buyCount = 0;
        }
        if (buyCount <= 0) {
            ToastUtil.showShortToast("数量输入错误");
            buyCount = 1;

        } else {
            tvTotalPrice.setText((selectedProduct.getPrice() * buyCount) + (currencyType == 1 ? "钻石" : "金币"));
            tvAll.setText("x" + buyCount);
            KeyboardUtils.hideKeyboard(etInput);
        }
    }

    private void onSelectAt(int position) {

    }

    private void onKeyBoardHide(int height, KeyEvent event) {
        inputView.setVisibility(View.GONE);
    }


    /**
     * Any tab value other than 1 or 2 still updates selectedTab and reloads as cateId "12",
     * without restyling the tabs.
     */
    private void switchTab(int tabIndex) {
        this.selectedTab = tabIndex;
        if (tabIndex == 1) {
            tvHeader.setTextColor(themeColor);
            tvMount.setTextColor(grayColor);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
        } else if (tabIndex == 2) {
            tvHeader.setTextColor(grayColor);
            tvMount.setTextColor(themeColor);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        }
        loadProducts();
    }

    private void loadProducts() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cateId", selectedTab == 1 ? "11" : "12");
        hashMap.put("priceUnit", currencyType == 1 ? "1" : "4");//1为钻石，4为金币
        // Clearing the selection means buying, giving and quantity entry all ask for a new pick
        // after every reload.
        selectedProduct = null;
        onlineStoreViewModel.loadProducts(hashMap);
    }

    @OnClick({R.id.tv_header,
            R.id.tv_mount,
            R.id.tv_diamond_tag,
            R.id.tv_golden_tag,
            R.id.tv_my_dress,
            R.id.iv_give})
    void click(View view) {
        // Giving requires a selected product first. The contact list is opened with request code
        // 111, and its answer arrives in onActivityResult.
        switch (view.getId()) {
            case R.id.tv_header:
                switchTab(1);
                break;
            case R.id.tv_mount:
                switchTab(2);
                break;
            case R.id.tv_golden_tag:
                switchCurrency(1);
                break;
            case R.id.tv_diamond_tag:
                switchCurrency(2);
                break;
            case R.id.tv_my_dress:
                startActivity(new Intent(this, MyDressActivity.class));
                break;
            case R.id.iv_give:
                if (selectedProduct == null) {
                    ToastUtil.showShortToast("请先选择物品");
                    return;
                }
                Intent intent = new Intent(this, ConcernListActivity.class);
                intent.putExtra("from", 1);//from=1 礼物
                startActivityForResult(intent, 111);
                break;
        }
    }

    /**
     * Clears the shown total, restyles the two tags, shows the balance for the new currency and
     * reloads prices in that currency.
     */
    private void switchCurrency(int currencyType) {
        this.currencyType = currencyType;
        tvTotalPrice.setText("");
        if (currencyType == 1) {
            tvGoldenTag.setTextColor(whiteColor);
            tvGoldenTag.setBackgroundColor(themeColor);
            tvDiamondTag.setTextColor(grayColor);
            tvDiamondTag.setBackgroundColor(whiteColor);
        } else if (currencyType == 2) {
            tvGoldenTag.setTextColor(grayColor);
            tvGoldenTag.setBackgroundColor(whiteColor);
            tvDiamondTag.setTextColor(whiteColor);
            tvDiamondTag.setBackgroundColor(themeColor);
        }

        if (currencyType == 2) {
            tvDiamond.setText(goldCoinCount + "金币");

        } else if (currencyType == 1) {
            tvDiamond.setText(diamondCount + "钻石");
        }
        loadProducts();
    }


    private void onGiftDialogDismiss(DialogInterface dialog) {
        otherUid = "0";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //赠送列表
        if (resultCode == 222 && data != null) {
            otherUid = data.getStringExtra("otherId");
            showGiftDialog(this, data.getStringExtra("name"));
        }
    }

    /**
     * Confirming calls sendGift before dismiss, so otherUid is read before the dismiss listener
     * sets it back to "0". Cancelling or touching outside also resets it.
     */
    public void showGiftDialog(Context context, String name) {
        BaseDialog baseDialog = new BaseDialog(context, R.layout.dialog_exchange) {
            @Override
            public void bindView(ViewHolder viewHolder) {
                viewHolder.setText2(R.id.tv1, "赠送好友");
                viewHolder.setText2(R.id.tv_num, "确定给【" + name + "】赠送" + selectedProduct.getName()+"吗?");
                viewHolder.setText2(R.id.tv_cancel, "取消赠送");
                viewHolder.setText2(R.id.tv_ok, "确认赠送");
                viewHolder.setOnClickListener2(R.id.tv_cancel, view -> onCancel(view));
                viewHolder.setOnClickListener2(R.id.tv_ok, view -> onConfirm(view));
            }

            private void onCancel(View view) {
                dismiss();
            }

            private void onConfirm(View view) {
                sendGift();
                dismiss();
            }
        };
        baseDialog.setCanceledOnTouchOutside(true)
                .setWidthPercent(context, 66)
                .setDimAmount(0.3)
                .show();
        baseDialog.setOnDismissListener(dialog -> {
            onGiftDialogDismiss(dialog);
        });
    }

    /**
     * Builds a fixed text around the gift name and sends it as a one-to-one message to targetUid
     * through the NIM MsgService.
     */
    public void sendGiftMessage(String giftName, String targetUid) {
        StringBuilder builder = new StringBuilder();
        builder.append("我送给你一个【");
        builder.append(giftName);
        builder.append("】");
        builder.append(",");
        builder.append("快去我的装扮使用吧");
        IMMessage msg = MessageBuilder.createTextMessage(targetUid, SessionTypeEnum.P2P, builder.toString());
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
    }

    //
    // AspectJ  自动化生成
    //

    private static JoinPoint.StaticPart joinPoint;
    static {
        initJoinPointFactory();
    }

    /**
     * Builds the static join point describing the execution of showSvga(String). showSvga combines
     * it with the current call in Factory.makeJP.
     */
    private static void initJoinPointFactory() {
        Factory factory = new Factory("OnlineStoreActivity.java", OnlineStoreActivity.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showSvga", "com.zalterel.payplay.ui.activity.OnlineStoreActivity",
                        "java.lang.String", "path", "", "void"),
                355);
    }

    //不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable leave without a throws clause. The method
        // never returns, so its RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
