/*
 * Stand-in for a flag class of the RootTools library, which no registry serves here:
 * BackupManager sets it before any root call.
 */
package com.stericson.RootTools;

public class a_2 {

	public static boolean a;
}
