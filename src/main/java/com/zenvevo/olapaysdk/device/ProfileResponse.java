/*
 * Bundles an error string and message with optional merchant, device and feature-settings objects.
 * Each constructor takes flat values and builds the nested objects itself. Which of them exist
 * depends on the constructor: the full one fills all three, the two-argument one none, and the
 * flags-only one just featureSettings. Anything not built stays null.
 */
package com.zenvevo.olapaysdk.device;

public class ProfileResponse {
    public String error;
    public String errorMsg;
    public Merchant merchant;
    public Device device;
    public FeatureSettings featureSettings;

    /**
     * Arguments are positional and many neighbours share a type, so swapping two Strings or two
     * booleans, such as tips and keyedSale, compiles yet stores values in the wrong fields.
     */
    ProfileResponse(String error, String errorMsg, String name, String address, String city, String state,
                    String zipcode, String phone, int language, int currency, String deviceid, String device_type,
                    String merchant_id, String processor, int status, String trans_key, String processorKey1,
                    String processorKey2, boolean tips, boolean keyedSale, boolean emailInvoice, boolean testEnv,
                    boolean printDeclined, boolean merchantLogo, String logoUrl, boolean directSwipe, boolean manualBatch,
                    boolean printDouble, boolean tipAtSale, boolean tipSuggestAmount, boolean disabledPIN){
        // As non-static inner classes, the objects built here each keep a reference to this
        // ProfileResponse.
        Merchant merchantTemp = new Merchant(name, address, city, state, zipcode, phone, language, currency);
        // deviceid is a String here, while ProfileRequest.Device holds it as a long.
        Device deviceTemp  = new Device(deviceid,device_type,merchant_id,processor,status,trans_key,processorKey1,processorKey2);
        FeatureSettings featureSettingsTemp  = new FeatureSettings(tips,keyedSale,emailInvoice,testEnv,printDeclined,merchantLogo,
                logoUrl,directSwipe,manualBatch,printDouble,tipAtSale,tipSuggestAmount,disabledPIN);
        this.error = error;
        this.errorMsg = errorMsg;
        this.merchant = merchantTemp;
        this.device = deviceTemp;
        this.featureSettings = featureSettingsTemp;
    }

    /**
     * Error-only form: merchant, device and featureSettings remain null, so readers must check
     * them before use.
     */
    ProfileResponse(String error, String errorMsg) {
        this.error = error;
        this.errorMsg = errorMsg;
    }

    /**
     * Sets only featureSettings; merchant and device stay null. Flag order matches the tail of the
     * full constructor.
     */
    ProfileResponse(String error, String errorMsg, boolean tips, boolean keyedSale, boolean emailInvoice, boolean testEnv,
                    boolean printDeclined, boolean merchantLogo, String logoUrl, boolean directSwipe, boolean manualBatch,
                    boolean printDouble, boolean tipAtSale, boolean tipSuggestAmount, boolean disabledPIN){
        this.error = error;
        this.errorMsg = errorMsg;
        this.featureSettings = new FeatureSettings(tips, keyedSale, emailInvoice, testEnv, printDeclined, merchantLogo,
                logoUrl, directSwipe, manualBatch, printDouble, tipAtSale, tipSuggestAmount, disabledPIN);
    }

    /**
     * Unlike ProfileRequest.Merchant, this also carries language and currency as plain ints.
     */
    public class Merchant {
        public String name;
        public String address;
        public String city;
        public String state;
        public String zipcode;
        public String phone;
        public int language;
        public int currency;

        /**
         * Public, yet as an inner class it needs an enclosing ProfileResponse to be created.
         */
        public Merchant(String name, String address, String city, String state, String zipcode, String phone,
                        int language, int currency){
            this.name = name;
            this.address = address;
            this.city = city;
            this.state = state;
            this.zipcode = zipcode;
            this.phone = phone;
            this.language = language;
            this.currency = currency;
        }

    }

    /**
     * Values are stored as given; status and the key strings are not checked.
     */
    public class Device {
        public String deviceid;
        public String device_type;
        public String merchant_id;
        public String processor;
        public int status;
        public String trans_key;
        public String processorKey1;
        public String processorKey2;

        Device(String deviceid, String device_type, String merchant_id, String processor, int status, String trans_key,
               String processorKey1, String processorKey2){
            this.deviceid = deviceid;
            this.device_type = device_type;
            this.merchant_id = merchant_id;
            this.processor = processor;
            this.status = status;
            this.trans_key = trans_key;
            this.processorKey1 = processorKey1;
            this.processorKey2 = processorKey2;
        }
    }

    /**
     * Mirrors FeatureSettingsRequest.FeatureSettings except that testEnv and printDeclined are
     * named testEnvironment and printDecline there, so copying between them cannot rely on
     * matching names.
     */
    public class FeatureSettings {
        public boolean tips;
        public boolean keyedSale;
        public boolean emailInvoice;
        public boolean testEnv;
        public boolean printDeclined;
        public boolean merchantLogo;
        public String logoUrl;
        public boolean directSwipe;
        public boolean manualBatch;
        public boolean printDouble;
        public boolean tipAtSale;
        public boolean tipSuggestAmount;
        public boolean disabledPIN;

        /**
         * logoUrl may be null even when merchantLogo is true, since nothing checks the two
         * together.
         */
        FeatureSettings(boolean tips, boolean keyedSale, boolean emailInvoice, boolean testEnv, boolean printDeclined,
                        boolean merchantLogo, String logoUrl,boolean directSwipe, boolean manualBatch,
                        boolean printDouble,boolean tipAtSale, boolean tipSuggestAmount, boolean disabledPIN) {

            this.tips = tips;
            this.keyedSale = keyedSale;
            this.emailInvoice = emailInvoice;
            this.testEnv = testEnv;
            this.printDeclined = printDeclined;
            this.merchantLogo = merchantLogo;
            this.logoUrl = logoUrl;
            this.directSwipe = directSwipe;
            this.manualBatch = manualBatch;
            this.printDouble = printDouble;
            this.tipAtSale = tipAtSale;
            this.tipSuggestAmount = tipSuggestAmount;
            this.disabledPIN = disabledPIN;
        }
    }
}
