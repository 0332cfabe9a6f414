// Stand-in for the ROAM reader wrapper's RuaSignatureCaptureDataFormat (outside SDK code; written from its callers).
package com.fenterio.terminal.roam;

public class RuaSignatureCaptureDataFormat {

}
