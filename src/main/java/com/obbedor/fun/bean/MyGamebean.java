/*
 * Groups four strings for one game entry: title, icon URL, id and type. It is built through the
 * four-argument constructor and read through accessors or the public fields.
 */
package com.obbedor.fun.bean;

public class MyGamebean {
    public String gametitle;
    public String gameiconurl;
    public String gameid;
    public String type;

    /**
     * Arguments are stored as given with no checks, so a null passed in comes back from the
     * matching getter.
     */
    public MyGamebean(String gametitle, String gameiconurl, String gameid,String type) {
        this.gametitle = gametitle;
        this.gameiconurl = gameiconurl;
        this.gameid = gameid;
        this.type = type;
    }

    public String getGameiconurl() {
        return gameiconurl;
    }

    public void setGameiconurl(String gameiconurl) {
        this.gameiconurl = gameiconurl;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGametitle() {
        return gametitle;
    }

    public void setGametitle(String gametitle) {
        this.gametitle = gametitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
