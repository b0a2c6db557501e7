/*
 * Bottom dialog for giving a gift to one user, either privately or inside a room. Like the room
 * dialog, it builds its views on the second bindView call and keeps its choices on the shared
 * GiftManager. The send button checks balance or bag stock for a single recipient. It then calls
 * sendGiftToUser when roomId is null and sendGiftToRoom otherwise, and the same handler can be run
 * through submitGift.
 */
package com.zalterel.payplay.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.GiftNumSpinnerAdapter;
import com.zalterel.payplay.model.ChatRoomQueue;
import com.zalterel.payplay.model.GiftNum;
import com.zalterel.payplay.ui.activity.MyDiamondActivity;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.ActiveSlide;
import com.zalterel.payplay.view.ViewPagerFixed;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

import java.util.List;

//普通打赏dialog
class SendGiftDialog extends BaseDialog {
    final GiftManager manager;
    final Context context;
    final String roomId;
    final String avatarUrl;
    final String toName;
    final String toUid;
    final int sendCount;
    /** BaseDialog's constructor calls bindView before the fields are set; it is replayed at the end of the constructor. */
    private ViewHolder pendingHolder;
    /** Handler of the send button, also run by SubmitGiftClickListener through submitGift. */
    private View.OnClickListener sendClick;

    SendGiftDialog(GiftManager manager, Context context, int layoutId, Context context1, String roomId, String avatarUrl, String toName, String toUid, int sendCount) {
        super(context, layoutId);
        this.manager = manager;
        this.context=context1;
        this.roomId=roomId;
        this.avatarUrl=avatarUrl;
        this.toName=toName;
        this.toUid=toUid;
        this.sendCount=sendCount;
        bindView(pendingHolder);
    }
    @Override
    public void bindView(ViewHolder holder) {
        // The first call only stores the holder; the constructor's call, made after the fields are
        // set, builds the views.
        if (pendingHolder == null) {
            pendingHolder = holder;
            return;
        }
        EditText numEdit=holder.findView(R.id.tv_gift_num);
        manager.loadBalance(holder.findView(R.id.tv_diamond_num),holder.findView(R.id.tv_coin));

        TextView diamondTab=holder.findView(R.id.tv_diamond_gift);
        View diamondLine=holder.findView(R.id.title_line1);
        TextView packageTab=holder.findView(R.id.tv_package_gift);
        View packageLine=holder.findView(R.id.title_line2);
        ViewPagerFixed pager=holder.findView(R.id.viewpager);
        manager.tintDialogTop(context,holder.findView(R.id.top_title),holder.findView(R.id.body_layout));
        ActiveSlide indicator=holder.findView(R.id.page_indicator);
        indicator.setDotImages(R.drawable.dot_focused, R.drawable.dot_normal);//前者为选中，后者为未选中
        // The recipient header, with avatar and name, is shown only with a non-empty roomId.
        if(TextUtils.isEmpty(roomId)){
            holder.findView(R.id.top_layout).setVisibility(View.GONE);
        }else {
            Glide.with(context)
                    .load(avatarUrl)
                    .into((ImageView) holder.findView(R.id.iv_header));
            holder.findView(R.id.top_layout).setVisibility(View.VISIBLE);
            holder.setText2(R.id.tv_toName,"打赏给 " + toName);
        }

        // The handler is kept in sendClick so submitGift can run it.
        holder.setOnClickListener2(R.id.btn_send, sendClick = v->{
            // No gift picked: toast, and the dialog stays open.
            if(manager.selectedGift ==null){
                ToastUtil.showShortToast("请选择礼物");
                return;
            }

            try {
                // A blank or non-numeric amount, or a non-integer price, throws into the catch.
                // That path and a non-positive amount still clear the gift and close the dialog.
                int num=Integer.parseInt(numEdit.getText().toString().trim());
                int price=Integer.parseInt(manager.selectedGift.getPrice());
                if(num>0){
                    if(manager.payType ==1){//钻石礼物
                        // One recipient, so the cost is price × amount, done in long by the cast.
                        // For example, 520 × 10 = 5200 is checked against diamondBalance for unit
                        // "1", or against goldBalance for unit "4".
                        if("1".equals(manager.selectedGift.getPriceUnitId())  ){
                            //扣除钻石
                            if((long) price*num> manager.diamondBalance){
                                ToastUtil.showShortToast("钻石不足，请先去充值");
                                return;
                            }
                        }else if("4".equals(manager.selectedGift.getPriceUnitId())){
                            //扣除金币
                            if((long) price*num> manager.goldBalance){
                                ToastUtil.showShortToast("金币不足，请先去完成任务赚取金币");
                                return;
                            }
                        }
                    }else if(manager.payType ==2){//背包礼物
                        //扣除背包的该礼物
                        if(num> manager.selectedGift.getNumber()){
                            // Reached when bag stock is below the amount; with a single recipient
                            // the amount alone is compared.
                            ToastUtil.showShortToast("礼物数量不足");
                            return;
                        }
                    }
                    // A true result skips the send and leaves the dialog open with the gift still
                    // picked.
                    if (ClickUtils.isFastClick(1500)) {
                        return;
                    }
                    // The route is chosen by null, while the header used isEmpty, so an empty but
                    // non-null roomId shows no header yet sends as a room gift.
                    if(roomId==null){//给个人打赏
                        manager.sendGiftToUser(context, APP.getInstance().getUid(),toUid, manager.selectedGift,num);
                    }else {//给房间打赏
                        // The recipient is wrapped as a ChatRoomQueue and added to selectedUsers,
                        // which showSendGiftDialog emptied, so the room send reaches this user
                        // alone; sendCount is passed through.
                        ChatRoomQueue chatRoomQueue=new ChatRoomQueue();
                        chatRoomQueue.setUid(toUid);
                        chatRoomQueue.setNickname(toName);
                        manager.selectedUsers.add(chatRoomQueue);
                        manager.sendGiftToRoom(APP.getInstance().getUid(), manager.selectedGift,num,roomId, manager.selectedUsers,sendCount);

                    }
                }else {
                    ToastUtil.showShortToast("数量输入错误");
                }

            }catch (NumberFormatException e){
                ToastUtil.showShortToast("数量输入错误");
                e.printStackTrace();
            }
            // Reached after a send or after an amount error.
            manager.selectedGift =null;
            dismiss();

        });

        // Tab switches do nothing when that tab is already active.
        diamondTab.setOnClickListener(v->{
            switchToDiamond(context,diamondTab,diamondLine,packageTab,packageLine,pager,indicator,v);
        });
        packageTab.setOnClickListener(v->{
            switchToPackage(context,diamondTab,diamondLine,packageTab,packageLine,pager,indicator,v);
        });

        AppCompatSpinner spinner = holder.findView(R.id.tv_to_num);
        EditText numText = holder.findView(R.id.tv_gift_num);
        List<GiftNum> numList= manager.buildGiftNums();
        spinner.setAdapter(new GiftNumSpinnerAdapter(context, numList));
        // The listener writes spinner choices into the field the send handler parses.
        spinner.setOnItemSelectedListener(new SendGiftNumSelectListener(this,spinner, numList, numText));
        holder.findView(R.id.tv_charge).setOnClickListener(v->{
            openDiamondRecharge(context,v);
        });


        // Starts on the last-used pay type.
        if(manager.payType ==1){
            manager.setupDiamondPager(pager,indicator,context);
        }else if(manager.payType ==2){
            manager.setupPackagePager(pager,indicator,context);
        }
        manager.switchTabStyle(context, manager.payType,diamondTab,diamondLine,packageTab,packageLine);
    }

    /** Runs the send button's handler, bound in bindView with the same input and recipient. */
    static void submitGift(SendGiftDialog self, EditText input, String roomId, Context context, String toUid, String toName, int count, View v) {
        // The other arguments go unused. sendClick is set only when bindView builds the views, so
        // this must come after that.
        self.sendClick.onClick(v);
    }

    /**
     * Opens the recharge screen and closes this dialog; balances refresh only on the next bind.
     */
    private void openDiamondRecharge(Context context,View v) {
        context.startActivity(new Intent(context,MyDiamondActivity.class));
        dismiss();
    }

    /**
     * Switches to bag rules and rebuilds the pager, acting only when the diamond tab is active.
     */
    private void switchToPackage(Context context, TextView diamondTab, View diamondLine, TextView packageTab, View packageLine, ViewPagerFixed pager, ActiveSlide indicator, View v) {
        if(manager.payType ==1){//准备切换
            manager.switchTabStyle(context,2,diamondTab,diamondLine,packageTab,packageLine);
            manager.payType =2;
            manager.setupPackagePager(pager,indicator,context);
        }
    }
    /**
     * Switches to diamond rules and rebuilds the pager, acting only when the bag tab is active.
     */
    private void switchToDiamond(Context context, TextView diamondTab, View diamondLine, TextView packageTab, View packageLine, ViewPagerFixed pager, ActiveSlide indicator, View v) {
        if(manager.payType ==2){//准备切换
            //开启钻石礼物
            manager.switchTabStyle(context,1,diamondTab,diamondLine,packageTab,packageLine);
            //加载钻石礼物数据
            manager.payType =1;
            manager.setupDiamondPager(pager,indicator,context);
        }
    }
}
