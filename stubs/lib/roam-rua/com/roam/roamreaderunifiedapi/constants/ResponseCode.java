// Stand-in for the ROAM/Ingenico Reader Unified API (constants.ResponseCode): whether a command succeeded.
package com.roam.roamreaderunifiedapi.constants;

public enum ResponseCode {
    Success, Error
}
