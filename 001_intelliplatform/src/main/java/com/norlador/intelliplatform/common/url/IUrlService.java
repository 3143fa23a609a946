package com.norlador.intelliplatform.common.url;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.vo.ValueObject;
import com.norlador.intelliplatform.common.vo.IPResUrlVO;

import java.util.List;

/**
 * url与资源URL的服务接口
 */
public interface IUrlService {

	/**
	 * Bean name of this service. UrlMaintainAction looks the service up by the literal
	 * "urlService" rather than through this constant, so renaming the bean means changing both
	 * places.
	 */
	String BEAN_ID = "urlService";

	/**
	 * 取出所有的url信息对象
	 * @return
	 * @throws ServiceException
	 */
	public List getAllUrls() throws ServiceException;
	
	/**
	 * 根据url取得其主键
	 * 
	 * @param url
	 * @return
	 * @throws ServiceException
	 */
	public IPResUrlVO getUrlKyByUrl(String url) throws ServiceException;
	
	/**
	 * 根据url编码取得url信息VO
	 * 
	 * @param urlCode
	 * @return
	 * @throws ServiceException
	 */
	public IPResUrlVO getUrlByUrlCode(String urlCode) throws ServiceException;

	/**
	 * 获取路径下所有文件的url
	 * 
	 * @param rootPath
	 * @return
	 */
	public List listUrls(String rootPath, String pattern);

	/**
	 * 根据listUrls更新IP_RES_URL表中信息
	 * 
	 * @param listUrls
	 */
	public void updateUrlData(List listUrls) throws ServiceException;

	/**
	 * 根据listUrls更新IP_RES_URL表中信息
	 * 
	 * @param rootPath
	 * @param listUrls
	 */
	public void updateUrlData(String rootPath, List listUrls)
			throws ServiceException;

	/**
	 * 初始化IP_RES_URL表中的url
	 * 
	 * @param initUrls
	 */
	public void initUrlData(List initUrls) throws ServiceException;

	
	/**
	 * 根据Url信息对象保存url数据
	 * 
	 * @param urlVo
	 */
	public void save(IPResUrlVO urlVo) throws ServiceException;

	/**
	 * 批量提交
	 * @param insertBeans
	 * @param updateBeans
	 * @param delBeans
	 * @throws ServiceException
	 */
	public void batchCommit(List insertBeans, List updateBeans,
			List delBeans) throws ServiceException;
	
	/**
	 * 检查URL是否与其它资源有关联
	 * @param urlCode
	 * @return
	 * @throws ServiceException
	 */
	public boolean hasRelation(String urlCode) throws ServiceException;
	
	/**
	 * 根据url获取对应的URL信息。
	 * @param coreRes ：功能资源VO，包括主键和类型
	 * @param url
	 * @return
	 */
	public List getRelatedUrlVoByUrl(ValueObject coreRes, String url);
}
