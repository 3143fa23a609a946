package com.norlador.intelliplatform.base.dao.bo;

import com.norlador.intelliplatform.base.dao.BaseAware;
import com.norlador.intelliplatform.base.dao.GetImplClassName;
import com.norlador.intelliplatform.base.dao.mediator.IDefaultDataMediator;
import com.norlador.intelliplatform.base.exception.DAOException;
import com.norlador.intelliplatform.base.exception.MediatorException;
import com.norlador.intelliplatform.base.vo.ValueObject;

import org.hibernate.Session;

/**
 * The base class for business objects.
 * <p>It provides basic operations of data manipulation.
 */
public class BaseBusinessObject extends BaseAware implements IBusinessObject {
    /**
     * Instantiates a new base business object.
     */
    public BaseBusinessObject() {
    }

    /** (non-Javadoc)
     * Does nothing.
     * @param object The object to be saved.
     * @return execution code
     * 
     * @see com.norlador.intelliplatform.base.dao.bo.IBusinessObject#preSave(com.norlador.intelliplatform.base.vo.ValueObject)
     */
    public int preSave(ValueObject object) {
        // The default returns 0. save ignores the code, so only an unchecked exception can stop a
        // save.
        return 0;
    }

    /** (non-Javadoc)
     * Executes after the object saved.
     * By default it does nothing.
     * Override it if you really want to do something after vo saved.
     * @param object The object to be saved.
     * @return execution code
     * 
     * @see com.norlador.intelliplatform.base.dao.bo.IBusinessObject#postSave(com.norlador.intelliplatform.base.vo.ValueObject)
     */
    public int postSave(ValueObject object) {
        return 0;
    }

    /** (non-Javadoc)
     * Saves value object in the data store.
     * 
     * @param object The object to be saved.
     * @return the id of the saved object
     * @throws DAOException the DAO exception
     * @see com.norlador.intelliplatform.base.dao.bo.IBusinessObject#save(com.norlador.intelliplatform.base.vo.ValueObject)
     */
    public Long save(ValueObject object) throws DAOException {
        try {
            // The hook runs before the mediator lookup. Its return code is ignored.
            preSave(object);
            // The mediator is chosen by the runtime class of the object, not the declared type.
            // HibernateMediator is used when the class has no config entry.
            IDefaultDataMediator dataMediator =
                    (IDefaultDataMediator) getBean(GetImplClassName.getMediatorImplClassName(object.getClass()));
            Long newObjectId = dataMediator.save(object);
            // postSave runs only when the mediator save returned normally. A failed save skips it.
            postSave(object);
            return newObjectId;
        } catch (MediatorException ex) {
            // Only MediatorException is wrapped. Runtime exceptions from the hooks or the bean
            // lookup pass through unchanged.
            throw new DAOException(ex);
        }
    }

    /** (non-Javadoc)
     * Does nothing.
     * @param object The object to be updated to the data store.
     * @return execution code
     * 
     * @see com.norlador.intelliplatform.base.dao.bo.IBusinessObject#preUpdate(com.norlador.intelliplatform.base.vo.ValueObject)
     */
    public int preUpdate(ValueObject object) {
        return 0;
    }

    /* (non-Javadoc)
     * Executed after the object updated.
     * Override this for extended functions.
     * @param object The object to be updated to the data store.
     * @return execution code
     * 
     * @see com.norlador.intelliplatform.base.dao.bo.IBusinessObject#postUpdate(com.norlador.intelliplatform.base.vo.ValueObject)
     */
    public int postUpdate(ValueObject object) {
        return 0;
    }

    /** Updates value object in the data store. (non-Javadoc)
     * 
     * @param object The object to to be updated to the data store.
     * @return the result of the update
     * @throws DAOException the DAO exception
     * @see com.norlador.intelliplatform.base.dao.bo.IBusinessObject#update(com.norlador.intelliplatform.base.vo.ValueObject)
     */
    public Long update(ValueObject object) throws DAOException {
        try {
            // As in save, the return code is ignored, and the hook runs before the mediator is
            // resolved.
            preUpdate(object);
            IDefaultDataMediator dataMediator =
                    (IDefaultDataMediator) getBean(GetImplClassName.getMediatorImplClassName(object.getClass()));
            // The mediator's result is returned as the update count.
            Long updatedCount = dataMediator.update(object);
            // This is skipped when the update throws.
            postUpdate(object);
            return updatedCount;
        } catch (MediatorException ex) {
            throw new DAOException(ex);
        }
    }

    /** (non-Javadoc)
     * Does nothing and Override this for extended functions.
     * @param object The object to be deleted in the db.
     * @return execution code
     * 
     * @see com.norlador.intelliplatform.base.dao.bo.IBusinessObject#preDelete(com.norlador.intelliplatform.base.vo.ValueObject)
     */
    public int preDelete(ValueObject object) {
        return 0;
    }

    /**Does nothing and Override this for extended functions.
     * 
     * @param object The object to be deleted in the db.
     * @return execution code
     * 
     * @see com.norlador.intelliplatform.base.dao.bo.IBusinessObject#postDelete(com.norlador.intelliplatform.base.vo.ValueObject)
     */
    public int postDelete(ValueObject object) {
        return 0;
    }

    /* (non-Javadoc)
     * Delete value object in the data store.
     * @param object The object to be deleted in the db.
     * @return execution code
     * @throws DAOException the DAO exception
     * 
     * @see com.norlador.intelliplatform.base.dao.bo.IBusinessObject#delete(com.norlador.intelliplatform.base.vo.ValueObject)
     */
    public int delete(ValueObject object) throws DAOException {
        try {
            // The mediator is resolved the same way as in save, and the hooks run around the
            // delete as they do around save.
            preDelete(object);
            IDefaultDataMediator dataMediator =
                    (IDefaultDataMediator) getBean(GetImplClassName.getMediatorImplClassName(object.getClass()));
            int deletedCount = dataMediator.delete(object);
            postDelete(object);
            return deletedCount;
        } catch (MediatorException ex) {
            throw new DAOException(ex);
        }
    }

    /** Does nothing.
     * 
     * @throws DAOException the DAO exception
     * 
     * @see com.norlador.intelliplatform.base.dao.bo.IBusinessObject#initialize()
     */
    public void initialize() throws DAOException {
    }

    /** Returns a session in the data store.
     * 
     * @param object The base class for all the value objects.
     * @return Session(hibernate)
     * @throws DAOException the DAO exception
     * 
     * @see com.norlador.intelliplatform.base.dao.bo.IBusinessObject#getSession(com.norlador.intelliplatform.base.vo.ValueObject)
     */
    public Session getSession(ValueObject object) throws DAOException {
        try {
            // The session comes from the mediator picked for this object's class, so classes
            // mapped to different mediators can get different sessions.
            IDefaultDataMediator dataMediator =
                    (IDefaultDataMediator) getBean(GetImplClassName.getMediatorImplClassName(object.getClass()));
            //returns Session by Data Mediator
            return dataMediator.getSession();
        } catch (MediatorException ex) {
            // Only MediatorException is wrapped. A failed bean lookup propagates as a runtime
            // exception.
            throw new DAOException(ex);
        }
    }
}
