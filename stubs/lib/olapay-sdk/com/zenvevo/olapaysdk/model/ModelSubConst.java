// Stand-in for the OlaPay SDK's marker of request models (com.zenvevo.olapaysdk.model.ModelSubConst); the requests use none of its members.
package com.zenvevo.olapaysdk.model;

public interface ModelSubConst {
}
