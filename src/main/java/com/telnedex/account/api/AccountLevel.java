/*
 * Ten levels, Level0 to Level9, where each constant's ordinal() equals the digit in its name.
 */
package com.telnedex.account.api;

/**
 * 用户等级
 */
public enum AccountLevel {
	Level0, Level1, Level2, Level3, Level4, Level5, Level6, Level7, Level8, Level9
}
