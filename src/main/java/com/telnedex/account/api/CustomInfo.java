/*
 * Serializable record of one customer tied to an account: owner, phone, plate, frame and engine
 * numbers, quote and order numbers, amount, ticket count, product, area code, flag and tags.
 * CustomMgrApi returns it from findCusInfo and listCustom and takes it in the single-argument
 * updateCustom. Every field starts null, and every accessor passes values through unchanged.
 */
package com.telnedex.account.api;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes the tags list, so the list set there must be of a
 * Serializable type.
 */
public class CustomInfo implements Serializable {
    private String account;
    private Double amount;
    private String areaCode;
    private String carowner;
    private String cellphone;
    private String customsID;
    private String date;
    private String enginerno;
    private String flag;
    private String frameno;
    private String id_card;
    private String licno;
    private String orderno;
    private String product;
    private String quotano;
    private List<String> tags;
    private Integer ticket;

    public String getAreaCode() {
        return areaCode;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Held as a Double, while the long-argument updateCustom in CustomMgrApi takes amount as an
     * Integer, so a fractional amount can be passed in only through this object.
     */
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * Boxed and null until set, so unboxing it on a fresh object throws NullPointerException.
     */
    public Integer getTicket() {
        return ticket;
    }

    public void setTicket(Integer ticket) {
        this.ticket = ticket;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getQuotano() {
        return quotano;
    }

    public void setQuotano(String quotano) {
        this.quotano = quotano;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getFrameno() {
        return frameno;
    }

    public void setFrameno(String frameno) {
        this.frameno = frameno;
    }

    public String getEnginerno() {
        return enginerno;
    }

    public void setEnginerno(String enginerno) {
        this.enginerno = enginerno;
    }

    public String getCustomsID() {
        return customsID;
    }

    public void setCustomsID(String customsID) {
        this.customsID = customsID;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLicno() {
        return licno;
    }

    public void setLicno(String licno) {
        this.licno = licno;
    }

    public String getCarowner() {
        return carowner;
    }

    public void setCarowner(String carowner) {
        this.carowner = carowner;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    /**
     * Returns the list reference itself, and setTags stores the caller's list, so changes on
     * either side show up in this object.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
