/*
 * Serializable message record with device, waiter, check, service group, table, status, location
 * and text in two languages. The creation time is kept both as a String and as a long. All members
 * are private with plain getters and setters and no checks.
 */
package cn.braretra.client.model;

import java.io.Serializable;

public class Message implements Serializable {

    /**
     * An int that is 0 until setAutoid runs.
     */
    private int autoid;
    private String deviceId;
    private String waiterId;
    private String checkNo;
    private String serviceGroup;
    private String tableNo;
    private String currentStatus;
    private String createTime;
    /**
     * A long kept apart from the createTime String; nothing here keeps the two in step, so each
     * must be set on its own.
     */
    private long time;
    private String location;
    private String msgCh;
    private String msgEn;
    /**
     * Bell state of the message: 0 not announced yet, 1 being announced, 2 announced.
     */
    private int l999;

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    public String getMsgEn() {
        return msgEn;
    }

    public void setMsgEn(String msgEn) {
        this.msgEn = msgEn;
    }

    public String getMsgCh() {
        return msgCh;
    }

    public void setMsgCh(String msgCh) {
        this.msgCh = msgCh;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getAutoid() {
        return autoid;
    }

    public void setAutoid(int autoid) {
        this.autoid = autoid;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    public String getWaiterId() {
        return waiterId;
    }

    public void setWaiterId(String waiterId) {
        this.waiterId = waiterId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getServiceGroup() {
        return serviceGroup;
    }

    public void setServiceGroup(String serviceGroup) {
        this.serviceGroup = serviceGroup;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getL999() {
        return l999;
    }

    public void setL999(int l999) {
        this.l999 = l999;
    }
}
