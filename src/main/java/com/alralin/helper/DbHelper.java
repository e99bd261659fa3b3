/*
 * Stores watch history, collected dramas and per-drama unlock counts in a local greenDAO database,
 * converting between the SDK's DPDrama objects and the row entities. The singleton from
 * getInstance needs setContext before any other call, since that opens the database and builds the
 * DaoSession the queries share. Writers copy DPDrama fields into a row, stamp the current time and
 * hand it to a private insert-or-update that looks the row up by drama id inside a transaction.
 * Readers select rows from the last seven days and copy them back into DPDrama lists.
 */
package com.alralin.helper;

import android.content.Context;

import com.bytedance.sdk.dp.DPDrama;
import com.alralin.db.DaoMaster;
import com.alralin.db.DaoSession;
import com.alralin.db.Db4CollectDao;
import com.alralin.db.Db4HistoryDao;
import com.alralin.db.Db4UnlockDao;
import com.alralin.db.bean.Db4Collect;
import com.alralin.db.bean.Db4History;
import com.alralin.db.bean.Db4Unlock;
import com.alralin.db.helper.OpenHelper;
import com.calrolix.lib_core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DbHelper {
    private static final String TAG = "DbHelper";

    /**
     * Set only through setContext; deleteSql opens its own helper from it, so deleteSql also needs
     * setContext called first.
     */
    private Context mContext;
    private static DbHelper instance;
    /**
     * Null until setContext runs; each later setContext call replaces it with a session on a newly
     * opened connection.
     */
    private DaoSession mDaoSession;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
        setupDataBase(mContext);
    }

    private DbHelper() {
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from creating two
     * instances.
     */
    public static DbHelper getInstance() {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper();
                }
            }
        }
        return instance;
    }

    private void setupDataBase(Context context) {
        Database database = new OpenHelper(context, "db_device.db").getWritableDb();
        DaoMaster daoMaster = new DaoMaster(database);
        mDaoSession = daoMaster.newSession();
    }

    /**
     * Empties all three tables by dropping and recreating every table the DaoMaster knows, using a
     * second connection instead of mDaoSession; the true flags let the drop skip missing tables
     * and the create skip existing ones.
     */
    public void deleteSql(){
        LogUtil.d("by dev01. deleteSql begin.");
        Database database = new OpenHelper(mContext, "db_device.db").getWritableDb();
        DaoMaster daoMaster = new DaoMaster(database);
        DaoMaster.dropAllTables(daoMaster.getDatabase(), true);
        DaoMaster.createAllTables(daoMaster.getDatabase(), true);
        LogUtil.d("by dev01. deleteSql end.");
    }

    private void insertCollect(Db4Collect collect) {
        mDaoSession.insert(collect);
    }

    private void deleteCollect(Db4Collect collect) {
        mDaoSession.delete(collect);
    }

    private void deleteAllCollect(){
        // Removes every collect row in one SQL DELETE, without clearing entities the session has
        // already loaded.
        mDaoSession.getDb4CollectDao().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private void updateCollect(Db4Collect collect) {
        mDaoSession.update(collect);
    }

    private List<Db4Collect> getAllCollect() {
        return mDaoSession.getDb4CollectDao().queryBuilder().build().list();
    }

    /**
     * unique() returns null when no row has this drama id and throws if more than one does.
     */
    private Db4Collect getCollectByDid(Long dramaId) {
        return mDaoSession.getDb4CollectDao().queryBuilder()
                .where(Db4CollectDao.Properties.DId.eq(dramaId))
                .build().unique();
    }

    /**
     * Returns rows whose createTime is at or after the given millisecond timestamp, newest first.
     */
    private List<Db4Collect> getCollectWithinLastWeek(Long lastWeekTime) {
        return mDaoSession.getDb4CollectDao().queryBuilder()
                .where(Db4CollectDao.Properties.CreateTime.ge(lastWeekTime))
                .orderDesc(Db4CollectDao.Properties.CreateTime)
                .build().list();
    }

    /**
     * Upsert keyed on drama id, run in one transaction: for example, two newCollect calls for
     * drama 42 first insert a row, then copy every field onto that same row and update it, keeping
     * its primary key. A stored row with a dId of zero or less counts as missing, so a new row is
     * inserted beside it. Exceptions are caught inside the transaction and only printed, so
     * callers see no failure and the transaction still commits.
     */
    private void insertOrUpdateCollect(Db4Collect collect) {
        mDaoSession.runInTx(() -> {
            try {
                Db4Collect old = getCollectByDid(collect.dId);
                if (old == null || old.dId <= 0) {
                    insertCollect(collect);
                } else {
                    old.dId = collect.dId;
                    old.title = collect.title;
                    old.image = collect.image;
                    old.status = collect.status;
                    old.total = collect.total;
                    old.current = collect.current;
                    old.type = collect.type;
                    old.desc = collect.desc;
                    old.scriptName = collect.scriptName;
                    old.scriptAuthor = collect.scriptAuthor;
                    // Overwriting createTime moves the row to the front of the last-week list and
                    // restarts its seven-day window.
                    old.createTime = collect.createTime;
                    updateCollect(old);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    private void insertHistory(Db4History history) {
        mDaoSession.insert(history);
    }

    private void deleteHistory(Db4History history) {
        mDaoSession.delete(history);
    }

    private void deleteAllHistory(){
        mDaoSession.getDb4HistoryDao().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private void updateHistory(Db4History history) {
        mDaoSession.update(history);
    }

    private List<Db4History> getAllHistory() {
        return mDaoSession.getDb4HistoryDao().queryBuilder().build().list();
    }

    private Db4History getHistoryByDid(Long dramaId) {
        return mDaoSession.getDb4HistoryDao().queryBuilder()
                .where(Db4HistoryDao.Properties.DId.eq(dramaId))
                .build().unique();
    }

    private List<Db4History> getHistoryWithinLastWeek(Long lastWeekTime) {
        return mDaoSession.getDb4HistoryDao().queryBuilder()
                .where(Db4HistoryDao.Properties.CreateTime.ge(lastWeekTime))
                .orderDesc(Db4HistoryDao.Properties.CreateTime)
                .build().list();
    }

    /**
     * Same lookup-then-insert-or-update rule as insertOrUpdateCollect, applied to history rows,
     * with exceptions likewise printed and swallowed.
     */
    private void insertOrUpdateHistory(Db4History history) {
        mDaoSession.runInTx(() -> {
            try {
                Db4History old = getHistoryByDid(history.dId);
                if (old == null || old.dId <= 0) {
                    insertHistory(history);
                } else {
                    old.dId = history.dId;
                    old.title = history.title;
                    old.image = history.image;
                    old.status = history.status;
                    old.total = history.total;
                    old.current = history.current;
                    old.type = history.type;
                    old.desc = history.desc;
                    old.scriptName = history.scriptName;
                    old.scriptAuthor = history.scriptAuthor;
                    old.createTime = history.createTime;
                    updateHistory(old);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    private void insertUnlock(Db4Unlock unlock) {
        mDaoSession.insert(unlock);
    }

    private void deleteUnlock(Db4Unlock unlock) {
        mDaoSession.delete(unlock);
    }

    private void deleteAllDb4Unlock() {
        mDaoSession.getDb4UnlockDao().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private void updateUnlock(Db4Unlock unlock) {
        mDaoSession.update(unlock);
    }

    private List<Db4Unlock> getAllUnlock() {
        return mDaoSession.getDb4UnlockDao().queryBuilder().build().list();
    }

    private Db4Unlock getDbUnlockByDid(Long dramaId) {
        return mDaoSession.getDb4UnlockDao().queryBuilder().where(Db4UnlockDao.Properties.DId.eq(dramaId)).build().unique();
    }

    /**
     * Only the unlock count is copied onto an existing row; any other columns of that row are left
     * as they were.
     */
    private void insertOrUpdateUnlock(Db4Unlock unlock) {
        mDaoSession.runInTx(() -> {
            try {
                Db4Unlock old = getDbUnlockByDid(unlock.dId);
                if (old == null || old.dId <= 0) {
                    insertUnlock(unlock);
                } else {
                    old.dId = unlock.dId;
                    old.unlock = unlock.unlock;
                    updateUnlock(old);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    public ArrayList<DPDrama> getLastWeekHistory(){
        ArrayList<DPDrama> list = new ArrayList<>();
        // 24 * 60 * 60 * 7 * 1000 = 604,800,000 ms (seven days), small enough to compute in int
        // before being subtracted from the long current time.
        long lastWeek = System.currentTimeMillis() - 24 * 60 * 60 * 7 * 1000;
        List<Db4History> historyList = getHistoryWithinLastWeek(lastWeek);
        // A null or empty query result ends the loop at once, so the caller gets an empty list
        // rather than null.
        for (int i = 0; historyList != null && i < historyList.size(); i++) {
            Db4History db = historyList.get(i);
            DPDrama drama = new DPDrama();
            drama.id = db.dId;
            drama.title = db.title;
            drama.coverImage = db.image;
            drama.status = db.status;
            drama.total = db.total;
            drama.index = db.current;
            drama.type = db.type;
            drama.desc = db.desc;
            drama.scriptName = db.scriptName;
            drama.scriptAuthor = db.scriptAuthor;
            // actionTime carries the stored createTime, which is the time of the most recent
            // newHistory call for this drama.
            drama.actionTime = db.createTime;
            list.add(drama);
        }
        return list;
    }

    /**
     * new history or update record
     */
    public void newHistory(DPDrama drama) {
        Db4History history = new Db4History();
        history.dId = drama.id;
        history.title = drama.title;
        history.image = drama.coverImage;
        history.status = drama.status;
        history.total = drama.total;
        history.current = drama.index;
        history.type = drama.type;
        history.desc = drama.desc;
        history.scriptName = drama.scriptName;
        history.scriptAuthor = drama.scriptAuthor;
        // Because createTime is refreshed on each call, watching a drama again updates its
        // existing row and timestamp instead of adding a second row.
        history.createTime = System.currentTimeMillis();
        insertOrUpdateHistory(history);
    }

    /**
     * get collect by id
     */
    public DPDrama getCollect(long dramaId){
        // When the drama is not collected this returns a newly constructed DPDrama with no fields
        // copied, never null.
        Db4Collect collect = getCollectByDid(dramaId);
        DPDrama drama = new DPDrama();
        if (collect != null) {
            drama = new DPDrama();
            drama.id = collect.dId;
            drama.title = collect.title;
            drama.coverImage = collect.image;
            drama.status = collect.status;
            drama.total = collect.total;
            drama.index = collect.current;
            drama.type = collect.type;
            drama.desc = collect.desc;
            drama.scriptName = collect.scriptName;
            drama.scriptAuthor = collect.scriptAuthor;
            drama.actionTime = collect.createTime;
        }
        return drama;
    }

    public void newCollect(DPDrama drama) {
        Db4Collect collect = new Db4Collect();
        collect.dId = drama.id;
        collect.title = drama.title;
        collect.image = drama.coverImage;
        collect.status = drama.status;
        collect.total = drama.total;
        collect.current = drama.index;
        collect.type = drama.type;
        collect.desc = drama.desc;
        collect.scriptName = drama.scriptName;
        collect.scriptAuthor = drama.scriptAuthor;
        collect.createTime = System.currentTimeMillis();
        insertOrUpdateCollect(collect);
    }

    /**
     * Deletes the collect row for the drama inside a transaction and does nothing if there is
     * none; unlike the upserts, exceptions from the lookup or delete are not caught here.
     */
    public void removeCollect(DPDrama drama) {
        mDaoSession.runInTx(() -> {
            Db4Collect collect = getCollectByDid(drama.id);
            if (collect != null) {
                deleteCollect(collect);
            }

        });
    }

    public ArrayList<DPDrama> getLastWeekCollect(){
        ArrayList<DPDrama> list = new ArrayList<>();
        long lastWeek = System.currentTimeMillis() - 24 * 60 * 60 * 7 * 1000;
        List<Db4Collect> collectList = getCollectWithinLastWeek(lastWeek);
        for (int i = 0; collectList != null && i < collectList.size(); i++) {
            Db4Collect db = collectList.get(i);
            DPDrama drama = new DPDrama();
            drama.id = db.dId;
            drama.title = db.title;
            drama.coverImage = db.image;
            drama.status = db.status;
            drama.total = db.total;
            drama.index = db.current;
            drama.type = db.type;
            drama.desc = db.desc;
            drama.scriptName = db.scriptName;
            drama.scriptAuthor = db.scriptAuthor;
            drama.actionTime = db.createTime;
            list.add(drama);
        }
        return list;
    }

    /**
     * Stores the unlock count for the drama, replacing any earlier value through
     * insertOrUpdateUnlock.
     */
    public void newUnlock(long dramaId, int unlock) {
        Db4Unlock unlockSql = new Db4Unlock();
        unlockSql.dId = dramaId;
        unlockSql.unlock = unlock;
        insertOrUpdateUnlock(unlockSql);
    }

    /**
     * Returns the stored count, or 6 when the drama has no unlock row yet.
     */
    public int getUnlock(long dramaId) {
        Db4Unlock unlock = getDbUnlockByDid(dramaId);
        if (unlock != null) {
            return unlock.unlock;
        }
        // This default is not written back, so a later newUnlock call is what creates the row.
        return 6;
    }

}
