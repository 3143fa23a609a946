package com.norlador.intelliplatform.common;

import com.norlador.intelliplatform.base.common.BaseConstants;
import com.norlador.intelliplatform.base.common.security.SessionObject;
import com.norlador.intelliplatform.common.interfaces.IMenuFilter;
import com.norlador.intelliplatform.common.vo.IPResMenuVO;
import com.norlador.intelliweb.action.IInitContext;
import com.norlador.intelliweb.servlet.InitContext;
import com.norlador.intelliweb.view.Text;
import com.norlador.test.PageTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The filters that run with module.login=true.
 */
public class LoginFiltersTest extends PageTest
{
	private Properties saved;

	protected void onSetUpInTransaction() throws Exception
	{
		saved = (Properties) AppEnv.getInstance().getSystemProps().clone();
		AppEnv.getInstance().getSystemProps().setProperty("module.login", "true");
	}

	protected void onTearDownInTransaction() throws Exception
	{
		AppEnv.getInstance().setSystemProps(saved);
	}

	public void testTheFunctionFilterSetsTheControlsByTheUsersRightsBeforeThePageInit() throws Exception
	{
		final Text text = new Text();
		text.setVisible("f_view");
		text.setEnabled("f_edit");
		Text plain = new Text();
		plain.setVisible("false");
		SessionObject user = new SessionObject();
		user.setFunCodes(new HashSet(Arrays.asList(new String[] { "f_view" })));
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.getSession().setAttribute(BaseConstants.USER, user);
		final List seen = new ArrayList();
		new BaseAction()
		{
			public void doInit(IInitContext context)
			{
				seen.add(text.getVisible());
				seen.add(text.getEnabled());
			}
		}.init(new InitContext(request, new MockHttpServletResponse(), new HashMap(), Arrays.asList(new Object[] { text, plain })));
		assertEquals(Arrays.asList(new String[] { "true", "false" }), seen);
		assertEquals("false", plain.getVisible());
	}

	public void testMainShowsTheMenusTheMenuFilterLeaves() throws Exception
	{
		assertEquals(8, records(get("main", new String[0]), "ds_usermenu").size());
		ConfigurableListableBeanFactory beans = ((ConfigurableApplicationContext) applicationContext).getBeanFactory();
		if (!beans.containsBean("rootMenuFilter"))
		{
			beans.registerSingleton("rootMenuFilter", new IMenuFilter()
			{
				public List doFilter(List menus)
				{
					List roots = new ArrayList();
					for (Iterator it = menus.iterator(); it.hasNext();)
					{
						IPResMenuVO menu = (IPResMenuVO) it.next();
						if (menu.getParentCode() == null)
							roots.add(menu);
					}
					return roots;
				}
			});
		}
		AppEnv.getInstance().getSystemProps().setProperty("filter.menu.bean_id", "rootMenuFilter");
		List menus = records(get("main", new String[0]), "ds_usermenu");
		assertEquals(1, menus.size());
		assertEquals("sm", ((java.util.Map) menus.get(0)).get("menuCode"));
	}
}
