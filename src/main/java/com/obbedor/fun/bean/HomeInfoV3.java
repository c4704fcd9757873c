/*
 * Holds one PartitionBean named negativeOneScreen and a list of PartitionBean in columnList, with
 * plain accessors and no Parcel support. Its contents come only from the public fields or the
 * setters.
 */
package com.obbedor.fun.bean;

import java.util.List;

public class HomeInfoV3 {


    public PartitionBean negativeOneScreen;
    public List<PartitionBean> columnList;

    public PartitionBean getNegativeOneScreen() {
        return negativeOneScreen;
    }

    public void setNegativeOneScreen(PartitionBean negativeOneScreen) {
        this.negativeOneScreen = negativeOneScreen;
    }

    public List<PartitionBean> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<PartitionBean> columnList) {
        this.columnList = columnList;
    }

}
