/*
 * Implements the URL service over the IP_RES_URL table using the inherited Hibernate and iBatis
 * helpers. listUrls walks a directory tree and turns matching file paths into slash-separated URLs
 * relative to the root. The updateUrlData methods add a row for each URL not yet stored;
 * getUrlCode picks the next unused numeric code, and save assigns a generated key. The
 * two-argument form also reads each page's title tag to fill in names. batchCommit applies edits
 * from the screen, removing a URL's relation and grant rows before the URL itself, and hasRelation
 * checks those same two tables.
 */
package com.norlador.intelliplatform.common.url.impl;

import com.norlador.intelliplatform.base.common.tools.keygen.IKeyGen;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.service.impl.DefaultServiceImpl;
import com.norlador.intelliplatform.base.vo.ValueObject;
import com.norlador.intelliplatform.common.url.IUrlService;
import com.norlador.intelliplatform.common.vo.IPResUrlVO;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * url与资源URL的服务实现类
 */
public class UrlServiceImpl extends DefaultServiceImpl implements IUrlService {

	protected final static Log logger = LogFactory.getLog(UrlServiceImpl.class);

	public List getAllUrls() throws ServiceException {
		return findAll_Hibernate_Object(IPResUrlVO.class);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlador.intelliplatform.common.url.IUrlService#getUrlKyByUrl(java.lang.String)
	 */
	public IPResUrlVO getUrlKyByUrl(String url) throws ServiceException {
		// Returns only the first matching row, or null when nothing matches.
		List l = find_iBatis("web.getUrlKyByUrl", url);
		if (l != null && !l.isEmpty())
			return (IPResUrlVO) l.get(0);
		return null;
	}

	public IPResUrlVO getUrlByUrlCode(String urlCode) throws ServiceException {
		List l = find_iBatis("web.getUrlByUrlCode", urlCode);
		if (l != null && l.size() > 0)
			return (IPResUrlVO) l.get(0);
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlador.intelliplatform.common.url.IUrlService#getRelatedUrlVoByUrl(com.norlador.intelliplatform.base.vo.ValueObject,
	 * java.lang.String)
	 */
	public List getRelatedUrlVoByUrl(ValueObject coreRes, String url) {

		List list = new ArrayList();
		try {

			Map params = new HashMap();
			// Relations are keyed by the resource's class name together with its object id.
			params.put("coreResType", coreRes.getClass().getName());
			params.put("coreResCode", coreRes.getObjectId());

			// The query string is cut off and "%" appended for the lookup. For "/a/b.jsp?x=1" the
			// parameter becomes "/a/b.jsp%".
			String urlPath = url;
			if (urlPath.indexOf("?") >= 0) {
				urlPath = urlPath.substring(0, urlPath.indexOf("?"));
			}
			params.put("urlStr", urlPath + "%");

			List volist = find_iBatis("web.getRelatedUrlVoByUrl", params);
			if (volist != null && volist.size() > 0) {
				for (int i = 0; i < volist.size(); i++) {
					IPResUrlVO urlVo = (IPResUrlVO) volist.get(i);

					// Of the rows found, only those whose stored URL is a prefix of the full url
					// are kept; a stored "/a/b.jsp" matches "/a/b.jsp?x=1".
					if (urlVo != null && urlVo.getUrl() != null
							&& url.startsWith(urlVo.getUrl())) {
						list.add(urlVo);
					}

				}
			}
		} catch (ServiceException se) {
			// A failed lookup is logged, and the empty list is returned.
			logger.error(se);
		}
		return list;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlador.intelliplatform.common.url.IUrlService#listUrls(java.lang.String,
	 * java.lang.String)
	 */
	public List listUrls(String rootPath, String pattern) {
		File file = new File(rootPath);
		// A root that does not exist yields an empty list.
		if (!file.exists()) {
			System.out.println(rootPath + " does not exist!");
			return new ArrayList();
		}
		List urls = new ArrayList();
		listFiles(file, pattern, rootPath, urls);

		return urls;
	}

	private void listFiles(File file, String pattern, String rootPath, List urls) {

		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					listFiles(files[i], pattern, rootPath, urls);
				}
			}
		} else {
			String filePath = file.getPath();
			// String.matches needs the pattern to cover the whole path, not just part of it.
			if (filePath.matches(pattern)) {
				// rootPath may end with a separator or not. With root "/srv/app/" or "/srv/app" and
				// file "/srv/app/x/a.jsp", the url is "/x/a.jsp".
				String url = filePath.substring(rootPath.length())
						.replace(File.separatorChar, '/');
				urls.add(url.startsWith("/") ? url : "/" + url);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlador.intelliplatform.common.url.IUrlService#save(com.norlador.intelliplatform.common.vo.IPResUrlVO)
	 */
	public void save(IPResUrlVO urlVo) throws ServiceException {

		IKeyGen keyGen = (IKeyGen) getBean("keyGen");
		// Any key already on urlVo is replaced with a new one. An empty code falls back to that
		// key.
		urlVo.setUrlky(keyGen.getUUIDKey(urlVo));
		if (urlVo.getUrlCode() == null || "".equals(urlVo.getUrlCode())) {
			urlVo.setUrlCode(urlVo.getUrlky());
		}
		save_Hibernate_Object(urlVo);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlador.intelliplatform.common.url.IUrlService#initUrlData(java.util.List)
	 */
	public void initUrlData(List initUrls) throws ServiceException {
		// Every row is cleared first, and the given URLs get codes "0", "1", "2" and so on in list
		// order.
		String sql = "delete from IP_RES_URL";
		delete_Hibernate_ComposedQuery(sql, null);
		
		IKeyGen keyGen = (IKeyGen) getBean("keyGen");

		String url = null;
		int i = 0;
		for (Iterator it = initUrls.iterator(); it.hasNext();) {
			url = (String) it.next();
			IPResUrlVO urlVo = new IPResUrlVO();
			urlVo.setUrlky(keyGen.getUUIDKey(urlVo));
			urlVo.setUrlCode(String.valueOf(i++));
			urlVo.setUrl(url);
			save_Hibernate_Object(urlVo);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlador.intelliplatform.common.url.IUrlService#hasRelation(java.lang.String)
	 */
	public boolean hasRelation(String urlCode) throws ServiceException {
		boolean result = false;

		// 判断是否与资源有关系
		String sqlRela = " from IPResourceRelationVO " + "where relatedResourceCode='"
				+ escapeQuotes(urlCode) + "'" + " and relatedResourceType ='"
				+ IPResUrlVO.class.getName() + "'";

		// A match in either the relation table or the grant table makes the result true. Quotes in
		// urlCode are doubled before being placed in the query text.
		List relaList = findAll_Hibernate_ComposedHQL(sqlRela);

		if (relaList.size() > 0) {
			result = true;
		}

		// 判断是否与授权有关系
		String sqlGrant = " from IPArcGrantVO where " + "resourceCode ='" + escapeQuotes(urlCode)
				+ "' and resourceType='" + IPResUrlVO.class.getName() + "'";

		List grantList = findAll_Hibernate_ComposedHQL(sqlGrant);

		if (grantList.size() > 0) {
			result = true;
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlador.intelliplatform.common.url.IUrlService#batchCommit(java.util.List,
	 * java.util.List, java.util.List)
	 */
	public void batchCommit(List insertBeans, List updateBeans, List delBeans)
			throws ServiceException {
		IKeyGen keyGen = (IKeyGen) getBean("keyGen");

		if (insertBeans != null) {
			for (Iterator it = insertBeans.iterator(); it.hasNext();) {
				IPResUrlVO vo = (IPResUrlVO) it.next();
				// checkUrl throws on a bean with a blank code, which stops the batch at that bean.
				checkUrl(vo);
				vo.setUrlky(keyGen.getUUIDKey(vo));
				save_Hibernate_Object(vo);
			}
		}
		if (updateBeans != null) {
			for (Iterator it = updateBeans.iterator(); it.hasNext();) {
				IPResUrlVO vo = (IPResUrlVO) it.next();
				checkUrl(vo);
				update_Hibernate_Object(vo);
			}
		}

		if (delBeans != null) {
			for (Iterator it = delBeans.iterator(); it.hasNext();) {
				IPResUrlVO vo = (IPResUrlVO) it.next();
				checkUrl(vo);
				// The relation and grant rows that reference this URL's code are deleted before
				// the URL row itself.
				String sql = "delete from IP_RES_RELATION "
						+ " where RELATED_RES_CODE='" + escapeQuotes(vo.getUrlCode()) + "'"
						+ " and RELATED_RES_TYPE ='" + IPResUrlVO.class.getName() + "'";

				delete_Hibernate_ComposedQuery(sql, null);

				String sql2 = "delete from IP_ARC_GRANT " + " where RESOURCE_CODE ='"
						+ escapeQuotes(vo.getUrlCode()) + "' and RESOURCE_TYPE='"
						+ IPResUrlVO.class.getName() + "'";

				delete_Hibernate_ComposedQuery(sql2, null);

				delete_Hibernate_Object(vo);
			}
		}
	}

	/**
	 * 转义查询语句字符串常量中的单引号
	 * 
	 * @param value
	 * @return
	 */
	private static String escapeQuotes(String value) {
		if (value == null) {
			return null;
		}
		// Doubling quotes keeps the value inside its string literal; for example, O'Neil becomes
		// O''Neil.
		return value.replace("'", "''");
	}

	private void checkUrl(IPResUrlVO urlVo) throws ServiceException {
		if (urlVo.getUrlCode() == null || "".equals(urlVo.getUrlCode())) {
			throw new ServiceException("");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlador.intelliplatform.common.url.IUrlService#updateUrlData(java.util.List)
	 */
	public void updateUrlData(List listUrls) throws ServiceException {
		String url = null;
		int i = 0;
		for (int index = 0; index < listUrls.size(); index++) {
			url = (String) listUrls.get(index);
			// URLs that are already stored are skipped. i carries over between iterations, so the
			// search for a free code resumes after the last code used.
			List l = find_iBatis("web.getUrlKyByUrl", url);
			if (l == null || l.size() <= 0) {
				IPResUrlVO urlVo = new IPResUrlVO();

				i = getUrlCode(i);
				urlVo.setUrlCode(String.valueOf(i));
				urlVo.setUrl(url);
				save(urlVo);
				i++;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlador.intelliplatform.common.url.IUrlService#updateUrlData(java.lang.String,
	 * java.util.List)
	 */
	public void updateUrlData(String rootPath, List listUrls)
			throws ServiceException {
		String url = null;
		int i = 0;
		for (int index = 0; index < listUrls.size(); index++) {
			url = (String) listUrls.get(index);
			List l = find_iBatis("web.getUrlKyByUrl", url);
			if (l != null && l.size() > 0) {
				for (int j = 0; j < l.size(); j++) {
					IPResUrlVO urlVo = (IPResUrlVO) l.get(j);
					// Only rows without a name get a title. A title that is blank or starts with
					// "<%" is ignored.
					if (urlVo.getUrlName() == null) {
						// Turns the URL into a path under rootPath with this system's separators.
						String path = rootPath + url.replace('/', File.separatorChar);
						String title = readTitleFromJsp(path);

						if (title != null && !title.trim().equals("")
								&& !title.trim().startsWith("<%")) {
							urlVo.setUrlName(title);
							update_Hibernate_Object(urlVo);
						}
					}
				}
			} else {
				IPResUrlVO urlVo = new IPResUrlVO();

				i = getUrlCode(i);
				urlVo.setUrlCode(String.valueOf(i));
				// A new row takes whatever title is found, which is "" when the page has none.
				urlVo.setUrlName(readTitleFromJsp(rootPath
						+ url.replace('/', File.separatorChar)));
				urlVo.setUrl(url);
				save(urlVo);
				i++;
			}
		}

	}

	/**
	 * 读取Title
	 * 
	 * @param path
	 * @return
	 */
	public String readTitleFromJsp(String path) {
		String result = "";
		try {
			File file = new File(path);
			FileInputStream fin = new FileInputStream(file);

			// The whole file is read into a buffer sized to the file's length and decoded with the
			// platform's default charset.
			byte[] buf = new byte[(int) file.length()];
			fin.read(buf);
			fin.close();
			fin = null;

			String temp = new String(buf);
			// Upper-case TITLE tags are normalised so that both cases match. The +7 skips the
			// length of "<title>", so "<title>Home</title>" gives "Home".
			temp = temp.replaceAll("TITLE>", "title>");

			if (temp.indexOf("<title>") >= 0) {

				result = temp.substring(temp.indexOf("<title>") + 7, temp
						.indexOf("</title>"));
			}
		} catch (Exception e) {
			// Any read or parse error is printed, and "" is returned.
			e.printStackTrace();

		}
		return result;
	}

	/**
	 * Counts up from i until no row has that code. With codes "0", "1" and "2" taken,
	 * getUrlCode(0) returns 3.
	 */
	private int getUrlCode(int i) throws ServiceException {
		List l = find_iBatis("web.getUrlByUrlCode", i + "");
		while (l != null && l.size() > 0) {
			i++;
			l = find_iBatis("web.getUrlByUrlCode", i + "");
		}
		return i;
	}

}
