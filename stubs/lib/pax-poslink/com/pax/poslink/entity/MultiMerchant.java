// Stand-in for PAX POSLink (com.pax.poslink.entity.MultiMerchant): merchant selection of a request (the app sets none).
package com.pax.poslink.entity;

public class MultiMerchant {
}
