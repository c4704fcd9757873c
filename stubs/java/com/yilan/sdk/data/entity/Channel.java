/*
 * Stand-in for the short-video SDK (com.yilan.sdk, a vendor AAR no registry serves): a feed channel,
 * named by its id; the feed fills in its name from the feed server.
 */
package com.yilan.sdk.data.entity;

public class Channel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
