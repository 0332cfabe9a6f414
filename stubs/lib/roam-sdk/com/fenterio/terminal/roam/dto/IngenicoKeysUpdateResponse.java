// Stand-in for the ROAM reader wrapper's IngenicoKeysUpdateResponse (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.dto;

public class IngenicoKeysUpdateResponse {

}
