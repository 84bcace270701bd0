/*
 * Declares an empty public class with no fields or methods.
 */
package m.tri.readnumber.utils;

public class EmptyPlaceholder {
	
}
