/*
 * Holds one set of feature flags plus a logo URL, nested under featureSettings; fields are public
 * with no constructors, so they start false or null until assigned.
 */
package com.zenvevo.olapaysdk.device;

public class FeatureSettingsRequest {
    public FeatureSettings featureSettings;

    public class FeatureSettings {
        public boolean tips;
        public boolean keyedSale;
        public boolean emailInvoice;
        public boolean testEnvironment;
        public boolean printDecline;
        public boolean merchantLogo;
        public String  logoUrl;
        public boolean directSwipe;
        public boolean manualBatch;
        public boolean printDouble;
        public boolean tipAtSale;
        public boolean tipSuggestAmount;
        public boolean disabledPIN;
    }
}
