/*
 * Stores resource relations as IPResourceRelationVO rows through Hibernate and reads or deletes
 * them through named iBatis statements, keying each side by getObjectId() plus the fully qualified
 * runtime class name. Writes take a fresh UUID key from the keyGen bean. Lookups map each matching
 * row back to an entity by loading the recorded class with Class.forName and fetching it by id.
 * batchCommit performs all inserts before any deletes, so a resource listed in both lists ends up
 * unlinked.
 */
package com.norlador.intelliplatform.common.resrelation.impl;

import com.norlador.intelliplatform.base.common.tools.keygen.IKeyGen;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.service.impl.DefaultServiceImpl;
import com.norlador.intelliplatform.base.vo.ValueObject;
import com.norlador.intelliplatform.common.resrelation.IResourceRelationService;
import com.norlador.intelliplatform.common.vo.IPResourceRelationVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResourceRelationServiceImpl extends DefaultServiceImpl implements
		IResourceRelationService
{
	Log log = LogFactory.getLog(ResourceRelationServiceImpl.class);

	public void saveRelation(ValueObject coreResource,
			ValueObject relatedResource) throws ServiceException
	{
		// If either side is missing, nothing is saved and no error is raised; unlike batchCommit,
		// no check for an identical existing row is made here.
		if (coreResource == null || relatedResource == null)
			return;
		IKeyGen keyGen = (IKeyGen) this.getBean("keyGen");
		IPResourceRelationVO vo = new IPResourceRelationVO();
		vo.setResrelaky(keyGen.getUUIDKey(vo));
		vo.setCoreResourceCode(coreResource.getObjectId());
		// The runtime class is recorded, so a subclass instance is stored under the subclass name,
		// and later queries must pass an object of that same class to match.
		vo.setCoreResourceType(coreResource.getClass().getName());
		vo.setRelatedResourceCode(relatedResource.getObjectId());
		vo.setRelatedResourceType(relatedResource.getClass().getName());
		save_Hibernate_Object(vo);
	}

	public List getAllRelatedResources(ValueObject resource)
			throws ServiceException
	{
		if (resource == null)
			return new ArrayList(0);
		Map m = new HashMap();
		m.put("coreResourceType", resource.getClass().getName());
		m.put("coreResourceCode", resource.getObjectId());
		List l = this.find_iBatis("web.getAllRelatedResources", m);
		List ret = new ArrayList();
		for (Iterator it = l.iterator(); it.hasNext();)
		{
			Map m1 = (Map) it.next();
			// Result rows are maps keyed by upper-case column names from the iBatis statement; the
			// type column holds a class name and the code column the id.
			String className = (String) m1.get("RELATEDRESOURCETYPE");
			String id = (String) m1.get("RELATEDRESOURCECODE");
			/*
			 * If the resource not in our system,will ignore it
			 */
			try
			{
				ret.add(findByID_Hibernate_Get(Class.forName(className), id));
			}
			catch (ClassNotFoundException e)
			{
				// A row whose class is not on the classpath is dropped with a warning, so the
				// returned list can be shorter than the number of stored rows.
				log.warn(e);
			}
		}
		return ret;
	}

	public List getAllRelatedResourcesBy(ValueObject resource,
			Class relatedResourceClass) throws ServiceException
	{
		if (resource == null)
			return new ArrayList(0);
		Map m = new HashMap();
		m.put("coreResourceType", resource.getClass().getName());
		m.put("coreResourceCode", resource.getObjectId());
		// relatedResourceClass must be non-null here, since its name is read without a check.
		m.put("relatedResourceType", relatedResourceClass.getName());
		List l = this.find_iBatis("web.getAllRelatedResourcesBy", m);
		List ret = new ArrayList();
		for (Iterator it = l.iterator(); it.hasNext();)
		{
			Map m1 = (Map) it.next();
			String className = (String) m1.get("RELATEDRESOURCETYPE");
			String id = (String) m1.get("RELATEDRESOURCECODE");
			try
			{
				ret.add(findByID_Hibernate_Get(Class.forName(className), id));
			}
			catch (ClassNotFoundException e)
			{
				log.warn(e);
			}
		}
		return ret;
	}

	public void deleteRelations(Class coreResourceClass,
			ValueObject coreResource, Class relatedResourceClass,
			ValueObject relatedResource) throws ServiceException
	{
		Map m = new HashMap();
		if (coreResourceClass != null)
			m.put("coreResourceType", coreResourceClass.getName());
		if (coreResource != null)
		{
			m.put("coreResourceCode", coreResource.getObjectId());
			// This is set after the coreResourceClass entry, so when both are given the object's
			// own class wins; for example, passing a base class plus a subclass instance filters
			// on the subclass name.
			m.put("coreResourceType", coreResource.getClass().getName());
		}
		if (relatedResourceClass != null)
			m.put("relatedResourceType", relatedResourceClass.getName());
		if (relatedResource != null)
		{
			m.put("relatedResourceCode", relatedResource.getObjectId());
			m.put("relatedResourceType", relatedResource.getClass().getName());
		}
		this.delete_iBatis("web.delRelations", new Object[]
		{ m });
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.norlador.intelliplatform.common.resrelation.IResourceRelationService
	 * #batchCommit(com.norlador.intelliplatform.base.vo.ValueObject,
	 * java.util.List, java.util.List)
	 */
	public void batchCommit(ValueObject coreResource, List insertBeans,
			List deleteBeans) throws ServiceException
	{
		IKeyGen keyGen = (IKeyGen) this.getBean("keyGen");
		// coreResource must be non-null whenever either list is non-null, as its id and class are
		// read without a check.
		if (insertBeans != null)
		{
			for (Iterator it = insertBeans.iterator(); it.hasNext();)
			{
				IPResourceRelationVO relationVo = new IPResourceRelationVO();
				relationVo.setResrelaky(keyGen.getUUIDKey(relationVo));
				relationVo.setCoreResourceCode(coreResource.getObjectId());
				relationVo.setCoreResourceType(coreResource.getClass().getName());
				ValueObject vo = (ValueObject) it.next();
				relationVo.setRelatedResourceCode(vo.getObjectId());
				relationVo.setRelatedResourceType(vo.getClass().getName());
				//关系已经存在的不重复插入
				if(this.existSameRelation(relationVo))
					continue;
				this.save_Hibernate_Object(relationVo);
			}
		}
		if (deleteBeans != null)
		{
			// One map is reused: the core keys stay fixed while each pass overwrites the two
			// related keys before issuing its delete, so each bean removes only its own pair.
			Map m = new HashMap();
			m.put("coreResourceCode", coreResource.getObjectId());
			m.put("coreResourceType", coreResource.getClass().getName());
			for (Iterator it = deleteBeans.iterator(); it.hasNext();)
			{
				ValueObject vo = (ValueObject) it.next();
				m.put("relatedResourceCode", vo.getObjectId());
				m.put("relatedResourceType", vo.getClass().getName());
				this.delete_iBatis("web.delRelations", new Object[]
				{ m });
			}
		}
	}
	
	
	/**
	 * 是否存在相同的关系
	 * @param relationVo
	 * @return
	 * @throws ServiceException
	 */
	private boolean existSameRelation(IPResourceRelationVO relationVo) throws ServiceException
	{
		List l = this.find_iBatis("web.findSameRelation",relationVo);
		if(l != null && l.size()>0)
		{
			// The statement's first row is read as a count of matching relations; a null or empty
			// result counts as no match.
			Integer c = (Integer)l.get(0);
			return c.intValue()>0;
		}
		return false;
	}
}
