/*
 * Carries one string, u, which BaseEncryptObserver decrypts with the stored key before parsing.
 */
package com.garvotor.epassbase.bean;

public class EncrypteData {
    public String u ;

    public EncrypteData(String u) {
        this.u = u;
    }

    public EncrypteData() {
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }
}
