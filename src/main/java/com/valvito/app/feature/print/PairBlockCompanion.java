/*
 * Empty holder exposed as PairBlock.Companion; it declares no members.
 */
package com.valvito.app.feature.print;

public final class PairBlockCompanion {
}
