/*
 * Checks whether a field holds a distinct value in every record of a dataset.
 */
package com.norlador.intelliplatform.common;

import com.norlador.intelliweb.view.Dataset;
import com.norlador.intelliweb.view.Record;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>File：WebUtils.java</p>
 *
 * <p>Title: WebUtils</p>
 *
 * <p>Description:WEB工具类
 * </p>
 *
 */
public class WebUtils {

    public static boolean isUniqueValueInDataset(Dataset dataset, String keyField){
        boolean result = true;
        if (dataset==null || dataset.size()<=1){

        } else {
            String tempValue = "";
            Set set = new HashSet();
            dataset.moveBeforeFirst();
            while (dataset.hasNext()){
                Record record = dataset.moveNext();
                String value = record.getString(keyField);
                set.add(value);
            }
            // Compares the distinct value count against the record count: for keys A, B, A the set
            // holds 2 of 3, so the result is false. Null and single-record datasets return true.
            if (set.size() != dataset.size()){
                result = false;
            }

        }

        return result;
    }
}
