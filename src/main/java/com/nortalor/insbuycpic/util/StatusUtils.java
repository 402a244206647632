/*
 * Turns account certification codes from a server response into display text and into a
 * CertStatusModel that describes a two-button dialog. getCertStatus maps one status code to a
 * label. getCertStatusDialog tests the fields of ResCheckAccountStatus in a fixed order, and the
 * first match picks the button labels and the left and right target status codes, or marks the
 * model as direct price. Both methods are static and keep no shared state, so they can be called
 * in any order.
 */
package com.nortalor.insbuycpic.util;

import android.text.TextUtils;

import com.nortalor.insbuycpic.model.CertStatusModel;
import com.telnedex.mobile.account.response.ResCheckAccountStatus;

public class StatusUtils {


    /**
     * Only "0" to "4" get their own label. Null or any other value, such as "7", keeps the default
     * set on the next line.
     */
    public static String getCertStatus(String certStatus){
        String result = "未认证";
        if(certStatus==null){
            result="未认证";
        }else if("0".equals(certStatus)){
            result="待审核";
        }else if("1".equals(certStatus)){
            result="审核中";
        }else if("2".equals(certStatus)){
            result="已认证";
        }else if("3".equals(certStatus)){
            result="认证失败";
        }else if("4".equals(certStatus)){
            result="已过期";
        }
        return result;
    }

    /**
     *        已认证                   ：        CERTFLAG=0/CERTSTATUS=2
     *        过期，再次认证：     ：        CERTFLAG=1/CERTSTATUS=4
     *        认证中    ：                          CERTFLAG=1/CERTSTATUS=0或者1
     *        认证失败    ：                  CERTFLAG=1/CERTSTATUS=3
     *        注册/注册未认证：       CERTFLAG=1/USERSTATUS=1/AUDITSTATE、CERTSTATUS为空
     *        注册/审核过但未认证：CERTFLAG=1/USERSTATUS=1/AUDITSTATE=2、CERTSTATUS为空
     *        未注册：                         USERSTATUS=0/AUDITSTATE、CERTSTATUS为空/CERTDATEFLAG=1
     *        未注册未认证：           USERSTATUS=0/AUDITSTATE、CERTSTATUS为空/CERTDATEFLAG=0
     *        弹出框里面两个按钮的文字
     */
    public static CertStatusModel getCertStatusDialog(ResCheckAccountStatus resCheckAccountStatus, String callNode){
        // Both labels start empty, and the in-review and failed branches set only the right one,
        // so the left label stays empty there.
        String leftBtnMsg= "";
        String rightBtnMsg = "";
        CertStatusModel certStatusModel = new CertStatusModel();
        // A null response returns a new model with none of its setters called.
        if(resCheckAccountStatus!=null){
            // This test runs first, so a certFlag of "0" or a certStatus of "2" means direct price
            // whatever the other fields hold. The message and label setters below are skipped,
            // because they run only inside the certFlag "1" branch.
            if("0".equals(resCheckAccountStatus.getCertFlag())
                    ||"2".equals(resCheckAccountStatus.getCertStatus())){
                certStatusModel.setDirectPrice(true);
            }else if("1".equals(resCheckAccountStatus.getCertFlag())){
                if("4".equals(resCheckAccountStatus.getCertStatus())){
                    leftBtnMsg="否";
                    rightBtnMsg="是";
                    certStatusModel.setToLeftStatus("0");
                    certStatusModel.setToRightStatus("2");
                }else if("0".equals(resCheckAccountStatus.getCertStatus())
                        ||"1".equals(resCheckAccountStatus.getCertStatus())){
                    leftBtnMsg="";
                    rightBtnMsg="知道了";
                    certStatusModel.setToLeftStatus("0");
                    certStatusModel.setToRightStatus("0");
                }else if("3".equals(resCheckAccountStatus.getCertStatus())){
                    leftBtnMsg="";
                    rightBtnMsg="知道了";
                    certStatusModel.setToLeftStatus("0");
                    certStatusModel.setToRightStatus("0");
                }else if("1".equals(resCheckAccountStatus.getUserStatus())&&TextUtils.isEmpty(resCheckAccountStatus.getAuditStatus())&&TextUtils.isEmpty(resCheckAccountStatus.getCertStatus())){
                    leftBtnMsg="暂不认证";
                    rightBtnMsg="去认证";
                    certStatusModel.setToLeftStatus("0");
                    certStatusModel.setToRightStatus("1");
                }else if("1".equals(resCheckAccountStatus.getUserStatus())&&"2".equals(resCheckAccountStatus.getAuditStatus())&&TextUtils.isEmpty(resCheckAccountStatus.getCertStatus())){
                    leftBtnMsg="暂不认证";
                    rightBtnMsg="去认证";
                    certStatusModel.setToLeftStatus("0");
                    certStatusModel.setToRightStatus("2");
                }else if("0".equals(resCheckAccountStatus.getUserStatus())&&TextUtils.isEmpty(resCheckAccountStatus.getAuditStatus())&&TextUtils.isEmpty(resCheckAccountStatus.getCertStatus())&&"1".equals(resCheckAccountStatus.getCertDateFlag())){
                    leftBtnMsg="暂不认证";
                    rightBtnMsg="去认证";
                    certStatusModel.setToLeftStatus("0");
                    certStatusModel.setToRightStatus("1");
                }else if("0".equals(resCheckAccountStatus.getUserStatus())&&"2".equals(resCheckAccountStatus.getAuditStatus())&&TextUtils.isEmpty(resCheckAccountStatus.getCertStatus())&&"1".equals(resCheckAccountStatus.getCertDateFlag())){
                    leftBtnMsg="暂不认证";
                    rightBtnMsg="去认证";
                    certStatusModel.setToLeftStatus("0");
                    certStatusModel.setToRightStatus("2");
                }else if("0".equals(resCheckAccountStatus.getUserStatus())&&TextUtils.isEmpty(resCheckAccountStatus.getAuditStatus())&&TextUtils.isEmpty(resCheckAccountStatus.getCertStatus())&&"0".equals(resCheckAccountStatus.getCertDateFlag())){
                    leftBtnMsg="去认证";
                    // The right label depends on callNode, which takes "car", "nocar" or
                    // "withdraw". Any other callNode, including null, leaves the right label empty
                    // even though the right target is still set to "3".
                    if("car".equals(callNode)){
                        rightBtnMsg="去报价";
                    }else if("nocar".equals(callNode)){
                        rightBtnMsg="去出单";
                    }else if("withdraw".equals(callNode)){
                        rightBtnMsg="去提现";
                    }
                    certStatusModel.setToLeftStatus("1");
                    certStatusModel.setToRightStatus("3");
                }else if("0".equals(resCheckAccountStatus.getUserStatus())&&"2".equals(resCheckAccountStatus.getAuditStatus())&&TextUtils.isEmpty(resCheckAccountStatus.getCertStatus())&&"0".equals(resCheckAccountStatus.getCertDateFlag())){
                    leftBtnMsg="去认证";
                    if("car".equals(callNode)){
                        rightBtnMsg="去报价";
                    }else if("nocar".equals(callNode)){
                        rightBtnMsg="去出单";
                    }else if("withdraw".equals(callNode)){
                        rightBtnMsg="去提现";
                    }
                    certStatusModel.setToLeftStatus("2");
                    certStatusModel.setToRightStatus("3");
                }else{
                    certStatusModel.setDirectPrice(true);
                }
                // A null CertMessage is set as an empty string rather than the text "null".
                certStatusModel.setCertMessage(resCheckAccountStatus.getCertMessage()==null?"":""+resCheckAccountStatus.getCertMessage());
                // Each branch assigns only the local labels, and they are copied into the model
                // here in one place.
                certStatusModel.setLeftBtnMsg(leftBtnMsg);
                certStatusModel.setRightBtnMsg(rightBtnMsg);
            }
        }
        // The caller always gets a non-null model, even when the response is null.
        return certStatusModel;
    }

}
