/*
 * Carries a city id and name through EventBus. NearbyFragment's subscriber shows the name and
 * re-posts the id as a LALMessageEvent.
 */
package com.example.administrator.myonetext.nearby.activity;

public class TestEvent {
    private String cid;
    private String cname;

    public TestEvent(String cid, String cname) {
        this.cid = cid;
        this.cname = cname;
    }

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }
}
