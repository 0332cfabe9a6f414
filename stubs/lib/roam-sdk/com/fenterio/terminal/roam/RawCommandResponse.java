// Stand-in for the ROAM reader wrapper's RawCommandResponse: an older response type, only named by ResponseVisitor.
package com.fenterio.terminal.roam;

public class RawCommandResponse {
}
