/*
 * Plain data holder with four string fields. Each field is exposed both as a public field and
 * through a getter and setter, so JSON binders and callers can use either route. toString lists
 * all four values in quotes, and a null field prints as null.
 */
package com.garvotor.epassbase.bean;

public class AdditionalAuthData {

    public String epsessionid ;
    public String authList ;
    public String authedList ;
    public String nextAuthType ;

    public String getEpsessionid() {
        return epsessionid;
    }

    public void setEpsessionid(String epsessionid) {
        this.epsessionid = epsessionid;
    }

    public String getAuthList() {
        return authList;
    }

    public void setAuthList(String authList) {
        this.authList = authList;
    }

    public String getAuthedList() {
        return authedList;
    }

    public void setAuthedList(String authedList) {
        this.authedList = authedList;
    }

    public String getNextAuthType() {
        return nextAuthType;
    }

    public void setNextAuthType(String nextAuthType) {
        this.nextAuthType = nextAuthType;
    }

    @Override
    public String toString() {
        return "AdditionalAuthData{" +
                "epsessionid='" + epsessionid + '\'' +
                ", authList='" + authList + '\'' +
                ", authedList='" + authedList + '\'' +
                ", nextAuthType='" + nextAuthType + '\'' +
                '}';
    }
}
