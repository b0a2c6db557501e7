/*
 * Builds the bag dialog, which has three panels: a grid of chips, a paged list of exchange records
 * and a rules scroll view, plus three tabs that switch between them. The dialog holds no data of
 * its own. It creates the adapters and lists and hands them to the shared BagManager, which loads
 * the data, stores the chip list and the page counter, and opens the exchange dialogs. Building
 * waits for the replayed bindView call, because the listeners need bagManager and dialogContext to
 * be set.
 */
package com.zalterel.payplay.manager;

import android.content.Context;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.BagChipAdapter;
import com.zalterel.payplay.adapter.BagExchangeAdapter;
import com.zalterel.payplay.model.BagExchangeBean;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.LogUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

class BagDialog extends BaseDialog {
    /**
     * Context used for layout managers, dimension conversion and every BagManager call; it may
     * differ from the context handed to BaseDialog.
     */
    final Context dialogContext;
    /**
     * Shared manager whose mBagList and page fields this dialog reads and resets.
     */
    final BagManager bagManager;

    /** BaseDialog's constructor calls bindView before the fields are set; it is replayed at the end of the constructor. */
    private ViewHolder pendingHolder;

    /**
     * Both contexts are passed separately; showBagDialog passes the same context for both.
     */
    BagDialog(BagManager bagManager, Context context, int dialog_free_room_card, Context dialogContext) {
        super(context, dialog_free_room_card);
        this.bagManager = bagManager;
        this.dialogContext = dialogContext;
        bindView(pendingHolder);
    }

    /**
     * position indexes bagManager.mBagList directly, because that list object is the adapter's
     * data list set in bindView.
     */
    private void onChipClick(Context dialogContext, BagChipAdapter bagChipAdapter, BaseQuickAdapter adapter, View view, int position) {
        // A chip can be exchanged only when it owns at least one exchange unit: with number 9 and
        // exchangeNumber 10 the click is ignored, with 10 it goes on.
        if (bagManager.mBagList.get(position).getNumber() < bagManager.mBagList.get(position).getExchangeNumber()) {
            return;
        }
        int type = bagManager.mBagList.get(position).getType();
        // Type 2 opens the phone-and-code dialog; types 1, 3, 4 and 5 open the quantity dialog;
        // any other type does nothing.
        if (type == 2) {//phone
            bagManager.showPhoneExchangeDialog(dialogContext, bagManager.mBagList.get(position), bagChipAdapter);
        } else if (type == 1 || type == 3 || type == 4 || type == 5) {
            bagManager.showExchangeDialog(dialogContext, bagManager.mBagList.get(position), bagChipAdapter);
        }
    }

    /**
     * Advances the shared page and fetches it; loadExchangeRecords steps the page back if that
     * page comes back empty, so the next load-more asks for the same page again.
     */
    private void loadMore(Context context, List<BagExchangeBean> list, BagExchangeAdapter mAdapter) {
        LogUtils.info("加载更多");
        bagManager.page++;
        bagManager.loadExchangeRecords(context, list, mAdapter);
    }

    /**
     * Static forwarder to the instance method of the same name on self.
     */
    static void showRulePanel(BagDialog self, RecyclerView rv_bag, RecyclerView rv_list, ScrollView sv, Context context, TextView tab, TextView tab1, TextView tab2, View view) {
        self.showRulePanel(rv_bag, rv_list, sv, context, tab, tab1, tab2, view);
    }

    /**
     * Shows only the rules scroll view; selectTab highlights its first tab argument, so callers
     * pass the rules tab first.
     */
    private void showRulePanel(RecyclerView rv_bag, RecyclerView rv_list, ScrollView sv, Context context, TextView tab, TextView tab1, TextView tab2, View view) {
        rv_bag.setVisibility(View.GONE);
        rv_list.setVisibility(View.GONE);
        sv.setVisibility(View.VISIBLE);
        bagManager.selectTab(context, tab, tab1, tab2);
    }

    /**
     * Static forwarder to the instance method of the same name on self.
     */
    static void showListPanel(BagDialog self, RecyclerView rv_bag, RecyclerView rv_list, ScrollView sv, Context context, List<BagExchangeBean> list, BagExchangeAdapter mAdapter, TextView tab, TextView tab1, TextView tab2, View view) {
        self.showListPanel(rv_bag, rv_list, sv, context, list, mAdapter, tab, tab1, tab2, view);
    }

    /**
     * Shows only the record list and reloads it from page 1; the fetched records are appended to
     * list, and the list passed in is not cleared here.
     */
    private void showListPanel(RecyclerView rv_bag, RecyclerView rv_list, ScrollView sv, Context context, List<BagExchangeBean> list, BagExchangeAdapter mAdapter, TextView tab, TextView tab1, TextView tab2, View view) {

        rv_bag.setVisibility(View.GONE);
        rv_list.setVisibility(View.VISIBLE);
        sv.setVisibility(View.GONE);
        bagManager.page = 1;
        bagManager.loadExchangeRecords(context, list, mAdapter);
        bagManager.selectTab(context, tab, tab1, tab2);
    }

    /**
     * Shows only the chip grid; no reload happens, so the chips stay as last fetched.
     */
    private void showBagPanel(RecyclerView rv_bag, RecyclerView rv_list, ScrollView sv, Context context, TextView tab, TextView tab1, TextView tab2, View view) {
        rv_bag.setVisibility(View.VISIBLE);
        rv_list.setVisibility(View.GONE);
        sv.setVisibility(View.GONE);
        bagManager.selectTab(context, tab, tab1, tab2);
    }


    @Override
    public void bindView(ViewHolder holder) {
        // The first call, made from inside BaseDialog's constructor, only stores its holder; the
        // replay from this class's constructor passes that holder back and takes the full path.
        if (pendingHolder == null) {
            pendingHolder = holder;
            return;
        }
        final TextView tab = (TextView) holder.findView(R.id.tv_bag);
        final RecyclerView rv_bag = (RecyclerView) holder.findView(R.id.rv_bag);
        final ScrollView sv = (ScrollView) holder.findView(R.id.sv);
        final RecyclerView rv_list = (RecyclerView) holder.findView(R.id.rv_list);
        final TextView tab1 = (TextView) holder.findView(R.id.tv_rule);
        // Three-column grid for the chips, with 7.5 dp spacing converted to pixels.
        GridLayoutManager manager = new GridLayoutManager(dialogContext, 3);
        rv_bag.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(dialogContext, 7.5f), true));
        rv_bag.setLayoutManager(manager);
        // A fresh list replaces any earlier one on the shared manager, and the chip adapter is
        // bound to that same object so that loadBagChips and onChipClick see the adapter's data.
        bagManager.mBagList = new ArrayList<>();
        final BagChipAdapter bagChipAdapter = new BagChipAdapter(R.layout.item_my_bag, bagManager.mBagList);
        rv_bag.setAdapter(bagChipAdapter);

        bagChipAdapter.setOnItemClickListener((adapter, view, position) -> {
            onChipClick(dialogContext, bagChipAdapter, adapter, view, position);
        });
        bagManager.loadBagChips(bagChipAdapter, dialogContext);

        LinearLayoutManager layoutManager = new LinearLayoutManager(dialogContext);
        rv_list.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(dialogContext, 8)));
        rv_list.setLayoutManager(layoutManager);
        final List<BagExchangeBean> list = new ArrayList<>();
        final BagExchangeAdapter mAdapter = new BagExchangeAdapter(R.layout.item_exchange_dialog_list, list);
        rv_list.setAdapter(mAdapter);
        // The adapter is bound to rv_list before setOnLoadMoreListener, since load-more is tied to
        // that RecyclerView.
        mAdapter.bindToRecyclerView(rv_list);
        mAdapter.setOnLoadMoreListener(() -> {
            loadMore(dialogContext, list, mAdapter);
        }, rv_list);

        final TextView tab2 = (TextView) holder.findView(R.id.tv_charge_list);
        final TextView tab3 = (TextView) holder.findView(R.id.tv_charge_rule);
        // The bag tab starts selected; each tab's listener passes its own tab first to selectTab.
        bagManager.selectTab(dialogContext, tab, tab2, tab3);

        //包包tab
        tab.setOnClickListener((view) -> {
            showBagPanel(rv_bag, rv_list, sv, dialogContext, tab, tab2, tab3, view);

        });


        //已兑换tab
        tab2.setOnClickListener((view) -> {
            showListPanel(rv_bag, rv_list, sv, dialogContext, list, mAdapter, tab2, tab, tab3, view);
        });

        //使用须知tab
        tab3.setOnClickListener((view) -> {
            showRulePanel(rv_bag, rv_list, sv, dialogContext, tab3, tab, tab2, view);
        });
    }
}
