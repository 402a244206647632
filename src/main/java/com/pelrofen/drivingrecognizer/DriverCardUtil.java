/*
 * Wraps a native card recognizer behind static calls that share static state.
 * initDriverCardRecognizer stores the temp directory and raw resource id and creates the auth
 * helper, so it must run before recognizeCard. recognizeCard authorizes by key, loads the engine
 * from the raw resource once, then recognizes a JPEG and maps its text lines into a
 * DrivingLicenseEntity passed to the listener. releaseDriverCardRecognizer clears the engine flag
 * so the next recognition loads the model again.
 */
package com.pelrofen.drivingrecognizer;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;

public class DriverCardUtil {

    private static String TAG = "DiverCardUtil";
    private static int mClassifierId;
    public static final int ERROR_ILLEGAL_KEY = -1;
    public static final int ERROR_INNER_FAILED = -3;// 内部错误。
    public static final int AUTH_SUCCESS = 0;
    private static final int ENGINE_ERROR_APP_INFO = -2;// 信息错误。
    private static final int ENGINE_ERROR_EXPIRED = -3;// 过期。
    private static final int ERROR_UNKOWN = -6;
    static final int CCR_ERROR_NO_AUTHONFO = -4;// 获取授权信息失败。
    static final int CCR_ERROR_SIGNATURE_NOT_MATCH = -5;// 签名不匹配。

    // 初始化成功
    public static final int SUCCESS = 0;
    // 错误码
    // 网络错误
    public static final int ERROR_INTERNET = -1;
    // 服务器出错
    public static final int ERROR_SERVER = -2;
    // 不是行驶证或识别失败
    public static final int ERROR_NOT_DRIVING_LICENSE = 100;
    // 缺少应用密钥或出现异常
    public static final int ERROR_APP_KEY_ERROR = 101;
    // 缺少应用ID或出现异常
    public static final int ERROR_APP_ID_ERROR = 102;
    // 账号过期
    public static final int ERROR_EXPIRED = 103;
    // 设备用户数上限
    public static final int ERROR_DEVICE_NUM_LIMITED = 104;
    // 帐号次数用完
    public static final int ERROR_NUMBER_LIMIT_ERROR = 105;
    private static DriverCardAuthUtil mDriverCardAuth;
    static File mTmpDir;
    /**
     * Set after the first engine load attempt; while true, initEngine returns SUCCESS without
     * touching the engine.
     */
    static boolean sHasInit = false;
    /**
     * Set once reportCheck has run after a successful long-key load, so the report goes out at
     * most once per initDriverCardRecognizer call.
     */
    private static boolean sHasReport = false;

    /**
     * 初始化识别器，submodelPath 为临时文件目录，不存在时自动创建。
     */
    public static int initDriverCardRecognizer(final Application mContext,
            int classifierId, File submodelPath) {
        if (submodelPath == null) {
            throw new RuntimeException(
                    "tmpDir cannot be null, please specify one");
        }
        mTmpDir = submodelPath;
        if (!mTmpDir.exists()) {
            mTmpDir.mkdirs();
        }
        DriverCardAuthUtil.sHasUpdate = false;
        mDriverCardAuth = new DriverCardAuthUtil();
        mClassifierId = classifierId;
        sHasReport = false;
        return SUCCESS;
    }

    private static int initEngine(final Application mContext, String inputKey) {
        int errorCode = SUCCESS;
        if (!sHasInit) {
            // The native side receives the raw resource's descriptor together with its start
            // offset and length.
            AssetFileDescriptor paramAsset = mContext.getResources()
                    .openRawResourceFd(mClassifierId);
            FileDescriptor pfd = paramAsset.getFileDescriptor();
            errorCode = DriverCardRecognizer.initByFD(mContext, pfd,
                    paramAsset.getStartOffset(), paramAsset.getLength(),
                    inputKey);
            Log.d(TAG, "initEngine code=" + errorCode);
            // The flag is set whatever initByFD returned, and it stays set until
            // releaseDriverCardRecognizer clears it.
            sHasInit = true;
        }
        return errorCode;
    }

    public static int recognizeCard(Application mContext, String key,
            String jpgPath, DrRecogStatusListener mDrRecogStatusListener) {
        if (mDrRecogStatusListener == null)
            throw new RuntimeException("DrRecogStatusListener cannot be null");
        int len = key.length();
        int errorCode = 0;
        // Keys of at least 26 characters go straight to the engine; shorter keys are first
        // exchanged through DriverCardAuthUtil for a secret.
        if (len >= 26) {
            errorCode = initEngine(mContext, key);
            if (errorCode == SUCCESS && !sHasReport) {
                try {
                    // Takes the single character before the last hyphen as the model count; a key
                    // ending in "3-ABC" gives 3. A key without a hyphen makes substring throw, and
                    // the catch then leaves sHasReport false, so the next call tries again.
                    int totalModelNum = Integer.valueOf(key.substring(
                            key.lastIndexOf("-") - 1, key.lastIndexOf("-")));
                    String vendorId = null;
                    if(len>26){
                        // A null result keeps the helper's existing vendor id.
                        vendorId = mDriverCardAuth.parseVendorId(key.substring(27));
                    }
                    if(vendorId!=null){
                        mDriverCardAuth.mVendorId=vendorId;
                    }
                    mDriverCardAuth.reportCheck(mContext, totalModelNum);
                    sHasReport = true;
                } catch (Exception e) {
                }
            }
        } else {
            errorCode = mDriverCardAuth.init(mContext, key);
            if (errorCode == AUTH_SUCCESS) {
                errorCode = initEngine(mContext, mDriverCardAuth.getSecret());
            }
        }
        // Any nonzero code from either path is returned without invoking the listener.
        if (errorCode == AUTH_SUCCESS) {
            mDrRecogStatusListener.onRecognizeStarted();
            DriverCardRecognizer.ResultCard resultCard = new DriverCardRecognizer.ResultCard();
            // Preset to -1 so a result the recognizer leaves untouched does not count as card type
            // 21.
            resultCard.cardType = -1;
            // A negative return and a card type other than 21 both report
            // ERROR_NOT_DRIVING_LICENSE, while the method still returns AUTH_SUCCESS.
            if (DriverCardRecognizer.recognizeCardJpg(jpgPath, resultCard) >= 0) {
                if (resultCard.cardType == 21) {
                    DrivingLicenseEntity entity = new DrivingLicenseEntity();
                    // Only the first iLineNum items are read; line types outside the switch are
                    // ignored, and a repeated type overwrites the earlier text.
                    for (int i = 0; i < resultCard.iLineNum; i++) {
                        String text = resultCard.items[i].pLineText;
                        int type = resultCard.items[i].pLineType;
                        switch (type) {
                        case 5:
                            entity.address = text;
                            break;
                        case 6:
                            entity.issueDate = text;
                            break;
                        case 37:
                            entity.plateNo = text;
                            break;
                        case 39:
                            entity.owner = text;
                            break;
                        case 40:
                            entity.useCharacter = text;
                            break;
                        case 41:
                            entity.model = text;
                            break;
                        case 42:
                            entity.vin = text;
                            break;
                        case 43:
                            entity.engineNo = text;
                            break;
                        case 44:
                            entity.registerDate = text;
                            break;
                        default:
                            break;
                        }
                    }
                    mDrRecogStatusListener.onRecognizeSuccess(entity);
                } else {
                    mDrRecogStatusListener
                            .onRecognizeError(ERROR_NOT_DRIVING_LICENSE);
                }
            } else {
                mDrRecogStatusListener.onRecognizeError(ERROR_NOT_DRIVING_LICENSE);
            }
        }
        return errorCode;
    }

    public static void releaseDriverCardRecognizer() {
        // The auth helper and sHasReport are kept; only the engine and its init flag are reset.
        DriverCardRecognizer.destroy();
        sHasInit = false;
    }
}
