/*
 * Describes one column: its id, name, order and type text, icons, text, video URL with an md5
 * value, a game type, top icon and video data, a last-entry flag, one AppInfo and a list of
 * AppInfo. As a Parcelable, its Parcel constructor and writeToParcel must agree on field order.
 * Nested AppInfo values are read and written through AppInfo's own Parcelable implementation and
 * AppInfo.CREATOR.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PartitionBean implements Parcelable {


    public int columnId;
    public String columnName;
    /**
     * Kept as a String, so sorting by it compares text, where "10" comes before "9".
     */
    public String columnDisplayOrder;
    public String columnTypeName;
    public String columnIcon;
    public String columnIconAfterClick;
    public String columnText;
    public String videoUrl;
    public String md5;
    public int gameType;
    public String topIcon;
    public String topVideoUrl;
    public String topVideoPlaceholder;
    /**
     * The Parcel constructor overwrites this initial false with the byte it reads.
     */
    public boolean isLast = false;
    public AppInfo smallGame;
    public List<AppInfo> gameAppInfos;

    public PartitionBean(Parcel in) {
        columnId = in.readInt();
        columnName = in.readString();
        columnDisplayOrder = in.readString();
        columnTypeName = in.readString();
        columnIcon = in.readString();
        columnIconAfterClick = in.readString();
        columnText = in.readString();
        videoUrl = in.readString();
        md5 = in.readString();
        gameType = in.readInt();
        topIcon = in.readString();
        topVideoUrl = in.readString();
        topVideoPlaceholder = in.readString();
        // A boolean travels as one byte, and any non-zero byte reads back as true.
        isLast = in.readByte() != 0;
        // AppInfo's class loader lets the framework locate AppInfo's CREATOR. A smallGame written
        // as null reads back as null.
        smallGame = in.readParcelable(AppInfo.class.getClassLoader());
        // Builds a new ArrayList through AppInfo.CREATOR, or returns null if a null list was
        // written, so gameAppInfos can be null after unparcelling.
        gameAppInfos = in.createTypedArrayList(AppInfo.CREATOR);
    }

    public static final Creator<PartitionBean> CREATOR = new Creator<PartitionBean>() {
        @Override
        public PartitionBean createFromParcel(Parcel in) {
            return new PartitionBean(in);
        }

        @Override
        public PartitionBean[] newArray(int size) {
            return new PartitionBean[size];
        }
    };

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

    public String getColumnDisplayOrder() {
        return columnDisplayOrder;
    }

    public void setColumnDisplayOrder(String columnDisplayOrder) {
        this.columnDisplayOrder = columnDisplayOrder;
    }

    public String getColumnTypeName() {
        return columnTypeName;
    }

    public void setColumnTypeName(String columnTypeName) {
        this.columnTypeName = columnTypeName;
    }

    public String getColumnIcon() {
        return columnIcon;
    }

    public void setColumnIcon(String columnIcon) {
        this.columnIcon = columnIcon;
    }

    public String getColumnIconAfterClick() {
        return columnIconAfterClick;
    }

    public void setColumnIconAfterClick(String columnIconAfterClick) {
        this.columnIconAfterClick = columnIconAfterClick;
    }

    public String getColumnText() {
        return columnText;
    }

    public void setColumnText(String columnText) {
        this.columnText = columnText;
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

    public String getTopIcon() {
        return topIcon;
    }

    public void setTopIcon(String topIcon) {
        this.topIcon = topIcon;
    }

    public String getTopVideoUrl() {
        return topVideoUrl;
    }

    public void setTopVideoUrl(String topVideoUrl) {
        this.topVideoUrl = topVideoUrl;
    }

    public String getTopVideoPlaceholder() {
        return topVideoPlaceholder;
    }

    public void setTopVideoPlaceholder(String topVideoPlaceholder) {
        this.topVideoPlaceholder = topVideoPlaceholder;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public AppInfo getSmallGame() {
        return smallGame;
    }

    public void setSmallGame(AppInfo smallGame) {
        this.smallGame = smallGame;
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
        dest.writeInt(columnId);
        dest.writeString(columnName);
        dest.writeString(columnDisplayOrder);
        dest.writeString(columnTypeName);
        dest.writeString(columnIcon);
        dest.writeString(columnIconAfterClick);
        dest.writeString(columnText);
        dest.writeString(videoUrl);
        dest.writeString(md5);
        dest.writeInt(gameType);
        // same order as the Parcel constructor reads
        dest.writeString(topIcon);
        dest.writeString(topVideoUrl);
        dest.writeString(topVideoPlaceholder);
        // Written as 1 or 0 and read back by the comparison with zero in the constructor.
        dest.writeByte((byte) (isLast ? 1 : 0));
        // Passes flags on, so the nested AppInfo is written with the same flags as this object.
        dest.writeParcelable(smallGame, flags);
        // Writes only the elements' contents, not their class names, which is why the reading side
        // must name AppInfo.CREATOR explicitly.
        dest.writeTypedList(gameAppInfos);
    }
}
