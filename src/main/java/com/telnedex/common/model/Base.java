/*
 * Serializable base for entities, with no fields of its own.
 */
package com.telnedex.common.model;

import java.io.Serializable;

/**
 * 实体基类
 */
public class Base implements Serializable {

	private static final long serialVersionUID = 1L;
}
