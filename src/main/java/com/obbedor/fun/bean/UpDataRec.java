/*
 * Holds an app update record: version code and name, description, file name, length, md5 and
 * download URL, release time, a force flag, material URL and name, a colour string and a status.
 * It has no parsing or checks, and every accessor returns or stores the field as is.
 */
package com.obbedor.fun.bean;

public class UpDataRec {

    /**
     * Typed as Object, so it accepts any value. Callers must check the runtime type before
     * casting.
     */
    public Object coid;
    public int versionCode;
    public String versionName;
    public String description;
    public String fileName;
    /**
     * As an int, the largest length it can hold is 2,147,483,647.
     */
    public int fileLength;
    public String md5;
    public String downloadUrl;
    /**
     * A long rather than a String like the date fields in the other beans, so it holds a number,
     * not formatted text.
     */
    public long releaseDate;
    /**
     * An int rather than a boolean. The accessors do not map it to true or false, so callers
     * compare the value themselves.
     */
    public int isForce;
    /**
     * Like coid, an Object with no conversion in its accessors.
     */
    public Object ncoid;
    public String materialUrl;
    public String materialName;
    public String color;
    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Object getCoid() {
        return coid;
    }

    public void setCoid(Object coid) {
        this.coid = coid;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileLength() {
        return fileLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(long releaseDate) {
        this.releaseDate = releaseDate;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public Object getNcoid() {
        return ncoid;
    }

    public void setNcoid(Object ncoid) {
        this.ncoid = ncoid;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }
}
