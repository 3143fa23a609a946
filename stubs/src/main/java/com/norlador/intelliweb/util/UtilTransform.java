/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.util;

import com.norlador.intelliweb.view.Dataset;
import com.norlador.intelliweb.view.Record;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Fills datasets from collections.
 */
public class UtilTransform {

	/**
	 * Replaces the records of the dataset with one unchanged record per map of the collection, its
	 * keys becoming the fields. A null collection leaves the dataset empty.
	 *
	 * @param flag kept for the callers; it changes nothing here
	 */
	public static void collectionToDataset(Collection c, Dataset ds, boolean flag) {
		if (ds == null) {
			return;
		}
		ds.clear();
		if (c == null) {
			return;
		}
		for (Iterator it = c.iterator(); it.hasNext();) {
			Record record = new Record();
			record.getNewDatasMap().putAll((Map) it.next());
			ds.addRecord(record);
		}
	}
}
