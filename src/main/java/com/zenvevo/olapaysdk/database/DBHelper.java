package com.zenvevo.olapaysdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zenvevo.olapaysdk.utils.OlaLog;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ORMLite helper for the "APT.db" database. Every table is created in onCreate, and onUpgrade
 * carries older schemas forward step by step.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DBHelper.class.getName();

    private static final String DB_NAME = "APT.db";
    /**
     * Raising this makes onUpgrade run on existing installs. A new column needs both a bump here
     * and a matching step in onUpgrade.
     */
    private static final int DB_VERSION = 7;

    public DBHelper(Context context){
        super(context, DB_NAME, null, DB_VERSION);
        // Opening the database here makes onCreate or onUpgrade run when the helper is built, not
        // on the first query.
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, APISecurity.class);
            TableUtils.createTable(connectionSource, Configuration.class);
            TableUtils.createTable(connectionSource, Currency.class);
            TableUtils.createTable(connectionSource, Language.class);
            TableUtils.createTable(connectionSource, Logs.class);
            TableUtils.createTable(connectionSource, Merchant.class);
            TableUtils.createTable(connectionSource, Transaction.class);
            TableUtils.createTable(connectionSource, FeatureSettings.class);
            TableUtils.createTable(connectionSource, Users.class);
            TableUtils.createTable(connectionSource, Printer.class);
            TableUtils.createTable(connectionSource, Batch.class);

            // After the tables exist, seed an admin user and one default settings row so that
            // reads find a record on a fresh install.
            Users user = new Users();
            user.setAdminUser();
            createOrUpdate(user);
            createOrUpdate(new FeatureSettings());
        } catch (SQLException e) {
            OlaLog.e(TAG, "onCreate database", e);
            // Rethrowing aborts creation. SQLiteOpenHelper runs onCreate in a transaction, so
            // nothing is kept and onCreate runs again on the next open.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
        // The steps below build on each other. Each is guarded only by oldVer, so an upgrade from
        // 2 to 7 runs every one of them in order. Errors are only logged, and the upgrade still
        // finishes at newVer.
        Log.i(TAG, "onUpgrade: old db version: " + oldVer + "; new db version: " + newVer);

        // The settings table is dropped and rebuilt from the current model, so its old values are
        // lost. The rebuilt table already has every later column, which is why the next two steps
        // check for columns first.
        if (oldVer <= 3) {
            try {
                TableUtils.createTable(connectionSource, Batch.class);

                //Replace the feature settings table instead of migrating it
                //delete current feature settings
                TableUtils.dropTable(connectionSource, FeatureSettings.class, true);
                //create new feature settings
                TableUtils.createTable(connectionSource, FeatureSettings.class);
                //create first record for feature settings
                createOrUpdate(new FeatureSettings());

            } catch (SQLException e) {
                OlaLog.e(TAG, "onUpgrade: Error creating Batch table!", e);
            }
        }

        // The check skips this step for tables that were rebuilt above.
        if (oldVer < 5 && !columnExistsInTable(sqLiteDatabase, "FeatureSettings", "feature_print_double")) {
            try {
                Dao<FeatureSettings, ?> dao = getDao(FeatureSettings.class);

                //Add the "feature_batch" column if it was not created yet
                if(!columnExistsInTable(sqLiteDatabase, "FeatureSettings", "feature_batch")) {
                    // A column added by ALTER TABLE has no DEFAULT clause, so existing rows read
                    // NULL there, not the model's defaultValue.
                    dao.executeRaw("ALTER TABLE 'FeatureSettings' ADD COLUMN feature_batch SMALLINT");
                }
                dao.executeRaw("ALTER TABLE 'FeatureSettings' ADD COLUMN feature_print_double SMALLINT");
            } catch (SQLException e) {
                OlaLog.e(TAG, "onUpgrade: Error expanding Feature settings table!", e);
            }
        }
        // The step runs only when neither tip column exists. If just one of them is present,
        // neither is added.
        if (oldVer < 6 && !columnExistsInTable(sqLiteDatabase, "FeatureSettings", "tip_time_of_sale")
                && !columnExistsInTable(sqLiteDatabase, "FeatureSettings", "tip_suggest")) {
            try {
                Dao<FeatureSettings, ?> dao = getDao(FeatureSettings.class);
                dao.executeRaw("ALTER TABLE 'FeatureSettings' ADD COLUMN tip_time_of_sale SMALLINT");
                dao.executeRaw("ALTER TABLE 'FeatureSettings' ADD COLUMN tip_suggest SMALLINT");
            } catch (SQLException e) {
                OlaLog.e(TAG, "onUpgrade: Error expanding Feature settings table with tip options!", e);
            }
        }
        if (oldVer < 7) {
            try {
                Dao<FeatureSettings, ?> dao = getDao(FeatureSettings.class);
                dao.executeRaw("ALTER TABLE 'FeatureSettings' ADD COLUMN feature_disable_pin SMALLINT");
            } catch (SQLException e) {
                OlaLog.e(TAG, "onUpgrade: Error expanding Feature settings table at column feature_disable_pin", e);
            }
        }
    }

    /*---------Database methods--------------*/
    public <T>long getCount(Class<T> clazz) throws SQLException {
        return getDao(clazz).countOf();
    }

    /**
     * On error this returns 0, the same value as an empty table.
     */
    public long getTransactionsCount() {

        try {
            return getDao(Transaction.class).countOf();
        } catch (SQLException e) {
            OlaLog.e(TAG, "Error getting transaction count from database", e);
            return 0;
        }
    }

    /**
     * Returns false when the table is missing, because the SQLiteException is swallowed. tableName
     * is put straight into the SQL, so pass only fixed table names.
     */
    private static boolean columnExistsInTable(SQLiteDatabase database, String tableName, String columnName) {
        boolean columnExists = false;
        try {
            // LIMIT 0 returns no rows, but the cursor still lists the column names.
            Cursor cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            columnExists = cursor.getColumnIndex(columnName) != -1;
            cursor.close();
        } catch (SQLiteException sqle) {
        }

        return columnExists;
    }

    /**
     * Builds a one-entry column-to-value map for query and queryFirst.
     */
    public static HashMap<String, Object> where(String key, Object value){
        HashMap<String, Object> where = new HashMap<String, Object>();
        where.put(key, value);
        return where;
    }

    public <T>List<T> getAll(Class<T> clazz) throws SQLException {
        return  getDao(clazz).queryForAll();
    }

    /**
     * Loads every row and returns the last one in the order the database hands them back, with no
     * ORDER BY. Returns null for an empty table.
     */
    public <T>T getLastRow(Class<T> clazz) throws SQLException{
        T output = null;

        List<T> old = getAll(clazz);
        if(old != null && old.size() > 0){
            output = old.get(old.size()-1);
        }

        return output;
    }

    /**
     * orderBy must be a column name, not a Java field name.
     */
    public <T>List<T> getAllOrdered(Class<T> clazz, String orderBy, boolean asc) throws SQLException {
        QueryBuilder<T, ?> queryBuilder = getDao(clazz).queryBuilder().orderBy(orderBy, asc);

        return queryBuilder.query();
    }

    /**
     * Can fill existing object or create new row
     * <br>
     * If row already exist, they will be updated on primary key.
     * </br>
     * @see com.j256.ormlite.table.DatabaseTable for model primary key field
     * @param clazz Type of the class
     * @param e object to be filled
     * @param <T> Type of the class
     * @throws SQLException
     */
    public <T>void fillObject(Class<T>clazz, T e) throws SQLException{
        getDao(clazz).createOrUpdate(e);
    }

    /**
     * Fill table with a list of object
     * <br>
     * If dataset already exist, it would be updated if the primary key matches
     * </br>
     * @see com.j256.ormlite.table.DatabaseTable for model primary key field
     * @param clazz Type for list of elements
     * @param elements all elements to be filled into database
     * @param <T> Type of the class
     * @throws SQLException
     */
    public <T>void fillObjects(Class<T>clazz, Collection<T> elements) throws SQLException{
        Dao<T, ?> dao = getDao(clazz);

        // Each element is saved on its own, with no shared transaction. If one fails, the elements
        // before it stay written.
        for(T element : elements){
            dao.createOrUpdate(element);
        }
    }

    /*----------Query Methods--------------*/
    /**
     * Item that matches the ID on the table
     * @param clazz Type of the class
     * @param id key to search against
     * @param <T> Type of class
     * @return Item with the provided ID
     * @throws SQLException
     */
    public <T>T getById(Class<T> clazz, Integer id) throws SQLException{
        // Works only for models whose id is an Integer.
        return this.<Dao<T, Integer>, T>getDao(clazz).queryForId(id);
    }

    /**
     *
     * @param clazz Type of the Class
     * @param where Iterative list of search query against database
     * @param <T> Type of the Class
     * @return The set of items that meet the QueryParams given
     * @throws SQLException
     */
    public <T>List<T> query(Class<T> clazz, Map<String, Object> where) throws SQLException {
        return getDao(clazz).queryForFieldValues(where);
    }

    /**
     *
     * @param clazz Type of the Class
     * @param where Iterative list of search query against database
     * @param value Integer to be excluded
     * @param <T> Type of the Class
     * @return The set of items that meet the QueryParams given
     * @throws SQLException
     */
    public <T>List<T> queryNot(Class<T> clazz, String where, int value ) throws SQLException {
        return getDao(clazz).queryBuilder().where().ne(where, value).query();
    }

    /**
     * Retrieve the first result of the query operation
     * @param clazz Type of the Class
     * @param where Iterative list of search query against database
     * @param <T> Type of the Class
     * @return First object that meet the QueryParams given
     * @throws SQLException
     */
    public <T>T queryFirst(Class<T> clazz, Map<String, Object> where) throws SQLException{
        // Returns null when nothing matches. With several matches, the first row in result order
        // is returned.
        List<T> items = getDao(clazz).queryForFieldValues(where);

        if(items.size() > 0){
            return items.get(0);
        }else{
            return null;
        }
    }

    /**
     * Create or update a single existing record on the database
     * @param object Element to be update. Do note it should containing the ID
     * @param <T> Type of object
     * @return Result of the Create or update operation
     * @throws SQLException
     */
    public <T> CreateOrUpdateStatus createOrUpdate(T object) throws SQLException {
        // The DAO is picked from the runtime class, so a subclass instance uses its own table. A
        // null object throws a NullPointerException here.
        Dao<T, ?> dao = getDao((Class<T>) object.getClass());
        CreateOrUpdateStatus status = dao.createOrUpdate(object);
        return status;
    }

    /**
     * Remove a single record that matches the id
     * @param clazz Type of object
     * @param id Id of object to be deleted
     * @param <T> Type of the class
     * @return number of elements deleted
     * @throws SQLException
     */
    public <T>int deleteById(Class<T> clazz, Object id) throws SQLException {
        return this.<Dao<T, Object>, T>getDao(clazz).deleteById(id);
    }

    /**
     * Remove a set of object
     * @param clazz Type to create Dao
     * @param elements Set of elements to be deleted
     * @param <T> Type of elements
     * @return number of affected rows deleted
     * @throws SQLException
     */
    public <T>int deleteObjects(Class<T> clazz, Collection<T> elements) throws SQLException {
        int rows = getDao(clazz).delete(elements);
        return rows;
    }

    /**
     * Delete all records from table
     * @param clazz Class to query from table
     * @param <T> Class to query from table
     * @throws SQLException
     */
    public <T>void deleteAll(Class<T> clazz) throws SQLException{
        // A delete builder with no where clause removes every row. The table itself stays.
        getDao(clazz).deleteBuilder().delete();
    }
}
