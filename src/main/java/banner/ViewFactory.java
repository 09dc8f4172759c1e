/*
 * Builds a banner page as an ImageView that fills its parent and carries its image URL as the view
 * tag; no image is loaded here.
 */
package banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 生成轮播图的一页：一个铺满的ImageView。图片由FinalBitmap在该页显示时加载（见BannerUtils、CycleViewPager）。
 */
public class ViewFactory {

    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setTag(url);
        return imageView;
    }
}
