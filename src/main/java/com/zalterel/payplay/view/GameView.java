/*
 * Shows a game result in one of four layouts (three dice, five dice, three balls, five balls),
 * chosen by the type code passed to showResult. The layout must be inflated first, because
 * onFinishInflate binds the background image and the four containers that showResult later shows,
 * hides or fills. When balls is null, showResult hides the result containers and puts a cover
 * image in the background. Otherwise it maps each 1-based value to a drawable id and hands the
 * ids, with the matching ImageViews in order, to loadImages, which loads them through Glide.
 */
package com.zalterel.payplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.ChatRoomListAdapter;
import com.zalterel.payplay.manager.GameResourceIndex;

import java.util.ArrayList;
import java.util.List;

public class GameView extends RelativeLayout {

    /**
     * Holds a cover image while there is no result, and the shared dice or ball background once
     * values arrive.
     */
    private ImageView bgImage;

    /**
     * Result containers bound in onFinishInflate; showResult makes at most one of them visible.
     */
    private View threeBallLayout, fiveBallLayout, threeDiceLayout, fiveDiceLayout;

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing attachToRoot true adds the layout's children directly under this RelativeLayout,
        // so the findViewById calls here and in onFinishInflate can reach them.
        LayoutInflater.from(context).inflate(R.layout.custome_game_layout, this, true);
    }

    /**
     * 展示结果
     */
    public void showResult(int type, List<Integer> balls) {
        // Drawable ids, in the same order as the values in balls, so that entry i ends up in view
        // i.
        List<Integer> images = new ArrayList<>();
        // Types 1 and 2 are the dice modes; 3, 4 and any other value fall through to the ball
        // branch.
        switch (type) {
            case 1:
            case 2:
                threeBallLayout.setVisibility(View.GONE);
                fiveBallLayout.setVisibility(View.GONE);
                threeDiceLayout.setVisibility(1 == type ? View.VISIBLE : View.GONE);
                fiveDiceLayout.setVisibility(2 == type ? View.VISIBLE : View.GONE);
                // A null list means there is no result yet: the container that was just made
                // visible is hidden again and the type's cover image is shown instead.
                if (balls == null) {
                    threeDiceLayout.setVisibility(View.GONE);
                    fiveDiceLayout.setVisibility(View.GONE);
                    if (type == 1) {
                        Glide.with(this).load(R.mipmap.ic_three_dice_cove).into(bgImage);
                    } else {
                        Glide.with(this).load(R.mipmap.ic_five_dice_cove).into(bgImage);
                    }
                    return;
                }
                Glide.with(this).load(R.mipmap.ic_bg_dice).into(bgImage);
                ImageView[] diceViews;
                if (type == 1) {
                    diceViews = new ImageView[3];
                    ImageView three_dice_1 = (ImageView) findViewById(R.id.iv_three_dice_1);
                    diceViews[0] = three_dice_1;
                    ImageView three_dice_2 = (ImageView) findViewById(R.id.iv_three_dice_2);
                    diceViews[1] = three_dice_2;
                    ImageView three_dice_3 = (ImageView) findViewById(R.id.iv_three_dice_3);
                    diceViews[2] = three_dice_3;
                    // Values are 1-based: a 6 reads diceResIds[5]. A 0, or a value past the
                    // table's end, throws here, outside the try in loadImages.
                    for (Integer integer : balls) {
                        images.add(ChatRoomListAdapter.diceResIds[integer - 1]);
                    }
                    // On a wrong count the method returns after the visibility and background have
                    // already been switched, so the dice views keep whatever images they had
                    // before.
                    if (images.size() != 3) {
                        return;
                    }
                } else {
                    diceViews = new ImageView[5];
                    ImageView five_dice_1 = (ImageView) findViewById(R.id.iv_five_dice_1);
                    diceViews[0] = five_dice_1;
                    ImageView five_dice_2 = (ImageView) findViewById(R.id.iv_five_dice_2);
                    diceViews[1] = five_dice_2;
                    ImageView five_dice_3 = (ImageView) findViewById(R.id.iv_five_dice_3);
                    diceViews[2] = five_dice_3;
                    ImageView five_dice_4 = (ImageView) findViewById(R.id.iv_five_dice_4);
                    diceViews[3] = five_dice_4;
                    ImageView five_dice_5 = (ImageView) findViewById(R.id.iv_five_dice_5);
                    diceViews[4] = five_dice_5;
                    for (Integer integer : balls) {
                        images.add(ChatRoomListAdapter.diceResIds[integer - 1]);
                    }
                    if (images.size() != 5) {
                        return;
                    }
                }
                loadImages(images, diceViews);
                break;
            // Only type 4 makes the five-ball layout visible, yet any type other than 3 loads the
            // five-ball cover or five-ball images.
            default:
                threeDiceLayout.setVisibility(View.GONE);
                fiveDiceLayout.setVisibility(View.GONE);
                threeBallLayout.setVisibility(3 == type ? View.VISIBLE : View.GONE);
                fiveBallLayout.setVisibility(4 == type ? View.VISIBLE : View.GONE);
                if (balls == null) {
                    threeBallLayout.setVisibility(View.GONE);
                    fiveBallLayout.setVisibility(View.GONE);
                    if (type == 3) {
                        Glide.with(this).load(R.mipmap.ic_three_ball_cover).into(bgImage);
                    } else {
                        Glide.with(this).load(R.mipmap.ic_five_ball_cove).into(bgImage);
                    }
                    return;
                }
                Glide.with(this).load(R.mipmap.ic_bg_ball).into(bgImage);
                ImageView[] ballsViews;
                if (type == 3) {
                    ballsViews = new ImageView[3];
                    ImageView three_ball_1 = (ImageView) findViewById(R.id.iv_three_ball_1);
                    ballsViews[0] = three_ball_1;
                    ImageView three_ball_2 = (ImageView) findViewById(R.id.iv_three_ball_2);
                    ballsViews[1] = three_ball_2;
                    ImageView three_ball_3 = (ImageView) findViewById(R.id.iv_three_ball_3);
                    ballsViews[2] = three_ball_3;
                    for (Integer integer : balls) {
                        // For three balls, each value n selects
                        // GameResourceIndex.threeBallResIds[n - 1]. The five-ball case below uses
                        // its own table, fiveBallResIds.
                        images.add(GameResourceIndex.threeBallResIds[integer - 1]);
                    }
                    if (images.size() != 3) {
                        return;
                    }
                } else {
                    ballsViews = new ImageView[5];
                    ImageView five_ball_1 = (ImageView) findViewById(R.id.iv_five_ball_1);
                    ballsViews[0] = five_ball_1;
                    ImageView five_ball_2 = (ImageView) findViewById(R.id.iv_five_ball_2);
                    ballsViews[1] = five_ball_2;
                    ImageView five_ball_3 = (ImageView) findViewById(R.id.iv_five_ball_3);
                    ballsViews[2] = five_ball_3;
                    ImageView five_ball_4 = (ImageView) findViewById(R.id.iv_five_ball_4);
                    ballsViews[3] = five_ball_4;
                    ImageView five_ball_5 = (ImageView) findViewById(R.id.iv_five_ball_5);
                    ballsViews[4] = five_ball_5;
                    for (Integer integer : balls) {
                        images.add(GameResourceIndex.fiveBallResIds[integer - 1]);
                    }

                    if (images.size() != 5) {
                        return;
                    }
                }
                loadImages(images, ballsViews);
                break;
        }

    }

    /**
     * Index i of images goes into views[i]; the count checks in showResult keep images.size()
     * equal to views.length. Exceptions are printed and not rethrown, so a failed load leaves the
     * remaining views unchanged.
     */
    private void loadImages(List<Integer> images, ImageView... views) {
        try {
            for (int i = 0; i < images.size(); i++) {
                Glide.with(getContext()).load(images.get(i)).into(views[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the fields that showResult reads, so showResult depends on this view having been
        // inflated from XML.
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        View viewById = findViewById(R.id.three_ball_layout);
        threeBallLayout = viewById;
        View viewById1 = findViewById(R.id.five_ball_layout);
        fiveBallLayout = viewById1;
        View viewById2 = findViewById(R.id.three_dice_layout);
        threeDiceLayout = viewById2;
        View viewById3 = findViewById(R.id.five_dice_layout);
        fiveDiceLayout = viewById3;
    }


}
