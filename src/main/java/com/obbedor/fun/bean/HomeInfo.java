/*
 * Aggregates the data of one home page: banner, recommended, bottom and floating AppInfo lists,
 * ordered columns, little centers, a new-game column, an online center, int flags, an unread count
 * and a list of rotation strings. The outer class and its five nested Parcelable types each write
 * their fields in writeToParcel and read them in their Parcel constructor. Each pair must keep the
 * same order, which often differs from the declaration order. Nested lists travel through
 * writeTypedList and each type's CREATOR, and single objects travel through writeParcelable with
 * the class's own loader. Every type here declares only a Parcel constructor.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeInfo implements Parcelable {

    /**
     * Sent as a single object through writeParcelable rather than a list. A null value is allowed,
     * and readParcelable then returns null.
     */
    public NewGameColumn newGameColumn;
    /**
     * An int rather than a boolean; isActivityButton returns it unchanged, so callers compare the
     * number themselves.
     */
    public int activityButton;
    public OnlineCenter onlineCenter;
    public List<BannerInfo> banners;
    public List<AppInfo> recommends;
    public List<OrderColumn> orderColumns;
    public List<AppInfo> bottomColumn;
    public List<LittleCenter> littleCenter;
    public List<AppInfo> floatingWindows;
    public int unreadCount;
    /**
     * Plain strings are written with writeStringList and read with createStringArrayList, so this
     * list needs no CREATOR.
     */
    public List<String> rotation;

    /**
     * Reads eleven values in the exact order writeToParcel writes them: banners, recommends,
     * newGameColumn, activityButton, orderColumns, onlineCenter, littleCenter, floatingWindows,
     * bottomColumn, unreadCount, rotation. Reading any one out of place shifts every later read
     * and misparses the rest of the record.
     */
    public HomeInfo(Parcel in) {
        this.banners = in.createTypedArrayList(BannerInfo.CREATOR);
        this.recommends = in.createTypedArrayList(AppInfo.CREATOR);
        // The class loader of NewGameColumn lets readParcelable resolve the class name that
        // writeParcelable stored ahead of the object's own fields.
        this.newGameColumn = in.readParcelable(NewGameColumn.class.getClassLoader());
        this.activityButton = in.readInt();
        this.orderColumns = in.createTypedArrayList(OrderColumn.CREATOR);
        this.onlineCenter = in.readParcelable(OnlineCenter.class.getClassLoader());
        this.littleCenter = in.createTypedArrayList(LittleCenter.CREATOR);
        this.floatingWindows = in.createTypedArrayList(AppInfo.CREATOR);
        this.bottomColumn = in.createTypedArrayList(AppInfo.CREATOR);
        this.unreadCount = in.readInt();
        this.rotation = in.createStringArrayList();
    }

    public List<AppInfo> getButtomColumn() {
        return bottomColumn;
    }

    public void setButtomColumn(List<AppInfo> bottomColumn) {
        this.bottomColumn = bottomColumn;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public List<LittleCenter> getLittleCenter() {
        return littleCenter;
    }

    public void setLittleCenter(List<LittleCenter> littleCenter) {
        this.littleCenter = littleCenter;
    }

    public List<BannerInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
    }

    public List<AppInfo> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<AppInfo> recommends) {
        this.recommends = recommends;
    }

    public NewGameColumn getNewGameColumn() {
        return newGameColumn;
    }

    public void setNewGameColumn(NewGameColumn newGameColumn) {
        this.newGameColumn = newGameColumn;
    }

    public List<OrderColumn> getOrderColumns() {
        return orderColumns;
    }

    public void setOrderColumns(List<OrderColumn> orderColumns) {
        this.orderColumns = orderColumns;
    }

    public OnlineCenter getOnlineCenter() {
        return onlineCenter;
    }

    public void setOnlineCenter(OnlineCenter onlineCenter) {
        this.onlineCenter = onlineCenter;
    }

    /**
     * Returns the raw int; the is prefix does not turn it into a boolean.
     */
    public int isActivityButton() {
        return activityButton;
    }

    public void setActivityButton(int activityButton) {
        this.activityButton = activityButton;
    }

    public List<AppInfo> getFloatingWindows() {
        return floatingWindows;
    }

    public void setFloatingWindows(List<AppInfo> floatingWindows) {
        this.floatingWindows = floatingWindows;
    }

    public List<String> getRotation() {
        return rotation;
    }

    public void setRotation(List<String> rotation) {
        this.rotation = rotation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same eleven values in the order the Parcel constructor reads them. flags is
     * passed on only to the two writeParcelable calls, since the writeTypedList calls used here
     * take none.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.banners);
        dest.writeTypedList(this.recommends);
        dest.writeParcelable(this.newGameColumn, flags);
        dest.writeInt(this.activityButton);
        dest.writeTypedList(this.orderColumns);
        dest.writeParcelable(this.onlineCenter, flags);
        dest.writeTypedList(this.littleCenter);
        dest.writeTypedList(this.floatingWindows);
        dest.writeTypedList(this.bottomColumn);
        dest.writeInt(this.unreadCount);
        dest.writeStringList(this.rotation);
    }

    /**
     * Parcel entry point for HomeInfo: createFromParcel delegates to the Parcel constructor, and
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<HomeInfo> CREATOR = new Creator<HomeInfo>() {
        @Override
        public HomeInfo createFromParcel(Parcel source) {
            return new HomeInfo(source);
        }

        @Override
        public HomeInfo[] newArray(int size) {
            return new HomeInfo[size];
        }
    };

    /**
     * A name string and a url string, parceled in that order by both writeToParcel and the Parcel
     * constructor. It reaches the outer Parcel through writeParcelable, not as a list.
     */
    public static class OnlineCenter implements Parcelable {

        public String name;
        public String url;

        public OnlineCenter(Parcel in) {
            this.name = in.readString();
            this.url = in.readString();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.url);
        }

        /**
         * readParcelable in the outer constructor locates this static CREATOR on the class named
         * in the Parcel, so the field must stay public, static and named CREATOR.
         */
        public static final Creator<OnlineCenter> CREATOR = new Creator<OnlineCenter>() {
            @Override
            public OnlineCenter createFromParcel(Parcel source) {
                return new OnlineCenter(source);
            }

            @Override
            public OnlineCenter[] newArray(int size) {
                return new OnlineCenter[size];
            }
        };
    }

    /**
     * Two ints, newGameButton then columnId, parceled in declaration order. isNewGameButton
     * returns the int itself, not a boolean.
     */
    public static class NewGameColumn implements Parcelable {

        public int newGameButton;
        public int columnId;

        public NewGameColumn(Parcel in) {
            this.newGameButton = in.readInt();
            this.columnId = in.readInt();
        }

        public int isNewGameButton() {
            return newGameButton;
        }

        public void setNewGameButton(int newGameButton) {
            this.newGameButton = newGameButton;
        }

        public int getColumnId() {
            return columnId;
        }

        public void setColumnId(int columnId) {
            this.columnId = columnId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.newGameButton);
            dest.writeInt(this.columnId);
        }

        /**
         * Found by readParcelable through the class name that writeParcelable stored, the same way
         * as for OnlineCenter.
         */
        public static final Creator<NewGameColumn> CREATOR = new Creator<NewGameColumn>() {
            @Override
            public NewGameColumn createFromParcel(Parcel source) {
                return new NewGameColumn(source);
            }

            @Override
            public NewGameColumn[] newArray(int size) {
                return new NewGameColumn[size];
            }
        };
    }

    /**
     * Ten fields describing one banner. The Parcel order is id, gamePackageName, gameDownloadUrl,
     * isEnable, bannerUrl, isDynamic, dynamicUrl, dynamicLocation, detailType, bannerGaussian.
     * Compared with the declarations, this moves detailType after the three dynamic fields.
     */
    public static class BannerInfo implements Parcelable {

        public int id;
        public String gamePackageName;
        public String gameDownloadUrl;
        /**
         * Parcel gets no boolean write here, so the value travels as one byte, true as 1 and false
         * as 0; on reading, any non-zero byte counts as true.
         */
        public boolean isEnable;
        public String bannerUrl;
        public int detailType;
        /**
         * Unlike isEnable this is an int and is written with writeInt; its accessors isDynamic and
         * setDynamic pass the int through unchanged.
         */
        public int isDynamic;
        public String dynamicUrl;
        public int dynamicLocation;
        public String bannerGaussian;

        /**
         * Reads in writeToParcel order. For example, the byte read fourth decides isEnable, and a
         * byte of 1 gives true.
         */
        public BannerInfo(Parcel in) {
            this.id = in.readInt();
            this.gamePackageName = in.readString();
            this.gameDownloadUrl = in.readString();
            this.isEnable = in.readByte() != 0;
            this.bannerUrl = in.readString();
            this.isDynamic = in.readInt();
            this.dynamicUrl = in.readString();
            this.dynamicLocation = in.readInt();
            this.detailType = in.readInt();
            this.bannerGaussian = in.readString();
        }

        public String getBannerGaussian() {
            return bannerGaussian;
        }

        public void setBannerGaussian(String bannerGaussian) {
            this.bannerGaussian = bannerGaussian;
        }

        public int isDynamic() {
            return isDynamic;
        }

        public void setDynamic(int dynamic) {
            isDynamic = dynamic;
        }

        public String getDynamicUrl() {
            return dynamicUrl;
        }

        public void setDynamicUrl(String dynamicUrl) {
            this.dynamicUrl = dynamicUrl;
        }

        public int getDynamicLocation() {
            return dynamicLocation;
        }

        public void setDynamicLocation(int dynamicLocation) {
            this.dynamicLocation = dynamicLocation;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGamePackageName() {
            return gamePackageName;
        }

        public void setGamePackageName(String gamePackageName) {
            this.gamePackageName = gamePackageName;
        }

        public String getGameDownloadUrl() {
            return gameDownloadUrl;
        }

        public void setGameDownloadUrl(String gameDownloadUrl) {
            this.gameDownloadUrl = gameDownloadUrl;
        }

        public boolean isEnable() {
            return isEnable;
        }

        public void setEnable(boolean enable) {
            isEnable = enable;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public int getDetailType() {
            return detailType;
        }

        public void setDetailType(int detailType) {
            this.detailType = detailType;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay in step with the constructor. Inserting a write here without the matching read
         * there makes every later read take the wrong value; for example, detailType would receive
         * dynamicLocation's int.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.gamePackageName);
            dest.writeString(this.gameDownloadUrl);
            dest.writeByte(this.isEnable ? (byte) 1 : (byte) 0);
            dest.writeString(this.bannerUrl);
            dest.writeInt(this.isDynamic);
            dest.writeString(this.dynamicUrl);
            dest.writeInt(this.dynamicLocation);
            dest.writeInt(this.detailType);
            dest.writeString(this.bannerGaussian);
        }

        /**
         * Used by the outer Parcel constructor to rebuild the banners list; each element is
         * created by delegating to the BannerInfo Parcel constructor.
         */
        public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
            @Override
            public BannerInfo createFromParcel(Parcel source) {
                return new BannerInfo(source);
            }

            @Override
            public BannerInfo[] newArray(int size) {
                return new BannerInfo[size];
            }
        };
    }

    /**
     * One column: id, name, type name, display order, a more-button int, a list of AppInfo and a
     * video url string. Its Parcel order puts columnDisplayOrder before columnTypeName and places
     * videoUrl last, after the nested list.
     */
    public static class OrderColumn implements Parcelable {

        public int columnId;
        public String columnName;
        public String videoUrl;
        public String columnTypeName;
        public int columnDisplayOrder;
        /**
         * Held as an int; isMoreButton hands it back unchanged.
         */
        public int moreButton;
        public List<AppInfo> gameAppInfos;

        /**
         * The typed list sits between moreButton and videoUrl. The videoUrl string is therefore
         * read only after every AppInfo in the list has been consumed through AppInfo.CREATOR.
         */
        public OrderColumn(Parcel in) {
            this.columnId = in.readInt();
            this.columnName = in.readString();
            this.columnDisplayOrder = in.readInt();
            this.columnTypeName = in.readString();
            this.moreButton = in.readInt();
            this.gameAppInfos = in.createTypedArrayList(AppInfo.CREATOR);
            this.videoUrl = in.readString();
        }

        public int isMoreButton() {
            return moreButton;
        }

        public void setMoreButton(int moreButton) {
            this.moreButton = moreButton;
        }

        public int getColumnId() {
            return columnId;
        }

        public void setColumnId(int columnId) {
            this.columnId = columnId;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getColumnTypeName() {
            return columnTypeName;
        }

        public void setColumnTypeName(String columnTypeName) {
            this.columnTypeName = columnTypeName;
        }

        public int getColumnDisplayOrder() {
            return columnDisplayOrder;
        }

        public void setColumnDisplayOrder(int columnDisplayOrder) {
            this.columnDisplayOrder = columnDisplayOrder;
        }

        public List<AppInfo> getGameAppInfos() {
            return gameAppInfos;
        }

        public void setGameAppInfos(List<AppInfo> gameAppInfos) {
            this.gameAppInfos = gameAppInfos;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.columnId);
            dest.writeString(this.columnName);
            dest.writeInt(this.columnDisplayOrder);
            dest.writeString(this.columnTypeName);
            dest.writeInt(this.moreButton);
            dest.writeTypedList(this.gameAppInfos);
            dest.writeString(this.videoUrl);
        }

        /**
         * Rebuilds each element of the outer orderColumns list through the OrderColumn Parcel
         * constructor.
         */
        public static final Creator<OrderColumn> CREATOR = new Creator<OrderColumn>() {
            @Override
            public OrderColumn createFromParcel(Parcel source) {
                return new OrderColumn(source);
            }

            @Override
            public OrderColumn[] newArray(int size) {
                return new OrderColumn[size];
            }
        };
    }

    /**
     * Three strings: sdkId, host and name. Both writeToParcel and the Parcel constructor use the
     * order name, sdkId, host, which is not the declaration order.
     */
    public static class LittleCenter implements Parcelable {

        public String sdkId;
        public String host;
        public String name;

        public LittleCenter(Parcel in) {
            this.name = in.readString();
            this.sdkId = in.readString();
            this.host = in.readString();
        }

        public String getSdkId() {
            return sdkId;
        }

        public void setSdkId(String sdkId) {
            this.sdkId = sdkId;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.sdkId);
            dest.writeString(this.host);
        }

        /**
         * Needed by the outer createTypedArrayList(LittleCenter.CREATOR) call that rebuilds the
         * littleCenter list.
         */
        public static final Creator<LittleCenter> CREATOR = new Creator<LittleCenter>() {
            @Override
            public LittleCenter createFromParcel(Parcel source) {
                return new LittleCenter(source);
            }

            @Override
            public LittleCenter[] newArray(int size) {
                return new LittleCenter[size];
            }
        };
    }
}
