/*
 * Base web action that the page actions extend; it adds message hints, page forwarding, error
 * routing, permission checks on controls and session-attribute helpers. Messages are looked up by
 * key through PropertyMgr and shown through the inherited hint methods. Forwarding goes through
 * _findForward, which works with both action and init contexts. dispatch first sends requests
 * whose session holds no attributes back to the site root, then hands off to the framework. When a
 * subclass enables function control, init walks the page controls and sets their visibility and
 * enablement from the user's function codes, which hasRight reads from the session attribute
 * "UserVO".
 */
package com.norlador.intelliplatform.base.web;

import com.norlador.intelliplatform.base.common.security.LogonProfileVO;
import com.norlador.intelliplatform.base.common.security.SessionObject;
import com.norlador.intelliplatform.base.common.security.UserProfileVO;
import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.common.tools.PropertyMgr;
import com.norlador.intelliplatform.base.exception.MessageException;
import com.norlador.intelliplatform.base.startup.BaseData;
import com.norlador.intelliweb.action.AbstractBaseAction;
import com.norlador.intelliweb.action.IActionContext;
import com.norlador.intelliweb.action.IInitContext;
import com.norlador.intelliweb.dataengine.DataEngineException;
import com.norlador.intelliweb.view.AbstractControl;
import com.norlador.intelliweb.view.AbstractVisibleControl;
import com.norlador.intelliweb.view.Column;
import com.norlador.intelliweb.view.Forward;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 总的action基类
 */
public class BaseAction extends AbstractBaseAction {

    /**
     * Static and shared by every subclass, so log output from all actions carries the BaseAction
     * category.
     */
    protected static final Log logger = LogFactory.getLog(BaseAction.class);

    /**
     * 获取spring配置的Bean
     *
     * @param beanName
     * @return Object
     */
    public Object getBean(String beanName) {
        // Looks the bean up by name through ContextUtil's application context on each call;
        // nothing is cached here.
        return ContextUtil.getBean(beanName);
    }

    /**
     * 提示错误信息
     *
     * @param msgkey spring bean:配置的错误信息描述
     */

    protected void showErrorMessage(String msgkey) {
        // Resolves the key to its configured text before hinting, so callers pass message keys,
        // not display text.
        String msg = PropertyMgr.getPropertyByKey(msgkey);
        hintErrorMessage(msg);
    }

    /**
     * 显示异常信息
     *
     * @param msg MessageException
     */
    protected void showErrorMessage(MessageException msg) {
        // Shows the exception's tip text directly; no key lookup takes place.
        hintErrorMessage(msg.getTip());
    }

    /**
     * 提示一般消息
     *
     * @param msgkey spring bean:配置的错误信息描述
     */
    protected void showInfoMessage(String msgkey) {
        String msg = PropertyMgr.getPropertyByKey(msgkey);
        hintInfoMessage(msg);
    }

    /**
     * 提示一般消息
     *
     * @param msgkey spring bean:配置的错误信息描述
     * @param args   msgkey描述中的变量,描述中格式:"hello{0}hello{1}"
     */
    protected void showInfoMessage(String msgkey, String[] args) {

        // The args fill numbered placeholders in the configured text, e.g. "hello{0}hello{1}" with
        // {"A","B"} gives "helloAhelloB".
        String msg = PropertyMgr.getPropertyByKey(msgkey, args);
        hintInfoMessage(msg);
    }

    /**
     * Same key lookup as the other show methods, but shown at warning level.
     */
    protected void showWarnMessage(String msgkey) {
        String msg = PropertyMgr.getPropertyByKey(msgkey);
        hintWarnMessage(msg);
    }

    /**
     * 提示信息并跳到下一页面
     *
     * @param forward 下一页面地址
     * @param msgkey  spring bean:配置的错误信息描述
     */

    protected void toNextPage(String forward, String msgkey, Object context) {
        // The message is queued before the forward is set, so it is shown on the next page.
        showInfoMessage(msgkey);
        _findForward(forward, context);
    }

    protected void toNextPage(String forward, Object context) {
        _findForward(forward, context);
    }

    /**
     * Sets the target page on whichever context kind is passed; if the object is neither kind,
     * nothing happens, and if it implements both, both branches run.
     */
    protected void _findForward(String forward, Object context) {
        if (context instanceof IActionContext) {
            IActionContext iAcontext = (IActionContext) context;
            Forward _forward = iAcontext.getForward();
            //forward为resource中定义的key
            _forward.setId(forward);
        }

        if (context instanceof IInitContext) {
            IInitContext iicontext = (IInitContext) context;

            // In an init context the forward is a page control registered under the same key, so
            // the key both finds the control and becomes its id.
            Forward _forward = (Forward) iicontext.getControl(forward);
            //forward为becontext中定义的key
            _forward.setId(forward);
        }

    }

    /**
     * 提示信息并跳到下一页面
     *
     * @param forward 下一页面地址
     * @param msgkey  spring bean:配置的错误信息描述
     * @param args    msgkey描述中的变量
     */

    protected void toNextPage(String forward, String msgkey, String[] args, Object context) {

        showInfoMessage(msgkey, args);
        _findForward(forward, context);
    }

    /**
     * 错误发生后跳转至错误处理页面
     *
     * @param me      MessageException
     * @param context
     */

    protected void toErrorPage(MessageException me, Object context) {
        // Picks the handling by error type: a null exception gives a generic info hint, type "I"
        // (any case) gives an info hint and type "W" a warning hint, all without changing the
        // page; any other type logs the stack trace, shows the tip as an error and forwards to the
        // error page configured in BaseData.
        if (me == null) {
            logger.error("No Error Message");
            String msg = PropertyMgr.getPropertyByKey("I_BASE_0000");
            hintInfoMessage(msg);
        } else if (me.getErrorType().equalsIgnoreCase("I")) {//I表示一般简单消息
            logger.error("You should send Error level messages!");
            hintInfoMessage(me.getTip());
        } else if (me.getErrorType().equalsIgnoreCase("W")) {//W表示警告消息
            logger.error("You should send Errorlevel messages!");
            hintWarnMessage(me.getTip());
        } else {
            logger.debug(new StringBuilder("错误处理程序开始工作,地址为:{}").append(BaseData.getInstance().getForward_error_page()).toString());
            logger.error(me.stackTraceString);

            showErrorMessage(me);//提示信息
            _findForward(BaseData.getInstance().getForward_error_page(), context);

        }

    }

    /**
     * Only logs; it sets no forward and shows no message.
     */
    protected void toErrorPage(Object context) {
        logger.debug(new StringBuilder("错误处理程序开始工作,地址为:{}").append(BaseData.getInstance().getForward_error_page()).toString());
        logger.error("未知错误");
    }

    /**
     * 初始页面
     *
     * @param context IInitContext
     */
    public void init(IInitContext context) {
        // Function control runs only when a subclass overrides isFunctionControlEnabled to return
        // true.
        if (isFunctionControlEnabled())
            functionControl(context);
    }

    /**
     * 是否打开功能控制 .true:执行权限控制.false:不控制
     *
     * @return true or false
     */
    protected boolean isFunctionControlEnabled() {
        // Off by default, so init does nothing unless a subclass turns it on.
        return false;
    }

    /**
     * 权限控制操作
     *
     * @param context IInitContext
     */
    private void functionControl(IInitContext context) {
        //得到元素数量
        int count = context.getControlCount();
        Object control = null;
        List controlsList = context.getControls();
        // Loops up to getControlCount over getControls, so the two must agree in size; only
        // visible controls get permission settings.
        for (int i = 0; i < count; i++) {
            control = controlsList.get(i);
            // 如果是控件
            if (control instanceof AbstractControl) {
                boolean b = control instanceof AbstractVisibleControl;
                if (control instanceof AbstractVisibleControl) {
                    setComponentAuth((AbstractVisibleControl) control, context);
                }
            }
        }

    }

    /**
     * 分配动作
     *
     * @param actionContext
     * @throws DataEngineException
     * @throws java.lang.reflect.InvocationTargetException
     */
    @Override
    public void dispatch(IActionContext actionContext) throws DataEngineException,
            InvocationTargetException {
        // getSession() creates a session if none exists, so a new or emptied session has no
        // attributes and the user is sent to "/" in the top frame instead of running the action.
        if (!actionContext.getRequest().getSession().getAttributeNames().hasMoreElements()) {
            Forward forward = new Forward();
            forward.setPath("/");
            forward.setTarget("top");
            actionContext.setForward(forward);
            return;
        }
        super.dispatch(actionContext);

    }

    /**
     * 设置组件权限
     */
    protected void setComponentAuth(AbstractVisibleControl control, IInitContext context) {
        // The visible and enabled attributes each hold "true", "false", "" (treated as true) or a
        // function code checked with hasRight. For example visible "EMP_EDIT" for a user without
        // that code sets visible to "false" and leaves enabled unchanged.
        String visibleString = control.getVisible();
        String enabledString = control.getEnabled();

        boolean visible = true;
        boolean readOnly = false;
        boolean enabled = true;

        // 设置控件可视性
        if (visibleString.equals("false"))
            visible = false;
        else if (visibleString.equals("true") || visibleString.equals(""))
            // 默认为true
            visible = true;
        else {
            visible = hasRight(context, visibleString);
        }
        control.setVisible(String.valueOf(visible));
        // 若visible为false,其余属性不再设置
        if (!visible)
            return;

        if (enabledString.equals("false"))
            enabled = false;
        else if (enabledString.equals("true") || enabledString.equals(""))
            // 默认为true
            enabled = true;
        else { // 根据Session中的用户权限判断
            enabled = hasRight(context, enabledString);
        }
        control.setEnabled(String.valueOf(enabled));
    }

    /**
     * Column variant: visibility follows the same rules, but instead of enabled it sets read-only,
     * where a function code makes the column read-only unless the user has it.
     */
    private void setComponentAuth(Column control, IInitContext context) {
        String visibleString = control.getVisible();
        String readOnlyString = control.getReadOnly();

        boolean visible = true;
        boolean readOnly = false;
        boolean enabled = true;

        // 设置控件可视性
        if (visibleString.equals("false"))
            visible = false;
        else if (visibleString.equals("true") || visibleString.equals(""))
            // 默认为true
            visible = true;
        else {
            visible = hasRight(context, visibleString);
        }

        control.setVisible(String.valueOf(visible));

        // 若visible为false,其余属性不再设置
        if (!visible)
            return;

        if (readOnlyString.equals("true"))
            readOnly = true;
        else if (readOnlyString.equals("false") || readOnlyString.equals(""))
            // 默认为false
            readOnly = false;
        else {
            // Negated because having the right means the column may be edited; for example a user
            // holding code "X" sees readOnly "X" become "false".
            readOnly = !hasRight(context, readOnlyString);
        }

        control.setReadOnly(String.valueOf(readOnly));
    }

    // 得到权限
    protected boolean hasRight(IInitContext context, String authCode) {
        // Reads the logged-in user's SessionObject stored under "UserVO"; managers pass every
        // check, others need an exact, case-sensitive match among their function codes.
        SessionObject so = (SessionObject) context.getRequest().getSession().getAttribute(
                "UserVO");
        Set funcCodes = so.getFunCodes();
        if (so.isManager()) {
            return true;
        }
        Iterator it = funcCodes.iterator();
        String funcCode = null;
        while (it.hasNext()) {
            funcCode = (String) it.next();
            if (funcCode.equals(authCode))
                return true;
        }
        return false;
    }

    protected LogonProfileVO getLogonProfileVO(HttpServletRequest request) {
        // "logonProfile", "initProfile", "positions" and "initPositions" are the session keys
        // these helpers share; the getters cast whatever is stored under those keys.
        return (LogonProfileVO) request.getSession().getAttribute("logonProfile");
    }

    protected void setLogonProfileVO(HttpServletRequest request, LogonProfileVO logonProfileVO) {
        request.getSession().setAttribute("logonProfile", logonProfileVO);
    }


    protected void setUserProfileVO(HttpServletRequest request, UserProfileVO upvo) {
        request.getSession().setAttribute("initProfile",upvo);
    }

    protected UserProfileVO getUserProfileVO(HttpServletRequest request) {
        return (UserProfileVO) request.getSession().getAttribute("initProfile");
    }

    protected void removeLogonProfile(HttpServletRequest request) {
        request.getSession().removeAttribute("logonProfile");
    }

    protected void removeUserProfileVO(HttpServletRequest request) {
        request.getSession().removeAttribute("initProfile");
    }


    protected void removePositiotn(HttpServletRequest request) {
        request.getSession().removeAttribute("positions");
    }

    protected void removeInitPositions(HttpServletRequest request) {
        request.getSession().removeAttribute("initPositions");
    }
}
