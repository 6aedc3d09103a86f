/*
 * Serializable holder for a post author's id, avatar and gender code.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;

public class Auther implements Serializable {
    public int autherid;
    public String autherimg;
    /** 1 男， 2 女 */
    public String gender;
}
