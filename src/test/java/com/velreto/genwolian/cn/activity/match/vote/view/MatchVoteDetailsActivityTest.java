package com.velreto.genwolian.cn.activity.match.vote.view;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.common.Constant;
import com.velreto.genwolian.cn.utils.PreferenceHelper;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchVoteDetailsActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("api.host", backend.getAddress());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static void waitForText(TextView view, String text) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!view.getText().toString().equals(text) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, view.getText().toString());
    }

    private static int votesOf(String signupId) {
        for (JsonObject row : backend.store().rows("signups")) {
            if (row.get("id").getAsString().equals(signupId)) {
                return row.get("vote_number").getAsInt();
            }
        }
        throw new AssertionError("no sign-up " + signupId);
    }

    @Test
    public void showsTheContestantAndCountsAVoteForThem() throws Exception {
        PreferenceHelper.setPreference(SysApplication.getInstance(), Constant.Prefence.TOKEN,
                backend.store().tokenFor("13800000001"));
        // As MatchVoteGroupListActivity opens it for a contestant card.
        Intent intent = new Intent().putExtra("competitionId", "61").putExtra("competitionName", "第三届少儿器乐大赛")
                .putExtra("id", "82").putExtra("title", "成人组");
        MatchVoteDetailsActivity activity = Robolectric.buildActivity(MatchVoteDetailsActivity.class, intent).setup().get();
        TextView votes = activity.findViewById(R.id.vote_number);
        waitForText(votes, "票数：30");
        assertEquals("002  周晓", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("参赛曲目：梦中的婚礼", ((TextView) activity.findViewById(R.id.song_name)).getText().toString());

        activity.findViewById(R.id.btn_vote).performClick();
        waitForText(votes, "票数：31");
        assertEquals(31, votesOf("82"));
    }
}
