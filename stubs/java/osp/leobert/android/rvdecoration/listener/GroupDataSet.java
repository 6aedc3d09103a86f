// Replacement for leobert's rvdecoration: names the group of each list position; null means no group.
package osp.leobert.android.rvdecoration.listener;

public interface GroupDataSet {
    String getGroupName(int position);
}
