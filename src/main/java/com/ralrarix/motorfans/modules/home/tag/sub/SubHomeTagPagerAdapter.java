/*
 * Pager adapter that creates one list fragment per tag, and takes each page title from that tag's
 * name.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class SubHomeTagPagerAdapter extends BaseFragmentPagerAdapter {
  List<HomeTagTypesEntity>  homeTags;
  String relatedId;
  String infoType;

  /**
   * relatedId must be a decimal integer string, since getItem parses it with Integer.valueOf.
   */
  public SubHomeTagPagerAdapter(FragmentManager fm, List<HomeTagTypesEntity> homeTaglist, String relatedid,String infoType) {
    super(fm);
    this.homeTags     =homeTaglist;
    this.relatedId= relatedid;
    this. infoType=infoType;
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
   // A null or empty tag list gives a null title and a count of 0.
   return Check.isListNullOrEmpty(homeTags)?null:homeTags.get(position).name;
  }

  @Override
  public Fragment getItem(int position) {
    // Each call builds a new fragment whose request pairs the parsed relatedId with the tag's type
    // as its position type.
    return SubHomeTagListFragment.newInstance(new SubHomeTagRequestEntity(Integer.valueOf(relatedId),homeTags.get(position).type));
  }

  @Override
  public int getCount() {
    return Check.isListNullOrEmpty(homeTags)?0:homeTags.size();
  }
}
