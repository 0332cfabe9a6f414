// Stand-in for the ROAM/Ingenico Reader Unified API (constants.CommunicationType): how a reader is attached.
package com.roam.roamreaderunifiedapi.constants;

public enum CommunicationType {
    AudioJack, Bluetooth, Usb
}
