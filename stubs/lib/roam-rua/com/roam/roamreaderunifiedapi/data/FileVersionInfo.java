// Stand-in for the ROAM/Ingenico Reader Unified API (data.FileVersionInfo): version and flag of a file on the reader.
package com.roam.roamreaderunifiedapi.data;

public class FileVersionInfo {
    public String version;
    public String verFlag;
}
