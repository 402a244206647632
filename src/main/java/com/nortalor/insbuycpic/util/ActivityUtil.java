/*
 * Stores login and car-insurance state in named PreferenceUtil stores, and rebuilds quotation,
 * vehicle and insure objects from a saved ResOrderItem. Account data goes to the "user", "id",
 * "app" and "account" stores. Car-flow data lives in the "car" store, which removeKey clears and
 * saveExpired and setArea fill. The get* converters share no state: each creates fresh objects and
 * copies fields from one ResOrderItem into them, reading nested carInfo, shippingInfo, insuredList
 * or feeRecord objects that must be non-null for the converters that use them.
 */
package com.nortalor.insbuycpic.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telnedex.account.api.AccountInfo;
import com.telnedex.library.log.TLog;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.request.CarInfos;
import com.telnedex.mobile.basic.request.Insureds;
import com.telnedex.mobile.basic.request.ReqInsure;
import com.telnedex.mobile.basic.request.ReqQuotation;
import com.telnedex.mobile.basic.request.Shipping;
import com.telnedex.mobile.basic.response.Area;
import com.telnedex.mobile.basic.response.FeeRecord;
import com.telnedex.mobile.basic.response.Insured;
import com.telnedex.mobile.basic.response.ResArea;
import com.telnedex.mobile.basic.response.ResInsure;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResQuotation;
import com.telnedex.mobile.basic.response.ResVehicleInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityUtil {

    //清空车险相关缓存
    public static void removeKey(Activity mActivity) {
        // Each call reopens the "car" store and drops one key, covering the keys saveExpired
        // writes (programCode, expired, orderitemA, orderitemB). The areacode, areaname,
        // abbreviation and areafee keys that setArea writes are not in this list, so they survive
        // this reset.
        PreferenceUtil.getInstance(mActivity, "car").removeKey("car_mode");
        PreferenceUtil.getInstance(mActivity,"car").removeKey("providers");
        PreferenceUtil.getInstance(mActivity,"car").removeKey("kind");
        PreferenceUtil.getInstance(mActivity,"car").removeKey("ownerInfo");
        PreferenceUtil.getInstance(mActivity,"car").removeKey("vehicleInfo");
        PreferenceUtil.getInstance(mActivity,"car").removeKey("carinfo");
        PreferenceUtil.getInstance(mActivity,"car").removeKey("quote");
        PreferenceUtil.getInstance(mActivity,"car").removeKey("uuid");
        PreferenceUtil.getInstance(mActivity,"car").removeKey("reqquote");
        PreferenceUtil.getInstance(mActivity,"car").removeKey("resquote");
        PreferenceUtil.getInstance(mActivity,"car").removeKey("insure");
        PreferenceUtil.getInstance(mActivity,"car").removeKey("position");
        PreferenceUtil.getInstance(mActivity,"car").removeKey("partnerDifference");
        PreferenceUtil.getInstance(mActivity,"car").removeKey("kindcustom");
        PreferenceUtil.getInstance(mActivity,"car").removeKey("policyinformation");
        PreferenceUtil.getInstance(mActivity, "car").removeKey("partnerDifferenceServiceRat");
        PreferenceUtil.getInstance(mActivity,"car").removeKey("expired");
        PreferenceUtil.getInstance(mActivity, "car").removeKey("orderitemA");
        PreferenceUtil.getInstance(mActivity, "car").removeKey("orderitemB");
        PreferenceUtil.getInstance(mActivity, "car").removeKey("programCode");
        PreferenceUtil.getInstance(mActivity, "car").removeKey("inmycarinto");
        PreferenceUtil.getInstance(mActivity, "car").removeKey("issouye");
    }

    /**
     * Writes the account under both "useraccount" and "the_user", marks the app as logged in, and
     * saves the whole AccountInfo as JSON plus one string per field in the "account" store.
     * getGender() and getLevel() must be non-null because toString() is called on them.
     * "firstlogintime" takes the current local time on every call, not only on the first login.
     * When getExtInfo() is null, "dedicate" falls back to false and "partner" to an empty string.
     */
    @SuppressLint("SimpleDateFormat")
    public static void saveUserInfo(Context context, AccountInfo accountInfo) {
        PreferenceUtil.getInstance(context, "user").setPrefString("useraccount", accountInfo.getAccount());
        PreferenceUtil.getInstance(context, "user").setPrefString("the_user",accountInfo.getAccount());
        PreferenceUtil.getInstance(context, "id").setPrefString("logincode", accountInfo.getLoginCode());
        PreferenceUtil.getInstance(context,"app").setPrefBoolean("islogin", true);
        TLog.e("改为登录状态",""+PreferenceUtil.
                getInstance(context,"app").getPrefBoolean("islogin",true));
        PreferenceUtil.getInstance(context,"account").setPrefString("accountinfo", JsonUtil.obj2Str(accountInfo));
        PreferenceUtil.getInstance(context,"account").setPrefString("imgno",accountInfo.getImgno());
        PreferenceUtil.getInstance(context,"account").setPrefString("name",accountInfo.getName());
        PreferenceUtil.getInstance(context,"account").setPrefString("idcard",accountInfo.getId_card());
        PreferenceUtil.getInstance(context,"account").setPrefString("audit",accountInfo.getAudit_status());
        PreferenceUtil.getInstance(context,"account").setPrefString("sign",accountInfo.getSignname());
        PreferenceUtil.getInstance(context,"account").setPrefString("cellphone",accountInfo.getCellphone());
        PreferenceUtil.getInstance(context,"account").setPrefString("nickname",accountInfo.getNickname());
        PreferenceUtil.getInstance(context,"account").setPrefString("gender",accountInfo.getGender().toString());
        PreferenceUtil.getInstance(context,"account").setPrefString("birthday",accountInfo.getBirthday());
        PreferenceUtil.getInstance(context,"account").setPrefString("province",accountInfo.getProvince());
        PreferenceUtil.getInstance(context,"account").setPrefString("city",accountInfo.getCity());
        PreferenceUtil.getInstance(context,"account").setPrefString("district",accountInfo.getArea());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
        Date d2 = new Date(System.currentTimeMillis());
        String strTime = df.format(d2);
        PreferenceUtil.getInstance(context,"account").setPrefString("firstlogintime",strTime);
        PreferenceUtil.getInstance(context,"account").setPrefString("level",accountInfo.getLevel().toString());
        PreferenceUtil.getInstance(context,"account").setPrefString("usertype",accountInfo.getUserTypeName());
        PreferenceUtil.getInstance(context,"account").setPrefString("wechatno",accountInfo.getWechat_no());
        PreferenceUtil.getInstance(context,"account").setPrefString("wechat_openid",accountInfo.getWechat_openid());
        if(accountInfo.getExtInfo()!=null) {
            PreferenceUtil.getInstance(context, "account").setPrefBoolean("dedicate", accountInfo.getExtInfo().getSpecial_partner());
        }else {
            PreferenceUtil.getInstance(context, "account").setPrefBoolean("dedicate", false);
        }
        if(accountInfo.getExtInfo()!=null) {
            PreferenceUtil.getInstance(context, "account").setPrefString("partner", accountInfo.getExtInfo().getSpecial_partner_name());
        }else {
            PreferenceUtil.getInstance(context, "account").setPrefString("partner", "");
        }

    }
    //保存续保单信息
    public static void saveExpired(Context context, ResOrderItem items, String expired) {
        // The same JSON is written under both orderitemA and orderitemB. items must be non-null,
        // since getPackageId() is read first.
        PreferenceUtil.getInstance(context, "car").setPrefString("programCode",items.getPackageId());
        PreferenceUtil.getInstance(context, "car").setPrefString("expired", expired);
        PreferenceUtil.getInstance(context, "car").setPrefString("orderitemA", JsonUtil.obj2Str(items));
        PreferenceUtil.getInstance(context, "car").setPrefString("orderitemB", JsonUtil.obj2Str(items));
    }

    /**
     * Carries over only the kind list, tax, the three premium sums and the quote number. All other
     * ResQuotation fields are left at their defaults.
     */
    public static ResQuotation getResQuotation(ResOrderItem resOrderItem) {
        ResQuotation resQuotation=new ResQuotation();
        resQuotation.setKindList(resOrderItem.getKindList());
        resQuotation.setCarShipTax(resOrderItem.getCarShipTax());
        resQuotation.setSumPremium(resOrderItem.getSumPremium());
        resQuotation.setSumPremiumBI(resOrderItem.getSumPremiumBI());
        resQuotation.setSumPremiumCI(resOrderItem.getSumPremiumCI());
        resQuotation.setQuoteNo(resOrderItem.getQuoteNo());
        return resQuotation;
    }
    /**
     * Copies area, partner, start dates, start hours and package fields straight across. Note that
     * the order's city code becomes the quotation's area code.
     */
    public static ReqQuotation getReqQuotation(ResOrderItem resOrderItem) {
        ReqQuotation reqQuotation=new ReqQuotation();
        reqQuotation.setAreaCode(resOrderItem.getCityCode());
        reqQuotation.setPartnerCode(resOrderItem.getPartnerCode());
        reqQuotation.setPartnerName(resOrderItem.getPartnerName());
        reqQuotation.setStartDateBI(resOrderItem.getStartDateBI());
        reqQuotation.setStartDateCI(resOrderItem.getStartDateCI());
        reqQuotation.setStartHourBI(resOrderItem.getStartHourBI());
        reqQuotation.setStartHourCI(resOrderItem.getStartHourCI());
        reqQuotation.setPackageId(resOrderItem.getPackageId());
        reqQuotation.setPackageName(resOrderItem.getPackageName());
        // A new CarInfos is built field by field from getCarInfo(), which is called again for each
        // field and must not be null.
        CarInfos carInfos=new CarInfos();
        carInfos.setEngineNo(resOrderItem.getCarInfo().getEngineNo());
        carInfos.setFuelType(resOrderItem.getCarInfo().getFuelType());
        carInfos.setExhaustScale(resOrderItem.getCarInfo().getExhaustScale());
        carInfos.setFrameNo(resOrderItem.getCarInfo().getFrameNo());
        carInfos.setLicenseNo(resOrderItem.getCarInfo().getLicenseNo());
        carInfos.setModelCode(resOrderItem.getCarInfo().getModelCode());
        carInfos.setPowerScale(resOrderItem.getCarInfo().getPowerScale());
        carInfos.setPurchasePrice(resOrderItem.getCarInfo().getPurchasePrice());
        carInfos.setSeatCount(resOrderItem.getCarInfo().getSeatCount());
        carInfos.setTransferDate(resOrderItem.getCarInfo().getTransferDate());
        carInfos.setTransferVehicleFlag(resOrderItem.getCarInfo().getTransferVehicleFlag());
        // basePrice is not copied from the order and is always set to 0.00.
        carInfos.setBasePrice(0.00);
        reqQuotation.setCarInfo(carInfos);
        return reqQuotation;
    }
//车辆基本信息

    public static ResVehicleInfo getResVehicleInfo(ResOrderItem resOrderItem) {
        // Takes only licence, model name, frame, engine and enroll date from the order's carInfo,
        // which must be non-null.
        ResVehicleInfo resVehicleInfo=new ResVehicleInfo();
        resVehicleInfo.setLicenseNo(resOrderItem.getCarInfo().getLicenseNo());
        resVehicleInfo.setModelName(resOrderItem.getCarInfo().getModelName());
        resVehicleInfo.setFrameNo(resOrderItem.getCarInfo().getFrameNo());
        resVehicleInfo.setEngineNo(resOrderItem.getCarInfo().getEngineNo());
        resVehicleInfo.setEnrollDate(resOrderItem.getCarInfo().getEnrollDate());
        return resVehicleInfo;
    }

    //构建投保接口参数
    public static ReqInsure getReqInsure(ResOrderItem resOrderItem) {
        // Fills the top-level receiver fields first, then the shipping block, then one Insureds
        // entry per order insured.
        ReqInsure reqInsure=new ReqInsure();
        reqInsure.setUserId(resOrderItem.getUserId());
        reqInsure.setReceiverType(resOrderItem.getReceiverType());
        reqInsure.setIssueCode(resOrderItem.getIssueCode());
        reqInsure.setIsEInsure(resOrderItem.getIsEInsure());
        reqInsure.setReceiverName(resOrderItem.getReceiverName());

        // The shipping address is copied into a new Shipping object rather than reused, and
        // getShippingInfo() must not be null.
        Shipping shipping=new Shipping();
        shipping.setReceiverAddress(resOrderItem.getShippingInfo().getReceiverAddress());
        shipping.setReceiverMobile(resOrderItem.getShippingInfo().getReceiverMobile());
        shipping.setReceiverName(resOrderItem.getShippingInfo().getReceiverName());
        shipping.setProvinceName(resOrderItem.getShippingInfo().getProvinceName());
        shipping.setProvinceCode(resOrderItem.getShippingInfo().getProvinceCode());
        shipping.setCityName(resOrderItem.getShippingInfo().getCityName());
        shipping.setCityCode(resOrderItem.getShippingInfo().getCityCode());
        shipping.setDistrictName(resOrderItem.getShippingInfo().getDistrictName());
        shipping.setDistrictCode(resOrderItem.getShippingInfo().getDistrictCode());
        reqInsure.setShippingInfo(shipping);

        // getInsuredList() must be non-null for the for-each loop. An empty list produces an empty
        // insured list. Order is preserved, and identifyNo is mapped to identifyNumber.
        List<Insureds> insuredsList=new ArrayList<>();
        for(Insured insured:resOrderItem.getInsuredList()){
            Insureds insureds=new Insureds();
            insureds.setIdentifyNumber(insured.getIdentifyNo());
            insureds.setInsuredFlag(insured.getInsuredFlag());
            insureds.setInsuredName(insured.getInsuredName());
            insureds.setIdentifyType(insured.getIdentifyType());
            insureds.setAddress(insured.getAddress());
            insureds.setMobile(insured.getMobile());
            insureds.setProvinceName(insured.getProvinceName());
            insureds.setProvinceCode(insured.getProvinceCode());
            insureds.setCityName(insured.getCityName());
            insureds.setCityCode(insured.getCityCode());
            insureds.setDistrictName(insured.getDistrictName());
            insureds.setDistrictCode(insured.getDistrictCode());
            insuredsList.add(insureds);
        }
        reqInsure.setInsuredList(insuredsList);
        return reqInsure;
    }

//构建投保返回值
    public static ResInsure getResInsure(ResOrderItem resOrderItem) {
        // Copies order number, status, both payment numbers, premium sum and the apply-sign stage
        // fields. feeRecord is then rebuilt separately.
        ResInsure resInsure=new ResInsure();
        resInsure.setOrderNo(resOrderItem.getOrderNo());
        resInsure.setOrderStatus(resOrderItem.getOrderStatus());
        resInsure.setPaymentNoCI(resOrderItem.getPaymentNoCI());
        resInsure.setPaymentNoBI(resOrderItem.getPaymentNoBI());
        resInsure.setSumPremium(resOrderItem.getSumPremium());
        resInsure.setApplySignStageFlag(resOrderItem.getApplySignStageFlag());
        resInsure.setApplySignStageUrl(resOrderItem.getApplySignStageUrl());

        // getFeeRecord() must be non-null, because each of the nine fee fields is read from it in
        // turn.
        FeeRecord feeRecord=new FeeRecord();
        feeRecord.setCheckCode(resOrderItem.getFeeRecord().getCheckCode());
        feeRecord.setCreateDate(resOrderItem.getFeeRecord().getCreateDate());
        feeRecord.setFeeAmount(resOrderItem.getFeeRecord().getFeeAmount());
        feeRecord.setFeeAmountTax(resOrderItem.getFeeRecord().getFeeAmountTax());
        feeRecord.setPayappNo(resOrderItem.getFeeRecord().getPayappNo());
        feeRecord.setPaymentEndDate(resOrderItem.getFeeRecord().getPaymentEndDate());
        feeRecord.setPlateNo(resOrderItem.getFeeRecord().getPlateNo());
        feeRecord.setSmsAddress(resOrderItem.getFeeRecord().getSmsAddress());
        feeRecord.setPaymentWay(resOrderItem.getFeeRecord().getPaymentWay());
        resInsure.setFeeRecord(feeRecord);
        return resInsure;
    }

    /**
     * 保存与地区代码匹配的地区信息
     *
     * @param list
     * @param code
     */
    public static void setArea(ResArea list, String code, Context context) {
        // A null or empty code returns before list is touched, leaving any earlier "car" area keys
        // as they were.
        if (code == null || "".equals(code)) {
            return;
        }
        // Linear search over list.getAreas(), which must be non-null. If no area code matches,
        // nothing is written.
        for (Area e : list.getAreas()) {
            if (code.equals(e.getAreaCode())) {
                PreferenceUtil.getInstance(context,"car").setPrefString("areacode",e.getAreaCode());
                PreferenceUtil.getInstance(context,"car").setPrefString("areaname",e.getAreaCName());
                PreferenceUtil.getInstance(context,"car").setPrefString("abbreviation",e.getLicensePrefix());
                PreferenceUtil.getInstance(context,"car").setPrefString("areafee",e.getFeeChangeFlag());
                // Stops at the first match, so if codes repeat, only the earliest entry is saved.
                return;
            }
        }
    }

    /**
     * 获取包名
     *
     * @return 当前应用的包名，获取失败时为空字符串
     */
    public static String getPackage(Activity mActivity) {
        PackageInfo info;
        // Starts empty so that a failed lookup returns "" instead of null.
        String packagename = "";
        try {
            PackageManager manager = mActivity.getPackageManager();
            // Looks up the package info for this app's own package name with no extra flags.
            info = manager.getPackageInfo(mActivity.getPackageName(), 0);
            String version = info.versionName;
            int code = info.versionCode;
            packagename = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns the package name reported by PackageInfo, or "" when NameNotFoundException was
        // caught.
        return packagename;
    }
}
