/*
 * Fills the Dataset_URL tree with every URL the URL service returns, with each node and each
 * generated parent path node marked selected. Unlike the menu relation window the nodes are not
 * sorted, so each leaf is followed by the ancestors cut from it, in that order.
 */
package com.norlador.intelliplatform.common.menu;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.web.IntelliWebUtil;
import com.norlador.intelliplatform.common.BaseAction;
import com.norlador.intelliplatform.common.menu.dataobject.UrlTreeDO;
import com.norlador.intelliplatform.common.url.IUrlService;
import com.norlador.intelliplatform.common.vo.IPResUrlVO;
import com.norlador.intelliweb.action.IInitContext;
import com.norlador.intelliweb.view.Dataset;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单选择URL功能的分支界面Action.
 * 使用方式: 在View中已经预置了一个Dataset_URL的Dataset.
 * 这个Dataset中可以通过拖放树的方法将Dataset构造为具有树形结构的树, 可以显示具有上下级关系,
 * 也可以进行选择赋予.
 */
public class MenuUrlSelectWinAction extends BaseAction
{
    public MenuUrlSelectWinAction()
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
        IUrlService urlService = (IUrlService) getBean("urlService");
        List urlTreeDoList = new ArrayList();
        try
        {
            List urlList = urlService.getAllUrls();
            convertToUrlTree(urlTreeDoList, urlList, true);
            IntelliWebUtil.listToDataset(urlTreeDoList, urlTreeDoList.size(), dsUrl);
        }
        catch (ServiceException e)
        {
            // On failure the error is shown instead of an empty tree.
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
            // The same walk as in the menu relation window: "/a/b.do" adds the leaf under "/a" and
            // then "/a" with a null parent; a URL without '/' adds nothing, and a node already in
            // the list is skipped.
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
                // doInit always passes true, so ancestor nodes come out selected as well.
                urlTreeDo.setSelected(select);
                if (!urlTreeDoList.contains(urlTreeDo))
                    urlTreeDoList.add(urlTreeDo);
                urlTreeDo = new UrlTreeDO(url);
                lastIndex = url.lastIndexOf("/");
            }
        }
    } // end convertToUrlTree method
}
