/*
 * An empty package-private class with no fields or methods.
 */
package com.ralrarix.motorfans.modules.forum.reply.view;

class ReplyItemMarker {
}
