package com.telnedex.mobile.account.response;

import java.io.Serializable;

/**
 * 上传头像应答
 */
public class ResPostHeadImage implements Serializable {
}
