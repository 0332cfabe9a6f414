// Stand-in for the ROAM/Ingenico Reader Unified API (constants.LanguageCode): reader display languages.
package com.roam.roamreaderunifiedapi.constants;

public enum LanguageCode {
    ENGLISH
}
