package com.norlador.intelliplatform.base.dao.bo;

import com.norlador.intelliplatform.base.exception.DAOException;
import com.norlador.intelliplatform.base.vo.ValueObject;

import org.hibernate.Session;

/**
 * This is the contract for business objects that persist a ValueObject with hooks around the
 * operation. In BaseBusinessObject, save, update and delete call the pre hook, then the data
 * mediator, then the post hook. The int codes returned by the hooks are not checked by that class. Because
 * the hooks declare no checked exceptions, a hook that must block an operation has to throw an
 * unchecked exception. The post hook runs only when the mediator call returned normally. The
 * mediator is chosen on each call from the object's runtime class, so subclasses of a value object
 * can map to a different mediator than their parent. getSession returns the session of whichever
 * mediator is configured for the object's class.
 */
public interface IBusinessObject {
    /**
     * This method will be invoked just before the ValueObject is concretely saved by methods such as save()  It gives the business object a
     * chance to make modifications before the save occurs. It is recommended that any code implementing
     * preSave always check field validity before performing the save.  This will prevent you from
     * making permanent changes without ensuring that the updates were valid.
     *
     * @param objectToSave the ValueObject that needs to be saved.
     * @return int - an execution code
     */
    int preSave(ValueObject objectToSave);

    /** This is where you will either modify or make a copy of the objectToSave after it has been committed to the data store. 
     * 
     * @param objectToSave the ValueObject that needs to be saved.
     * @return int - an execution code
     */
    int postSave(ValueObject objectToSave);


    /** This method will be invoked just before the ValueObject is concretely updated. It gives the
     * BusinessObject a chance to make modifications before the commit. It is recommended that any code
     * implementing preUpdate always check field validity before performing the save.  This will prevent
     * you from making permanent changes without ensuring that the updates were valid.
     *
     * @param objectToSave the ValueObject that needs to be saved.
     * @return int - an execution code
     */
    int preUpdate(ValueObject objectToSave);

    /** This is where you will either modify or make a copy of the objectToSave after it has been committed to the data store. 
     * 
     * @param objectToSave the ValueObject that needs to be saved.
     * @return int - an execution code
     */
    int postUpdate(ValueObject objectToSave);

    /** Saves the objectToSave in the database
     * 
     * @param objectToSave the ValueObject that needs to be saved.
     * @return The database ID of the newly inserted object
     * @throws DAOException if there is an error during the save operation.
     */
    Long save(ValueObject objectToSave) throws DAOException;

    /** Updates the objectToSave in the database
     * 
     * @param objectToSave the ValueObject that needs to be updated.
     * @return The number of objects that were updated. This value should be 1.
     * @throws DAOException if there is an error during the update operation.
     */
    Long update(ValueObject objectToSave) throws DAOException;
    
   /** This method will be invoked just before the ValueObject is concretely deleted. It gives the
     * BusinessObject a chance to make modifications before the commit. It is recommended that any code
     * implementing preDelete always check field validity before performing the save.  This will prevent
     * you from making permanent changes without ensuring that the updates were valid, or vice versa.
     *
     * @param objectToDelete the ValueObject that needs to be saved.
     * @return int - an execution code
     */
    int preDelete(ValueObject objectToDelete);

   /** This is where you will either modify or make a copy of the objectToDelete after it has been committed to the data store. 
     * 
     * @param objectToDelete the ValueObject that needs to be saved.
     * @return int - an execution code
     */
    int postDelete(ValueObject objectToDelete);

    /** Deletes the objectToDelete from the database
     * 
     * @param objectToDelete the ValueObject that needs to be deleted.
     * @return The number of objects that were deleted. This value should be 1.
     * @throws DAOException if there is an error during the deletion operation.  An error could occur, for instance, if a foreign key constraint 
     * exists and additional checkins/checkouts dependent on the objectToDelete need to be removed first.
     */
    int delete(ValueObject objectToDelete) throws DAOException;

    /** 
     * This method should be invoked after the constructor for the newly loaded object has completed. (All dependent objects have been 
     * loaded, etc.) Those methods that need to access business objects other than themselves should include an invocation of this to
     * make sure all business objects have been loaded and that everything is ready to run.
     * 
     * @throws DAOException if the initialization fails.
     */
    void initialize() throws DAOException;

    /**
     * Get the database session used by dao associated with the value object.
     *
     * @param object the object
     * @return the session
     * @throws DAOException the DAO exception
     */
    Session getSession(ValueObject object) throws DAOException;
}
