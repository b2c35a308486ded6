/*
 * Writes messages to the Android debug log under the tag InstanceRegistry.
 */
package com.mitetor.finance.util;

import android.util.Log;

import java.util.Hashtable;

public class InstanceRegistry {
	private static Hashtable<String, InstanceRegistry> registry = new Hashtable<String, InstanceRegistry>();
	public void handle(Object object){
		
	}
	public void log(String msg){
		Log.d("InstanceRegistry", msg);
	}
}
