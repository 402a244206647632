/*
 * Enumerates the two device platforms as lowercase constants: android and ios.
 */
package com.telnedex.message.api;

/**
 * 设备类型
 */
public enum DeviceType {
	android, ios
}
