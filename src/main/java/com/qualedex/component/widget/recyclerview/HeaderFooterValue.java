package com.qualedex.component.widget.recyclerview;

/**
 * The value a header or footer row is added with; subclasses carry what their holder shows.
 */
public class HeaderFooterValue {
}
