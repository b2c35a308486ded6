/*
 * Downloads a foreground and a background image for every item of the QuoteGroup that
 * SlideConfigTask passes in. Each image is saved under a name built from pathTime and the item
 * index, and that name is stored on the item. On the main thread, the updated group is written to
 * slides2.xml, the cache is pruned keyed on pathTime, and the service stops. SlideConfigTask later
 * reads that XML to check that each named image exists.
 */
package com.mitetor.finance.services;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.mitetor.finance.model.QuoteGroup;
import com.mitetor.finance.model.RecordDetail;
import com.mitetor.finance.util.CacheUtils;
import com.mitetor.finance.util.XmlUtils;

import java.util.List;

class SlideImageTask extends AsyncTask {
   
   SlideImageTask(RefreshSlidesService service) {
      this.service = service;
   }
   
   protected Object doInBackground(Object[] params) {
      return this.downloadSlideImages((QuoteGroup[])params);
   }

   protected void onPostExecute(Object result) {
      this.onSlidesDownloaded((QuoteGroup)result);
   }

   protected QuoteGroup downloadSlideImages(QuoteGroup ... params) {
	   QuoteGroup group = null;
       // Needs external storage with at least 2000 bytes free. Otherwise the method returns null,
       // and the service stops without saving slides2.xml.
       if (CacheUtils.checkExternalStorage(this.service)
	   && CacheUtils.getAvailableExternalBytes() >= 2000L) {
	   this.service.prefs = this.service.getSharedPreferences(
		   "slides_updatetime_prefs", Context.MODE_PRIVATE);
           // Reloaded from prefs, where SlideConfigTask committed it before starting this task.
           this.service.pathTime = this.service.prefs.getString("slides_pathtime", "");
           group = params[0];//从服务器获取到的...
           List<RecordDetail> imageNames = group.getItems();//每一项
           if(null!=imageNames && imageNames.size() >= 1){
	      int size = imageNames.size();
	      String[] imageUrls = new String[size];
	      String[] imageUrls2 = new String[size];
              for (int i = 0; i < size; i++) {
                 imageUrls[i] = "nativesrc_" + this.service.pathTime + i + ".png";
                 imageUrls2[i] = "nativebgsrc_" + this.service.pathTime + i + ".png";
                 imageNames.get(i).setNativeSrc(imageUrls[i]);
                 imageNames.get(i).setNativeBgSrc(imageUrls2[i]);
                // Each item has its own try, so one failed image does not stop the rest. The item
                // keeps its names, so SlideConfigTask's next check sees the missing file and
                // downloads again.
                try {
		   this.service.bitmap = BitmapFactory.decodeStream(CacheUtils
			   .openUrlStream(imageNames.get(i).getSrc()));
                   CacheUtils.saveBitmap(this.service.bitmap, imageUrls[i]);
		   this.service.bgBitmap = BitmapFactory.decodeStream(CacheUtils
			   .openUrlStream(imageNames.get(i).getBgSrc()));
                   CacheUtils.saveBitmap(this.service.bgBitmap, imageUrls2[i]);
                } catch (Exception e) {
                }
             }
              //重新存放处理后的List<RecordDetail>
              group.setItems(imageNames);
           }
       }
      return group;
    }

   protected void onSlidesDownloaded(QuoteGroup group) {
       if (group != null) {
	   XmlUtils.saveLegacySlideshow(this.service, group,
		   "slides2.xml");// 保存xml文件
	   // Runs after slides2.xml is saved, with the same pathTime whose names were just written.
	   CacheUtils.deleteCacheExcept(this.service.pathTime);
	   this.service.stopSelf();
       } else {
	   this.service.stopSelf();
       }
    }

   final RefreshSlidesService service;
}
