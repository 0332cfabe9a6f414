/*
 * Wraps a print command that Gson serializes under the key "Print", holding either an integer
 * "Ref" or a receipt text. Building from a receipt leaves ref at 0, and building from a ref leaves
 * receipt null.
 */
package com.zenvevo.olapaysdk.model;

import com.google.gson.annotations.SerializedName;

public class PrintRequest {
    @SerializedName("Print")
    public Print print;

    public PrintRequest(int ref) {
        this.print = new Print(ref);
    }

    public PrintRequest(String receipt) {
        this.print = new Print(receipt);
    }

    /**
     * Leaves print null.
     */
    public PrintRequest() {
    }

    public class Print {
        @SerializedName("Ref")
        public int ref;

        @SerializedName("Receipt")
        public String receipt;

        public Print(int ref) {
            this.ref = ref;
        }

        public Print(String receipt) {
            this.receipt = receipt;
        }
    }
}
