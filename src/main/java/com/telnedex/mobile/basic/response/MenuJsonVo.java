package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResRoleMenu.vo.
 */
public class MenuJsonVo implements Serializable {

}
