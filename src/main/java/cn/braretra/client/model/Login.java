/*
 * Final holder for one user account record: id, password, numeric permission level, name, in-use
 * flag, employee id and several time values. Fields are public and also have getters and setters,
 * so code may use either path.
 */
package cn.braretra.client.model;

public final class Login {
//用户id（手动输入），密码，权限（0,9....为手机125权限）
//，姓名，在职status，登录时间，员工号，创建时间，修改时间
    public String userid;
    public String password;
    /**
     * An int permission level that defaults to 0 for a new object; this class does not check its
     * range.
     */
    public int limitright;
    public String username;
    /**
     * Defaults to false until setUsingflag is called.
     */
    public boolean usingflag;
    /**
     * Set to the current epoch time in milliseconds when the object is built, so each new Login
     * records its creation moment until setLoginTime replaces it. The other time values are kept
     * as Strings.
     */
    public long loginTime = System.currentTimeMillis();
    public String lastlogintime;
    public String employeeid;
    public String createtime;
    public String moditime;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLimitright() {
        return limitright;
    }

    public void setLimitright(int limitright) {
        this.limitright = limitright;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isUsingflag() {
        return usingflag;
    }

    public void setUsingflag(boolean usingflag) {
        this.usingflag = usingflag;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getLastlogintime() {
        return lastlogintime;
    }

    public void setLastlogintime(String lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public String getEmployeeid() {
        return employeeid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getModitime() {
        return moditime;
    }

    public void setModitime(String moditime) {
        this.moditime = moditime;
    }
}
