/*
 * Groups a merchant's name and contact details with a device's identifiers, processor and key
 * strings into one request; fields are public and unset ones default to null or zero.
 */
package com.zenvevo.olapaysdk.device;

public class ProfileRequest {
    public Merchant merchant;
    public Device device;

    public class Merchant {
        public String name;
        public String address;
        public String city;
        public String state;
        public String zipcode;
        public String phone;
    }
    public class Device {
        public long deviceid;
        public String device_type;
        public String merchant_id;
        public String processor;
        public int status;
        public String trans_key;
        public String processorKey1;
        public String processorKey2;
    }
}
