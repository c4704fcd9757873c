/*
 * Data holder for a list of goods, each a GoodsListBean that may carry its own list of
 * ProductListBean entries. No method computes anything: every getter returns its field and every
 * setter overwrites it. The fields are also public, so both routes change the same state.
 */
package com.obbedor.fun.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its two nested classes, this wrapper does not implement Serializable, so Java
 * serialization applies to single goods or products rather than to the wrapper.
 */
public class GoodsBean {

    /**
     * Null until set; the setter keeps the caller's list, so later changes to that list show
     * through here.
     */
    public List<GoodsListBean> goodsList;

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Implements Serializable, so everything an instance references must be serializable too. Its
     * lists hold strings and ProductListBean entries, and specifications holds Object values whose
     * own types decide whether serialization succeeds.
     */
    public static class GoodsListBean implements Serializable {

        /**
         * Any field not set keeps the Java default: 0 for ints and longs, 0.0 for doubles, false
         * for booleans and null for strings and lists.
         */
        public int brandId;
        public String brief;
        public int categoryId;
        public int coid;
        /**
         * goodsId and id are separate int fields, and nothing here ties one to the other;
         * ProductListBean has its own goodsId and id.
         */
        public int goodsId;
        public String goodsImage;
        public String goodsName;
        public int goodsType;
        public int id;
        public int isEnable;
        /**
         * money and coin are ints and so hold whole numbers only, while counterPrice, retailPrice
         * and the two pdd prices are doubles and can hold fractions.
         */
        public int money;
        public String name;
        public int ncoid;
        public String conversionInstruction;
        public double counterPrice;
        /**
         * Independent of ProductListBean.deleted; setting one leaves the other untouched.
         */
        public boolean deleted;
        public String detail;
        public String goodsSn;
        public int exchangeStatus;
        public int coin;
        /**
         * The getters for isHot, isNew and isOnSale are named isIsHot, isIsNew and isIsOnSale, so
         * each getter name carries the "is" prefix twice.
         */
        public boolean isHot;
        public boolean isNew;
        public boolean isOnSale;
        public String keywords;
        public String picUrl;
        public double retailPrice;
        public int shippingMode;
        public int sortOrder;
        public String unit;
        /**
         * createTime and updateTime are longs; this class neither converts nor compares them.
         */
        public long createTime;
        public long updateTime;
        public String shareUrl;
        /**
         * pddGoodsId is a long, wider than the int goodsId, so the two cannot be assumed to share
         * a range.
         */
        public long pddGoodsId;
        public double pddMinGroupPrice;
        public double pddMinNormalPrice;
        public String pddSalesTip;
        public String pddWeAppPath;
        public int conversionNum;
        public int exchangeType;
        /**
         * productList, gallery and detailImgStringList start as null and are stored by reference;
         * no empty list is substituted.
         */
        public List<ProductListBean> productList;
        public List<String> gallery;
        public List<String> detailImgStringList;

        public int getBrandId() {
            return brandId;
        }

        public String getBrief() {
            return brief;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getCoid() {
            return coid;
        }

        public int getCoin() {
            return coin;
        }

        public String getConversionInstruction() {
            return conversionInstruction;
        }

        public int getConversionNum() {
            return conversionNum;
        }

        public double getCounterPrice() {
            return counterPrice;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDetail() {
            return detail;
        }

        /**
         * Returns the stored list itself, so a caller that edits it also edits this bean's state.
         */
        public List<String> getDetailImgStringList() {
            return detailImgStringList;
        }

        public int getExchangeStatus() {
            return exchangeStatus;
        }

        public int getExchangeType() {
            return exchangeType;
        }

        public List<String> getGallery() {
            return gallery;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsSn() {
            return goodsSn;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public int getId() {
            return id;
        }

        public int getIsEnable() {
            return isEnable;
        }

        public String getKeywords() {
            return keywords;
        }

        public int getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public int getNcoid() {
            return ncoid;
        }

        public long getPddGoodsId() {
            return pddGoodsId;
        }

        public double getPddMinGroupPrice() {
            return pddMinGroupPrice;
        }

        public double getPddMinNormalPrice() {
            return pddMinNormalPrice;
        }

        public String getPddSalesTip() {
            return pddSalesTip;
        }

        public String getPddWeAppPath() {
            return pddWeAppPath;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public double getRetailPrice() {
            return retailPrice;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public int getShippingMode() {
            return shippingMode;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public String getUnit() {
            return unit;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public boolean isIsHot() {
            return isHot;
        }

        public boolean isIsNew() {
            return isNew;
        }

        public boolean isIsOnSale() {
            return isOnSale;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setCoid(int coid) {
            this.coid = coid;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setConversionInstruction(String conversionInstruction) {
            this.conversionInstruction = conversionInstruction;
        }

        public void setConversionNum(int conversionNum) {
            this.conversionNum = conversionNum;
        }

        public void setCounterPrice(double counterPrice) {
            this.counterPrice = counterPrice;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setDetailImgStringList(List<String> detailImgStringList) {
            this.detailImgStringList = detailImgStringList;
        }

        public void setExchangeStatus(int exchangeStatus) {
            this.exchangeStatus = exchangeStatus;
        }

        public void setExchangeType(int exchangeType) {
            this.exchangeType = exchangeType;
        }

        public void setGallery(List<String> gallery) {
            this.gallery = gallery;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsSn(String goodsSn) {
            this.goodsSn = goodsSn;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsEnable(int isEnable) {
            this.isEnable = isEnable;
        }

        public void setIsHot(boolean isHot) {
            this.isHot = isHot;
        }

        public void setIsNew(boolean isNew) {
            this.isNew = isNew;
        }

        public void setIsOnSale(boolean isOnSale) {
            this.isOnSale = isOnSale;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNcoid(int ncoid) {
            this.ncoid = ncoid;
        }

        public void setPddGoodsId(long pddGoodsId) {
            this.pddGoodsId = pddGoodsId;
        }

        public void setPddMinGroupPrice(double pddMinGroupPrice) {
            this.pddMinGroupPrice = pddMinGroupPrice;
        }

        public void setPddMinNormalPrice(double pddMinNormalPrice) {
            this.pddMinNormalPrice = pddMinNormalPrice;
        }

        public void setPddSalesTip(String pddSalesTip) {
            this.pddSalesTip = pddSalesTip;
        }

        public void setPddWeAppPath(String pddWeAppPath) {
            this.pddWeAppPath = pddWeAppPath;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        /**
         * Stores the list reference as passed, and null is accepted.
         */
        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        public void setRetailPrice(double retailPrice) {
            this.retailPrice = retailPrice;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setShippingMode(int shippingMode) {
            this.shippingMode = shippingMode;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Serializable like its enclosing goods class, so a product can be serialized alone or
         * inside its goods' productList.
         */
        public static class ProductListBean implements Serializable {


            public int goodsId;
            public int id;
            public int number;
            /**
             * price is a double, so it is binary floating point and may not equal a decimal amount
             * exactly.
             */
            public double price;
            public String url;
            public boolean deleted;
            /**
             * Elements are typed only as Object, so a reader must check each element's type before
             * casting it.
             */
            public List<Object> specifications;

            public int getGoodsId() {
                return goodsId;
            }

            public int getId() {
                return id;
            }

            public int getNumber() {
                return number;
            }

            public double getPrice() {
                return price;
            }

            /**
             * Returns the live list, and its elements come back as Object.
             */
            public List<Object> getSpecifications() {
                return specifications;
            }

            public String getUrl() {
                return url;
            }

            public boolean isDeleted() {
                return deleted;
            }

            public void setDeleted(boolean deleted) {
                this.deleted = deleted;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setSpecifications(List<Object> specifications) {
                this.specifications = specifications;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
