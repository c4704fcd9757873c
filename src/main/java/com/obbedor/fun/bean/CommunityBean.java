/*
 * Pairs a list of TopicReviewBean.CommentListBean entries with a list of TopicReviewBean entries.
 * Setters store the given list reference without copying, and both lists start as null.
 */
package com.obbedor.fun.bean;

import java.util.List;

public class CommunityBean {

    public List<TopicReviewBean.CommentListBean> featuredNews;
    public List<TopicReviewBean> hotList;

    public List<TopicReviewBean.CommentListBean> getFeaturedNews() {
        return featuredNews;
    }

    public List<TopicReviewBean> getHotList() {
        return hotList;
    }

    public void setFeaturedNews(List<TopicReviewBean.CommentListBean> list) {
        this.featuredNews = list;
    }

    public void setHotList(List<TopicReviewBean> list) {
        this.hotList = list;
    }
}
