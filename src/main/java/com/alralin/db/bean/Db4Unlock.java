/*
 * A greenDAO entity for DB4_UNLOCK that pairs a dId with an unlock count in d_unlock; it has its
 * own autoincremented _id, and no constraint keeps one row per dId.
 */
package com.alralin.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * How many episodes of a drama are unlocked.
 */
@Entity(nameInDb = "DB4_UNLOCK")
public class Db4Unlock {
    @Id(autoincrement = true)
    @Property(nameInDb = "_id")
    public Long id;
    @Property(nameInDb = "d_id")
    public Long dId;
    @Property(nameInDb = "d_unlock")
    public int unlock;

    public Db4Unlock(Long id, Long dId, int unlock) {
        this.id = id;
        this.dId = dId;
        this.unlock = unlock;
    }

    public Db4Unlock() {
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

    public int getUnlock() {
        return this.unlock;
    }

    public void setUnlock(int unlock) {
        this.unlock = unlock;
    }
}
