package com.obbedor.fun.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.TopicReviewBean;
import com.obbedor.fun.business.community.ui.TopicHomepageActivity;
import com.obbedor.fun.common.GlideApp;
import com.zentetix.ad.impl.auto.TTAutoRenderFeedImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the community's hot-topic banner: a topic page (background, "#title#", its latest post)
 * opens the topic's home page; a page whose topicId is -1 is an ad slot: its ad code goes to the
 * AdRenderRequester, and the rendered feed ad fills the page (a closed ad collapses it).
 */
public class HotTopicBannerAdapter extends RecyclerView.Adapter<HotTopicBannerAdapter.BannerHolder> {

    public static final int TYPE_TOPIC = 0;
    public static final int TYPE_AD = 1;

    public final Context context;
    public final List<TopicReviewBean> data = new ArrayList<>();
    public AdRenderRequester adRenderRequester;

    public HotTopicBannerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TopicReviewBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setAdRenderRequester(AdRenderRequester requester) {
        adRenderRequester = requester;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getTopicId() == -1 ? TYPE_AD : TYPE_TOPIC;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_topic_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        TopicReviewBean item = data.get(position);
        setCollapsed(holder.itemView, false);
        if (getItemViewType(position) == TYPE_AD) {
            holder.topicLayout.setVisibility(View.GONE);
            holder.adLayout.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            if (adRenderRequester == null) {
                setCollapsed(holder.itemView, true);
                return;
            }
            adRenderRequester.requestAd(item.getAdCode(), new AdRenderListener() {
                @Override
                public void onAdRendered(TTAutoRenderFeedImpl impl) {
                    if (!isBoundTo(holder, item)) {
                        return;
                    }
                    bindAd(holder, impl);
                }

                @Override
                public void onAdClosed() {
                    if (!isBoundTo(holder, item)) {
                        return;
                    }
                    setCollapsed(holder.itemView, true);
                }
            });
            return;
        }
        holder.adLayout.setVisibility(View.GONE);
        holder.topicLayout.setVisibility(View.VISIBLE);
        holder.title.setText("#" + item.getTopicTitle() + "#");
        List<TopicReviewBean.CommentListBean> comments = item.getCommentList();
        holder.post.setText(comments == null || comments.isEmpty() ? "" : comments.get(0).getCommentContent());
        GlideApp.with(context)
                .load(TextUtils.isEmpty(item.getBackgroundUrl()) ? item.getTopicUrl() : item.getBackgroundUrl())
                .placeholder(R.drawable.ic_stub_background)
                .format(DecodeFormat.PREFER_RGB_565)
                .centerCrop()
                .into(holder.background);
        holder.itemView.setOnClickListener(v -> TopicHomepageActivity.startActivity(context, item.getTopicId()));
    }

    public final void bindAd(BannerHolder holder, TTAutoRenderFeedImpl impl) {
        TTNativeAd ad = impl == null ? null : impl.getAdEntity();
        if (ad == null) {
            setCollapsed(holder.itemView, true);
            return;
        }
        holder.adLayout.setVisibility(View.VISIBLE);
        holder.adTitle.setText(ad.getTitle());
        List<TTImage> images = ad.getImageList();
        if (images != null && !images.isEmpty()) {
            GlideApp.with(context)
                    .load(images.get(0).getImageUrl())
                    .placeholder(R.drawable.ad_image_placeholder)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .centerCrop()
                    .into(holder.adImage);
        }
        impl.registerViewForInteraction(holder.adLayout, holder.adLayout);
    }

    private boolean isBoundTo(BannerHolder holder, TopicReviewBean item) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < data.size() && data.get(pos) == item;
    }

    public final void setCollapsed(View view, boolean collapsed) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        view.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        params.width = collapsed ? 0 : ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
    }

    /**
     * Asks the host for the feed ad of one banner ad slot.
     */
    public interface AdRenderRequester {
        void requestAd(String adCode, @NonNull AdRenderListener listener);
    }

    public interface AdRenderListener {
        void onAdRendered(TTAutoRenderFeedImpl impl);

        void onAdClosed();
    }

    public static class BannerHolder extends RecyclerView.ViewHolder {
        public final View topicLayout;
        public final ImageView background;
        public final TextView title;
        public final TextView post;
        public final FrameLayout adLayout;
        public final ImageView adImage;
        public final TextView adTitle;

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            topicLayout = itemView.findViewById(R.id.hot_topic_layout);
            background = itemView.findViewById(R.id.hot_topic_background);
            title = itemView.findViewById(R.id.hot_topic_title);
            post = itemView.findViewById(R.id.hot_topic_post);
            adLayout = itemView.findViewById(R.id.hot_topic_ad);
            adImage = itemView.findViewById(R.id.hot_topic_ad_image);
            adTitle = itemView.findViewById(R.id.hot_topic_ad_title);
        }
    }
}
