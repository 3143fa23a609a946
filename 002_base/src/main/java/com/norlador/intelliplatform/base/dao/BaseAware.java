package com.norlador.intelliplatform.base.dao;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * This is a parent class for DAO in technology dimension, used for retrieving IOC beans.
 * <p>It can be used to get Value Objects (VO) or Business Objects (BO).
 */
public class BaseAware implements ApplicationContextAware {

	/**
	 * Package-private and set only by Spring through setApplicationContext. It stays null until
	 * then.
	 */
	ApplicationContext ctx;

	/**
	 * Instantiates a new base aware.
	 */
	public BaseAware() {
	}

	/**
	 * Set up the application context.
	 *
	 * @param context the application context
	 * @throws BeansException the beans exception
	 * @see org.springframework.context.ApplicationContextAware#setApplicationContext(org.springframework.context.ApplicationContext)
	 */
	public void setApplicationContext(ApplicationContext context)
			throws BeansException {
		this.ctx = context;
	}

	/**
	 * Looking up a bean from IOC by name.
	 *
	 * @param beanName the bean name
	 * @return the bean
	 */
	protected Object getBean(String beanName) {
		// Calling this before the context is injected throws a NullPointerException, because ctx
		// is still null.
		return this.ctx.getBean(beanName);
	}
}
