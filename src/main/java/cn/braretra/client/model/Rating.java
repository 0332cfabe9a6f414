/*
 * Holds one rating entry as strings: a menu item guid, creation time, name, picture reference,
 * table id, order number, score and text. The score reviewpt is text here, whereas RatingMsg keeps
 * its score as an int, so moving a value between the two needs parsing.
 */
package cn.braretra.client.model;

public class Rating {
    private  String menuguid;
    /**
     * createTime is a string, so its format is whatever the setter received.
     */
    private  String createTime;
    private  String name;
    private  String reviewPic;
    private String tableId;
    private String ordnumid;

    /**
     * reviewpt has no default and reads null until set, and no range is enforced on it.
     */
    private String reviewpt;
    private String reviewtxt;

    public String getReviewpt() {
        return reviewpt;
    }

    public void setReviewpt(String reviewpt) {
        this.reviewpt = reviewpt;
    }

    public String getReviewtxt() {
        return reviewtxt;
    }

    public void setReviewtxt(String reviewtxt) {
        this.reviewtxt = reviewtxt;
    }


    public String getMenuguid() {
        return menuguid;
    }

    public void setMenuguid(String menuguid) {
        this.menuguid = menuguid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReviewPic() {
        return reviewPic;
    }

    public void setReviewPic(String reviewPic) {
        this.reviewPic = reviewPic;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getOrdnumid() {
        return ordnumid;
    }

    public void setOrdnumid(String ordnumid) {
        this.ordnumid = ordnumid;
    }
}
