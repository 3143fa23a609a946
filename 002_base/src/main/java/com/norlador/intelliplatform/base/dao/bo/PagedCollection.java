package com.norlador.intelliplatform.base.dao.bo;

import com.norlador.intelliplatform.base.common.tools.XMLConfigMgr;
import com.norlador.intelliplatform.base.dao.BaseAware;
import com.norlador.intelliplatform.base.dao.GetImplClassName;
import com.norlador.intelliplatform.base.dao.mediator.IDefaultDataMediator;
import com.norlador.intelliplatform.base.dao.mediator.QueryInstance;
import com.norlador.intelliplatform.base.dao.mediator.QuerySpecification;
import com.norlador.intelliplatform.base.exception.MediatorException;
import com.norlador.intelliplatform.base.startup.BaseData;

import java.util.ArrayList;
import java.util.List;

import org.springframework.dao.DataRetrievalFailureException;

/**
 * A class that describes a collection that is able to be paged through. It may be displayed and manipulated like a list, but
 * has methods that are only present in a PagedCollection.
 *
 */
public class PagedCollection extends BaseAware {

    /**
     * The name of the IntelliPlartform Domain Class to paginate.
     */
    private String _domainClassName;

    /**
     * indicate whether current page is the last page
     */
    private transient boolean _isLastPage;

    /**
     * The offset to use during queries to get the correct page.
     */
    private int _offset;

    /**
     * The current page that this collection which this collection is paging. This value will also match the last page retrieved
     * in the collection (i.e. after a last() page retrieval).
     * @see last()
     */
    private int _currentPageNumber;

    /**
     * The base specification is this collections <code>QuerySpecification</code>.
     * This the base query without any screen based sorting applied.
     */
    private QuerySpecification _baseSpec;

    /**
     * The base parameter values are the values supplied in executing the base
     * <code>QuerySpecification</code> called <code>_baseSpec</code>
     */
    private Object[] _baseParameterValues;
    /**
     * The default page size
     */
    private int _pageSize;

    /**
     * the number of rows overlapped between pages.
     */

    private int _overlap;

    /**
     * the size of the whole list
     */
    private int _listSize;


    // The Only Access Point to Hibernate by IntelliPlartform
    private IDefaultDataMediator mediator;
    /**
     * The query instance built with the base specification and parameter values.
     */
    private QueryInstance _queryInstance;

    /**
     * Default Constructor
     */
    public PagedCollection() {
    }


    /*==============================================================================================
     *                          Methods supported by the mapping to OR/SF
    ==============================================================================================*/

    /**
     * get the class will be paginated.
     *
     * @return String the name of the Class
     */
    public String getDomainClassName() {
        return _domainClassName;
    }

    /**
     * set the name of the class will be paginated.
     *
     * @param domainClassName the name of the class will be paginated.
     */
    public void setDomainClassName(String domainClassName) {
        this._domainClassName = domainClassName;
    }

    /**
     * this method will be called when the control is instantiated.
     * This method should be called immediately following the object constructor.
     * @param baseSpecification The query specificatiion to use as a basis for retrieving
     * paged information.	order.
     * @param baseParameterValues The parameter values to use as the basis for the query.
     * @param pageSize the number of rows in the page
     * @param overlap the number of rows overlapped between pages
     */
    public void initialize(QuerySpecification baseSpecification, Object[] baseParameterValues,
                           int pageSize, int overlap) {

        // Only the first specification is kept. Parameters are set only together with it, so later
        // calls leave both fields unchanged.
        if (this._baseSpec == null) {
            _baseSpec = baseSpecification;
            if (this._baseParameterValues == null) {
                _baseParameterValues = baseParameterValues;
            }
        }
        this._pageSize = pageSize;
        this._overlap = overlap;
        // This is reset on every initialize, so a re-initialized collection starts again at page
        // 1.
        this._offset = 0;
        this._currentPageNumber = 1;
        this._listSize = -1; //Initialize list size to -1, indicating that no count has been done yet.
        // This is built from this call's arguments, not from _baseSpec, so fetches use the latest
        // specification.
        this._queryInstance = new QueryInstance(baseSpecification, baseParameterValues);

        // If the bean is not an IDefaultDataMediator, mediator stays null and every page fetch
        // returns null.
        Object obj = getBean(GetImplClassName.getMediatorImplClassName(baseSpecification.getDomainClass()));
        if (obj instanceof IDefaultDataMediator) {
            mediator = (IDefaultDataMediator) obj;
        }
    }

    /**
     * get the className of the Mediator by a class name
     *
     * @param voclass Class
     * @return String a string of class name of the Mediator
     */
    private String getImplClassName(Class voclass) {
        try {
            return XMLConfigMgr.getInstance(BaseData.getInstance().getDaomediator_file_path())
                    .getValue("DataMediator", voclass.getName(), "HibernateMediator");
        } catch (Exception ex) {
            ex.printStackTrace();
            return "NULL";
        }
    }

    /**
     * Sets the ordering for the sorting that will be done in this collection.
     * An implementation of this method is not provided since the sorting of a
     * collection object is not yet supported.
     * @param ordering the ordering to apply to the current <code>QuerySpecification</code>.
     */
    public void setOrdering(String ordering) {

    }

    /**
     * Returns the <code>Ordering</code> definition list for
     * the <code>QuerySpecification</code> in effect.
     * An implementation of this method is not provided.
     * @return List - The <code>Ordering</code> list for the
     * current <code>QuerySpecification</code>.
     */

    public java.util.List getOrdering() {
        return null;
    }

    /**
     * Tests whether ordering is supported.
     * @return boolean - true if supported within this implementation and false if not.
     */
    public boolean supportsOrdering() {
        return false;
    }


    /**
     * no longer implemented.
     * @return boolean - false.
     */
    public boolean supportsSearchFields() {
        return false;
    }


    /*==============================================================================================
     *                            Paging functionality methods you would expect to find in a collection
    ==============================================================================================*/

    /**
     * Tests whether there exists a page previous to the current one.
     * @return boolean - true, if previous page exists, and false otherwise (i.e. first page is in view)
     */
    public boolean hasPreviousPage() {
        if (this.getCurrentPageNumber() > 1) {
            return true;
        } else {  //current page number in 1.
            return false;
        }
    }

    /**
     * Tests whether there exists a page subsequent to the current one.
     * @return boolean - true, if next page exists, and false otherwise (i.e. last page is in view).
     */
    public boolean hasNextPage() {
        // _isLastPage starts false, so this reports a next page before any page has been fetched.
        return !_isLastPage;
    }

    /**
     * Calls the current page in the collection.
     * @return List - the current page's data.
     */
    public List currentPage() {
        return goToPage(this.getCurrentPageNumber());
    }

    /**
     * Calls the subsequent page in the collection (if it exists).
     * @see hasNextPage()
     * @return List - the subsequent page's data.
     */
    public List nextPage() {
        // On the last page the position stays put, and the same page is fetched again.
        if (!_isLastPage) {
            positionToNextPage();
        }
        List currentPageData = getCurrentPage();
        _isLastPage = testForLastPage(currentPageData);
        // Null means the page was empty or past the end. In that case the collection
        // jumps to the last page instead of returning nothing.
        if (currentPageData == null) {
            currentPageData = lastPage();
        }
        return currentPageData;
    }

    /**
     * Calls the previous page in the collection (if it exists).
     * @see hasPreviousPage()
     * @return List - the previous page's data.
     */
    public List previousPage() {
        // On page 1 the position stays at 1.
        this.positionToPreviousPage();
        List currentPageData = getCurrentPage();
        this._isLastPage = testForLastPage(currentPageData);
        if (currentPageData == null) {
            currentPageData = createEmptyList();
        }
        return currentPageData;
    }

    /**
     * go to the first page of the PagedCollection.
     * @return List - data of the first page.
     */
    public List firstPage() {
        positionToFirstPage();
        List currentPageData = getCurrentPage();
        this._isLastPage = testForLastPage(currentPageData);
        if (currentPageData == null) {
            currentPageData = createEmptyList();
        }
        return currentPageData;
    }

    /**
     * go to the last page of the PagedCollection.
     * @return List - data of the last page.
     */
    public List lastPage() {
        positionToLastPage();
        List currentPageData = getCurrentPage();
        // The page is marked last regardless of how many rows came back.
        _isLastPage = true;
        if (currentPageData == null) {
            currentPageData = createEmptyList();
        }
        return currentPageData;
    }

    /**
     * go to the specified page of the PagedCollection.
     * @param pageNumber the page number to look for
     * @return List - data of the specified page.
     */
    public List goToPage(int pageNumber) {
        // Page numbers below 1 leave the position unchanged, so the current page is fetched again.
        positionToPage(pageNumber);
        List currentPageData = getCurrentPage();
        this._isLastPage = this.testForLastPage(currentPageData);
        // A page past the end falls back to lastPage, which also moves the position there.
        if (currentPageData == null) {
            currentPageData = this.lastPage();
        }
        return currentPageData;
    }

    /**
     * create empty list
     *
     * @return new List
     */
    private List createEmptyList() {
        return new ArrayList();
    }

    /**
     * test for the last page
     *
     * @param currentPageData the data of the current page.
     * @return boolean - true, if this page is the last page, and false if not.
     */
    private boolean testForLastPage(List currentPageData) {
        // A full page does not count as last even if no rows follow. For example, with 20 rows and
        // page size 10, page 2 is not marked last; the next fetch returns empty and marks the end.
        if (currentPageData != null &&
                currentPageData.size() >= this.getPageSize()) {
            return false;
        } else {  //no data or not enough rows were found on the page, therefore this is the last page
            return true;
        }
    }

    /**
     * get method for the private variable _baseSpec
     *
     * @return QuerySpecification
     */
    public QuerySpecification getQuerySpecification() {
        return _baseSpec;
    }


    /**
     * Returns the default page size of this collection.
     * @return integer - the page size of this collection.
     */
    public int getPageSize() {
        return _pageSize;
    }

    /**
     * get method for the private variable _currentPageNumber
     *
     * @return value of _currentPageNumber
     */
    public int getCurrentPageNumber() {
        return _currentPageNumber;
    }


    /**
     * get method for the private variable _baseParameterValues
     *
     * @return Object[] - an Object Array containing values used in the WHERE clause of the HQL statement in Hibernate
     */
    public Object[] getParameterValues() {
        return _baseParameterValues;
    }


    /**
     * Returns the size of the entire collection to be paged through.
     * @return integer - the size of the collection.
     */
    public int getCollectionSize() {
        // The size is counted once, lazily. setCollectionSize or an earlier page fetch can fill it
        // first.
        if (_listSize == -1) {
            this.setCollectionSize(countCollectionSize());
        }
        return _listSize;
    }

    /**
     * Allows setting the collection size for when it is known from somewhere else (for instance when doing an aggregate function).
     * @param collectionSize
     */
    public void setCollectionSize(int collectionSize) {
        this._listSize = collectionSize;
    }

    /**
     * Counts size of the collection.
     * @return integer - the size of the collection.
     */
    public int countCollectionSize() {
        // The count is a side effect of the fetch: getCurrentPage stores the size reported by the
        // mediator in _listSize.
        getCurrentPage();
        return _listSize;
    }

    /**
     * Returns the data associated with the current page.
     * @return List - a list of domain objects that represent the current page.
     */
    public List getCurrentPage() {
        try {
            // Without a mediator no query runs. Callers treat null as no data.
            if (mediator == null) {
                return null;
            }
            // The one-element array is an in/out parameter. It carries the known size in, and the
            // mediator may write the total back.
            int[] listSizeHolder = new int[1];
            listSizeHolder[0] = _listSize;

            List result = mediator.getCurrentPage(_queryInstance, _offset, _pageSize, listSizeHolder);
            _listSize = listSizeHolder[0];
            // If the mediator reports no total, the size of this page stands in as the collection
            // size.
            if (_listSize == -1) {
                _listSize = result.size();
            }
            int resultSize = result.size();
            // An empty result, or an offset beyond the known size, returns null. Callers turn null
            // into an empty list or the last page.
            if (resultSize <= 0 || _offset > _listSize) {
                return null;
            } else {
                return result;
            }

        } catch (MediatorException me) {
            // Mediator failures are passed on unchecked, as the mediator's data access failures are.
            throw new DataRetrievalFailureException(me.getMessage(), me);
        }
    }


    /**
     * position the index to the first page
     */
    public void positionToFirstPage() {
        this._currentPageNumber = 1;
        this.setOffsetFromPage();
    }


    /**
     * position the index to the Last page
     */
    public void positionToLastPage() {
        this._currentPageNumber = this.getLastPageNumber();
        this.setOffsetFromPage();
    }

    /**
     * position the index to the next page
     */
    public void positionToNextPage() {
        // The offset moves by pageSize - overlap rows per page. For example, with page size 10 and
        // overlap 2, page 3 starts at offset 16.
        this._currentPageNumber = this._currentPageNumber + 1;
        this.setOffsetFromPage();
    }

    /**
     * position the index to the previous page
     */
    public void positionToPreviousPage() {
        // The position never goes below page 1.
        if (this._currentPageNumber > 1) {
            this._currentPageNumber = this._currentPageNumber - 1;
        }
        this.setOffsetFromPage();
    }

    /**
     * position the index to the specified page
     * @param pageNumber the page number to find.
     */
    public void positionToPage(int pageNumber) {
        if (pageNumber < 1) {
            return; //invalid page number.
        }
        this._currentPageNumber = pageNumber;
        this.setOffsetFromPage();
    }


    /**
     * get method for the private variable _overlap
     *
     * @return value of _overlap
     */
    public int getOverlap() {
        return _overlap;
    }


    /**
     * set the number of rows overlapped between two pages
     * @param overlap the number of rows overlapped between two pages
     */
    public void setOverlap(int overlap) {
        this.getPageSize();
        // The offset is fixed from the current page under the old overlap before the change.
        // resetPosition then derives the page under the new overlap from that same offset.
        this.setOffsetFromPage();
        this._overlap = overlap;
        this.resetPosition();

    }


    /**
     * set the page size
     * @param pageSize the number of rows in a page
     */
    public void setPageSize(int pageSize) {
        this.getOverlap();
        // As in setOverlap, the offset is taken under the old page size before resetPosition
        // recomputes the page.
        this.setOffsetFromPage();
        this._pageSize = pageSize;
        this.resetPosition();

    }

    /**
     * get the last page number
     *
     * @return the last page number
     */
    private int getLastPageNumber() {
        // pageSize must differ from overlap. Equal values make the division below throw
        // ArithmeticException.
        int pageGap = _pageSize - _overlap;
        int lastPageNumber = 0;
        lastPageNumber = this.getCollectionSize() - 1;
        // For example, 25 rows with page size 10 and overlap 2 give gap 8 and (25 - 1) / 8 + 1 =
        // 4. With 0 rows, -1 / 8 truncates to 0, so the result is 1.
        int tmpNum = lastPageNumber / pageGap + 1;
        if (tmpNum < 0) {
            return -1;
        }
        return tmpNum;
    }

    /**
     * set offset according to the page number.
     */
    private void setOffsetFromPage() {
        //update the offset
        this._offset = (_pageSize - _overlap) * (_currentPageNumber - 1);
    }

    /**
     * set the current page number
     *
     * @param currentPageNumber the current page number
     */
    private void setCurrentPageNumber(int currentPageNumber) {
        this._currentPageNumber = currentPageNumber;
    }


    /**
     * get the current page number according to the index.
     *
     * @return the current page number
     */
    private int calculateCurrentPage() {
        int pageGap = _pageSize - _overlap;
        // This divides by the same gap, so pageSize equal to overlap throws here too.
        return (_offset / pageGap) + 1;
    }

    /**
     * reset the index
     */
    private void resetPosition() {
        // The order matters: the page is derived from the current offset first, and only then is
        // the offset recomputed from that page.
        this.setCurrentPageNumber(this.calculateCurrentPage());
        this.setOffsetFromPage();
    }


    /**
     * get the current specification
     *
     * @return QuerySpecification
     */
    private QuerySpecification getCurrentQuerySpecification() {
        return this._baseSpec;
    }


    /**
     * get the current parameter values
     *
     * @return Object[]
     */
    private Object[] getCurrentParameterValues() {
        return this._baseParameterValues;
    }


}
