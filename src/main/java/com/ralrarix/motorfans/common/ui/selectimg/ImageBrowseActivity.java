/*
 * Full-screen pager that shows images and lets the user tick or untick them up to a maximum, then
 * returns the chosen paths. The image list does not come in the Intent: it is read as a JSON array
 * from shared preferences under a fixed key, each element becoming an ImageEntity. selectedCount
 * and selectedPaths start from the entities already marked selected and change on every checkbox
 * tap. Back and confirm both end in onBackPressed, which sets RESULT_OK with the paths and a flag
 * telling whether confirm was tapped.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.imgbrowse.PhotoViewPager;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageBrowseActivity extends Activity implements View.OnClickListener {
    public static final String TAG = "ImageBrowseActivity";

    // 选中图片路径
    public static final String KEY_SELECTED = "s";
    public static final String KEY_FINISH = "f";
    private static final String KEY_HAS_CAMERA = "c";
    private static final String KEY_CURRENT_POS = "c_p";
    private static final String KEY_MAX_COUNT = "c_s";

    private PhotoViewPager viewPager;

    // 照片浏览
    private SelectImagePagerAdapter adapter;

    private TextView selectCountView;
    private TextView confirmView;

    private ImageView checkboxView;

    // 选中图片数量
    private int selectedCount = 0;

    // 最大可以选择的图片数量
    private int maxCount = 0;

    private int currentPos;

    // 本地图片
    private ArrayList<ImageEntity> images;

    // 选中路径
    private LinkedList<String> selectedPaths = new LinkedList<>();

    // 是否点了完成
    private boolean confirmed;

    /**
     * 图片浏览器
     */
    public static void startActivityForResult(Activity activity,
                                              int requestCode,
                                              int maxCount,
                                              int currentPos,
                                              boolean hasCamera) {
        // Only the maximum count, start position and camera flag travel in the Intent; initData
        // takes the image list from shared preferences, so the caller has to store it there first.
        Intent intent = new Intent(activity, ImageBrowseActivity.class);
        intent.putExtra(KEY_MAX_COUNT, maxCount);
        intent.putExtra(KEY_CURRENT_POS, currentPos);
        intent.putExtra(KEY_HAS_CAMERA, hasCamera);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        initViews();
        initData();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.id_top_black_view).setOnClickListener(this);//点击吸收作用
        findViewById(R.id.id_bottom_black_view).setOnClickListener(this);//点击吸收作用
        viewPager = (PhotoViewPager) findViewById(R.id.imgs_viewpager);
        selectCountView = (TextView) findViewById(R.id.txt_select_photo_count);
        checkboxView = (ImageView) findViewById(R.id.img_checkbox);
        checkboxView.setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.txt_confirm);
        confirmView.setOnClickListener(this);
    }

    private void initData() {
        confirmed = false;
        Intent intent = getIntent();
        currentPos = intent.getIntExtra(KEY_CURRENT_POS, 0);
        images = new ArrayList<>();
        // A parse failure shows a toast and calls finish, but the rest of initData still runs,
        // with images holding the entries parsed before the error.
        String json = (String) SharePrefrenceUtil.getInstance().read("lyp_image_sp", "");
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject imageEntityJson = jsonArray.getJSONObject(j);
                ImageEntity imageEntity = new ImageEntity(imageEntityJson);
                images.add(imageEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            OrangeToast.showToast("数据解析出错！");
            finish();
        }

        // Defaults to 9 when the caller did not pass a maximum.
        maxCount = intent.getIntExtra(KEY_MAX_COUNT, 9);

        // When the caller's grid has a camera tile at position 0, its positions are one ahead of
        // this list: grid position 3 maps to image 2, and grid position 0 gives -1, which the
        // currentPos >= 0 checks below skip.
        if (intent.getBooleanExtra(KEY_HAS_CAMERA, false)) {
            currentPos--;
        }

        adapter = new SelectImagePagerAdapter(images);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPos, false);
        // When images is non-empty and currentPos is not -1, refreshSelection replaces this text
        // at once with the selected count.
        selectCountView.setText(currentPos + 1 + "/" + maxCount);
        // Adds every entity already marked selected, so it relies on selectedCount being 0 and
        // selectedPaths empty; a second call would count them twice.
        refreshSelection();

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pager positions are list indexes here, because the camera offset was applied
                // only to the starting position.
                currentPos = position;
                updateCheckbox();
            }
        });
    }

    /**
     * 更新图片选择勾勾
     */
    private void updateCheckbox() {
        // Shows the current image's state and does nothing for an empty list or a position of -1.
        if (!Utility.isEmpty(images) && currentPos >= 0) {
            if (images.get(currentPos).isSelect()) {
                checkboxView.setImageResource(R.mipmap.multiselect_image_checkbox_pressed);
            } else {
                checkboxView.setImageResource(R.mipmap.icon_checkbox);
            }
        }
    }

    private void refreshSelection() {
        if (!Utility.isEmpty(images) && currentPos >= 0) {
            if (images.get(currentPos).isSelect()) {
                checkboxView.setImageResource(R.mipmap.multiselect_image_checkbox_pressed);
            } else {
                checkboxView.setImageResource(R.mipmap.icon_checkbox);
            }
            // Counts the entities already marked selected: 3 of 20 marked with a maximum of 9
            // shows "3/9".
            for (int x = 0; x < images.size(); x++) {
                if (images.get(x).isSelect()) {
                    selectedCount++;
                    selectedPaths.add(images.get(x).getPath());
                }
            }
            selectCountView.setText(selectedCount + "/" + maxCount);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.img_checkbox:
                if (currentPos >= 0) {
                    // Only a new selection is blocked at the limit; unticking is always allowed,
                    // so at 9/9 tapping a ticked image drops the count to 8/9.
                    if (!images.get(currentPos).isSelect() && selectedCount >= maxCount) {
                        OrangeToast.showToast("最多选择" + maxCount + "张图片");
                        break;
                    }
                    if (images.get(currentPos).isSelect()) {
                        selectedCount--;
                    } else {
                        selectedCount++;
                    }

                    selectCountView.setText(selectedCount + "/" + maxCount);
                    // The icon is chosen from the state before the toggle on the next lines, so an
                    // image that was unselected gets the pressed icon; setSelect has to come after
                    // this choice.
                    int imageId = images.get(currentPos).isSelect() ? R.mipmap.icon_checkbox
                            : R.mipmap.multiselect_image_checkbox_pressed;
                    checkboxView.setImageResource(imageId);
                    images.get(currentPos).setSelect(!images.get(currentPos).isSelect());
                    if (images.get(currentPos).isSelect()) {
                        // The contains check keeps a path from being added twice, for example one
                        // already placed in the list by refreshSelection.
                        if (!selectedPaths.contains(images.get(currentPos).getPath())) {
                            selectedPaths.add(images.get(currentPos).getPath());
                        }
                    } else {
                        selectedPaths.remove(images.get(currentPos).getPath());
                    }
                }
                break;
            case R.id.txt_confirm:
                confirmed = true;
                // When nothing is ticked, confirm returns the image being viewed as the single
                // choice; the range check also rules out the -1 left by the camera offset.
                if (Check.isListNullOrEmpty(selectedPaths) && currentPos >= 0 && currentPos < images.size()) {
                    selectedPaths.add(images.get(currentPos).getPath());
                }
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // LinkedList matches putExtra's Serializable overload, so the receiver reads it back with
        // getSerializableExtra.
        intent.putExtra(KEY_SELECTED, selectedPaths);
        intent.putExtra(KEY_FINISH, confirmed);
        // RESULT_OK is set on a plain back as well, so callers tell back from confirm by the
        // KEY_FINISH flag.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
