// Stand-in for the OlaPay SDK's transaction search request (com.zenvevo.olapaysdk.model.SearchRequest): {"Search":{"start_date":…,"end_date":…,"trans_type":…}}.
package com.zenvevo.olapaysdk.model;

import com.google.gson.annotations.SerializedName;

public class SearchRequest {
    @SerializedName("Search")
    public Search search;

    public class Search {
        public String start_date;
        public String end_date;
        public String trans_type;
    }
}
