/*
 * Holds counters such as continueDays, coinTotal and coinExpire, today and tomorrow values stored
 * as ints, a list of days from monthSignLogs, and a list of coin entries. Unlike SingBean it is
 * not Parcelable, so it cannot be put into a Parcel as is. Its nested CoinBean has the same fields
 * as SingBean.CoinBean but is a separate type, so a list of one cannot be assigned to the other
 * without copying.
 */
package com.obbedor.fun.bean;

import java.util.List;

public class SingRiliBean {

    public int coinExpire;
    public int continueDays;
    public int coinTotal;
    public int tomorrowSign;
    public int todayCoin;
    /**
     * isWatchVideo, todaySign and tomorrowSign are ints rather than booleans, so callers compare
     * them against numbers.
     */
    public int isWatchVideo;
    public int todaySign;
    public List<MonthSignLogsBean> monthSignLogs;
    public List<CoinBean> coin;

    public List<CoinBean> getCoin() {
        return coin;
    }

    public int getCoinExpire() {
        return coinExpire;
    }

    public int getCoinTotal() {
        return coinTotal;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public int getIsWatchVideo() {
        return isWatchVideo;
    }

    public List<MonthSignLogsBean> getMonthSignLogs() {
        return monthSignLogs;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    public int getTodaySign() {
        return todaySign;
    }

    public int getTomorrowSign() {
        return tomorrowSign;
    }

    public void setCoin(List<CoinBean> coin) {
        this.coin = coin;
    }

    public void setCoinExpire(int coinExpire) {
        this.coinExpire = coinExpire;
    }

    public void setCoinTotal(int coinTotal) {
        this.coinTotal = coinTotal;
    }

    public void setContinueDays(int continueDays) {
        this.continueDays = continueDays;
    }

    public void setIsWatchVideo(int isWatchVideo) {
        this.isWatchVideo = isWatchVideo;
    }

    public void setMonthSignLogs(List<MonthSignLogsBean> monthSignLogs) {
        this.monthSignLogs = monthSignLogs;
    }

    public void setTodayCoin(int todayCoin) {
        this.todayCoin = todayCoin;
    }

    public void setTodaySign(int todaySign) {
        this.todaySign = todaySign;
    }

    public void setTomorrowSign(int tomorrowSign) {
        this.tomorrowSign = tomorrowSign;
    }

    /**
     * Holds only a day number as an int, while CoinBean.day below is a String, so matching the two
     * lists by day needs a conversion.
     */
    public static class MonthSignLogsBean {

        public int day;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }
    }

    /**
     * Same fields as SingBean.CoinBean, without Parcelable support.
     */
    public static class CoinBean {

        public int coinAmount;
        public String day;
        public boolean isSing;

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
    }
}
