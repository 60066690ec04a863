/*
 * Empty class with no members or behaviour.
 */
package com.valvito.app.feature.print;

public final class PrintHelper {
}
