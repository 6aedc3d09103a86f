/*
 * Shows one chat conversation as a pull-to-load list and sends text or image messages into it. The
 * base list fragment drives paging: invokeListWebAPI asks WebApi for a page, passing the dateline
 * of the row at index 0 as a cursor, then parseHasListData and parseListData read the reply, and
 * requestFinished reverses the adapter list and restores the scroll position. Messages go out
 * through upChat, and images pass through uploadImage first. A successful send posts a ChatEvent
 * on EventBus, and onChatEvent, registered in onCreate, appends a local copy of the message.
 * isImgMessage and pendingMessage carry state from the sending step to that event handler.
 */
package com.ralrarix.motorfans.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.ptr.UpDownPtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.ChatDetailEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.UploadFileEntity;
import com.ralrarix.motorfans.event.ChatEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.login.LoginActivity;
import com.ralrarix.motorfans.util.Check;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天 详情
 */
public class ChatDetailFragment extends UpDownPtrLoadMoreListFragment implements View.OnClickListener {
    /**
     * The two request codes must differ so onActivityResult can tell a camera capture from a
     * gallery pick.
     */
    private static final int REQUEST_CODE_CAMERA = 101;
    private static final int REQUEST_CODE_PICK_IMG = 103;
    public LinearLayout choose_img;
    public LinearLayout linear_show;
    public LinearLayout linear_topic;
    private LinearLayout commentLayout;
    /**
     * Conversation id read from the "Article_id" argument and passed to getChatDetail and sendMsg;
     * it stays 0 when the fragment has no arguments.
     */
    private int articleId;
    private ChatDetailAdapter adapter;
    /**
     * Draft text of the input dialog, kept across dialog openings so a dismissed draft reappears;
     * only a successful send clears it.
     */
    private String commentText = "";
    /**
     * File the camera app writes into; openCamera sets it and onActivityResult reads it back.
     */
    private File tmpImageFile;
    /**
     * Whether the last upChat call sent an image; onChatEvent reads it to choose what text the
     * appended row shows.
     */
    private boolean isImgMessage = false;//是否是图片类型消息
    /**
     * Starts true so the first page is requested; once a page comes back empty it turns false and
     * invokeListWebAPI stops calling the server.
     */
    private Boolean hasMore = true;
    /**
     * Paging cursor sent with each request; 0 on the first request, while the adapter is still
     * empty.
     */
    private long lastDateline = 0;
    /**
     * Size of the last non-empty page; requestFinished selects this row, so a page of 20 messages
     * scrolls to row 20.
     */
    private int loadedCount;
    /**
     * Text shown in the appended row for an image message, built in uploadImage from the image's
     * local path wrapped in markers.
     */
    private String pendingMessage="";//正在发送的图片消息

    /**
     * Puts the id under "Article_id", the key parseArguments reads back, so the id lives in the
     * arguments bundle that survives fragment re-creation.
     */
    public static ChatDetailFragment newInstance(int articleID) {

        ChatDetailFragment fragment = new ChatDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Article_id", articleID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read before any request is built, since articleId feeds every WebApi
        // call here.
        parseArguments();
        // Registration lets onChatEvent receive send results; the matching unregister in onDestroy
        // stops the bus from holding this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it may touch the adapter and list view; events with isSuccess
     * false change neither the list nor the draft.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent event) {
        if (event.isSuccess) {
            // The draft is cleared here, after the server accepted the message, not when the
            // dialog closed.
            commentText = "";
            ChatDetailEntity.DataBean.UcpmMessageList messageList = new ChatDetailEntity.DataBean.UcpmMessageList();
            messageList.authorid = MyApplication.userInfo.getUid();
            // Image rows show pendingMessage, the local path in markers, rather than event.con,
            // which holds the uploaded value wrapped in [img] tags.
            if (isImgMessage) {
                messageList.message = pendingMessage;
            }else{
                messageList.message = event.con;
            }

            // Integer division gives whole seconds, e.g. 12,345 ms becomes 12.
            messageList.dateline = System.currentTimeMillis()/1000;
            adapter.getData().add(messageList);
            adapter.notifyDataSetChanged();
            // An index equal to the size is past the last row, so the list scrolls to the bottom
            // and the new message is visible.
            mListView.setSelection(adapter.getData().size());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_detail, container, false);
        return view;
    }

    @Override
    protected void findViews() {
        super.findViews();
        // The image button and both send entry points all route to this fragment's onClick.
        choose_img = (LinearLayout) getView().findViewById(R.id.choose_img);
        choose_img.setOnClickListener(this);

        ((TextView) getView().findViewById(R.id.tv_commit)).setOnClickListener(this);
        commentLayout = (LinearLayout) getView().findViewById(R.id.id_commit);
        commentLayout.setOnClickListener(this);

    }

    private void parseArguments() {
        if (getArguments() != null) {
            this.articleId = getArguments().getInt("Article_id");
        }
    }

    @Override
    public int getEmptyImageResourceId() {
        return -1;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return "";
    }

    @Override
    protected void invokeListWebAPI() {
        // The first row's dateline becomes the cursor for the next page; on the first call the
        // adapter is empty, so lastDateline stays 0.
        if (adapter.getData().size() != 0) {//第一次 lastDateline=0，如果是第一页加载完成，加载更多时，不为0
            lastDateline = adapter.getData().get(0).dateline;
        }
        // After an empty page, onListDataRequestSuccess(false) is called instead of the server.
        if (hasMore){
            WebApi.getChatDetail(articleId, MyApplication.userInfo.getUid(), lastDateline, getListResponseCallback());
        }else{
            onListDataRequestSuccess(false);
        }
    }

    @Override
    protected void initListAdapter() {
        super.initListAdapter();
        mListView.setDivider(null);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Turns a list position into an adapter index by removing header rows, so -1 means
                // a header was tapped.
                int realPos = pos - mListView.getHeaderViewsCount();
                if (realPos == -1) {
                    return;
                }

            }
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Created once and reused, so every later call returns the same adapter whose data the
        // paging code reads and reorders.
        if (adapter == null) {
            adapter = new ChatDetailAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected String getEmptyText() {
        return "";
    }

    @Override
    protected SimpleResult getListJsonParserResult(String json) {
        // Parses with the shared Gson into ChatDetailEntity; the casts in parseHasListData and
        // parseListData rely on this subtype.
        return Utility.getGson().fromJson(json, ChatDetailEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult result) {
        ChatDetailEntity entity = ((ChatDetailEntity) result);
        // A null or empty message list marks the end of the history; entity.data itself is read
        // without a null check.
        hasMore = (entity.data.ucpmMessageList!=null&&!entity.data.ucpmMessageList.isEmpty());
        // Kept for requestFinished; 0 when the page came back empty.
        loadedCount = hasMore ? entity.data.ucpmMessageList.size() : 0;

        return hasMore;
    }

    @Override
    protected List<?> parseListData(SimpleResult result) {
        ChatDetailEntity chatDetailEntity = ((ChatDetailEntity) result);
        if (chatDetailEntity.data != null && chatDetailEntity.data.ucpmMessageList != null) {
            // Copies the other party's gender and avatar from the page header onto every message
            // so each row can draw them on its own.
            for (ChatDetailEntity.DataBean.UcpmMessageList sing : chatDetailEntity.data.ucpmMessageList) {
                sing.oGender = chatDetailEntity.data.oppositeGender;
                sing.oppositeAvatar = chatDetailEntity.data.oppositeAvatar;
            }
        }
        // Returns null when the reply has no message list.
        return chatDetailEntity.data.ucpmMessageList;
    }

    @Override
    protected void requestFinished() {
        super.requestFinished();
        mLoadMoreContainer.hideBottom();
        // The host must be a ChatDetailActivity; it receives the plid of the row at index 0.
        if (adapter.getData().size()!=0){
            ((ChatDetailActivity) getActivity()).setPid(adapter.getData().get(0).plid);
        }
        // Only a non-empty page reverses the whole adapter list and keeps the scroll at
        // loadedCount; an empty page shows a no-more-history toast instead.
        if (hasMore) {
            Collections.reverse(adapter.getData());
            adapter.notifyDataSetChanged();
            mListView.setSelection(loadedCount);
        } else {
            CustomToast.makeText(getActivity(), "没有更多聊天记录了", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.choose_img) {
            // The first option opens the camera and the second opens SelectImageActivity for one
            // image; results come back under the two request codes.
            Dialog dialog = DialogUtils.getForumMoreDialogAndEdit(getContext(),
                    new DialogUtils.OnForumMoreAndEditClickListener() {
                        @Override
                        public void onClickRepot() {
                            openCamera();
                        }

                        @Override
                        public void onClickEdit() {
                            SelectImageActivity.startActivityForResult(ChatDetailFragment.this, 1, false, REQUEST_CODE_PICK_IMG);
                        }
                    }, "拍照", "相册选择", true);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else if (v.getId() == R.id.id_commit || v.getId() == R.id.tv_commit) {
            // Both send buttons need a login; without one the login screen opens and no dialog
            // appears.
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
            } else {
                showInputComment(commentLayout, null);
            }
        }
    }

    /**
     * 拍照
     */
    private void openCamera() {
        // Returns early when Check.cameraIsCanUse reports false.
        if (!Check.cameraIsCanUse()) {
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // 创建临时图片文件
            tmpImageFile = FileUtils.createTmpImageFile(getContext(), "jpg");
            // With EXTRA_OUTPUT the camera writes the full image to tmpImageFile, so
            // onActivityResult uploads that file and does not read the returned intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpImageFile));
            startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA);
        } else {
            // Shown when no installed app handles ACTION_IMAGE_CAPTURE.
            OrangeToast.showToast(R.string.msg_no_camera);
        }
    }


    /**
     * Opens a full-screen translucent dialog for typing a message. Returns null when not logged in
     * or when the activity is gone or finishing, else the shown dialog.
     */
    protected Dialog showInputComment(View clickView, final String tre) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else {

            if (getActivity() == null || getActivity().isFinishing()) {
                return null;
            }

            final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(R.layout.view_input_comment);
            // A tap on the dialog's outer container dismisses it, and the draft stays in
            // commentText.
            dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            final EditText text = (EditText) dialog.findViewById(R.id.input_comment);
            text.setHint("说点什么...");
            text.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Editable editable = text.getText();
                    int len = editable.length();

                    // Caps input at 500 characters: a paste that reaches 520 is cut to its first
                    // 500, and a cursor at 518 is clamped to 500. The setText call re-enters this
                    // watcher, but the length is then 500, so this branch does not run again.
                    if (len > 500) {
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        //截取新字符串
                        String newStr = str.substring(0, 500);
                        text.setText(newStr);
                        editable = text.getText();

                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);

                    }

                    // Mirrors the text into commentText on every change so the draft outlives the
                    // dialog.
                    commentText = text.getText().toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Restores the previous draft and places the cursor at its end.
            text.setText(commentText);
            text.setSelection(commentText.length());

            ((TextView) dialog.findViewById(R.id.id_commit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed text is what gets sent. Blank input and text with emoji are
                    // refused with a toast, and the dialog stays open.
                    String commentStr = text.getText().toString().trim();
                    if (TextUtils.isEmpty(commentStr)) {
                        CustomToast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (StringUtil.containsEmoji(commentStr)) {
                        CustomToast.makeText(getContext(), "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Sends as plain text; the dialog closes at once, before the server replies.
                    upChat(false, commentStr);
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(true);
            dialog.show();
            return dialog;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StringBuilder builder = new StringBuilder();
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // tmpImageFile is null if the camera flow never created it, and then nothing is
                // uploaded.
                if (resultCode == Activity.RESULT_OK && tmpImageFile != null) {
                    uploadImage(tmpImageFile.getAbsolutePath());
                }
                break;
            case REQUEST_CODE_PICK_IMG:
                // The picker returns paths under "k_p", and each path is uploaded on its own.
                if (resultCode == Activity.RESULT_OK && data != null && data.getStringArrayListExtra("k_p") != null) {
                    List<String> photosPathList = data.getStringArrayListExtra("k_p");
                    for (int i = 0; i < photosPathList.size(); i++) {
                        Debug.i(getLogTag(), "选取的图片路径:" + photosPathList.get(i));
                        uploadImage(photosPathList.get(i));
                    }
                }
                break;
            default:
                break;
        }
        Debug.i(getLogTag(), builder.toString());
    }

    /**
     * Compresses and re-orients the image into a temporary JPEG named by the current millisecond
     * time, uploads it, and on success sends the returned value as an image message.
     */
    private void uploadImage(String path) {
        File compressedFile = null;
        final File orginFile = new File(path);
        compressedFile = new File(FileUtils.getMotorTmpFilePath(MyApplication.getInstance())+"/"+System.currentTimeMillis()+".jpg");
        FileUtils.decodeSaveAndAdjustOrientation(MyApplication.getInstance(), orginFile,compressedFile);
        // Set before the upload starts so onChatEvent can show it for the image row; each call
        // overwrites it.
        pendingMessage = "{lee}"+path+"{/lee}";
        final File finalCompressedFile = compressedFile;
        WebApi.uploadPhotos(path,compressedFile, true, "chat_detail", new MyCallBack() {
            @Override
            public void onSuccess(String json) {
                if (processResult(json, getContext(), true)) {
                    UploadFileEntity uploadFileEntity = new Gson().fromJson(json, UploadFileEntity.class);
                    Debug.i("sss", "UPLOAD-success2 : " + uploadFileEntity.data);
                    // Code 0 means the server accepted the file, and its data field becomes the
                    // image message content.
                    if (uploadFileEntity.getCode() == 0) {
                        upChat(true, uploadFileEntity.data);
                    } else {
                        CustomToast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // When processResult rejects the reply and its code is 1003, the login screen
                    // opens.
                    if (Utility.getGson().fromJson(json, SimpleResult.class).getCode() == 1003) {//需要重新登录
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                super.onError(statusCode, errorMsg);
                CustomToast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter(int i) {
                super.onAfter(i);
                // Deletes the compressed copy if it still exists; the original file at path is not
                // touched here.
                if (finalCompressedFile.exists()){
                    finalCompressedFile.delete();
                }
            }
        });
    }

    /**
     * 发布消息
     *
     * @param isImg
     * @param con
     */
    public void upChat(Boolean isImg, final String con) {
        // Image content is wrapped in tags and text goes as typed, so isImg with con "abc" sends
        // "[img]abc[/img]".
        final String msgCon;
        if (isImg) {
            msgCon = "[img]" + con + "[/img]";
            isImgMessage = true;
        } else {
            msgCon = con;
            isImgMessage = false;
        }
        // Records this call's kind; the callback writes it back into isImgMessage before posting,
        // so onChatEvent sees this message's kind even if another upChat changed the flag in the
        // meantime.
        final boolean sentAsImg = isImgMessage;

        WebApi.sendMsg(MyApplication.userInfo.getUid(), articleId, msgCon, new MyCallBack() {
            @Override
            public void onSuccess(String json) {
                // An event is posted only when processResult accepts the reply; otherwise nothing
                // is appended.
                if (processResult(json, getContext(), true)) {
                    ChatEvent chatEvent = new ChatEvent();
                    chatEvent.isSuccess = true;
                    chatEvent.con = msgCon;
                    isImgMessage = sentAsImg;
                    EventBus.getDefault().post(chatEvent);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }


}
