package cn.braretra.client.model;

/** An advertisement row of a_iserv_advertisement (filled by Gson; no field is read yet). */
public class Advertisement {
}
