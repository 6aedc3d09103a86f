/*
 * Checks that FeedItemEntityDVRelation maps each kind of feed item to its card view holder through
 * a DataSet and RvAdapter. One state row and ten ItemEntity rows are built that differ only in
 * type, video flag, digest, subject and image count. The test checks the view type the adapter
 * reports for every row and the holder class each type creates. It also checks that rows of the
 * same card share a view type.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.StateViewHolder;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.global.vh.feedflow.ad.AdvertisingVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.content.MainContentVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.GridPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.MainPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.SubPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.MainVideoCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.SubVideoCardVH;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedItemEntityDVRelationTest {

    /**
     * Builds a feed item from just the fields the card choice is tested on. The image list holds
     * images references to one ImageEntity, wrapped in an ArrayList so it can be changed.
     */
    private static ItemEntity item(String type, int videoFlag, int digest, String subject, int images) {
        ItemEntity e = new ItemEntity();
        e.type = type;
        e.videoFlag = videoFlag;
        e.digest = digest;
        e.subject = subject;
        e.img = new ArrayList<>(Collections.nCopies(images, new ImageEntity()));
        return e;
    }

    @Test
    public void eachFeedItemGetsItsCardAndTypesDecodeAfterTheStrideGrows() {
        DataSet.ListDataSet<DataSet.Data> dataSet = new DataSet.ListDataSet<>();
        // Registering the state row first gives it view type 0, which is checked below.
        dataSet.registerDVRelation(DataSet.StateViewData.class, new StateViewHolder.Creator());
        dataSet.registerDVRelation(new FeedItemEntityDVRelation(RuntimeEnvironment.getApplication()));
        // Reading the items against the cards array: banner_detail gives an ad card whatever its
        // flags. For forum items with the video flag set, an empty subject or a digest of 2 gives
        // the main video card, and a subject with digest 0 gives the sub video card. Without the
        // flag, no images gives the content card. Three images give the grid, one image with a
        // subject gives the sub picture card, and an empty subject or digest 1 gives the main
        // picture card.
        List<DataSet.Data> items = Arrays.asList(new DataSet.StateViewData(),
                item("banner_detail", 1, 0, "", 1),
                item("forum", 1, 0, "", 1),
                item("forum", 1, 0, "ride", 1),
                item("forum", 1, 2, "ride", 1),
                item("forum", 0, 0, "ride", 0),
                item("forum", 0, 0, "ride", 3),
                item("forum", 0, 0, "ride", 1),
                item("forum", 0, 0, "", 1),
                item("forum", 0, 1, "ride", 3),
                item("banner_detail", 0, 0, "", 0));
        dataSet.setData(items);
        Class<?>[] cards = {StateViewHolder.class, AdvertisingVH.class, MainVideoCardVH.class, SubVideoCardVH.class,
                MainVideoCardVH.class, MainContentVH.class, GridPicCardVH.class, SubPicCardVH.class,
                MainPicCardVH.class, MainPicCardVH.class, AdvertisingVH.class};

        RvAdapter<?> adapter = new RvAdapter<>(dataSet);
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        // The holders below are created against this parent, which has a layout manager.
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        assertEquals(cards.length, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        for (int i = 0; i < cards.length; i++) {
            int type = adapter.getItemViewType(i);
            // Every feed row must map to a view type from 10 to 19. Only row 0, the state row, is
            // exempt.
            assertTrue(i == 0 || type >= 10 && type < 20);
            assertEquals("item " + i, cards[i], adapter.onCreateViewHolder(parent, type).getClass());
        }
        // Rows 1 and 10 are both ads, and rows 2 and 4 both get the main video card, so each pair
        // must share one view type.
        assertEquals(adapter.getItemViewType(1), adapter.getItemViewType(10));
        assertEquals(adapter.getItemViewType(2), adapter.getItemViewType(4));
    }
}
