package com.dalvinex.app.bean;

/**
 * One banner: the picture path.
 */
public class BannerBean {
    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
