/*
 * Groups an address id with a list of goods id and product id pairs, every id kept as a String.
 */
package com.obbedor.fun.bean;

import java.util.List;

public class SubmitOrderListBean {

    public String addressId;
    public List<DataBean> goodsOfSubmitOrderDtoList;

    public String getAddressId() {
        return addressId;
    }

    public List<DataBean> getGoodsOfSubmitOrderDtoList() {
        return goodsOfSubmitOrderDtoList;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setGoodsOfSubmitOrderDtoList(List<DataBean> goodsOfSubmitOrderDtoList) {
        this.goodsOfSubmitOrderDtoList = goodsOfSubmitOrderDtoList;
    }

    /**
     * One goods entry; goodsId and productId are independent strings, and nothing here checks that
     * either is set.
     */
    public static class DataBean {

        public String goodsId;
        public String productId;

        public String getGoodsId() {
            return goodsId;
        }

        public String getProductId() {
            return productId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
