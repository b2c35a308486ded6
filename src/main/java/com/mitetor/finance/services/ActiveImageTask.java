/*
 * Downloads a foreground and a background image for each row of the Group that ActiveConfigTask
 * passes in, and saves them under names built from pathTime and the row index. The same names are
 * stored on each row. On the main thread, the updated group is written to actionimg2.xml, the
 * image cache is pruned keyed on pathTime, and the owning service stops. ActiveConfigTask later
 * reads that XML back to check that every named image still exists.
 */
package com.mitetor.finance.services;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.mitetor.finance.model.Group;
import com.mitetor.finance.model.Row;
import com.mitetor.finance.util.CacheUtils;
import com.mitetor.finance.util.XmlUtils;

import java.util.List;

class ActiveImageTask extends AsyncTask {
   
   ActiveImageTask(RefreshActiveService service) {
      this.service = service;
   }
   
   protected Object doInBackground(Object[] params) {
      return this.downloadImages((Group[])params);
   }

   protected void onPostExecute(Object result) {
      this.onImagesDownloaded((Group)result);
   }

   protected Group downloadImages(Group ... params) {
       Group group = null;
       // Needs external storage with at least 2000 bytes free. Otherwise the method returns null,
       // so no XML is saved and the service simply stops.
       if (CacheUtils.checkExternalStorage(this.service)
	   && CacheUtils.getAvailableExternalBytes() >= 2000L) {
	   this.service.prefs = this.service.getSharedPreferences(
		   "action_updatetime_prefs", Context.MODE_PRIVATE);
           // Read back from prefs, where ActiveConfigTask committed it before starting this task.
           this.service.pathTime = this.service.prefs.getString("action_pathtime", "");
           group = params[0];//从服务器获取到的...
           List<Row> imageNames = group.getRows();//每一项
           if(null!=imageNames && imageNames.size() >= 1){
	      int size = imageNames.size();
	      String[] imageUrls = new String[size];//存储在客户端的名称
	      String[] imageUrls2 = new String[size];
              for (int i = 0; i < size; i++) {
	         imageUrls[i] = "nativesrcac_" + this.service.pathTime + i + ".png";
	         imageUrls2[i] = "nativebgsrcac_" + this.service.pathTime + i + ".png";
                 //将名称存放在此实体类的其他位置
     	         imageNames.get(i).setNativeSrc(imageUrls[i]);
                 imageNames.get(i).setNativeBgSrc(imageUrls2[i]);
                // Each row has its own try, so a failed download skips only that row. The row
                // still carries its names, and ActiveConfigTask's next existence check will find
                // the file missing and start another download.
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
              //重新存放处理后的List<Row>
              group.setRows(imageNames);
           }
       }
      return group;
    }

   protected void onImagesDownloaded(Group group) {
       if (group != null) {
	   XmlUtils
		   .saveSlideshow(this.service, group, "actionimg2.xml");// 保存xml文件
	   // Called only after the new XML is saved, with the pathTime whose file names were just
	   // written.
	   CacheUtils.deleteCacheExcept(this.service.pathTime);
	   this.service.stopSelf();
       } else {
	   this.service.stopSelf();
       }
    }

   final RefreshActiveService service;
}
