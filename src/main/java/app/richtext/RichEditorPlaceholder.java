/*
 * Declares an empty final class with no fields or methods beyond those of Object.
 */
package app.richtext;

public final class RichEditorPlaceholder {}
