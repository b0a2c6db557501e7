/*
 * Bottom dialog for giving one gift to several chat room members at once, with every member picked
 * when it opens. bindView wires the member strip, the select-all switch, the diamond and bag tabs,
 * the amount spinner and the send button. The state they read and change lives on the shared
 * GiftManager: members, picked users, picked gift, pay type and balances. The constructor replays
 * bindView once its fields are set, so the second call is the one that builds the views. Send
 * checks the cost against the balances fetched by loadBalance, then hands off to
 * GiftManager.sendGiftToRoom.
 */
package com.zalterel.payplay.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.GiftMemberAdapter;
import com.zalterel.payplay.adapter.GiftNumSpinnerAdapter;
import com.zalterel.payplay.model.ChatRoomQueue;
import com.zalterel.payplay.model.GiftNum;
import com.zalterel.payplay.ui.activity.MyDiamondActivity;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.ActiveSlide;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.ViewPagerFixed;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

import java.util.List;

//聊天室送给多人礼物dialog
class ChatRoomGiftDialog extends BaseDialog {
    final GiftManager manager;
    final Context context;
    final List roomMembers;
    final String roomId;
    /** BaseDialog's constructor calls bindView before the fields are set; it is replayed at the end of the constructor. */
    private ViewHolder pendingHolder;

    ChatRoomGiftDialog(GiftManager manager, Context context, int layoutId, Context context1, List list, String roomId) {
        super(context, layoutId);
        this.manager = manager;
        this.context=context1;
        this.roomMembers=list;
        this.roomId=roomId;
        bindView(pendingHolder);
    }
    @Override
    public void bindView(ViewHolder holder) {
        // The first call only stores the holder. The constructor's call, made with manager,
        // context and the member list already assigned, gets past this check and builds the views.
        if (pendingHolder == null) {
            pendingHolder = holder;
            return;
        }
        EditText numEdit=holder.findView(R.id.tv_gift_num);
        manager.loadBalance(holder.findView(R.id.tv_diamond_num),holder.findView(R.id.tv_coin));
        RecyclerView memberRecycleView=holder.findView(R.id.rv_member);
        ImageView switchImage=holder.findView(R.id.iv_switch);
        TextView diamondTab=holder.findView(R.id.tv_diamond_gift);
        View diamondLine=holder.findView(R.id.title_line1);
        TextView packageTab=holder.findView(R.id.tv_package_gift);
        View packageLine=holder.findView(R.id.title_line2);
        ViewPagerFixed pager=holder.findView(R.id.viewpager);
        manager.tintDialogTop(context,holder.findView(R.id.top_title),holder.findView(R.id.body_layout));
        ActiveSlide indicator=holder.findView(R.id.page_indicator);
        indicator.setDotImages(R.drawable.dot_focused, R.drawable.dot_normal);//前者为选中，后者为未选中

        // The manager's member list is rebuilt from this dialog's list on each bind. Every member
        // also goes into selectedUsers, which showRoomGiftDialog emptied, matching the switch
        // being set on below. A null list leaves the strip empty.
        manager.roomMembers.clear();
        if(roomMembers !=null){
            manager.roomMembers.addAll(roomMembers);
            manager.selectedUsers.addAll(roomMembers);
        }

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        memberRecycleView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Zero change duration removes the cross-fade when a single row is redrawn after a tap.
        memberRecycleView.getItemAnimator().setChangeDuration(0);
        // 5 dp spacing on both axes, converted to pixels for this screen's density.
        memberRecycleView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(context,5), DensityUtils.dp2px(context,5)));
        GiftMemberAdapter giftListAdapter=new GiftMemberAdapter(R.layout.item_gift_dialog_member, manager.roomMembers);
        memberRecycleView.setAdapter(giftListAdapter);
        // Tapping a member flips its flag and keeps selectedUsers in step. A newly picked member
        // is added, and the switch lights up once the count matches the member count (e.g. 4 of
        // 4). An unpicked member is removed and the switch goes off.
        giftListAdapter.setOnItemClickListener((adapter, view, position) -> {//选择送给谁
            manager.roomMembers.get(position).setSelect(!manager.roomMembers.get(position).isSelect());
            if(manager.roomMembers.get(position).isSelect()){
                manager.selectedUsers.add((ChatRoomQueue) manager.roomMembers.get(position));
                if(manager.selectedUsers.size()== manager.roomMembers.size()){
                    //选中全部按钮
                    switchImage.setSelected(true);
                }
            }else {
                switchImage.setSelected(false);
                manager.selectedUsers.remove((ChatRoomQueue) manager.roomMembers.get(position));
            }
            // Only the tapped row is redrawn.
            giftListAdapter.notifyItemChanged(position);
        });
        //全选按钮
        switchImage.setSelected(true);
        // Acts as select all or select none. From on, it clears selectedUsers and every flag. From
        // off, it sets every flag and refills selectedUsers with the whole member list, so the two
        // end up the same size.
        switchImage.setOnClickListener(v->{
            if(switchImage.isSelected()){//点击，处于选中，变为不选中
                manager.selectedUsers.clear();
                for (int i = 0; i< manager.roomMembers.size(); i++){
                    manager.roomMembers.get(i).setSelect(false);
                }
                giftListAdapter.notifyDataSetChanged();
                switchImage.setSelected(false);
            }else {//没有选中，点击变为选中
                for (int i = 0; i< manager.roomMembers.size(); i++){
                    manager.roomMembers.get(i).setSelect(true);
                }
                giftListAdapter.notifyDataSetChanged();
                manager.selectedUsers.clear();
                manager.selectedUsers.addAll(manager.roomMembers);
                switchImage.setSelected(true);
            }

        });


        holder.setOnClickListener2(R.id.btn_send,v->{
            // Without a picked gift the toast shows and the dialog stays open.
            if(manager.selectedGift ==null){
                ToastUtil.showShortToast("请选择礼物");
                return;
            }
            try {
                // Either parse can throw NumberFormatException (a blank or non-numeric amount, or
                // a non-integer price), which lands in the catch below. That path, like a zero or
                // negative amount, still clears the picked gift and dismisses.
                int num=Integer.parseInt(numEdit.getText().toString().trim());
                int price=Integer.parseInt(manager.selectedGift.getPrice());
                if(num>0){
                    if(manager.selectedUsers.size()==0){
                        ToastUtil.showShortToast("请选择要打赏的人");
                        return;
                    }
                    if(manager.payType ==1){//钻石礼物
                        // Unit "1" is checked against diamondBalance and unit "4" against
                        // goldBalance. The cost is users × amount × price, done in long because
                        // the cast applies to the first factor; e.g. 3 users × 10 × 66 = 1980. Any
                        // other unit id skips the check.
                        if("1".equals(manager.selectedGift.getPriceUnitId())  ){
                            //扣除钻石
                            if((long) manager.selectedUsers.size()*num*price> manager.diamondBalance){
                                ToastUtil.showShortToast("钻石不足，请先去充值");
                                return;
                            }
                        }else if("4".equals(manager.selectedGift.getPriceUnitId())){
                            //扣除金币
                            if((long) manager.selectedUsers.size()*num*price> manager.goldBalance){
                                ToastUtil.showShortToast("金币不足，请先去完成任务赚取金币");
                                return;
                            }
                        }
                    }else if(manager.payType ==2){//背包礼物
                        //扣除背包的该礼物
                        if(num> manager.selectedGift.getNumber()
                                || manager.selectedUsers.size()*num> manager.selectedGift.getNumber()
                        ){
                            // Reached when the bag cannot cover every recipient: with 3 users,
                            // amount 2 and 5 in stock, 6 > 5 and the send is refused.
                            ToastUtil.showShortToast("礼物数量不足");
                            return;
                        }
                    }
                    // When this returns true nothing is sent, and, as with the other early
                    // returns, the gift stays picked and the dialog stays open.
                    if (ClickUtils.isFastClick(1500)) {
                        return;
                    }
                    // sendCount is passed as 0 from this dialog.
                    manager.sendGiftToRoom(APP.getInstance().getUid(), manager.selectedGift,num,roomId, manager.selectedUsers,0);
                }else {
                    ToastUtil.showShortToast("数量输入错误");
                }
            }catch (NumberFormatException e){
                ToastUtil.showShortToast("数量输入错误");
                e.printStackTrace();
            }
            // Reached after a send or after an amount error toast; the picked gift is dropped
            // before closing.
            manager.selectedGift =null;
            dismiss();

        });


        // Tab clicks only act when switching away from the current pay type; see switchToDiamond
        // and switchToPackage.
        diamondTab.setOnClickListener(v->{
            switchToDiamond(context,diamondTab,diamondLine,packageTab,packageLine,pager,indicator,v);
        });
        packageTab.setOnClickListener(v->{
            switchToPackage(context,diamondTab,diamondLine,packageTab,packageLine,pager,indicator,v);
        });

        AppCompatSpinner spinner = holder.findView(R.id.tv_to_num);
        EditText numText = holder.findView(R.id.tv_gift_num);
        // The spinner offers the fixed amounts from buildGiftNums, and its listener writes the
        // chosen amount into the same field the send button parses.
        List<GiftNum> numList= manager.buildGiftNums();
        spinner.setAdapter(new GiftNumSpinnerAdapter(context, numList));
        spinner.setOnItemSelectedListener(new ChatRoomNumSelectListener(this,spinner, numList, numText));
        holder.findView(R.id.tv_charge).setOnClickListener(v->{
            openDiamondRecharge(context,v);
        });


        // The pager opens on whichever pay type the manager last used, since payType outlives the
        // dialog on the singleton.
        if(manager.payType ==1){
            manager.setupDiamondPager(pager,indicator,context);
        }else if(manager.payType ==2){
            manager.setupPackagePager(pager,indicator,context);
        }
        manager.switchTabStyle(context, manager.payType,diamondTab,diamondLine,packageTab,packageLine);
    }


    /**
     * Going to the recharge screen also closes this dialog. Balances are fetched only in bindView,
     * so the new balance shows on the next opening.
     */
    private void openDiamondRecharge(Context context,View v) {
        context.startActivity(new Intent(context,MyDiamondActivity.class));
        dismiss();
    }

    /**
     * Does nothing when the bag tab is already active. Otherwise it restyles the tabs and sets
     * payType to 2 before building the bag pager, so later checks and sends follow bag rules.
     */
    private void switchToPackage(Context context, TextView diamondTab, View diamondLine, TextView packageTab, View packageLine, ViewPagerFixed pager, ActiveSlide indicator, View v) {
        if(manager.payType ==1){//准备切换
            manager.switchTabStyle(context,2,diamondTab,diamondLine,packageTab,packageLine);
            manager.payType=2;
            manager.setupPackagePager(pager,indicator,context);
        }
    }
    /**
     * Static entry point that only forwards to the instance method on the given dialog.
     */
    static void switchToDiamond(ChatRoomGiftDialog self, Context context, TextView diamondTab, View diamondLine, TextView packageTab, View packageLine, ViewPagerFixed pager, ActiveSlide indicator, View v) {
        self.switchToDiamond(context, diamondTab, diamondLine, packageTab, packageLine, pager, indicator, v);
    }

    /**
     * Counterpart of switchToPackage for the diamond tab; a no-op when payType is already 1.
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
