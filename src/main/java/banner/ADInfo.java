/*
 * Holds one banner slide: its image URL and a flag that records whether that image has already
 * been requested for display.
 */
package banner;

/**
 * 一条轮播广告：图片地址，以及图片是否已经开始加载（轮播图只在显示到时才加载图片）。
 */
public class ADInfo {
    private String url;
    private boolean loadImage;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isLoadImage() {
        return loadImage;
    }

    public void setLoadImage(boolean loadImage) {
        this.loadImage = loadImage;
    }
}
