/*
 * Holds one row of data: two total strings, change type and item codes, a coin count, and the
 * creation time as full, year and month strings. It plugs into a multi-type list adapter through
 * MultiItemEntity, and its isshow field doubles as the row's view type.
 */
package com.obbedor.fun.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MySingBean implements MultiItemEntity {

    public String totalConsume;
    public String totalObtain;
    public int changeType;
    public int changeItem;
    public int coinCount;
    public String createTime;
    public String createYear;
    public String createMonth;
    /**
     * Defaults to 1, so a row whose isshow is never set reports view type 1 to the adapter;
     * assigning another value changes which layout the row gets.
     */
    public int  isshow = 1;

    public int getChangeItem() {
        return changeItem;
    }

    public int getChangeType() {
        return changeType;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public String getCreateMonth() {
        return createMonth;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateYear() {
        return createYear;
    }

    public int getIsshow() {
        return isshow;
    }


    /**
     * Returns isshow rather than a separate field, so getIsshow and getItemType always agree, and
     * changing isshow through the field or setIsshow is how the view type changes.
     */
    @Override
    public int getItemType() {
        return isshow;
    }

    public String getTotalConsume() {
        return totalConsume;
    }

    public String getTotalObtain() {
        return totalObtain;
    }

    public void setChangeItem(int changeItem) {
        this.changeItem = changeItem;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setCreateMonth(String createMonth) {
        this.createMonth = createMonth;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateYear(String createYear) {
        this.createYear = createYear;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    public void setTotalConsume(String totalConsume) {
        this.totalConsume = totalConsume;
    }

    public void setTotalObtain(String totalObtain) {
        this.totalObtain = totalObtain;
    }
}
