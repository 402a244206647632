/*
 * Two constants, Male then Female, with ordinals 0 and 1.
 */
package com.telnedex.account.api;

/**
 * 性别
 */
public enum Gender {
	Male, Female
}
