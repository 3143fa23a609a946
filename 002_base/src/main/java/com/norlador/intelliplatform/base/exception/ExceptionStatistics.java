package com.norlador.intelliplatform.base.exception;

import edu.emory.mathcs.backport.java.util.concurrent.atomic.AtomicBoolean;
import edu.emory.mathcs.backport.java.util.concurrent.atomic.AtomicLong;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title: Exception Statistics
 * </p>
 * <p>
 * This class encloses the basic informations for any matter issued; the idea is
 * to measure the <i>proteus</i> capabilities of an application looking at the
 * managed, catched and rised exceptions; such report can be printed onto
 * console or saved in order to be loaded and measured for an integral study.
 * </p>
 * <p>
 * Usage example:
 * 
 * <pre>
 * ExceptionStatistics stats = new ExceptionStatistics(); ... try {
 * ...xxx...; } catch (ModuleException e) { stats.updateStatistics(e,
 * &quot;methodName&quot;, &quot;className&quot;, new Date()); } ... / level of trace of
 * exception / stats.setTraceEnabled(true); / asking for the xml/ String xml =
 * stats.toXML(); / reset for insertion of new error-entries / stats.reset();
 * </pre>
 * 
 * </p>
 */
public class ExceptionStatistics {

	private static final long serialVersionUID = 1L;
	/** Logger. */
	private static Log logger = LogFactory.getLog(ExceptionStatistics.class);

	/** Counter for all exception */
	private AtomicLong count = new AtomicLong(0);

	/** Flag for exception trace */
	private AtomicBoolean trace = new AtomicBoolean(false);

	/** Number of every different exception risen */
	private Map statsCount = Collections.synchronizedMap(new HashMap());

	/** Detail for every different entry */
	private Map statsExc = Collections.synchronizedMap(new HashMap());

	/** File used for persistence, that is, extracted stats when persist()
	 * method is called. */
	private String persistenceStorage;

	// ----------------------------------------------------------- Constructors

	public ExceptionStatistics() {
		super();
	}

	// ------------------------------------------------------- public methods
	/**
	 * Return how many exception is matter for this matter
	 * 
	 * @return long
	 */
	public long getCount() {
		return count.get();
	}

	/**
	 * Looking for informations about the exceptionName passed
	 * 
	 * @param exception
	 *            name of throwable trapped
	 * @return long value or 0 if no entry is available
	 */
	public long findCountByException(String exception) {
		// A null or unrecorded name gives 0, because the map holds no entry for it.
		Long result = (Long) statsCount.get(exception);

		return result != null ? result.longValue() : 0L;
	}

	/**
	 * Produce an xml of all informations
	 * 
	 * @return xml
	 * @see #toString
	 */
	public String toXML() {
		// Same output as toString.
		return toString();
	}

	/**
	 * Produce an xml of the informations related to the exception passed
	 * 
	 * @param exception
	 *            name of throwable trapped
	 * @return String xml, which could be the not entry for the given exception
	 */
	public synchronized String toXML(String exception) {
		// A null or unknown name returns a fixed sentence rather than XML, so callers cannot
		// assume well-formed output.
		if (exception != null && statsCount.containsKey(exception)) {
			StringBuffer sb = new StringBuffer();

			Long number = (Long) statsCount.get(exception);
			Iterator infos = ((List) statsExc.get(exception)).iterator();

			_createExceptionElement(sb, number, exception, infos);

			return sb.toString();
		}
		return "Not entry for the given exception";
	}

	/**
	 * Set the trace property which includes in the dump the stack trace
	 * information
	 * 
	 * @param traceEnabled
	 *            boolean
	 */
	public void setTraceEnabled(boolean traceEnabled) {
		trace.set(traceEnabled);
	}

	/**
	 * Returns the trace property
	 * 
	 * @return boolean
	 */
	public boolean isTraceEnabled() {
		return trace.get();
	}

	/**
	 * Returns the current target for the persistence file XML.
	 * 
	 * @return String filename (with complete path) of cache
	 */
	public String getPersistenceStorage() {
		return persistenceStorage;
	}

	/**
	 * Sets the persistence file, that is where each extracted stats will be
	 * saved, for each invocation persist() method.
	 * 
	 * @param persistenceStorage
	 *            persistence file, including path
	 */
	public void setPersistenceStorage(String persistenceStorage) {
		this.persistenceStorage = persistenceStorage;
	}

	/**
	 * Basic xml formatized
	 * 
	 * @return a string representing all datas
	 */
	public synchronized String toString() {
		// Example: two updates with the same class give count='2' at the root and one exception
		// element with count='2' holding two method elements.
		StringBuffer tmp = new StringBuffer("<ExceptionStatistics count='");
		tmp.append(count);
		tmp.append("' >\n");

		// Iterates over copies of both maps, taken under the same lock as the updates, so each
		// counted class has its list and no list grows meanwhile.
		Map _copy = new HashMap(statsCount);
		Map copy = new HashMap(statsExc);

		String exception;
		Long number;

		for (Iterator iter = _copy.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			number = (Long) entry.getValue();
			exception = (String) entry.getKey();

			Iterator infos = ((List) copy.get(exception)).iterator();

			_createExceptionElement(tmp, number, exception, infos);
		}

		tmp.append("</ExceptionStatistics>");

		return tmp.toString();
	}

	/**
	 * Write the data referred to the given exception and its context (methods,
	 * service)
	 * 
	 * @param methodName
	 *            String, current running method when the exception occurs
	 * @param className
	 *            String, current running service/class when the exception
	 *            occurs
	 */
	public synchronized void updateStatistics(MessageException throwable, String methodName,
			String className, Date time) {
		// The total counts every call. Per-class counts are kept in statsCount, keyed by runtime
		// class name, so each subclass is tallied separately from its parent.
		count.getAndIncrement();

		String thr = throwable.getClass().getName();
		long number = statsCount.containsKey(thr) ? ((Long) statsCount
				.get(thr)).longValue()
				: 0L;

		// add the entry
		statsCount.put(thr, (number += 1));

		ExceptionInfo info = new ExceptionInfo();
		info.methodName = methodName;
		info.className = className;
		info.time = time;
		info.throwable = throwable;

		// The per-class list is created on the first occurrence and grows by one entry per call,
		// in call order.
		List infos = (List) statsExc.get(thr);
		if (infos == null) {
			infos = new ArrayList();
		}

		infos.add(info);

		statsExc.put(thr, infos);
	}

	/**
	 * Write the data referred to the given exception and its context (methods,
	 * service)
	 * 
	 * @param methodName
	 *            String, current running method when the exception occurs
	 * @param className
	 *            String, current running service/class when the exception
	 *            occurs
	 */
	public synchronized void updateStatistics(Throwable throwable, String methodName,
			String className, Date time) {
		count.getAndIncrement();

		// Same bookkeeping as the MessageException overload. Callers holding a MessageException
		// reference get that overload at compile time.
		String thr = throwable.getClass().getName();
		long number = statsCount.containsKey(thr) ? ((Long) statsCount
				.get(thr)).longValue()
				: 0L;

		// add the entry
		statsCount.put(thr, (number += 1));

		ExceptionInfo info = new ExceptionInfo();
		info.methodName = methodName;
		info.className = className;
		info.time = time;
		info.throwable = throwable;

		List infos = (List) statsExc.get(thr);
		if (infos == null) {
			infos = new ArrayList();
		}

		infos.add(info);

		statsExc.put(thr, infos);
	}

	/**
	 * Reset the data available. That's could be use by a pooling passive client
	 * for restoring its data status
	 */
	public synchronized void reset() {
		// Clears recorded data only. The trace flag and persistence path stay as they are.
		count.set(0);

		statsCount.clear();
		statsExc.clear();
	}

	/**
	 * <p>
	 * Write over the persitence storage the actual status of statistics
	 * </p>
	 * 
	 */
	public void persist() {
		// Without a storage path this does nothing.
		if (persistenceStorage != null) {
			try {
				File f = new File(persistenceStorage);
				if (!f.exists()) {
					f.createNewFile();
				}

				// Opened in append mode, so each call adds a full ExceptionStatistics document
				// after earlier ones, and the file may hold several root elements.
				FileWriter fw = new FileWriter(persistenceStorage, true);

				String xml = toXML();
				try {
					fw.write(xml);
				} finally {
					fw.close();
				}
			} catch (FileNotFoundException e) {
				// Failures are logged at info level and not rethrown, so callers never see
				// persistence errors.
				if (logger.isInfoEnabled()) {
					logger.info("File Not Found exception arised during", e);
				}
			} catch (IOException e) {
				if (logger.isInfoEnabled()) {
					logger
							.info("Problems during creation of File "
									+ this.persistenceStorage, e);
				}
			} catch (SecurityException e) {
				if (logger.isInfoEnabled()) {
					logger.info(
							"Security exception during creation of File "
									+ this.persistenceStorage, e);
				}
			}
		}
	}

	// -------------------------------------------------------- private methods
	/**
	 * Create a <exception> element based on the given context
	 * 
	 * @param tmp
	 *            buffer of string to fill
	 * @param exception
	 *            class name of exception
	 * @param infos
	 *            informations available for the given exception
	 */
	private void _createExceptionElement(StringBuffer tmp, Long number,
			String exception, Iterator infos) {
		tmp.append("<exception name='").append(exception).append("' ");
		tmp.append(" count='").append(number).append("'>\n");

		while (infos.hasNext()) {
			ExceptionInfo info = (ExceptionInfo) infos.next();
			tmp.append("<method name='");
			tmp.append(info.methodName);
			tmp.append("' className='");
			tmp.append(info.className);
			tmp.append("' time='");
			tmp.append(info.time);
			tmp.append("' >\n");
			// Stack traces are written only while tracing is enabled.
			if (isTraceEnabled()) {
				// A MessageException contributes its tip and its stored stackTraceString, which
				// may come from the exception it wrapped, rather than its own live trace.
				if (info.throwable instanceof MessageException) {
					MessageException me = (MessageException) info.throwable;
					tmp.append("<trace>").append(StringEscapeUtils.escapeXml(
							new StringBuilder("\n").append(me.getTip())
									.append("\n").append(me.stackTraceString)
									.toString())).append("</trace>\n");
				} else if (info.throwable instanceof Throwable) {
					// Any other non-null throwable gets its full trace from ExceptionUtils. A null
					// throwable writes no trace element.
					tmp
							.append("<trace>")
							.append(StringEscapeUtils.escapeXml(
									new StringBuilder("\n").append(
											ExceptionUtils
													.getFullStackTrace(info.throwable))
											.toString())).append("</trace>\n");
				}
			}

			tmp.append("</method>\n");
		}

		tmp.append("</exception>\n");
	}

	// ----------------------------------------------------------------- Inner
	// classes
	/**
	 * Basic information related to the contexto of an exception
	 * 
	 * 
	 */
	private class ExceptionInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public String methodName;

		public String className;

		public Date time;

		public Throwable throwable;

		public String toString() {
			StringBuffer sb = new StringBuffer("Exception Info [");
			sb.append("method name :: ").append(this.methodName);
			sb.append("service name :: ").append(this.className);
			sb.append("time :: ").append(this.time);
			sb.append("]\n");

			return sb.toString();
		}

	} // end inner class definition

} // end class definition
