/*
 * Three account kinds; AccountInfo leaves its type null until one is set.
 */
package com.telnedex.account.api;

public enum AccountType {
	AppUser, MgrUser, OperateUser
}
