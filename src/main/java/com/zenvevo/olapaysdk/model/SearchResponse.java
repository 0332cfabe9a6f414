/*
 * Wraps a transaction search result under searchResponse as an error, an error message and an
 * optional list of transactions. The two-argument constructor leaves the list null, and the
 * no-argument one leaves searchResponse null.
 */
package com.zenvevo.olapaysdk.model;

import com.zenvevo.olapaysdk.database.Transaction;

import java.util.ArrayList;

public class SearchResponse {

    public SearchResponse_ searchResponse;

    public SearchResponse(String error, String errorMsg, ArrayList<Transaction> response) {
        this.searchResponse = new SearchResponse_(error, errorMsg, response);
    }

    public SearchResponse(){

    }

    public SearchResponse(String error, String errorMsg) {
        this.searchResponse = new SearchResponse_(error, errorMsg);
    }

    public class SearchResponse_ {
        public String error,errorMsg;
        public ArrayList<Transaction> response;

        /**
         * Package-private, so only code in this package builds the inner object directly. The list
         * is kept by reference.
         */
        SearchResponse_(String error, String errorMsg, ArrayList<Transaction> response){
            this.error = error;
            this.errorMsg = errorMsg;
            this.response = response;
        }

        SearchResponse_(String error, String errorMsg){
            this.error = error;
            this.errorMsg = errorMsg;
        }

    }
}
