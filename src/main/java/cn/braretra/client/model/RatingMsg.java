/*
 * Carries one rating message: a number, a dish, an integer score and a text. reviewPt defaults to
 * 0 when unset while the string fields default to null, and no range is enforced on the score.
 */
package cn.braretra.client.model;

public class RatingMsg {
    private String number;
    private String dish;
    private int reviewPt;
    private String reviewTxt;

    public String getReviewTxt() {
        return reviewTxt;
    }

    public void setReviewTxt(String reviewTxt) {
        this.reviewTxt = reviewTxt;
    }

    public String getDish() {
        return dish;
    }

    public void setDish(String dish) {
        this.dish = dish;
    }

    public int getReviewPt() {
        return reviewPt;
    }

    public void setReviewPt(int reviewPt) {
        this.reviewPt = reviewPt;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
