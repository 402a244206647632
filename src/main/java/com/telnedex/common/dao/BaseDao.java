/*
 * Base for Hibernate DAOs: subclasses get the session bound to the current transaction from the
 * injected factory.
 */
package com.telnedex.common.dao;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate DAO 基类：取当前事务的 Session
 */
public class BaseDao {

	@Autowired
	private SessionFactory sessionFactory;

	protected Session getsession() {
		return sessionFactory.getCurrentSession();
	}
}
