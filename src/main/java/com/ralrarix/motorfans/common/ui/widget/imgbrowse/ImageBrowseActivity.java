/*
 * Shows a swipeable full-screen pager over a list of image items, lets the user tick images, and
 * hands the choice back to the screen that opened it. initData reads the list and the mode from
 * the intent (or from the saved album), builds the MyViewPagerAdapter and seeds the counter. The
 * page listener keeps position in step with the page shown, so onClick toggles isSelect on the
 * right item. The isSelect flags on the shared list are the whole selection state, and both the
 * confirm button and the back key read them. The fromType mode decides how the start position is
 * read and whether the result leaves as an EventBus event, a follow-up screen or a result code.
 */
package com.ralrarix.motorfans.common.ui.widget.imgbrowse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.selectimg.ImageItem;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.event.ImageAndTxtRefreshEvent;
import com.ralrarix.motorfans.event.ImageSelectEntity;
import com.ralrarix.motorfans.event.PhotosRefreshEvent;
import com.ralrarix.motorfans.event.note.NoteCoverEvent;
import com.ralrarix.motorfans.forum.PublishForumActivity;
import com.ralrarix.motorfans.forum.PublishPlActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ImageBrowseActivity extends Activity implements View.OnClickListener{
    public static final String TAG = ImageBrowseActivity.class.getSimpleName();
    /**
     * Mode codes arrive as "isFromType". Every mode except ISFROM_PUB reads the start position as
     * one-based and caps new ticks at maxSelectCount. RESULT_FINISH_MULT is not a mode; it is the
     * result code set on confirm.
     */
    public static final int ISFROM_PUB = 0,//发布动态页
            ISFROM_PHOTO = 1,//相册首页
            ISFROM_FORUM = 3,//发论坛主题帖页
            RESULT_FINISH_MULT = 2,//发布动态、论坛，多选后返回页面
            ISFROM_TOPIC = 4,//添加话题
            ISFROM_ROUTE = 5,//创建路线
            ISFROM_REPLAY_FORUM = 6,//回复论坛帖
            ISFROM_NOTE_COVER = 7,//选择游记封面
            ISFROM_CHAT = 9;//选择图片，发聊天
    private PhotoViewPager viewPager;
    private MyViewPagerAdapter adapter;
    private TextView selectCountText, confirmText;
    private ArrayList<ImageItem> photos;
    private ImageView checkBox;
    private int fromType = ISFROM_PUB;
    /**
     * Running count of ticked items. updateSelection adds the ticks that arrive with the list, and
     * each checkbox toggle moves it by one.
     */
    private int selectedCount = 0;
    private int maxSelectCount = 0;
    /**
     * Index into photos of the page shown. It can be -1 after the one-based adjustment, and the
     * guards below treat any negative value as no current item.
     */
    private int position;
    private boolean fromUserAlbum = false;

    private LinearLayout headLayout,footerLayout;
    boolean hasSelectionChanged;
    /**
     * Passes the list as a Serializable extra and sets neither "isFromMTUserAlbum" nor
     * "canselectCount". Screens started here therefore read the list from the intent and get a
     * limit of 9.
     */
    public static void startActivity(Context context, int fromType, int currentPosition, ArrayList<ImageItem> listPhoto){
        Intent intent = new Intent(context,ImageBrowseActivity.class);
        intent.putExtra("isFromType",fromType);
        intent.putExtra("currentPosition",currentPosition);
        intent.putExtra("imgs",listPhoto);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        initViews();
        // initViews has to run first because initData writes into selectCountText and the
        // checkbox.
        initData();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.id_top_black_view).setOnClickListener(this);
        findViewById(R.id.id_bottom_black_view).setOnClickListener(this);
        headLayout = (LinearLayout)findViewById(R.id.head);
        footerLayout = (LinearLayout)findViewById(R.id.footer);
        viewPager = (PhotoViewPager) findViewById(R.id.imgs_viewpager);
        selectCountText = (TextView) findViewById(R.id.txt_select_photo_count);
        checkBox = (ImageView) findViewById(R.id.img_checkbox);
        checkBox.setOnClickListener(this);
        confirmText = (TextView) findViewById(R.id.txt_confirm);
        confirmText.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        fromUserAlbum = intent.getBooleanExtra("isFromMTUserAlbum", false);
        fromType = intent.getIntExtra("isFromType", ISFROM_PUB);
        position = intent.getIntExtra("currentPosition", 0);
        // Album mode ignores "imgs" and reloads the list that SharePreferencePhotoUtil saved.
        if (fromUserAlbum) {
            photos = SharePreferencePhotoUtil.getInstance().getUserPhotoFromSP();
        } else {
            photos = (ArrayList<ImageItem>) intent.getSerializableExtra("imgs");
        }
        if(photos!=null && !photos.isEmpty()){
            Debug.i("xxx",photos.size()+"");
            Debug.i("xxx",photos.get(0).isSelect);
        }

        maxSelectCount = intent.getIntExtra("canselectCount", 9);

        if (fromType == ISFROM_PUB) {

        } else if (fromType == ISFROM_PHOTO || fromType == ISFROM_FORUM || fromType == ISFROM_TOPIC || fromType == ISFROM_ROUTE || fromType == ISFROM_REPLAY_FORUM || fromType == ISFROM_NOTE_COVER || fromType == ISFROM_CHAT) {
            // These modes pass a one-based position. currentPosition 3 opens page index 2, and
            // currentPosition 0 becomes -1, which later guards treat as no item.
            position -= 1;
        }
        adapter = new MyViewPagerAdapter(photos, this);
        viewPager.setAdapter(adapter);
        if (fromType == ISFROM_PUB) {
            viewPager.setCurrentItem(position, false);
            // For ISFROM_PUB the counter first shows page number over limit, e.g. position 0 with
            // limit 9 gives "1/9". updateSelection right after replaces it with the ticked count
            // whenever the list is non-empty and position is not negative.
            selectCountText.setText((position + 1) + "/" + maxSelectCount);
        } else if (fromType == ISFROM_PHOTO || fromType == ISFROM_FORUM || fromType == ISFROM_TOPIC || fromType == ISFROM_ROUTE || fromType == ISFROM_REPLAY_FORUM || fromType == ISFROM_NOTE_COVER || fromType == ISFROM_CHAT) {
            viewPager.setCurrentItem(position, false);
        }
        // Counts the items that are already ticked, so the limit check in onClick starts from the
        // real total; e.g. three items arriving with isSelect true show "3/9".
        updateSelection();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The parameter shadows the field, so the outer field is named explicitly; later
                // checkbox clicks then act on the page now shown.
                ImageBrowseActivity.this.position = position;
                updateCheckBox();
            }
        });
    }

    /**
     * Refreshes only the icon, unlike updateSelection, so swiping never changes the count.
     */
    private void updateCheckBox(){
        if (Utility.isEmpty(photos) || position < 0) {
            return;
        }
       if(photos.get(position).isSelect ){
           checkBox.setImageResource(R.mipmap.multiselect_image_checkbox_pressed);
       } else {
           checkBox.setImageResource(R.mipmap.icon_checkbox);
       }
    }

    private void updateSelection() {
        if (Utility.isEmpty(photos) || position < 0) {
            return;
        }
        if(photos.get(position).isSelect ){
            checkBox.setImageResource(R.mipmap.multiselect_image_checkbox_pressed);
        } else {
            checkBox.setImageResource(R.mipmap.icon_checkbox);
        }
        // Adds to selectedCount instead of assigning it; initData calls this once per screen.
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).isSelect) {
                selectedCount++;
            }
        }
        int resultMaxCount = maxSelectCount;
        selectCountText.setText(selectedCount + "/" + resultMaxCount);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_checkbox:
                // Unticking is always allowed here, but ticking a new item stops with a toast once
                // the count has reached the limit. With limit 9 and 9 ticked, tapping an unticked
                // image changes nothing.
                if (fromType == ISFROM_PHOTO || fromType == ISFROM_FORUM || fromType == ISFROM_TOPIC || fromType == ISFROM_ROUTE || fromType == ISFROM_REPLAY_FORUM || fromType == ISFROM_NOTE_COVER || fromType == ISFROM_CHAT) {
                    if (position < 0) {
                        return;
                    }
                    int resultMaxCount = maxSelectCount;
                    if (!photos.get(position).isSelect && selectedCount >= resultMaxCount) {
                        CustomToast.makeText(ImageBrowseActivity.this, "最多选择" + maxSelectCount + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (photos.get(position).isSelect) {
                            selectedCount--;
                        } else {
                            selectedCount++;
                        }
                        selectCountText.setText(selectedCount + "/" + resultMaxCount);
                    }

                } else if (fromType == ISFROM_PUB) {
                    // This mode has no limit check, so the count can exceed maxSelectCount.
                    if (position < 0) {
                        return;
                    }
                    if (photos.get(position).isSelect) {
                        selectedCount--;
                    } else {
                        selectedCount++;
                    }
                    int resultMaxCount = maxSelectCount;
                    selectCountText.setText(selectedCount + "/" + resultMaxCount);
                }
                // Both the icon and the new flag come from the state before the flip. An unticked
                // item gets the pressed icon and then isSelect becomes true, which matches the
                // count change above.
                int resID = photos.get(position).isSelect ? R.mipmap.icon_checkbox : R.mipmap.multiselect_image_checkbox_pressed;
                checkBox.setImageResource(resID);
                photos.get(position).isSelect = photos.get(position).isSelect ? false : true;
                break;
            case R.id.txt_confirm:
                Debug.i("xxx","=============mIsFromType: " + fromType);
                // Posts the whole list with its flags rather than only paths, so the receiver sees
                // every tick and untick.
                if (fromType == ISFROM_PUB) {
                    ImageSelectEntity imageSelectEntity = new ImageSelectEntity();
                    imageSelectEntity.isComplete = true;
                    imageSelectEntity.list = photos;
                    EventBus.getDefault().post(imageSelectEntity);
                    finish();
                } else if (fromType == ISFROM_PHOTO) {
                    // Gathers the paths of ticked items in list order.
                    ArrayList<String> files = new ArrayList<>();
                    for (int i = 0; i <= photos.size() - 1; i++) {
                        if (photos.get(i).isSelect) {
                            files.add(photos.get(i).path);
                        }
                    }
                    // With nothing ticked, the shown page's image is used instead, so confirm
                    // sends at least one path whenever a page is shown.
                    if (files.size() == 0 && position >= 0) {
                        files.add(photos.get(position).path);
                    }
                    // setResult gives RESULT_FINISH_MULT to a caller that used
                    // startActivityForResult. finish only schedules the close, so the next screen
                    // can still be started right after.
                    setResult(RESULT_FINISH_MULT);
                    finish();
                    goToPublishMoments(files);
                } else if (fromType == ISFROM_FORUM) {
                    // Uses the same path collection as photo mode, then opens the forum publish
                    // screen once login is confirmed.
                    ArrayList<String> files = new ArrayList<>();
                    for (int i = 0; i <= photos.size() - 1; i++) {
                        if (photos.get(i).isSelect) {
                            files.add(photos.get(i).path);
                        }
                    }
                    if (files.size() == 0 && position >= 0) {
                        files.add(photos.get(position).path);
                    }
                    setResult(RESULT_FINISH_MULT);
                    finish();
                    goToPublishForum(files);
                } else if (fromType == ISFROM_TOPIC) {
                    ArrayList<String> files = new ArrayList<>();
                    for (int i = 0; i <= photos.size() - 1; i++) {
                        if (photos.get(i).isSelect) {
                            files.add(photos.get(i).path);
                        }
                    }
                    if (files.size() == 0 && position >= 0) {
                        files.add(photos.get(position).path);
                    }
                    setResult(RESULT_FINISH_MULT);
                    // The topic and route screens get the paths through an event rather than
                    // through a new screen.
                    EventBus.getDefault().post(new ImageAndTxtRefreshEvent(files));
                    finish();
                } else if (fromType == ISFROM_ROUTE) {
                    ArrayList<String> files = new ArrayList<>();
                    for (int i = 0; i <= photos.size() - 1; i++) {
                        if (photos.get(i).isSelect) {
                            files.add(photos.get(i).path);
                        }
                    }
                    if (files.size() == 0 && position >= 0) {
                        files.add(photos.get(position).path);
                    }
                    setResult(RESULT_FINISH_MULT);
                    EventBus.getDefault().post(new ImageAndTxtRefreshEvent(files));
                    finish();
                } else if (fromType == ISFROM_REPLAY_FORUM) {
                    ArrayList<String> files = new ArrayList<>();
                    for (int i = 0; i <= photos.size() - 1; i++) {
                        if (photos.get(i).isSelect) {
                            files.add(photos.get(i).path);
                        }
                    }
                    if (files.size() == 0 && position >= 0) {
                        files.add(photos.get(position).path);
                    }
                    setResult(RESULT_FINISH_MULT);
                    finish();
                    gotoForumReply(files);
                } else if (fromType == ISFROM_NOTE_COVER) {
                    // Cover mode keeps only the first ticked item's path, falling back to the
                    // shown page. path stays null when nothing is ticked and position is negative.
                    String path = null;
                    for (int i = 0; i <= photos.size() - 1; i++) {
                        if (photos.get(i).isSelect) {
                            path = photos.get(i).path;
                            break;
                        }
                    }
                    if (path == null && position >= 0) {
                        path = photos.get(position).path;
                    }
                    EventBus.getDefault().post(new NoteCoverEvent(true, path));
                    finish();
                } else if (fromType == ISFROM_CHAT) {
                    ArrayList<String> files = new ArrayList<>();
                    for (int i = 0; i <= photos.size() - 1; i++) {
                        if (photos.get(i).isSelect) {
                            files.add(photos.get(i).path);
                        }
                    }
                    if (files.size() == 0 && position >= 0) {
                        files.add(photos.get(position).path);
                    }
                    setResult(RESULT_FINISH_MULT);
                    finish();
                }
                break;
        }
    }
    /**
     * Posts the current list with its flags, so the opener sees changes even when the user leaves
     * without confirming. ISFROM_CHAT posts nothing, and the other non-PUB modes all post the same
     * PhotosRefreshEvent.
     */
    private void postResultOnBack(){
        if (fromType == ISFROM_PUB) {
            ImageSelectEntity imageSelectEntity = new ImageSelectEntity();
            imageSelectEntity.isComplete = true;
            imageSelectEntity.list = photos;
            EventBus.getDefault().post(imageSelectEntity);
        } else if (fromType == ISFROM_PHOTO || fromType == ISFROM_FORUM) {
            EventBus.getDefault().post(new PhotosRefreshEvent(true, photos, 1, null));
        } else if (fromType == ISFROM_TOPIC) {
            EventBus.getDefault().post(new PhotosRefreshEvent(true, photos, 1, null));
        } else if (fromType == ISFROM_ROUTE) {
            EventBus.getDefault().post(new PhotosRefreshEvent(true, photos, 1, null));
        } else if (fromType == ISFROM_REPLAY_FORUM) {
            EventBus.getDefault().post(new PhotosRefreshEvent(true, photos, 1, null));
        } else if (fromType == ISFROM_NOTE_COVER) {
            EventBus.getDefault().post(new PhotosRefreshEvent(true, photos, 1, null));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the hardware back key goes through postResultOnBack. btn_back and a tap on an image
        // call finish directly and post nothing. Returning super lets the activity close as usual.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            postResultOnBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void goToPublishMoments(ArrayList<String> files) {
        if(!Utility.checkHasLogin()){
            Utility.startLogin(this);
            return;
        }
    }

    /**
     * A logged-out user is sent to login, and the chosen paths are dropped. Otherwise the paths go
     * to the publish screen as the "PHOTOS" string list extra.
     */
    public void goToPublishForum(ArrayList<String> files) {
        if(!Utility.checkHasLogin()){
            Utility.startLogin(this);
            return;
        }
        Intent intent = new Intent(ImageBrowseActivity.this, PublishForumActivity.class);
        intent.putStringArrayListExtra("PHOTOS", files);
        startActivity(intent);
    }

    /**
     * Uses the same login gate, then hands the paths to PublishPlActivity.
     */
    public void gotoForumReply(ArrayList<String> compressFileList) {
        if(!Utility.checkHasLogin()){
            Utility.startLogin(this);
            return;
        }
        PublishPlActivity.startActivity(this, compressFileList);
    }
}
