/*
 * Lays out the red packet form in two variants, chosen by the "from" intent extra. With "from"
 * missing or 0, all three inputs show, along with the description, count and label texts. With any
 * other value, the second input and those texts are hidden. Each visible input gets the same
 * square shadow.
 */
package com.zalterel.payplay.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseTransparentActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.shape.ShapeBuilder;

public class SendRedPacketActivity extends BaseTransparentActivity {

    @BindView(R.id.et_1)
    EditText editText1;
    @BindView(R.id.et_2)
    EditText editText2;
    @BindView(R.id.et_3)
    EditText editText3;
    @BindView(R.id.tv_lucky_des)
    TextView tvLuckyDes;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;

    private void applyShadow(View view) {
        // A square shadow: radius 0, color R.color.black_percent_20, and a 7dp elevation converted
        // to pixels.
        ShapeBuilder.create()
                .setRadius(0)
                .setShadowColor(getResources().getColor(R.color.black_percent_20))
                .setElevation(((float) DensityUtils.dp2px(this, 7.0f)))
                .apply(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_red_packet;
    }

    @Override
    protected void initView() {

        // A missing extra counts as 0 and gives the full form.
        if (getIntent().getIntExtra("from", 0) == 0) {
            applyShadow(editText2);
        } else {
            // The non-zero variant hides the second input along with the texts that go with it.
            tvLuckyDes.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
            editText2.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
        }
        // The first and third inputs are shadowed in both variants.
        applyShadow(editText1);
        applyShadow(editText3);
    }
}
