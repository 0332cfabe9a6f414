/*
 * Holds one row of on/off feature flags plus a logo URL, stored by ORMLite in the FeatureSettings
 * table. DBHelper creates the table and inserts one default instance when the database is first
 * made, and its upgrade path either rebuilds the table or appends the later columns with raw ALTER
 * TABLE statements. Each stored field has a matching getter and setter that read or write it
 * directly, with no checks.
 */
package com.zenvevo.olapaysdk.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FeatureSettings")
public class FeatureSettings extends BaseDatabaseModel{

    /**
     * The defaultValue strings set the column default in the created table, while the Java field
     * itself starts false, so a new object and a new column agree.
     */
    @DatabaseField(columnName = "feature_tip", defaultValue = "false")
    public boolean feature_tip;

    @DatabaseField(columnName = "feature_keyed_sale", defaultValue = "false")
    public boolean feature_keyed_sale;

    /**
     * Java field name and column name differ here; the field starts true to match the column
     * default of "true", so a freshly built default row enables this flag.
     */
    @DatabaseField(columnName = "feature_email_invoice", defaultValue = "true")
    public boolean feature_email = true;

    @DatabaseField(columnName = "feature_test_environment", defaultValue = "false")
    public boolean feature_test;

    @DatabaseField(columnName = "feature_print_decline", defaultValue = "false")
    public boolean feature_print_decline;

    @DatabaseField(columnName = "feature_merchant_logo", defaultValue = "false")
    public boolean feature_logo;

    /**
     * Has no column default, so the default row stores null until a URL is set.
     */
    @DatabaseField(columnName = "logo_url")
    public String logo_url = null;

    @DatabaseField(columnName = "feature_direct_swipe", defaultValue = "false")
    public boolean feature_direct_swipe;

    /**
     * Maps to column feature_batch, which the upgrade from version 4 or lower adds as SMALLINT
     * only when it is absent.
     */
    @DatabaseField(columnName = "feature_batch", defaultValue = "false")
    public boolean feature_manual_batch;

    /**
     * This and the columns below are appended by upgrades as SMALLINT without a DEFAULT clause, so
     * rows written before the upgrade hold NULL in them.
     */
    @DatabaseField(columnName = "feature_print_double", defaultValue = "false")
    public boolean feature_print_double;

    /**
     * The upgrade adds this and tip_suggest together, and only when neither column exists yet.
     */
    @DatabaseField(columnName = "tip_time_of_sale", defaultValue = "false")
    public boolean feature_tip_time;

    @DatabaseField(columnName = "tip_suggest", defaultValue = "false")
    public boolean feature_tip_suggest;

    @DatabaseField(columnName = "feature_disable_pin", defaultValue = "false")
    public boolean feature_disable_PIN;

    public boolean isFeature_tip() {
        return feature_tip;
    }

    public void setFeature_tip(boolean feature_tip) {
        this.feature_tip = feature_tip;
    }

    public boolean isFeature_keyed_sale() {
        return feature_keyed_sale;
    }

    public void setFeature_keyed_sale(boolean feature_keyed_sale) {
        this.feature_keyed_sale = feature_keyed_sale;
    }

    public boolean isFeature_email() {
        return feature_email;
    }

    public void setFeature_email(boolean feature_email) {
        this.feature_email = feature_email;
    }

    public boolean isFeature_test() {
        return feature_test;
    }

    public void setFeature_test(boolean feature_test) {
        this.feature_test = feature_test;
    }

    public boolean isFeature_print_decline() {
        return feature_print_decline;
    }

    public void setFeature_print_decline(boolean feature_print_decline) {
        this.feature_print_decline = feature_print_decline;
    }

    public boolean isFeature_logo() {
        return feature_logo;
    }

    public void setFeature_logo(boolean feature_logo) {
        this.feature_logo = feature_logo;
    }

    /**
     * Despite the is-prefix this returns the stored String, which may be null.
     */
    public String isLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public boolean isFeature_direct_swipe() {
        return feature_direct_swipe;
    }

    public void setFeature_direct_swipe(boolean feature_direct_swipe) {
        this.feature_direct_swipe = feature_direct_swipe;
    }

    public boolean isFeature_manual_batch() {
        return feature_manual_batch;
    }

    public void setFeature_manual_batch(boolean feature_manual_batch) {
        this.feature_manual_batch = feature_manual_batch;
    }

    public boolean isFeature_print_double() {
        return feature_print_double;
    }

    public void setFeature_print_double(boolean feature_print_double) {
        this.feature_print_double = feature_print_double;
    }

    public boolean isFeature_tip_time() {
        return feature_tip_time;
    }

    public void setFeature_tip_time(boolean feature_tip_time) {
        this.feature_tip_time = feature_tip_time;
    }

    public boolean isFeature_tip_suggest() {
        return feature_tip_suggest;
    }

    public void setFeature_tip_suggest(boolean feature_tip_suggest) {
        this.feature_tip_suggest = feature_tip_suggest;
    }

    public boolean isFeature_disable_PIN() {
        return feature_disable_PIN;
    }

    public void setFeature_disable_PIN(boolean feature_disable_PIN) {
        this.feature_disable_PIN = feature_disable_PIN;
    }
}
