/*
 * Carries a block of messages: a message type, an unread count and a list of message items, each
 * described by the nested TypeListBean. Fields are public and also exposed through getters and
 * setters, so both paths read and write the same state. Nothing here counts unread items in the
 * list; unreadCount and typeList are stored independently.
 */
package com.obbedor.fun.bean;

import java.util.List;

public class NoticeBean {

    public int messageType;
    /**
     * Null until set, and getTypeList hands back this same list reference, so changes made through
     * the returned list show up in the bean.
     */
    public List<TypeListBean> typeList;
    public int unreadCount;

    public int getMessageType() {
        return messageType;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * One message item. It carries its own messageType, stored separately from the outer one and
     * never compared with it.
     */
    public static class TypeListBean {

        public int messageType;
        public String id;
        public String messageTitle;
        public String messageContent;
        /**
         * messageOption and selectedOption are plain strings; no parsing or matching between them
         * happens here.
         */
        public String messageOption;
        public String selectedOption;
        /**
         * status is an int while isPopup and popupFrequency below are strings, so callers must
         * compare those two as text.
         */
        public int status;
        public String createTime;
        public String isPopup;
        public String popupFrequency;

        public int getMessageType() {
            return messageType;
        }

        public String getId() {
            return id;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public String getMessageOption() {
            return messageOption;
        }

        public String getSelectedOption() {
            return selectedOption;
        }

        public int getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIsPopup() {
            return isPopup;
        }

        public String getPopupFrequency() {
            return popupFrequency;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public void setMessageOption(String messageOption) {
            this.messageOption = messageOption;
        }

        public void setSelectedOption(String selectedOption) {
            this.selectedOption = selectedOption;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIsPopup(String isPopup) {
            this.isPopup = isPopup;
        }

        public void setPopupFrequency(String popupFrequency) {
            this.popupFrequency = popupFrequency;
        }
    }

}
