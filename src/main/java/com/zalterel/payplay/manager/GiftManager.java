/*
 * Singleton that caches the gift catalogue and the user's bag, opens the one-recipient and room
 * gift dialogs, and builds their paged gift grids. It also holds balances, posts purchases to the
 * server and plays gift animations one after another. The dialogs share its fields: payType picks
 * diamond or bag rules, selectedGift is set by grid taps and read by the send buttons, and
 * selectedUsers holds room recipients. The show methods need the caches filled by loadAllGifts;
 * they copy the caches into the lists the pagers page over, open the dialog, then refresh the
 * caches for the next opening. A successful purchase is announced (room command or private IM
 * message), and for bag gifts the bag is reloaded.
 */
package com.zalterel.payplay.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.umeng.analytics.MobclickAgent;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.GiftAdapter2;
import com.zalterel.payplay.adapter.GiftAdapter4;
import com.zalterel.payplay.adapter.ViewPagerAdapter;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.Accout;
import com.zalterel.payplay.model.ChatRoomQueue;
import com.zalterel.payplay.model.GiftBean;
import com.zalterel.payplay.model.GiftMsg;
import com.zalterel.payplay.model.GiftNum;
import com.zalterel.payplay.netease.customMsg.GiftAttachment;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.LogUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.ActiveSlide;
import com.zalterel.payplay.view.ViewPagerFixed;

import org.greenrobot.eventbus.EventBus;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GiftManager {

    /**
     * Created lazily by getInstance behind a double-checked lock.
     */
    private static GiftManager instance;
    /**
     * Gifts waiting to animate. The head is the one playing, and it is removed only when its
     * animation finishes or fails.
     */
    public List<GiftBean> animationQueue = Collections.synchronizedList(new ArrayList<>());
    /**
     * Server catalogue after the unit and category filter in loadAllGifts; null until the first
     * successful load.
     */
    private static List<GiftBean> allGifts;
    /**
     * Bag contents from the last successful loadPackageGifts; null until then.
     */
    private static List<GiftBean> packageGifts;//背包礼物
    /**
     * What the diamond pager pages over. It becomes non-empty only by copying allGifts, and the
     * show methods treat emptiness here as the catalogue not being loaded yet.
     */
    private static List<GiftBean> diamondGifts=Collections.synchronizedList(new ArrayList<>());//钻石礼物
    /**
     * What the bag pager pages over, refilled from packageGifts when a dialog opens.
     */
    private static List<GiftBean> packageGiftList=Collections.synchronizedList(new ArrayList<>());//背包礼物
    /**
     * Gifts per pager page. The pick handlers use it to turn an index in the full list into a page
     * and a row.
     */
    private static int pageSize = 10;
    private int pageCount;
    /**
     * Last page shown, shared by both pagers and restored when either one is rebuilt.
     */
    private int currentPage = 0;
    public static GiftManager getInstance() {
        if (instance == null) {
            synchronized (GiftManager.class) {
                if (instance == null) {
                    instance = new GiftManager();
                }

            }
        }
        return instance;
    }

    /**
     * Members shown in the room dialog's strip, rebuilt by each ChatRoomGiftDialog bind.
     */
    List<ChatRoomQueue> roomMembers=new ArrayList<>();
    /**
     * Recipients of the next room send. Created by the first show call and cleared by every later
     * one.
     */
    List<ChatRoomQueue> selectedUsers;
    /**
     * Gift picked in the grid. Cleared when a dialog opens and after a send attempt.
     */
    GiftBean selectedGift;
    /**
     * Last amount entry picked in either spinner.
     */
    GiftNum selectedNum;
    /**
     * Filled by loadBalance. Until its reply arrives they keep their previous values (0 at start),
     * so a priced diamond or gold gift fails the balance check.
     */
    int diamondBalance=0;//钻石余额
    int goldBalance=0;//金币余额

    public interface GiftSendCallback{

        void onGiftSent(String giftId);
    }



    /**
     * Chosen tab, kept across dialogs on the singleton. It also decides the opUnit sent with a
     * purchase.
     */
    int payType=1;//1,钻石礼物；2背包礼物
    /**
     * For type 1 or 2 it colours that tab with the theme colour and shows its underline, and sets
     * the other tab white with its underline hidden. Any other type changes nothing.
     */
    void switchTabStyle(Context context,int type,TextView diamondTab,View diamondLine,TextView packageTab,View packageLine){//切换礼物tab
        if (type==1){//钻石礼物
            diamondTab.setTextColor(context.getResources().getColor(R.color.theme_color));
            diamondLine.setVisibility(View.VISIBLE);
            packageTab.setTextColor(context.getResources().getColor(R.color.white));
            packageLine.setVisibility(View.GONE);
        }else if (type==2){//背包礼物
            diamondTab.setTextColor(context.getResources().getColor(R.color.white));
            diamondLine.setVisibility(View.GONE);
            packageTab.setTextColor(context.getResources().getColor(R.color.theme_color));
            packageLine.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Tints the vector header and paints the body. With no room info a fixed colour pair is used;
     * otherwise the room's background colour is used, and the room's rgb string with "#" prefixed.
     */
    void tintDialogTop(Context context,View top,View body){
        try {
            VectorDrawableCompat vector= VectorDrawableCompat.create(context.getResources(), R.drawable.ic_gift_dialog_top, context.getTheme());
            //填充图标颜色
            int color=Color.parseColor("#00183e");
            if(ChatRoomPlayManager.getInstance().roomInfo==null){
                body.setBackgroundColor(Color.parseColor("#cc00183e"));
                color=Color.parseColor("#00183e");

            }else {
                body.setBackgroundColor(ChatRoomPlayManager.roomBgColor);
                color=Color.parseColor("#"+ChatRoomPlayManager.getInstance().roomInfo.getRgb());
            }

            vector.setTint(color);
            top.setBackground(vector);
        }catch (Exception e){
            // Any failure, such as Color.parseColor rejecting the room's rgb string, falls back to
            // the room background colour for both views.
            body.setBackgroundColor(ChatRoomPlayManager.roomBgColor);
            top.setBackgroundColor(ChatRoomPlayManager.roomBgColor);
            e.printStackTrace();
        }

    }

    /**
     * Stored here and passed to SendGiftDialog, which forwards it to sendGiftToRoom.
     */
    private int sendCount;
    /**
     * The picked gift is cleared before the fast-click check, so even a rejected call drops it.
     */
    public void showSendGiftDialog(Context context, String toUid, String nickname, String url, String roomId,int sendCount) {
        this.sendCount=sendCount;
        selectedGift=null;
        if (ClickUtils.isFastClick(1500)) {
            return;
        }

        // selectedUsers is emptied so a room send from this dialog reaches only toUid.
        if(selectedUsers==null){
            selectedUsers=new ArrayList<>();
        }else {
            selectedUsers.clear();
        }
        // With no catalogue yet the dialog is not opened: a load starts and the toast asks the
        // user to try again.
        if(diamondGifts==null||diamondGifts.size()==0){
            //没有缓存到礼物，重新加载
            loadAllGifts();
            ToastUtil.showShortToast("网络错误，请再试一次");
            return;
        }
        // A non-empty diamondGifts implies allGifts is set, since the former is filled only from
        // the latter.
        diamondGifts.clear();
        diamondGifts.addAll(allGifts);
        packageGiftList.clear();
        if(packageGifts!=null){
            packageGiftList.addAll(packageGifts);
        }
        // context is passed twice, once for BaseDialog and once for the dialog's own use.
        new SendGiftDialog(GiftManager.this,context, R.layout.dialog_gift_one,context,roomId,url,nickname,toUid,sendCount)
                .setCanceledOnTouchOutside(true)
                .setFullWidth()
                .showAtBottom()
                .setDimAmount(0.1)
                .show();
        // Refreshes both caches so the next opening sees current data. The lists already handed to
        // the dialog change only if they are empty when the reply arrives.
        loadAllGifts();
    }
    /**
     * Same flow as showSendGiftDialog, for the room dialog, which takes its recipients from list.
     */
    public void showRoomGiftDialog(Context context, List<ChatRoomQueue> list,String roomId){
        selectedGift=null;
        if (ClickUtils.isFastClick(1500)) {
            return;
        }
        if(selectedUsers==null){
            selectedUsers=new ArrayList<>();
        }else {
            selectedUsers.clear();
        }
        if(diamondGifts==null||diamondGifts.size()==0){
            //没有缓存到礼物，重新加载
            loadAllGifts();
            ToastUtil.showShortToast("网络错误，请再试一次");
            return;
        }
        diamondGifts.clear();
        packageGiftList.clear();
        if(packageGifts!=null){
            packageGiftList.addAll(packageGifts);
        }
        diamondGifts.addAll(allGifts);
        new ChatRoomGiftDialog(GiftManager.this,context, R.layout.dialog_gift,context,list,roomId)
                .setCanceledOnTouchOutside(true)
                .setFullWidth()
                .showAtBottom()
                .setDimAmount(0.1)
                .show();
        loadAllGifts();
    }

    /**
     * Asks the server for the account, then on reply shows and stores both balances. An error only
     * toasts, leaving the stored values as they were.
     */
    void loadBalance(TextView diamondBalanceText,TextView goldBalanceText){
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", APP.getInstance().getUid());
        ApiClient.getAccount(params, new ResultCallback<Accout>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(Accout accout) {
                diamondBalanceText.setText(""+accout.getDiamond());
                goldBalanceText.setText(""+accout.getGoldCoin());
                diamondBalance=accout.getDiamond();
                goldBalance=accout.getGoldCoin();

            }
        });
    }
    /**
     * Buys num of the gift for each selected user in one request, and returns at once when the
     * sender uid is null.
     */
    void sendGiftToRoom(String fromUid, GiftBean selectedGift, int num, String roomId, List<ChatRoomQueue> selectedUsers,int sendCount) {
        if(fromUid==null){
            return;
        }
        // Joins uids with commas and drops the last one, e.g. "7,9," becomes "7,9". With no users,
        // substring(0, -1) throws, so callers pass at least one.
        StringBuilder usersId=new StringBuilder ();
        for(ChatRoomQueue user:selectedUsers){
            usersId.append(user.getUid());
            usersId.append(",");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("fromuid", fromUid);
        params.put("touid", usersId.substring(0,usersId.length()-1));
        params.put("productId", selectedGift.getId());
        // opUnit follows the tab: bag sends use "101", and diamond-tab sends pass the gift's own
        // price unit.
        if(payType==2){//背包礼物
            params.put("opUnit", "101");
        }else if(payType==1){//钻石礼物
            params.put("opUnit", selectedGift.getPriceUnit());//   1钻石  4金币
        }
        params.put("number", ""+num);
        // roomid is left out when roomId is empty.
        if(!TextUtils.isEmpty(roomId)){
            params.put("roomid", roomId);
        }
        ApiClient.multiBuyGift(params, new ResultCallback<String>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(String o) {
                // The amount is stored on the gift before it goes to ChatRoomCommandSender, so the
                // gift passed there carries the count. payType is read at reply time, so the tab
                // active then decides whether the bag reloads.
                ToastUtil.showShortToast("打赏成功");
                selectedGift.setNum(num);
                ChatRoomCommandSender.getInstance().sendGift(roomId, selectedUsers, selectedGift,sendCount);
                if(payType==2){
                    loadPackageGifts();
                }

            }
        });
    }

    /**
     * Buys num of the gift for a single user, returning early when the sender is also the
     * recipient.
     */
    void sendGiftToUser(Context context,String fromUid, String toUid, GiftBean selectedGift, int num) {
        if(fromUid!=null&&fromUid.equals(toUid)){
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("fromuid", fromUid);
        params.put("touid", toUid);
        params.put("productId", selectedGift.getId());
        if(payType==2){//背包礼物
            params.put("opUnit", "101");
        }else if(payType==1){//钻石礼物
            params.put("opUnit", selectedGift.getPriceUnit());//   1钻石  4金币
        }
        params.put("number", ""+num);
        ApiClient.multiBuyGift(params, new ResultCallback<String>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(String o) {
                ToastUtil.showShortToast("打赏成功");
                selectedGift.setNum(num);
                // After purchase the gift goes out as a private IM message and is queued for its
                // SVGA animation on context.
                sendGiftMessage(toUid,selectedGift);
                enqueueGiftSvga(context,selectedGift);
                if(payType==2){
                    loadPackageGifts();
                }

            }
        });
    }

    /**
     * Copies the gift's sender, recipient and gift details into a GiftMsg and wraps it as a NIM
     * custom attachment. It is sent to toUid as a P2P message, with the number taken from setNum
     * in sendGiftToUser.
     */
    private void sendGiftMessage(String toUid,GiftBean giftBean) {//私聊送礼物消息
        GiftAttachment giftAttachment=new GiftAttachment();
        GiftMsg giftMsg=new GiftMsg();
        giftMsg.setFromAvatar(giftBean.getFromAvatar());
        giftMsg.setFromname(giftBean.getFromName());
        giftMsg.setFromuid(giftBean.getFromUid());
        giftMsg.setGiftIcon(giftBean.getUrl());
        giftMsg.setGiftId(giftBean.getId());
        giftMsg.setGiftName(giftBean.getName());
        giftMsg.setGiftSvga(giftBean.getSvga());
        giftMsg.setToAvatar(giftBean.getToAvatar());
        giftMsg.setToname(giftBean.getToName());
        giftMsg.setTouid(giftBean.getToUid());
        giftMsg.setNumber(String.valueOf(giftBean.getNum()));

        giftAttachment.setGiftMsg(giftMsg);

        IMMessage customMessage = MessageBuilder.createCustomMessage(toUid, SessionTypeEnum.P2P, giftAttachment);
        NIMClient.getService(MsgService.class).sendMessage(customMessage,false);
        // The same message is posted on the default EventBus for in-app subscribers.
        EventBus.getDefault().post(customMessage);
    }
    /**
     * Splits diamondGifts into pages of pageSize, one RecyclerView per page, each backed by a
     * subList view of the shared list. For example, 23 gifts give ceil(2.3) = 3 pages holding
     * items 0–9, 10–19 and 20–22.
     */
    void setupDiamondPager(ViewPagerFixed pager,ActiveSlide indicator,Context context){
        try {
            double v1 = diamondGifts.size() * 1.0 / pageSize;
            pageCount= (int) Math.ceil(v1);
            List<View> pagerList=new ArrayList<>();
            List<GiftAdapter2> adapters=new ArrayList<>();
            indicator.setTagImage(pageCount);
            indicator.setCurrentDot(0);
            // Keeps currentPage and the dot in step with swipes; the dot moves only while the
            // indicator is visible.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int index) {
                    currentPage=index;
                    if(indicator.getVisibility()==View.VISIBLE){
                        indicator.setCurrentDot(index);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            for (int i=0;i<pageCount;i++){
                RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.item_gift_page,null);
                GiftAdapter2 myGiftAdapter;
                // The last page is cut at the list end instead of taking a full pageSize.
                if((i+1)*pageSize>diamondGifts.size()){
                    int dataSize=diamondGifts.size();
                    myGiftAdapter = new GiftAdapter2(R.layout.item_gift,diamondGifts.subList(i*pageSize,dataSize));
                }else {
                    myGiftAdapter = new GiftAdapter2(R.layout.item_gift,diamondGifts.subList(i*pageSize,pageSize*(i+1)));
                }

                recyclerView.setAdapter(myGiftAdapter);
                recyclerView.getItemAnimator().setChangeDuration(0);
                // Every page adapter is collected so a pick on one page can clear a mark on
                // another.
                myGiftAdapter.setOnItemClickListener((adapter, view, position) -> onDiamondGiftPicked(adapters,myGiftAdapter,adapter,view,position));
                adapters.add(myGiftAdapter);

                pagerList.add(recyclerView);

            }
            ViewPagerAdapter giftViewPageAdapter = new ViewPagerAdapter(pagerList,context);
            pager.setAdapter(giftViewPageAdapter);
            // Reopens on the page last shown.
            pager.setCurrentItem(currentPage);
            giftViewPageAdapter.notifyDataSetChanged();
        }catch (Exception e){
            // Any failure while building the pages triggers a catalogue reload.
            e.printStackTrace();
            loadAllGifts();
        }
    }

    /**
     * Clears each selected gift in the full list and redraws its row on its own page (index 23 is
     * page 2, row 3). It then marks and stores the tapped gift. position is already a row within
     * its page, so the last expression equals position.
     */
    private void onDiamondGiftPicked(List<GiftAdapter2> adapters,GiftAdapter2 gadapter, BaseQuickAdapter adapter, View view, int position) {
        for(int i=0;i<diamondGifts.size();i++){
            if(diamondGifts.get(i).isSelect()){
                int index=i/pageSize;
                diamondGifts.get(i).setSelect(false);
                adapters.get(index).notifyItemChanged(i-index*pageSize);
            }
        }
        ((GiftBean) adapter.getData().get(position)).setSelect(true);
        selectedGift=((GiftBean) adapter.getData().get(position));
        gadapter.notifyItemChanged(position-position/pageSize*pageSize);
    }

    /**
     * Same paging as setupDiamondPager, over packageGiftList with the bag adapter and layout.
     */
    void setupPackagePager(ViewPagerFixed pager,ActiveSlide indicator,Context context){
        try {
            double v1 = packageGiftList.size() * 1.0 / pageSize;
            pageCount= (int) Math.ceil(v1);
            List<View> pagerList=new ArrayList<>();
            List<GiftAdapter4> adapters=new ArrayList<>();
            indicator.setTagImage(pageCount);
            indicator.setCurrentDot(0);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int index) {
                    currentPage=index;
                    if(indicator.getVisibility()==View.VISIBLE){
                        indicator.setCurrentDot(index);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            for (int i=0;i<pageCount;i++){
                RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.item_gift_page,null);
                GiftAdapter4 myGiftAdapter;
                if((i+1)*pageSize>packageGiftList.size()){
                    int dataSize=packageGiftList.size();
                    myGiftAdapter = new GiftAdapter4(R.layout.item_package_gift,packageGiftList.subList(i*pageSize,dataSize));
                }else {
                    myGiftAdapter = new GiftAdapter4(R.layout.item_package_gift,packageGiftList.subList(i*pageSize,pageSize*(i+1)));
                }

                recyclerView.setAdapter(myGiftAdapter);
                recyclerView.getItemAnimator().setChangeDuration(0);
                myGiftAdapter.setOnItemClickListener((adapter, view, position) -> onPackageGiftPicked(adapters,myGiftAdapter,adapter, view, position));
                adapters.add(myGiftAdapter);

                pagerList.add(recyclerView);

            }

            ViewPagerAdapter giftViewPageAdapter = new ViewPagerAdapter(pagerList,context);
            pager.setAdapter(giftViewPageAdapter);
            pager.setCurrentItem(currentPage);
            giftViewPageAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
            loadAllGifts();
        }
    }

    /**
     * Bag counterpart of onDiamondGiftPicked, working over packageGiftList.
     */
    private void onPackageGiftPicked(List<GiftAdapter4> adapters,GiftAdapter4 gadapter, BaseQuickAdapter adapter, View view, int position) {
        for(int i=0;i<packageGiftList.size();i++){
            if(packageGiftList.get(i).isSelect()){
                int index=i/pageSize;
                packageGiftList.get(i).setSelect(false);
                adapters.get(index).notifyItemChanged(i-index*pageSize);
            }
        }
        ((GiftBean) adapter.getData().get(position)).setSelect(true);
        selectedGift=((GiftBean) adapter.getData().get(position));
        gadapter.notifyItemChanged(position-position/pageSize*pageSize);
    }

    /**
     * The -1 entry stands for a custom amount; the spinner listeners react to it by opening the
     * keyboard instead of writing a number.
     */
    List<GiftNum> buildGiftNums(){
        List<GiftNum> list=new ArrayList<>();
        list.add(new GiftNum(1,"一心一意"));
        list.add(new GiftNum(10,"十全十美"));
        list.add(new GiftNum(66,"六六大顺"));
        list.add(new GiftNum(99,"长长久久"));
        list.add(new GiftNum(188,"要抱抱"));
        list.add(new GiftNum(520,"我爱你"));
        list.add(new GiftNum(1314,"一生一世"));
        list.add(new GiftNum(-1,"其它数量"));
        return list;
    }

    /**
     * Sets animating and adds a full-size SVGAImageView to the activity's content, so context must
     * be an Activity. It then parses the gift's SVGA URL and plays it once.
     */
    private void playGiftSvga(Context context,GiftBean giftBean) {
        animating=true;

        LogUtils.log("动画开始");
        final SVGAImageView svgaImageView= new SVGAImageView(context);
        ConstraintLayout.LayoutParams lp2=new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((Activity)context).addContentView(svgaImageView, lp2);
        SVGAParser parser=new SVGAParser(context);
        try {
            parser.parse(new URL(giftBean.getSvga()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable=new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.setLoops(1);
                    svgaImageView.startAnimation();
                    svgaImageView.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }

                        // On finish, error or exception alike, the view is removed, the queue head
                        // (this gift) is dropped and the new head is started, so the queue drains
                        // one gift at a time.
                        @Override
                        public void onFinished() {
                            LogUtils.log("动画结束");
                            // 移除动画并播放下一个
                            animating=false;
                            ((ViewGroup)svgaImageView.getParent()).removeView(svgaImageView);
                            if (animationQueue.size()!=0) {
                                animationQueue.remove(0);
                                if (animationQueue.size()!=0){
                                    GiftBean gif = animationQueue.get(0);
                                    playGiftSvga(context,gif);
                                }
                            }
                        }

                        @Override
                        public void onRepeat() {

                        }
                    });
                }

                @Override
                public void onError() {
                    animating=false;
                    ((ViewGroup)svgaImageView.getParent()).removeView(svgaImageView);
                    if (animationQueue.size()!=0) {
                        animationQueue.remove(0);
                        if (animationQueue.size()!=0){
                            GiftBean gif = animationQueue.get(0);
                            playGiftSvga(context,gif);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A malformed URL or a parse call that throws ends up here, and the message is also
            // reported to MobclickAgent.
            e.printStackTrace();
            animating=false;
            ((ViewGroup)svgaImageView.getParent()).removeView(svgaImageView);
            if (animationQueue.size()!=0) {
                animationQueue.remove(0);
                if (animationQueue.size()!=0){
                    GiftBean gif = animationQueue.get(0);
                    playGiftSvga(context,gif);
                }
            }
            MobclickAgent.reportError(context,e.getMessage());
        }
    }

    /**
     * Gifts without an SVGA file are skipped. Playback starts only when this gift is alone in the
     * queue and nothing is playing; otherwise the running animation's end picks it up.
     */
    public void enqueueGiftSvga(Context context, GiftBean giftBean){//礼物动画加入队列
        if(TextUtils.isEmpty(giftBean.getSvga())){
            LogUtils.log("没有动画文件");
            return;
        }
        animationQueue.add(giftBean);
        if (animationQueue.size()==1&& !animating) {
            GiftBean gif = animationQueue.get(0);
            playGiftSvga(context,gif);
        }
    }

    /**
     * True from the start of playGiftSvga until that animation ends, fails or throws.
     */
    public boolean animating=false;



    /**
     * Reloads the bag, then the catalogue. Errors are ignored and leave the old caches in place.
     */
    public void loadAllGifts() {
        loadPackageGifts();
        HashMap<String, String> hashMap=new HashMap<>();
        hashMap.put("uid",APP.getInstance().getUid());
        ApiClient.getYGiftList(hashMap, new ListCallback<GiftBean>() {
            @Override
            public void onError(int code, String msg) { }

            @Override
            public void onSuccess(List<GiftBean> values) {
                if(allGifts==null){
                    allGifts=new ArrayList<>();
                }
                allGifts.clear();
                if(values==null||values.size()==0){

                }else {
                    for(GiftBean giftBean:values){
                        // && binds tighter than ||, so a gift is kept only if its unit id is "1"
                        // or "4" and its category id is "1" or "2". For example, unit "4" with
                        // category "3" is skipped.
                        if(!"1".equals(giftBean.getPriceUnitId())

                            &&!"4".equals(giftBean.getPriceUnitId())

                            ||!"1".equals(giftBean.getCateId())
                            &&!"2".equals(giftBean.getCateId())
                        ){
                            continue;
                        }
                        allGifts.add(giftBean);
                    }
                }
                // Seeds diamondGifts only when it is empty, so a list an open pager is showing is
                // not replaced under it.
                if(diamondGifts.size()==0){
                    diamondGifts.addAll(allGifts);
                }
            }
        });
    }

    /**
     * Fetches the bag with type "1" and replaces packageGifts. packageGiftList is seeded only when
     * empty, the same way as diamondGifts.
     */
    public void loadPackageGifts() {
        HashMap<String, String> hashMap=new HashMap<>();
        hashMap.put("uid",APP.getInstance().getUid());
        hashMap.put("type", "1");
        ApiClient.getBagLists(hashMap, new ListCallback<GiftBean>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(List<GiftBean> data) {
                if(packageGifts==null){
                    packageGifts=new ArrayList<>();
                }
                packageGifts.clear();
                if(data==null||data.size()==0){}else {
                    packageGifts.addAll(data);
                }
                if(packageGiftList.size()==0){
                    packageGiftList.addAll(packageGifts);
                }

            }
        });
    }




}
