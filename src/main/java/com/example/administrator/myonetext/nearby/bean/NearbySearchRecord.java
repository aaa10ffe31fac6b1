/*
 * A greenDAO entity holding only an auto-increment id, with the constructors and accessors
 * greenDAO expects.
 */
package com.example.administrator.myonetext.nearby.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class NearbySearchRecord {
    /**
     * With autoincrement, inserting a record whose id is null lets the database assign the next
     * id.
     */
    @Id(autoincrement = true)
    private Long id;

    public NearbySearchRecord(Long id) {
        this.id = id;
    }

    /**
     * greenDAO and reflection-based code create instances through this no-argument constructor.
     */
    public NearbySearchRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
