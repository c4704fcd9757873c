/*
 * Holds the fields of one user request: phone and password, device identifiers, channel and sign
 * strings, third-party account fields (openId, unionId, avatar, nickname), and the game and
 * location ids. Every field is public, so direct field access and the getters and setters read and
 * write the same state. The pairs getLoginType/getLogin_type and setLoginType/setLogin_type both
 * work on the one loginType field. The class only stores values and applies no validation or
 * conversion.
 */
package com.obbedor.fun.bean;

public class UserReq {

    public String phone;
    public String password;
    public String timestamp;
    public String coid;
    public String channel;
    public String imei;
    public String sign;
    public String openId;
    /**
     * Starts at 1 rather than the int default of 0, so a request that never calls setDataType
     * still carries 1.
     */
    public int dataType = 1;
    public String loginType;
    /**
     * actionType and locationTypeId are primitive ints, so an unset value reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    public int actionType;
    public String unionId;
    public String avatar;
    public String nickname;
    /**
     * Stored as free text rather than a boolean; the setter keeps whatever string it is given,
     * including null.
     */
    public String isDouble;
    public String ncoid;

    public String androidid;
    public String oaid;

    public String gameId;
    public int locationTypeId;//真实定位Id

    public int getActionType() {
        return actionType;
    }

    public String getAndroidid() {
        return androidid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChannel() {
        return channel;
    }

    public String getCoid() {
        return coid;
    }

    public int getDataType() {
        return dataType;
    }

    public String getGameId() {
        return gameId;
    }

    public String getImei() {
        return imei;
    }

    public String getIsDouble() {
        return isDouble;
    }

    public int getLocationTypeId() {
        return locationTypeId;
    }

    public String getLoginType() {
        return loginType;
    }

    /**
     * Returns the same field as getLoginType; the two names are aliases over one value.
     */
    public String getLogin_type() {
        return loginType;
    }

    public String getNcoid() {
        return ncoid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCoid(String coid) {
        this.coid = coid;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsDouble(String isDouble) {
        this.isDouble = isDouble;
    }

    public void setLocationTypeId(int locationTypeId) {
        this.locationTypeId = locationTypeId;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * Writes loginType, so whichever of setLoginType or setLogin_type ran last decides the value
     * both getters return.
     */
    public void setLogin_type(String login_type) {
        this.loginType = login_type;
    }

    public void setNcoid(String ncoid) {
        this.ncoid = ncoid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
