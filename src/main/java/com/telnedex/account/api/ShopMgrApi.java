package com.telnedex.account.api;

/**
 * 店铺管理接口（服务端未调用其方法）
 */
public interface ShopMgrApi {
}
