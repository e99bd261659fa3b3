/*
 * Maps one row of DB4_HISTORY to a greenDAO entity with the same twelve columns and names as
 * Db4Collect, but in its own table, so a drama in both lists has two independent rows. Public
 * fields are the columns, and the accessors only pass them through.
 */
package com.alralin.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * A drama watched through the drama SDK, for the last week's history.
 */
@Entity(nameInDb = "DB4_HISTORY")
public class Db4History {
    /**
     * Null until insert, when greenDAO fills in the autoincremented key; after that, updates and
     * deletes find the row by it.
     */
    @Id(autoincrement = true)
    @Property(nameInDb = "_id")
    public Long id;
    /**
     * Carries no uniqueness constraint, so watching the same drama again can add another row
     * unless the caller looks it up first.
     */
    @Property(nameInDb = "d_id")
    public Long dId;
    @Property(nameInDb = "d_title")
    public String title;
    @Property(nameInDb = "d_image")
    public String image;
    @Property(nameInDb = "d_status")
    public int status;
    /**
     * total and current are plain ints that default to 0; nothing here checks that current stays
     * within total.
     */
    @Property(nameInDb = "d_total")
    public int total;
    @Property(nameInDb = "d_current")
    public int current;
    @Property(nameInDb = "d_type")
    public String type;
    @Property(nameInDb = "d_desc")
    public String desc;
    @Property(nameInDb = "d_script_name")
    public String scriptName;
    @Property(nameInDb = "d_script_author")
    public String scriptAuthor;
    /**
     * May be null; the entity itself never stamps a time, so whoever saves the row decides its
     * value.
     */
    @Property(nameInDb = "d_create_time")
    public Long createTime;

    /**
     * Arguments follow the column order of the fields; pass a null id for a row that has not been
     * inserted yet.
     */
    public Db4History(Long id, Long dId, String title, String image, int status, int total, int current, String type, String desc, String scriptName, String scriptAuthor, Long createTime) {
        this.id = id;
        this.dId = dId;
        this.title = title;
        this.image = image;
        this.status = status;
        this.total = total;
        this.current = current;
        this.type = type;
        this.desc = desc;
        this.scriptName = scriptName;
        this.scriptAuthor = scriptAuthor;
        this.createTime = createTime;
    }

    /**
     * Leaves every reference column null and the int columns 0 until setters fill them.
     */
    public Db4History() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDId() {
        return this.dId;
    }

    public void setDId(Long dId) {
        this.dId = dId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrent() {
        return this.current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getScriptName() {
        return this.scriptName;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    public String getScriptAuthor() {
        return this.scriptAuthor;
    }

    public void setScriptAuthor(String scriptAuthor) {
        this.scriptAuthor = scriptAuthor;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
