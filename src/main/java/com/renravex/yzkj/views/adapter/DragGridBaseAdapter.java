package com.renravex.yzkj.views.adapter;

/**
 * Contract for adapters behind a draggable grid: moving items, hiding the dragged cell and setting
 * per-item delete state.
 */
public interface DragGridBaseAdapter {
    /**
     * reorder items
     *
     * @param oldPosition
     * @param newPosition
     */
    public void reorderItems(int oldPosition, int newPosition);

    /**
     * set the item which one need to hide
     *
     * @param hidePosition
     */
    public void setHideItem(int hidePosition);

    /**
     * set the delete state of the item at the position
     *
     * @param deleteState
     * @param position
     */
    public void setDeleteState(boolean deleteState, int position);

    /**
     * get one item object
     *
     * @param position
     * @return
     */
    public Object getItemObject(int position);
}
