/*
 * Shows the URLs that can be tied to one menu as a tree and saves the ticked ones. doInit reads
 * menuCode from the request, hands it to the Command_SaveData command, and builds nodes from the
 * menu's related URLs (ticked) and unrelated URLs (unticked), adding a node for each path prefix
 * and ordering all nodes by URL length. saveData takes menuCode back from that command, keeps only
 * ticked dataset records and passes them, as URL value objects, to the menu service's batch commit
 * for that menu.
 */
package com.norlador.intelliplatform.common.menu;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.web.IntelliWebUtil;
import com.norlador.intelliplatform.common.BaseAction;
import com.norlador.intelliplatform.common.menu.dataobject.UrlTreeDO;
import com.norlador.intelliplatform.common.vo.IPResMenuVO;
import com.norlador.intelliplatform.common.vo.IPResUrlVO;
import com.norlador.intelliweb.action.IActionContext;
import com.norlador.intelliweb.action.IInitContext;
import com.norlador.intelliweb.view.Command;
import com.norlador.intelliweb.view.Dataset;
import com.norlador.intelliweb.view.Record;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 菜单关联URL功能的Action.
 * 使用方式: 在View中已经预先拖放了一个Dataset_URL的Dataset, 包含了urlCode, url, urlky字段.
 * 这个Dataset中可以通过拖放树的方法将Dataset构造为具有树形结构的树, 可以显示具有上下级关系.
 */
public class MenuRelateUrlSubWinAction extends BaseAction
{
    /**
     * 按URL长度排序的比较器
     */
    public class UrlLengthComparator implements Comparator
    {
        /**
         * Ascending by URL length, so a prefix such as "/a" (length 2) sorts before "/a/b" (length
         * 4) and parents come before their children; equal lengths return 0 and keep their order,
         * since Collections.sort is stable.
         */
        public int compare(Object o1, Object o2)
        {
            UrlTreeDO p1 = (UrlTreeDO) o1;
            UrlTreeDO p2 = (UrlTreeDO) o2;

            if (p1.getUrl().length() > p2.getUrl().length())
                return 1;
            if (p1.getUrl().length() < p2.getUrl().length())
                return -1;
            return 0;
        }
    }

    public MenuRelateUrlSubWinAction()
    {
    }

    /**
     * 初始化加载页面Dataset数据
     * @param context IInitContext
     */
    public void doInit(IInitContext context)
    {
        super.doInit(context);
        Dataset dsUrl = context.getDataset("Dataset_URL");
        String menuCode = context.getRequest().getParameter("menuCode");
        if (menuCode == null)
        {
            toErrorPage(context);
            return;
        }
        ((Command) context.getControl("Command_SaveData")).getParameter("menuCode").setValue(menuCode);
        IMenuService menuService = (IMenuService) getBean("menuService");
        List urlTreeDoList = new ArrayList();
        try
        {
            IPResMenuVO menu = menuService.getMenuByMenuCode(menuCode);
            // An unknown code still gets a value object holding only the code, so both URL lookups
            // and the tree still run.
            if (menu == null)
            {
                menu = new IPResMenuVO();
                menu.setMenuCode(menuCode);
            }
            List notSelectedUrls = menuService.getNotRelatedUrlsByMenuCode(menu);
            List selectedUrls = menuService.getRelatedUrlsByMenuCode(menu);
            // Related URLs are converted first, so when a node is already in the list the unticked
            // copy from the second pass is dropped and the ticked one stays.
            convertToUrlTree(urlTreeDoList, selectedUrls, true);
            convertToUrlTree(urlTreeDoList, notSelectedUrls, false);
            Comparator comp = new UrlLengthComparator();
            Collections.sort(urlTreeDoList, comp);
            // selectRoot is set only when the menu already has at least one related URL.
            if ((selectedUrls != null) && (selectedUrls.size() > 0))
            {
                dsUrl.addParameter("selectRoot", "true");
            }
            IntelliWebUtil.listToDataset(urlTreeDoList, urlTreeDoList.size(), dsUrl);
        }
        catch (ServiceException e)
        {
            // On failure the error is shown (an error-level one on the error page), not an empty
            // tree whose save would clear the menu's URLs.
            e.printStackTrace();
            toErrorPage(e, context);
        }
    } // end doInit

    /**
     * 将url对象转变为UrlTreeDO对象, 并且把父对象加入到对list中
     * @param urlTreeDoList List
     * @param urlVoList List
     * @param select boolean
     */
    private void convertToUrlTree(List urlTreeDoList,
            List urlVoList, boolean select)
    {
        for (int i = 0; i < urlVoList.size(); i++)
        {
            IPResUrlVO urlVo = (IPResUrlVO) urlVoList.get(i);
            UrlTreeDO urlTreeDo = new UrlTreeDO(urlVo);
            // 按'/'逐级截取URL, 得到各级父节点
            String url = urlVo.getUrl();
            // Each pass cuts the URL at its last '/', makes the cut part the current node's parent
            // and then moves up to a node for that part: "/sys/menu/list.do" yields the leaf under
            // "/sys/menu", then "/sys/menu" under "/sys", then "/sys" with a null parent; the
            // empty prefix is never added. A URL with no '/' never enters the loop, so not even
            // its own node is added.
            int lastIndex = url.lastIndexOf("/");
            while (lastIndex >= 0)
            {
                url = url.substring(0, lastIndex);
                if ("".equals(url))
                {
                    urlTreeDo.setParentUrl(null);
                } else
                {
                    urlTreeDo.setParentUrl(url);
                }
                // Every ancestor node takes the same selected flag as the leaf it was cut from;
                // whether a node is already present is decided by UrlTreeDO's equals, and a
                // present node is not added again.
                urlTreeDo.setSelected(select);
                if (!urlTreeDoList.contains(urlTreeDo))
                    urlTreeDoList.add(urlTreeDo);
                urlTreeDo = new UrlTreeDO(url);
                lastIndex = url.lastIndexOf("/");
            }
        }
    } // end convertToUrlTree method

    /**
     * 将选中的UrlTreeDO转换为实体Vo的列表.
     * @param newBeans List
     * @return List
     */
    private List convertToVo(List newBeans)
    {
        List ret = new ArrayList(newBeans.size());
        for (int i = 0; i < newBeans.size(); i++)
        {
            UrlTreeDO urlDo = (UrlTreeDO) newBeans.get(i);
            // Records were already limited to ticked ones when read; only url, urlCode and urlky
            // are copied, so the parent link does not reach the service.
            if (urlDo.isSelected())
            {
                IPResUrlVO urlVo = new IPResUrlVO();
                urlVo.setUrl(urlDo.getUrl());
                urlVo.setUrlCode(urlDo.getUrlCode());
                urlVo.setUrlky(urlDo.getUrlky());
                ret.add(urlVo);
            }
        }
        return ret;
    } // end convertToVo method

    /**
     * 保存数据到表里.
     * Command参数情况如下.<ul>
     * 输入：<ul>
     * ① menuCode：需要进行保存数据的菜单编号。</ul></ul><p>
     * Dataset_URL为页面数据源.
     * @param context IActionContext
     */
    public void saveData(IActionContext context)
    {
        Dataset ds = context.getDataset("Dataset_URL");

        String menuCode = context.getCommandParameterValue("menuCode");
        if (menuCode == null)
        {
            // Without a menu code the save writes nothing and shows nothing.
            return;
        } // if menuCode is null end
        try
        {
            List newBeans = myDatasetToList(ds);

            IMenuService menuService = (IMenuService) getBean("menuService");

            IPResMenuVO menu = menuService.getMenuByMenuCode(menuCode);
            if (menu == null)
            {
                menu = new IPResMenuVO();
                menu.setMenuCode(menuCode);
            }

            // Commit failures are logged and shown as an empty hint.
            menuService.batchCommit(menu, convertToVo(newBeans));
        } catch (ServiceException e)
        {
            logger.error(e);
            hintErrorMessage("");
        }

    } // end saveData method

    /**
     * 将DataSet中选中的记录转变为UrlTreeDO对象的列表
     * @param ds Dataset
     * @return List
     */
    private List myDatasetToList(Dataset ds)
    {
        List ret = new ArrayList();
        Iterator it = ds.getRecordList().iterator();
        Record r;
        UrlTreeDO tf;
        while (it.hasNext())
        {
            r = (Record) it.next();
            // Unticked records are left out of the list entirely.
            if (r.getBoolean("selected"))
            {
                tf = new UrlTreeDO();
                tf.setUrlky(r.getString("urlky"));
                tf.setUrlCode(r.getString("urlCode"));
                tf.setUrl(r.getString("url"));
                tf.setSelected(r.getBoolean("selected"));
                ret.add(tf);
            }
        }

        return ret;
    } // end of myDatasetToList method
}
