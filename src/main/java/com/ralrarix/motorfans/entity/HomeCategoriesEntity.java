/*
 * Response wrapper holding the home-page category list as cached CategoryEntity rows.
 */
package com.ralrarix.motorfans.entity;

import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;

import java.util.List;

public class HomeCategoriesEntity extends SimpleResult{

    public List<CategoryEntity> data;
}
