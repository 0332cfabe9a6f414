/*
 * Holds a merchant's login and vendor values as sensitive-data objects fixed at construction, plus
 * platform details filled in later through setters. Request constructors read these getters to
 * fill their outgoing fields, and getPlatformId turns the platform into a short source tag.
 */
package com.fenterio.commerce;

import nornelin.content.Platform;

class MerchantCredentials
{
    private ECCSensitiveData merchantId;
    private ECCSensitiveData userId;
    private ECCSensitiveData pin;
    private ECCSensitiveData vendorId;
    private ECCSensitiveData vendorAppName;
    private ECCSensitiveData vendorAppVersion;
    
    private String sessionToken;
    private String platformVersion;
    /**
     * Null until setPlatform is called; getPlatformId treats null the same as an unlisted
     * platform.
     */
    private Platform platform;
    private String mobileId;
    
    public MerchantCredentials(ECCSensitiveData merchantId, ECCSensitiveData userId, ECCSensitiveData pin, ECCSensitiveData vendorId, ECCSensitiveData vendorAppName, ECCSensitiveData vendorAppVersion)
    {
        this.merchantId = merchantId;
        this.userId = userId;
        this.pin = pin;
        this.vendorId = vendorId;
        this.vendorAppName = vendorAppName;
        this.vendorAppVersion = vendorAppVersion;
    }
    
    public ECCSensitiveData getVendorId()
    {
        return this.vendorId;
    }
    
    public ECCSensitiveData getVendorAppName()
    {
        return this.vendorAppName;
    }
    
    public ECCSensitiveData getVendorAppVersion()
    {
        return this.vendorAppVersion;
    }
    
    public ECCSensitiveData getMerchantId()
    {
        return this.merchantId;
    }
    
    public ECCSensitiveData getUserId()
    {
        return this.userId;
    }
    
    public ECCSensitiveData getPin()
    {
        return this.pin;
    }
    
    /**
     * Maps the platform to a fixed tag: ANDROID gives "ANDROID2", WINDOWS gives "WIN8", and null
     * or any other platform gives "NOMOB".
     */
    public String getPlatformId() {
        
        if(platform == null) { 
            return "NOMOB";
        }
        
        switch(platform) {

            case ANDROID:
                return "ANDROID2";
                
            case WINDOWS:
               return "WIN8";
               
           default:
               return "NOMOB";
               
       }
        
    }
    
    public String getPlatformVersion() {
        
        return platformVersion;
        
    }
    
    /**
     * Requests copy these values when they are constructed, so changing them later does not affect
     * requests already built.
     */
    public void setPlatformVersion(String platformVersion) {
        
        this.platformVersion = platformVersion;
        
    }
    
    public Platform getPlatform() {
        
        return platform;
        
    }
    
    /**
     * @param platform - Platform
     */
    public void setPlatform(Platform platform) {
        
        this.platform = platform;
        
    }
    
    public String getMobileId() {
        
        return mobileId;
        
    }
    
    public void setMobileId(String mobileId) {
        
        this.mobileId = mobileId;
        
    }
    
}
