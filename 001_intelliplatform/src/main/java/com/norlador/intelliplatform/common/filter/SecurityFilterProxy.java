package com.norlador.intelliplatform.common.filter;

import com.norlador.intelliplatform.common.AppEnv;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Hands each request to a filter class named by "module.security.filter", but only when
 * "module.login" is true; otherwise requests go straight down the chain.
 */
public class SecurityFilterProxy implements Filter {
	private static final String ACEGI_FILTER = "org.acegisecurity.util.FilterToBeanProxy";
	
	private Log log = LogFactory.getLog(SecurityFilterProxy.class);
	
	private Filter securityFilter = null;
	
	public void destroy() {
		if(securityFilter == null){
			return;
		}
		securityFilter.destroy();
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		// securityFilter stays null when login is off or the class name is empty, so the request
		// then passes through unfiltered.
		if(securityFilter == null){
			chain.doFilter(request,response);
		}else{
			this.securityFilter.doFilter(request, response, chain);
		}
	}

	public void init(FilterConfig filterConfig) throws ServletException {
		if(!AppEnv.getInstance().getBooleanProp("module.login")){
			return;
		}
		String filterClassName = AppEnv.getInstance().getSystemProp("module.security.filter");
		if(filterClassName == null || filterClassName.length() == 0){
			return;
		}
		// A filter that cannot be loaded stops this filter's start, so no request passes unchecked.
		// A failed cast or an exception from the delegate's init propagates out of this method too.
		try{
			this.securityFilter = (Filter)Class.forName(filterClassName).newInstance();
			this.securityFilter.init(filterConfig);
		}catch(InstantiationException e){
			log.warn("Unable to instantiate security filter: " + filterClassName);
			throw new ServletException(e);
		}catch(IllegalAccessException e){
			log.warn("Constructor not accessable: " + filterClassName);
			throw new ServletException(e);
		}catch(ClassNotFoundException e){
			log.warn("Security filter not found: " + filterClassName);
			throw new ServletException(e);
		}
	}
}
