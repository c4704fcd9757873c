/*
 * Holds popup settings, an open and close time, streak and coin counters, and a list of per-day
 * coin entries, and can travel between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel form a pair: writeToParcel writes the fields in one fixed order and the
 * constructor reads them back in exactly that order, with the coin list handled by CoinBean's own
 * Parcelable pair. Any field added or moved must be changed in both places at once.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SingBean implements Parcelable {

    public int  isPopup;
    public String openTime;
    public String closeTime;
    public int isInPopupTime;
    public int continueDays;
    public int todaySign;
    public int todayCoin;
    public int totalCoin;
    public List<CoinBean> coin;

    /**
     * Reads in the same order writeToParcel writes: one int, two strings, five ints, then the
     * typed list; reading any one out of order would shift every later value.
     */
    public SingBean(Parcel in) {
        isPopup = in.readInt();
        openTime = in.readString();
        closeTime = in.readString();
        isInPopupTime = in.readInt();
        continueDays = in.readInt();
        todaySign = in.readInt();
        todayCoin = in.readInt();
        totalCoin = in.readInt();
        // Builds the list with CoinBean.CREATOR, which matches writeTypedList in writeToParcel;
        // each element is read by CoinBean's Parcel constructor.
        coin = in.createTypedArrayList(CoinBean.CREATOR);
    }
    /**
     * Lets the Android framework rebuild a SingBean, or an array for them, from a Parcel;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<SingBean> CREATOR = new Creator<SingBean>() {
        @Override
        public SingBean createFromParcel(Parcel in) {
            return new SingBean(in);
        }

        @Override
        public SingBean[] newArray(int size) {
            return new SingBean[size];
        }
    };

    public int getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(int isPopup) {
        this.isPopup = isPopup;
    }


    public String getCloseTime() {
        return closeTime;
    }

    public List<CoinBean> getCoin() {
        return coin;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public int getIsInPopupTime() {
        return isInPopupTime;
    }

    public String getOpenTime() {
        return openTime;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    public int getTodaySign() {
        return todaySign;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setCoin(List<CoinBean> coin) {
        this.coin = coin;
    }

    public void setContinueDays(int continueDays) {
        this.continueDays = continueDays;
    }

    public void setIsInPopupTime(int isInPopupTime) {
        this.isInPopupTime = isInPopupTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setTodayCoin(int todayCoin) {
        this.todayCoin = todayCoin;
    }

    public void setTodaySign(int todaySign) {
        this.todaySign = todaySign;
    }

    public void setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
    }

    /**
     * Returns 0 because none of the fields are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isPopup);
        dest.writeString(openTime);
        dest.writeString(closeTime);
        dest.writeInt(isInPopupTime);
        dest.writeInt(continueDays);
        dest.writeInt(todaySign);
        dest.writeInt(todayCoin);
        dest.writeInt(totalCoin);
        // Each element is written by CoinBean's own writeToParcel, so the element layout is
        // defined there and must match CoinBean's Parcel constructor.
        dest.writeTypedList(coin);
    }

    /**
     * One per-day coin entry, parcelled as an int, a string, then a single byte for the flag.
     */
    public static class CoinBean implements Parcelable {

        public int coinAmount;
        public String day;
        public boolean isSing;

        public CoinBean(Parcel in) {
            coinAmount = in.readInt();
            day = in.readString();
            // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
            isSing = in.readByte() != 0;
        }

        public static final Creator<CoinBean> CREATOR = new Creator<CoinBean>() {
            @Override
            public CoinBean createFromParcel(Parcel in) {
                return new CoinBean(in);
            }

            @Override
            public CoinBean[] newArray(int size) {
                return new CoinBean[size];
            }
        };

        public int getCoinAmount() {
            return coinAmount;
        }

        public String getDay() {
            return day;
        }

        public boolean isSing() {
            return isSing;
        }

        public void setCoinAmount(int coinAmount) {
            this.coinAmount = coinAmount;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setSing(boolean sing) {
            isSing = sing;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(coinAmount);
            dest.writeString(day);
            // Must stay third, after coinAmount and day, because the Parcel constructor reads the
            // flag byte last.
            dest.writeByte((byte) (isSing ? 1 : 0));
        }
    }
}
