/*
 * Models a paged list of orders: page number, page size limit, total count and page count sit
 * beside the orders for the current page. Each order, a ListBean, holds its ids, shipping text and
 * creation time plus a list of goods as GoodsListBean entries. The three levels are linked only by
 * nested lists, and no method here computes totals, page counts or prices, so every value stays as
 * stored.
 */
package com.obbedor.fun.bean;

import java.util.List;

public class OrderListBean {

    /**
     * pages, limit, total and page are kept as received; nothing checks them against each other,
     * so total 45 with limit 10 is not turned into 5 pages here.
     */
    public int pages;
    public int limit;
    public int total;
    public int page;
    /**
     * Null until set; getList returns this same reference, so edits to the returned list change
     * the bean.
     */
    public List<ListBean> list;

    public int getLimit() {
        return limit;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One order. Its id and orderId are long, while the goods entries below use int ids, so moving
     * ids between the two levels needs care with narrowing.
     */
    public static class ListBean {

        public long id;
        public long orderId;
        public String orderSn;
        public String shipChannel;
        public String shipSn;
        public String createTime;
        /**
         * Goods of this order; stays null when no list was set, so code that iterates it should
         * check first.
         */
        public List<GoodsListBean> goodsList;

        public String getCreateTime() {
            return createTime;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public long getId() {
            return id;
        }

        public long getOrderId() {
            return orderId;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getShipChannel() {
            return shipChannel;
        }

        public String getShipSn() {
            return shipSn;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public void setShipChannel(String shipChannel) {
            this.shipChannel = shipChannel;
        }

        public void setShipSn(String shipSn) {
            this.shipSn = shipSn;
        }

        /**
         * One item of goods within an order; money and coin are separate int amounts, and
         * exchangeType and shippingMode are int codes not interpreted anywhere in this class.
         */
        public static class GoodsListBean {

            public int id;
            public int money;
            public int coin;
            public int exchangeType;
            public String goodsName;
            /**
             * goodsId is an int here, whereas SubmitOrderListBean.DataBean keeps goodsId as a
             * String, so passing ids between them needs a conversion.
             */
            public int goodsId;
            public int shippingMode;
            public String picUrl;
            public String brief;

            public String getBrief() {
                return brief;
            }

            public int getCoin() {
                return coin;
            }

            public int getExchangeType() {
                return exchangeType;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getId() {
                return id;
            }

            public int getMoney() {
                return money;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public int getShippingMode() {
                return shippingMode;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public void setCoin(int coin) {
                this.coin = coin;
            }

            public void setExchangeType(int exchangeType) {
                this.exchangeType = exchangeType;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setShippingMode(int shippingMode) {
                this.shippingMode = shippingMode;
            }
        }
    }
}
