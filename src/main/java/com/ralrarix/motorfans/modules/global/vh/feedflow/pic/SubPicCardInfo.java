/*
 * Read-only accessors a picture sub-card supplies for display: avatar, gender, hint text, title,
 * content, image count and type.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

interface SubPicCardInfo {
    String getAvatarUrl();

    String getGender();

    CharSequence getHintInfo();

    boolean hasGenderAvatar();

    CharSequence getTitle();

    String getId();

    int getDigest();

    CharSequence getSubjectOrContent();

    CharSequence getContent();

    String getImageCount();

    String getType();
}
