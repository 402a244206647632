/*
 * JPA entity that adds no fields, so each row holds only the columns shared through MdrPublic.
 */
package com.telnedex.mdr.model;

import javax.persistence.Entity;

/**
 * 调用上报
 */
@Entity
public class LogInvoke extends MdrPublic {

	private static final long serialVersionUID = 1L;
}
