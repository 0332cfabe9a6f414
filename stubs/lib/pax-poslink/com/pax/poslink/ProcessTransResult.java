// Stand-in for PAX POSLink (com.pax.poslink.ProcessTransResult): whether a request reached the terminal and got an answer.
package com.pax.poslink;

public class ProcessTransResult {
    public enum ProcessTransResultCode {OK, TimeOut, ERROR}

    public ProcessTransResultCode Code;
    public String Msg;

    ProcessTransResult(ProcessTransResultCode code, String msg) {
        Code = code;
        Msg = msg;
    }
}
