package com.ralrarix.motorfans.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.entity.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void loggedInOnlyWithAUid() {
        MyApplication.userInfo = null;
        assertFalse(Utility.checkHasLogin());
        MyApplication.userInfo = new UserInfoEntity();
        assertFalse(Utility.checkHasLogin());
        UserInfoEntity.setUserInfo(MyApplication.userInfo, "{\"uid\":9,\"token\":\"t\"}");
        assertTrue(Utility.checkHasLogin());
        assertEquals(9, Utility.getUserId());
    }

    @Test
    public void replyTitleSplitsIntoAuthorAndContent() {
        assertArrayEquals(new String[]{"12", "rider", "nice bike"},
                Utility.getMsgInfo("[auther]12#rider[/auther]nice bike"));
        assertNull(Utility.getMsgInfo("plain text"));
        assertNull(Utility.getMsgInfo("[auther]12rider[/auther]x"));
    }

    @Test
    public void numbersRoundHalfUpAndKeywordsAreColouredEachTime() {
        assertEquals("1.3", Utility.formatDouble(1.25, 1));
        assertEquals("2.0", Utility.formatDouble(1.96, 1));
        SpannableString s = (SpannableString) Utility.getHighLightKeyWord(0xffff0000, "moto and moto", "moto");
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(9, s.getSpanStart(spans[1]));
        assertEquals(0, ((SpannableString) Utility.getHighLightKeyWord(1, "moto", ""))
                .getSpans(0, 4, ForegroundColorSpan.class).length);
    }
}
