/*
 * Empty holder exposed as CardBlock.Companion; it declares no members.
 */
package com.valvito.app.feature.print;

public final class CardBlockCompanion {
}
