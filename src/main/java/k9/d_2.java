/*
 * Declares a final subclass of d9.b_2 that adds no members of its own.
 */
package k9;

public final class d_2 extends d9.b_2 {}
