/*
 * Click callbacks that item view holders raise with the clicked row's adapter position, to move,
 * delete, expand tools or add content.
 */
package com.ralrarix.motorfans.edit.view;

public interface BasePublishItemInteract {
    void onDownClick(int absPos);

    void onUpClick(int adapterPosition);

    void onDeleteClick(int adapterPosition);

    void onToolExpand(int adapterPosition);

    void onAddContentClick(int adapterPosition);

    void onAddParagraphClick(int adapterPosition);

    void onAddPhotoClick(int adapterPosition);
}
