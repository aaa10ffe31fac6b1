/*
 * greenDAO entity for a saved search term; SearchRecordDao stores name in SEARCH_RECORD, and
 * inserting a record with a null id makes SQLite generate one, which is then written back.
 */
package com.example.administrator.myonetext.home.search;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SearchRecord {
    /**
     * Long rather than long, so null can mean not yet inserted and let autoincrement assign the
     * key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;

    /**
     * SearchRecordDao.readEntity calls this constructor with the columns in id, name order.
     */
    public SearchRecord(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The empty constructor leaves id null, so inserting the record gets a generated key.
     */
    public SearchRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
