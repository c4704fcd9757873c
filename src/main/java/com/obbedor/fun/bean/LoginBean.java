/*
 * Holds one user's account data (identity, profile text, coin and sign-in counters, game
 * statistics, phone and token) and lets it cross component boundaries as a Parcelable. The Parcel
 * constructor and writeToParcel are two halves of one format: each handles the nineteen fields in
 * the same fixed order. Either side can change only if the other changes with it. Fields are
 * public, so the plain accessors are optional.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only declared constructor takes a Parcel, so code that builds a LoginBean with new must
 * supply one.
 */
public class LoginBean implements Parcelable {

    public int id;
    public String avatarUrl;
    public String nickname;
    public int sex;
    public String birthday;
    public String introduction;
    public int status;
    public int coinTotal;
    public int coinExpire;
    public int latestGameCount;
    public String updateTime;
    public int todaySign;
    public int continueDays;
    public int userType;
    public int gameTime;
    /**
     * The only double among the fields, so it travels as eight bytes through readDouble and
     * writeDouble rather than as an int.
     */
    public double percentage;
    public String rankPicture;
    public String phone;
    public String token;


    /**
     * A Parcel carries no field names, so reads must follow the write order exactly. Reading sex
     * before nickname, for example, would take the nickname's bytes as an int and shift every
     * later field.
     */
    public LoginBean(Parcel in) {
        id = in.readInt();
        avatarUrl = in.readString();
        nickname = in.readString();
        sex = in.readInt();
        birthday = in.readString();
        introduction = in.readString();
        status = in.readInt();
        coinTotal = in.readInt();
        coinExpire = in.readInt();
        latestGameCount = in.readInt();
        updateTime = in.readString();
        todaySign = in.readInt();
        continueDays = in.readInt();
        userType = in.readInt();
        gameTime = in.readInt();
        // Must stay between gameTime and rankPicture on both sides, or its eight bytes would be
        // split across the neighbouring reads.
        percentage = in.readDouble();
        rankPicture = in.readString();
        phone = in.readString();
        token = in.readString();
    }

    /**
     * Parcel calls createFromParcel to rebuild one LoginBean and newArray to allocate a
     * LoginBean[]. The framework finds it only as a public static final field named CREATOR.
     */
    public static final Creator<LoginBean> CREATOR = new Creator<LoginBean>() {
        @Override
        public LoginBean createFromParcel(Parcel in) {
            return new LoginBean(in);
        }

        @Override
        public LoginBean[] newArray(int size) {
            return new LoginBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCoinTotal() {
        return coinTotal;
    }

    public void setCoinTotal(int coinTotal) {
        this.coinTotal = coinTotal;
    }

    public int getCoinExpire() {
        return coinExpire;
    }

    public void setCoinExpire(int coinExpire) {
        this.coinExpire = coinExpire;
    }

    public int getLatestGameCount() {
        return latestGameCount;
    }

    public void setLatestGameCount(int latestGameCount) {
        this.latestGameCount = latestGameCount;
    }


    public int getGameTime() {
        return gameTime;
    }

    public void setGameTime(int gameTime) {
        this.gameTime = gameTime;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public String getRankPicture() {
        return rankPicture;
    }

    public void setRankPicture(String rankPicture) {
        this.rankPicture = rankPicture;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * True only when sex equals 1. Any other value, including the int default 0 of an unset field,
     * gives false.
     */
    public boolean isMan() {
        return sex == 1;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getTodaySign() {
        return todaySign;
    }

    public void setTodaySign(int todaySign) {
        this.todaySign = todaySign;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public void setContinueDays(int continueDays) {
        this.continueDays = continueDays;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Returning 0 declares that no file descriptors are written, which holds because every field
     * is a primitive or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means one write here and one read at the matching position in the
        // constructor.
        dest.writeInt(id);
        dest.writeString(avatarUrl);
        dest.writeString(nickname);
        dest.writeInt(sex);
        dest.writeString(birthday);
        dest.writeString(introduction);
        dest.writeInt(status);
        dest.writeInt(coinTotal);
        dest.writeInt(coinExpire);
        dest.writeInt(latestGameCount);
        dest.writeString(updateTime);
        dest.writeInt(todaySign);
        dest.writeInt(continueDays);
        dest.writeInt(userType);
        dest.writeInt(gameTime);
        dest.writeDouble(percentage);
        dest.writeString(rankPicture);
        dest.writeString(phone);
        dest.writeString(token);
    }
}
