/*
 * Holds a topic title, id and url and can be parcelled, either into a new instance through the
 * Parcel constructor or into an existing one through readFromParcel.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicRankingBean implements Parcelable {
    public String topicTitle;
    public int topicId;
    public String topicUrl;


    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    /**
     * Builds an empty instance to be filled later, for example with readFromParcel or the setters.
     */
    public TopicRankingBean() {

    }


    public TopicRankingBean(Parcel in) {
        topicTitle = in.readString();
        topicId = in.readInt();
        topicUrl = in.readString();
    }

    public static final Creator<TopicRankingBean> CREATOR = new Creator<TopicRankingBean>() {
        @Override
        public TopicRankingBean createFromParcel(Parcel in) {
            return new TopicRankingBean(in);
        }

        @Override
        public TopicRankingBean[] newArray(int size) {
            return new TopicRankingBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes title, id, url in this order; both the Parcel constructor and readFromParcel expect
     * exactly that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicTitle);
        dest.writeInt(topicId);
        dest.writeString(topicUrl);
    }

    /**
     * Overwrites this instance's fields from the parcel; although the parameter is named dest, it
     * is read from here.
     */
    public void readFromParcel(Parcel dest) {
        topicTitle = dest.readString();
        topicId = dest.readInt();
        topicUrl = dest.readString();
    }
}
