/*
 * Gson fills the fields by reflection from the url, unm and psw keys of the reply; they are
 * exposed only through getters.
 */
package com.galbevia.software.update.ChatsModelClass;

/**
 * One STUN server of a match reply: its URL, user name and password.
 */
public class ServerModel {
    private String url;
    private String unm;
    private String psw;

    public String getUrl() {
        return url;
    }

    public String getUnm() {
        return unm;
    }

    public String getPsw() {
        return psw;
    }
}
