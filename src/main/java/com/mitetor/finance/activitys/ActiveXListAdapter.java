/*
 * Feeds the ActiveXLL_Activity list. Each row shows two images loaded through CacheUtils from that
 * position's entry in the activity's actionItems, sized from the screen width. Each row also gets
 * an ActiveXItemClickListener for the item's link. The adapter holds no data of its own. It reads
 * actionItems, inflater, screenWidth and handler from the activity, so the activity must set them
 * before the list is shown.
 */
package com.mitetor.finance.activitys;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.mitetor.finance.R;
import com.mitetor.finance.util.CacheUtils;
import com.mitetor.finance.view.ViewFinder;

class ActiveXListAdapter extends BaseAdapter
{
    final ActiveXLL_Activity activeXActivity;

    ActiveXListAdapter( final ActiveXLL_Activity activeXActivity )
    {
        this.activeXActivity = activeXActivity;
    }

    @Override
    public View getView( final int position, View convertView, final ViewGroup parent )
    {
        Bitmap bmp = null;
        Bitmap blur = null;

        if ( convertView == null )
        {
            // Rows are reused: a recycled convertView keeps its layout, and only its images,
            // height and click listener are reset below.
            convertView = activeXActivity.inflater.inflate( R.layout.active_xlist_item, null );
        }

        final LinearLayout foreground = ViewFinder.find( convertView, R.id.foreground );
        final ImageView item = ViewFinder.find( convertView, R.id.item );
        final LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)item.getLayoutParams();
        // Keeps a 660:250 width-to-height ratio using integer division. For example, a width of
        // 1080 gives 270000 / 660 = 409.
        linearParams.height = ( activeXActivity.screenWidth * 250 ) / 660;
        final String item_img_url = activeXActivity.actionItems.get( position ).getNativeSrc();
        final String blur_img_url = activeXActivity.actionItems.get( position ).getNativeBgSrc();
        final String target = activeXActivity.actionItems.get( position ).getTarget();
        final String title = activeXActivity.actionItems.get( position ).getTitle();
        final String url = activeXActivity.actionItems.get( position ).getHref();

        // If the first load throws, the second is never tried. Both bitmaps then stay null, and
        // neither retry branch below runs.
        try
        {
            bmp = CacheUtils.loadBitmap( item_img_url );
            blur = CacheUtils.loadBitmap( blur_img_url );
        }
        catch ( final Exception e )
        {
            e.printStackTrace();
        }

        // Retry whichever of the two images failed to load
        if ( ( bmp != null ) && ( blur == null ) )
        {
            final String blurgaosi = activeXActivity.actionItems.get( position ).getNativeBgSrc();

            try
            {
                blur = CacheUtils.loadBitmap( blurgaosi );
            }
            catch ( final Exception e )
            {
                e.printStackTrace();
            }

        }
        else if ( ( bmp == null ) && ( blur != null ) )
        {
            final String product_url = activeXActivity.actionItems.get( position ).getNativeSrc();

            try
            {
                bmp = CacheUtils.loadBitmap( product_url );
            }
            catch ( final Exception e )
            {
                e.printStackTrace();
            }
        }

        {
            // A null bitmap still produces a drawable that draws nothing and an empty image. So a
            // row whose loads failed shows no picture, not the previous row's pictures.
            final BitmapDrawable drawable = new BitmapDrawable( activeXActivity.getResources(), bmp );
            foreground.setBackgroundDrawable( drawable );
            item.setImageBitmap( blur );
        }

        // A new listener is set on every bind, replacing the one left from the row's previous
        // position.
        item.setOnClickListener( new ActiveXItemClickListener( this, url, target, title ) );

        return convertView;
    }

    @Override
    public Object getItem( final int position )
    {
        // getItem always returns null and getItemId always returns 0. Rows read their data
        // straight from actionItems by position instead.
        return null;
    }

    @Override
    public long getItemId( final int position )
    {
        return 0;
    }

    @Override
    public int getCount()
    {
        // With no actionItems list yet, the count is 0. Pending what 0x02 messages, which make the
        // handler call loadActions, are also removed from the activity's handler.
        int count = 0;

        if ( activeXActivity.actionItems != null )
        {
            count = activeXActivity.actionItems.size();
        }
        else
        {
            activeXActivity.handler.removeMessages( 0x02 );
        }

        return count;
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }
}
