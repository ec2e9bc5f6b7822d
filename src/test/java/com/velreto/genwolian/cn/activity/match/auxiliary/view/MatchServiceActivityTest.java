/*
 * Builds MatchServiceActivity with competitionId "61" and an optional pjType extra. It checks that
 * the score service opens WebActivity with a title and a URL built from that id. It also checks
 * that the finals entry is hidden without pjType and, when pjType is "1", opens FinalsInfoActivity
 * with the same competitionId. The class uses no StandIn rule and no waits, so everything asserted
 * here happens on the click itself.
 */
package com.velreto.genwolian.cn.activity.match.auxiliary.view;

import android.content.Intent;
import android.view.View;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.custom.view.WebActivity;
import com.velreto.genwolian.cn.activity.match.home.view.FinalsInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchServiceActivityTest {

    /**
     * A null pjType leaves the extra out entirely rather than storing a null, so the activity sees
     * a missing extra.
     */
    private MatchServiceActivity open(String pjType) {
        Intent intent = new Intent().putExtra("competitionId", "61");
        if (pjType != null) {
            intent.putExtra("pjType", pjType);
        }
        return Robolectric.buildActivity(MatchServiceActivity.class, intent).setup().get();
    }

    @Test
    public void aServiceOpensTheCompetitionsPage() {
        MatchServiceActivity activity = open(null);
        activity.findViewById(R.id.service_score).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("成绩查询", next.getStringExtra("title"));
        // The competitionId from the intent goes into the query. The token parameter has no value
        // because nothing in this class logs in.
        assertEquals("https://api.sample.example/v2/app/competition/serve/scoreInquiry?competitionId=61&token=",
                next.getStringExtra("url"));
    }

    @Test
    public void theFinalsFormIsOfferedOnlyWithTheSignupsPjType() {
        // Without pjType the finals entry must not be shown at all (GONE, not just invisible).
        assertEquals(View.GONE, open(null).findViewById(R.id.service_finals).getVisibility());

        MatchServiceActivity activity = open("1");
        activity.findViewById(R.id.service_finals).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalsInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("61", next.getStringExtra("competitionId"));
    }
}
