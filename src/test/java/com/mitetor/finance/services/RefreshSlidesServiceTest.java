/*
 * Runs RefreshSlidesService under Robolectric with external storage mounted and given space, and
 * waits until it stops itself. It then checks the stored slideshow and the two images for one
 * slide in the data cache. A second run, with slides.tsv reduced to one broken row, must still
 * stop itself; the finally block puts the rows back for later tests.
 */
package com.mitetor.finance.services;

import static com.mitetor.finance.AppTestRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.model.Constants;
import com.mitetor.finance.util.XmlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Collections;
import java.util.List;

import stub.StubServer;

@RunWith(AppTestRunner.class)
public class RefreshSlidesServiceTest {
	@Test
	public void slideshowServiceDownloadsFeedAndImagesIntoCache() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 10000 total, free and available blocks for the storage path, for any space
		// check the service makes.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		RefreshSlidesService service = Robolectric.buildService(RefreshSlidesService.class).create().startCommand(0, 1).get();
		idleUntil(() -> shadowOf(service).isStoppedBySelf());
		assertEquals("喊单直播", XmlUtils.loadLegacySlideshow(service, "slides2.xml").getItems().get(1).getTitle());
		assertTrue(new File(Constants.DATA_DIR, "cache/nativesrc_202612030800001.png").isFile());
		assertTrue(new File(Constants.DATA_DIR, "cache/nativebgsrc_202612030800001.png").isFile());
		StubServer server = StubServer.start();
		List<String[]> slides = server.rows("slides.tsv");
		server.writeRows("slides.tsv", Collections.singletonList(new String[] { "broken" }));
		try {
			RefreshSlidesService failed = Robolectric.buildService(RefreshSlidesService.class).create().startCommand(0, 2).get();
			idleUntil(() -> shadowOf(failed).isStoppedBySelf());
		} finally {
			server.writeRows("slides.tsv", slides);
		}
	}
}
