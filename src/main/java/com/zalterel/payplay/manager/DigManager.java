/*
 * Runs a dig mini-game dialog: it shows the user's diamond balance, plays SVGA animations on one
 * image view, asks the server for 1 or 10 digs, then shows the rewards. Control flows from
 * showDigDialog to requestDigAction, then to playSvgaAnimation with the dig file. When that
 * finishes, it chains into the result animation and showDigResultDialog, whose continue button
 * returns the view to the looping idle animation. The fields roomId, type and source are written
 * by showDigDialog and read later by the result dialog. showDigDialog must therefore run before
 * any result can be broadcast.
 */
package com.zalterel.payplay.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.DigResultAdapter;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.Accout;
import com.zalterel.payplay.model.DigResultBean;
import com.zalterel.payplay.ui.activity.MyDiamondActivity;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class DigManager {
    private static DigManager instance;
    /**
     * These three values are overwritten by every showDigDialog call on the shared instance, so a
     * result dialog broadcasts with whatever the most recently opened dig dialog stored.
     */
    private int type;
    private String roomId;
    private String source;
    private boolean busy = false;
    private int diamondCount = 0;

    /**
     * Returns the single shared manager, created on the first call; because the fields live on
     * this instance, every dig dialog reads and writes the same roomId, type and source.
     */
    public static DigManager getInstance() {
        if (instance == null) {
            synchronized (DigManager.class) {
                if (instance == null) {
                    instance = new DigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Rule dialog with no data of its own; it closes through its close button or a touch outside.
     */
    private void showRuleDialog(Context context) {
        BaseDialog digRuleDialog = new BaseDialog(context,R.layout.dialog_dig_rule) {
            @Override
            public void bindView(ViewHolder holder) {
                holder.setOnClickListener2(R.id.tv_close,(v)->onClose(v));

            }

            private void onClose(View v) {

                dismiss();
            }
        };

        digRuleDialog.setCanceledOnTouchOutside(true);
        digRuleDialog.setFullScreen();
        digRuleDialog.setDimAmount(0.5);
        digRuleDialog.showWithScaleAnimation(true);
    }

    /**
     * Asks the server for the current user's account and, on success, writes the diamond count
     * into the given view and into diamondCount; on error only a toast is shown and the view keeps
     * its old text.
     */
    private void loadDiamondBalance(TextView tvDiamondNum) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", APP.getInstance().getUid());
        ApiClient.getAccount(params, new ResultCallback<Accout>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtil.showShortToast(errorMessage);
            }

            @Override
            public void onSuccess(Accout rs) {
                // Appending "" turns the number into text; passing the int directly to setText
                // would make TextView treat it as a string resource id.
                tvDiamondNum.setText(rs.getDiamond() + "");
                diamondCount = rs.getDiamond();
            }
        });
    }

    /**
     * Parses the named SVGA asset asynchronously and plays it on imageView with the given loop
     * value; -1 is passed for the idle and result loops, 1 for the dig action, and only a value
     * other than -1 leads on to the result stage.
     */
    private void playSvgaAnimation(SVGAParser parser, SVGAImageView imageView, Context context, String svgaName, int loop,List<DigResultBean> digResultBeans) {
        if (imageView != null) {
            // Stops any running playback before the new file is parsed, so the old animation does
            // not keep running while parsing is in progress.
            if (imageView.isAnimating()) {
                imageView.stopAnimation(true);
            }
        }
        parser.parse(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {

                SVGADrawable drawable = new SVGADrawable(videoItem);
                imageView.setImageDrawable(drawable);
                imageView.setLoops(loop);
                imageView.startAnimation();
                // Each successful parse installs a fresh callback on the view, replacing the
                // previous one, so onFinished always checks the loop value of the playback that is
                // currently showing.
                imageView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }

                    @Override
                    public void onFinished() {
                        // a finite dig animation is followed by the looping result animation and the reward dialog
                        if(loop!=-1) {
                            // The result animation is given -1, so its own finish never re-enters
                            // this branch; digResultBeans is only used here, which is why the idle
                            // playback may pass null.
                            playSvgaAnimation(parser, imageView, context, "dig_result.svga", -1,digResultBeans);
                            showDigResultDialog(parser, imageView, context,digResultBeans);
                        }
                    }

                    @Override
                    public void onRepeat() {

                    }
                });
            }

            // A parse failure is ignored; if it happens for the dig file, no result animation or
            // dialog follows.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Sends one dig request, where time is the number of digs as text ("1" or "10"), and starts
     * the dig animation with the returned rewards; errors only produce a toast.
     */
    private void requestDigAction(SVGAParser parser, SVGAImageView imageView, Context context, String roomId, String time, TextView balance) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid",APP.getInstance().getUid());
        params.put("time",time);
        params.put("roomId",roomId);
        ApiClient.getBagGame(params, new ListCallback<DigResultBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtil.showShortToast(errorMessage);
            }

            @Override
            public void onSuccess(List<DigResultBean> rs) {
                // A null list skips the animation and therefore the result dialog, but missions
                // and balance are still refreshed below.
                if (rs != null) {
                    playSvgaAnimation(parser, imageView, context, "dig_action.svga", 1,rs);
                }
                // Both refreshes run after every successful response, because a dig spends
                // diamonds and may count towards missions.
                MissionManager.getInstance().refresh();
                loadDiamondBalance(balance);
            }
        });
    }

    /**
     * Shows the rewards in a grid and broadcasts them to the room; the dialog cannot be cancelled,
     * so leaving it requires the continue button.
     */
    private void showDigResultDialog(SVGAParser parser, SVGAImageView imageView, Context context,List<DigResultBean> digResultBeans) {
        BaseDialog digResultDialog = new BaseDialog(context,R.layout.dialog_dig_result) {

            @Override
            public void bindView(ViewHolder holder) {
                RecyclerView rv = (RecyclerView) holder.findView(R.id.rv);
                holder.setOnClickListener2(R.id.btn_continue,(v)->onContinue(parser,imageView,context,digResultBeans,v));

                // Uses one column per reward up to five: 3 rewards give 3 columns in one row,
                // while 10 rewards give 5 columns in two rows.
                rv.setLayoutManager(new GridLayoutManager(context,digResultBeans.size()<5?digResultBeans.size():5));
                rv.setAdapter(new DigResultAdapter(R.layout.item_dig_result,digResultBeans));
                // The broadcast happens inside bindView, so it is tied to the dialog being built
                // and uses roomId, type and source from the last showDigDialog.
                ChatRoomCommandSender.getInstance().sendDigResult(roomId,digResultBeans,type,source);
            }

            private void onContinue(SVGAParser parser, SVGAImageView imageView, Context context,List<DigResultBean> digResultBeans,View v) {
                // Continue switches the view back to the looping idle animation; passing the
                // results along has no effect, since a -1 loop never reads them.
                playSvgaAnimation(parser, imageView, context, "dig_bling.svga", -1,digResultBeans);
                dismiss();
            }
        };
        digResultDialog.setCancelable(false);
        digResultDialog.setFullScreen();
        digResultDialog.setDimAmount(0.5);
        digResultDialog.showWithScaleAnimation(true);
    }

    /**
     * Stores the room context for later broadcasts and opens the main dig dialog, which stays on
     * screen while digs run and results pop up over it.
     */
    public void showDigDialog(Context context,String roomId,int type,String source) {
        this.roomId = roomId;
        this.type = type;
        this.source = source;
        BaseDialog digDialog = new BaseDialog(context,R.layout.dialog_dig_gift) {
            @Override
            public void bindView(ViewHolder holder) {
                busy = true;
                TextView tv_diamond_num = (TextView) holder.findView(R.id.tv_diamond_num);
                loadDiamondBalance(tv_diamond_num);
                holder.setOnClickListener2(R.id.tv_charge, (v) -> onChargeClick(context, v));

                SVGAImageView iv_dig = (SVGAImageView) holder.findView(R.id.iv_dig);

                // One parser per dialog, shared by the idle, dig, result and continue animations
                // started from it.
                SVGAParser parser = new SVGAParser(context);

                ImageView iv_title = (ImageView) holder.findView(R.id.iv_title);
                Glide.with(context).load(R.mipmap.ic_title_dig).into(iv_title);

                holder.setOnClickListener2(R.id.iv_close, (v) -> onCloseClick(v));
                // The idle animation is started with null results; this is valid because a -1 loop
                // never reaches the code that reads them.
                playSvgaAnimation(parser,iv_dig,context,"dig_bling.svga",-1,null);

                // Both buttons go through the same request path and differ only in the count
                // string sent as time.
                holder.setOnClickListener2(R.id.btn_one, (v) -> onOneClick(parser,iv_dig,context,roomId,tv_diamond_num,v));
                holder.setOnClickListener2(R.id.btn_ten, (v) -> onTenClick(parser,iv_dig,context,roomId,tv_diamond_num,v));
                holder.setOnClickListener2(R.id.tv_rule, (v) -> onRuleClick(context, v));
            }

            private void onRuleClick(Context context, View v) {
                showRuleDialog(context);
            }

            private void onTenClick(SVGAParser parser, SVGAImageView iv_dig, Context context,String roomId,TextView tv_diamond_num,View v) {
                requestDigAction(parser,iv_dig,context,roomId,"10",tv_diamond_num);
                busy = false;
            }

            private void onOneClick(SVGAParser parser, SVGAImageView iv_dig, Context context,String roomId,TextView tv_diamond_num,View v) {
                requestDigAction(parser,iv_dig,context,roomId,"1",tv_diamond_num);
                busy = false;
            }

            private void onCloseClick(View v) {
                dismiss();
            }

            private void onChargeClick(Context context, View v) {
                // Opens the top-up screen and closes the dig dialog, so the user returns to the
                // room rather than to this dialog.
                context.startActivity(new Intent(context, MyDiamondActivity.class));
                dismiss();
            }

        };

        digDialog.setCanceledOnTouchOutside(true);
        digDialog.setFullScreen();
        digDialog.setDimAmount(0.5);
        digDialog.showWithScaleAnimation(true);

    }



}
