/*
 * Wraps one user's id, name, pincode and role for a request.
 */
package com.zenvevo.olapaysdk.device;

public class UserRequest {
    public User user;

    public class User {
        public Integer id;
        public String name;
        public String pincode;
        public String role;
    }

}
