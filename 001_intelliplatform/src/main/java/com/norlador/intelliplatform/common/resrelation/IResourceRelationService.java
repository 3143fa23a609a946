/*
 * Declares the contract for recording, querying and deleting links between a core resource and
 * related resources, each side identified by its object id and class name; BEAN_ID gives the name
 * under which an implementation is looked up.
 */
package com.norlador.intelliplatform.common.resrelation;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.vo.ValueObject;

import java.util.List;

public interface IResourceRelationService
{
	public static final String BEAN_ID = "resourceRelationService";

	public void saveRelation(ValueObject coreResource,
			ValueObject relatedResource) throws ServiceException;

	public List getAllRelatedResources(ValueObject resource)
			throws ServiceException;

	/**
	 * Narrows the lookup to related resources recorded under the name of relatedResourceClass.
	 */
	public List getAllRelatedResourcesBy(ValueObject resource,
			Class relatedResourceClass) throws ServiceException;

	public void deleteRelations(Class coreResourceClass,
			ValueObject coreResource, Class relatedResourceClass,
			ValueObject relatedResource) throws ServiceException;

	/**
	 * @param coreResource
	 *            IPResourceRelationVO.coreResourceCode
	 * @param insertBeans
	 * @param deleteBeans
	 * @throws ServiceException
	 */
	void batchCommit(ValueObject coreResource, List insertBeans,
			List deleteBeans) throws ServiceException;
}
