/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.mobile.backuper.lite.util;

class Placeholder {
}
