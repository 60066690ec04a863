/*
 * Declares a final subclass of the imported f_2 that adds no members of its own.
 */
package app.adapter;

import aa.f_2;

public final class LegacyAdapterA extends f_2 {}
