/*
 * Draggable panel of seven buttons that send game-flow commands for the room held by
 * ChatRoomPlayManager. The one-argument constructor inflates the layout and wires each button to a
 * handler. A handler acts only when no drag is in progress and its own button is not already
 * selected; it then sends its command and marks its button as the only selected one through
 * selectOnly. onMeasure records the view and screen sizes that onTouchEvent uses to keep the panel
 * on screen while it is dragged. The end-game handler also removes the panel from its parent.
 */
package com.zalterel.payplay.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.manager.ChatRoomCommandSender;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.ToastUtil;

/**
 * <p/>
 * 狼人杀菜单
 */
public class WolfKillMenuView extends android.support.constraint.ConstraintLayout {

    /**
     * Kept for the screen-size and dp lookups in onMeasure and onTouchEvent.
     */
    private Context context;
    /**
     * Read once from ChatRoomPlayManager in the one-argument constructor, and every handler takes
     * the room id from it. The two attribute constructors leave it null.
     */
    private RoomInfo roomInfo;
    /**
     * Touch-down point in the view's own coordinates. The view moves under the finger, so later
     * move events are still measured against this same point.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Measured size and screen bounds, filled by onMeasure and read by onTouchEvent to clamp the
     * dragged position.
     */
    private int viewWidth;
    private int viewHeight;
    private int screenWidth;
    private int usableHeight;

    /**
     * True once a move of more than 3 px has repositioned the panel; the button handlers do
     * nothing while it is set.
     */
    private boolean moved = false;

    public WolfKillMenuView(Context context) {
        super(context);
        this.context = context;
        View view = inflate(getContext(), R.layout.wolf_kill_menu, this);
        TextView tv_role = (TextView) view.findViewById(R.id.tv_role);
        TextView tv_wolf = (TextView) view.findViewById(R.id.tv_wolf);
        TextView tv_witch = (TextView) view.findViewById(R.id.tv_witch);
        TextView tv_seer = (TextView) view.findViewById(R.id.tv_seer);
        TextView tv_group = (TextView) view.findViewById(R.id.tv_group);
        TextView tv_publish = (TextView) view.findViewById(R.id.tv_publish);
        TextView tv_over = (TextView) view.findViewById(R.id.tv_over);
        roomInfo = ChatRoomPlayManager.getInstance().roomInfo;
        tv_role.setOnClickListener(v -> assignRoles(tv_role, tv_wolf, tv_witch, tv_seer, tv_group, tv_publish, tv_over, v));
        tv_wolf.setOnClickListener(v -> wolfSpeak(tv_wolf, tv_role, tv_witch, tv_seer, tv_group, tv_publish, tv_over, v));
        tv_witch.setOnClickListener(v -> witchSpeak(tv_witch, tv_role, tv_wolf, tv_seer, tv_group, tv_publish, tv_over, v));
        tv_seer.setOnClickListener(v -> prophetSpeak(tv_seer, tv_role, tv_wolf, tv_witch, tv_group, tv_publish, tv_over, v));
        tv_group.setOnClickListener(v -> groupDiscussion(tv_group, tv_role, tv_wolf, tv_witch, tv_seer, tv_publish, tv_over, v));
        tv_publish.setOnClickListener(v -> publishIdentity(tv_publish, tv_role, tv_wolf, tv_witch, tv_seer, tv_group, tv_over, v));
        tv_over.setOnClickListener(v -> endGame(tv_over, tv_role, tv_wolf, tv_witch, tv_seer, tv_group, tv_publish, v));
    }

    /**
     * Unlike the one-argument constructor, this one and the next neither inflate the layout nor
     * attach handlers.
     */
    public WolfKillMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WolfKillMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Selects the button at position in the argument list and deselects the rest. Every caller
     * passes the buttons in the order role, wolf, witch, seer, group, publish, over, so position 4
     * means the group button.
     */
    private void selectOnly( int position, TextView... any) {
        for (int i = 0; i < any.length; i++) {
            if (position == i) {
                any[i].setSelected(true);
            } else {
                any[i].setSelected(false);
            }
        }
    }

    /**
     * Besides the usual guards, this returns without doing anything while the shared
     * ChatRoomPlayManager.voiceMapPaused flag is true. It sets that flag to true before sending
     * the shuffle, so a second shuffle stays blocked while the flag remains set.
     */
    private void assignRoles(TextView tv_role, TextView tv_wolf, TextView tv_witch, TextView tv_seer, TextView tv_group, TextView tv_publish, TextView tv_over, View v) {
        if (!moved && !tv_role.isSelected()) {
            if (ChatRoomPlayManager.voiceMapPaused) {
                return;
            }
            ToastUtil.showShortToast("分配角色");
            ChatRoomPlayManager.voiceMapPaused = true;
            selectOnly(0, tv_role, tv_wolf, tv_witch, tv_seer, tv_group, tv_publish, tv_over);
            ChatRoomCommandSender.getInstance().sendRoleShuffle(roomInfo.getRoomId());
        }
    }

    /**
     * Sends say command 1 for the room. The witch and seer handlers below differ only in sending 2
     * and 3 and in their toast.
     */
    private void wolfSpeak(TextView tv_wolf, TextView tv_role, TextView tv_witch, TextView tv_seer, TextView tv_group, TextView tv_publish, TextView tv_over, View v) {
        if (!moved && !tv_wolf.isSelected()) {
            ToastUtil.showShortToast("狼人发言");
            ChatRoomCommandSender.getInstance().sendSayCommand(roomInfo.getRoomId(), 1);
            selectOnly(1, tv_role, tv_wolf, tv_witch, tv_seer, tv_group, tv_publish, tv_over);
        }
    }

    private void witchSpeak( TextView tv_witch, TextView tv_role, TextView tv_wolf, TextView tv_seer, TextView tv_group, TextView tv_publish, TextView tv_over, View v) {
        if (!moved && !tv_witch.isSelected()) {
            ToastUtil.showShortToast("女巫发言");
            ChatRoomCommandSender.getInstance().sendSayCommand(roomInfo.getRoomId(), 2);
            selectOnly(2, tv_role, tv_wolf, tv_witch, tv_seer, tv_group, tv_publish, tv_over);
        }
    }

    private void prophetSpeak(TextView tv_seer, TextView tv_role, TextView tv_wolf, TextView tv_witch, TextView tv_group, TextView tv_publish, TextView tv_over, View v) {
        if (!moved && !tv_seer.isSelected()) {
            ToastUtil.showShortToast("预言家发言");
            ChatRoomCommandSender.getInstance().sendSayCommand(roomInfo.getRoomId(), 3);
            selectOnly(3, tv_role, tv_wolf, tv_witch, tv_seer, tv_group, tv_publish, tv_over);
        }
    }

    /**
     * Sends say command 0 but selects index 4, the group button's place in selectOnly's argument
     * order.
     */
    private void groupDiscussion(TextView tv_group, TextView tv_role, TextView tv_wolf, TextView tv_witch, TextView tv_seer, TextView tv_publish, TextView tv_over, View v) {
        if (!moved && !tv_group.isSelected()) {
            ToastUtil.showShortToast("群组讨论");
            ChatRoomCommandSender.getInstance().sendSayCommand(roomInfo.getRoomId(), 0);
            selectOnly(4, tv_role, tv_wolf, tv_witch, tv_seer, tv_group, tv_publish, tv_over);
        }

    }

    /**
     * Sends chat message 23 rather than a say command.
     */
    private void publishIdentity(TextView tv_publish, TextView tv_role, TextView tv_wolf, TextView tv_witch, TextView tv_seer, TextView tv_group, TextView tv_over, View v) {
        if (!moved && !tv_publish.isSelected()) {
            ToastUtil.showShortToast("公布身份");
            ChatRoomCommandSender.getInstance().sendChatMessage(roomInfo.getRoomId(), 23);
            selectOnly(5, tv_role, tv_wolf, tv_witch, tv_seer, tv_group, tv_publish, tv_over);
        }
    }

    /**
     * After sending chat message 22 and selecting itself, the panel detaches itself from its
     * parent, if it has one, so it disappears once the game ends.
     */
    private void endGame(TextView tv_over, TextView tv_role, TextView tv_wolf, TextView tv_witch, TextView tv_seer, TextView tv_group, TextView tv_publish, View v) {
        if (!moved && !tv_over.isSelected()) {
            ToastUtil.showShortToast("游戏结束");
            ChatRoomCommandSender.getInstance().sendChatMessage(roomInfo.getRoomId(), 22);
            selectOnly(6, tv_role, tv_wolf, tv_witch, tv_seer, tv_group, tv_publish, tv_over);
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        }
    }




    /**
     * Returns 0 if the platform defines no config_showNavigationBar bool resource; otherwise it
     * returns the navigation_bar_height dimension in pixels.
     */
    public int getNavigationBarHeight() {
        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            int resourceId =
                    context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;

    }

    //获取到状态栏的高度
    public int getStatusBarHeight() {
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        return getResources().getDimensionPixelSize(resourceId);
    }



    /**
     * Recomputes the drag bounds on each measure pass. The usable height is the screen height
     * minus the status bar, for example 1920 − 60 = 1860 px, so a dragged panel's bottom stops at
     * 1860.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        screenWidth = DensityUtils.getScreenWidth(context);
        usableHeight = DensityUtils.getScreenHeight(context) - getStatusBarHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass still sees every event. This method then consumes all events while the
        // view is enabled and none while it is disabled.
        super.onTouchEvent(event);
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - touchDownX;
                    float dy = event.getY() - touchDownY;
                    float ax = Math.abs(dx);
                    float ay = Math.abs(dy);
                    // A move of 3 px or less on both axes counts as a tap: moved is cleared and
                    // performClick is called instead of moving.
                    if (ax > 3 || ay > 3) {
                        int l, r, t, b;
                        // The new edges are the current edges shifted by the finger offset, then
                        // clamped to 0..screenWidth and 0..usableHeight while keeping the size.
                        // Example: left 900, width 300, dx 50 and screen 1080 give l 950 and r
                        // 1250, so r becomes 1080 and l becomes 780.
                        l = (int) (getLeft() + dx);
                        t = (int) (getTop() + dy);
                        r = viewWidth + l;
                        b = viewHeight + t;
                        if (l < 0) {
                            l = 0;
                            r = l + viewWidth;
                        } else if (r > screenWidth) {
                            r = screenWidth;
                            l = r - viewWidth;
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + viewHeight;
                        } else if (b > usableHeight) {
                            b = usableHeight;
                            t = b - viewHeight;
                        }
                        layout(l, t, r, b);
                        // A position set only through layout() would be replaced by the next
                        // layout pass. The position is therefore also stored as top and left
                        // margins against the parent, with a fixed 123 x 330 dp size.
                        LayoutParams layoutParams = new LayoutParams(DensityUtils.dp2px(context,123), DensityUtils.dp2px(context,330));
                        layoutParams.topToTop = 0;
                        layoutParams.leftToLeft = 0;
                        layoutParams.leftMargin = l;
                        layoutParams.topMargin = t;
                        setLayoutParams(layoutParams);
                        moved = true;
                    } else {
                        moved = false;
                        performClick();
                    }
                    break;
                // Lifting the finger clears moved and then falls into the cancel branch, which
                // clears the pressed state.
                case MotionEvent.ACTION_UP:
                    moved = false;
                    // fall through
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

}
