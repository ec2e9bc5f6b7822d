/*
 * Sorts a list in place by a getter chosen by field name at run time, calling it through
 * reflection and comparing the string forms of the results.
 */
package com.velreto.genwolian.cn.utils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomSortList<T> {

	  // sortField column to sort，sortMode 'asc' or 'desc' 'asc' is the default
	 public void sortByMethod(List<T> list,
	   final String sortField, final String sortMode) {
	  Collections.sort(list, new Comparator<Object>() {

	   @Override
	   public int compare(Object first, Object second) {
	    int ret = 0;
	    try {
	     // The first character is upper-cased and removed from the original, so "name" becomes
	     // "getName".
	     String str = sortField.substring(0, 1).toUpperCase()
	       + sortField.replaceFirst("\\w", "");
	     String methodName = "get" + str;
	     Method method1 = first.getClass().getMethod(methodName);
	     Method method2 = second.getClass().getMethod(methodName);
	     // Values compare as strings, so "10" sorts before "9"; any mode other than "desc" sorts
	     // ascending.
	     if (sortMode != null && "desc".equals(sortMode))// descending order
	                  ret = method2.invoke(second).toString()
	        .compareTo(method1.invoke(first).toString());
	     else
	     {
	        ret = method1.invoke(first).toString()
	        .compareTo(method2.invoke(second).toString());
	     }
	    } catch (Exception e) {
	     // A missing getter, a null value or a failed call ends the sort with an unchecked
	     // exception that carries no cause.
	     throw new RuntimeException();
	    }
	    return ret;
	   }
	  });

	 }

	}
