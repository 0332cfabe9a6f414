/*
 * Reports an error string and message, optionally with a list of users; fields a constructor skips
 * stay null and the list is stored as passed.
 */
package com.zenvevo.olapaysdk.device;

import com.zenvevo.olapaysdk.database.Users;

import java.util.List;

public class UserResponse {
    public String error;
    public String errorMsg;
    public List<Users> users;

     UserResponse(){}

     UserResponse(String error, String errorMsg){
        this.error = error;
        this.errorMsg = errorMsg;
    }

     UserResponse(String error, String errorMsg, List<Users> users){
        this.error = error;
        this.errorMsg = errorMsg;
        this.users = users;
    }
}
