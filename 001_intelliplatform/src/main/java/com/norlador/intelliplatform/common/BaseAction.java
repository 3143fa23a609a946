package com.norlador.intelliplatform.common;

import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.common.tools.PropertyMgr;
import com.norlador.intelliplatform.base.exception.MessageException;
import com.norlador.intelliplatform.base.exception.SysMessage;
import com.norlador.intelliplatform.base.startup.BaseData;
import com.norlador.intelliplatform.base.startup.BaseEnv;
import com.norlador.intelliplatform.common.interfaces.IFunctionFilter;
import com.norlador.intelliweb.action.AbstractBaseAction;
import com.norlador.intelliweb.action.IActionContext;
import com.norlador.intelliweb.action.IInitContext;
import com.norlador.intelliweb.dataengine.DataEngineException;
import com.norlador.intelliweb.view.Forward;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base for page actions. It wraps message display, forwarding and error-page redirects. It also
 * runs a function filter before doInit when module.login is on.
 */
public class BaseAction extends AbstractBaseAction {
	/**
	 * The <code>logger</code> of type Log
	 */
	protected static final Log logger = LogFactory.getLog(BaseAction.class);

	/**
	 * <p>
	 * Desc : Returns the bean if the application context contains it
	 * </p>
	 * 
	 * @return the bean, or null
	 */
	public Object getBean(String strBeanName) {
		// Returns null when the application context lacks the name, without calling
		// ContextUtil.getBean.
		if (ContextUtil.getApplicationContext().containsBean(strBeanName)) {
			return ContextUtil.getBean(strBeanName);
		} else {
			return null;
		}
	}

	/**
	 * <p>
	 * 	Show error message
	 * </p>
	 * 
	 * @param msgkey
	 */
	protected void showErrorMessage(String msgkey) {
		// The argument is a message key that PropertyMgr resolves, not already-resolved text.
		String msg = PropertyMgr.getPropertyByKey(msgkey);
		this.hintErrorMessage(msg);
	}

	/**
	 * <p>
	 * 	Show the error message.
	 * </p>
	 * 
	 * @param msg
	 */
	protected void showErrorMessage(MessageException msg) {
		// Uses the exception's tip directly, with no property lookup.
		this.hintErrorMessage(msg.getTip());
	}

	/**
	 * <p>
	 * 	Show a information means.
	 * </p>
	 * 
	 * @param msgkey
	 */
	protected void showInfoMessage(String msgkey) {
		String msg = PropertyMgr.getPropertyByKey(msgkey);
		this.hintInfoMessage(msg);
	}

	/**
	 * <p>
	 * 	Show a information means.<br>
	 * Get the <code>{@link PropertyMgr#getPropertyByKey(String,String[]) }</code>
	 * </p>
	 * 
	 * @param msgkey
	 * @param args
	 */
	protected void showInfoMessage(String msgkey, String[] args) {
		String msg = PropertyMgr.getPropertyByKey(msgkey, args);
		this.hintInfoMessage(msg);
	}

	/**
	 * <p>
	 * 	Show a warning message.
	 * </p>
	 * 
	 * @param msgkey
	 */
	protected void showWarnMessage(String msgkey) {
		String msg = PropertyMgr.getPropertyByKey(msgkey);
		this.hintWarnMessage(msg);
	}

	/**
	 * <p>
	 * 	Move to next page without a message.
	 * </p>
	 * 
	 * @param forward
	 * @param context
	 */
	protected void toNextPage(String forward, Object context) {
		_findForward(forward, context);
	}

	/**
	 * <p>
	 * 	Move to next page.<br>
	 * Find the forward object of the <code>{@link IActionContext#getForward() }</code>:<br>
	 * if the context is instance of <code>{@link IActionContext}</code>
	 * </p>
	 * 
	 * @param forward
	 * @param msgkey
	 * @param context
	 * 		the context
	 */
	protected void toNextPage(String forward, String msgkey, Object context) {
		// The message is set before the forward id is changed. Both act on the same context.
		showInfoMessage(msgkey);
		_findForward(forward, context);
	}

	/**
	 * For an IActionContext, sets the id of its current forward. For an IInitContext, finds the
	 * Forward control whose name equals the id and sets its id. Precondition: that control must
	 * exist, or setId throws NullPointerException. If the context implements both interfaces, both
	 * branches run. Any other context, including null, is ignored.
	 */
	protected void _findForward(String forward, Object context) {
		if (context instanceof IActionContext) {
			IActionContext actionContext = (IActionContext)context;
			actionContext.getForward().setId(forward);
		}
		if (context instanceof IInitContext) {
			IInitContext initContext = (IInitContext)context;
			Forward forwardControl = (Forward)initContext.getControl(forward);
			forwardControl.setId(forward);
		}
	}

	/**
	 * <p>
	 * 	Show the message filled with the arguments and forward to the next page.
	 * </p>
	 * 
	 * @param forward
	 * @param msgkey
	 * @param args
	 * @param context
	 */
	protected void toNextPage(String forward, String msgkey, String[] args, Object context) {
		showInfoMessage(msgkey, args);
		_findForward(forward, context);
	}

	/**
	 * <p>
	 * Desc : Shows the message; error level messages also redirect to the error page
	 * </p>
	 * 
	 * @param me
	 * @param context
	 */
	protected void toErrorPage(MessageException me, Object context) {
		// Types "I" and "W" (case-insensitive) are shown at that level and the page is kept. Any
		// other type is shown as an error and the user is redirected. getErrorType must not be
		// null.
		if (me == null) {
			logger.error("No Error Message");
			String msg = PropertyMgr.getPropertyByKey("I_BASE_0000");
			this.hintInfoMessage(msg);
		} else if (me.getErrorType().equalsIgnoreCase("I")) {
			logger.error("You should send Error level messages!");
			this.hintInfoMessage(me.getTip());
		} else if (me.getErrorType().equalsIgnoreCase("W")) {
			logger.error("You should send Errorlevel messages!");
			this.hintWarnMessage(me.getTip());
		} else {
			logger.debug("错误处理程序开始工作,地址为:{}" + BaseData.getInstance().getForward_error_page());

			logger.error(me.stackTraceString);
			this.showErrorMessage(me);

			this.toErrorPage(context);

		}
	}

	/**
	 * <p>
	 * 	Move to the error page
	 * </p>
	 * 
	 * @param context
	 */
	protected void toErrorPage(Object context) {
		// A target starting with "/" is taken as relative to the web app and gets the context path
		// in front. For example, "/app" plus "/error.jsp" gives "/app/error.jsp". Any other value
		// is redirected to unchanged. The configured page must not be null.
		String errorPage = BaseData.getInstance().getForward_error_page();
		HttpServletRequest request = null;
		HttpServletResponse response = null;

		logger.debug("错误处理程序开始工作,地址为: " + errorPage);
		if (context instanceof IInitContext) {
			request = ((IInitContext)context).getRequest();
			response = ((IInitContext)context).getResponse();
		}
		else if (context instanceof IActionContext) {
			request = ((IActionContext)context).getRequest();
			response = ((IActionContext)context).getResponse();
		}

		// Contexts of any other type leave both request and response null. In that case nothing is
		// redirected and only a log line is written.
		if (request == null || response == null) {
			logger.error("");
			return;
		}

		try {
			if(errorPage.startsWith("/")) {
				response.sendRedirect(request.getContextPath() + errorPage);
			} else {
				response.sendRedirect(errorPage);
			}
		} catch (IOException e) {
			logger.error("Unable to redirect to the error page " + errorPage, e);
		}
	}

	/**
	 * The filter runs only when module.login is true. Its bean id comes from
	 * filter.function.bean_id. Exceptions from the filter are not caught. An exception from doInit
	 * is stored under the standard servlet error attribute, and then the user is redirected to the
	 * error page.
	 */
	public void init(IInitContext context) {
		IFunctionFilter funcFilter = null;
		if (AppEnv.getInstance().getBooleanProp("module.login")) {
			funcFilter = (IFunctionFilter) ContextUtil.getBean(AppEnv.getInstance()
					.getSystemProp("filter.function.bean_id"));
		}
		if (funcFilter != null) {
			funcFilter.doFilter(context);
		}
		try {
			this.doInit(context);
		}
		catch (Exception e) {
			context.getRequest().setAttribute("javax.servlet.error.exception" , e);
			this.toErrorPage(context);
		}
	}

	/**
	 * Hook for subclasses; the default does nothing. Exceptions it throws are handled by init.
	 */
	public void doInit(final IInitContext context) {
	}

	/**
	 * 功能描述：负责分发IActionContext
	 */
	@Override
	public void dispatch(IActionContext actionContext) throws DataEngineException, InvocationTargetException {
		// getSession() creates a session when none exists. So a session with no attributes,
		// whether new or emptied, counts as a timeout. Targeting "top" makes the whole window load
		// "/" rather than one frame.
		if(!actionContext.getRequest().getSession().getAttributeNames().hasMoreElements()) {
			//超时了
			Forward forward = new Forward();
			forward.setPath("/");
			forward.setTarget("top");
			actionContext.setForward(forward);
			return;
		}

		// Any exception from normal dispatch is logged and turned into the generic error message
		// keyed by msg.baseaction.sys.error.code. The declared exceptions therefore never leave
		// this method.
		try {
			super.dispatch(actionContext);
		} catch (Exception e) {
			logger.error(e);

			String msgKy = BaseEnv.getInstance().getSystemProps().getProperty( "msg.baseaction.sys.error.code");
			hintErrorMessage(new SysMessage(msgKy).getMsgInfo());
		}
	}
}
