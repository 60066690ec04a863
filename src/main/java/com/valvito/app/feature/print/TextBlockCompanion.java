/*
 * Empty holder for TextBlock's private Companion field; it declares no members.
 */
package com.valvito.app.feature.print;

public final class TextBlockCompanion {
}
