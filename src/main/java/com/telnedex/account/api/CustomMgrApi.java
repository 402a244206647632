/*
 * Contract for customer records and reminder alerts: tagging, lookup, updates, deletion, a
 * per-account summary, and alert listing, creation and removal with offset and row paging. Every
 * method declares Exception.
 */
package com.telnedex.account.api;

import java.util.Date;
import java.util.List;

/**
 * Custom Manager API.
 */
public interface CustomMgrApi {

    void addTags(String tag, String carowner, String tags) throws Exception;

    void delTags(String tag, String carowner, String tags) throws Exception;

    CustomInfo findCusInfo(String cusid) throws Exception;

    /**
     * Fourteen positional arguments; note that amount is an Integer here, though CustomInfo stores
     * a Double.
     */
    void updateCustom(String account, String flag, String customsID, String licno, String carowner, String frameno, String enginerno, String cellphone, String quotano, String orderno, Integer ticket, Integer amount, String product, String areacode) throws Exception;

    void updateCustom(CustomInfo cusinfo) throws Exception;

    void delCustom(String account, String carowner, String licno, String frameno, String enginerno) throws Exception;

    MyCustomInfo getSumCustom(String account) throws Exception;

    List<AlertInfo> listAlert(String account, Date alertDate,Integer offset, Integer rows) throws Exception;

    /**
     * day is a boxed Long and alertDate a Date, so the signature accepts null for both.
     */
    AlertInfo addAlert(String account, String type, Date alertDate, String title, String cellphone, Long day, String carowner) throws Exception;

    void delAlert(String id) throws Exception;

    List<CustomInfo> listCustom(String vipCode, String carOwner,String licNo,Integer offset, Integer rows) throws Exception;

}
