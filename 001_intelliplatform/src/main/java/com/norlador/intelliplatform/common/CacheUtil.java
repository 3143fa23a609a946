/*
 * Lazily caches code lists per code type and language in one static map, loading misses through
 * the IpCodeInfoService bean; every method is synchronized on the class, so lookups, refreshes and
 * resets never interleave.
 */
package com.norlador.intelliplatform.common;

import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.common.codeinfo.service.IIpCodeInfoService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheUtil {	
	
	/**
	 * key 为code_type+"^"+locale_lang
	 * value 为 list -- List_CodeInfo
	 */
	private static HashMap codeInfoMap = new HashMap();
	
	public static synchronized List getCodeInfoList(String strCodeType) {
		return getCodeInfoList(strCodeType,"zh-cn");
	}
	
	public static synchronized List getCodeInfoList(String strCodeType, String strLocalLang){
		
		// The key is type, caret, language: type SEX with the default language gives SEX^zh-cn.
		String strKey = strCodeType + "^" + strLocalLang;
		List codeInfoList = (List)codeInfoMap.get(strKey);
		// A null list from the service is stored yet reads back as a miss, so it is fetched again
		// on the next call; on ServiceException nothing is cached and null is returned.
		if(codeInfoList == null) {
			try {
				IIpCodeInfoService codeInfoService = (IIpCodeInfoService)ContextUtil.getBean("IpCodeInfoService");				
				codeInfoList = codeInfoService.getCodeInfoList(strCodeType, strLocalLang);
				codeInfoMap.put(strKey, codeInfoList);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}
		
		return codeInfoList;
	}
	
	public static synchronized void updateCodeInfoList(Map updateKeyMap) {
		if(updateKeyMap!=null && updateKeyMap.size()>0){
			IIpCodeInfoService codeInfoService = (IIpCodeInfoService)ContextUtil.getBean("IpCodeInfoService");
			
			Object[] keys = updateKeyMap.keySet().toArray();
			for(int i=0; i<keys.length; i++){
				String key = (String) keys[i];
				if(codeInfoMap.get(key) != null){
					codeInfoMap.remove(key);
				}
				// Keys must contain a caret or substring throws; the split is at the first one, so
				// A^B^C gives type A and language B^C.
				String strCodeType = key.substring(0,key.indexOf('^',0));
				String strLocalLang = key.substring(key.indexOf('^',0)+1,key.length());
				
				try {
					List codeInfoList = codeInfoService.getCodeInfoList(strCodeType, strLocalLang);
					codeInfoMap.put(key, codeInfoList);
				} catch (ServiceException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static synchronized void resetCodeInfo(){
		codeInfoMap = new HashMap();
	}
}
