/*
 * Describes one game as the server sends it and as the app keeps it. The same object serves as a
 * Room row in table APP_INFO, as a Parcelable passed between Android components, and as a
 * getter/setter bean. Room stores the fields named by @ColumnInfo and, by its default, the other
 * public fields as well, and it needs a type converter for each list-valued field, so the class
 * registers two. The download-progress fields live only in the row and in memory, while the parcel
 * carries the catalog and display fields. The Parcel constructor and writeToParcel must agree
 * field by field and in order.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.obbedor.fun.common.db.converters.GameIconListConverters;
import com.obbedor.fun.common.db.converters.StringListConverters;

import java.util.List;

/**
 * The unique index means no two rows may share a package name. Since id is also the primary key, a
 * row clashes on either value, and the insert's conflict strategy decides what happens on a clash.
 */
@Entity(tableName = "APP_INFO", indices = {@Index(value = "game_package_name", unique = true)})
@TypeConverters(value = {GameIconListConverters.class, StringListConverters.class})
public class AppInfo implements Parcelable {
    // There is no autoGenerate, so the id has to come from the data itself. Objects left at the
    // default 0 would all claim the same key.
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int id;
    @ColumnInfo(name = "game_name")
    public String gameName;//游戏名称
    @ColumnInfo(name = "game_slogan")
    public String gameSlogan;//游戏标语
    @ColumnInfo(name = "game_package_name")
    public String gamePackageName;//游戏包名
    @ColumnInfo(name = "game_package_size")
    public String gamePackageSize;//游戏大小
    @ColumnInfo(name = "game_download_url")
    public String gameDownloadUrl;//游戏下载地址
    @ColumnInfo(name = "game_icon")
    public String gameIcon;//游戏图标
    // This field and the download fields after it, through hadSetup, are stored in the row but
    // never written to the parcel. An AppInfo rebuilt from a Parcel therefore starts them at 0,
    // null or false.
    @ColumnInfo(name = "download_status")
    public int downloadStatus;//下载状态
    @ColumnInfo(name = "download_len")
    public long downloadedLen;//已下载字节数
    @ColumnInfo(name = "percent")
    public int percent;//下载百分比
    @ColumnInfo(name = "file_path")
    public String filePath;//保存地址
    @ColumnInfo(name = "file_total_size")
    public long fileTotalSize;//文件总字节数
    @ColumnInfo(name = "speed")
    public long speed;//下载速度
    @ColumnInfo(name = "had_setup")
    public boolean hadSetup;
    // Parceled as a typed list of GameIconLibsBean, so a null list comes back null. Room can keep
    // it only through a registered converter.
    public List<GameIconLibsBean> gameIconLibs;/*图标角标*/
    // Starts at 2 for objects made with the no-argument constructor. The Parcel constructor
    // overwrites it with whatever value was written.
    public int showTypeId = 2;
    public String smallGameId;
    public String bannerUrl;
    public int detailType;
    public String backgroundUrl;
    public String backgroundColor;
    public String buttonColor;
    public String materialPicture;
    public String smallBanner;
    public String dynamicUrl;
    public float downloadNumber;
    public String gameSummary;
    @ColumnInfo(name = "game_version")
    public String gameVersion;
    // Travels through writeStringList and createStringArrayList, which keep a null list null and
    // preserve the element order.
    public List<String> gameUrls;
    public String simpleGaussian;
    public String smallIcon;
    public String stereoscopicGameIcon;
    public String bigIcon;
    public String screenPicture;
    // A long on both sides of the parcel, so counts above the int range survive the trip.
    public long playingNumber;
    public int gameType;//游戏类型
    public String videoUrl;
    public String md5;
    public int gravity;
    // Parceled as a single byte, in the same way as isEnable.
    public boolean locked;
    public int displayOrder;
    public String gameVideo;

    // Leaves every field at its Java default except showTypeId, which starts at 2.
    public AppInfo() {
    }

    // The read order must match writeToParcel position for position, because a Parcel holds values
    // by position, not by name. Adding, removing or moving a read on one side only shifts every
    // later value onto the wrong field. isEnable, displayOrder and the three column and style
    // fields are read right after gameIcon, even though isEnable, columnName, columnTypeName and
    // iconStyle are declared near the end of the class.
    public AppInfo(Parcel in) {
        id = in.readInt();
        gameName = in.readString();
        gameSlogan = in.readString();
        gamePackageName = in.readString();
        gamePackageSize = in.readString();
        gameDownloadUrl = in.readString();
        gameIcon = in.readString();
        // A boolean arrives as one byte: 1 means true, 0 means false, and any nonzero byte reads
        // as true.
        isEnable = in.readByte() != 0;
        displayOrder = in.readInt();/*order*/
        columnName = in.readString();/*column*/
        columnTypeName = in.readString();/*columnType*/
        iconStyle = in.readString();
        // Builds each element with GameIconLibsBean.CREATOR, and returns null when the writer
        // stored a null list.
        gameIconLibs = in.createTypedArrayList(GameIconLibsBean.CREATOR);
        detailType = in.readInt();
        backgroundUrl = in.readString();
        backgroundColor = in.readString();
        buttonColor = in.readString();
        materialPicture = in.readString();
        smallBanner = in.readString();
        bannerUrl = in.readString();
        dynamicUrl = in.readString();
        downloadNumber = in.readFloat();
        gameSummary = in.readString();
        gameVersion = in.readString();
        gameUrls = in.createStringArrayList();
        simpleGaussian = in.readString();
        smallGameId = in.readString();
        smallIcon = in.readString();
        stereoscopicGameIcon = in.readString();
        bigIcon = in.readString();
        screenPicture = in.readString();
        playingNumber = in.readLong();
        gameType = in.readInt();
        videoUrl = in.readString();
        md5 = in.readString();
        showTypeId = in.readInt();
        gravity = in.readInt();
        locked = in.readByte() != 0;
        gameVideo = in.readString();
    }

    // Android uses this to rebuild single objects and arrays from a Parcel. newArray only
    // allocates an array of nulls of the requested size.
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getGamePackageName() {
        return gamePackageName;
    }

    public void setGamePackageName(String gamePackageName) {
        this.gamePackageName = gamePackageName;
    }

    public String getGamePackageSize() {
        return gamePackageSize;
    }

    public void setGamePackageSize(String gamePackageSize) {
        this.gamePackageSize = gamePackageSize;
    }

    public String getGameDownloadUrl() {
        return gameDownloadUrl;
    }

    public void setGameDownloadUrl(String gameDownloadUrl) {
        this.gameDownloadUrl = gameDownloadUrl;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getDownloadedLen() {
        return downloadedLen;
    }

    public void setDownloadedLen(long downloadedLen) {
        this.downloadedLen = downloadedLen;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileTotalSize() {
        return fileTotalSize;
    }

    public void setFileTotalSize(long fileTotalSize) {
        this.fileTotalSize = fileTotalSize;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public boolean isHadSetup() {
        return hadSetup;
    }

    public void setHadSetup(boolean hadSetup) {
        this.hadSetup = hadSetup;
    }

    public List<GameIconLibsBean> getGameIconLibs() {
        return gameIconLibs;
    }

    public void setGameIconLibs(List<GameIconLibsBean> gameIconLibs) {
        this.gameIconLibs = gameIconLibs;
    }

    public int getShowTypeId() {
        return showTypeId;
    }

    public void setShowTypeId(int showTypeId) {
        this.showTypeId = showTypeId;
    }

    public String getSmallGameId() {
        return smallGameId;
    }

    public void setSmallGameId(String smallGameId) {
        this.smallGameId = smallGameId;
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

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public String getMaterialPicture() {
        return materialPicture;
    }

    public void setMaterialPicture(String materialPicture) {
        this.materialPicture = materialPicture;
    }

    public String getSmallBanner() {
        return smallBanner;
    }

    public void setSmallBanner(String smallBanner) {
        this.smallBanner = smallBanner;
    }

    public String getDynamicUrl() {
        return dynamicUrl;
    }

    public void setDynamicUrl(String dynamicUrl) {
        this.dynamicUrl = dynamicUrl;
    }

    public float getDownloadNumber() {
        return downloadNumber;
    }

    public void setDownloadNumber(float downloadNumber) {
        this.downloadNumber = downloadNumber;
    }

    public String getGameSummary() {
        return gameSummary;
    }

    public void setGameSummary(String gameSummary) {
        this.gameSummary = gameSummary;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public List<String> getGameUrls() {
        return gameUrls;
    }

    public void setGameUrls(List<String> gameUrls) {
        this.gameUrls = gameUrls;
    }

    public String getSimpleGaussian() {
        return simpleGaussian;
    }

    public void setSimpleGaussian(String simpleGaussian) {
        this.simpleGaussian = simpleGaussian;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public String getStereoscopicGameIcon() {
        return stereoscopicGameIcon;
    }

    public void setStereoscopicGameIcon(String stereoscopicGameIcon) {
        this.stereoscopicGameIcon = stereoscopicGameIcon;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getScreenPicture() {
        return screenPicture;
    }

    public void setScreenPicture(String screenPicture) {
        this.screenPicture = screenPicture;
    }

    public long getPlayingNumber() {
        return playingNumber;
    }

    public void setPlayingNumber(long playingNumber) {
        this.playingNumber = playingNumber;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getGameVideo() {
        return gameVideo;
    }

    public void setGameVideo(String gameVideo) {
        this.gameVideo = gameVideo;
    }

    // With no @ColumnInfo, Room names this column after the field. In the parcel it travels just
    // after gameIcon.
    public boolean isEnable;
    // columnName, columnTypeName and iconStyle sit between displayOrder and gameIconLibs in the
    // parcel order.
    public String columnName;//栏目名称

    public String getColumnName() {
        return columnName;
    }

    public String getColumnTypeName() {
        return columnTypeName;
    }

    public void setColumnTypeName(String columnTypeName) {
        this.columnTypeName = columnTypeName;
    }

    public String columnTypeName;//栏目类型名称
    public String iconStyle;//样式

    public boolean isEnable() {
        return isEnable;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getIconStyle() {
        return iconStyle;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setIconStyle(String iconStyle) {
        this.iconStyle = iconStyle;
    }


    // Returns 0 because no field holds a file descriptor.
    @Override
    public int describeContents() {
        return 0;
    }

    // The flags argument i is not used. The write order here is the contract that the Parcel
    // constructor reads back, including the block after gameIcon.
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(gameName);
        parcel.writeString(gameSlogan);
        parcel.writeString(gamePackageName);
        parcel.writeString(gamePackageSize);
        parcel.writeString(gameDownloadUrl);
        parcel.writeString(gameIcon);
        // Writes 1 or 0 so that the reader's != 0 check restores the original value.
        parcel.writeByte((byte) (isEnable ? 1 : 0));
        parcel.writeInt(displayOrder);/*order*/
        parcel.writeString(columnName);/*column*/
        parcel.writeString(columnTypeName);/*columnType*/
        parcel.writeString(iconStyle);
        // writeTypedList stores the element count, or -1 for a null list, followed by each
        // element's own writeToParcel output.
        parcel.writeTypedList(gameIconLibs);
        parcel.writeInt(detailType);
        parcel.writeString(backgroundUrl);
        parcel.writeString(backgroundColor);
        parcel.writeString(buttonColor);
        parcel.writeString(materialPicture);
        parcel.writeString(smallBanner);
        parcel.writeString(bannerUrl);
        parcel.writeString(dynamicUrl);
        parcel.writeFloat(downloadNumber);
        parcel.writeString(gameSummary);
        parcel.writeString(gameVersion);
        // Pairs with createStringArrayList in the constructor, so null and empty lists stay
        // distinct.
        parcel.writeStringList(gameUrls);
        parcel.writeString(simpleGaussian);
        parcel.writeString(smallGameId);
        parcel.writeString(smallIcon);
        parcel.writeString(stereoscopicGameIcon);
        parcel.writeString(bigIcon);
        parcel.writeString(screenPicture);
        parcel.writeLong(playingNumber);
        parcel.writeInt(gameType);
        parcel.writeString(videoUrl);
        parcel.writeString(md5);
        parcel.writeInt(showTypeId);
        parcel.writeInt(gravity);
        parcel.writeByte((byte) (locked ? 1 : 0));
        parcel.writeString(gameVideo);
    }

    // Describes one icon badge of a game: its id, image URL and a location number. It is carried
    // inside AppInfo's parcel and its only constructor reads from a Parcel.
    public static class GameIconLibsBean implements Parcelable {

        public int id;
        public String iconUrl;
        public int iconLocation;

        /**
         * Reads id, iconUrl and iconLocation in the same order that writeToParcel writes them.
         */
        public GameIconLibsBean(Parcel in) {
            id = in.readInt();
            iconUrl = in.readString();
            iconLocation = in.readInt();
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Used by the outer createTypedArrayList call to build each badge in turn.
         */
        public static final Creator<GameIconLibsBean> CREATOR = new Creator<GameIconLibsBean>() {
            @Override
            public GameIconLibsBean createFromParcel(Parcel in) {
                return new GameIconLibsBean(in);
            }

            @Override
            public GameIconLibsBean[] newArray(int size) {
                return new GameIconLibsBean[size];
            }
        };

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getIconLocation() {
            return iconLocation;
        }

        public void setIconLocation(int iconLocation) {
            this.iconLocation = iconLocation;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the three fields in the Parcel constructor's read order and ignores the flags.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(this.id);
            parcel.writeString(this.iconUrl);
            parcel.writeInt(this.iconLocation);
        }
    }
}
