/*
 * Represents a sauce or modifier option with two names (saucech and sauceen), a price, a location
 * and two flags, and defines identity by content. equals and hashCode use only saucech, sauceen
 * and sauceprice, so guid, tabguid, location and the checked and other-modifier flags never affect
 * whether two options match.
 */
package cn.braretra.client.model;

public class Sauce {
    private String guid;
    private String tabguid;

    private String saucech;
    private String sauceen;
    /**
     * sauceprice starts at 0 and location as a non-null string, while guid, tabguid and both names
     * start null.
     */
    private double sauceprice=0;
    private String location="";
    private boolean isOtherMdf=false;

    public boolean isOtherMdf() {
        return isOtherMdf;
    }

    public void setOtherMdf(boolean otherMdf) {
        isOtherMdf = otherMdf;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * isChecked is declared after its accessors and, having no initializer, starts false.
     */
    private boolean isChecked;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Overrides Object.hashCode even without the annotation; it folds in each name with multiplier
     * 31, and a null name counts as 0.
     */
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((saucech == null) ? 0 : saucech.hashCode());
        result = prime * result
                + ((sauceen == null) ? 0 : sauceen.hashCode());
        long temp;
        // The price enters through its bit pattern, with the high and low 32 bits folded together,
        // so hashCode agrees with the bit-level price check in equals; for example 0.0 and -0.0
        // differ, and NaN matches NaN.
        temp = Double.doubleToLongBits(sauceprice);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Because the classes must match exactly, a subclass instance never equals a plain Sauce.
        if (getClass() != obj.getClass())
            return false;
        Sauce other = (Sauce) obj;
        if (saucech == null) {
            if (other.saucech != null)
                return false;
        } else if (!saucech.equals(other.saucech))
            return false;
        if (sauceen == null) {
            if (other.sauceen != null)
                return false;
        } else if (!sauceen.equals(other.sauceen))
            return false;
        if (Double.doubleToLongBits(sauceprice) != Double
                .doubleToLongBits(other.sauceprice))
            return false;
        return true;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTabguid() {
        return tabguid;
    }

    public void setTabguid(String tabguid) {
        this.tabguid = tabguid;
    }

    public String getSaucech() {
        return saucech;
    }

    public void setSaucech(String saucech) {
        this.saucech = saucech;
    }

    public String getSauceen() {
        return sauceen;
    }

    public void setSauceen(String sauceen) {
        this.sauceen = sauceen;
    }

    public double getSauceprice() {
        return sauceprice;
    }

    public void setSauceprice(double sauceprice) {
        this.sauceprice = sauceprice;
    }


}
