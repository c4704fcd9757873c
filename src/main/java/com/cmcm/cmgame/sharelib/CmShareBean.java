/*
 * Carries one share request: target media, share type, texts, image and link, plus action, case
 * id, game id and position. It is Serializable so it can travel as an intent extra, the way
 * QQShareEmptyActivity receives it.
 */
package com.cmcm.cmgame.sharelib;

import java.io.Serializable;

/**
 * 一次分享的内容：目标平台、类型、文字、图片、链接，以及上报用的 action / caseId / gameId / position
 */
public class CmShareBean implements Serializable {

    /**
     * Every field starts null or 0; no setter checks its value.
     */
    private CmShare.SHARE_MEDIA media;
    private CmShare.SHARE_TYPE type;
    private String title;
    /**
     * des is the description; the QQ share joins title, des and toUrl into its text and skips
     * empty ones.
     */
    private String des;
    private String imageUrl;
    private String toUrl;
    private String urlExtParam;
    private int action;
    private int caseId;
    private String gameId;
    /**
     * A byte, so only -128 to 127 fit.
     */
    private byte position;

    public CmShare.SHARE_MEDIA getMedia() {
        return media;
    }

    public void setMedia(CmShare.SHARE_MEDIA media) {
        this.media = media;
    }

    public CmShare.SHARE_TYPE getType() {
        return type;
    }

    public void setType(CmShare.SHARE_TYPE type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    public String getUrlExtParam() {
        return urlExtParam;
    }

    public void setUrlExtParam(String urlExtParam) {
        this.urlExtParam = urlExtParam;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public byte getPosition() {
        return position;
    }

    public void setPosition(byte position) {
        this.position = position;
    }
}
