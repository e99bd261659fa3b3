/*
 * Subclass of greenDAO's DaoMaster.OpenHelper that replaces only the upgrade step.
 */
package com.alralin.db.helper;

import android.content.Context;

import com.alralin.db.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's greenDAO database; an upgrade adds the tables a newer schema has and keeps the
 * rows already stored.
 */
public class OpenHelper extends DaoMaster.OpenHelper {

    public OpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // With true, every table is created only if it is absent, so existing ones keep their
        // columns and data untouched.
        DaoMaster.createAllTables(db, true);
    }
}
