package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResVipPayment.vipPayments.
 */
public class VipPayment implements Serializable {

}
