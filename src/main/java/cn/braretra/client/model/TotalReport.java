/*
 * Carries report figures as text in three groups of fields prefixed here, togo and ttl. Each group
 * has the same cash, card, check, depo, gift, coupon and total slots, and netSale and three unP
 * values sit alongside them. Every field is a private String that starts null, and the class only
 * stores and returns values. It does no addition, so nothing keeps a total equal to the sum of its
 * parts, or the ttl group equal to the other two. Callers that need numbers must parse the strings
 * and decide how to treat null or empty ones.
 */
package cn.braretra.client.model;

public class TotalReport {
	
	/**
	 * Amounts are held as strings, so their formatting, such as decimal places or a currency sign,
	 * is whatever the producer wrote; 12.50 and 12.5 compare unequal as strings.
	 */
	private String hereCash;
	private String hereCard;
	private String hereCheck;
	private String hereDepo;
	private String hereGift;
    private String hereCoupon;
	private String hereTotal;


	private String togoCash;
	private String togoCard;
	private String togoCheck;
	private String togoDepo;
	private String togoGift;
    private String togoCoupon;
	private String togoTotal;

    /**
     * The ttl fields are set independently of the here and togo fields; setting hereCash to 10 and
     * togoCash to 5 leaves ttlCash unchanged until setTtlCash is called.
     */
    private String ttlCash;
    private String ttlCard;
    private String ttlCheck;
    private String ttlDepo;
    private String ttlGift;
    private String ttlCoupon;
    private String ttlTotal;

    private String netSale;

    /**
     * These three follow the same here, togo and ttl split as the groups above, but each is a
     * single value rather than a set of slots.
     */
    private String unPHere;
    private String unPTogo;
    private String unPTtl;

	public String getHereCash() {
		return hereCash;
	}

	public void setHereCash(String hereCash) {
		this.hereCash = hereCash;
	}

	public String getHereCard() {
		return hereCard;
	}

	public void setHereCard(String hereCard) {
		this.hereCard = hereCard;
	}

	public String getHereCheck() {
		return hereCheck;
	}

	public void setHereCheck(String hereCheck) {
		this.hereCheck = hereCheck;
	}

	public String getHereDepo() {
		return hereDepo;
	}

	public void setHereDepo(String hereDepo) {
		this.hereDepo = hereDepo;
	}

	public String getHereGift() {
		return hereGift;
	}

	public void setHereGift(String hereGift) {
		this.hereGift = hereGift;
	}

	public String getHereTotal() {
		return hereTotal;
	}

	public void setHereTotal(String hereTotal) {
		this.hereTotal = hereTotal;
	}

	public String getTogoCash() {
		return togoCash;
	}

	public void setTogoCash(String togoCash) {
		this.togoCash = togoCash;
	}

	public String getTogoCard() {
		return togoCard;
	}

	public void setTogoCard(String togoCard) {
		this.togoCard = togoCard;
	}

	public String getTogoCheck() {
		return togoCheck;
	}

	public void setTogoCheck(String togoCheck) {
		this.togoCheck = togoCheck;
	}

	public String getTogoDepo() {
		return togoDepo;
	}

	public void setTogoDepo(String togoDepo) {
		this.togoDepo = togoDepo;
	}

	public String getTogoGift() {
		return togoGift;
	}

	public void setTogoGift(String togoGift) {
		this.togoGift = togoGift;
	}

	public String getTogoTotal() {
		return togoTotal;
	}

	public void setTogoTotal(String togoTotal) {
		this.togoTotal = togoTotal;
	}

	public String getTtlCash() {
		return ttlCash;
	}

	public void setTtlCash(String ttlCash) {
		this.ttlCash = ttlCash;
	}

	public String getTtlCard() {
		return ttlCard;
	}

	public void setTtlCard(String ttlCard) {
		this.ttlCard = ttlCard;
	}

	public String getTtlCheck() {
		return ttlCheck;
	}

	public void setTtlCheck(String ttlCheck) {
		this.ttlCheck = ttlCheck;
	}

	public String getTtlDepo() {
		return ttlDepo;
	}

	public void setTtlDepo(String ttlDepo) {
		this.ttlDepo = ttlDepo;
	}

	public String getTtlGift() {
		return ttlGift;
	}

	public void setTtlGift(String ttlGift) {
		this.ttlGift = ttlGift;
	}

	public String getTtlTotal() {
		return ttlTotal;
	}

	public void setTtlTotal(String ttlTotal) {
		this.ttlTotal = ttlTotal;
	}

	public String getNetSale() {
		return netSale;
	}

	public void setNetSale(String netSale) {
		this.netSale = netSale;
	}

	public String getUnPHere() {
		return unPHere;
	}

	public void setUnPHere(String unPHere) {
		this.unPHere = unPHere;
	}

	public String getUnPTogo() {
		return unPTogo;
	}

	public void setUnPTogo(String unPTogo) {
		this.unPTogo = unPTogo;
	}

	public String getUnPTtl() {
		return unPTtl;
	}

	public void setUnPTtl(String unPTtl) {
		this.unPTtl = unPTtl;
	}

    /**
     * The coupon accessors come after the others but work like every other pair here: a plain
     * store and return with no conversion.
     */
    public String getHereCoupon() {
        return hereCoupon;
    }

    public void setHereCoupon(String hereCoupon) {
        this.hereCoupon = hereCoupon;
    }

    public String getTogoCoupon() {
        return togoCoupon;
    }

    public void setTogoCoupon(String togoCoupon) {
        this.togoCoupon = togoCoupon;
    }

    public String getTtlCoupon() {
        return ttlCoupon;
    }

    public void setTtlCoupon(String ttlCoupon) {
        this.ttlCoupon = ttlCoupon;
    }
}
