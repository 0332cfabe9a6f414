/*
 * Describes one printer's configuration as strings (number, network address, command, role flags,
 * language and layout options) and defines its identity by network endpoint alone. equals and
 * hashCode look only at ip and port. Two entries with the same endpoint but a different number,
 * floor or setting therefore count as the same printer in hash-based collections and in equality
 * lookups on lists.
 */
package cn.braretra.client.model;

public class Printer {
    private String number;
    private String ip;
    /**
     * port is compared as text, so values that differ only in whitespace or leading zeros count as
     * different endpoints.
     */
    private String port;
    private String command;
    private String defaultone;//默认打印机
    private String two;//双联
    private String shift;//班次
    private String floor;
    private String beep;//蜂鸣器 1 有
    private String lang;
    private String bilingual;
    private String paperwidth;
    private String font;
    private String pageorder;
    public String getPageorder() {
        return pageorder;
    }

    public void setPageorder(String pageorder) {
        this.pageorder = pageorder;
    }



    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }




    public String getPaperwidth() {
        return paperwidth;
    }

    public void setPaperwidth(String paperwidth) {
        this.paperwidth = paperwidth;
    }


    public String getBilingual() {
        return bilingual;
    }

    public void setBilingual(String bilingual) {
        this.bilingual = bilingual;
    }

    public String getDefaultone() {
        return defaultone;
    }

    public void setDefaultone(String defaultone) {
        this.defaultone = defaultone;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getBeep() {
        return beep;
    }

    public void setBeep(String beep) {
        this.beep = beep;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * This instance's ip and port must both be non-null or the call throws; a null ip or port on
     * the other object simply compares unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj != null) && (obj instanceof Printer)) {
            return (this.ip.equals(((Printer) obj).ip)) &&
                 (this.port.equals(((Printer) obj).port));
        } else {
            return false;
        }
    }

    /**
     * Sums the ip and port hashes, which keeps it consistent with equals because both use only
     * those two fields; like equals, it throws if either field is null.
     */
    @Override
    public int hashCode() {
        return this.ip.hashCode() + this.port.hashCode();
    }
}
