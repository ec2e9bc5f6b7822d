/*
 * Builds NotContentActivity with a title extra and checks that its title TextView shows that same
 * string, the way the home screen's brochure tile opens it.
 */
package com.velreto.genwolian.cn.activity.custom.view;

import android.content.Intent;
import android.widget.TextView;

import com.velreto.genwolian.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NotContentActivityTest {

    @Test
    public void namesTheSectionThatHasNoContentYet() {
        NotContentActivity activity = Robolectric.buildActivity(NotContentActivity.class,
                new Intent().putExtra("title", "招生简章")).setup().get();
        assertEquals("招生简章", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}
