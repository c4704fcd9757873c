/*
 * Holds the fields of an agreements response: company, privacy and service links, two red-dot
 * values, a status and a status text, each with a getter and setter.
 */
package com.eldatix.yblib.network;

import androidx.annotation.Keep;

@Keep
public class AgreementsResult {

    public String company;
    public String privacyUrl;
    /**
     * The numeric fields are boxed, so they stay null when a value is missing rather than
     * defaulting to 0.
     */
    public Integer redDotTip;
    public Integer redDotUpdateMark;
    public String serviceUrl;
    /**
     * AgreementResultCallback treats only the value 200 as success. A null status counts as
     * failure.
     */
    public Integer status;
    public String statusText;

    public String getCompany() {
        return company;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public Integer getRedDotTip() {
        return redDotTip;
    }

    public Integer getRedDotUpdateMark() {
        return redDotUpdateMark;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setRedDotTip(Integer redDotTip) {
        this.redDotTip = redDotTip;
    }

    public void setRedDotUpdateMark(Integer redDotUpdateMark) {
        this.redDotUpdateMark = redDotUpdateMark;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
