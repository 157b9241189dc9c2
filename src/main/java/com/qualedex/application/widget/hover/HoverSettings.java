/*
 * Declares HoverSettings as an empty final class with no members.
 */
package com.qualedex.application.widget.hover;

public final class HoverSettings {}
