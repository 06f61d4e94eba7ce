/*
 * Declares the permission string constant app149329 inside the nested permission class.
 */
package com.pelmevex.app149329;

public final class Manifest {
	  public static final class permission {
	    public static final String app149329 = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.pelmevex.app149329";
	  }
}
