/*
 * Carries a topic with its game details and a list of comment entries, and lets both be passed
 * through an Android Parcel. TopicReviewBean writes its scalar fields, then the comment list
 * through writeTypedList, then adCode. Its Parcel constructor, CREATOR and readFromParcel read
 * that same sequence back, and each CommentListBean is decoded by its own CREATOR. CommentListBean
 * repeats the topic and game fields beside its user and comment fields, so each entry can be
 * parceled on its own. In each class the write order and both read paths must stay identical,
 * field for field.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The public fields and the getter/setter pairs refer to the same storage, so either may be used;
 * parceling reads and writes the fields directly.
 */
public class TopicReviewBean implements Parcelable {

    public String adCode;
    public String backgroundUrl;
    public String bigIcon;
    public String gameIcon;
    public String gameId;
    public String gameName;
    public String gameSlogan;
    public String topicTitle;
    public String topicUrl;
    public int topicId;
    public long playingNumber;
    /**
     * May be null: writeTypedList records a null list as a marker and createTypedArrayList then
     * returns null, so a null list comes back as null rather than empty.
     */
    public List<CommentListBean> commentList;

    /**
     * Leaves every String and the list null and the numbers at zero until setters or
     * readFromParcel fill them.
     */
    public TopicReviewBean() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: int, seven strings, long, string, typed
     * list, string. If a string were added after topicId in writeToParcel but not read here,
     * topicTitle would receive it and every later field would be off by one.
     */
    public TopicReviewBean(Parcel in) {
        topicId = in.readInt();
        topicTitle = in.readString();
        topicUrl = in.readString();
        backgroundUrl = in.readString();
        gameId = in.readString();
        gameIcon = in.readString();
        bigIcon = in.readString();
        gameName = in.readString();
        playingNumber = in.readLong();
        gameSlogan = in.readString();
        // Each element is built by CommentListBean.CREATOR; the result is a new list, not the
        // instance that was written.
        commentList = in.createTypedArrayList(CommentListBean.CREATOR);
        adCode = in.readString();
    }

    /**
     * The Android framework looks up this public static final field by the name CREATOR to rebuild
     * instances and arrays from a Parcel.
     */
    public static final Creator<TopicReviewBean> CREATOR = new Creator<TopicReviewBean>() {
        @Override
        public TopicReviewBean createFromParcel(Parcel in) {
            return new TopicReviewBean(in);
        }

        @Override
        public TopicReviewBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new TopicReviewBean[size];
        }
    };

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameSlogan() {
        return gameSlogan;
    }

    public void setGameSlogan(String gameSlogan) {
        this.gameSlogan = gameSlogan;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public long getPlayingNumber() {
        return playingNumber;
    }

    public void setPlayingNumber(long playingNumber) {
        this.playingNumber = playingNumber;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout; the Parcel constructor and readFromParcel must consume
        // exactly the same sequence of types.
        dest.writeInt(topicId);
        dest.writeString(topicTitle);
        dest.writeString(topicUrl);
        dest.writeString(backgroundUrl);
        dest.writeString(gameId);
        dest.writeString(gameIcon);
        dest.writeString(bigIcon);
        dest.writeString(gameName);
        dest.writeLong(playingNumber);
        dest.writeString(gameSlogan);
        // Writes the size and then each element through CommentListBean.writeToParcel, or only a
        // null marker when commentList is null.
        dest.writeTypedList(commentList);
        dest.writeString(adCode);
    }

    /**
     * Refills an existing instance from a parcel positioned at the start of a TopicReviewBean; it
     * repeats the constructor's reads, so both must change together with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        topicId = source.readInt();
        topicTitle = source.readString();
        topicUrl = source.readString();
        backgroundUrl = source.readString();
        gameId = source.readString();
        gameIcon = source.readString();
        bigIcon = source.readString();
        gameName = source.readString();
        playingNumber = source.readLong();
        gameSlogan = source.readString();
        commentList = source.createTypedArrayList(CommentListBean.CREATOR);
        adCode = source.readString();
    }

    /**
     * One comment entry: user, comment and display data plus its own copy of the topic and game
     * fields, all parceled as one flat sequence of values.
     */
    public static class CommentListBean implements Parcelable {

        public CommentListBean() {
        }

        public String commentContent;
        public int commentId;
        public String commentUrl;
        public String displayOrder;
        public long createTime;
        public String videoUrl;
        public long praise;
        public boolean praised;

        public int userId;
        public String userNickname;
        public String userAvatar;
        public String userSignature;

        /**
         * The default 0 only applies to instances built with the no-arg constructor; the Parcel
         * constructor overwrites it with the written value.
         */
        public int showTypeId = 0;

        public String backgroundUrl;
        public String gameIcon;
        public String gameId;
        public String gameName;
        public String gameSlogan;
        public String topicTitle;
        public String topicUrl;
        public String bigIcon;
        public int topicId;
        public long playingNumber;

        /**
         * Parceled last as a byte, so it travels with the object; false unless set.
         */
        public boolean isPause = false;


        /**
         * Reads the user and comment block, then the topic block, then isPause, matching
         * writeToParcel value for value.
         */
        public CommentListBean(Parcel in) {
            userId = in.readInt();
            userNickname = in.readString();
            userAvatar = in.readString();
            userSignature = in.readString();
            commentId = in.readInt();
            commentContent = in.readString();
            commentUrl = in.readString();
            videoUrl = in.readString();
            displayOrder = in.readString();
            createTime = in.readLong();
            showTypeId = in.readInt();
            praise = in.readLong();
            // Any non-zero byte gives true, so the writer's 1 maps to true and 0 to false.
            praised = in.readByte() != 0;

            // The topic and game fields follow in the same order the outer class uses for its own
            // copy of them.
            topicId = in.readInt();
            topicTitle = in.readString();
            topicUrl = in.readString();
            backgroundUrl = in.readString();
            gameId = in.readString();
            gameIcon = in.readString();
            bigIcon = in.readString();
            gameName = in.readString();
            playingNumber = in.readLong();
            gameSlogan = in.readString();
            isPause = in.readByte() != 0;
        }

        /**
         * The outer class also passes this CREATOR to createTypedArrayList, so it can decode its
         * list without knowing this layout.
         */
        public static final Creator<CommentListBean> CREATOR = new Creator<CommentListBean>() {
            @Override
            public CommentListBean createFromParcel(Parcel in) {
                return new CommentListBean(in);
            }

            @Override
            public CommentListBean[] newArray(int size) {
                return new CommentListBean[size];
            }
        };

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public boolean isPause() {
            return isPause;
        }

        public void setPause(boolean pause) {
            isPause = pause;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getUserSignature() {
            return userSignature;
        }

        public void setUserSignature(String userSignature) {
            this.userSignature = userSignature;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public String getCommentUrl() {
            return commentUrl;
        }

        public void setCommentUrl(String commentUrl) {
            this.commentUrl = commentUrl;
        }

        public String getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(String displayOrder) {
            this.displayOrder = displayOrder;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public long getPraise() {
            return praise;
        }

        public void setPraise(long praise) {
            this.praise = praise;
        }

        public boolean isPraised() {
            return praised;
        }

        public void setPraised(boolean praised) {
            this.praised = praised;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        public String getGameIcon() {
            return gameIcon;
        }

        public void setGameIcon(String gameIcon) {
            this.gameIcon = gameIcon;
        }

        public String getBigIcon() {
            return bigIcon;
        }

        public void setBigIcon(String bigIcon) {
            this.bigIcon = bigIcon;
        }

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getGameSlogan() {
            return gameSlogan;
        }

        public void setGameSlogan(String gameSlogan) {
            this.gameSlogan = gameSlogan;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getTopicUrl() {
            return topicUrl;
        }

        public void setTopicUrl(String topicUrl) {
            this.topicUrl = topicUrl;
        }

        public long getPlayingNumber() {
            return playingNumber;
        }

        public void setPlayingNumber(long playingNumber) {
            this.playingNumber = playingNumber;
        }

        public int getShowTypeId() {
            return showTypeId;
        }

        public void setShowTypeId(int showTypeId) {
            this.showTypeId = showTypeId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Layout: user id and three strings, comment id and four strings, createTime,
            // showTypeId, praise, the praised byte, then the topic block and the isPause byte; 24
            // values in all.
            dest.writeInt(userId);
            dest.writeString(userNickname);
            dest.writeString(userAvatar);
            dest.writeString(userSignature);
            dest.writeInt(commentId);
            dest.writeString(commentContent);
            dest.writeString(commentUrl);
            dest.writeString(videoUrl);
            dest.writeString(displayOrder);
            dest.writeLong(createTime);
            dest.writeInt(showTypeId);
            dest.writeLong(praise);
            // True is stored as byte 1 and false as 0; both read paths turn it back by comparing
            // with zero.
            dest.writeByte(praised ? (byte) 1 : (byte) 0);

            dest.writeInt(topicId);
            dest.writeString(topicTitle);
            dest.writeString(topicUrl);
            dest.writeString(backgroundUrl);
            dest.writeString(gameId);
            dest.writeString(gameIcon);
            dest.writeString(bigIcon);
            dest.writeString(gameName);
            dest.writeLong(playingNumber);
            dest.writeString(gameSlogan);
            dest.writeByte(isPause ? (byte) 1 : (byte) 0);
        }

        /**
         * Same reads as the Parcel constructor, used to refill an existing object; the
         * constructor, this method and writeToParcel must stay aligned.
         */
        public void readFromParcel(Parcel source) {
            userId = source.readInt();
            userNickname = source.readString();
            userAvatar = source.readString();
            userSignature = source.readString();
            commentId = source.readInt();
            commentContent = source.readString();
            commentUrl = source.readString();
            videoUrl = source.readString();
            displayOrder = source.readString();
            createTime = source.readLong();
            showTypeId = source.readInt();
            praise = source.readLong();
            praised = source.readByte() != 0;

            topicId = source.readInt();
            topicTitle = source.readString();
            topicUrl = source.readString();
            backgroundUrl = source.readString();
            gameId = source.readString();
            gameIcon = source.readString();
            bigIcon = source.readString();
            gameName = source.readString();
            playingNumber = source.readLong();
            gameSlogan = source.readString();
            isPause = source.readByte() != 0;
        }
    }
}
