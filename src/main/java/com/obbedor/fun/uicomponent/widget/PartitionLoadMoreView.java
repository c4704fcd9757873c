/*
 * Supplies the load-more footer for a BaseQuickAdapter list. The framework shows one of four child
 * views by load status. Each bind sets the "no more" text, makes the end view post either a
 * SwitchHomeFragmentEvent or a SwitchPartitionFragmentEvent on EventBus, and starts a pulsing
 * animation on the more-games image.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obbedor.fun.R;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.common.event.SwitchHomeFragmentEvent;
import com.obbedor.fun.common.event.SwitchPartitionFragmentEvent;

import org.greenrobot.eventbus.EventBus;

public class PartitionLoadMoreView extends BaseLoadMoreView {

    public Context context;
    /**
     * Chooses which event a click on the end view posts: true switches to the home fragment, false
     * to the partition fragment.
     */
    public final boolean isImmediatelyHome;
    /**
     * Optional; when it is null or empty, convert falls back to the str_no_more string.
     */
    public String noMoreText;

    /**
     * Leaves noMoreText null, so the default string is always shown.
     */
    public PartitionLoadMoreView(boolean isImmediatelyHome, Context context) {
        this.isImmediatelyHome = isImmediatelyHome;
        this.context = context;

    }

    public PartitionLoadMoreView(boolean isImmediatelyHome, String noMoreText, Context context) {
        this.isImmediatelyHome = isImmediatelyHome;
        this.noMoreText = noMoreText;
        this.context = context;
    }

    @Override
    public View getRootView(ViewGroup parent) {
        // The layout carries the views the lookups below find.
        return LayoutInflater.from(parent.getContext()).inflate(com.obbedor.fun.R.layout.item_no_more_load_view, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading_view);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_fail_view);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, LoadMoreStatus loadMoreStatus) {
        super.convert(holder, position, loadMoreStatus);
        //这里做更多游戏跳转业务
        String notMoreString = TextUtils.isEmpty(noMoreText) ? StringUtils.getString(com.obbedor.fun.R.string.str_no_more) : noMoreText;
        holder.setText(com.obbedor.fun.R.id.load_no_more_text, notMoreString);
        ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(R.id.load_more_load_end_view);
        // The click listener is replaced on every bind, so only the latest flag value matters.
        constraintLayout.setOnClickListener(v -> {
            if (isImmediatelyHome) {
                //切换到首页
                EventBus.getDefault().post(new SwitchHomeFragmentEvent());
            } else {
                //游戏分区
                EventBus.getDefault().post(new SwitchPartitionFragmentEvent());
            }
        });
        ImageView imvMoreGame = (ImageView) holder.getView(com.obbedor.fun.R.id.imv_more_game);
        //动画1
        Animation animationEnlarge = AnimationUtils.loadAnimation(context, com.obbedor.fun.R.anim.enlarge_animation);
        //动画2
        Animation animationNarrow = AnimationUtils.loadAnimation(context, com.obbedor.fun.R.anim.narrow_animation);

        imvMoreGame.startAnimation(animationEnlarge);

        // The two listeners form an endless loop: the end of the enlarge animation starts the
        // narrow one, and the end of the narrow animation starts the enlarge one again, so the
        // image keeps pulsing.
        animationEnlarge.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(null != animationNarrow)imvMoreGame.startAnimation(animationNarrow);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationNarrow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(null != animationEnlarge) imvMoreGame.startAnimation(animationEnlarge);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
