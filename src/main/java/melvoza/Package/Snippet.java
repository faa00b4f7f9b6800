/*
 * Holds an empty main method; running it does nothing.
 */
package melvoza.Package;

public class Snippet {

	public static void main(String[] args) {
	}
}
