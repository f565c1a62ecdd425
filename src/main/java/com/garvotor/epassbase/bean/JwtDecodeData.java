/*
 * Holds the claims that EpassUtils.parseJwtToInfo binds from the stored token's decoded payload
 * with fastjson. A claim reaches a field only when its JSON key matches the field or setter name,
 * and fields with no matching key stay null. All six fields are strings, with public access plus
 * getters and setters.
 */
package com.garvotor.epassbase.bean;

import android.support.annotation.NonNull;

public class JwtDecodeData {

    public String eptoken;
    public String appid;
    public String subtoken;
    public String userid;
    public String iat;
    public String updt;

    public String getEptoken() {
        return eptoken;
    }

    public void setEptoken(String eptoken) {
        this.eptoken = eptoken;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getSubtoken() {
        return subtoken;
    }

    public void setSubtoken(String subtoken) {
        this.subtoken = subtoken;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIat() {
        return iat;
    }

    public void setIat(String iat) {
        this.iat = iat;
    }

    public String getUpdt() {
        return updt;
    }

    public void setUpdt(String updt) {
        this.updt = updt;
    }

    @NonNull
    @Override
    public String toString() {
        return "JwtDecodeData{" +
                "eptoken='" + eptoken + '\'' +
                ", appid='" + appid + '\'' +
                ", subtoken='" + subtoken + '\'' +
                ", userid='" + userid + '\'' +
                ", iat='" + iat + '\'' +
                ", updt='" + updt + '\'' +
                '}';
    }
}
