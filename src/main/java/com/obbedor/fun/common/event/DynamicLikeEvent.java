/*
 * Carries a class-name string together with one TopicReviewBean comment-list entry as a single
 * event object. Both fields are public and can also be replaced through their setters.
 */
package com.obbedor.fun.common.event;

import com.obbedor.fun.bean.TopicReviewBean;

public class DynamicLikeEvent {
    public String className;
    public TopicReviewBean.CommentListBean commentListBean;
    /**
     * Stores both arguments as given, with no null checks, so either field may begin null.
     */
    public DynamicLikeEvent(String className , TopicReviewBean.CommentListBean commentBean){
        this.className = className;
        this.commentListBean = commentBean;
    }

    public String getClassName() {
        return className;
    }

    public TopicReviewBean.CommentListBean getCommentListBean() {
        return commentListBean;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCommentListBean(TopicReviewBean.CommentListBean commentListBean) {
        this.commentListBean = commentListBean;
    }
}
