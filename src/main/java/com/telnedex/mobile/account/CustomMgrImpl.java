/*
 * Serves customer, tag and alert requests for the mobile gateway by adapting each Req to
 * CustomMgrApi. Most handlers parse the JSON payload with the inherited gson into a request class,
 * call the API with the requesting account, and wrap the result in a response object. Any
 * exception raised inside a try, ApiException included, is rethrown as a new ApiException that
 * carries only the message. The tag list comes from the static parameter properties, which are
 * loaded once when the class is initialized.
 */
package com.telnedex.mobile.account;

import com.telnedex.account.api.AlertInfo;
import com.telnedex.account.api.CustomInfo;
import com.telnedex.account.api.CustomMgrApi;
import com.telnedex.account.api.MyCustomInfo;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mobile.account.request.ReqAddAlert;
import com.telnedex.mobile.account.request.ReqAddTags;
import com.telnedex.mobile.account.request.ReqDelAlert;
import com.telnedex.mobile.account.request.ReqDelCustom;
import com.telnedex.mobile.account.request.ReqDelTags;
import com.telnedex.mobile.account.request.ReqListAlert;
import com.telnedex.mobile.account.request.ReqListCustom;
import com.telnedex.mobile.account.response.ResAddAlert;
import com.telnedex.mobile.account.response.ResAddTags;
import com.telnedex.mobile.account.response.ResDelAlert;
import com.telnedex.mobile.account.response.ResDelCustom;
import com.telnedex.mobile.account.response.ResDelTags;
import com.telnedex.mobile.account.response.ResGetSumCustom;
import com.telnedex.mobile.account.response.ResGetTags;
import com.telnedex.mobile.account.response.ResListAlert;
import com.telnedex.mobile.account.response.ResListCustom;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping({"/customer"})
public class CustomMgrImpl extends RequestProcBase
  implements CustomMgr
{
  private static Properties parameter = new Util().getProperties("parameter.properties");
  @Autowired
  private CustomMgrApi customMgrApi;

  @Override
  public Object procReqGetSumCustom(Req req)
    throws ApiException
  {
    MyCustomInfo myCustomInfo = null;
    try
    {
      myCustomInfo = this.customMgrApi.getSumCustom(req.getAccount());
    }
    catch (Exception e)
    {
      // The original exception's type and stack are dropped; only its message, which may be null,
      // survives in the new ApiException.
      throw new ApiException(e.getMessage());
    }

    ResGetSumCustom reSumCustom = new ResGetSumCustom();
    reSumCustom.setMyCustomInfo(myCustomInfo);
    return reSumCustom;
  }

  @Override
  public Object procReqListCustom(Req req)
    throws ApiException
  {
    // Parsing happens before the try, so malformed JSON or a null payload surfaces as the parser's
    // exception or a NullPointerException rather than as an ApiException.
    ReqListCustom reqListCustom = this.gson.fromJson(req.getPayload().toString(), ReqListCustom.class);
    List<CustomInfo> customInfos = new ArrayList<CustomInfo>();
    try
    {
      customInfos = this.customMgrApi.listCustom(req.getAccount(), reqListCustom.getNameLicno(), reqListCustom.getTags(), reqListCustom.getIndex(), reqListCustom.getSize());
    }
    catch (Exception e)
    {
      throw new ApiException(e.getMessage());
    }
    ResListCustom resListCustom = new ResListCustom();
    resListCustom.setCustomInfos(customInfos);
    return resListCustom;
  }

  @Override
  public Object procReqAddTags(Req req)
    throws ApiException
  {
    ReqAddTags reqAddTags = this.gson.fromJson(req.getPayload().toString(), ReqAddTags.class);
    try
    {
      this.customMgrApi.addTags(reqAddTags.getCustomID(), reqAddTags.getTag(), req.getAccount());
    }
    catch (Exception e)
    {
      throw new ApiException(e.getMessage());
    }
    return new ResAddTags();
  }

  @Override
  public Object procReqDelTags(Req req)
    throws ApiException
  {
    ReqDelTags reqDelTags = this.gson.fromJson(req.getPayload().toString(), ReqDelTags.class);
    try
    {
      this.customMgrApi.delTags(reqDelTags.getCustomID(), reqDelTags.getTag(), req.getAccount());
    }
    catch (Exception e)
    {
      throw new ApiException(e.getMessage());
    }
    return new ResDelTags();
  }

  @Override
  public Object procReqAddAlert(Req req)
    throws ApiException
  {
    ReqAddAlert reqAddAlert = this.gson.fromJson(req.getPayload().toString(), ReqAddAlert.class);
    AlertInfo info = null;
    try
    {
      // The timer string is converted inside the try, so a conversion failure also comes back as
      // an ApiException carrying the converter's message.
      info = this.customMgrApi.addAlert(req.getAccount(), reqAddAlert.getCustomID(), DateFormat.convent_yyyyMMddHHmmss(reqAddAlert.getTimer()), reqAddAlert.getMessage(), reqAddAlert.getAlerttype(), reqAddAlert.getAndriod_str(), reqAddAlert.getIos_str());
    }
    catch (Exception e)
    {
      throw new ApiException(e.getMessage());
    }

    ResAddAlert res = new ResAddAlert();
    res.setAlertInfo(info);
    return res;
  }

  @Override
  public Object procReqDelAlert(Req req)
    throws ApiException
  {
    ReqDelAlert reqDelAlert = this.gson.fromJson(req.getPayload().toString(), ReqDelAlert.class);
    try
    {
      // The account's alerts are listed with null filter and paging arguments, and own becomes
      // true once any alert ID equals the requested one. For example, alerts A1 and A2 with a
      // request for A2 give true.
      boolean own = false;
      for (AlertInfo alert : this.customMgrApi.listAlert(req.getAccount(), null, null, null)) {
        own = own || alert.getAlertID().equals(reqDelAlert.getAlertID());
      }
      if (!own) {
        // This is thrown inside the try, so the catch below rewraps it into a fresh ApiException
        // with the same message.
        throw new ApiException("提醒不存在：" + reqDelAlert.getAlertID());
      }
      // Deletion is by alert ID alone; the restriction to the account comes only from the check
      // above.
      this.customMgrApi.delAlert(reqDelAlert.getAlertID());
    }
    catch (Exception e)
    {
      throw new ApiException(e.getMessage());
    }
    return new ResDelAlert();
  }

  @Override
  public Object procReqGetTags(Req req)
    throws ApiException
  {
    String t1 = null;
    String t2 = null;
    String t3 = null;
    String t4 = null;
    String t5 = null;
    String t6 = null;
    try {
      // Each value's characters are turned back into ISO-8859-1 bytes and decoded as UTF-8, which
      // recovers UTF-8 text that was read one byte per character. A missing key makes getProperty
      // return null, and the chained call then throws a NullPointerException that this catch does
      // not handle.
      t1 = new String(parameter.getProperty("t1").getBytes("ISO-8859-1"), "UTF-8");
	  t2 = new String(parameter.getProperty("t2").getBytes("ISO-8859-1"), "UTF-8");
	  t3 = new String(parameter.getProperty("t3").getBytes("ISO-8859-1"), "UTF-8");
	  t4 = new String(parameter.getProperty("t4").getBytes("ISO-8859-1"), "UTF-8");
	  t5 = new String(parameter.getProperty("t5").getBytes("ISO-8859-1"), "UTF-8");
	  t6 = new String(parameter.getProperty("t6").getBytes("ISO-8859-1"), "UTF-8");
    } catch (UnsupportedEncodingException e1) {
      // Both charsets are required on every Java platform, so this branch is not expected to run.
      // If it did, the unread tags would stay null and still be added to the list below.
      e1.printStackTrace();
    }
    System.out.println("标志列表："+t1+t2+t3+t4+t5+t6);
    List<String> str = new ArrayList<String>();
    str.add(t1);
    str.add(t2);
    str.add(t3);
    str.add(t4);
    str.add(t5);
    str.add(t6);
    ResGetTags resGetTags = new ResGetTags();
    resGetTags.setTags(str);
    return resGetTags;
  }

  @Override
  public Object procReqListAlert(Req req)
    throws ApiException
  {
    ReqListAlert reqListAlert = this.gson.fromJson(req.getPayload().toString(), ReqListAlert.class);
    List<AlertInfo> alertInfos = new ArrayList<AlertInfo>();
    try
    {
      // Unlike the ownership check in procReqDelAlert, this call forwards the payload's index and
      // size.
      alertInfos = this.customMgrApi.listAlert(req.getAccount(), null, reqListAlert.getIndex(), reqListAlert.getSize());
    }
    catch (Exception e) {
      throw new ApiException(e.getMessage());
    }
    ResListAlert resListAlert = new ResListAlert();
    resListAlert.setAlertInfos(alertInfos);
    return resListAlert;
  }

  @Override
  public Object procReqDelCustom(Req req)
    throws ApiException
  {
    ReqDelCustom reqDelCustom = this.gson.fromJson(req.getPayload().toString(), ReqDelCustom.class);
    try
    {
      // The customer is identified to the API by licno, carowner, frameno and enginerno from the
      // payload, together with the requesting account.
      this.customMgrApi.delCustom(req.getAccount(), reqDelCustom.getLicno(), reqDelCustom.getCarowner(), reqDelCustom.getFrameno(), reqDelCustom.getEnginerno());
    } catch (Exception e) {
      throw new ApiException(e.getMessage());
    }
    return new ResDelCustom();
  }
}
