package com.taltalia.ubell.publico.widget.playwindow;

/**
 * Page events of PagedDragDropGrid.
 */
public interface OnPageChangedListener {
    /**
     * The grid moved to another page (by code or by a swipe).
     */
    void onPageChanged(PagedDragDropGrid pagedDragDropGrid, int newPageNumber);

    /**
     * A swipe came to rest on the page.
     */
    void onPageSelected(int pageNumber);
}
