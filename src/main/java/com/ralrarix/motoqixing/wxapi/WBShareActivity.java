/*
 * Declares an empty class in the wxapi package with no members.
 */
package com.ralrarix.motoqixing.wxapi;

public class WBShareActivity {
}
