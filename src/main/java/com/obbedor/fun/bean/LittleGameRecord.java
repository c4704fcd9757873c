/*
 * Stores one small-game record both as a Room row in the little_game_record table and as an
 * Android Parcelable. Room maps each annotated field to its named column and generates id on
 * insert. The unique index on small_game_id allows one row per smallGameId. The Parcel constructor
 * and writeToParcel share one order that places gameSlogan third, ahead of smallIcon, unlike the
 * declarations.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Because the index is unique, inserting a second record with an existing smallGameId is a
 * conflict. Whether that fails, is ignored or replaces the row depends on the conflict strategy of
 * the insert call.
 */
@Entity(tableName = "little_game_record",
        indices = {@Index(value = {"small_game_id"}, unique = true)})
public class LittleGameRecord implements Parcelable {

    // With autoGenerate, an id of 0 on insert lets SQLite assign the key, while a non-zero id is
    // inserted as given.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;
    @ColumnInfo(name = "small_game_id")
    public String smallGameId;
    @ColumnInfo(name = "game_name")
    public String gameName;
    @ColumnInfo(name = "small_icon")
    public String smallIcon;
    @ColumnInfo(name = "big_icon")
    public String bigIcon;
    @ColumnInfo(name = "screen_picture")
    public String screenPicture;
    @ColumnInfo(name = "playing_number")
    public long playingNumber;
    @ColumnInfo(name = "game_slogan")
    public String gameSlogan;
    @ColumnInfo(name = "small_game_type")
    public String smallGameType;
    // Has no ColumnInfo, so Room stores it in a column named after the field. It defaults to 2 for
    // records built with the no-argument constructor, and the Parcel constructor overwrites it
    // with the parceled value.
    public int showTypeId = 2;
    @ColumnInfo(name = "click_time")
    public String clickTime;

    // Leaves every field at its default: showTypeId is 2, id and playingNumber are 0, and the
    // strings are null until set.
    public LittleGameRecord() {
    }

    // Reads ten values in writeToParcel order, from id through showTypeId. A read placed out of
    // step misaligns every value after it.
    public LittleGameRecord(Parcel in) {
        id = in.readInt();
        smallGameId = in.readString();
        gameName = in.readString();
        gameSlogan=in.readString();
        smallIcon = in.readString();
        bigIcon = in.readString();
        screenPicture = in.readString();
        // playingNumber is a long, so it must pair with writeLong. Reading it with readInt would
        // take only part of its bytes and misalign smallGameType and showTypeId after it.
        playingNumber = in.readLong();
        smallGameType = in.readString();
        showTypeId = in.readInt();
    }


    public String getGameSlogan() {
        return gameSlogan;
    }

    public void setGameSlogan(String gameSlogan) {
        this.gameSlogan = gameSlogan;
    }

    public static final Creator<LittleGameRecord> CREATOR = new Creator<LittleGameRecord>() {
        @Override
        public LittleGameRecord createFromParcel(Parcel in) {
            return new LittleGameRecord(in);
        }

        @Override
        public LittleGameRecord[] newArray(int size) {
            return new LittleGameRecord[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSmallGameId() {
        return smallGameId;
    }

    public void setSmallGameId(String smallGameId) {
        this.smallGameId = smallGameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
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

    public String getSmallGameType() {
        return smallGameType;
    }

    public void setSmallGameType(String smallGameType) {
        this.smallGameType = smallGameType;
    }

    public int getShowTypeId() {
        return showTypeId;
    }

    public void setShowTypeId(int showTypeId) {
        this.showTypeId = showTypeId;
    }


    public String getClickTime() {
        return clickTime;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes id, smallGameId, gameName, gameSlogan, the three image strings, playingNumber,
    // smallGameType and showTypeId, matching the constructor read for read.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(smallGameId);
        dest.writeString(gameName);
        dest.writeString(gameSlogan);
        dest.writeString(smallIcon);
        dest.writeString(bigIcon);
        dest.writeString(screenPicture);
        dest.writeLong(playingNumber);
        dest.writeString(smallGameType);
        dest.writeInt(showTypeId);
    }
}
