/*
 * Holds one message record: a string id, title, option, type and content; an int status, popup
 * flag and popup frequency; and an unread count. The accessors only read and write these fields.
 */
package com.obbedor.fun.bean;

public class HomeMessageBean {

    public int status;
    /**
     * Declared as Number rather than int, so it stays null when unset and can hold any numeric
     * subtype; readers must check for null before calling intValue or a similar method.
     */
    public Number unreadCount;
    /**
     * isPopup is an int, not a boolean, so any int is accepted and no value is treated as true or
     * false here; popupFrequency is likewise a plain int with no range check.
     */
    public int isPopup;
    public String id;
    public String messageTitle;
    public String messageOption;
    public String messageType;
    public String messageContent;
    public int popupFrequency;

    public String getId() {
        return id;
    }

    public int getIsPopup() {
        return isPopup;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageOption() {
        return messageOption;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageType() {
        return messageType;
    }

    public int getPopupFrequency() {
        return popupFrequency;
    }

    public int getStatus() {
        return status;
    }

    public Number getUnreadCount() {
        return unreadCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPopup(int isPopup) {
        this.isPopup = isPopup;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageOption(String messageOption) {
        this.messageOption = messageOption;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setPopupFrequency(int popupFrequency) {
        this.popupFrequency = popupFrequency;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnreadCount(Number unreadCount) {
        this.unreadCount = unreadCount;
    }
}
