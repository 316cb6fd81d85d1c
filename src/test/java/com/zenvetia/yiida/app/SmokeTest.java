package com.zenvetia.yiida.app;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appInitsXutils() {
        assertNotNull(x.app());
        assertNotNull(x.task());
    }
}
