/*
 * Lists the current user's saved drafts, read from per-user files and sorted newest first, and
 * lets the user edit, send or delete each one. The adapter is built from a first disk read in
 * onViewCreated before the views are wired. Each later change goes through refreshDraftList, which
 * rereads the disk after a draft-save event, a publish result, a successful login or a confirmed
 * delete. EventBus registration starts in onCreateView and ends in onDestroy. A tap opens an
 * action dialog whose DraftActionListener routes by draft type; a long press asks to delete unless
 * the draft is sending.
 */
package com.ralrarix.motorfans.draft;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenderen.android.log.L;
import com.zenderen.android.ui.dialog.LoadingProgressDialog;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.RichPublishActivity;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.forum.EditForumActivity;
import com.ralrarix.motorfans.forum.PublishForumActivity;
import com.ralrarix.motorfans.forum.PublishPlActivity;
import com.ralrarix.motorfans.forum.edit.EditForumReplyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DraftFragment extends BaseFragment {

    public static DraftFragment newInstance(){
        DraftFragment fragment = new DraftFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView can run again on the same instance while registration lasts until
        // onDestroy, and EventBus throws if a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_drafts, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
        initViews(view);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDraftSaveEvent(DraftSaveEvent event) {
        // Clears the event from EventBus's sticky store so a later registration does not receive
        // it again, then reloads from disk.
        EventBus.getDefault().removeStickyEvent(event);
        Debug.i(getLogTag(), "save from  ===== " + event.getTag());
        refreshDraftList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(PublishResultEvent event) {
        // Dismisses the loading dialog shown while a draft is sent, then reloads the list from
        // disk.
        hideLoadingDialog();
        refreshDraftList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Only a login reloads; the draft folder depends on the current uid.
        if (event.hasLogin) {
            refreshDraftList();
        }
    }

    ListView listView;
    DraftListAdapter adapter;
    View emptyView;

    /**
     * Maps a draft type to the label used in the delete prompt: 1 and 5 give the card string, 2
     * and 7 the reply string, 8, 10 and 11 fixed literals, and any other type, such as 9, the
     * default literal.
     */
    private String getDraftTypeLabel(int type) {
        switch (type) {
            case 1:
            case 5:
                return getString(R.string.draft_type_card);
            case 2:
            case 7:
                return getString(R.string.draft_type_reply);
            case 8:
                return "动态";
            case 10:
                return "回答";
            case 11:
                return "问题";
            default:
                return "文章";
        }
    }

    private void clearAdapterData() {
        if (adapter != null) {
            adapter.clearData();
        }
    }

    private void setEmptyViewVisibility(int visibility) {
        if (emptyView != null) {
            emptyView.setVisibility(visibility);
        }
    }

    /**
     * Reads every file in the draft path plus the MD5 of the user's uid and deserializes each one
     * into a draft, skipping subfolders and files that yield null. Returns null when the uid is 0
     * or the folder is missing or has no entries. The list can still be empty when no file read
     * succeeds.
     */
    private List<DraftEntity> loadDraftsFromDisk() {
        List<DraftEntity> list = null;
        if (MyApplication.userInfo.getUid() != 0) {
            String md5 = MD5.encode(String.valueOf(MyApplication.userInfo.getUid()));
            File draftDir = new File(DraftUtil.getMotorsDraftPath(MyApplication.getInstance()) + md5);
            if (draftDir.exists()) {
                File[] files = draftDir.listFiles();
                if (files.length > 0) {
                    list = new ArrayList<>();
                    for (File file : files) {
                        if (file.isFile()) {
                            L.i(getLogTag(), "read file: " + file.getName());
                            DraftEntity entity = (DraftEntity) FileUtils.readObjectFromFile(file.getAbsolutePath());
                            if (entity != null) {
                                list.add(entity);
                            }
                        }
                    }
                    sortDraftsByTime(list);
                }
            }
        }
        return list;
    }

    /**
     * 将草稿按时间索引降序
     */
    private void sortDraftsByTime(List<DraftEntity> list) {
        // Lists of zero or one draft are left as they are.
        if (list != null && list.size() > 1) {
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByTime((DraftEntity) o1, (DraftEntity) o2);
                }

                public int compareByTime(DraftEntity entity1, DraftEntity entity2) {
                    long t1 = entity1.getTime();
                    long t2 = entity2.getTime();
                    // Descending order: t1 = 2000 and t2 = 1000 give -1, so the newer draft comes
                    // first.
                    return t1 > t2 ? -1 : (t1 == t2 ? 0 : 1);
                }
            });
        }
    }

    /**
     * A null or empty result clears the adapter and shows the empty view; otherwise the adapter
     * gets the new list and the empty view hides. With no adapter yet, the non-empty case shows
     * and hides nothing.
     */
    private void refreshDraftList() {
        List<DraftEntity> drafts = loadDraftsFromDisk();
        if (drafts == null || drafts.size() < 1) {
            clearAdapterData();
            setEmptyViewVisibility(View.VISIBLE);
        } else {
            if (adapter != null) {
                adapter.updateData(drafts);
                setEmptyViewVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run before initViews, which reads this adapter's data to choose the empty view; the
     * list passed may be null.
     */
    private void initAdapter() {
        List<DraftEntity> list = loadDraftsFromDisk();
        adapter = new DraftListAdapter(list, getActivity(), this);
    }

    private void initViews(View view) {
        emptyView = view.findViewById(R.id.id_empty);
        listView = (ListView) view.findViewById(R.id.lv_draft);
        // The empty view is shown only when the first load found no drafts.
        if (adapter == null || adapter.getmData() == null || adapter.getmData().size() == 0) {
            setEmptyViewVisibility(View.VISIBLE);
        } else {
            setEmptyViewVisibility(View.GONE);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap opens the draft dialog with a listener bound to the tapped draft.
                if (adapter.getItem(position) != null) {
                    DialogUtils.getDraftDialog(getActivity(), new DraftActionListener(adapter.getItem(position))).show();
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.getItem(position) != null) {
                    DraftEntity entity = adapter.getItem(position);
                    // Drafts being sent are not deleted, but the long press is still consumed by
                    // returning true, so no tap follows it.
                    if (!entity.isSending()) {
                        deleteDraft(entity);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Asks for confirmation first, filling the draft_delete_confirm format with the type label;
     * the listener given to CommonDialog deletes the draft through DraftUtil and reloads the list.
     */
    public void deleteDraft(DraftEntity entity) {
        if (entity != null) {
            CommonDialog commonDialog = new CommonDialog(getActivity(), "",
                    String.format(getString(R.string.draft_delete_confirm), getDraftTypeLabel(entity.getType())),
                    "取消",
                    "删除",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DraftUtil.deleteDraft(entity);
                            refreshDraftList();
                        }
                    });
            commonDialog.showDialog();
        }
    }

    class DraftActionListener implements DialogUtils.onDraftDialogClickListener {
        /**
         * The draft picked when the dialog opened; every action of this listener works on it.
         */
        private DraftEntity entity;

        public DraftActionListener(DraftEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onEditClick() {
            // Routes by type to the matching editor, passing the draft either as the "draft" extra
            // or to a start helper; types with no case, such as 3, 4 and 6, do nothing.
            switch (entity.getType()) {
                case 1: {
                    Intent intent = new Intent(getActivity(), PublishForumActivity.class);
                    intent.putExtra("draft", entity);
                    startActivity(intent);
                }
                break;

                case 2: {
                    Intent intent = new Intent(getActivity(), PublishPlActivity.class);
                    intent.putExtra("draft", entity);
                    startActivity(intent);
                }
                break;

                case 5: {
                    EditForumActivity.startActivity(getActivity(), entity);
                }
                break;

                case 7: {
                    EditForumReplyActivity.startActivity(getActivity(), entity);
                }
                break;
                case 8:
                case 11: {
                    QuickPublishActivity.newPublish(getActivity(), entity);
                }
                break;

                case 9:
                case 10: {
                    RichPublishActivity.newInstance(getActivity(), entity);
                }
                break;

            }
        }

        @Override
        public void onSendClick() {
            // Sending is left to the adapter; this fragment hides its loading dialog when the
            // PublishResultEvent arrives.
            adapter.publishDraft(entity);
        }

        @Override
        public void onDeleteClick() {
            deleteDraft(entity);
        }
    }

    @Override
    public void showNoCancelLoadingDialog(String msg) {
        // Creates the dialog once with the first message. Later calls update its content only when
        // it is not already showing and the fragment is attached, so a dialog already on screen
        // keeps its old text.
        if (mLoadingDialog == null)
            mLoadingDialog = new LoadingProgressDialog(getContext(), msg);
        if (!mLoadingDialog.isShowing() && isAdded()) {
            mLoadingDialog.setContent(msg);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Dismisses the dialog only when it is showing and the fragment is attached.
        if (mLoadingDialog != null && this.isAdded() && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
