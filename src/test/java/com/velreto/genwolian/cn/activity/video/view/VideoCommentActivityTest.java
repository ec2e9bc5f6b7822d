/*
 * Loads the comments of video 41 with type 3, as the campus list opens them, then posts a new one.
 * The first two rows come from comments already in the backend. After submit, the test waits for
 * the input to clear, lays the list out again and expects the new comment as the third row. It
 * then checks the stored row's target, user, type and content.
 */
package com.velreto.genwolian.cn.activity.video.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.velreto.genwolian.cn.StandIn.layOut;
import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VideoCommentActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Test
    public void showsTheCommentsOfAVideoAndAPostedOneLandsAndShows() throws Exception {
        standIn.logIn("13800000001");
        // As the campus list opens it for video 41.
        VideoCommentActivity comments = Robolectric.buildActivity(VideoCommentActivity.class,
                new Intent().putExtra("videoId", "41").putExtra("type", 3)).setup().get();
        final RecyclerView list = comments.findViewById(R.id.recyclerView);
        // At least two, because only the first two rows are checked before posting.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        layOut(list);
        assertEquals("弹得真好！", text(list, 0, R.id.item_content));
        assertEquals("陈一鸣", text(list, 0, R.id.item_name));
        assertEquals("求谱子", text(list, 1, R.id.item_content));

        EditText box = comments.findViewById(R.id.content_et);
        box.setText("下周还有演出吗？");
        comments.findViewById(R.id.submit_btn).performClick();
        // The box clearing shows the post came back; the list is laid out again so row 2 gets a
        // view holder.
        waitFor(() -> box.length() == 0);
        layOut(list);
        assertEquals("下周还有演出吗？", text(list, 2, R.id.item_content));
        assertEquals("林小雨", text(list, 2, R.id.item_name));

        List<JsonObject> rows = standIn.backend().store().rows("comments");
        // The posted comment is the last row of the table.
        JsonObject posted = rows.get(rows.size() - 1);
        assertEquals("41", posted.get("target_id").getAsString());
        assertEquals("1", posted.get("user_id").getAsString());
        assertEquals(3, posted.get("type").getAsInt());
        assertEquals("下周还有演出吗？", posted.get("content").getAsString());
    }

    /**
     * Relies on the caller having laid the list out: for a position with no view holder,
     * findViewHolderForAdapterPosition returns null and this line throws.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
