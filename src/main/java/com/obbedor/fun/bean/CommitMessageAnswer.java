/*
 * Mutable holder of eight string fields, each with a getter and setter; nothing is validated or
 * derived.
 */
package com.obbedor.fun.bean;

/**
 * No constructor is declared, so every field starts as null until its setter runs or it is
 * assigned directly, which the public fields also allow. Identifier values are all kept as
 * strings, so nothing is parsed here.
 */
public class CommitMessageAnswer {

    public String androidid;
    public String coid;
    public String imei;
    public String label;
    public String messageId;
    public String messageType;
    public String ncoid;
    public String oaid;

    public String getAndroidid() {
        return androidid;
    }

    public String getCoid() {
        return coid;
    }

    public String getImei() {
        return imei;
    }

    public String getLabel() {
        return label;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getNcoid() {
        return ncoid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setCoid(String coid) {
        this.coid = coid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setNcoid(String ncoid) {
        this.ncoid = ncoid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
