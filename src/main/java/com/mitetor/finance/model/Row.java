package com.mitetor.finance.model;

/**
 * One frame of a slideshow file, under the names of its attributes: the image and background
 * image URLs, the link and its target, the title, and the cached file names of both images. Every
 * field except index is a string kept as received. Unset strings stay null and index stays 0.
 */
public class Row {
    private int index;
    private String src;
    private String bgSrc;
    private String href;
    private String target;
    private String title;
    private String nativeSrc;
    private String nativeBgSrc;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getBgSrc() {
        return bgSrc;
    }

    public void setBgSrc(String bgSrc) {
        this.bgSrc = bgSrc;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNativeSrc() {
        return nativeSrc;
    }

    public void setNativeSrc(String nativeSrc) {
        this.nativeSrc = nativeSrc;
    }

    public String getNativeBgSrc() {
        return nativeBgSrc;
    }

    public void setNativeBgSrc(String nativeBgSrc) {
        this.nativeBgSrc = nativeBgSrc;
    }
}
