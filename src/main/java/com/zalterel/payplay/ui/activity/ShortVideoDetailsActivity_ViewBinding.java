/*
 * Binds fifteen views of ShortVideoDetailsActivity's layout, from the comment list and player to
 * the input box and refresh layout, into the activity's fields, and nulls them all on unbind. No
 * listeners are set here; the activity attaches its own in initView, so these fields must be
 * filled before it runs. unbind() clears the target reference first, so it works once and throws
 * on a second call.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.CircleImageView;

public class ShortVideoDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null after unbind; the check in unbind depends on it.
     */
    private ShortVideoDetailsActivity target;

    @UiThread
    public ShortVideoDetailsActivity_ViewBinding(ShortVideoDetailsActivity target) {
        // The decor view is the lookup root, so ids anywhere in the window's hierarchy are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShortVideoDetailsActivity_ViewBinding(ShortVideoDetailsActivity target, View source) {
        // The base class binds its views first, then this class fills its fields.
        super(target, source);
        this.target = target;
        // Each lookup throws when the id is absent or the view is of another class, naming the
        // field in the message, so renaming an id in the layout breaks this at runtime.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field \'recyclerView\'", RecyclerView.class);
        target.tvConcern = Utils.findRequiredViewAsType(source, R.id.tv_concern, "field \'tvConcern\'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field \'ivSex\'", ImageView.class);
        // sexView is fetched as a plain View with no type check, since the activity only sets its
        // background.
        target.sexView = Utils.findRequiredView(source, R.id.ll_1, "field \'sexView\'");
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field \'ivHeader\'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field \'tvName\'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field \'tvAge\'", TextView.class);
        target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field \'tvVideoName\'", TextView.class);
        // The player must be a NiceVideoPlayer, because the activity's setUp and controller calls
        // rely on that type.
        target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field \'niceVideoPlayer\'", NiceVideoPlayer.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field \'tvTime\'", TextView.class);
        target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field \'etMsg\'", EditText.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field \'tvSend\'", TextView.class);
        target.ivFavour = Utils.findRequiredViewAsType(source, R.id.iv_favour, "field \'ivFavour\'", ImageView.class);
        target.ivGive = Utils.findRequiredViewAsType(source, R.id.iv_give, "field \'ivGive\'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field \'refreshLayout\'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ShortVideoDetailsActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields, so the check above trips on a repeat call.
        this.target = null;
        target.recyclerView = null;
        target.tvConcern = null;
        target.ivSex = null;
        target.sexView = null;
        target.ivHeader = null;
        target.tvName = null;
        target.tvAge = null;
        target.tvVideoName = null;
        target.niceVideoPlayer = null;
        target.tvTime = null;
        target.etMsg = null;
        target.tvSend = null;
        target.ivFavour = null;
        target.ivGive = null;
        target.refreshLayout = null;
        // The base class unbinds after this class, the reverse of the constructor's order.
        super.unbind();
    }
}
