/*
 * Lists the operating systems a reporting device may run; MdrPublic stores the constant's name, so
 * renaming one changes what is saved.
 */
package com.telnedex.mdr.api;

/**
 * 终端操作系统
 */
public enum OsType {
	android, ios
}
