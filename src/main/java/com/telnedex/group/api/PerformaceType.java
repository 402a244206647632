/*
 * Lists the three periods, Week, Month and Year, that performance statistics are kept for.
 */
package com.telnedex.group.api;

/**
 * 业绩统计周期
 */
public enum PerformaceType {
	Week, Month, Year
}
